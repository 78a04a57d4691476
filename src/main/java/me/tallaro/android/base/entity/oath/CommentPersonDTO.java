/*
 * Holds two lists of PersonEntity, partyA and partyB, the same element type OathDetailEntity uses
 * for its parties; both are returned as stored.
 */
package me.tallaro.android.base.entity.oath;

import java.util.List;

public class CommentPersonDTO {
    private List<me.tallaro.android.base.entity.oath.PersonEntity> partyA;
    private List<me.tallaro.android.base.entity.oath.PersonEntity> partyB;

    public List<me.tallaro.android.base.entity.oath.PersonEntity> getPartyA() {
        return partyA;
    }

    public List<me.tallaro.android.base.entity.oath.PersonEntity> getPartyB() {
        return partyB;
    }
}
