package me.tallaro.android.secretaries.work.notice.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for one notice.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class NoticeServiceDetailRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.notice.service.NoticeService.getNoticeDetail";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
