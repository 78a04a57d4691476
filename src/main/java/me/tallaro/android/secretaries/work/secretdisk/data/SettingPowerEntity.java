/*
 * Pairs a file id with a permission type value, set at construction and changeable through the
 * setters.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

public class SettingPowerEntity {
    private long id;//文件id
    private int fileReadType;//权限类型

    public SettingPowerEntity(long id, int fileReadType) {
        this.id = id;
        this.fileReadType = fileReadType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFileReadType() {
        return fileReadType;
    }

    public void setFileReadType(int fileReadType) {
        this.fileReadType = fileReadType;
    }
}
