/*
 * Uploads a list of picked media files through the shared file upload manager and reports once
 * every item is accounted for. run queues one upload per item, using the cropped path, then the
 * compressed path, then the original. Each success or error listener increments finishedCount, and
 * uploadFinish fires when that count equals the list size. Successful upload keys and their media
 * are collected side by side in uploadedPaths and uploadedMedia.
 */
package me.tallaro.android.secretaries.work.notice;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.base.UploadListener;

import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class UploadTask implements Runnable {
    /**
     * Counts items that have succeeded, failed or been skipped; uploadFinish fires when it equals
     * mediaList.size().
     */
    private int finishedCount;
    private List<LocalMedia> mediaList;
    /**
     * Keys from successful uploads, in completion order. Each is added together with its media in
     * uploadedMedia, so the two lists stay index-aligned.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    private ArrayList<LocalMedia> uploadedMedia = new ArrayList<>();
    private UploadCallback uploadCallback;

    public UploadTask(UploadCallback uploadCallback, List<LocalMedia> mediaList) {
        this.uploadCallback = uploadCallback;
        this.mediaList = mediaList;
    }

    @Override
    public void run() {
        List<LocalMedia> dataList = mediaList;
        // An empty list queues nothing, so uploadFinish is not called in that case.
        if (!CollectionUtils.isEmpty(dataList)) {
            FileUploadMgr mgr = FileUploadMgr.getInstance();
            for (final LocalMedia data : dataList) {
                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                uploadFileInfo.setBizCode("-1");
                // prefer the cropped file, then the compressed one, then the original
                String filePath = data.getCutPath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = data.getCompressPath();
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = data.getPath();
                    }
                }
                // An item with no usable path is not queued but still counts toward finishedCount.
                if (!TextUtils.isEmpty(filePath)) {
                    uploadFileInfo.setFilePath(filePath);
                    mgr.addTask(uploadFileInfo, new UploadListener() {
                        @Override
                        public void onError(String error) {
                            // A failed upload still counts toward completion, so uploadFinish
                            // fires even when some files fail. With 3 items and one failure,
                            // whichever listener runs third brings the count to 3.
                            finishedCount++;
                            if (finishedCount == mediaList.size()) {
                                if (uploadCallback != null) {
                                    uploadCallback.uploadFinish();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String key) {
                            uploadedPaths.add(key);
                            uploadedMedia.add(data);
                            finishedCount++;
                            if (finishedCount == mediaList.size()) {
                                Logger.d("upload files success~");
                                if (uploadCallback != null) {
                                    uploadCallback.uploadFinish();
                                }
                            }
                        }
                    });
                } else {
                    finishedCount++;
                    if (finishedCount == mediaList.size()) {
                        if (uploadCallback != null) {
                            uploadCallback.uploadFinish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries no arguments; the collected results are not passed through it.
     */
    public interface UploadCallback {
        void uploadFinish();
    }
}
