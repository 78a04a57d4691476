/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): uploads files to the backend.
 * Each task POSTs the file's bytes to {base}/gw/upload?name=..&bizCode=.. on the manager's one worker
 * thread, a queue: tasks finish one after another in the order they were added (base as in Mtop).
 * It tells the listener on the main thread: onStart, then onFinish with the URL the backend answers
 * (its envelope's data.url) or onError.
 */
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONObject;

public class FileUploadMgr {
    private static FileUploadMgr instance;
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mtop-upload");
        t.setDaemon(true);
        return t;
    });

    public static synchronized FileUploadMgr getInstance() {
        if (instance == null) {
            instance = new FileUploadMgr();
        }
        return instance;
    }

    public void addTask(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                tell(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                String url = null;
                String error = "上传失败，请稍后再试";
                try {
                    url = upload(fileInfo);
                } catch (IOException | RuntimeException e) {
                    error = "上传失败：" + e.getMessage();
                }
                final String finalUrl = url;
                final String finalError = error;
                tell(new Runnable() {
                    @Override
                    public void run() {
                        if (finalUrl != null) {
                            listener.onFinish(fileInfo, finalUrl);
                        } else {
                            listener.onError("UPLOAD", "FAIL_UPLOAD", finalError);
                        }
                    }
                });
            }
        });
    }

    private static void tell(Runnable r) {
        if (Looper.getMainLooper() != null) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    private static String upload(UploadFileInfo info) throws IOException {
        String path = info.getFilePath();
        if (path == null) {
            throw new IOException("no file");
        }
        File file = new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
        String base = Mtop.instance(null, null).getBaseUrl();
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/gw/upload?name="
                + URLEncoder.encode(file.getName(), "UTF-8") + "&bizCode="
                + URLEncoder.encode(info.getBizCode() == null ? "" : info.getBizCode(), "UTF-8")).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
        }
        try {
            JSONObject envelope = new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
            JSONObject data = envelope.optJSONObject("data");
            String url = data == null ? "" : data.optString("url");
            if (url.isEmpty()) {
                throw new IOException(envelope.optJSONArray("ret") == null ? "no url"
                        : envelope.getJSONArray("ret").getString(0));
            }
            return url;
        } catch (org.json.JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
