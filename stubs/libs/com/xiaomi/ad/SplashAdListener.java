// Stand-in for the com.xiaomi.ad SDK's splash ad listener, called by the SplashAd stand-in.
package com.xiaomi.ad;

public interface SplashAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);
}
