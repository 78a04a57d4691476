/*
 * Shows the current user's profile header (avatar, name, position and company, and the tvVip
 * label) and sends taps on the page's entries to other screens. Two paths fill the header. The
 * first is a fetch through RepoProvider's profile repo, which runs when the fragment becomes
 * visible to a non-guest or when a LoginEvent arrives. The second is a UserInfoHolder event posted
 * on the EventBus. Both paths write mResumeId, and the fetch also sets the approval flags and
 * currentInfoEntity. onClick reads these values to choose between opening a screen and showing the
 * complete-your-profile dialog.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.profile.ProfileInfoEntity;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.event.NewsChangeEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.CompanyEvaluationActivity;
import me.tallaro.android.secretaries.app.PersonEvaluationActivity;
import me.tallaro.android.secretaries.module.letter.acts.MyLetterActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCurListActivity;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoHolder;
import me.tallaro.android.secretaries.module.profile.act.CollectActivity;
import me.tallaro.android.secretaries.module.profile.act.JobObjectiveActivity;
import me.tallaro.android.secretaries.module.profile.act.MasterAuthenticationActivity;
import me.tallaro.android.secretaries.module.profile.act.MineZhiQuActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.act.ProfileEditActivity;
import me.tallaro.android.secretaries.module.profile.act.RecruitSendActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * BaseLazyFragment supplies the onFirstUserVisible and onUserVisible callbacks that trigger the
 * reloads below.
 */
public class ProfileFragment extends BaseLazyFragment {

    public static final String EXTRA_RESUME_ID = "extra_resume_id";
    /**
     * Sentinel for "no resume known". The header uses "greater than" against it, while the resume
     * entries use "equal to" against it.
     */
    private static final int INVAIL_RESUME_ID = 0;

    @BindView(R.id.imgUserIcon) CircleImageView imgUserIcon;

    @BindView(R.id.tvUserName) TextView tvUserName;

    @BindView(R.id.tvComapnyName) TextView tvComapnyName;

    @BindView(R.id.tvVip) TextView tvVip;

    /**
     * Starts at the sentinel. It changes only when a fetched profile carries a resume or a
     * UserInfoHolder event arrives, and goes back to the sentinel on log-out.
     */
    private long mResumeId = INVAIL_RESUME_ID;

    /**
     * Set only by a fetched profile and cleared on log-out. isMasterSuccess picks both the tvVip
     * label and the screen a tap on tvVip opens.
     */
    private boolean isMasterSuccess, isRealSuccess;

