package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for one idea with its pictures and attachments.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class GetEdeasDetailsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.advice.service.AdviceService.getAdviceDetails";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
