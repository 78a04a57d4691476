/*
 * Contract for anything that can be cancelled and asked afterwards whether it was.
 */
package me.tallaro.android.secretaries.common.task;

public interface Cancelable {

    void cancel();

    boolean isCancelled();

}
