// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
package com.facebook.ads;

/** Something that can be loaded and reported on: a banner or an interstitial. */
public interface Ad {
}
