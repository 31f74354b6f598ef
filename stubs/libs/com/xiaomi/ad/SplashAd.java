// Stand-in for the com.xiaomi.ad SDK's splash ad, which is not served here; no ad service is
// behind it. It shows a blank ad and ends each request in one click, dismissal or failure.
package com.xiaomi.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void requestAd(String positionId) {
        if (positionId == null || positionId.isEmpty()) {
            listener.onAdFailed("no ad position id");
            return;
        }
        final View ad = new View(activity);
        ad.setBackgroundColor(Color.WHITE);
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                ad.setOnClickListener(null);
                listener.onAdDismissed();
            }
        };
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(dismiss);
                ad.setOnClickListener(null);
                listener.onAdClick();
            }
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }
}
