package me.tallaro.android.secretaries.base;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Upload listener that reduces the gateway's upload events to success with the file's address or
 * failure with the message.
 */
public abstract class UploadListener implements FileUploadBaseListener {

    public abstract void onSuccess(String url);

    public abstract void onError(String message);

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String errType, String errCode, String errMsg) {
        onError(errMsg);
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String url) {
        onSuccess(url);
    }
}
