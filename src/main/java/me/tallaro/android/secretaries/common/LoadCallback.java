package me.tallaro.android.secretaries.common;

import java.util.List;

/**
 * Async result callback carrying either an error or a list of results.
 */
public interface LoadCallback<T> {
    void fail(Throwable throwable);

    void success(List<T> list);
}
