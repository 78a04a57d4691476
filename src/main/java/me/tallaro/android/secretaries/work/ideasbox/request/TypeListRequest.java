/*
 * Request data object for an MTOP call, with the API name and version held as constants.
 */
package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TypeListRequest  implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.ZhimeClassifyService.list";
    public static final String VERSION = "v1";
    /**
     * Defaults to suggestType, so callers that never call setType still send that value.
     */
    private String type="suggestType";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
