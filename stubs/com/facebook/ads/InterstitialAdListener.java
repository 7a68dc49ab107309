package com.facebook.ads; // SKELETON: to be written
public interface InterstitialAdListener extends AdListener { void onInterstitialDisplayed(Ad ad); void onInterstitialDismissed(Ad ad); }
