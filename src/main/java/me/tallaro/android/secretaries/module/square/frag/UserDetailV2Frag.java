/*
 * Shows one user's profile page: the header, follow, fan and topic counts, work and education
 * lists, and ratings with voice playback. All of it comes from a single getUserInfo request, which
 * runs again whenever an EventBus event or the rating switch says the data changed. init reads the
 * target id, type and block flag from the host activity's intent, builds the three adapters and
 * then requests the page; it also chooses the own-profile or other-user layout by comparing the
 * target id with the signed-in user. The response fills attentionType, isFriend, mStatus and
 * mLinkmanUserImId, which the click handlers, the bottom bar and the title menu then read and
 * change. Each network call here passes its Disposable to addSubscription.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.entity.profile.ProfileInfoEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.event.CompileResumeEduEvent;
import me.tallaro.android.base.event.CompileResumeWorkEvent;
import me.tallaro.android.base.event.FriendStatusEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsListV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.PublishCommentsActivity;
import me.tallaro.android.secretaries.module.comments.events.EventHolder;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;
import me.tallaro.android.secretaries.module.comments.view.CommentsListV2Compt;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.contact.acts.UserDetailMoreActivity;
import me.tallaro.android.secretaries.module.contact.event.FriendChangedEvent;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.act.ProfileEditActivity;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoHolder;
import me.tallaro.android.secretaries.module.square.acts.UserDetailAtFanToActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.view.UserDetailEduExpCompt;
import me.tallaro.android.secretaries.module.square.view.UserDetailWorkExpCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人详情
 */

