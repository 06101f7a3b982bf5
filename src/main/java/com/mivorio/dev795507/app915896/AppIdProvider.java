package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * The app's identity as Android knows it, and the About item of the options menu.
 */
public final class AppIdProvider {

    private AppIdProvider() {
    }

    // The theme resource the app runs with.
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }

    // The app's numeric id, its Linux user id.
    public static int getId(Context context) {
        return context.getApplicationInfo().uid;
    }

    /**
     * Shows the app's name and version for the About item and returns true; any other item is
     * left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) {
            return false;
        }
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.about_message, activity.getString(R.string.app_name), version))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        return true;
    }
}
