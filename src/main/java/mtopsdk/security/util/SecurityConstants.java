/*
 * Shared string constants naming fields for app credentials, API calls, session, signing, device
 * and location data, plus one dotted action name.
 */
package mtopsdk.security.util;

public class SecurityConstants {
    public static final String KEY_EXTDATA="extdata";
    public static final String KEY_APPKEY="appKey";
    public static final String KEY_APPSECRET="appSecret";

    public static final String KEY_API="api";
    /**
     * The values are the literal key strings, so KEY_VERSION and KEY_TIME stand for the single
     * letters v and t.
     */
    public static final String KEY_VERSION="v";
    public static final String KEY_SID="sid";
    public static final String KEY_TIME="t";
    public static final String KEY_TTID="ttid";
    public static final String KEY_SIGN="sign";
    public static final String KEY_DATA="data";
    public static final String KEY_ECODE="ecode";
    public static final String KEY_TDID="tdid";
    public static final String KEY_DEVICEID="deviceId";
    public static final String KEY_IMEI="imei";
    public static final String KEY_IMSI="imsi";
    public static final String KEY_LAT="lat";
    public static final String KEY_LNG="lng";

    /**
     * Unlike the plain key names above, this value is a dotted, package-style name.
     */
    public static final String ACTION_APPKEY="me.tallaro.mtopsdk.security.appKey";
}
