package me.tallaro.android.secretaries.entity;

/**
 * A web page's request to show or hide the loading dialog.
 */
public class ProgressDialogEntity {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
