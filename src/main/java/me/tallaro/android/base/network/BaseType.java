/*
 * Read-only envelope filled by a deserializer, since it has no setters. data is typed by T, as in
 * BaseType<ShareDataEntity> in BizRepoAPI.
 */
package me.tallaro.android.base.network;

import java.util.List;

/**
 * 网关返回的外层结构：ret 为 "错误码::说明" 列表，retType 大于 0 表示成功，data 为业务数据
 */
public class BaseType<T> {
    private List<String> ret;
    private int retType;
    private T data;

    public List<String> getRet() {
        return ret;
    }

    public int getRetType() {
        return retType;
    }

    public T getData() {
        return data;
    }
}
