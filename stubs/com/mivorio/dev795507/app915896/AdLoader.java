package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this build: no ad is ever shown, and the ad
 * containers stay empty.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void showBannerAd(Activity activity, LinearLayout container) {
    }

    public static void showContentAd(Activity activity, LinearLayout container, AdSlot.Placement placement) {
    }

    public static void finishSetup() {
    }

    public static void onInterstitialFinished() {
    }
}
