package me.tallaro.android.secretaries.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Decodes a local picture off the main thread, scaled to fit the given size, caches it and shows
 * it; the progress bar shows while it works.
 */
public class BitmapDecodeTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final String path;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public BitmapDecodeTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageFileUtil.decodeFile(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            BitmapMemoryCache.getInstance().put(path, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
