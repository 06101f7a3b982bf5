package com.mivorio.dev795507.app915896;

// When an interstitial's deferred action runs: see InterstitialHelperBase.showThen.
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_LOAD_FINISH = 2;
    public static final int ON_ANY_FINISH = 3;
}
