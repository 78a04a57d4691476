/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): told when an upload starts,
 * fails (kind, code, message) or ends with the uploaded file's URL.
 */
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onError(String errType, String errCode, String errMsg);

    void onFinish(UploadFileInfo fileInfo, String url);
}
