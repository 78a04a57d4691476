/*
 * Shows one recommendation letter, identified by the "id" long extra of the host activity's
 * intent. The owner can switch it between public and closed, share it to WeChat or QQ, delete it,
 * and open its grade breakdown. init registers with EventBus, connects the title bar's right text
 * to a two-item menu and the switch to open, then calls getData. The repository result goes
 * through updateUI, which fills the bound views and stores the letter type, star count and grade
 * list that later taps read. open and delete each make one repository call whose reply updates the
 * UI or closes the screen, and onDestroy unregisters from EventBus.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ShareDialog;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.dialog.TopMenuPop;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity;
import me.tallaro.android.base.entity.letter.LetterDetailEntity;
import me.tallaro.android.base.event.DeleteLetterEvent;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.SwitchButton;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.LetterConstant;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailActivity;
import me.tallaro.android.secretaries.module.letter.acts.LetterGradeDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐信
 */
public class LetterDetailFragment extends BaseFragment<LetterDetailActivity> implements View.OnClickListener {

    /**
     * LetterDetailFragment_ViewBinding assigns these views and sets them back to null in its
     * unbind.
     */
    @BindView(R.id.ll_parent)
    AutoLinearLayout llParent = null;
    @BindView(R.id.tv_open)
    AppCompatTextView tvOpen = null;
    @BindView(R.id.switch_open)
    SwitchButton switchBtn = null;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName = null;
    @BindView(R.id.tv_connect)
    AppCompatTextView tvConnect = null;
    @BindView(R.id.tv_post_company)
    AppCompatTextView tvPostCompany = null;
    @BindView(R.id.tv_introduce)
    AppCompatTextView tvIntroduce = null;
    @BindView(R.id.star_bar)
    StarBar starBar = null;
    @BindView(R.id.tv_grade_value)
    AppCompatTextView tvGradeValue = null;
    @BindView(R.id.tv_letter_content)
    AppCompatTextView tvLetterContent = null;
    @BindView(R.id.tv_phone)
    AppCompatTextView tvPhone = null;
    @BindView(R.id.tv_email)
    AppCompatTextView tvEmail = null;
    @BindView(R.id.tv_location)
    AppCompatTextView tvLocation = null;
    @BindView(R.id.ll_enterprise)
    AutoLinearLayout llEnterprise = null;
    @BindView(R.id.tv_enterprise_name)
    AppCompatTextView tvEnterpriseName = null;
    @BindView(R.id.tv_auth)
    AppCompatTextView tvAuth = null;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent = null;
    @BindView(R.id.tv_post)
    AppCompatTextView tvPost = null;
    @BindView(R.id.tv_work_time)
    AppCompatTextView tvWorkTime = null;
    @BindView(R.id.rl_person)
    AutoRelativeLayout rlPerson = null;
    @BindView(R.id.ll_letter_content)
    AutoLinearLayout llLetterContent = null;
    @BindView(R.id.divider_letter_content)
    View dividerLetterContent = null;
    @BindView(R.id.tv_recommend_name)
    AppCompatTextView tvRecommendName = null;
    @BindView(R.id.ll_grade)
    AutoLinearLayout llGrade = null;
    @BindView(R.id.divider_grade)
    View dividerGrade = null;

