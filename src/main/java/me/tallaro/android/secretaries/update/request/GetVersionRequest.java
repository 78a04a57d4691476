package me.tallaro.android.secretaries.update.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the newest released version of the program.
 */
public class GetVersionRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.client.sys.getVersion";
    public static final String VERSION = "v1";
}
