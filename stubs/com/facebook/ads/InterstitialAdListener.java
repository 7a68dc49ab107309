// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
package com.facebook.ads;

/** Also hears when a full-screen ad is shown and closed. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
