package me.tallaro.android.secretaries.common;

import java.util.List;

/**
 * Receives the rows of a local query, or the error that stopped it.
 */
public interface DataCallback<T> {

    void success(List<T> data);

    void fail(Throwable e);
}
