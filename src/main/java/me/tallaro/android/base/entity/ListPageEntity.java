/*
 * Wraps a list of items under result, with no setter.
 */
package me.tallaro.android.base.entity;

import java.util.List;

/**
 * 分页列表：{"result": [...]}
 */
public class ListPageEntity<T> {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}
