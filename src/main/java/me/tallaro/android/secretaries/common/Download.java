/*
 * Holds a callback interface whose success method carries no data.
 */
package me.tallaro.android.secretaries.common;

public class Download  {
    public interface LoadCallback {
        void success();
    }
}
