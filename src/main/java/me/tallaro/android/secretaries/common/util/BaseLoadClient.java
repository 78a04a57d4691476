/*
 * Downloads a URL with an HTTP GET on a fresh thread, saves the bytes to a file and reports
 * success, progress or failure to a NetHandler. The worker thread never calls the handler
 * directly: it posts Messages to uiHandler, whose handleMessage turns them into notify calls on
 * the thread that owns it. The progress counters are instance fields shared between the two
 * threads. setNetHandler must be called before download, or the first notify call throws
 * NullPointerException.
 */
package me.tallaro.android.secretaries.common.util;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseLoadClient {

    /**
     * 文件的总大小
     */
    private int totalLength;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so the
     * instance must be built on a Looper thread such as the main thread. Message codes: 1 is
     * success with the byte array, 2 is progress, 0 is failure with a String.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 获取到结果
                    byte[] imgData = (byte[]) msg.obj;
                    notifySuccess(imgData);
                    break;
                // Progress reads the fields when the message is handled, not when it was sent, so
                // it may show a count later than the chunk that triggered it.
                case 2:
                    // 修改进度
                    notifyProgress(downloadedBytes, totalLength);
                    break;
                case 0:
                    // 出现错误
                    String error = (String) msg.obj;
                    notifyFailure(error.toString());
                    break;
            }

        }
    };

    /**
     * 已经下载的大小
     */
    private int downloadedBytes;

    /**
     * 发送一个httpGet的请求
     */
    public void download(final String url, final String filePath) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL httpUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) httpUrl
                            .openConnection();
                    connection.setRequestMethod("GET");
                    connection.setReadTimeout(3000);
                    connection.setConnectTimeout(3000);

                    try {
                    // Any status other than 200 is reported as a failure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        // getContentLength gives -1 when the server sends no length, and that
                        // value is passed through as totalLength.
                        totalLength = connection.getContentLength();
                        byte[] buffer = new byte[1024];
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int length = 0;

                        // 对进度进行修改
                        downloadedBytes = 0;

                        while ((length = is.read(buffer)) > 0) {
                            // 修改进度
                            downloadedBytes += length;

                            // One progress message is sent per read chunk of up to 1024 bytes.
                            Message progemsg = new Message();
                            progemsg.what = 2;
                            uiHandler.sendMessage(progemsg);

                            bos.write(buffer, 0, length);
                        }
                        // The file is written before the success message, so a save error skips
                        // success and is reported through the failure path below.
                        byte[] fileData = bos.toByteArray();
                        // 保存文件
                        saveFile(filePath, fileData);

                        Message msg = new Message();
                        msg.obj = fileData;
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                        bos.flush();
                        bos.close();
                        is.close();
                    } else {
                        throw new IOException("HTTP response code " + connection.getResponseCode());
                    }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Catches every failure, including the non-200 IOException and save errors,
                    // and sends e.toString() as the failure text.
                    e.printStackTrace();
                    // 发送失败消息
                    Message failMsg = new Message();
                    failMsg.obj = e.toString();
                    failMsg.what = 0;
                    uiHandler.sendMessage(failMsg);
                }

            }
        }.start();
    }

    /**
     * 保存文件
     */
    public void saveFile(String path, byte[] fileData) throws IOException {
        File file = new File(path);

        // An existing file is left untouched, and the new data is not written.
        if (!file.exists()) {
            // 判断文件夹是否存在
            File dir = file.getParentFile();
            if (!dir.exists()) {
                // 不存在创建文件夹
                dir.mkdirs();
            }
            // 判断文件夹是否创建成功
            while (!dir.exists()) {
                // Retries mkdir until the directory exists. It fails only when mkdir returns false
                // and the directory is still not there, which tolerates the directory appearing
                // between calls.
                if (!dir.mkdir() && !dir.exists()) {
                    throw new IOException("Cannot create directory: " + dir);
                }
            }
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(fileData);
                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * 通知成功的方法
     */
    public void notifySuccess(byte[] imgData) {
        netHandler.onSuccess(imgData);
    }

    /**
     * msg为错误信息
     */
    public void notifyFailure(Object msg) {
        netHandler.onFailure(msg);
    }

    public void notifyProgress(int progress, int totalLength) {
        netHandler.onProgess(progress, totalLength);
    }

    private NetHandler netHandler;

    public void setNetHandler(NetHandler netHandler) {
        this.netHandler = netHandler;
    }

    /**
     * 下载回调：onSuccess 返回字节数组，onFailure 返回错误信息，onProgess 返回进度
     */
    public interface NetHandler {
        public void onSuccess(byte[] bytes);

        public void onFailure(Object msg);

        public void onProgess(int progress, int totalLength);
    }

}
