package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens through the interstitial helper, whose AdState decides when the start
 * runs.
 */
public final class Navigator {
    private static InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private Navigator() {
    }

    public static void start(final Activity activity, final Intent intent) {
        interstitialHelper.showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
