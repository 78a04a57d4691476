/*
 * Opens an InputStream for a URL and hands it to a callback, and can read from a file in the app's
 * external cache instead of the network. openStream looks for a cached file named by
 * HashUtil.hash(url) in a download folder under the external cache dir. If no such file can be
 * opened, it falls back to an HTTP GET. saveToFile always asks for the cached path first and
 * writes whichever stream arrives to savePath through StreamSaver. The network read and the
 * callbacks all run on the calling thread, which blocks until the response arrives.
 */
package me.tallaro.android.secretaries.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import framework.util.StreamSaver;
import me.tallaro.android.secretaries.common.HashUtil;

public class DownloadHelper {

    /**
     * Appended to the external cache path, so a cache dir of /x/cache gives a lookup file of
     * /x/cache/download/<hash of url>.
     */
    private static final String DOWNLOAD_DIR = File.separator + "download";
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static DownloadHelper instance;

    private DownloadHelper() {
    }

    public void openStream(Context context, String url, boolean fromCache, StreamReadyCallback callback) {
        // A missing context, url or callback returns silently, so neither streamReady nor fail is
        // called.
        if (context == null || TextUtils.isEmpty(url) || callback == null) return;

        boolean openNet = true;
        if (fromCache) {
            String filename = HashUtil.hash(url);
            File cacheDir = context.getApplicationContext().getExternalCacheDir();
            if (cacheDir != null) {
                String cachePath = cacheDir.getAbsolutePath();
                File file = new File(cachePath + DOWNLOAD_DIR, filename);
                // If the file exists but cannot be opened, openNet stays true and the request
                // falls through to the network.
                if (file.exists()) {
                    try {
                        InputStream cacheStream = new FileInputStream(file);
                        callback.streamReady(cacheStream);
                        openNet = false;
                    } catch (FileNotFoundException e) {
                    }
                }
            } else {
                // With fromCache set and no external cache dir, the request ends here as a failure
                // and the network is not tried.
                callback.fail(new Exception("file dir not exist,can cache data into externalCacheDir."));
                openNet = false;
            }
        }

        if (openNet) {
            try {
                URL urlObj = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
                // Both timeouts are 15000 ms, and hitting either one raises an IOException that
                // reaches fail.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                InputStream stream = connection.getInputStream();
                // This method never closes the stream, whether it comes from the cache or the
                // network, so the callback owns it.
                callback.streamReady(stream);
            } catch (IOException e) {
                callback.fail(e);
            }
        }
    }

    /**
     * Returns with no notification when context or url is missing. A null callback is allowed and
     * only silences the result. Success is reported once StreamSaver.save has written the file, a
     * failed write goes to fail.
     */
    public void saveToFile(Context context, String url, final String savePath, final DownLoadCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) return;
        openStream(context, url, true, new StreamReadyCallback() {
            @Override
            public void streamReady(InputStream stream) {
                if (StreamSaver.save(savePath, stream)) {
                    if (callback != null) callback.success();
                } else {
                    fail(new IOException("can't save to " + savePath));
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (callback != null) callback.fail(throwable);
            }
        });
    }

    /**
     * Package-private. It carries either an opened stream or the error that stopped one from
     * opening.
     */
    interface StreamReadyCallback {
        void streamReady(InputStream inputStream);

        void fail(Throwable t);
    }

    public interface DownLoadCallback {

        void success();

        void fail(Throwable t);
    }

    /**
     * Builds the instance on the first call and returns the same object on every later call.
     */
    public static DownloadHelper getInstance() {
        if (instance == null)
            instance = new DownloadHelper();
        return instance;
    }
}
