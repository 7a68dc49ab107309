package com.facebook.ads; // SKELETON: to be written
import android.content.Context;
public class InterstitialAd implements Ad {
    public InterstitialAd(Context c, String id) { }
    public Builder buildLoadAdConfig() { return new Builder(); }
    public void loadAd(InterstitialLoadAdConfig c) { }
    public boolean show() { return false; }
    public static class InterstitialLoadAdConfig { }
    public static class Builder { public Builder withAdListener(InterstitialAdListener l) { return this; } public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(); } }
}
