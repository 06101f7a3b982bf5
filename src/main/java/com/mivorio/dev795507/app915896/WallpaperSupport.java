package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * How a photo is set as wallpaper: through the system's chooser, with a dialog when no app takes
 * it.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    public static boolean isChooserPreferred() {
        return true;
    }

    public static boolean isFallbackDialogEnabled() {
        return true;
    }

    public static void showFallbackDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
