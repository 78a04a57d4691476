package me.tallaro.android.secretaries.contact;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import standin.backend.BackendServer;

/** Signs a user up and in through the gateway calls the log-in screens send. */
final class ContactFlow {
    private ContactFlow() {
    }

    static void signIn(BackendServer server, String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassWd("abc12345");
        register.setSm(server.lastSmsCode(phone));
        send(register);
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd("abc12345");
        send(login);
    }

    /** Sends one call and runs the main thread until its answer arrived. */
    static void send(IMTOPDataObject request) throws Exception {
        final boolean[] done = new boolean[1];
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject out, String result) {
                done[0] = true;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject out, String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
