package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenHelper {

    private ScreenHelper() {
    }

    // The grid is wider than the portrait screen width only in landscape.
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // The screen's width in portrait: the display's shorter side, in pixels.
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
