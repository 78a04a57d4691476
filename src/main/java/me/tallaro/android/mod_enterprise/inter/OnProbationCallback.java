/*
 * One callback that receives the rating input layout it concerns.
 */
package me.tallaro.android.mod_enterprise.inter;

import me.tallaro.android.base.view.InputLayoutRatingCompt;

public interface OnProbationCallback {
    void probation(InputLayoutRatingCompt inputJobTimeIntern);
}
