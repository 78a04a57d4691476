/*
 * Carries one int, hotNumber, for the remote industry type lookup. This call sits under an
 * operation service rather than the address book service.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetIndustryTypesRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.service.IndustryTypeService.getIndustryTypes";
    public static final String VERSION = "v1";

    private int hotNumber;

    public int getHotNumber() {
        return hotNumber;
    }

    public void setHotNumber(int hotNumber) {
        this.hotNumber = hotNumber;
    }
}
