/*
 * A mutable pair of an image path and a checked flag. The flag starts false, and nothing here ties
 * it to the path.
 */
package me.tallaro.android.secretaries.secretaries.camera.data;

/**
 * 可选的一张照片：路径和是否选中。
 */
public class ImageSelectEntity {
    private String imgPath;
    private boolean check;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
