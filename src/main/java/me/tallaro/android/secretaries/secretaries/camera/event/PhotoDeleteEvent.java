/*
 * Immutable holder of one deleted photo's path, set once in the constructor and returned
 * unchanged.
 */
package me.tallaro.android.secretaries.secretaries.camera.event;

/**
 * 预览页删除了一张照片：照片的路径。
 */
public class PhotoDeleteEvent {
    private final String path;

    public PhotoDeleteEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
