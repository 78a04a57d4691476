// Stand-in for PictureSelector (com.luck.picture; no registry serves it): one picked picture or
// video, with the paths of its cropped and compressed copies.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;
    private long lastUpdateAt;
    private long duration;
    private int type = 1;
    private boolean isCut;
    private boolean compressed;
    private boolean isChecked;

    public LocalMedia() {
    }

    public LocalMedia(String path, long lastUpdateAt, long duration, int type) {
        this.path = path;
        this.lastUpdateAt = lastUpdateAt;
        this.duration = duration;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getType() {
        return type;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "', cutPath='" + cutPath + "', compressPath='" + compressPath
                + "', lastUpdateAt=" + lastUpdateAt + ", duration=" + duration + ", type=" + type + "}";
    }
}
