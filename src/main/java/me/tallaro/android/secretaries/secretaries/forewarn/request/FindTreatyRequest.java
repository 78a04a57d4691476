/*
 * Holds the single id of the treaty to fetch. The id is a long that stays 0 until setId is called,
 * and no value is checked.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按 id 读取一条约定的详情。
 */
public class FindTreatyRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.TreatyService.findTreaty";
    public static final String VERSION = "v1";
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
