package me.tallaro.android.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.CookieManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.utils.ContextHolder;
import standin.backend.BackendServer;

/** Choosing the industry of a job objective from the list the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectIndustryActivityTest {

    @Test
    public void industryFromTheServerIsReturned() throws Exception {
        BackendServer backend = BackendServer.start();
        // A signed-in user (what the operators keep at the server is added in a session).
        String phone = "13600000077";
        call(backend, "me.tallaro.zhime.mtop.IdentifyingCodeService.sendSms", "{\"phone\":\"" + phone + "\"}");
        call(backend, "me.tallaro.zhime.mtop.LoginService.register", "{\"phone\":\"" + phone
                + "\",\"passWd\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(phone) + "\"}");
        CookieManager.getInstance().setCookie(backend.getBaseUrl() + "/", "sid=" + sid);
        call(backend, "me.tallaro.zhime.operation.service.IndustryTypeService.addIndustryTypes", "{\"name\":\"互联网\",\"industryTypes\":[{\"id\":11,\"industryName\":\"软件\"},"
                + "{\"id\":12,\"industryName\":\"电子商务\"}]}");
        // What the application does at start.
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().init(app);
        ApiService.getInstance().init(app);

        SelectIndustryActivity activity = Robolectric.setupActivity(SelectIndustryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_industry);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("互联网", list.getAdapter().getItem(0));
        assertTrue(list.getAdapter().getItem(2) instanceof GetIndustryTypesEntity);

        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GetIndustryTypesEntity industry = shadowOf(activity).getResultIntent().getParcelableExtra("industry_entity");
        assertEquals("电子商务", industry.getIndustryName());
        assertEquals(12, industry.getId());
    }

    private static String sid;

    /** A call to the stand-in from beside the program, in the session it opened. */
    private static String call(BackendServer backend, String api, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/mtop/" + api + "/1.0").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String cookie = c.getHeaderField("Set-Cookie");
        if (cookie != null && cookie.startsWith("sid=")) sid = cookie.substring(4, cookie.indexOf(';'));
        StringBuilder sb = new StringBuilder();
        try (InputStream in = c.getInputStream()) {
            int b;
            while ((b = in.read()) != -1) sb.append((char) b);
        }
        return sb.toString();
    }
}
