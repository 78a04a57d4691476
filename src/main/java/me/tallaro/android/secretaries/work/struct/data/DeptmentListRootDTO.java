package me.tallaro.android.secretaries.work.struct.data;

/**
 * The answer to the company's top-level department list; departStyle says whether the company is organised in departments.
 */
public class DeptmentListRootDTO {

    private boolean departStyle;

    public boolean isDepartStyle() {
        return departStyle;
    }

    public void setDepartStyle(boolean departStyle) {
        this.departStyle = departStyle;
    }
}
