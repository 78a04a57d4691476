package me.tallaro.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.entity.AddFileInfo;

/**
 * Uploads the given pictures or files one by one (run it on a worker thread, e.g. through
 * TaskExecutor) and tells the callback once all are done. The URLs keep the order of the media;
 * attachments given with setFileInfos get the URL of the media at the same index. Running the task
 * again uploads the media again.
 */
public class UploadTask implements Runnable {

    private final Context context;
    private final UploadCallback callback;
    private final List<?> medias;
    private final List<String> urls = new ArrayList<>();
    private List<AddFileInfo> fileInfos;
    private boolean checkImage = true;

    public UploadTask(Context context, UploadCallback callback, List<?> medias) {
        this.context = context;
        this.callback = callback;
        this.medias = medias;
    }

    @Override
    public void run() {
        urls.clear();
        if (medias == null || medias.isEmpty()) {
            if (callback != null) callback.uploadFinish();
            return;
        }
        String[] results = new String[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            final UploadFileInfo info = new UploadFileInfo();
            info.setBizCode("-1");
            info.setFilePath(pathOf(medias.get(i)));
            final Object[] outcome = new Object[2];
            final Object lock = new Object();
            FileUploadMgr.getInstance().addTask(info, new FileUploadBaseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(UploadFileInfo fileInfo, String url) {
                    synchronized (lock) {
                        outcome[0] = url == null ? "" : url;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onError(String bizCode, String errorCode, String desc) {
                    synchronized (lock) {
                        outcome[1] = new String[]{errorCode, desc};
                        lock.notifyAll();
                    }
                }
            });
            synchronized (lock) {
                while (outcome[0] == null && outcome[1] == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // The first failed file ends the task: the callback hears the error and no URL list.
            if (outcome[1] != null) {
                String[] error = (String[]) outcome[1];
                if (callback != null) callback.checkError(toCode(error[0]), error[1]);
                return;
            }
            results[i] = (String) outcome[0];
        }
        for (int i = 0; i < results.length; i++) {
            urls.add(results[i]);
            if (fileInfos != null && i < fileInfos.size()) {
                fileInfos.get(i).url = results[i];
            }
        }
        if (callback != null) callback.uploadFinish();
    }

    /** A picture goes up as its compressed copy, else its cut copy, else the original. */
    private static String pathOf(Object media) {
        if (media instanceof LocalMedia) {
            LocalMedia m = (LocalMedia) media;
            if (!TextUtils.isEmpty(m.getCompressPath())) return m.getCompressPath();
            if (!TextUtils.isEmpty(m.getCutPath())) return m.getCutPath();
            return m.getPath();
        }
        if (media instanceof AddFileInfo) {
            return ((AddFileInfo) media).getPath();
        }
        return media == null ? null : media.toString();
    }

    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getUploadedUrls() {
        return urls;
    }

    public List<String> getImageUrls() {
        return urls;
    }

    public List<String> getUploadUrls() {
        return urls;
    }

    public List<String> getFileIds() {
        return urls;
    }

    public List<AddFileInfo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<AddFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    /**
     * Whether the pictures are meant for the content check; that check is a service outside the
     * app, which reports refused pictures through pictureIllegal. No such service answers here.
     */
    public void setCheckImage(boolean checkImage) {
        this.checkImage = checkImage;
    }

    public interface UploadCallback {
        void uploadFinish();

        /** The positions of the pictures the content check refused. */
        void pictureIllegal(List<Integer> ids);

        void checkError(int code, String msg);
    }
}
