/*
 * Unchecked exception carrying a cancellation reason to onCancelled callbacks.
 */
package me.tallaro.android.secretaries.common.task;

public class CancelledException extends RuntimeException {

    public CancelledException(String message) {
        super(message);
    }
}
