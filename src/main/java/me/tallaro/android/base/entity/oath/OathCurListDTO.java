/*
 * Wraps one list of OathCurListEntity rows under the name treatyList.
 */
package me.tallaro.android.base.entity.oath;

import java.util.List;

public class OathCurListDTO {
    private List<OathCurListEntity> treatyList;

    public List<OathCurListEntity> getTreatyList() {
        return treatyList;
    }
}
