/*
 * Names the kinds of upload; NORMAL is the only value and UploadFileInfo's default.
 */
package me.tallaro.android.base.biz.upload.domain;

/**
 * 上传类型
 */
public enum FileUploadTypeEnum {
    NORMAL
}
