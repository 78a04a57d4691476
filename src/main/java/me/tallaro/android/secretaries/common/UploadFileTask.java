/*
 * Runnable that queues one FileUploadMgr task per AddFileInfo path and counts the results that
 * come back through each task's UploadListener. Successes and errors both advance one shared
 * counter, and callback.uploadFinish() fires when that counter reaches files.size(). Only
 * successful uploads are recorded, in two parallel lists read through the getters, so callers
 * should read them after uploadFinish. When the list is empty nothing is queued and uploadFinish
 * never fires.
 */
package me.tallaro.android.secretaries.common;

import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.common.util.AddFileInfo;

import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class UploadFileTask implements Runnable {
    /**
     * Counts finished tasks of either outcome; reaching files.size() is the only trigger for
     * uploadFinish.
     */
    private int completedCount;

    public interface UploadCallback {
        void uploadFinish();
    }

    private UploadCallback callback;

    private ArrayList<String> uploadedUrls = new ArrayList<>();

    private ArrayList<AddFileInfo> uploadedFiles = new ArrayList<>();

    private final List<AddFileInfo> files;

    public UploadFileTask(UploadCallback callback, List<AddFileInfo> files) {
        this.callback = callback;
        this.files = files;
    }

    @Override
    public void run() {
        if (!CollectionUtils.isEmpty(files)) {
            FileUploadMgr mgr = FileUploadMgr.getInstance();
            for (final AddFileInfo addFileInfo : files) {
                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                uploadFileInfo.setBizCode("-1");
                uploadFileInfo.setFilePath(addFileInfo.getPath());

                mgr.addTask(uploadFileInfo, new UploadListener() {
                    @Override
                    public void onError(String returnCode) {
                        // Errors still count toward completion, so one failed file does not block
                        // the finish signal. For 3 files with 1 error and 2 successes,
                        // uploadFinish fires on the third callback and each list holds 2 entries.
                        completedCount++;
                        if (completedCount == files.size() && callback != null) {
                            callback.uploadFinish();
                        }
                    }

                    @Override
                    public void onSuccess(String fileUrl) {
                        // File and URL are appended together, so index i of uploadedFiles matches
                        // index i of uploadedUrls.
                        uploadedFiles.add(addFileInfo);
                        uploadedUrls.add(fileUrl);
                        completedCount++;
                        if (completedCount == files.size()) {
                            Logger.d("upload files success~");
                            if (callback != null) {
                                callback.uploadFinish();
                            }
                        }
                    }
                });


            }
        }
    }

    public ArrayList<AddFileInfo> getUploadedFiles() {
        return uploadedFiles;
    }

    public ArrayList<String> getUploadedUrls() {
        return uploadedUrls;
    }
}
