package me.tallaro.android.secretaries.base.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;

/** Job 3 of the older program: a web page opened with its title, and the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderH5Test {

    @Test
    public void pageLoadsAndBridgeSetsTitle() {
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("title", "活动");
        intent.putExtra("web_url", "http://127.0.0.1/page.html");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView web = (WebView) h5.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        TextView title = (TextView) h5.findViewById(R.id.tv_cm_title);
        assertEquals("活动", title.getText().toString());

        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).setTitle("报名");
        ShadowLooper.idleMainLooper();
        assertEquals("报名", title.getText().toString());
    }
}
