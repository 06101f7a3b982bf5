package com.mivorio.dev795507.app915896;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Sets Glide's decode format for every image load in the app.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override public void a(GlideBuilder builder) {
        // decode images as ARGB_8888
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
