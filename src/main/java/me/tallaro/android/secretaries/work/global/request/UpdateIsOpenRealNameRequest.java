package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the updateIsOpenRealName service call. It carries an id and an isOpenRealName
 * flag, and API_NAME and VERSION identify the call.
 */
public class UpdateIsOpenRealNameRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.updateIsOpenRealName";
    public static final String VERSION = "v1";

    private long id;
    private boolean isOpenRealName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessors drop the field's is prefix: isOpenRealName and setOpenRealName.
     */
    public boolean isOpenRealName() {
        return isOpenRealName;
    }

    public void setOpenRealName(boolean openRealName) {
        isOpenRealName = openRealName;
    }
}
