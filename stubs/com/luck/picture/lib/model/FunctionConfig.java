// Stand-in for PictureSelector (com.luck.picture; no registry serves it): what a pick asks for.
// type 1 pictures, 2 videos; selectMode 1 several, 2 one; copyMode the crop ratio (11 1:1,
// 169 16:9, 32 3:2, 34 3:4, 0 free); compressFlag 1 default, 2 Luban.
package com.luck.picture.lib.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    private int type = TYPE_IMAGE;
    private int selectMode = MODE_MULTIPLE;
    private int maxSelectNum = 9;
    private boolean showCamera = true;
    private boolean enablePreview = true;
    private boolean checkNumMode;
    private int imageSpanCount = 4;
    private int checkedBoxDrawable;
    private boolean enableCrop;
    private int copyMode;
    private int cropW;
    private int cropH;
    private boolean compress;
    private int compressFlag = 1;
    private int compressW;
    private int compressH;
    private int compressQuality = 90;
    private boolean enablePixelCompress = true;
    private boolean enableQualityCompress = true;
    private List<LocalMedia> selectMedia = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * In this stub showCamera, enablePreview, checkNumMode, imageSpanCount and checkedBoxDrawable
     * are only stored, with no getter, so setting them changes nothing; in PictureSelector they
     * shape its own media grid, such as the number of columns.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public void setCheckNumMode(boolean checkNumMode) {
        this.checkNumMode = checkNumMode;
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }

    public void setCheckedBoxDrawable(int checkedBoxDrawable) {
        this.checkedBoxDrawable = checkedBoxDrawable;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public int getCopyMode() {
        return copyMode;
    }

    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public int getCropW() {
        return cropW;
    }

    public int getCropH() {
        return cropH;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getCompressFlag() {
        return compressFlag;
    }

    public int getCompressW() {
        return compressW;
    }

    public int getCompressH() {
        return compressH;
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    public boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public void setEnablePixelCompress(boolean enablePixelCompress) {
        this.enablePixelCompress = enablePixelCompress;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public void setEnableQualityCompress(boolean enableQualityCompress) {
        this.enableQualityCompress = enableQualityCompress;
    }

    public List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
    }
}
