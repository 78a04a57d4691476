/*
 * Wraps a list of CirclesEntity under the single property result, which stays null until setResult
 * is called.
 */
package me.tallaro.android.secretaries.secretaries.moments.data;

import java.util.List;

public class CirclesListEntity {
    private List<CirclesEntity> result;

    public List<CirclesEntity> getResult() {
        return result;
    }

    public void setResult(List<CirclesEntity> result) {
        this.result = result;
    }
}
