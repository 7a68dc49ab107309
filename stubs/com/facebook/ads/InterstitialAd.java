// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
// There is no ad network here: every load fails with "no fill", posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad; none is ever loaded, so there is never one to show. */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
    }

    public Builder buildLoadAdConfig() {
        return new Builder();
    }

    public void loadAd(final InterstitialLoadAdConfig config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) config.listener.onError(InterstitialAd.this, new AdError("no fill"));
            }
        });
    }

    /** Shows the loaded ad; false as nothing was loaded. */
    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class Builder {
        private InterstitialAdListener listener;

        public Builder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
