/*
 * Shows one job posting, identified by the id the host activity was launched with, and lets the
 * user favorite or unfavorite it, open its company, or send a resume to it. init reads the id,
 * prepares the two favorite icons and calls initData, whose detail response is rendered by
 * initView. initView also stores the posting in jobEntity, which the click handlers read.
 * Favoriting and resume sending each run their own repository request, and their results update
 * jobEntity and the buttons in place. Every subscription is handed to addSubscription, and the
 * detail, favorite and send requests show the loading indicator first and dismiss it from their
 * callbacks.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Locale;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.upload.util.StringUtils;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.comments.RecruitJobEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.entity.profile.ProfileInfoEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.LayoutManagerUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.job.event.JobCollectEvent;
import me.tallaro.android.secretaries.module.profile.act.ProfileEditActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * comments:职位详情
 */

public class JobDetailV2Frag extends BaseFragment<JobDetailV2Activity> {

    @BindView(R.id.tv_job_name)
    TextView tvJobName;

    @BindView(R.id.tv_job_salary)
    TextView tvJobSalary;

    @BindView(R.id.tv_address_year)
    TextView tvAddressYear;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.tv_condition)
    TextView tvCondition;

    @BindView(R.id.treatment_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_collection)
    TextView tvCollection;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;

    @BindView(R.id.container)
    LinearLayout viewContainer;

    /**
     * Posting from the last detail response; it stays null until one arrives, so the click
     * handlers check it before use, and the favorite requests update its collection flag after
     * success.
     */
    private RecruitJobEntity jobEntity;

    /**
     * Job id from the launching intent's "extra_job_id" extra, or 0 when the extra is absent; it
     * is sent with every job request and the event in this class.
     */
    private long id;

    /**
     * Left icons for the not-favorited and favorited states, swapped by chageCollectView.
     */
    private Drawable drawable, drawableYellow;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_job_detail_v2;
    }

    @Override
    protected void init(View parent, Bundle savedInstanceState) {
        // Reads from the host activity's intent, not from fragment arguments, so the extra must be
        // on the activity's launch intent.
        Intent intent = this.getActivity().getIntent();
        id = intent.getLongExtra("extra_job_id", 0);

        drawable = getResources().getDrawable(R.mipmap.ic_comments_not_collect);
        // setCompoundDrawables draws a drawable at its current bounds, so each icon is given its
        // minimum size here once instead of on every toggle.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        drawableYellow = getResources().getDrawable(R.mipmap.ic_comments_collect);
        drawableYellow.setBounds(0, 0, drawableYellow.getMinimumWidth(), drawableYellow.getMinimumHeight());

        // true makes the first load show the loading indicator.
        initData(true);
    }

    /**
     * Renders every section from the response; a null response or one without a recruit job leaves
     * the views untouched and jobEntity unchanged. Empty title, company name and description fall
     * back to defValue.
     */
    private void initView(JobDetailEntity jobDetailEntity) {
        if (jobDetailEntity == null || jobDetailEntity.getRecruitJob() == null) {
            return;
        }
        this.jobEntity = jobDetailEntity.getRecruitJob();
        String defValue = getResources().getString(R.string.job_detail_empty);

        //标题
        String title = null;
        // The head count is appended in parentheses only when it is positive; otherwise the bare
        // job name is shown, and an empty result falls back to defValue.
        if (jobEntity.getRecruitNum() > 0) {
            title = String.format(Locale.getDefault(), "%1s(%2d人)", jobEntity.getJobName(), Math.max(jobEntity.getRecruitNum(), 1));
        } else {
            title = jobEntity.getJobName();
        }
        tvJobName.setText(TextUtils.isEmpty(title) ? defValue : title);

        //薪酬待遇
        String cap = jobEntity.getSalaryCap();
        String low = jobEntity.getSalaryLower();
        // A salary is shown when both bounds are non-empty and at least one is not "0". Each bound
        // is shown in thousands using integer division, so "12500" becomes 12 and "8000" becomes
        // 8, and a bound that does not parse as an integer shows as 0.
        if (!TextUtils.isEmpty(cap) && !TextUtils.isEmpty(low) && (!"0".equals(cap) || !"0".equals(low))) {
            int lowK = 0;
            try {
                lowK = Math.round(Integer.parseInt(low) / 1000);
            } catch (Exception e) {
                // 非数字时按 0 显示
            }
            int capK = 0;
            try {
                capK = Math.round(Integer.parseInt(cap) / 1000);
            } catch (Exception e) {
                // 非数字时按 0 显示
            }
            tvJobSalary.setText(getResources().getString(R.string.job_salary, lowK, capK));
        } else {
            tvJobSalary.setText(getResources().getString(R.string.job_not_set));
        }

        //性别等要求
        StringBuilder sb = new StringBuilder();
        // The summary line joins city, job nature, experience and degree with " | ". A city name
        // longer than five characters is cut to its first five followed by "...".
        if (!StringUtils.isEmpty(jobEntity.getCityName())) {
            if (jobEntity.getCityName().length() > 5) {
                sb.append(jobEntity.getCityName().substring(0, 5).concat("..."));
            } else {
                sb.append(jobEntity.getCityName());
            }
        }
        if (!TextUtils.isEmpty(jobEntity.getJobNatureName())) {
            sb.append(" | ").append(jobEntity.getJobNatureName());
        }
        if (!TextUtils.isEmpty(jobEntity.getWorkingName())) {
            sb.append(" | ").append("经验：").append(jobEntity.getWorkingName());
        }
        if (!TextUtils.isEmpty(jobEntity.getDegreeName())) {
            sb.append(" | ").append("学历：").append(jobEntity.getDegreeName());
        }
        // A second line starts only when there is a sex value or a non-zero age bound.
        sb.append(TextUtils.isEmpty(jobEntity.getSex()) && jobEntity.getCapAge() == 0 && jobEntity.getLowAge() == 0 ? "" : "\n")
                .append(TextUtils.isEmpty(jobEntity.getSex()) ? "" : "性别：" + jobEntity.getSex());
        // With low 18 and cap 30 the age reads "18-30岁". With low 20 and cap 0 the cap is not
        // above the low bound, so it reads "20岁以上".
        String age = jobEntity.getCapAge() > jobEntity.getLowAge() ? String.format("%1s-%2s岁", jobEntity.getLowAge(), jobEntity.getCapAge())
                : String.format("%1s岁以上", jobEntity.getLowAge());
        // The age label gets the " | " separator only when sex text precedes it, and the whole age
        // part is left out when both bounds are 0.
        String mark = TextUtils.isEmpty(jobEntity.getSex()) ? "年龄：" : "  |  年龄：";
        sb.append(jobEntity.getCapAge() == 0 && jobEntity.getLowAge() == 0 ? "" : (mark + age));
        tvAddressYear.setText(sb.toString());

        //公司信息
        tvCompanyName.setText(TextUtils.isEmpty(jobEntity.getCompanyName()) ? defValue : jobEntity.getCompanyName());

        //薪资待遇
        if (!TextUtils.isEmpty(jobEntity.getJobTemptation())) {
            // Benefits arrive as one comma-separated string, and each piece becomes one list item,
            // so "meals,housing" gives two items. The layout manager is created with 4, and each
            // item gets scaled 12-unit right and bottom spacing. When the string is empty, no
            // adapter is set.
            QuickRecyclerAdapter<String> adapter = new QuickRecyclerAdapter<String>(R.layout.item_treatment) {
                @Override
                protected void onBindView(android.view.View view, int position, String data) {
                    ((TextView) view).setText(data);
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = AutoLayoutUtils.scaleSize(12);
                    outRect.bottom = AutoLayoutUtils.scaleSize(12);
                }
            });
            recyclerView.setLayoutManager(LayoutManagerUtils.create(4));
            String text = jobEntity.getJobTemptation();
            if (!TextUtils.isEmpty(text)) {
                adapter.setDataList(Arrays.asList(text.split(",")));
            }
        }

        //地址
        sb = new StringBuilder();
        // The full address is the province, the untruncated city name, the county and the street
        // joined with no separator. Empty parts are skipped, and if all are empty the view shows
        // an empty string.
        if (!TextUtils.isEmpty(jobEntity.getProvinceName())) {
            sb.append(jobEntity.getProvinceName());
        }
        if (!TextUtils.isEmpty(jobEntity.getCityName())) {
            sb.append(jobEntity.getCityName());
        }
        if (!TextUtils.isEmpty(jobEntity.getCountyName())) {
            sb.append(jobEntity.getCountyName());
        }
        if (!TextUtils.isEmpty(jobEntity.getAddress())) {
            sb.append(jobEntity.getAddress());
        }
        tvAddressDetail.setText(sb.toString());

        //岗位描述
        if (TextUtils.isEmpty(jobEntity.getJobDescriptionNoStyle())) {
            // Plain description text takes precedence. The HTML version is parsed only when no
            // plain text exists, and defValue shows when both are empty.
            tvCondition.setText(!TextUtils.isEmpty(jobEntity.getJobDescription())
                    ? Html.fromHtml(jobEntity.getJobDescription()) : defValue);
        } else {
            tvCondition.setText(jobEntity.getJobDescriptionNoStyle());
        }

        // Sets the favorite button from the server's collection flag.
        chageCollectView(jobEntity.isHasCollection());
    }

    /**
     * Requests the detail for id and passes a response to initView.
     */
    private void initData(final boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        RepoProvider.getInstance().getJobRepo().recruitUserDetail(id, 1, 10).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                // The response is cast to JobDetailEntity, and any other type throws
                // ClassCastException here.
                onDetailLoaded((JobDetailEntity) o);
            }

            protected void onDetailLoaded(JobDetailEntity result) {
                if (result != null) {
                    initView(result);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // For code "1000" the content container is cleared and filled with an empty view
                // saying the position is offline, and the title bar's right icon is set to 0. Any
                // other code only shows the message as a toast.
                if ("1000".equals(code)) {
                    if (showLoading) {
                        // This branch dismisses the indicator itself instead of waiting for
                        // _onComplete.
                        dismissLoading();
                    }
                    viewContainer.removeAllViews();
                    EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
                    emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    emptyView.setEmptyText("该岗位已下线");
                    viewContainer.addView(emptyView);
                    getActivityCallback().setCmTitleRightIcon(0);
                } else {
                    ToastUtils.show(getActivity(), message);
                }
            }

            @Override
            protected void _onComplete() {
                if (showLoading) {
                    dismissLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });

    }

    /**
     * Receives the company name, send button and collect container clicks wired by the view
     * binding.
     */
    @OnClick({R.id.tv_company_name, R.id.tv_send, R.id.ll_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_company_name:
                // Company details open only after the detail has loaded and only for a non-zero
                // company id. The id goes in the "companyId" extra together with goalType
                // "COMPANY".
                if (jobEntity != null && jobEntity.getCompanyId() != 0) {
                    Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                    intent.putExtra("companyId", jobEntity.getCompanyId());
                    intent.putExtra("goalType", "COMPANY");
                    getContext().startActivity(intent);
                }
                break;
            case R.id.ll_collect:
                collect();
                break;
            case R.id.tv_send:
                mailingResume();
                break;
        }
    }

    /**
     * Toggles the favorite: it removes the favorite when jobEntity says it is favorited and adds
     * it otherwise. It does nothing before the detail has loaded.
     */
    public void collect() {
        if (jobEntity != null) {
            if (jobEntity.isHasCollection()) {
                deleteFav();
            } else {
                collectJob();
            }
        }
    }

    /**
     * Changes only the icon and label, so callers update jobEntity's flag themselves.
     */
    private void chageCollectView(boolean isFav) {
        if (isFav) {
            tvCollection.setCompoundDrawables(drawableYellow, null, null, null);
            tvCollection.setText(getString(R.string.job_detail_faved));
        } else {
            tvCollection.setCompoundDrawables(drawable, null, null, null);
            tvCollection.setText(getString(R.string.job_detail_fav));
        }
    }

    /**
     * Adds the favorite through the job repository. On a true result the local flag and the button
     * switch to favorited.
     */
    private void collectJob() {
        showLoading();
        RepoProvider.getInstance().getJobRepo().collectionRecruit(id).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                onCollectResult((Boolean) o);
            }

            protected void onCollectResult(Boolean result) {
                if (result) {
                    if (jobEntity != null) {
                        jobEntity.setHasCollection(true);
                    }
                    chageCollectView(true);
                } else {
                    // A false result is reported through _onError with an empty code, so it shows
                    // as a toast just like a request error.
                    _onError("", "收藏岗位失败~");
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
     * Removes the favorite through the profile repository. On success it updates the flag and the
     * button, then posts a JobCollectEvent for this id with false on the default EventBus.
     */
    private void deleteFav() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().delRecruitCollection(id).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                onCollectResult((Boolean) o);
            }

            protected void onCollectResult(Boolean result) {
                if (result) {
                    if (jobEntity != null) {
                        jobEntity.setHasCollection(false);
                    }
                    chageCollectView(false);

                    EventBus.getDefault().post(new JobCollectEvent(id, false));
                } else {
                    _onError("", "取消收藏失败~");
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
     * 简历投递
     */
    private ProfileInfoEntity.Resume profileInfoEntityResume;

    /**
     * Sending needs the user's resume. The first tap fetches the profile and caches its resume,
     * and later taps reuse the cached value and go straight to dealResumeState.
     */
    private void mailingResume() {
        if (profileInfoEntityResume == null) {
            RepoProvider.getInstance().getProfileRepo().getMine().subscribe(new RxSubscribe() {

                @Override
                protected void _onNext(Object o) {
                    onProfileLoaded((ProfileInfoEntity) o);
                }

                protected void onProfileLoaded(ProfileInfoEntity result) {
                    // A profile without a resume leaves the cache null, so dealResumeState shows
                    // the edit prompt and the next tap fetches the profile again.
                    profileInfoEntityResume = result.getResume();
                    dealResumeState();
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
        } else {
            dealResumeState();
        }

    }

    /**
     * 处理简历状态：已有简历则投递，否则提示先完善资料
     */
    private void dealResumeState() {
        // Only a resumeId above 0 counts as an existing resume. Anything else opens the prompt to
        // edit the profile.
        if (profileInfoEntityResume != null && profileInfoEntityResume.getResumeId() > 0) {
            // The send button is disabled before the request so repeated taps cannot start another
            // send. Success keeps it disabled and relabels it, and any error re-enables it.
            tvSend.setEnabled(false);
            showLoading();
            RepoProvider.getInstance().getJobRepo().mailingResume(id).subscribe(new RxSubscribe() {

                @Override
                protected void _onNext(Object o) {
                    onCollectResult((Boolean) o);
                }

                protected void onCollectResult(Boolean result) {
                    if (result) {
                        ToastUtils.show(getContext(), "简历投递成功~");
                        tvSend.setEnabled(false);
                        tvSend.setText("已投递");
                    } else {
                        // A false result goes through _onError, which also re-enables the button.
                        _onError("", "简历投递失败~");
                    }
                }

                @Override
                protected void _onError(String code, String message) {
                    ToastUtils.show(getContext(), message);
                    tvSend.setEnabled(true);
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
        } else {
            // Without a resume, a dialog offers to edit the profile. Its primary button opens
            // ProfileEditActivity with "extra_resume_id" set to the cached resume id, or 0 when no
            // resume was loaded, and then closes the dialog.
            final CmDialogFragment dialog = CmDialogFragment.getInstance(null, "请先完善您的资料后，再进行投递", getString(R.string.cancel), "前往编辑");
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                    intent.putExtra("extra_resume_id", profileInfoEntityResume != null ? (long) profileInfoEntityResume.getResumeId() : 0L);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(), "dialogFragment");
        }
    }
}
