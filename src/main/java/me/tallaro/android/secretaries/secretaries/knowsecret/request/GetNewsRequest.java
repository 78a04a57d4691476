/*
 * Request body for reading one news item. API_NAME and VERSION identify the remote call. id is the
 * only parameter and defaults to 0 when it is not set.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按 id 读取一条知秘新闻。
 */
public class GetNewsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.ZhimeIndexService.getNews";
    public static final String VERSION = "v1";
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
