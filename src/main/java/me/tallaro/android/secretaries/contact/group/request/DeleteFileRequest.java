package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for DiscussionFileService.deleteFile: removes a discussion group's file. Its instance fields become the call's
 * parameters under their own names.
 */
public class DeleteFileRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionFileService.deleteFile";
    public static final String VERSION = "v1";

    private Long fileId;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
}
