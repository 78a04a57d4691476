/*
 * Wraps one response value under result.
 */
package me.tallaro.android.base.entity;

/**
 * 业务结果包装：{"result": ...}
 */
public class ResultEntity<T> {
    private T result;

    public T getResult() {
        return result;
    }

    /**
     * True only when result is a Boolean equal to true; a null or non-Boolean result gives false.
     */
    public boolean isResult() {
        return Boolean.TRUE.equals(result);
    }
}
