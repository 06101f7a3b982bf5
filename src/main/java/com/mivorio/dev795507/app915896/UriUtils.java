package com.mivorio.dev795507.app915896;

import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    // Links to the app's own screens, mivorio://Name.
    public static boolean isAppUri(Uri uri) {
        return "mivorio".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    // The URI as a person reads it, with its escapes decoded.
    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    // A web address without its scheme, e.g. "example.com/page" for "https://example.com/page".
    public static String formatForDisplay(String url) {
        return url.replaceFirst("^(?i)https?://", "");
    }

    // tel://555-1234 and tel:555-1234 both give tel:555-1234.
    public static Uri toDialUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }
}
