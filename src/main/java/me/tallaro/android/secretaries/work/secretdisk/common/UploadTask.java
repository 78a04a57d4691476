/*
 * Uploads a batch of picked media files through the shared upload manager and reports once through
 * the callback after every item has succeeded, failed or been skipped. run queues one task per
 * media item, and each outcome is appended to a shared list: a URL on success, an empty string
 * otherwise. A counter compared with the batch size decides when to fire uploadFinish, and
 * getUploadResults is read after that.
 */
package me.tallaro.android.secretaries.work.secretdisk.common;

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

  private UploadCallback callback;
  private final List<LocalMedia> medias;
  private ArrayList<String> uploadResults = new ArrayList<>();
  private int finishedCount;

  public UploadTask(UploadCallback callback, List<LocalMedia> medias) {
    this.callback = callback;
    this.medias = medias;
  }

  @Override public void run() {
    // An empty or null batch returns at once, and the callback is never called.
    if (CollectionUtils.isEmpty(medias)) return;
    FileUploadMgr fileUploadMgr = FileUploadMgr.getInstance();
    for (LocalMedia localMedia : medias) {
      UploadFileInfo uploadFileInfo = new UploadFileInfo();
      uploadFileInfo.setBizCode("-1");
      // prefer the cropped file, then the compressed one, then the original
      String filePath = localMedia.getCutPath();
      if (TextUtils.isEmpty(filePath)) {
        filePath = localMedia.getCompressPath();
        if (TextUtils.isEmpty(filePath)) filePath = localMedia.getPath();
      }
      // Example: with three media and one of them having no path, that one adds an empty entry at
      // once; uploadFinish fires when the second queued upload reports back and brings the count
      // to 3.
      if (!TextUtils.isEmpty(filePath)) {
        uploadFileInfo.setFilePath(filePath);
        fileUploadMgr.addTask(uploadFileInfo, new UploadListener() {
          // A failed upload still counts toward the total, so one error does not stop the batch
          // from finishing.
          @Override public void onError(String message) {
            uploadResults.add("");
            finishedCount++;
            if (finishedCount == medias.size()) {
              if (callback != null) callback.uploadFinish();
            }
          }

          @Override public void onSuccess(String resUrl) {
            // Results are appended in completion order: the upload manager finishes its tasks in the order they were added.
            uploadResults.add(resUrl);
            finishedCount++;
            if (finishedCount == medias.size()) {
              Logger.d((Object) "upload files success~");
              if (callback != null) callback.uploadFinish();
            }
          }
        });
      } else {
        // A media with no usable path counts as finished, with an empty entry.
        uploadResults.add("");
        finishedCount++;
        if (finishedCount == medias.size()) {
          if (callback != null) callback.uploadFinish();
        }
      }
    }
  }

  /**
   * Returns the live list that the callbacks append to, so it is complete only after uploadFinish
   * has fired.
   */
  public ArrayList<String> getUploadResults() {
    return uploadResults;
  }

  public interface UploadCallback {
    void uploadFinish();
  }
}
