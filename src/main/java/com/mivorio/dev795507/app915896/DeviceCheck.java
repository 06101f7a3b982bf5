package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;

import java.util.Arrays;

/**
 * Intents to share the app and to open links, and what the device allows.
 */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    // A text/plain chooser naming the app and its store page.
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * Opens the screen a mivorio://Name link names, when Name is one of the app's screens.
     * Returns false for any other name.
     */
    public static boolean openAppUri(Context context, Uri uri) {
        String name = uri.getHost();
        if (!Arrays.asList(context.getResources().getStringArray(R.array.activity_000_classes)).contains(name)) {
            return false;
        }
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + "." + name));
        return true;
    }

    // ActivityNotFoundException reaches the caller, which reports it.
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // A link without a scheme gets the given one.
    public static Intent createSmsIntent(Uri uri, String scheme) {
        Uri data = uri.getScheme() != null ? uri : Uri.parse(scheme + ":" + uri);
        return new Intent(Intent.ACTION_SENDTO, data);
    }

    // The user restriction behind WallpaperManager.isSetWallpaperAllowed.
    public static boolean isWallpaperDisabled() {
        UserManager userManager = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return Build.VERSION.SDK_INT >= 24 && userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
