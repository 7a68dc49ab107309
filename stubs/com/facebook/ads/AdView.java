// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
// There is no ad network here: every load fails with "no fill", posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner of its size's height; it stays empty, as no ad is ever served. */
public class AdView extends View implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public Builder buildLoadAdConfig() {
        return new Builder();
    }

    public void loadAd(final Config config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) config.listener.onError(AdView.this, new AdError("no fill"));
            }
        });
    }

    /** Drops a load still under way, so its listener is not called any more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Config {
        final AdListener listener;

        Config(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Config build() {
            return new Config(listener);
        }
    }
}
