package me.tallaro.android.secretaries.work.quota.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for the company's task index weight.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class UpdateTaskNumRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.quota.service.TaskQuotaService.updateTaskNum";
    public static final String VERSION = "v1";

    private long id;
    private int num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
