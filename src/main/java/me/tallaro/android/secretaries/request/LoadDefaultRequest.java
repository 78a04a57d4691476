package me.tallaro.android.secretaries.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for a page the server keeps by type (0: the user protocol).
 */
public class LoadDefaultRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.client.sys.loadDefault";
    public static final String VERSION = "v1";

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
