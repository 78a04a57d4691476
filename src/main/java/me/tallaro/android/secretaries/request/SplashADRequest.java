/*
 * An MTOP request with no parameters that names the load-ad API and its version.
 */
package me.tallaro.android.secretaries.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SplashADRequest implements IMTOPDataObject{

    public static final String API_NAME = "me.tallaro.zhime.mtop.AdService.getLoadAd";
    public static final String VERSION = "v1";
}
