package com.facebook.ads; // SKELETON: to be written
public interface AdListener { void onError(Ad ad, AdError e); void onAdLoaded(Ad ad); void onAdClicked(Ad ad); void onLoggingImpression(Ad ad); }
