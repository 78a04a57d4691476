/*
 * Two callbacks, each handed the tapped field; OfferInfoView fires them for the entry time and the
 * company address rows.
 */
package me.tallaro.android.mod_enterprise.inter;

import me.tallaro.android.base.view.InputLayoutRatingCompt;

public interface OnTimeAddressCallback {
    void selectTime(InputLayoutRatingCompt inputLayoutRatingCompt);

    void selectAddress(InputLayoutRatingCompt inputLayoutRatingCompt);
}
