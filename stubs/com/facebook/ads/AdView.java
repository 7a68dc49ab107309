package com.facebook.ads; // SKELETON: to be written
import android.content.Context;
import android.view.View;
public class AdView extends View implements Ad {
    public AdView(Context c, String id, AdSize s) { super(c); }
    public Builder buildLoadAdConfig() { return new Builder(); }
    public void loadAd(Config c) { }
    public void destroy() { }
    public static class Config { }
    public static class Builder { public Builder withAdListener(AdListener l) { return this; } public Config build() { return new Config(); } }
}
