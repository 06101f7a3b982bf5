package com.mivorio.dev795507.app915896;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: it never has an ad, so showThen runs the action at
 * once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.AFTER_SHOW;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected void load() {
    }
}
