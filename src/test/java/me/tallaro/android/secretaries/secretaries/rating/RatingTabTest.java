/*
 * Drives the rating flow in Robolectric against a BackendServer that is started once for the
 * class. MainActivity opens on tab index 3, whose RatingFragment leads to RatingHomeActivity, then
 * DefaultRatingActivity, then RatingActivity. Each screen is built from the Intent the previous
 * one recorded. send fills and submits a rating form, and it uses confirm to accept each picker
 * dialog. The second test then signs in as the rated user and reads the scores and evaluation
 * lists through evaluated and texts. Waits are bounded loops of idle, and tap asserts that a view
 * is tappable before clicking it.
 */
package me.tallaro.android.secretaries.secretaries.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.contact.friends.act.EvaluationActivity;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingHomeActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** The rating tab, its rating home with the default rating form, on to the default rating's topics and a rating sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class RatingTabTest {
    /**
     * All tests share this server; rating and sign-up records from earlier tests stay in it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void ratingTabLeadsToTheDefaultRatingForm() throws Exception {
        // These permissions are granted before MainActivity is built, so setting it up asks for
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001809");
        // Index 3 is the tab whose visible fragment is a RatingFragment, which the loop below
        // looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling the looper lets pending fragment transactions run so the tab's fragment is
        // attached and visible.
        ShadowLooper.idleMainLooper();
        RatingFragment tab = null;
        // Several fragments can be attached at once; only a visible RatingFragment is taken, and
        // if more than one matches, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RatingFragment && f.isVisible()) {
                tab = (RatingFragment) f;
            }
        }
        assertTrue("rating tab shown", tab != null);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        // The tab's list has five items right after setup, without any server wait.
        assertEquals(5, list.getAdapter().getItemCount());

        tap(tab.getView().findViewById(R.id.tv_start_rating));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(RatingHomeActivity.class.getName(), home.getComponent().getClassName());

        // The fields are set directly on each InputLayoutRating rather than typed; choosing
        // R.string.man for sex becomes isSex true on the entity.
        RatingHomeActivity rating = Robolectric.buildActivity(RatingHomeActivity.class, home).setup().get();
        ((InputLayoutRating) rating.findViewById(R.id.input_name)).setText("张三");
        ((InputLayoutRating) rating.findViewById(R.id.input_sex)).setText(R.string.man);
        ((InputLayoutRating) rating.findViewById(R.id.input_work_company)).setText("某公司");
        ((InputLayoutRating) rating.findViewById(R.id.input_department)).setText("工程师");
        ((InputLayoutRating) rating.findViewById(R.id.input_city)).setText("杭州");
        // btn_finish packs the entered fields into a RatingEntity under rating_entity and starts
        // DefaultRatingActivity with it.
        tap(rating.findViewById(R.id.btn_finish));
        Intent choose = shadowOf(rating).getNextStartedActivity();
        assertEquals(DefaultRatingActivity.class.getName(), choose.getComponent().getClassName());
        RatingEntity entity = choose.getParcelableExtra("rating_entity");
        assertEquals("张三", entity.getRatingName());
        assertTrue(entity.isSex());
        assertEquals("某公司", entity.getCompanyName());

        // the default rating lists the rating topics the server ships, with their items
        DefaultRatingActivity topics = Robolectric.buildActivity(DefaultRatingActivity.class, choose).setup().get();
        ListView rows = (ListView) topics.findViewById(R.id.lv_default_rating);
        // The topics come from the server, so the test waits up to 300 passes for the first row.
        for (int i = 0; i < 300 && rows.getChildCount() == 0; i++) idle();
        View row = rows.getChildAt(0);
        assertEquals("职场表现", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // rating oneself rates by the topic itself (no parent item)
        tap(topics.findViewById(R.id.ll_myself_evaluation));
        Intent self = shadowOf(topics).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), self.getComponent().getClassName());
        assertEquals("职场表现", ((RatingEntity) self.getParcelableExtra("rating_entity")).getRatingName());
        // Rating oneself passes the topic as the entity, with a parent id of 0.
        assertEquals(0L, ((RatingEntity) self.getParcelableExtra("rating_entity")).getRatingParentId());

        // rating by the topic's item: the form sent with a photo, its time, place, object and a tag is stored
        RecyclerView items = (RecyclerView) row.findViewById(R.id.recycler_view);
        for (int i = 0; i < 300 && items.getChildCount() == 0; i++) idle();
        tap(items.getChildAt(0));
        RatingActivity form = Robolectric.buildActivity(RatingActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        // With firstTag 1 and one tag, only tag child 1 is tapped, which the server stores as 负责.
        send(form, "李四", "交接文档很清楚", 1, 1);
        assertTrue("closed after rating", form.isFinishing());
        // Taking the element at size() - 1 skips ratings that earlier tests stored on the shared
        // server.
        JsonObject stored = server.stored("rating").get(server.stored("rating").size() - 1).getAsJsonObject(); // the latest
        assertEquals("李四", stored.get("reportName").getAsString());
        assertEquals("负责", stored.get("tags").getAsString());
    }

    /**
     * B (who made the company 鼎新科技) rates A twice from the tab naming A's phone: as A's company,
     * then naming another company. A's mine tab shows each kind's score; 企业职秘分 and 他人评价分
     * open A's evaluations with their totals, and 加深了解 lists each kind's own rating.
     */
    @Test
    public void ratingsShowOnTheRatedUsersEvaluations() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001821");
        SendSmsRequest sms = new SendSmsRequest(); // B signs up with the company it makes, as the registration screen does
        sms.setPhone("13900001822");
        OlderSession.send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone("13900001822");
        // Registration needs the code the server sent to that phone, which lastSmsCode reads back.
        register.setSm(server.lastSmsCode("13900001822"));
        register.setPassWd("secret");
        register.setEnterpriseName("鼎新科技");
        OlderSession.send(register);
        OlderSession.logIn(server, "13900001822");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 3)).setup().get();
        // B's own company with one tag, then another company with two tags; both ratings start at
        // tag 0.
        rate(main, "鼎新科技", "交接文档很清楚", 1);
        rate(main, "某公司", "乐于助人", 2);

        OlderSession.logIn(server, "13900001821");
        // This is built without extras, so it opens on its default tab; the tap below switches to
        // the mine tab.
        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 4 of my_tab_host is the mine tab.
        tap(((ViewGroup) mine.findViewById(R.id.my_tab_host)).getChildAt(4));
        // tv_secretaries_enterprise is absent until the mine tab's view is inflated, so it is
        // checked for null before its text is read.
        for (int i = 0; i < 300 && (mine.findViewById(R.id.tv_secretaries_enterprise) == null
                || !"2.0".equals(((TextView) mine.findViewById(R.id.tv_secretaries_enterprise)).getText().toString())); i++) idle();
        assertEquals("2.0", ((TextView) mine.findViewById(R.id.tv_secretaries_enterprise)).getText().toString()); // one tag and its text
        // The other score comes from the second rating, which was sent with two tags.
        assertEquals("3.0", ((TextView) mine.findViewById(R.id.tv_secretaries_other)).getText().toString());
        assertTrue(evaluated(mine, R.id.ll_secretaries_enterprise, "2.0").contains("鼎新科技"));
        // others is also the assertion message, so a failure prints the whole list.
        String others = evaluated(mine, R.id.ll_secretaries_other, "3.0");
        assertTrue(others, others.contains("乐于助人") && others.contains("工作认真") && !others.contains("交接文档很清楚"));
    }

    /**
     * From the rating tab: rates the user of the phone (13900001821) at the company, with the words
     * and that many tags.
     */
    private static void rate(MainActivity main, String company, String words, int tags) throws Exception {
        // tv_start_rating is looked up from the activity, which finds it inside the shown rating
        // tab.
        tap(main.findViewById(R.id.tv_start_rating));
        RatingHomeActivity rating = Robolectric.buildActivity(RatingHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((InputLayoutRating) rating.findViewById(R.id.input_sex)).setText(R.string.man);
        ((InputLayoutRating) rating.findViewById(R.id.input_phone)).setText("13900001821");
        ((InputLayoutRating) rating.findViewById(R.id.input_work_company)).setText(company);
        ((InputLayoutRating) rating.findViewById(R.id.input_department)).setText("工程师");
        ((InputLayoutRating) rating.findViewById(R.id.input_city)).setText("杭州");
        tap(rating.findViewById(R.id.btn_finish));
        DefaultRatingActivity topics = Robolectric.buildActivity(DefaultRatingActivity.class, shadowOf(rating).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) topics.findViewById(R.id.lv_default_rating);
        for (int i = 0; i < 300 && rows.getChildCount() == 0; i++) idle();
        RecyclerView items = (RecyclerView) rows.getChildAt(0).findViewById(R.id.recycler_view);
        for (int i = 0; i < 300 && items.getChildCount() == 0; i++) idle();
        // Always the first item of the first topic.
        tap(items.getChildAt(0));
        RatingActivity form = Robolectric.buildActivity(RatingActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        send(form, "张三", words, 0, tags);
        // The toast confirms that the server accepted the rating, which send alone does not check.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the mine tab's score row: its evaluation shows the total, and 加深了解's list is returned as shown. */
    private static String evaluated(MainActivity main, int row, String total) throws Exception {
        // The score row can lie below the visible area, and tap requires it to be inside the
        // window.
        tap(ContactFlow.scrolledTo(main.findViewById(row)));
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView score = (TextView) evaluation.findViewById(R.id.tv_score);
        // The total loads asynchronously, so the test polls until the text equals the expected
        // total.
        for (int i = 0; i < 300 && !total.equals(score.getText().toString()); i++) idle();
        assertEquals(total, score.getText().toString());
        tap(evaluation.findViewById(R.id.btn_deepen_understanding));
        Intent next = shadowOf(evaluation).getNextStartedActivity();
        // The next screen's class is resolved from the Intent's component name, so the helper
        // works with whatever activity 加深了解 starts.
        android.app.Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), next).setup().get();
        String rows = "";
        // The loop runs while the texts contain neither marker: 工作认真 appears in the other list and
        // 鼎新科技 in the enterprise list. The assignment inside the condition keeps the last read for
        // the return.
        for (int i = 0; i < 300 && !(rows = texts(list.getWindow().getDecorView())).contains("工作认真") && !rows.contains("鼎新科技"); i++) idle();
        return rows;
    }

    /**
     * Fills the rating form as a user does (a photo, the time and area picked, the place, the object,
     * the words, the tags from the first given on) and sends it; waits until the form closes.
     */
    private static void send(RatingActivity form, String object, String words, int firstTag, int tags) throws Exception {
        // The photo is added to the form's upload list before any other field.
        OlderSession.pickPhoto((RecyclerView) form.findViewById(R.id.rv_upload_img));
        tap(form.findViewById(R.id.input_time));
        // The time picker is accepted with its preset value.
        confirm(form.getSupportFragmentManager());
        // the area table the program fills at its start from the area file the server names
        for (int i = 0; i < 300 && SecretariesApp.getInstance().getDaoSession().getAreaEntityDao().count() == 0; i++) idle();
        // Opened only after the area table has rows, since the address picker offers areas from
        // it.
        tap(form.findViewById(R.id.input_address));
        confirm(form.getSupportFragmentManager());
        ((InputLayout) form.findViewById(R.id.input_address_detail)).setText("文一西路1号");
        ((InputLayout) form.findViewById(R.id.input_object)).setText(object);
        ((InputLayout) form.findViewById(R.id.in_appoint_detail_describe)).setText(words);
        // Taps tag children firstTag through firstTag + tags - 1; for example, firstTag 0 with
        // tags 2 taps children 0 and 1.
        for (int i = firstTag; i < firstTag + tags; i++) tap(((ViewGroup) form.findViewById(R.id.list_character)).getChildAt(i));
        // The send button is scrolled into the window first so that it passes tap's check.
        tap(ContactFlow.scrolledTo(form.findViewById(R.id.btn_sure_issue)));
        // Sending waits longer than other steps: up to 500 passes, about 5 s of sleeps.
        for (int i = 0; i < 500 && !form.isFinishing(); i++) idle();
    }

    /** A user's tap: only on a view that shows, with a size, is enabled and lies inside the window. */
    private static void tap(View view) {
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
    }

    /** The texts a view tree shows, a list's rows as its adapter makes them. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // ListView is tested before ViewGroup because it is one. Its rows are built through the
        // adapter with no convertView, so rows that are not laid out are included too.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        return sb.toString();
    }

    /** Confirms the picker dialog the form opened. */
    private static void confirm(FragmentManager manager) throws InterruptedException {
        DialogFragment dialog = null;
        // Polls up to 300 passes for a showing DialogFragment; if several are showing, the last
        // one in the list is taken.
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle();
            for (Fragment f : manager.getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) dialog = (DialogFragment) f;
            }
        }
        // btn_confirm is looked up in the dialog's own window, not in the activity.
        tap(dialog.getDialog().findViewById(R.id.btn_confirm));
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        // Same idle as in the other tests: a 10 ms sleep, then the main looper is drained.
        ShadowLooper.idleMainLooper();
    }
}
