package me.tallaro.android.base.biz.upload;

import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;

/**
 * 上传进度回调，在上传线程中调用
 */
public interface FileUploadBaseListener {
    void onStart();

    void onFinish(UploadFileInfo fileInfo, String url);

    void onError(String bizCode, String errorCode, String desc);
}