    /**
     * Holds the last profile the fetch returned. It is null before the first success and after
     * log-out, and while it is null the real-name and recommendation-letter entries do nothing.
     */
    private ProfileInfoEntity currentInfoEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_profile;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
        // The guard keeps a repeated init on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFirstUserVisible(boolean isVisible) {
        // Guests get no fetch, so the header keeps what it last showed. Passing false runs the
        // load without the loading indicator.
        if (isVisible && !UserManager.getInstance().isGuest()) {
            getPersonInfo(false);
        }
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        // Refreshes on every later return to view, so changes made on other screens show up even
        // without an event.
        if (isVisible && !UserManager.getInstance().isGuest()) {
            getPersonInfo(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in init, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent loginEvent) {
        // With no thread mode named, this runs on the posting thread. A login fetches the profile
        // without the isGuest check the visibility callbacks apply.
        getPersonInfo(false);
    }

    @Subscribe
    public void onSubscribe(NewsChangeEvent event) {
    }

    /**
     * Resets the header to the default avatar and empty name and company lines, and forgets the
     * resume id, so the next user is asked to complete the profile and the header opens the editor.
     */
    @Subscribe
    public void onMessageEvent(LogoutEvent logoutEvent) {
        mResumeId = INVAIL_RESUME_ID;
        isMasterSuccess = false;
        isRealSuccess = false;
        currentInfoEntity = null;
        // Restores the label used when master approval is missing, matching isMasterSuccess being
        // false.
        tvVip.setText(getString(R.string.profile_auth_vip));
        imgUserIcon.setImageResource(R.mipmap.icon_head_logo);
        tvUserName.setText("");
        tvComapnyName.setText("");
    }

    @Subscribe
    public void onUserInfoModifyEvent(UserInfoHolder holder) {
        // Runs only for a non-null holder with user info. Unlike the fetch, this path leaves the
        // approval flags, tvVip and currentInfoEntity untouched.
        if (holder != null && holder.getUserInfo() != null) {
            UserInfoEntity userInfoEntity = holder.getUserInfo();
            mResumeId = userInfoEntity.getResumeId();
            // Unlike the fetch, no default-avatar fallback is passed here.
            ImageLoader.load(imgUserIcon, userInfoEntity.getHeadUrl());

            String realName = userInfoEntity.getRealName();
            String nickName = userInfoEntity.getNickName();

            // Writes the edited names into UserManager's stored user and saves it, so later reads
            // of the user see them.
            UserEntity user = UserManager.getInstance().getUser();
            user.setNickName(nickName);
            user.setRealName(realName);
            UserManager.getInstance().saveUser(user);

            // The real name wins over the nickname. When both are empty the old name stays on
            // screen, whereas the company line below is cleared.
            if (!TextUtils.isEmpty(realName)) {
                tvUserName.setText(realName);
            } else if (!TextUtils.isEmpty(nickName)) {
                tvUserName.setText(nickName);
            }
            String postion = userInfoEntity.getPostion();
            String companyName = userInfoEntity.getCompanyName();
            // For example, position "Dev" and company "Shop" give "Dev-Shop". If only one is set,
            // it shows alone, and if neither is set, the line is emptied.
            if (!TextUtils.isEmpty(postion) && !TextUtils.isEmpty(companyName)) {
                tvComapnyName.setText(String.format("%s-%s", postion, companyName));
            } else if (!TextUtils.isEmpty(postion)) {
                tvComapnyName.setText(postion);
            } else if (!TextUtils.isEmpty(companyName)) {
                tvComapnyName.setText(companyName);
            } else {
                tvComapnyName.setText("");
            }

        }
    }

    /**
     * Fetches the profile once. showDialog only controls the loading indicator, which is shown
     * here and dismissed in _onComplete. Every caller in this class passes false.
     */
    private void getPersonInfo(boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        RepoProvider.getInstance()
                .getProfileRepo()
                .getMine()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        // The cast expects getMine to emit a ProfileInfoEntity. Any other type
                        // throws ClassCastException inside the observer.
                        ProfileInfoEntity entity = (ProfileInfoEntity) result;
                        showProfile(entity);
                    }

                    protected void showProfile(ProfileInfoEntity result) {
                        if (result != null) {
                            // Each flag is true only when its status equals exactly 2. Any other
                            // value sets it back to false on every fetch.
                            isMasterSuccess = result.getMasterApproveAble() == 2;
                            isRealSuccess = result.getApproveAble() == 2;
                            tvVip.setText(isMasterSuccess ? getString(R.string.profile_auth_home) : getString(R.string.profile_auth_vip));

                            // Falls back to the same default avatar that log-out restores.
                            ImageLoader.load(imgUserIcon, result.getHeadUrl(), R.mipmap.icon_head_logo);
                            String realName = result.getRealName();
                            String nickName = result.getNickName();

                            if (!TextUtils.isEmpty(realName)) {
                                tvUserName.setText(realName);
                            } else if (!TextUtils.isEmpty(nickName)) {
                                tvUserName.setText(nickName);
                            }
                            String postion = result.getPostion();
                            String companyName = result.getCompanyName();
                            if (!TextUtils.isEmpty(postion) && !TextUtils.isEmpty(companyName)) {
                                tvComapnyName.setText(String.format("%s-%s", postion, companyName));
                            } else if (!TextUtils.isEmpty(postion)) {
                                tvComapnyName.setText(postion);
                            } else if (!TextUtils.isEmpty(companyName)) {
                                tvComapnyName.setText(companyName);
                            } else {
                                tvComapnyName.setText("");
                            }
                            // A profile without a resume keeps the previous mResumeId rather than
                            // resetting it to the sentinel.
                            ProfileInfoEntity.Resume resume = result.getResume();
                            if (resume != null) {
                                mResumeId = resume.getResumeId();
                            }
                            // Stored only after the header is updated; the click handlers read it
                            // later.
                            currentInfoEntity = result;
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        // Errors only raise a toast, so the header, flags and resume id keep their
                        // previous values.
                        ToastUtils.show(getContext(), error);
                    }


                    @Override
                    protected void _onComplete() {
                        if (showDialog) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @OnClick({R.id.imgSetting, R.id.layoutUser, R.id.tvZhiQu, R.id.tvMineFav, R.id.tvAuth, R.id.tvRealName,
            R.id.tvVip, R.id.tvJobApply,
            R.id.tvWorkExp, R.id.tvEduExp, R.id.tvResumePost, R.id.tvRecommendLetter, R.id.tv_company_evaluation,
            R.id.tv_person_evaluation})
    public void onClick(View view) {
        // Each id handled here must also be listed in @OnClick and bound in
        // ProfileFragment_ViewBinding, or its tap never reaches this switch.
        switch (view.getId()) {
            case R.id.imgSetting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.layoutUser:
                // With a known resume, the public detail page opens for the current user id with
                // goal type PERSON. Otherwise the editor opens; with mResumeId at 0 it receives 0
                // as EXTRA_RESUME_ID.
                if (mResumeId > INVAIL_RESUME_ID) {
                    Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                    intent.putExtra("goalId", UserManager.getInstance().getId());
                    intent.putExtra("goalType", "PERSON");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                    intent.putExtra(EXTRA_RESUME_ID, mResumeId);
                    startActivity(intent);
                }
                break;
            case R.id.tvZhiQu://我的知趣
                startActivity(new Intent(getContext(), MineZhiQuActivity.class));
                break;
            case R.id.tvMineFav://我的收藏
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.tvAuth://宣誓
                startActivity(new Intent(getContext(), OathCurListActivity.class));
                break;
            case R.id.tvRealName://实名认证
                // Opens only when goToLogin returns false and a profile has already been fetched.
                // The approval status is always passed, and the remark only when it is non-empty.
                if (!UserManager.getInstance().goToLogin() && currentInfoEntity != null) {
                    Intent intent = new Intent(getContext(), PersonApproveActivity.class);
                    intent.putExtra("key_approve_able", currentInfoEntity.getApproveAble());
                    if (!TextUtils.isEmpty(currentInfoEntity.getUserRemark()))
                        intent.putExtra("key_remark", currentInfoEntity.getUserRemark());
                    startActivity(intent);
                }
                break;

            case R.id.tvVip://行家认证
                // Before master approval this opens the application screen, and after it opens the
                // home screen for the current user id.
                if (!isMasterSuccess) {
                    startActivity(new Intent(getActivity(), MasterAuthenticationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MasterHomeActivity.class)
                            .putExtra("extra_user_id", UserManager.getInstance().getId()));
                }
                break;

            case R.id.tvJobApply://求职意向
                // The three resume entries share one gate. While no resume id is known, they show
                // the prompt from showPersonDialog instead of opening their screen.
                if (mResumeId == INVAIL_RESUME_ID) {
                    showPersonDialog();
                } else {
                    Intent intent = new Intent(getActivity(), JobObjectiveActivity.class);
                    intent.putExtra("resume_id", mResumeId);
                    startActivity(intent);
                }
                break;
            case R.id.tvWorkExp://工作经验
                if (mResumeId == INVAIL_RESUME_ID) {
                    showPersonDialog();
                } else {
                    // The work and education entries call the same helper, differing only in the
                    // int passed before the resume id.
                    PersonExperienceActivity.intent(getContext(), 1, mResumeId);
                }
                break;
            case R.id.tvEduExp://教育经历
                if (mResumeId == INVAIL_RESUME_ID) {
                    showPersonDialog();
                } else {
                    PersonExperienceActivity.intent(getContext(), 2, mResumeId);
                }
                break;
            case R.id.tvResumePost://简历投递
                startActivity(new Intent(getActivity(), RecruitSendActivity.class));
                break;
            case R.id.tvRecommendLetter://推荐信
                // Does nothing until a profile has been fetched, because it needs the approval
                // status and remark.
                if (currentInfoEntity != null) {
                    MyLetterActivity.intent(getContext(), currentInfoEntity.getApproveAble(), currentInfoEntity.getUserRemark());
                }
                break;
            case R.id.tv_company_evaluation:  //公司评估
                startActivity(new Intent(getContext(), CompanyEvaluationActivity.class));
                break;
            case R.id.tv_person_evaluation:  //个人评估
                startActivity(new Intent(getContext(), PersonEvaluationActivity.class));
                break;

        }
    }

    /**
     * Builds a two-button prompt whose primary button dismisses it and opens the profile editor.
     * No listener is set for the other button here.
     */
    private void showPersonDialog() {
        CmDialogFragment dialog = CmDialogFragment.getInstance("",
                "请先完善您的个人资料后，方可编辑相关资料", getString(R.string.cancel), "前往编辑");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                // mResumeId is read when the button is pressed, not when the dialog was built, so
                // a fetch finishing in between changes the id sent.
                intent.putExtra(EXTRA_RESUME_ID, mResumeId);
                startActivity(intent);
            }
        });
        // Shown through the child fragment manager under the tag "jobApply", which ties the dialog
        // to this fragment.
        dialog.show(getChildFragmentManager(), "jobApply");
    }

}
