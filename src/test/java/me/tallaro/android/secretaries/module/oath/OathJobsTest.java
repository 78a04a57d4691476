package me.tallaro.android.secretaries.module.oath;

import static me.tallaro.android.secretaries.module.letter.LetterFlow.click;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.clickText;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.intent;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.open;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.seed;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.started;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.texts;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.ShadowARouterClassUtils;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtPersonActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtSuccActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCurListActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathHistoryListActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathStartActivity;
import me.tallaro.android.secretaries.module.oath.acts.SelectAppraisePersonActivity;
import me.tallaro.android.secretaries.module.oath.helper.DraftStore;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;
import standin.backend.BackendServer;

/** Oaths: starting one, the current and past lists and a detail, appraising a party. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class OathJobsTest {
    private static final String SERVICE = "me.tallaro.zhime.treaty.service.TreatyLaunchService.";
    private static BackendServer backend;
    private UserEntity me;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        me = LetterFlow.signIn(backend);
        // ARouter keeps its tables in statics: bind them to this test's application again.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notInitialisedYet) {
            // the first start of the router in this run
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Route /oath/OathStartActivity: what is typed is kept as this user's draft; the parties to appraise. */
    @Test
    public void job3_startAnOathAndChooseWhoToAppraise() throws Exception {
        ARouter.getInstance().build("/oath/OathStartActivity").navigation();
        Activity start = open(OathStartActivity.class, started(OathStartActivity.class));
        ((InputLayoutRatingCompt) start.findViewById(R.id.il_appoint_title)).setText("合作开发协议");
        ((EditText) start.findViewById(R.id.edit_text)).setText("三月底前交付第一版");
        click(start.findViewById(R.id.btnSaveDraft));
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(DraftStore.getDraft(start, me.getId()).contains("合作开发协议"));

        seed(backend, SERVICE + "addPartyUser", "{\"treatyInfoId\":501,\"name\":\"王芳\",\"phone\":\"13800000002\",\"userId\":99}");
        final Activity choose = open(SelectAppraisePersonActivity.class, intent(SelectAppraisePersonActivity.class)
                .putExtra("extra_key_oath_id", 501L));
        waitUntil(() -> texts(choose).contains("王芳"));
        clickText(choose, "王芳");
        click(choose.findViewById(R.id.btnSure));
        Intent appraise = started(OathCommtPersonActivity.class);
        assertEquals("王芳", ((PersonEntity) appraise.getParcelableExtra("extra_key_person_entity")).getName());
        assertEquals(501L, appraise.getLongExtra("extra_key_oath_id", 0));
    }

    /** Route /oath/OathCurListActivity: the current oaths, one's detail, and the past oaths. */
    @Test
    public void job4_currentAndPastOathsAndADetail() throws Exception {
        seed(backend, SERVICE + "addTreaty", "{\"state\":3,\"title\":\"房屋租赁约定\",\"contents\":\"按月支付房租\","
                + "\"mainUserName\":\"李四\",\"startTime\":1767225600000,\"endTime\":1769904000000,"
                + "\"partyA\":[{\"name\":\"李四\",\"phone\":\"13800000001\"}],"
                + "\"partyB\":[{\"name\":\"王芳\",\"phone\":\"13800000002\"}]}");
        ARouter.getInstance().build("/oath/OathCurListActivity").navigation();
        final Activity list = open(OathCurListActivity.class, started(OathCurListActivity.class));
        waitUntil(() -> texts(list).contains("李四"));
        assertTrue(texts(list).contains("进行中"));

        clickText(list, "李四");
        final Activity detail = open(OathDetailActivity.class, started(OathDetailActivity.class));
        waitUntil(() -> texts(detail).contains("房屋租赁约定"));
        assertTrue(texts(detail).contains("按月支付房租"));
        assertTrue(texts(detail).contains("王芳"));

        click(list.findViewById(R.id.img_right_icon));
        final Activity history = open(OathHistoryListActivity.class, started(OathHistoryListActivity.class));
        waitUntil(() -> texts(history).contains("李四"));
    }

    /** The appraisal of a party: a label and words, stored at the server; then the thanks screen. */
    @Test
    public void job5_appraiseAPersonInAnOath() throws Exception {
        seed(backend, "me.tallaro.zhime.rating.client.RatingClientService.addScoreItem",
                "{\"targetType\":\"scoreItem_person\",\"title\":\"守信可靠\"}");
        PersonEntity person = new PersonEntity();
        person.setName("王芳");
        person.setUserId(99);
        final Activity appraise = open(OathCommtPersonActivity.class, intent(OathCommtPersonActivity.class)
                .putExtra("extra_key_person_entity", person).putExtra("extra_key_oath_id", 502L));
        waitUntil(() -> texts(appraise).contains("守信可靠"));
        ((EditText) appraise.findViewById(R.id.edit_text)).setText("按时完成了约定");
        // Words alone are not enough: a label must be chosen too.
        assertFalse(appraise.findViewById(R.id.btnSure).isEnabled());
        clickText(appraise, "守信可靠");
        assertTrue(appraise.findViewById(R.id.btnSure).isEnabled());
        click(appraise.findViewById(R.id.btnSure));
        waitUntil(() -> {
            for (JsonElement e : backend.stored("treaty")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("comment") && item.get("comment").getAsString().equals("按时完成了约定")) {
                    return item.get("treatyInfoId").getAsLong() == 502L && item.get("userName").getAsString().equals("王芳");
                }
            }
            return false;
        });
        Activity thanks = open(OathCommtSuccActivity.class, started(OathCommtSuccActivity.class));
        assertTrue(texts(thanks).contains("评价成功"));
    }
}
