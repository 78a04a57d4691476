package me.tallaro.android.secretaries.base.h5;

import java.util.List;

/**
 * The files of one upload, sent to the web page.
 */
public class FileUploadEntity {

    private List<FileEntity> list;

    public List<FileEntity> getList() {
        return list;
    }

    public void setList(List<FileEntity> list) {
        this.list = list;
    }
}
