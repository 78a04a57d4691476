/*
 * Immutable pair of a photo path and its list position, both fixed at construction; nothing here
 * checks that the position is in range.
 */
package me.tallaro.android.secretaries.secretaries.camera.event;

/**
 * 预览页点选了一张照片：照片的路径和它在列表中的位置。
 */
public class PhotoSelectEvent {
    private final String path;
    private final int position;

    public PhotoSelectEvent(String path, int position) {
        this.path = path;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }
}