    /**
     * Built in init. The order of its entries must match the index switch in onClick.
     */
    private List<ActionEntity> mListMenu = null;
    /**
     * Stays 0 when the intent is null or has no "id" extra. That value is then sent to every
     * repository call.
     */
    private long mLetterId = 0L;
    /**
     * mCompleteStarNum and mListGrade are filled by updateUI and read when the grade row is
     * tapped.
     */
    private int mCompleteStarNum = 0;
    /**
     * Set from the loaded letter and posted with DeleteLetterEvent. It is null until a load
     * reaches updateUI.
     */
    private String mLetterType = null;
    private List<FlowEvaluateEntity.TempBean> mListGrade = null;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_letter_detail;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            mLetterId = getActivityCallback().getIntent().getLongExtra("id", 0L);
        }
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // init from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getActivityCallback().getTitleBar().getRightText().setOnClickListener(this);
        // 公开or关闭
        switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the switch never toggles itself. Only
                // ACTION_DOWN sends the request, and the checked state changes only when the reply
                // arrives in open.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    open(mLetterId);
                }
                return true;
            }
        });
        mListMenu = new ArrayList<>();
        mListMenu.add(new ActionEntity(R.mipmap.ic_more_share, "分享"));
        mListMenu.add(new ActionEntity(R.mipmap.ic_more_delete, "删除"));
        // The fetch starts after the listeners and menu exist. Until updateUI runs, the switch and
        // grade taps work with the default field values.
        getData(mLetterId);
    }

    @OnClick({
            R.id.ll_grade
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_grade:
                // Opens the grade detail screen only when updateUI has stored a non-empty grade
                // list. The list is passed as a Gson JSON string together with the overall star
                // count.
                if (!CollectionUtils.isEmpty(mListGrade)) {
                    LetterGradeDetailActivity.intent(getContext(), new Gson().toJson(mListGrade),
                            mCompleteStarNum);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on each tap and anchored to the title bar. Indexes 0 and 1 follow
        // the order of mListMenu, and any other index does nothing.
        TopMenuPop.create(getContext()).
                setData(mListMenu).
                setOnMenuItemClickListener(new TopMenuPop.OnMenuItemClickListener() {
                    @Override
                    public void onItem(int index) {
                        switch (index) {
                            case 0:
                                share();
                                break;
                            case 1:
                                showDeleteDialog();
                                break;
                            default:
                                break;
                        }
                    }
                }).open(getActivityCallback().getTitleBar());
    }

    private void showDeleteDialog() {
        // Only the primary button has a listener, and it calls delete with the current letter id.
        CmDialogFragment.getInstance("推荐信删除后不可恢复\n是否删除", getString(R.string.delete))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        delete(mLetterId);
                    }
                }).show(getChildFragmentManager(), null);
    }

    /**
     * 分享
     */
    private void share() {
        ShareDialog.create(getContext()).setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShare(ShareDialog.ShareType type) {
                // Both platforms share the letter id under the recommendation-letter share tag and
                // differ only in the platform name. Any other share type does nothing.
                if (type == ShareDialog.ShareType.WECHAT) {
                    SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RECOMMEND_LETTER
                            .getShareTag(), String.valueOf(mLetterId), null, null, Wechat.NAME);
                } else if (type == ShareDialog.ShareType.QQ) {
                    SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RECOMMEND_LETTER
                            .getShareTag(), String.valueOf(mLetterId), null, null, QQ.NAME);
                }
            }
        }).show();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        // A login event closes the whole host activity instead of reloading the letter.
        getActivityCallback().finish();//登陆后退出
    }

    /**
     * 获取推荐信内容
     *
     * @param letterId 推荐信id
     */
    private void getData(long letterId) {
        showLoading();
        // The subscriber has no type parameter, so _onNext casts the payload to
        // LetterDetailEntity. A null entity skips updateUI and leaves the views unchanged.
        RepoProvider.getInstance().getLetterRepo().getRecommendationBodyV2(letterId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleEntity((LetterDetailEntity) data);
            }

            protected void handleEntity(LetterDetailEntity entity) {
                if (entity != null) {
                    updateUI(entity);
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
                // The Disposable is passed to addSubscription, as in open and delete.
                addSubscription(d);
            }
        });
    }

    /**
     * 界面展示修改
     *
     * @param entity 数据对象
     */
    private void updateUI(LetterDetailEntity entity) {
        // PERSON shows the person block and hides the enterprise block; COMPANY does the reverse.
        // Any other type leaves both as the layout set them.
        mLetterType = entity.getRecommentType();
        if (mLetterType.equals("PERSON")) {
            rlPerson.setVisibility(View.VISIBLE);
            llEnterprise.setVisibility(View.GONE);
        } else if (mLetterType.equals("COMPANY")) {
            llEnterprise.setVisibility(View.VISIBLE);
            rlPerson.setVisibility(View.GONE);
        }
        mListGrade = entity.getEstimateDetail();
        mCompleteStarNum = entity.getStarNum();
        llParent.setVisibility(View.VISIBLE);
        tvName.setText(entity.getRecommendationName());
        tvConnect.setText(entity.getRelationShip());
        // If both values are empty the text is "自由职业". If only the company is set, the company
        // alone is shown. Otherwise both appear on two lines, e.g. position "Manager" and company
        // "Acme" give "Manager\nAcme".
        if (TextUtils.isEmpty(entity.getPostion()) && TextUtils.isEmpty(entity.getRecommenCompanyName())) {
            tvPostCompany.setText("自由职业");
        } else if (TextUtils.isEmpty(entity.getPostion()) && !TextUtils.isEmpty(entity.getRecommenCompanyName())) {
            tvPostCompany.setText(entity.getRecommenCompanyName());
        } else {
            tvPostCompany.setText(String.format("%s\n%s", entity.getPostion(), entity.getRecommenCompanyName()));
        }
        if (TextUtils.isEmpty(entity.getRealName())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(entity.getRealName());
        }
        // Person letters show dates to the month and others to the day. The same two strings are
        // reused for tvWorkTime below.
        String type = "PERSON".equals(mLetterType) ? "yyyy.MM" : "yyyy.MM.dd";
        String startTime = DateUtils.format(type, entity.getStartTime());
        String endTime = DateUtils.format(type, entity.getEndTime());
        // The real name fills two of the seven placeholders, so it appears twice in the argument
        // list.
        tvIntroduce.setText(String.format("于%s-%s期间，与%s在%s相识，任%s一职，是%s的%s。",
                startTime, endTime, entity.getRealName(), entity.getCompanyName(),
                entity.getIdentity(), entity.getRealName(), entity.getRelationShip()));
        // A star count of zero hides the grade row and its divider, so the row cannot be tapped.
        // The rating label below is still set for every count.
        if (entity.getStarNum() == 0) {
            llGrade.setVisibility(View.GONE);
            dividerGrade.setVisibility(View.GONE);
        } else {
            llGrade.setVisibility(View.VISIBLE);
            dividerGrade.setVisibility(View.VISIBLE);
            starBar.setStarMark(entity.getStarNum());
        }
        tvGradeValue.setText(LetterConstant.getRatingLabel(entity.getStarNum()));
        // This branch and the ones below only ever hide a view. The non-empty case relies on the
        // layout's own visibility.
        if (TextUtils.isEmpty(entity.getContent())) {
            llLetterContent.setVisibility(View.GONE);
            dividerLetterContent.setVisibility(View.GONE);
        } else {
            tvLetterContent.setText(entity.getContent());
        }
        if (TextUtils.isEmpty(entity.getRecommendationPhone())) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setText(entity.getRecommendationPhone());
        }
        if (TextUtils.isEmpty(entity.getRecommenEmail())) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText(entity.getRecommenEmail());
        }
        // Hidden only when all four parts are empty. Otherwise nulls become empty strings, so
        // province "A", city null, county "C" and address "D" show as "ACD".
        if (TextUtils.isEmpty(entity.getProvinceName()) && TextUtils.isEmpty(entity.getCityName()) &&
                TextUtils.isEmpty(entity.getCountyName()) && TextUtils.isEmpty(entity.getAddress())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            String address = emptyIfNull(entity.getProvinceName()) + emptyIfNull(entity.getCityName()) +
                    emptyIfNull(entity.getCountyName()) + emptyIfNull(entity.getAddress());
            tvLocation.setText(address);
        }
        // Person letters hide the recommender name. Other types fall back to the company name when
        // the recommender name is empty.
        if ("PERSON".equals(entity.getRecommentType())) {
            tvRecommendName.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(entity.getRecommendationName())) {
                tvRecommendName.setText(entity.getRecommendationName());
            } else {
                tvRecommendName.setText(entity.getCompanyName());
            }
        }
        // Checked means public, so isClose is inverted. The label reads "关闭" when closed and "公开"
        // when open.
        switchBtn.setChecked(!entity.isClose());
        tvOpen.setText(entity.isClose() ? "关闭" : "公开");
        if (TextUtils.isEmpty(entity.getCompanyName())) {
            tvEnterpriseName.setVisibility(View.GONE);
        } else if (entity.getCompanyName().length() > 13) {
            tvEnterpriseName.setText(entity.getCompanyName().substring(0, 13).concat("..."));
        } else {
            tvEnterpriseName.setText(entity.getCompanyName());
        }
        tvPost.setText(String.format("原任职位：%s %s", entity.getDepartmentName(), entity.getIdentity()));
        tvWorkTime.setText(String.format("在职时间：%s-%s", startTime, endTime));
        tvAuth.setVisibility(entity.isRecommendationUserCertification() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the address concatenation from inserting the text "null" for a missing part.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 公开or关闭推荐信
     *
     * @param letterId 推荐信id
     */
    private void open(long letterId) {
        showLoading();
        // The request carries only the id. The returned Boolean is taken as the new closed flag
        // and mirrored on the switch and label, so the UI changes only after the reply.
        RepoProvider.getInstance().getLetterRepo().closeOrOpenRecommend(letterId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean data) {
                handleResult(data);
            }

            protected void handleResult(Boolean isClosed) {
                switchBtn.setChecked(!isClosed);
                tvOpen.setText(isClosed ? "关闭" : "公开");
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
     * 删除推荐信
     *
     * @param letterId 推荐信id
     */
    private void delete(long letterId) {
        showLoading();
        RepoProvider.getInstance().getLetterRepo().delRecommend(letterId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean data) {
                handleResult(data);
            }

            protected void handleResult(Boolean isDeleted) {
                // Only a true result posts the event and closes the screen. With false the user
                // stays on the letter, and _onComplete still dismisses the loading indicator.
                if (isDeleted) {
                    DeleteLetterEvent event = new DeleteLetterEvent();
                    // Carries the letter type stored by updateUI along with the deletion event.
                    event.setLetterType(mLetterType);
                    EventBus.getDefault().post(event);
                    ToastUtils.show(getContext(), getString(R.string.delete_success));
                    getActivityCallback().finish();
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

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no LoginEvent reaches the fragment after teardown.
        // The check mirrors the one in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
