/*
 * Loads one asset image for one view in the background. doInBackground opens and decodes the
 * asset, then stores the result in the shared CaptionPrefs cache. Afterwards onPostExecute, on the
 * main thread, sets the image on the view only if that view still wants it.
 */
package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread and caches it. The view gets it only while its tag
 * still names the path, so a recycled view is not given another cell's image.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Held weakly, so a pending task does not keep a closed screen's view alive; it may be null by
     * onPostExecute.
     */
    private final WeakReference<ImageView> imageView;
    private final Context context;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = new WeakReference<ImageView>(imageView);
        // The application context, so the task holds no activity while it runs.
        this.context = imageView.getContext().getApplicationContext();
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Data that cannot be decoded gives null, and then nothing is cached or shown.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Cached here, before delivery, so the image is kept even if the view is gone by then.
            CaptionPrefs.getInstance(context).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            Log.e("ImageLoadTask", "Unable to load " + assetPath, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = imageView.get();
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