public class UserDetailV2Frag extends BaseFragment<UserDetailV2Activity> {

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_post_company)
    TextView tvPostCompany;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_short_company)
    TextView tvShortName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
    @BindView(R.id.tv_more_comment)
    TextView tvMoreComment;
    @BindView(R.id.rv_work_exp)
    RecyclerView rvWorkExp;
    @BindView(R.id.rv_edu_exp)
    RecyclerView rvEduExp;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.tv_work_edit)
    TextView tvWorkEdit;
    @BindView(R.id.tv_edu_edit)
    TextView tvEduEdit;
    @BindView(R.id.rl_work_exp_title)
    AutoRelativeLayout rlWorkExpTitle;
    @BindView(R.id.rl_edu_exp_title)
    AutoRelativeLayout rlEduExpTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    @BindView(R.id.tv_bottom_add_friend)
    TextView tvBottomAddFriend;
    @BindView(R.id.tv_bottom_attention)
    TextView tvBottomAttention;
    /**
     * viewHimself and viewSelf are alternates: init makes exactly one visible, viewSelf for the
     * signed-in user's own page and viewHimself for anyone else.
     */
    @BindView(R.id.view_himself)
    View viewHimself;
    @BindView(R.id.view_self)
    View viewSelf;
    /**
     * Bound to onMessagePushChecked, so every state change of this switch sends the profile-wide
     * rating open flag to the server.
     */
    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;
    @BindView(R.id.switch_compat_label)
    TextView switchCompatLabel;
    /**
     * Adapter position of the rating whose voice is loaded in mAudioPlayer, or -1 for none;
     * onBindView starts the voice animation only on the row at this position and stops it on all
     * others.
     */
    private int currPosition = -1;

    private QuickRecyclerAdapter<ResumeJobExperienceEntity> mWorkExpAdapter;
    private QuickRecyclerAdapter<ResumeEduExperienceEntity> mEduExpAdapter;
    private QuickRecyclerAdapter<FindRatingsData> mCommentAdapter;

    /**
     * Follow state from the page response or from attentionOrNot; updateAttentionType, the bottom
     * follow button and the menu treat 1 and 2 as followed and 0 and 3 as not followed.
     */
    private int attentionType = 0;
    /**
     * IM id of the shown user, used to open a chat from the bottom button and passed to
     * UserDetailMoreActivity; null until getUserInfo or a passed friend request sets it.
     */
    private String mLinkmanUserImId = null;

    /**
     * Copied from the page response and only forwarded to UserDetailMoreActivity by the listener
     * set in initListener.
     */
    private boolean mIsBlackFriend;
    /**
     * Status from the server; the value 1 switches the bottom button and title menu to the
     * pass-request path, and a successful handleFriendRequest sets it to 2 so that path is no
     * longer taken.
     */
    private int mStatus;
    /**
     * Sent as the request id when the bottom button passes a pending request while mStatus is 1.
     */
    private long mPerId;
    private EmptyViewCompt emptyCommentView;
    /**
     * Resume id handed to the profile-edit and experience screens; stays 0 until getResumeId or
     * onUserInfoModifyEvent sets it, because getUserInfo does not touch it.
     */
    private long mResumeId;
    private long id;
    /**
     * Company opened by the logo and short-name clicks; written only when the response has a
     * company logo or a short name, otherwise it keeps its previous value.
     */
    private long companyId;
    /**
     * Id of the profile shown, from the intent extra goalId with 0 when absent; every request uses
     * it, and comparing it with UserManager's id decides own versus other profile.
     */
    private long goalId;
    /**
     * Type string sent alongside goalId to the page, follow, rating list and publish requests;
     * null when the intent has no goalType extra.
     */
    private String goalType;
    /**
     * Shared instance from AudioPlayer.getInstance(); it holds one completion listener, which each
     * comment bind replaces and onDestroy clears.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Friend state: getUserInfo copies it from the response, FriendStatusEvent maps its status 1
     * to -1, 2 to 1 and 3 to 0, and the bottom button adds a friend only when it is 0.
     */
    private int isFriend;
    /**
     * Rating open flag from the last own-profile response, used to set the switch and its label.
     */
    private boolean isOpenRating;
    /**
     * Intent extra blackType, false when absent; when true, getUserInfo hides the bottom action
     * bar after every other layout choice.
     */
    private boolean isBlack;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_user_detail_v2;
    }

    /**
     * getIdAndType must run first because every later step reads goalId and goalType.
     * initCommentAdapter creates emptyCommentView, which the page response handler writes to, so
     * it has to exist before that response is handled.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {

        getIdAndType();
        initWorkExpAdapter();
        initEduExpAdapter();
        initCommentAdapter();
        initListener();
        getUserInfo(goalId, goalType);

        // Only a signed-in non-guest viewing their own id gets the self layout, and only then is
        // the resume id fetched for the edit entry.
        if (!UserManager.getInstance().isGuest() && goalId == UserManager.getInstance().getId()) {
            getResumeId();
            viewHimself.setVisibility(View.GONE);
            viewSelf.setVisibility(View.VISIBLE);
        } else {
            viewHimself.setVisibility(View.VISIBLE);
            viewSelf.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the signed-in user's own profile just to take its resume id; a profile without a
     * resume leaves mResumeId as it was, and errors are only toasted.
     */
    private void getResumeId() {
        RepoProvider.getInstance().getProfileRepo().getMine()
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleProfileInfo((ProfileInfoEntity) object);
                    }

                    protected void handleProfileInfo(ProfileInfoEntity entity) {
                        ProfileInfoEntity.Resume resume = entity.getResume();
                        if (resume != null) {
                            mResumeId = resume.getResumeId();
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Opens the editor only on the user's own profile and passes mResumeId as it stands at tap
     * time, which is 0 if getResumeId has not returned yet.
     */
    @OnClick(R.id.ll_edit)
    public void userProfileEdit() {
        if (goalId == UserManager.getInstance().getId()) {
            Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
            intent.putExtra("extra_resume_id", mResumeId);
            startActivity(intent);
        }
    }

    /**
     * Runs on user taps and also when setChecked changes the state from code, as the own-profile
     * branch of getUserInfo does; both cases send the new value through updateRatingStatus.
     */
    @OnCheckedChanged(R.id.switch_compat)
    public void onMessagePushChecked(boolean select) {
        updateRatingStatus(select);
    }

    /**
     * Refreshes the header straight from the posted holder without a new request and adopts its
     * resume id; a null holder is ignored.
     */
    @Subscribe
    public void onUserInfoModifyEvent(UserInfoHolder holder) {
        if (holder != null) {
            UserInfoEntity userInfoEntity = holder.getUserInfo();

            mResumeId = userInfoEntity.getResumeId();
            ImageLoader.load(ivUserHead, userInfoEntity.getHeadUrl());
            tvUserName.setText(userInfoEntity.getNickName());
            tvRealName.setText(String.format(Locale.getDefault(), "真实名称：%1s", userInfoEntity.getRealName()));

            // Position and company appear together as "position-company" only when both are
            // non-empty; otherwise the whole line is hidden.
            if (!TextUtils.isEmpty(userInfoEntity.getPostion())
                    && !TextUtils.isEmpty(userInfoEntity.getCompanyName())) {
                tvPostCompany.setText(String.format("%s-%s", userInfoEntity.getPostion(), userInfoEntity.getCompanyName()));
            } else {
                tvPostCompany.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfoEntity.getIndustry())) {
                tvIndustry.setText(userInfoEntity.getIndustry());
            } else {
                tvIndustry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Installs the default title-menu action. updateIsFriend later clears or replaces it depending
     * on the friend state; this version sends the block flag but no status extra.
     */
    private void initListener() {
        getActivityCallback().setOnMoreMenuListener(new UserDetailV2Activity.OnMoreMenuListener() {
            @Override
            public void onMenu() {
                Intent intent = new Intent(getContext(), UserDetailMoreActivity.class);
                intent.putExtra("extra_id", goalId);
                intent.putExtra("extra_is_friend", isFriend);
                intent.putExtra("extra_is_back_friend", mIsBlackFriend);
                intent.putExtra("extra_im_user_id", mLinkmanUserImId);
                startActivity(intent);
            }
        });
    }

    /**
     * When the host intent is null, goalId stays 0, goalType stays null and isBlack stays false.
     */
    private void getIdAndType() {
        Intent intent = getActivityCallback().getIntent();
        if (intent != null) {
            goalId = intent.getLongExtra("goalId", 0);
            goalType = intent.getStringExtra("goalType");
            isBlack = intent.getBooleanExtra("blackType", false);
        }
    }

    private void initWorkExpAdapter() {
        // Each row is filled only when its view is a UserDetailWorkExpCompt; any other view type
        // is left unbound.
        mWorkExpAdapter = new QuickRecyclerAdapter<ResumeJobExperienceEntity>(R.layout.compt_userinfp_work_exp) {
            @Override
            protected void onBindView(View itemView, int pos, ResumeJobExperienceEntity item) {
                if (itemView instanceof UserDetailWorkExpCompt) {
                    ((UserDetailWorkExpCompt) itemView).setData(item);
                }
            }
        };

        // Returning false from canScrollVertically stops this list from scrolling on its own.
        rvWorkExp.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Adds a 2 px gap below every row except the last: with three items, positions 0 and 1 get
        // bottom 2 and position 2 gets 0.
        rvWorkExp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == mWorkExpAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });
        rvWorkExp.setAdapter(mWorkExpAdapter);
    }

    private void initEduExpAdapter() {
        // Education rows follow the same pattern as the work list, bound only when the view is a
        // UserDetailEduExpCompt.
        mEduExpAdapter = new QuickRecyclerAdapter<ResumeEduExperienceEntity>(R.layout.compt_userinfp_edu_exp) {
            @Override
            protected void onBindView(View itemView, int pos, ResumeEduExperienceEntity item) {
                if (itemView instanceof UserDetailEduExpCompt) {
                    ((UserDetailEduExpCompt) itemView).setData(item);
                }
            }
        };

        rvEduExp.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Same spacing rule as the work list, measured against the education data size.
        rvEduExp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == mEduExpAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });
        rvEduExp.setAdapter(mEduExpAdapter);
    }

    private void initCommentAdapter() {
        // Rating rows share the single AudioPlayer instance, so at most one voice is tracked by
        // currPosition at a time.
        mAudioPlayer = AudioPlayer.getInstance();
        mCommentAdapter = new QuickRecyclerAdapter<FindRatingsData>(R.layout.compt_comments_list_v2) {
            @Override
            protected void onBindView(View itemView, final int pos, final FindRatingsData item) {
                if (itemView instanceof CommentsListV2Compt) {
                    final CommentsListV2Compt compt = (CommentsListV2Compt) itemView;
                    // The second argument tells the row whether the viewer owns this profile,
                    // computed on each bind.
                    compt.setData(item, goalId == UserManager.getInstance().getId());
                    // Each rebind brings the row's animation back in line with currPosition, which
                    // is why the play paths call notifyDataSetChanged.
                    if (pos != currPosition) {
                        compt.stopAnim();
                    } else {
                        compt.startAnim();
                    }
                    // Every bind sets the same shared listener; when playback ends it resets
                    // currPosition to -1 and rebinds all rows so that every animation stops.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currPosition = -1;
                            notifyDataSetChanged();
                        }
                    });

                    // Tapping a row opens the rating detail, keyed by the rating's own id under
                    // extra_user_id.
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CommentsDetailV2Activity.class);
                            intent.putExtra("extra_user_id", item.getId());
                            startActivity(intent);
                        }
                    });

                    compt.setCallback(new ITranspondCallback() {

                        @Override
                        public void onTranspondClick(View view, int pos) {

                        }

                        // pos is the position captured at bind time. Tapping the current row
                        // pauses or resumes the existing MediaPlayer and toggles the animation;
                        // tapping another row makes it current and restarts playback. Example: row
                        // 1 is playing and row 3 is tapped, so currPosition becomes 3, row 3's
                        // voices start, and the rebind stops row 1 and animates row 3.
                        @Override
                        public void onPlayVoice(View imgVoice) {
                            if (mAudioPlayer != null) {
                                if (pos == currPosition) {
                                    if (mAudioPlayer.getMediaPlayer() != null) {
                                        if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                            mAudioPlayer.getMediaPlayer().pause();
                                            compt.stopAnim();
                                        } else {
                                            mAudioPlayer.getMediaPlayer().start();
                                            compt.startAnim();
                                        }
                                    }
                                } else {
                                    currPosition = pos;
                                    mAudioPlayer.start(item.getVoices());
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onDelete(View view, int pos) {

                        }

                        // Sends the inverse of the rating's close flag: for a closed rating eye
                        // becomes false, asking the server to reopen it.
                        @Override
                        public void onEye(View view) {
                            chageEye(pos, item.getId(), !item.isCloseRating());
                        }

                    });
                }
            }
        };
        rvComments.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The empty view is white and half the screen height; getUserInfo sets its text and icon
        // for each empty or closed case.
        emptyCommentView = new EmptyViewCompt(getContext());
        emptyCommentView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyCommentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) / 2));
        mCommentAdapter.setEmptyView(emptyCommentView);
        rvComments.setAdapter(mCommentAdapter);

    }

    /**
     * The isRegistered check keeps a second register call from throwing EventBus's
     * already-registered error.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pauses the shared player and drops its completion listener so the end of playback no longer
     * calls into this fragment's adapter.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
            mAudioPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
        }
        super.onDestroy();
    }

    /**
     * Traces: status 1 sets isFriend to -1, 2 sets 1 and 3 sets 0, while any other status leaves
     * isFriend unchanged. mStatus is always copied, and the bottom button and title menu are
     * refreshed.
     */
    @Subscribe
    public void onMessageEvent(FriendStatusEvent event) {
        if (event != null) {
            switch (event.getFriendStatus()) {
                case 1:
                    isFriend = -1;
                    break;
                case 2:
                    isFriend = 1;
                    break;
                case 3:
                    isFriend = 0;
                    break;
            }

            mStatus = event.getStatus();
            updateIsFriend(isFriend);
        }
    }

    /**
     * A work edit empties the list at once and then reloads the whole page.
     */
    @Subscribe
    public void onMessageEvent(CompileResumeWorkEvent event) {
        if (mWorkExpAdapter.getData().size() > 0) {
            mWorkExpAdapter.clear();
        }
        getUserInfo(goalId, goalType);
    }

    /**
     * An education edit empties the list and then reloads, in the same way as work edits.
     */
    @Subscribe
    public void onMessageEvent(CompileResumeEduEvent event) {
        if (mEduExpAdapter.getData().size() > 0) {
            mEduExpAdapter.clear();
        }
        getUserInfo(goalId, goalType);
    }

    /**
     * A rating change empties the comment list and then reloads the page, which refills it only if
     * ratings are open and present.
     */
    @Subscribe
    public void onMessageEvent(EventHolder holder) {
        if (mCommentAdapter.getData().size() > 0) {
            mCommentAdapter.clear();
        }
        getUserInfo(goalId, goalType);
    }

    /**
     * ll_attention, ll_fans and ll_topic open UserDetailAtFanToActivity with 1, 2 and 3; the logo
     * and short name both open the same company page; the edit buttons pass 1 for work and 2 for
     * education.
     */
    @OnClick({R.id.ll_fans, R.id.tv_short_company, R.id.ll_attention, R.id.ll_topic, R.id.iv_company_logo, R.id.fl_bottom_attention, R.id.tv_bottom_add_friend, R.id.tv_work_edit, R.id.tv_edu_edit, R.id.tv_go_comment, R.id.tv_more_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fans:
                UserDetailAtFanToActivity.intent(getContext(), 2, goalId, goalType);
                break;
            case R.id.iv_company_logo:
                Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("goalType", "COMPANY");
                getContext().startActivity(intent);
                break;
            case R.id.tv_short_company:
                Intent intents = new Intent(getContext(), CompanyDetailActivity.class);
                intents.putExtra("companyId", companyId);
                intents.putExtra("goalType", "COMPANY");
                getContext().startActivity(intents);
                break;
            case R.id.ll_attention:
                UserDetailAtFanToActivity.intent(getContext(), 1, goalId, goalType);
                break;
            case R.id.ll_topic:
                UserDetailAtFanToActivity.intent(getContext(), 3, goalId, goalType);
                break;
            case R.id.tv_work_edit:
                PersonExperienceActivity.intent(getContext(), 1, mResumeId);
                break;
            case R.id.tv_edu_edit:
                PersonExperienceActivity.intent(getContext(), 2, mResumeId);
                break;
            case R.id.tv_go_comment:
                gotoComment(true);
                break;
            case R.id.tv_more_comment:
                Intent intent2 = new Intent(getContext(), CommentsListV2Activity.class);
                intent2.putExtra("extra_user_id", goalId);
                intent2.putExtra("extra_rating_type", goalType);
                getContext().startActivity(intent2);
                break;
            // Followed states 1 and 2 ask for confirmation first; the others follow directly. Both
            // paths end in the single toggling call attentionOrNot.
            case R.id.fl_bottom_attention:
                if (attentionType == 1 || attentionType == 2) {
                    showCancleAttentionDialog();
                } else {
                    attentionOrNot();
                }
                break;
            case R.id.tv_bottom_add_friend:
                //审核模式,通过验证
                if (mStatus == 1) {
                    handleFriendRequest(mPerId, "pass");
                } else {
                    // Without a pending request, 0 opens the friend request screen; any other
                    // value, including -1, opens the IM chat, and only when an IM id is present.
                    if (isFriend == 0) {
                        addFriend();
                    } else {
                        if (!TextUtils.isEmpty(mLinkmanUserImId)) {
                            ImUtils.openChat(getContext(), mLinkmanUserImId);
                        }
                    }
                }
                break;
        }
    }

    /**
     * With no signed-in user, opens login and stops; otherwise opens the publish screen only when
     * allowPublish is true, which the one caller here always passes.
     */
    private void gotoComment(boolean allowPublish) {
        if (UserManager.getInstance().getUser() == null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (allowPublish) {
            Intent intent = new Intent(getContext(), PublishCommentsActivity.class);
            intent.putExtra("extra_user_id", goalId);
            intent.putExtra("extra_rating_type", goalType);
            getContext().startActivity(intent);
        }

    }

    /**
     * Shows loading and requests the whole page for the id and type; the handler copies state,
     * fills the header, replaces the lists and chooses the rating layout. Loading is dismissed in
     * _onComplete.
     */
    private void getUserInfo(final long userId, final String userType) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().peopleHomeNewPage(userId, userType)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleUserDetail((UserDetailV2Entity) object);
                    }

                    protected void handleUserDetail(UserDetailV2Entity entity) {
                        // State fields are copied first so that updateAttentionType and
                        // updateIsFriend at the end of the handler see the new values.
                        attentionType = entity.getAttentionType();
                        isFriend = entity.isFriend();
                        mLinkmanUserImId = entity.getLinkmanUserImId();
                        mIsBlackFriend = entity.isBlackFriend();
                        mStatus = entity.getStatus();
                        mPerId = entity.getPerId();

                        ImageLoader.load(ivUserHead, entity.getLogo());
                        tvUserName.setText(entity.getNickName());
                        String realName = entity.getRealName();
                        if (!TextUtils.isEmpty(realName)) {
                            tvRealName.setVisibility(View.VISIBLE);
                            tvRealName.setText(String.format(Locale.getDefault(), "真实名称:%1s", realName));
                        } else {
                            tvRealName.setVisibility(View.GONE);
                        }
                        // The logo wins over the short name, and the short name is used only when
                        // there is no logo; with neither, companyId and both views keep their
                        // previous state.
                        if (!TextUtils.isEmpty(entity.getCompanyLogo())) {
                            companyId = entity.getCompanyId();
                            ivCompanyLogo.setVisibility(View.VISIBLE);
                            ImageLoader.load(ivCompanyLogo, entity.getCompanyLogo());
                        } else if (!TextUtils.isEmpty(entity.getCompanyShortName())) {
                            companyId = entity.getCompanyId();
                            tvShortName.setVisibility(View.VISIBLE);
                            tvShortName.setText(entity.getCompanyShortName());
                        }


                        if (!TextUtils.isEmpty(entity.getPostion())
                                && !TextUtils.isEmpty(entity.getCompanyName())) {
                            tvPostCompany.setText(String.format("%s-%s", entity.getPostion(), entity.getCompanyName()));
                        } else {
                            tvPostCompany.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(entity.getIndustry())) {
                            tvIndustry.setText(entity.getIndustry());
                        } else {
                            tvIndustry.setVisibility(View.GONE);
                        }

                        tvAttention.setText(String.valueOf(entity.getAttentionNum()));
                        tvFans.setText(String.valueOf(entity.getFanNum()));
                        tvTopic.setText(String.valueOf(entity.getTopicNum()));


                        // The comment list is always emptied here and refilled only in branches
                        // that have ratings to show, so the closed or empty cases leave it empty.
                        if (mWorkExpAdapter.getData().size() > 0) {
                            mWorkExpAdapter.clear();
                        }
                        mWorkExpAdapter.setDataList(entity.getWorks());

                        if (mEduExpAdapter.getData().size() > 0) {
                            mEduExpAdapter.clear();
                        }
                        mEduExpAdapter.setDataList(entity.getEducations());

                        if (mCommentAdapter.getData().size() > 0) {
                            mCommentAdapter.clear();
                        }

                        // Section titles are hidden when the response lists are empty.
                        if (entity.getWorks().size() == 0) {
                            rlWorkExpTitle.setVisibility(View.GONE);
                        }
                        if (entity.getEducations().size() == 0) {
                            rlEduExpTitle.setVisibility(View.GONE);
                        }

                        // Other user's page: shows the bottom bar, hides the edit buttons, and
                        // lists ratings only if that user has them open. The more-comments link
                        // needs at least 5 ratings: with 5 it is visible, with 4 it is hidden.
                        if (userId != UserManager.getInstance().getId()) {
                            llBottom.setVisibility(View.VISIBLE);
                            tvWorkEdit.setVisibility(View.GONE);
                            tvEduEdit.setVisibility(View.GONE);
                            if (entity.isOpenRating()) {

                                if (entity.getRatings().size() == 0) {
                                    emptyCommentView.setEmptyText("暂无默评");
                                    emptyCommentView.setEmptyIcon(R.mipmap.ic_app_empty_view);
                                    tvMoreComment.setVisibility(View.GONE);
                                    viewBottom.setVisibility(View.GONE);
                                } else {
                                    mCommentAdapter.setDataList(entity.getRatings());
                                    viewBottom.setVisibility(View.VISIBLE);
                                    if (entity.getRatings().size() >= 5) {
                                        tvMoreComment.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMoreComment.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                emptyCommentView.setEmptyText("用户关闭了默评");
                                emptyCommentView.setEmptyIcon(R.mipmap.ic_comment_empty);
                                tvGoComment.setVisibility(View.GONE);
                                tvMoreComment.setVisibility(View.GONE);
                                viewBottom.setVisibility(View.GONE);
                            }
                        } else {
                            llBottom.setVisibility(View.GONE);
                            isOpenRating = entity.isOpenRating();
                            // When the value differs from the current state, this setChecked also
                            // fires onMessagePushChecked through the bound change listener.
                            switchCompat.setChecked(isOpenRating);
                            switchCompatLabel.setText(isOpenRating ? "已开启默评" : "已关闭默评");
                            tvWorkEdit.setVisibility(View.VISIBLE);
                            tvEduEdit.setVisibility(View.VISIBLE);
                            if (entity.isOpenRating()) {
                                tvGoComment.setBackgroundResource(R.drawable.shape_stroke_d0d3dc_12dp);
                                tvGoComment.setText("关闭默评");

                                if (entity.getRatings().size() == 0) {
                                    emptyCommentView.setEmptyText("暂无默评");
                                    emptyCommentView.setEmptyIcon(R.mipmap.ic_app_empty_view);
                                    tvMoreComment.setVisibility(View.GONE);
                                    viewBottom.setVisibility(View.GONE);
                                } else {
                                    mCommentAdapter.setDataList(entity.getRatings());
                                    if (entity.getRatings().size() >= 5) {
                                        tvMoreComment.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMoreComment.setVisibility(View.GONE);
                                    }
                                    viewBottom.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvGoComment.setBackgroundResource(R.drawable.shape_stroke_primary_12dp);
                                tvGoComment.setText("开启默评");
                                if (mCommentAdapter.getData().size() > 0) {
                                    mCommentAdapter.clear();
                                }
                                emptyCommentView.setEmptyText("你关闭了默评");
                                emptyCommentView.setEmptyIcon(R.mipmap.ic_comment_empty);
                                tvMoreComment.setVisibility(View.GONE);
                                viewBottom.setVisibility(View.GONE);
                            }
                        }

                        // The bottom buttons are refreshed after the branch, and updateIsFriend
                        // may also replace the title menu.
                        updateAttentionType(attentionType);
                        updateIsFriend(isFriend);

                        // Applied last so it overrides the bottom bar visibility chosen in the
                        // other-user branch.
                        if (isBlack) {
                            llBottom.setVisibility(View.GONE);
                        }
                    }

                    // On failure, toasts and hides the section titles and rating links; the header
                    // and lists keep what they showed before.
                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        rlWorkExpTitle.setVisibility(View.GONE);
                        rlEduExpTitle.setVisibility(View.GONE);
                        tvGoComment.setVisibility(View.GONE);
                        tvMoreComment.setVisibility(View.GONE);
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
     * Sets the close flag of a single rating. On any returned value the local item at pos takes
     * the requested flag and only that row is redrawn.
     */
    private void chageEye(final int pos, long id, boolean eye) {
        RepoProvider.getInstance().getCommentRepo().updateRatingCloseRating(id, eye)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleEyeResult((Boolean) object);
                    }

                    protected void handleEyeResult(Boolean result) {

                        mCommentAdapter.getData().get(pos).setCloseRating(eye);
                        mCommentAdapter.notifyItemChanged(pos);

                    }

                    @Override
                    protected void _onError(String code, String message) {

                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }


                });
    }

    /**
     * Sends the switch's new value; the page reloads only when the server returns true, and that
     * reload also resyncs the switch and label.
     */
    private void updateRatingStatus(boolean select) {
        showLoading();
        RepoProvider.getInstance().getCommentRepo().updateRatingUserInfoCloseRating(goalId, select)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object object) {
                        handleRatingResult((Boolean) object);
                    }

                    protected void handleRatingResult(Boolean result) {
                        if (result) {
                            getUserInfo(goalId, goalType);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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
     * Builds five actions whose boolean comes from the current state: follow when attentionType is
     * 0 or 3, unfollow when it is 1 or 2, add when isFriend is not 1, delete when it is 1, block
     * when it is not -1. The codes 10, 20, 22, 24 and 6 are the item types dispatched below.
     */
    private void showMenuDialog() {
        List<ActionEntity> list = new ArrayList<>();
        list.add(new ActionEntity(R.mipmap.ic_user_focus, getString(R.string.user_attention), attentionType == 0 || attentionType == 3, 10));
        list.add(new ActionEntity(R.mipmap.ic_user_unfoucs, getString(R.string.user_un_attention), attentionType == 1 || attentionType == 2, 20));
        list.add(new ActionEntity(R.mipmap.ic_user_add, getString(R.string.user_add), isFriend != 1, 22));
        list.add(new ActionEntity(R.mipmap.ic_user_delete, getString(R.string.user_delete), isFriend == 1, 24));
        list.add(new ActionEntity(R.mipmap.ic_user_block, getString(R.string.user_block), isFriend != -1, 6));

        final CmRightMorePop popup = new CmRightMorePop(getActivityCallback(), list);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            // Actions run, and the popup closes, only when goToLogin returns false; 10 and 20 both
            // call attentionOrNot because that one request toggles.
            @Override
            public void onItemClick(View view, int position, ActionEntity item) {
                if (!UserManager.getInstance().goToLogin()) {
                    switch (item.getType()) {
                        case 10:
                        case 20:
                            //关注
                            attentionOrNot();
                            break;
                        case 6:
                            //拉黑
                            addBlock();
                            break;
                        case 22:
                            //添加好友
                            addFriend();
                            break;
                        case 24:
                            //删除好友
                            showDeleteDialog();
                            break;
                    }
                    popup.dismiss();
                }
            }
        });

        // The popup is anchored to the host activity's title bar.
        popup.showPopupWindow(getActivityCallback().getTitleBar());
    }


    /**
     * 拉黑
     */
    private void addBlock() {
        // On a true result, toasts and sets isFriend to -1; only the field changes, since
        // updateIsFriend is not called here.
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().blackUserSave(goalId)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleBlockResult((Boolean) object);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleBlockResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "添加黑名单成功~");
                            isFriend = -1;
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 0 and 3 show the follow label in the blue color with no icon; 1 and 2 show the followed
     * label in grey with a left icon and padding scaled by AutoLayoutUtils. Any other value leaves
     * the button as it is.
     */
    private void updateAttentionType(int type) {
        switch (type) {
            case 0:
            case 3:
                tvBottomAttention.setText("+ 关注");
                tvBottomAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.fc_40a5fb));
                tvBottomAttention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
            case 2:
                tvBottomAttention.setText("已关注");
                tvBottomAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_999999));
                tvBottomAttention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_already_attent, 0, 0, 0);
                tvBottomAttention.setCompoundDrawablePadding(AutoLayoutUtils.scaleSize(12));
                break;
        }
    }


    /**
     * The parameter shadows the field, and the menu listeners capture the parameter's value. For
     * 0, shows the add label, removes the title icon and clears the menu, unless mStatus is 1,
     * which restores the icon with a pass label and a menu carrying the status. For any other
     * value, mStatus 1 gets the same pass setup, otherwise the label becomes the message text and
     * the title menu is left untouched.
     */
    private void updateIsFriend(final int isFriend) {
        switch (isFriend) {
            case 0:
                tvBottomAddFriend.setText("+ 加好友");
                getActivityCallback().setCmTitleRightIcon(0);
                getActivityCallback().setOnMoreMenuListener(null);

                if (mStatus == 1) {
                    tvBottomAddFriend.setText("通过验证");
                    getActivityCallback().setCmTitleRightIcon(R.mipmap.ic_right_more);
                    getActivityCallback().setOnMoreMenuListener(new UserDetailV2Activity.OnMoreMenuListener() {
                        @Override
                        public void onMenu() {
                            Intent intent = new Intent(getContext(), UserDetailMoreActivity.class);
                            intent.putExtra("extra_id", goalId);
                            intent.putExtra("extra_is_friend", isFriend);
                            intent.putExtra("extra_status", mStatus);
                            intent.putExtra("extra_im_user_id", mLinkmanUserImId);
                            startActivity(intent);
                        }
                    });
                }
                break;
            default:
                if (mStatus == 1) {
                    tvBottomAddFriend.setText("通过验证");
                    getActivityCallback().setCmTitleRightIcon(R.mipmap.ic_right_more);
                    getActivityCallback().setOnMoreMenuListener(new UserDetailV2Activity.OnMoreMenuListener() {
                        @Override
                        public void onMenu() {
                            Intent intent = new Intent(getContext(), UserDetailMoreActivity.class);
                            intent.putExtra("extra_id", goalId);
                            intent.putExtra("extra_is_friend", isFriend);
                            intent.putExtra("extra_status", mStatus);
                            intent.putExtra("extra_im_user_id", mLinkmanUserImId);
                            startActivity(intent);
                        }
                    });
                } else {
                    tvBottomAddFriend.setText("发消息");
                }

                break;
        }
    }


    /**
     * The primary button closes the dialog before starting deleteFriend.
     */
    private void showDeleteDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance(getString(R.string.user_delete), "是否删除该好友？", getString(R.string.no), getString(R.string.yes));
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                deleteFriend();
            }
        });
        dialog.show(getChildFragmentManager(), "DeleteDialog");
    }

    /**
     * Confirms an unfollow before attentionOrNot runs; it reuses the DeleteDialog tag.
     */
    private void showCancleAttentionDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "确定不再关注此人？", getString(R.string.cancel), getString(R.string.confirm));
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                attentionOrNot();
            }
        });
        dialog.show(getChildFragmentManager(), "DeleteDialog");
    }


    /**
     * 发送好友邀请
     */
    private void addFriend() {
        // Only opens the request screen for goalId; no field changes here.
        Intent intent = new Intent(getActivity(), FriendRequestActivity.class);
        intent.putExtra("userId", goalId);
        startActivity(intent);
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // On success, removes the IM contact when an IM id came back and sets isFriend to 0.
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().deleteFriend(goalId)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleDeleteResult((ResultImEntity) object);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleDeleteResult(ResultImEntity entity) {
                        ToastUtils.show(getContext(), entity.isResult() ? R.string.delete_friend_succ : R.string.delete_friend_fail);
                        // A failed delete changes nothing; the toast alone reports it.
                        if (!entity.isResult()) {
                            return;
                        }
                        if (entity.getImId() != null) {
                            ImUtils.deleteContact(getActivity(), entity.getImId(), null);
                        }
                        isFriend = 0;
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * 关注
     */
    private void attentionOrNot() {
        // The server toggles the follow: true means now followed and maps to type 2, false maps to
        // type 3. Example: with type 1 the user confirms, the server returns false, type becomes 3
        // and the button shows the follow style.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, goalType)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleAttentionResult((Boolean) object);
                    }

                    protected void handleAttentionResult(Boolean result) {
                        ToastUtils.show(getContext(), result ? "关注成功~" : "取消关注成功~");
                        attentionType = result ? 2 : 3;
                        updateAttentionType(attentionType);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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
     * 通过/拒绝
     */

    private void handleFriendRequest(long requestId, String status) {
        // Passes the pending request identified by mPerId. On success the label switches to the
        // message text, isFriend becomes 1 and mStatus becomes 2, so the next bottom tap opens the
        // chat. It then posts FriendChangedEvent and, when the IM id is non-empty, adds the
        // contact and refreshes that conversation.
        showLoading();
        RepoProvider
                .getInstance()
                .getCircleContactRepo()
                .handleFriendRequest(requestId, status)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object object) {
                        handleRequestResult((ResultImEntity) object);
                    }

                    protected void handleRequestResult(ResultImEntity entity) {
                        ToastUtils.show(getContext(), entity.isResult() ? R.string.pass_friend_succ : R.string.pass_friend_fail);
                        if (entity.isResult()) {
                            tvBottomAddFriend.setText("发消息");
                            isFriend = 1;
                            mStatus = 2;
                            mLinkmanUserImId = entity.getImId();
                            EventBus.getDefault().post(new FriendChangedEvent());

                            if (!TextUtils.isEmpty(entity.getImId())) {
                                ImUtils.addContact2(getContext(), entity.getImId(), null);
                                ImUtils.refreshConversation(getActivity(), entity.getImId(), true, null);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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

}
