/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the gateway client. It sends
 * each request to the backend over plain HTTP (see MtopBuilder) at the base URL given by the
 * system property "secretaries.api.url" when set (the backend stand-in sets it), else at the
 * domain that setMtopDomain gives for the environment mode. It keeps the session cookie the
 * backend sets at log-in and sends it with every later call.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.net.CookieManager;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.ProtocolEnum;

public class Mtop {
    public static final String URL_PROPERTY = "secretaries.api.url";

    private static Mtop instance;
    private static final String[] domains = new String[3];
    private final String ttid;
    private final CookieManager cookies = new CookieManager();
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private ProtocolEnum protocol = ProtocolEnum.HTTP;

    private Mtop(String ttid) {
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop(ttid);
        }
        return instance;
    }

    /** Which of the app's keys the online and the daily environment use: no keys sign calls here. */
    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
    }

    /** The gateway's host for the ONLINE, PREPARE and TEST environment modes. */
    public static void setMtopDomain(String onlineDomain, String preDomain, String dailyDomain) {
        domains[0] = onlineDomain;
        domains[1] = preDomain;
        domains[2] = dailyDomain;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        this.envMode = envMode;
        return this;
    }

    public Mtop globalProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid == null ? this.ttid : ttid);
    }

    public String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return protocol.getProtocol() + domains[envMode.ordinal()];
    }

    CookieManager getCookies() {
        return cookies;
    }
}
