/*
 * Shows a user's profile page for the id passed in EXTRA_USER_ID: a collapsing header above two
 * tabs, topics and articles, that share one argument bundle. The topic fragment sends the loaded
 * profile back through its callback into initData, which fills the header and caches
 * attentionType, isFriend and intro. Those cached fields then drive the "more" popup in dialog()
 * and the intro-edit flow, and the follow and block requests update them on success. Owner-only
 * controls (intro editing, publish button) appear when userId equals the logged-in user's id.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SelectPublishDialog;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.profile.MasterHomeEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.MasterHomeArticleFrag;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.MasterHomeTopicFrag;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoPublishActivity;

public class MasterHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the argument key in the bundle handed to both tab fragments.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    private SimpleToolbar mToolbar;
    private ViewPager main_vp_container;
    private XTabLayout tabLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView ivLogo, ivBgLogo, ivRight;
    private TextView tvAttention, tvFans, tvIntro, tvName, tvRightText;
    private String nickName = "";
    private String remark = "";
    private AutoRelativeLayout head_layout;
    private CoordinatorLayout root_layout;
    private View maskView;
    /**
     * Fallback only; initView replaces it with the intent extra, which uses the same default.
     */
    private long userId = 496;
    /**
     * In dialog(), values 1 and 2 count as already following; any other value offers "follow".
     */
    private int attentionType;
    /**
     * In dialog(), -1 means the user is blocked; addBlock sets it to -1 and moveBlock sets it to
     * 0.
     */
    private int isFriend;
    /**
     * Cached so the edit screen can start with the current text; onActivityResult replaces it.
     */
    private String intro;
    private ImageView ivPublish;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_master_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 496L);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mToolbar = (SimpleToolbar) findViewById(R.id.toolbar);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivBgLogo = (ImageView) findViewById(R.id.iv_bg_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        ivRight = (ImageView) findViewById(R.id.txt_right_title);
        ivPublish = (ImageView) findViewById(R.id.iv_publish);
        tvRightText = (TextView) findViewById(R.id.tvRightText);
        maskView = findViewById(R.id.maskView);
        setSupportActionBar(mToolbar);
        // The home-up arrow is turned off; the toolbar's left title is handled by onClick, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        head_layout = (AutoRelativeLayout) findViewById(R.id.head_layout);
        root_layout = (CoordinatorLayout) findViewById(R.id.root_layout);
        tvRightText.setOnClickListener(this);
        mToolbar.setLeftTitleClickListener(this);
        mToolbar.setRightTitleClickListener(this);
        ivPublish.setOnClickListener(this);
        tvIntro.setOnClickListener(this);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header counts as collapsed once the bar has scrolled up by at least half the
                // header height. For example, with a 600 px header, an offset of -300 or less
                // shows the user's name in the toolbar. The collapsing layout's own title is kept
                // at a blank space in both states.
                if (verticalOffset <= -head_layout.getHeight() / 2) {
                    mCollapsingToolbarLayout.setTitle(" ");
                    mToolbar.setMainTitle(tvName.getText().toString());
                } else {
                    // When expanded again, the toolbar returns to white text and icons with an
                    // empty main title.
                    mToolbar.setMainTitleColor(getResources().getColor(R.color.white));
                    mToolbar.setLeftImage(R.mipmap.ic_back_white);
                    mToolbar.setRightImage(R.mipmap.icon_user_right);
                    mToolbar.setRightTextColor(getResources().getColor(R.color.white));
                    mCollapsingToolbarLayout.setTitle(" ");
                    mToolbar.setMainTitle(" ");
                }
            }
        });

        main_vp_container = (ViewPager) findViewById(R.id.main_vp_container);
        // With only two pages, a limit of 1 keeps both pages alive at all times.
        main_vp_container.setOffscreenPageLimit(1);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // One bundle carries the user id to both fragments.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_USER_ID, userId);
        MasterHomeTopicFrag topicFrag = new MasterHomeTopicFrag();
        topicFrag.setArguments(bundle);
        // Only the topic fragment reports header data, so the header stays empty until that
        // fragment delivers its entity.
        topicFrag.setCallback(new MasterHomeTopicFrag.HeadInfoCallback() {
            @Override
            public void update(MasterHomeEntity masterHomeEntity) {
                initData(masterHomeEntity);
            }
        });
        adapter.addFragment(topicFrag, getString(R.string.zhishuo_title));
        MasterHomeArticleFrag articleFrag = new MasterHomeArticleFrag();
        articleFrag.setArguments(bundle);
        adapter.addFragment(articleFrag, getString(R.string.article));
        main_vp_container.setAdapter(adapter);
        main_vp_container.addOnPageChangeListener(mOnPageChangeListener);
        tabLayout.setupWithViewPager(main_vp_container);
        // Makes the status bar translucent over the coordinator layout. The margins below then
        // keep content clear of the navigation bar and push the toolbar below the status bar.
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        ViewGroup.LayoutParams lp = root_layout.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = getNavigationBarHeight(getWindowManager());
        }
        lp = mToolbar.getLayoutParams();
        // The status-bar top margin is applied only above KitKat.
        if (lp instanceof ViewGroup.MarginLayoutParams && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = getStatusBarHeight(this);
        }
    }

    /**
     * Ignores a null entity. The real name is preferred over the nickname; if both are empty, the
     * name view keeps its previous text. The intro text is set only when it is non-empty. The
     * "more" icon turns INVISIBLE, keeping its space, when viewing one's own page.
     */
    public void initData(MasterHomeEntity entity) {
        if (entity != null) {
            ImageLoader.loadLogo(ivLogo, entity.getLogo());
            ImageLoader.loadBackground(ivBgLogo, entity.getLogo());
            nickName = entity.getNickName();
            remark = entity.getRealName();
            if (!TextUtils.isEmpty(remark)) {
                tvName.setText(remark);
            } else if (!TextUtils.isEmpty(nickName)) {
                tvName.setText(nickName);
            }

            tvAttention.setText(getString(R.string.attention_num, CommentsHelper.formatCount(entity.getAttentionNum())));
            tvFans.setText(getString(R.string.fans_num, CommentsHelper.formatCount(entity.getFanNum())));
            ivRight.setVisibility(userId != UserManager.getInstance().getId() ? View.VISIBLE : View.INVISIBLE);
            attentionType = entity.getAttentionType();
            isFriend = entity.getIsFriend();
            intro = entity.getIntro();
            if (!TextUtils.isEmpty(entity.getIntro()))
                tvIntro.setText(getString(R.string.master_intro, entity.getIntro()));
            if (userId == UserManager.getInstance().getId()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_intro_edit);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum dimensions first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvIntro.setCompoundDrawables(null, null, drawable, null);
                ivPublish.setVisibility(View.VISIBLE);
            } else {
                ivPublish.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered on the pager but every callback is empty.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. Tapping the intro opens the editor only for the page owner;
        // its result returns through onActivityResult with request code 0.
        switch (view.getId()) {
            case R.id.txt_left_title:
                finish();
                break;
            case R.id.txt_right_title:
                dialog();
                break;
            case R.id.tvRightText:

                break;
            case R.id.iv_publish:
                dialogPublish();
                break;
            case R.id.tv_intro:
                if (userId == UserManager.getInstance().getId()) {
                    Intent intent = new Intent(this, MasterIntroEditActivity.class);
                    if (!TextUtils.isEmpty(intro))
                        intent.putExtra("extra_content", intro);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * The publish button is hidden while the chooser dialog is open. The dialog's dismiss callback
     * shows it again, and either publish choice dismisses the dialog after starting its screen.
     */
    private void dialogPublish() {
        final SelectPublishDialog dialog = new SelectPublishDialog();
        dialog.setCallback(new SelectPublishDialog.IPublishCallback() {
            @Override
            public void publishArticle() {
                Intent intent = new Intent(MasterHomeActivity.this, SelectCoverPicActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void publishTopic() {
                Intent intent = new Intent(MasterHomeActivity.this, ZhishuoPublishActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void dismiss() {
                ivPublish.setVisibility(View.VISIBLE);
            }
        });
        dialog.show(getSupportFragmentManager());
        ivPublish.setVisibility(View.GONE);
    }

    /**
     * Builds three actions whose type codes route the click: 10 follows or unfollows, 14 opens the
     * user detail screen, and 6 blocks or unblocks. Labels and finalIsBlack reflect the cached
     * state at the moment the popup opens. Follow and block requests are sent only when
     * goToLogin() returns false. The mask view is shown with the popup and hidden by its dismiss
     * listener.
     */
    private void dialog() {
        List<ActionEntity> actions = new ArrayList<>();
        boolean hasAttention = (attentionType == 1 || attentionType == 2);
        actions.add(new ActionEntity(hasAttention ? R.mipmap.ic_user_unfoucs : R.mipmap.ic_user_focus, hasAttention ? getString(R.string.attention_cancel) : getString(R.string.attention_master), 10));
        actions.add(new ActionEntity(R.mipmap.ic_master_persion, getString(R.string.user_info_publish), 14));
        boolean isBlack = isFriend == -1;
        actions.add(new ActionEntity(isBlack ? R.mipmap.ic_move_block : R.mipmap.ic_user_block, isBlack ? getString(R.string.user_move_block) : getString(R.string.user_block), 6));
        final CmRightMorePop popup = new CmRightMorePop(this, actions);
        final boolean finalIsBlack = isBlack;
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View parent, int position, ActionEntity entity) {
                if (entity.getType() == 10) {
                    if (!UserManager.getInstance().goToLogin()) {
                        attention(userId);
                    }
                } else if (entity.getType() == 14) {
                    Intent intent = new Intent(MasterHomeActivity.this, UserDetailV2Activity.class);
                    intent.putExtra("goalId", userId);
                    intent.putExtra("goalType", "PERSON");
                    startActivity(intent);
                } else if (entity.getType() == 6) {
                    if (!UserManager.getInstance().goToLogin()) {
                        if (finalIsBlack) {
                            moveBlock();
                        } else {
                            addBlock();
                        }

                    }
                }
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        popup.showPopupWindow(mToolbar);
        maskView.setVisibility(View.VISIBLE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window's alpha attribute to fully opaque (1f).
        params.alpha = 1f;
        window.setAttributes(params);
    }

    /**
     * isFriend changes only when the server returns true, so the next popup offers unblocking.
     * dismissLoading is called from _onComplete.
     */
    private void addBlock() {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().blackUserSave(userId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(MasterHomeActivity.this, "添加黑名单成功~");
                    isFriend = -1;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(MasterHomeActivity.this, errorMsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * On a true result, isFriend is reset to 0, so the next popup offers blocking again.
     */
    public void moveBlock() {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().blackUserDelete(userId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(MasterHomeActivity.this, "移除黑名单成功~");
                    isFriend = 0;
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(MasterHomeActivity.this, errorMsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * The popup is not refreshed here; the next dialog() call reads the updated attentionType.
     */
    private void attention(long attentionKey) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(attentionKey, "PERSON")
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean attand) {
                        // Maps the result onto attentionType: true stores 0 and false stores 2,
                        // where 2 counts as following in dialog().
                        attentionType = attand ? 0 : 2;
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(MasterHomeActivity.this, errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Override
    protected boolean needButterKnife() {
        // Views are looked up with findViewById in initView, so the base class is told not to bind
        // views itself.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled, whatever the request code. An empty returned intro shows the
        // "not set" text; otherwise the text is formatted into the intro string.
        if (resultCode == RESULT_OK) {
            intro = data.getStringExtra("extra_content");
            tvIntro.setText(TextUtils.isEmpty(intro) ? getString(R.string.master_intro_not) : getString(R.string.master_intro, intro));
        }
    }
}
