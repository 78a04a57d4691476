package me.tallaro.android.secretaries.login.mtop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends one request object through the MTOP gateway and hands the answer to the callback (the
 * gateway calls back on the main thread): success gets the JSON text of the response's data, error gets its code and message.
 * An expired session is also told to the login-state receivers as a logout.
 */
public class MtopRequestSender {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void send(IMTOPDataObject request, MtopInfoCallback callback) {
        send(request, callback, false);
    }

    public static void sendRequest(IMTOPDataObject request, MtopInfoCallback callback) {
        send(request, callback, false);
    }

    /**
     * @param stickyLogout when the session turns out expired, the logout broadcast is sticky
     */
    public static void send(final IMTOPDataObject request, final MtopInfoCallback callback, final boolean stickyLogout) {
        Mtop.instance(sContext, Constant.TTID)
                .build(request, Constant.TTID)
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent event, Object context) {
                        deliver(request, event.getMtopResponse(), callback, stickyLogout);
                    }
                })
                .asyncRequest();
    }

    private static void deliver(IMTOPDataObject request, MtopResponse response, MtopInfoCallback callback, boolean stickyLogout) {
        if (callback == null) {
            return;
        }
        try {
            if (response != null && response.isApiSuccess()) {
                JSONObject data = response.getDataJsonObject();
                callback.success(response, request, data == null ? null : data.toString());
            } else {
                if (response != null && response.isSessionInvalid() && sContext != null) {
                    Intent intent = new Intent("huha.me.login.state.action.Logout");
                    intent.putExtra("logout_sticky", stickyLogout);
                    LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
                }
                callback.error(response, request,
                        response == null ? null : response.getRetCode(),
                        response == null ? null : response.getRetMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
