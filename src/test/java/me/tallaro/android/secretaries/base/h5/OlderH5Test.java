package me.tallaro.android.secretaries.base.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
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

    /** The photo viewer pages through the pictures from the chosen one; without any it says so. */
    @Test
    public void photoViewerOpensAtTheChosenPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoViewActivity.class);
        intent.putStringArrayListExtra(MultiPhotoViewActivity.EXTRA_IMAGE_URL,
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")));
        intent.putExtra(MultiPhotoViewActivity.EXTRA_IMAGE_SELECT_INDEX, 1);
        MultiPhotoViewActivity viewer = Robolectric.buildActivity(MultiPhotoViewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        MultiPhotoViewActivity empty = Robolectric.buildActivity(MultiPhotoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiPhotoViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("无效的图片地址参数!", ShadowToast.getTextOfLatestToast());
    }
}
