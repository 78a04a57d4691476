/*
 * Drives the comment screens end to end under Robolectric against one BackendServer started per
 * class, checking what each screen shows and what the server stored. Every test starts as a
 * freshly registered user, because the @Before method registers a new phone number each time. A
 * test either seeds data through the comment repository and then opens a screen, or acts on a
 * screen and reads the server's stored records back. Screens are opened directly by intent, and
 * Flow's helpers tap views and wait for the asynchronous server answers by idling the main looper.
 */
package me.tallaro.android.secretaries.module.comments;

import static me.tallaro.android.secretaries.module.comments.Flow.click;
import static me.tallaro.android.secretaries.module.comments.Flow.intent;
import static me.tallaro.android.secretaries.module.comments.Flow.open;
import static me.tallaro.android.secretaries.module.comments.Flow.texts;
import static me.tallaro.android.secretaries.module.comments.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsHomeActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsListV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.CompanyCommentsActivity;
import me.tallaro.android.secretaries.module.comments.acts.LifeCommentsActivity;
import me.tallaro.android.secretaries.module.comments.acts.PublishCommentsActivity;
import me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.square.SquareConstant;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import standin.backend.BackendServer;

/** Company and life comments: the lists, the detail, publishing and the current position. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {
    /**
     * Shared by all tests in the class, so stored records pile up across tests; assertions
     * therefore read the last stored entry rather than the first.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        // Started once in @BeforeClass, so every test in the class talks to the same server and
        // sees what earlier tests left there.
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // Each call registers a new user, because Flow bumps its phone counter; this prefix
        // differs from the one ContactJobsTest uses, so the numbers never collide.
        Flow.signIn(backend, "1371000");
    }

    /** Route /comments/CommentsHomeActivity: the five kinds of comments, each a tab. */
    @Test
    public void homeShowsTheCommentTabsAndTheCompanyListStartsEmpty() throws Exception {
        Activity home = open(CommentsHomeActivity.class, intent(CommentsHomeActivity.class));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        // The first and last tab labels are checked by their text, so relabelling either tab
        // breaks this assertion.
        assertEquals(5, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(4).getText().toString());

        // The company page opens all its comments with the company's id and rating type 2.
        final Activity list = open(CommentsListV2Activity.class, intent(CommentsListV2Activity.class)
                .putExtra("extra_user_id", 9L).putExtra("extra_rating_type", 2));
        // The list loads from the server asynchronously, so the empty-state text only appears once
        // the server's empty answer has arrived and been bound.
        waitUntil(() -> texts(list).contains("暂无默评内容"));
        assertTrue(texts(list).contains("全部默评"));
    }

    /** The home's hot tab lists what was published, with its author. */
    @Test
    public void homeListsAPublishedComment() throws Exception {
        // Seeds a rating through the repository instead of the publish screen, with rating type 2
        // as the company list uses; Flow.await blocks until the server answers or fails.
        Flow.await(RepoProvider.getInstance().getCommentRepo().saveRatingV2("{\"content\":\"食堂饭菜不错\",\"userId\":8}", 2));
        final Activity home = open(CommentsHomeActivity.class, intent(CommentsHomeActivity.class));
        waitUntil(() -> texts(home).contains("食堂饭菜不错"));
        // The row is expected to name the signed-in user as author, not anything taken from the
        // userId in the JSON.
        assertTrue(texts(home).contains(UserManager.getInstance().getNickName()));
    }

    /** The company page's publish button: the comment goes to the server with its rating type. */
    @Test
    public void publishedCommentIsStoredAndItsDetailOpens() throws Exception {
        final Activity publish = open(PublishCommentsActivity.class, intent(PublishCommentsActivity.class)
                .putExtra("extra_user_id", 7L).putExtra("extra_rating_type", 2));
        EditText content = (EditText) publish.findViewById(R.id.edt_content);
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)); // the send bar shows on a tap
        content.setText("团队氛围很好");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // and is laid out before the next tap
        click(publish.findViewById(R.id.btn_submit));
        // The publish screen finishes once its save is done, so isFinishing marks that the server
        // has the rating.
        waitUntil(publish::isFinishing);

        // The server keeps ratings in the order they were stored, so the last entry is this test's
        // rating even after earlier tests stored others.
        JsonArray stored = backend.stored("rating");
        JsonObject rating = stored.get(stored.size() - 1).getAsJsonObject();
        // The rating type is stored as rate, while the form's fields sit under raw; userId comes
        // from the extra_user_id of 7.
        assertEquals(2, rating.get("rate").getAsInt());
        assertEquals("团队氛围很好", rating.getAsJsonObject("raw").get("content").getAsString());
        assertEquals(7, rating.getAsJsonObject("raw").get("userId").getAsLong());

        // The company's list shows it; a row opens the detail with the comment's id.
        final Activity list = open(CommentsListV2Activity.class, intent(CommentsListV2Activity.class)
                .putExtra("extra_user_id", 7L).putExtra("extra_rating_type", 2));
        waitUntil(() -> texts(list).contains("团队氛围很好"));
        // The V2 detail takes the rating's own id under extra_user_id, the same key the list uses
        // for the company id.
        final Activity detail = open(CommentsDetailV2Activity.class, intent(CommentsDetailV2Activity.class)
                .putExtra("extra_user_id", rating.get("id").getAsLong()));
        waitUntil(() -> texts(detail).contains("团队氛围很好"));
        assertTrue(texts(detail).contains("默评详情"));
    }

    /** The position chooser offers "do not show" first and hands the chosen place back. */
    @Test
    public void currentPositionNotShownIsHandedBack() {
        SelectCurrentPositionActivity select = open(SelectCurrentPositionActivity.class, intent(SelectCurrentPositionActivity.class));
        ListView list = (ListView) select.findViewById(R.id.list_view);
        // Item 0 must be the do-not-show entry, and it is recognised only by its city field.
        assertEquals("不显示位置", ((AddressEntity) list.getAdapter().getItem(0)).getCity());
        // getChildAt(0) exists only because setup() laid the list out; click also needs that row
        // to have a size and lie inside the window.
        click(list.getChildAt(0));
        assertTrue(select.isFinishing());
        // The choice travels back as a Parcelable AddressEntity under address_detail, together
        // with RESULT_OK.
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("不显示位置", ((AddressEntity) result.getParcelableExtra("address_detail")).getCity());
    }

    /** Routes /comment/CompanyCommentsActivity and /comment/LifeCommentsActivity: the two forms. */
    @Test
    public void companyAndLifeCommentFormsOpen() {
        // Only the forms' labels are checked; neither form calls the server here, so no waitUntil
        // is needed.
        Activity company = open(CompanyCommentsActivity.class, intent(CompanyCommentsActivity.class));
        assertTrue(texts(company).contains("评价公司"));
        assertTrue(texts(company).contains("发表") && texts(company).contains("公司名称"));
        Activity life = open(LifeCommentsActivity.class, intent(LifeCommentsActivity.class));
        assertTrue(texts(life).contains("评价生活") && texts(life).contains("工作城市"));
    }

    /** Route /comments/CommentsDetailActivity: liking and commenting reach the server. */
    @Test
    public void detailLikeAndCommentReachTheServer() throws Exception {
        // Rating type 1 here, unlike the 2 of the company tests; the id is read back from the
        // server's last stored rating because the save's result is not used.
        Flow.await(RepoProvider.getInstance().getCommentRepo().saveRatingV2("{\"content\":\"加班多\"}", 1));
        JsonArray ratings = backend.stored("rating");
        long id = ratings.get(ratings.size() - 1).getAsJsonObject().get("id").getAsLong();
        // The older detail takes the id under comments_id rather than extra_user_id.
        final Activity detail = open(CommentsDetailActivity.class, intent(CommentsDetailActivity.class).putExtra("comments_id", id));
        waitUntil(() -> texts(detail).contains("加班多")); // the like names the comment the detail loaded

        click(detail.findViewById(R.id.ivTranspond));
        // Matches the like whose action field is the rating id as a quoted string; for id 12 the
        // JSON text must contain "action":"12".
        waitUntil(() -> backend.stored("ratingfabulous").toString().contains("\"action\":\"" + id + "\""));
        JsonArray likes = backend.stored("ratingfabulous");
        // Checked again on the newest like, so a match in an older like from another test cannot
        // pass the test alone.
        assertEquals(String.valueOf(id), likes.get(likes.size() - 1).getAsJsonObject().get("action").getAsString());

        // The reply bar is tapped first so the input and tv_submit become tappable; click throws
        // if tv_submit is not shown.
        click(detail.findViewById(R.id.reply_bottom).findViewById(R.id.tvContent));
        ((EditText) detail.findViewById(R.id.et_content)).setText("同感");
        click(detail.findViewById(R.id.tv_submit));
        waitUntil(() -> backend.stored("ratingcomment").toString().contains("同感"));
        JsonArray comments = backend.stored("ratingcomment");
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject().getAsJsonObject("raw");
        assertEquals("同感", comment.get("content").getAsString());
        // The comment points back to its rating through ratingId, which must equal the id the
        // detail was opened with.
        assertEquals(id, comment.get("ratingId").getAsLong());

        // The detail lists the comment; its reply button replies to it, and the detail shows the reply under it.
        waitUntil(() -> scrolledDown(detail).contains("全部评论（1）") && texts(detail).contains("同感"));
        // ivComments is the reply button on the listed comment; it has to be shown before it is
        // scrolled into view and tapped.
        assertTrue(detail.findViewById(R.id.ivComments).isShown());
        AppFlow.scrollIntoView(detail.findViewById(R.id.ivComments)); // the list scrolls on to the comment's reply button
        // The same input and submit button are reused, now aimed at the comment, so the server
        // stores a ratingreply instead of a ratingcomment.
        click(detail.findViewById(R.id.ivComments));
        ((EditText) detail.findViewById(R.id.et_content)).setText("我也觉得");
        click(detail.findViewById(R.id.tv_submit));
        waitUntil(() -> backend.stored("ratingreply").toString().contains("我也觉得"));
        // A fresh detail activity reloads from the server, so seeing the reply there proves it was
        // stored, not just added to the open screen.
        final Activity again = open(CommentsDetailActivity.class, intent(CommentsDetailActivity.class).putExtra("comments_id", id));
        waitUntil(() -> scrolledDown(again).contains("我也觉得"));
    }

    /** A person's page: its owner switches ratings (默评) on; another user then rates the person from the page and sees the rating there. */
    @Test
    public void ownerOpensRatingsAndAnotherRatesFromThePage() throws Exception {
        // A new owner is registered, and the page intent below is built from this owner's id and
        // reused for both sessions.
        UserEntity owner = Flow.signIn(backend, "1371000");
        Intent page = intent(UserDetailV2Activity.class).putExtra(UserDetailV2Activity.GOAL_ID, owner.getId())
                .putExtra(UserDetailV2Activity.GOAL_TYPE, SquareConstant.GoalType.PERSON);
        final Activity own = open(UserDetailV2Activity.class, page);
        // A new user's ratings start closed, so the page must show the closed text before the
        // switch is tapped.
        waitUntil(() -> texts(own).contains("已关闭默评"));
        click(own.findViewById(R.id.switch_compat));
        waitUntil(() -> texts(own).contains("已开启默评"));

        // Signing in again registers a different user, so the same page intent now shows the
        // owner's page as someone else sees it.
        Flow.signIn(backend, "1371000");
        final Activity other = open(UserDetailV2Activity.class, page);
        // The go-comment button must be shown and the page must show no ratings yet before the
        // tap.
        waitUntil(() -> other.findViewById(R.id.tv_go_comment).isShown() && texts(other).contains("暂无默评"));
        click(other.findViewById(R.id.tv_go_comment));
        // The page starts the publish screen itself; nextStarted hands over that intent with its
        // extras, so the rating is aimed at the owner.
        final Activity publish = open(PublishCommentsActivity.class, Flow.nextStarted());
        EditText content = (EditText) publish.findViewById(R.id.edt_content);
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)); // the send bar shows on a tap
        content.setText("做事踏实可靠");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // and is laid out before the next tap
        click(publish.findViewById(R.id.btn_submit));
        waitUntil(publish::isFinishing);
        // Reopening the page loads the ratings again, and they now hold the one just published.
        final Activity again = open(UserDetailV2Activity.class, page);
        waitUntil(() -> texts(again).contains("做事踏实可靠"));
    }

    /** What the detail shows once the user scrolled to its end. */
    private static String scrolledDown(Activity detail) {
        RecyclerView list = ((LoadMoreRecyclerViewContainer) detail.findViewById(R.id.load_more_container)).getRecyclerView();
        // RecyclerView only creates views for rows near the scroll position, so texts() would miss
        // the bottom rows; with 3 items this scrolls to position 2, and the idle lets the layout
        // pass bind them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return texts(detail);
    }
}
