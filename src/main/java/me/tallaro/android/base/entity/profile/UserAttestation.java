/*
 * Carries identity attestation data: a name, an ID card number and references to front and back
 * card pictures, each readable through a getter and none settable.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class UserAttestation {
    private String name;
    private String idCardNumber;
    private String idCardPicFront;
    private String idCardPicBack;

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardPicFront() {
        return idCardPicFront;
    }

    public String getIdCardPicBack() {
        return idCardPicBack;
    }
}
