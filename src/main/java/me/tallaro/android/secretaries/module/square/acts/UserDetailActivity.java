/*
 * Shows one user's profile page: a collapsing header with logo, background, display name and three
 * counters above a three-page pager. The user id comes from the launching intent and is compared
 * with the logged-in id, which decides whether profile-change events and activity results refresh
 * the header. The page registers with EventBus in init and unregisters in onDestroy. The name
 * shown is the remark when there is one, otherwise the nickname, and both are kept so the remark
 * screen can be handed them. A toolbar menu offers remarking or deleting the friend, and a
 * successful deletion closes the page.
 */
package me.tallaro.android.secretaries.module.square.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.entity.square.UserDetailEntity;
import me.tallaro.android.base.event.ChageUserHeadEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.ContactDeletedEvent;
import me.tallaro.android.secretaries.module.contact.event.ContactRemarkedEvent;
import me.tallaro.android.secretaries.module.contact.acts.RemarkFriendActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingPersonInfoActivity;
import me.tallaro.android.secretaries.module.square.adapter.ViewPagerAdapter;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:用户信息activity
 */
@Route(path = "/circle/square/UserDetailActivity")
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String COMPANY = "COMPANY";
    public static final String PERSON = "PERSON";
    /**
     * Key of the long user id read in init and forwarded unchanged to the remark screen.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";
    public static final String EXTRA_KEY_GOALTYPE = "extra_key_goaltype";

    private ImageView ivLogo;
    private ImageView ivBgLogo;
    private TextView tvName;
    private AutoRelativeLayout head_layout;
    private CoordinatorLayout root_layout;
    private SimpleToolbar mToolbar;
    /**
     * Index i of both arrays matches pager page i (0 attention, 1 fans, 2 topics); chage and
     * onClick depend on this order.
     */
    private TextView[] tvNumbers = new TextView[3];
    private TextView[] tvExplains = new TextView[3];

    private ViewPager main_vp_container;
    /**
     * Defaults to 0 when the intent carries no id; compared with the logged-in id before
     * own-profile refreshes apply.
     */
    private long mUserId;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private ImageView ivRight;//右上角button
    private TextView tvRightText;

    /**
     * Both start as empty strings until initData or an event sets them, so the name can fall back
     * from remark to nickname.
     */
    private String nickName = "";
    private String remark = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The id is read before registration, so no event handler compares against the default
        // value when the extra is present.
        mUserId = getIntent().getLongExtra(EXTRA_KEY_ID, 0);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the default bus from holding this finished activity and delivering
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from the logged-in user's profile when this page shows that user; another user's
     * page keeps what it shows. The nickname then replaces any remark in the name field.
     */
    @Subscribe
    public void onMessageEvent(ChageUserHeadEvent chageuserheadevent) {
        if (mUserId != UserManager.getInstance().getId()) {
            return;
        }
        ImageLoader.loadLogo(ivLogo, UserManager.getInstance().getLogo());
        ImageLoader.loadBackground(ivBgLogo, UserManager.getInstance().getLogo());
        nickName = UserManager.getInstance().getNickName();
        tvName.setText(nickName);
    }

    /**
     * Only a remark for the user shown here is applied, and it replaces the displayed name; an
     * empty remark shows the nickname instead.
     */
    @Subscribe
    public void onMessageEvent(ContactRemarkedEvent event) {
        if (event != null && event.getUserId() == mUserId) {
            remark = event.getRemark();
            tvName.setText(TextUtils.isEmpty(remark) ? nickName : remark);
        }

    }

    private void initView() {
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (SimpleToolbar) findViewById(R.id.toolbar);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivBgLogo = (ImageView) findViewById(R.id.iv_bg_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivRight = (ImageView) findViewById(R.id.txt_right_title);
        tvRightText = (TextView) findViewById(R.id.tvRightText);

        setSupportActionBar(mToolbar);
        // The up arrow is turned off because the toolbar draws its own back image, and onClick
        // handles that image by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        head_layout = (AutoRelativeLayout) findViewById(R.id.head_layout);
        root_layout = (CoordinatorLayout) findViewById(R.id.root_layout);

        tvNumbers[0] = (TextView) findViewById(R.id.tv_attention);
        tvExplains[0] = (TextView) findViewById(R.id.tv_attention_explain);
        tvNumbers[1] = (TextView) findViewById(R.id.tv_fans);
        tvExplains[1] = (TextView) findViewById(R.id.tv_fans_explain);
        tvNumbers[2] = (TextView) findViewById(R.id.tv_topic);
        tvExplains[2] = (TextView) findViewById(R.id.tv_topic_explain);

        findViewById(R.id.ll_attention).setOnClickListener(this);
        findViewById(R.id.ll_fans).setOnClickListener(this);
        findViewById(R.id.ll_topic).setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        //点击回退与更多操作
        mToolbar.setLeftTitleClickListener(this);
        mToolbar.setRightTitleClickListener(this);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);


        // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
        // collapses. For a 300-pixel header the threshold is -300/2 = -150, so an offset of -150
        // or lower puts the current name text in the toolbar title; otherwise that title is a
        // single space. Both branches set the same colours and images, and they keep the
        // collapsing layout's own title blank. The name is copied only at offset changes, so a
        // name changed later appears after the next scroll.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -head_layout.getHeight() / 2) {
                    mCollapsingToolbarLayout.setTitle(" ");
                    mToolbar.setMainTitle(tvName.getText().toString());
                    mToolbar.setMainTitleColor(getResources().getColor(R.color.txtTitle));
                    mToolbar.setLeftImage(R.mipmap.ic_back_black);
                    mToolbar.setRightImage(R.mipmap.ic_right_more);
                    mToolbar.setRightTextColor(getResources().getColor(R.color.txtTitle));

                } else {
                    mToolbar.setMainTitleColor(getResources().getColor(R.color.txtTitle));
                    mToolbar.setLeftImage(R.mipmap.ic_back_black);
                    mToolbar.setRightImage(R.mipmap.ic_right_more);
                    mToolbar.setRightTextColor(getResources().getColor(R.color.txtTitle));
                    mCollapsingToolbarLayout.setTitle(" ");
                    mToolbar.setMainTitle(" ");
                }
            }
        });

        main_vp_container = (ViewPager) findViewById(R.id.main_vp_container);
        // With a limit of 2, every page stays within two of the current one, so the pager keeps
        // all three pages alive while the user moves between counters.
        main_vp_container.setOffscreenPageLimit(2);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        main_vp_container.setAdapter(adapter);
        // ViewPager does not report the initial page as selected, so the counters keep their
        // starting colours until the first page change.
        main_vp_container.addOnPageChangeListener(mOnPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            chage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fills the header from one fetched user; a null entity changes nothing. A remark takes
     * precedence over the nickname, and if both are empty the name field keeps its previous text.
     * The counts are turned into strings by adding "" so setText receives text rather than an int,
     * which it would treat as a resource id. The more-menu icon is shown only for friends, and it
     * stays in the layout when hidden, so non-friends cannot open the remark and delete menu.
     */
    public void initData(UserDetailEntity userDetailEntity) {
        if (userDetailEntity != null) {
            ImageLoader.loadLogo(ivLogo, userDetailEntity.getLogo());
            ImageLoader.loadBackground(ivBgLogo, userDetailEntity.getLogo());
            nickName = userDetailEntity.getNickName();
            remark = userDetailEntity.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                tvName.setText(remark);
            } else if (!TextUtils.isEmpty(nickName)) {
                tvName.setText(nickName);
            }
            tvNumbers[0].setText(userDetailEntity.getAttentionNum() + "");
            tvNumbers[1].setText(userDetailEntity.getFanNum() + "");
            tvNumbers[2].setText(userDetailEntity.getTopicNum() + "");
            ivRight.setVisibility(userDetailEntity.isFriend() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Colours the counter and label at index position with the primary colour and the other two
     * with the subtitle colour; a position outside 0..2 greys all three.
     */
    private void chage(int position) {
        for (int i = 0; i < tvNumbers.length; i++) {
            if (i == position) {
                tvNumbers[i].setTextColor(getResources().getColor(R.color.colorPrimary_v2));
                tvExplains[i].setTextColor(getResources().getColor(R.color.colorPrimary_v2));
            } else {
                tvNumbers[i].setTextColor(getResources().getColor(R.color.txtSubTitle));
                tvExplains[i].setTextColor(getResources().getColor(R.color.txtSubTitle));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A counter tap moves the pager to its page, and the page listener then recolours the
        // counters. The left toolbar item closes the page and the right one opens the more menu.
        // The right text opens profile editing with request code 11, but only when goToLogin
        // returns false.
        switch (v.getId()) {
            case R.id.ll_attention:
                main_vp_container.setCurrentItem(0);
                break;
            case R.id.ll_fans:
                main_vp_container.setCurrentItem(1);
                break;
            case R.id.ll_topic:
                main_vp_container.setCurrentItem(2);
                break;
            case R.id.txt_left_title:
                finish();
                break;
            case R.id.txt_right_title:
                dialog();
                break;
            case R.id.tvRightText:
                if (!UserManager.getInstance().goToLogin()) {
                    Intent intent = new Intent(this, SettingPersonInfoActivity.class);
                    startActivityForResult(intent, 11);
                }
                break;
        }
    }

    private void deleteFriend() {
        // The loading indicator shown here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().deleteFriend(mUserId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The repository stream is untyped, so the item is cast; an item of any
                        // other type would throw ClassCastException.
                        onDeleteFriendResult((ResultImEntity) o);
                    }

                    protected void onDeleteFriendResult(ResultImEntity resultImEntity) {
                        ToastUtils.show(getApplicationContext(),
                                resultImEntity.isResult() ? R.string.delete_friend_succ : R.string.delete_friend_fail);
                        // The deletion event is posted and the screen closes only when the result
                        // reports success.
                        if (resultImEntity.isResult()) {
                            EventBus.getDefault().post(new ContactDeletedEvent());
                            // A result without an IM id skips removing the chat conversation, but
                            // the page still closes.
                            if (resultImEntity.getImId() != null) {
                                ImUtils.deleteConversation(resultImEntity.getImId(), null);
                            }
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String className, String errMess) {
                        // On error only the message is shown, and the page stays open.
                        ToastUtils.show(getApplicationContext(), errMess);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void showDeleteDialog() {
        final CmDialogFragment deleteDialog = CmDialogFragment.getInstance(
                getString(R.string.user_delete),
                "是否删除该好友？",
                getString(R.string.no),
                getString(R.string.yes));
        // Only the primary button gets a listener here; it closes the dialog before the deletion
        // request starts.
        deleteDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                deleteDialog.dismiss();
                deleteFriend();
            }
        });
        deleteDialog.show(getSupportFragmentManager(), "DeleteDialog");
    }


    private void dialog() {
        // List order fixes the menu positions the switch below relies on: 0 opens the remark
        // screen, 1 asks to confirm deletion.
        List<ActionEntity> lists = new ArrayList<ActionEntity>();
        lists.add(new ActionEntity(R.mipmap.ic_user_remark, getString(R.string.user_remark)));
        lists.add(new ActionEntity(R.mipmap.ic_user_delete, getString(R.string.user_delete)));

        final CmRightMorePop popup = new CmRightMorePop(this, lists);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View view, int position,
                                    ActionEntity entity) {
                switch (position) {
                    case 0:
                        // The remark screen gets the id under the key this page reads, plus the
                        // current nickname and remark. It is started without requesting a result,
                        // so a changed remark reaches this page only through the
                        // ContactRemarkedEvent handler.
                        Intent intent = new Intent(getApplicationContext(), RemarkFriendActivity.class);
                        intent.putExtra(EXTRA_KEY_ID, mUserId);
                        intent.putExtra("extra_nick_name", nickName);
                        intent.putExtra("extra_remark", remark);
                        startActivity(intent);
                        break;

                    case 1:
                        showDeleteDialog();
                        break;
                }
                // The popup closes after any item tap, including a position the switch does not
                // handle.
                popup.dismiss();
            }


        });
        popup.showPopupWindow(mToolbar);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request returning RESULT_OK reloads the
        // logged-in user's logo and nickname, on the page that shows that user.
        switch (resultCode) {
            case RESULT_OK:
                if (mUserId != UserManager.getInstance().getId()) {
                    break;
                }
                ImageLoader.loadLogo(ivLogo, UserManager.getInstance().getLogo());
                ImageLoader.loadBackground(ivBgLogo, UserManager.getInstance().getLogo());
                nickName = UserManager.getInstance().getNickName();
                // The nickname replaces any remark in the name field, as it does when the
                // logged-in user's profile changes.
                tvName.setText(nickName);
                break;
        }
    }
}
