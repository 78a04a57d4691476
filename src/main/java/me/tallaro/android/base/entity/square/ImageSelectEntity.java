/*
 * Pairs an image path with a selection flag. The path is fixed by the constructor, while setCheck
 * lets the flag be toggled repeatedly for the same image.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;

public class ImageSelectEntity {
    private boolean check;
    private String imgPath;

    public ImageSelectEntity(String imgPath, boolean check) {
        this.imgPath = imgPath;
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getImgPath() {
        return imgPath;
    }
}
