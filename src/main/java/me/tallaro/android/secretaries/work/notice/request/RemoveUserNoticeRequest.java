package me.tallaro.android.secretaries.work.notice.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for removing a notice from the user's list.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class RemoveUserNoticeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.notice.service.NoticeService.removeNotice";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
