package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for one idea with its pictures and attachments; API_NAME and VERSION select the remote call, the fields are sent with it.
 */
public class GetEdeasDetailsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.advice.service.AdviceService.getEdeasDetails";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
