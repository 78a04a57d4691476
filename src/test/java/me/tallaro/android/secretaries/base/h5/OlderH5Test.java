/*
 * Drives the older H5 screens under Robolectric. Each test builds an activity from an Intent and
 * calls the page's bridge object, registered on the WebView as "native", directly. It then idles
 * the main looper so posted work runs, and checks what the screen shows or the script the WebView
 * last evaluated. Tests that need server data first upload bytes or log in through BackendServer,
 * then poll with await until background work has finished. The helpers page, upload and await are
 * shared by the tests, and most tests turn analytics off before building any activity.
 */
package me.tallaro.android.secretaries.base.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.act.SelectedAddStaffsActivity;
import me.tallaro.android.secretaries.base.h5.act.SelectedManagerActivity;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.base.h5.entity.LeaderMembersEntity;
import me.tallaro.android.secretaries.common.CmWebActivity;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.ShowBigImageActivity;
import me.tallaro.android.secretaries.common.SimplePhotoViewActivity;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.common.util.ImageFileUtil;
import me.tallaro.android.secretaries.dialog.SelectSexDialog;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import standin.backend.BackendServer;

/**
 * In the older program: a web page opened with its title, the page's JS bridge (documents,
 * managers and staff, dialogs), and the web, PDF and photo viewers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderH5Test {

    /**
     * The title extra sets the header when the activity starts; a later setTitle through the
     * bridge replaces it.
     */
    @Test
    public void pageLoadsAndBridgeSetsTitle() {
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("title", "活动");
        intent.putExtra("web_url", "http://127.0.0.1/page.html");
        // setup() runs the create, start and resume steps, so the WebView has been told to load
        // web_url by the time it is looked up.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView web = (WebView) h5.findViewById(R.id.webView);
        // The shadow only records the last loadUrl argument; no page is fetched, so the check is
        // on the address alone.
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        TextView title = (TextView) h5.findViewById(R.id.tv_cm_title);
        assertEquals("活动", title.getText().toString());

        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).setTitle("报名");
        // Idling runs any work the bridge call posted to the main thread before the title is read
        // again.
        ShadowLooper.idleMainLooper();
        assertEquals("报名", title.getText().toString());
    }

    /** The photo viewer pages through the pictures from the chosen one; without any it says so. */
    @Test
    public void photoViewerOpensAtTheChosenPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoViewActivity.class);
        intent.putStringArrayListExtra(MultiPhotoViewActivity.EXTRA_IMAGE_URL,
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")));
        // Index 1 picks the second of the two addresses, so the pager is expected to open on b.jpg
        // rather than on page 0.
        intent.putExtra(MultiPhotoViewActivity.EXTRA_IMAGE_SELECT_INDEX, 1);
        MultiPhotoViewActivity viewer = Robolectric.buildActivity(MultiPhotoViewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        // The adapter holds one page per address passed in, here 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // With no image extras at all, the viewer is expected to finish itself during setup and
        // show the toast checked below.
        MultiPhotoViewActivity empty = Robolectric.buildActivity(MultiPhotoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiPhotoViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("无效的图片地址参数!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The page's bridge opens a document: the viewer fetches it from the server, caches it and shows
     * its size; the renderer's native library does not load here, so its error path closes the
     * loading dialog. Its "more" menu switches to full screen.
     */
    @Test
    public void readDocFetchesThePdfForTheViewer() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        // A minimal PDF byte sequence; its length is what the viewer must report, so a body of n
        // bytes gives the label "下载(nB)".
        byte[] pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes("UTF-8");
        // The upload returns the address the server hands back, and that address is what readDoc
        // receives.
        String url = upload("report.pdf", pdf);

        H5Activity h5 = page("http://127.0.0.1/page.html");
        WebView web = (WebView) h5.findViewById(R.id.webView);
        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).readDoc(url);
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed into a PdfActivity built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, next).setup().get();
        TextView size = (TextView) viewer.findViewById(R.id.tv_download);
        // The download and the failing render run in the background, so the test polls until the
        // loading dialog is no longer showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载(" + pdf.length + "B)", size.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached file sits in PDF_CACHE_DIR under the name Md5Util.toLong gives for the
        // address; comparing its bytes with the upload proves the download was stored unchanged.
        File cached = new File(PdfActivity.PDF_CACHE_DIR, Md5Util.toLong(url));
        assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));

        // more → full screen hides the bottom bar and offers the way back
        viewer.findViewById(R.id.tv_more).performClick();
        // The "more" menu is a PopupWindow, and the latest one the application shadow recorded is
        // the one just opened.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_full_screen).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_selected).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_cancel_full).getVisibility());
    }

    /** The page asks for managers: the company's members from the server are offered, the picked one goes back to the page. */
    @Test
    public void pageGetsThePickedManager() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        // This phone number is not signed in with anywhere else in this class, so the list below
        // holds just the two members added here.
        OlderSession.logIn(BackendServer.start(), "13700000042");
        for (String name : new String[]{"张经理", "李主管"}) {
            AddMemberRequest member = new AddMemberRequest();
            member.setRealName(name);
            // send must return true for each member, or the later count of 2 would not hold.
            assertTrue(OlderSession.send(member));
        }
        H5Activity h5 = page("http://127.0.0.1/page.html");
        WebView web = (WebView) h5.findViewById(R.id.webView);
        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).getUser("{\"type\":\"1\",\"list\":[]}");
        ShadowLooper.idleMainLooper();
        // getUser starts the picker for a result; the shadow keeps the request so the picker can
        // be built and its answer fed back.
        ShadowActivity.IntentForResult asked = shadowOf(h5).getNextStartedActivityForResult();
        SelectedManagerActivity managers = Robolectric.buildActivity(SelectedManagerActivity.class, asked.intent).setup().get();
        ListView list = (ListView) managers.findViewById(R.id.lv_contact);
        // Members come from the server asynchronously, so the test waits for both rows before
        // reading them.
        await(() -> list.getAdapter().getCount() >= 2);
        assertEquals(2, list.getAdapter().getCount());
        // Row order is not fixed, so the index of 李主管 is found: 0 if row 0 is 李主管, otherwise 1.
        int li = ((LeaderMembersEntity) list.getAdapter().getItem(0)).getRealName().equals("李主管") ? 0 : 1;
        ContactFlow.tapRow(list, li);
        ContactFlow.tap(managers.findViewById(R.id.btn_sure));
        ShadowLooper.idleMainLooper(); // lets the next click through
        assertTrue(managers.isFinishing());
        // receiveResult hands the picker's result code and intent to h5's onActivityResult, as the
        // system would on return.
        shadowOf(h5).receiveResult(asked.intent, shadowOf(managers).getResultCode(), shadowOf(managers).getResultIntent());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The script must call h5CallBack.setUser with only the picked member, so 张经理 must be
        // absent; passing script as the message shows it on failure.
        assertTrue(script, script.startsWith("h5CallBack.setUser(") && script.contains("李主管") && !script.contains("张经理"));
    }

    /** The page asks for staff: the members synced from the server are offered, found by their initials, the picked one goes back to the page. */
    @Test
    public void pageGetsThePickedStaff() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        OlderSession.logIn(BackendServer.start(), "13700000043");
        AddMemberRequest member = new AddMemberRequest();
        member.setRealName("王员工");
        assertTrue(OlderSession.send(member));
        // the company is synced as its screens do
        final boolean[] synced = new boolean[1];
        // The picker reads the synced company structure, so the sync must finish before the page
        // asks; a reported failure is rethrown as an AssertionError.
        StructManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess() {
                synced[0] = true;
            }

            @Override
            public void syncFail(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Polls up to 500 rounds, each sleeping 20 ms and advancing the main looper by 200 ms,
        // until syncSuccess has set the flag.
        for (int i = 0; i < 500 && !synced[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the sync looks every 200 ms
        }
        // Fails here if the sync did not report success within those rounds.
        assertTrue(synced[0]);

        H5Activity h5 = page("http://127.0.0.1/page.html");
        WebView web = (WebView) h5.findViewById(R.id.webView);
        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).getUser("{\"type\":\"0\",\"list\":[]}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(h5).getNextStartedActivityForResult();
        SelectedAddStaffsActivity staff = Robolectric.buildActivity(SelectedAddStaffsActivity.class, asked.intent).setup().get();
        ListView list = (ListView) staff.findViewById(R.id.lv_contact);
        // The list fills asynchronously, so it is polled until it has at least one row.
        await(() -> list.getAdapter().getCount() > 0);
        TextView search = (TextView) staff.findViewById(R.id.input_name);
        assertTrue(ContactFlow.tappable(search));
        // "wyg" is the initials of 王员工, so the filter is expected to narrow the list to that
        // single row.
        search.setText("wyg");
        assertEquals(1, list.getAdapter().getCount());
        // Scans for the row named 王员工 rather than assuming its index; after the filter it is found
        // at 0.
        int wang = 0;
        while (!((DeptmentMemberDTO) list.getAdapter().getItem(wang)).getRealName().equals("王员工")) wang++;
        ContactFlow.tapRow(list, wang);
        ContactFlow.tap(staff.findViewById(R.id.btn_sure));
        // Idling lets the picker set its result before the result code and intent are read.
        ShadowLooper.idleMainLooper();
        shadowOf(h5).receiveResult(asked.intent, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("h5CallBack.setUser(") && script.contains("王员工"));
    }

    /** The big picture viewer downloads the server's picture, keeps it and shows it. */
    @Test
    public void bigImageViewerShowsTheDownloadedPicture() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        // The launcher icon's raw bytes give a real PNG for the server to serve.
        byte[] png = RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.ic_launcher).readAllBytes();
        String url = upload("photo.png", png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class);
        intent.putExtra("remotepath", url);
        ShowBigImageActivity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        // The viewer shows a dialog while it downloads, and the test waits for it to close.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The downloaded picture is expected in the image directory under the name it was uploaded
        // with.
        assertArrayEquals(png, Files.readAllBytes(new File(ImageFileUtil.getInstance().getImageDir(), "photo.png").toPath()));
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image)).getDrawable();
        assertEquals(48, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    /** The simple photo viewer shows the picture at the given address. */
    @Test
    public void simplePhotoViewerShowsThePicture() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        String url = upload("simple.png", RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.ic_launcher).readAllBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePhotoViewActivity.class);
        intent.putExtra(SimplePhotoViewActivity.IMG_URL, url);
        SimplePhotoViewActivity viewer = Robolectric.buildActivity(SimplePhotoViewActivity.class, intent).setup().get();
        ImageView photo = (ImageView) viewer.findViewById(R.id.photo_view);
        // Glide loads the picture asynchronously, so the test polls until the view has a drawable.
        await(() -> photo.getDrawable() != null);
        // A GlideBitmapDrawable shows the image came through Glide and not from a placeholder
        // resource.
        assertTrue(photo.getDrawable() instanceof GlideBitmapDrawable);
    }

    /** The web viewer a system message opens loads its page without the title bar. */
    @Test
    public void webViewerLoadsThePage() {
        UMApplication.CONFIG_UM_ENABLE = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmWebActivity.class);
        intent.putExtra("web_url", "http://127.0.0.1/notice.html");
        // false asks for no title bar, which the last assertion checks as GONE.
        intent.putExtra("variable_has_title_bar", false);
        CmWebActivity web = Robolectric.buildActivity(CmWebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, web.getTitleBar().getVisibility());
    }

    /** The page asks for a gender: the dialog offers it and the chosen one goes back to the page. */
    @Test
    public void genderDialogAnswersThePage() {
        UMApplication.CONFIG_UM_ENABLE = false;
        H5Activity h5 = page("http://127.0.0.1/resume.html");
        WebView web = (WebView) h5.findViewById(R.id.webView);
        ((NativeImpl) shadowOf(web).getJavascriptInterface("native")).gender();
        // Idling lets the dialog's fragment transaction commit so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        SelectSexDialog dialog = (SelectSexDialog) h5.getSupportFragmentManager().findFragmentByTag("SelectSexDialog");
        // Choosing woman is expected to answer the page with '1' through h5CallBack.gender.
        dialog.getDialog().findViewById(R.id.tv_woman).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("h5CallBack.gender('1')", shadowOf(web).getLastEvaluatedJavascript());
        // After the choice the dialog must be dismissed and removed from the fragment manager.
        assertTrue(h5.getSupportFragmentManager().findFragmentByTag("SelectSexDialog") == null);
    }

    /**
     * Builds an H5Activity with only web_url set, so no title extra is given.
     */
    private static H5Activity page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("web_url", url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static String upload(String name, byte[] bytes) throws Exception {
        // POSTs the raw bytes to the server's upload endpoint, passing name in the query string
        // unencoded.
        HttpURLConnection upload = (HttpURLConnection) new URL(BackendServer.start().getBaseUrl()
                + "/gw/upload?name=" + name).openConnection();
        // Requesting output makes HttpURLConnection send a POST with the written bytes as the
        // body.
        upload.setDoOutput(true);
        upload.getOutputStream().write(bytes);
        // Reading the input stream completes the request; the reply's data.url field is the
        // address later used to fetch the file.
        return new JsonParser().parse(new InputStreamReader(upload.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling the main looper each round, about 10 s of
     * sleep in all; on timeout it returns quietly, so the caller's next assertion reports the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
