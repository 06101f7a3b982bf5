package com.mivorio.dev795507.app915896;

import android.net.Uri;

/**
 * Prepares a link for the app that receives it: intent filters match schemes case-sensitively,
 * so the scheme is normalised to lower case.
 */
public final class UriRewriter {

    private UriRewriter() {
    }

    public static Uri rewrite(Uri uri, int code) {
        return rewriteForExternal(uri);
    }

    public static Uri rewriteForExternal(Uri uri) {
        return uri.normalizeScheme();
    }
}
