package me.tallaro.android.base.entity;

import java.util.List;

public class AddFileInfo {
    private boolean folder;
    private boolean check;
    private String name;
    private String time;
    private String size;
    private String path;
    private int downloadProgress;
    public String url;
    public boolean isSelected;

    public boolean isFolder() {
        return folder;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
