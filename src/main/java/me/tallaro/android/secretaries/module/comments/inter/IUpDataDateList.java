/*
 * Asks the implementer to refresh its list after data changes.
 */
package me.tallaro.android.secretaries.module.comments.inter;

public interface IUpDataDateList {
    /**
     * 数据发生改变 刷新列表数据
     */
    void updateData();
}
