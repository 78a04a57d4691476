package me.tallaro.android.secretaries.message.data;

/**
 * An answer that only says whether the call succeeded.
 */
public class BooleanDTO {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
