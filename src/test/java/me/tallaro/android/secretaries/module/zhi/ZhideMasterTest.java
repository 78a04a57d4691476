package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterContainerActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterIntroEditActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;
import me.tallaro.android.secretaries.module.profile.frag.PublishArticleFrag;
import standin.backend.BackendServer;

/** Job 1: a master's home and its intro, and the master list. */
@RunWith(RobolectricTestRunner.class)
public class ZhideMasterTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void introEditIsSavedAndHandedBack() throws Exception {
        ZhiFlow.signIn(backend, "13600000001");
        // The master home opens the editor with the intro it shows.
        Intent intent = ZhiFlow.intent(MasterIntroEditActivity.class).putExtra("extra_content", "旧简介");
        final MasterIntroEditActivity edit = ZhiFlow.open(MasterIntroEditActivity.class, intent);
        EditText content = (EditText) edit.findViewById(R.id.edtContent);
        assertEquals("旧简介", content.getText().toString());

        content.setText("十年产品经理，专注职场成长");
        ZhiFlow.click(edit.findViewById(R.id.btnConfirm));
        ZhiFlow.await(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("十年产品经理，专注职场成长", shadowOf(edit).getResultIntent().getStringExtra("extra_content"));
        String stored = backend.stored("masterintro").toString();
        assertTrue(stored, stored.contains("十年产品经理，专注职场成长"));
    }

    @Test
    public void masterHomeShowsNameIntroAndPosts() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000007");
        ZhiFlow.call(backend, "me.tallaro.zhime.operation.client.MasterService.setMasterIntro", "{\"intro\":\"资深招聘官\"}");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"简历里最重要的一行\"}");
        // The profile tab opens the home of the signed-in master.
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("简历里最重要的一行"));
        String shown = ZhiFlow.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("13600000007") && shown.contains("资深招聘官") && shown.contains("全部知说(1)"));
    }

    @Test
    public void masterHomeSettlesWhenOpenedAgain() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000101");
        Intent intent = ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId());
        ZhiFlow.open(MasterHomeActivity.class, intent);
        // A second home on top: the looper goes idle (its offset listener no longer relays out every pass).
        final MasterHomeActivity again = ZhiFlow.open(MasterHomeActivity.class, intent);
        ZhiFlow.await(() -> ZhiFlow.texts(again.getWindow().getDecorView()).contains("13600000101"));
    }

    @Test
    public void channelStepOverTheMasterHomeSettles() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000102");
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("13600000102"));
        // Its publish button offers 发布文章 (a dialog window over the home: both lay out on the looper) ...
        ZhiFlow.click(home.findViewById(R.id.iv_publish));
        ZhiFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_article));
        // ... and the article editor (PublishArticleFrag) opens the channel step with the title and content.
        final PublishToChannelActivity channel = ZhiFlow.open(PublishToChannelActivity.class, ZhiFlow.intent(PublishToChannelActivity.class)
                .putExtra("publish_article_title", "求职心得").putExtra(PublishArticleFrag.PUBLISH_ARTICLE_CONTENT, "<p>正文</p>"));
        ZhiFlow.await(() -> ZhiFlow.texts(channel.getWindow().getDecorView()).contains("发布到频道"));
    }

    @Test
    public void masterArticleOpensFromTheHomeWithItsDateAndComments() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000103");
        String news = new JsonParser().parse(ZhiFlow.call(backend, "me.tallaro.zhime.operation.client.NewsService.publishNews",
                "{\"type\":\"news_zhide\",\"title\":\"面试官在想什么\",\"content\":\"<p>正文</p>\"}")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
        ZhiFlow.signIn(backend, "13600000104");
        for (String words : new String[]{"说得好", "受益匪浅"}) {
            ZhiFlow.call(backend, "me.tallaro.zhime.service.BizService.sendCommentV2",
                    "{\"goalId\":\"" + news + "\",\"goalType\":\"BIGNEWS\",\"content\":\"" + words + "\"}");
        }
        // A reader on the master's home swipes to its articles and taps the one listed.
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ((ViewPager) home.findViewById(R.id.main_vp_container)).setCurrentItem(1);
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("面试官在想什么"));
        View row = ZhiFlow.find(home.getWindow().getDecorView(), "面试官在想什么");
        while (!row.isClickable()) row = (View) row.getParent();
        ZhiFlow.click(row);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Long.parseLong(news), opened.getLongExtra("extra_key_master_id", 0));
        final Activity article = ZhiFlow.open(MasterArticleActivity.class, opened);
        ZhiFlow.await(() -> ZhiFlow.texts(article.getWindow().getDecorView()).contains("受益匪浅"));
        String shown = ZhiFlow.texts(article.getWindow().getDecorView());
        // its date, the newest comment first and the count of both on the comment button
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && shown.contains("写评论...\n2"));
    }

    @Test
    public void followedMasterIsListedAsFollowed() throws Exception {
        ZhiFlow.signIn(backend, "13600000105");
        ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":2}"); // the operator's approval
        ZhiFlow.signIn(backend, "13600000106");
        final MasterContainerActivity masters = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(masters.getWindow().getDecorView()).contains("13600000105"));
        View follow = masters.findViewById(R.id.tvAttention);
        assertTrue(follow.isShown() && follow.isEnabled() && follow.getWidth() > 0 && follow.getHeight() > 0 && "关注".equals(((TextView) follow).getText().toString()));
        ZhiFlow.click(follow);
        ZhiFlow.await(() -> backend.stored("attention").size() == 1);
        final MasterContainerActivity again = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(again.getWindow().getDecorView()).contains("已关注"));
    }

    @Test
    public void masterListOpensOnAllMasters() throws Exception {
        ZhiFlow.signIn(backend, "13600000008");
        final MasterContainerActivity masters = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(masters.getWindow().getDecorView()).contains("暂无大咖数据"));
        assertTrue(ZhiFlow.texts(masters.getWindow().getDecorView()).contains("全部大咖"));
    }
}
