package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's image loader: a cache of decoded asset images, keyed by asset path, that
 * ImageLoadTask fills.
 */
public final class CaptionPrefs {
    private static CaptionPrefs instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(32);

    private CaptionPrefs(Context context) {
        this.context = context;
    }

    // One per app: a new application, as in a fresh process, gets a new cache.
    public static synchronized CaptionPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new CaptionPrefs(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached image for the path at once, else starts the task, which sets the image
     * on its view when decoded, and returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
