/*
 * Shows one image full screen with zooming, taken from a local file URI, a remote path or a
 * fallback resource passed in the intent. Local images come from the shared bitmap memory cache or
 * are decoded off the main thread. Remote images are first looked up in the image directory by
 * their last path segment and are downloaded only when no decodable copy is there. During a
 * download a spinner dialog shows percentage progress, and the decoded result is cached under the
 * local path. The fields bitmap, localFilePath, pd and isDownloaded are shared by onCreate, the
 * download callbacks and onBackPressed, which returns RESULT_OK only after a downloaded image
 * decodes.
 */
package me.tallaro.android.secretaries.common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import me.tallaro.android.secretaries.common.util.BaseLoadClient;
import me.tallaro.android.secretaries.common.util.BitmapDecodeTask;
import me.tallaro.android.secretaries.common.util.BitmapMemoryCache;
import me.tallaro.android.secretaries.common.util.ImageFileUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 下载显示大图页面
 */
public class ShowBigImageActivity extends FragmentActivity {

    private static final String TAG = "ShowBigImage";

    private ProgressDialog pd;
    private PhotoView image;
    private String localFilePath;
    private Bitmap bitmap;
    /**
     * Set only when a downloaded image decodes in onSuccess; onBackPressed reads it to decide
     * whether to report RESULT_OK.
     */
    private boolean isDownloaded;
    private ProgressBar loadLocalPb;
    /**
     * Fallback shown when there is no source or when a decode or download fails; onCreate replaces
     * it with the default_image extra when that is present.
     */
    private int default_res = me.tallaro.android.secretaries.R.mipmap.ic_launcher;
    private int height;
    private int width;
    /**
     * Download client whose NetHandler, set in downloadImage, drives the progress dialog and the
     * final display.
     */
    private BaseLoadClient client = new BaseLoadClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(me.tallaro.android.secretaries.R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);

        image = (PhotoView) findViewById(R.id.image);
        loadLocalPb = (ProgressBar) findViewById(me.tallaro.android.secretaries.R.id.pb_load_local);
        default_res = getIntent().getIntExtra("default_image", me.tallaro.android.secretaries.R.mipmap.ic_launcher);
        String remotepath = getIntent().getExtras()
                                       .getString("remotepath");
        Uri uri = (Uri) getIntent().getParcelableExtra("uri");
        Log.e(TAG, " remotepath:" + remotepath);

        // A local URI is used before remotepath, but only if its file exists; otherwise the remote
        // path is tried, and then the default resource.
        if (uri != null && new File(uri.getPath()).exists()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cache key is the file path, the same kind of key downloadImage stores under, so
            // an image viewed before shows at once without decoding.
            bitmap = BitmapMemoryCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                BitmapDecodeTask bitmapDecodeTask = new BitmapDecodeTask(this, uri.getPath(), image, loadLocalPb,
                        640, 960);
                // API 11 and above run the decode on the shared thread pool executor; older
                // versions use plain execute.
                if (Build.VERSION.SDK_INT > 10) {
                    bitmapDecodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
                } else {
                    bitmapDecodeTask.execute(new Void[] {});
                }
            } else {
                image.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) { // 显示网络图片
            downloadImage(remotepath);
        } else {
            image.setImageResource(default_res);
        }
        // Taps on the photo and taps on the view outside it both close the screen.
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ShowBigImageActivity.this.finish();
            }
        });
        image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ShowBigImageActivity.this.finish();
            }
        });
    }

    /**
     * 本地路径转换成bitmap
     *
     * @param path path
     *
     * @return Bitmap
     */
    private Bitmap getLocalFileBitmap(String path) {
        String tempLocalFilePath;
        if (path.contains("/")) {
            tempLocalFilePath = ImageFileUtil.getInstance()
                                             .getImageDir() + "/" + path.substring(path.lastIndexOf("/") + 1);
        } else {
            tempLocalFilePath = ImageFileUtil.getInstance()
                                             .getImageDir() + "/" + path;
        }
        // Stored in the field even when null is returned, because downloadImage and its callbacks
        // need this path as the download target and cache key.
        localFilePath = tempLocalFilePath;
        File file = new File(localFilePath);
        if (file.exists()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Passes the screen's pixel width and height to decodeBitmap; a null result falls
            // through to return null.
            bitmap = ImageFileUtil.decodeBitmap(localFilePath, metrics.widthPixels,
                    metrics.heightPixels);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;

    }

    /**
     * 下载图片
     *
     * @param remotepath remotepath
     */
    private void downloadImage(String remotepath) {
        // Reuses a copy already in the image directory when it decodes, and skips the network
        // entirely.
        bitmap = getLocalFileBitmap(remotepath);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            // 加入到内存缓存中
            BitmapMemoryCache.getInstance()
                             .put(localFilePath, bitmap);
            return;
        }
        // Saves to the localFilePath computed by getLocalFileBitmap in the call above.
        client.download(remotepath, localFilePath);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("下载图片: 0%");
        pd.show();
        client.setNetHandler(new BaseLoadClient.NetHandler() {
            @Override
            public void onSuccess(byte[] b) {
                // Callbacks can arrive after the user has left; in that case the views are not
                // touched.
                if (ShowBigImageActivity.this.isFinishing()) {
                    return;
                }

                DisplayMetrics metrics = new DisplayMetrics();
                ShowBigImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int windowWidth = metrics.widthPixels;
                int windowHeight = metrics.heightPixels;

                // Decodes from the saved file at localFilePath rather than from the passed bytes;
                // if that fails the default image is shown and isDownloaded stays false.
                ShowBigImageActivity.this.bitmap = ImageFileUtil.decodeBitmap(ShowBigImageActivity.this.localFilePath,
                        windowWidth, windowHeight);
                if (ShowBigImageActivity.this.bitmap == null) {
                    ShowBigImageActivity.this.image.setImageResource(ShowBigImageActivity.this.default_res);
                } else {
                    ShowBigImageActivity.this.image.setImageBitmap(ShowBigImageActivity.this.bitmap);
                    BitmapMemoryCache.getInstance()
                                     .put(ShowBigImageActivity.this.localFilePath, ShowBigImageActivity.this.bitmap);
                    ShowBigImageActivity.this.isDownloaded = true;
                }
                if (ShowBigImageActivity.this.pd != null) {
                    ShowBigImageActivity.this.pd.dismiss();
                }
            }

            @Override
            public void onFailure(Object error) {
                // The file is deleted before the finishing check, so a later visit does not try to
                // reuse a failed download.
                File file = new File(ShowBigImageActivity.this.localFilePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                if (ShowBigImageActivity.this.isFinishing()) {
                    return;
                }
                ShowBigImageActivity.this.pd.dismiss();
                ShowBigImageActivity.this.image.setImageResource(ShowBigImageActivity.this.default_res);
            }

            @Override
            public void onProgess(int current, int all) {
                if (ShowBigImageActivity.this.isFinishing()) {
                    return;
                }
                // Integer percent: current 512 of all 2048 gives 25, shown as "25%", which
                // replaces the initial message text.
                ShowBigImageActivity.this.pd.setMessage(current * 100 / all + "%");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only a completed download counts as a result for the caller; cache hits and local URIs
        // finish without one.
        if (isDownloaded) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

}
