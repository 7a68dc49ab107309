// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
package com.facebook.ads;

/** Hears how an ad's load went. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
