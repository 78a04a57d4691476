/*
 * Shows one job offer's details: it reads an offer id from the fragment arguments, asks the
 * enterprise repository for the offer once the base fragment calls init, and fills the bound views
 * from the returned entity. The request's subscriber hands each result to setUI, which keeps the
 * entity in mDetailEntity and writes the invite's status timeline, candidate info, evaluation,
 * salary rows, company contacts and address. The two phone-number taps read mDetailEntity again,
 * so they do nothing until a load has delivered an entity with an interview invite. View fields
 * are filled and cleared by OfferDetailFragment_ViewBinding, so setUI must only run while views
 * are bound.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.enterprise.OfferDetailEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.OfferDetailActivity;
import me.tallaro.android.mod_enterprise.view.OfferProgressCompt;

/**
 * Typed on OfferDetailActivity through BaseFragment, so getActivityCallback() is what the error
 * toast uses as its context.
 */
public class OfferDetailFragment extends BaseFragment<OfferDetailActivity> {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.ratingBar)
    StarBar ratingBar;
    @BindView(R.id.tvCommentResult)
    TextView tvCommentResult;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvSalary1Base)
    TextView tvSalary1Base;
    @BindView(R.id.tvSalary2Base)
    TextView tvSalary2Base;
    @BindView(R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.tvContactPhone)
    TextView tvContactPhone;
    @BindView(R.id.tvContactEmail)
    TextView tvContactEmail;
    @BindView(R.id.tvContactLocation)
    TextView tvContactLocation;
    @BindView(R.id.tvTrialMonth)
    TextView tvTrialMonth;
    @BindView(R.id.tvSalary2Job)
    TextView tvSalary2Job;
    @BindView(R.id.tvSalary2Total)
    TextView tvSalary2Total;
    @BindView(R.id.tvSalary1Job)
    TextView tvSalary1Job;
    @BindView(R.id.tvSalary1Total)
    TextView tvSalary1Total;
    @BindView(R.id.comptProgress1)
    OfferProgressCompt comptProgress1;
    @BindView(R.id.comptProgress2)
    OfferProgressCompt comptProgress2;
    @BindView(R.id.comptProgress3)
    OfferProgressCompt comptProgress3;
    @BindView(R.id.dividerContactName)
    View dividerContactName;
    @BindView(R.id.dividerContactPhone)
    View dividerContactPhone;
    @BindView(R.id.dividerContactEmail)
    View dividerContactEmail;
    @BindView(R.id.layoutEvaluate)
    View layoutEvaluate;

    /**
     * Offer to load. It stays 0 when the fragment was created without arguments, and that 0 is
     * then sent to the repository as is.
     */
    private long mOfferId;
    /**
     * Last non-null entity passed to setUI. It is null until the first successful load and is read
     * only by the phone click handlers.
     */
    private OfferDetailEntity mDetailEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_offer_detail;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // getArguments() returns null when no Bundle was set, so it is guarded before the id is
        // read.
        if (getArguments()!=null){
            mOfferId = getArguments().getLong("extra_offer_id");
        }
        getOfferDetail(true);
    }

    /**
     * Starts the offer request. When showProgress is true a loading indicator is shown and later
     * dismissed in _onComplete; passing false skips both, so a caller never dismisses a dialog it
     * did not open.
     */
    private void getOfferDetail(final boolean showProgress) {
        if (showProgress){
            showLoading();
        }
        RepoProvider.getInstance().getEnterpriseRepo().getOfferDetail(mOfferId).subscribe(new RxSubscribe<OfferDetailEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the base fragment through addSubscription,
                // so the request is tied to this fragment.
                addSubscription(d);
            }

            @Override
            protected void _onNext(OfferDetailEntity offerDetailEntity) {
                // Each emitted entity goes through handleEntity into setUI. If the stream emits
                // more than once, each emission overwrites the views again.
                handleEntity(offerDetailEntity);
            }

            protected void handleEntity(OfferDetailEntity offerDetailEntity) {
                setUI(offerDetailEntity);
            }

            @Override
            protected void _onError(String code, String message) {
                // Only the server message is toasted. The views and mDetailEntity keep whatever an
                // earlier load put there.
                ToastUtils.show(getActivityCallback(),message);
            }

            @Override
            protected void _onComplete() {
                // Uses the same flag as the start of getOfferDetail, so show and dismiss stay
                // paired.
                if (showProgress) {
                    dismissLoading();
                }
            }
        });

    }

    /**
     * Writes every section from the entity. Null entities are ignored, and nothing except
     * mDetailEntity changes when the entity has no interview invite.
     */
    private void setUI(OfferDetailEntity detailEntity) {
        if (detailEntity==null){
            return;
        }
        // Stored before the invite check, so the click handlers still see this entity even when no
        // view text was written.
        mDetailEntity = detailEntity;
        if (detailEntity.getInterviewInvite()!=null){
            OfferDetailEntity.InterviewInvite interviewInvite = detailEntity.getInterviewInvite();
            tvUserName.setText(interviewInvite.getUserName());

            String jobName = interviewInvite.getJobName();
            // Strings of six or more characters are cut to their first six plus an ellipsis, e.g.
            // "SeniorEngineer" becomes "Senior...". Empty or null values pass through unchanged.
            if (!TextUtils.isEmpty(jobName) && jobName.length() >= 6){
                jobName = jobName.substring(0, 6) + "...";
            }
            tvJobName.setText(jobName);

            String department = interviewInvite.getDepartment();
            if (!TextUtils.isEmpty(department) && department.length() >= 6){
                department = department.substring(0, 6) + "...";
            }
            tvDepartment.setText(department);

            // Any positive finish time counts as finished. A 0 or negative value means the third
            // timeline step stays hidden.
            boolean isFinished = interviewInvite.getFinishTime()>0;
            // State picks the status icon and label and fills the first two timeline steps. State
            // 0 shows only the start step, with its finished flag taken from isFinished. States
            // 1–3 mark the start step done and add a second step whose icon and time come from
            // accept, overdue or reject time. Any other state leaves the status and both steps as
            // they were.
            switch (interviewInvite.getState()){
                case 0:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_unaccepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_unaccepted);
                    comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), isFinished);
                    comptProgress2.setVisibility(View.GONE);
                    break;
                case 1:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_accepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_accepted);
                    comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true);
                    comptProgress2.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_accept), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getAcceptTime()), isFinished);
                    break;
                case 2:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_expired, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_expired);
                    comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true);
                    comptProgress2.setData(R.mipmap.ic_offer_detail_progress_gray, getString(R.string.offer_detail_status_expired), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getOverdueTime()), isFinished);
                    break;
                case 3:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_refused, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_refused);
                    comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true);
                    comptProgress2.setData(R.mipmap.ic_offer_detail_progress_red, getString(R.string.offer_detail_status_refused), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getRejectTime()), isFinished);
                    break;
                default:
                    break;
            }
            // The finish step is shown and filled only when finishTime > 0. It is the last step,
            // so its own flag is false.
            comptProgress3.setVisibility(isFinished ? View.VISIBLE : View.GONE);
            if (isFinished) {
                comptProgress3.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_finish), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getFinishTime()), false);
            }

            // The report time uses a shorter dotted pattern than the timeline, e.g. "2020.01.05
            // 14:30" instead of "2020-01-05 14:30:00".
            tvTime.setText(DateUtils.format("yyyy.MM.dd HH:mm",interviewInvite.getReportTime()));
            tvUserPhone.setText(interviewInvite.getPhone());
            tvEmail.setText(interviewInvite.geteMail());
            // Empty or null remind text hides the remark view, so no blank row is left.
            if (TextUtils.isEmpty(interviewInvite.getRemind())) {
                tvRemark.setVisibility(View.GONE);
            } else {
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(interviewInvite.getRemind());
            }

            // With no evaluation object the whole evaluation block is hidden. Otherwise the star
            // count and tag are always written, and only the self-description can be hidden on its
            // own.
            if (detailEntity.getResumeEvaluateOffer()==null){
                layoutEvaluate.setVisibility(View.GONE);
            } else {
                layoutEvaluate.setVisibility(View.VISIBLE);
                OfferDetailEntity.ResumeEvaluateOffer evaluateOffer = detailEntity.getResumeEvaluateOffer();
                ratingBar.setStarMark(evaluateOffer.getStarNum());
                tvCommentResult.setText(evaluateOffer.getEvaluateTag());

                if (TextUtils.isEmpty(evaluateOffer.getSelfDescription())) {
                    tvComment.setVisibility(View.GONE);
                } else {
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(evaluateOffer.getSelfDescription());
                }
            }

            String probationName = interviewInvite.getProbationName();
            // With no probation name the trial-month view is left untouched and keeps its layout
            // text or an earlier value.
            if (!TextUtils.isEmpty(probationName)) {
                tvTrialMonth.setText(getString(R.string.offer_detail_trial_month, probationName));
            }
            // Each salary row follows one rule: if the value is empty, show the argument-less
            // "...2" string; otherwise format the value into the matching string resource. The
            // first group of rows uses base, post and total pay.
            String basePay = interviewInvite.getBasePay();
            if (TextUtils.isEmpty(basePay)) {
                tvSalary1Base.setText(R.string.offer_detail_salary_base2);
            } else {
                tvSalary1Base.setText(getString(R.string.offer_detail_salary_base, basePay));
            }

            String postSalary = interviewInvite.getPostSalary();
            if (TextUtils.isEmpty(postSalary)) {
                tvSalary1Job.setText(R.string.offer_detail_salary_job2);
            } else {
                tvSalary1Job.setText(getString(R.string.offer_detail_salary_job, postSalary));
            }

            String totalPay = interviewInvite.getTotalPay();
            if (TextUtils.isEmpty(totalPay)) {
                tvSalary1Total.setText(R.string.offer_detail_salary_total2);
            } else {
                tvSalary1Total.setText(getString(R.string.offer_detail_salary_total, totalPay));
            }

            // The second row group reuses the same three string pairs, filled from the trial pay,
            // trial salary and trial wage values.
            String trialPay = interviewInvite.getTrialPay();
            if (TextUtils.isEmpty(trialPay)) {
                tvSalary2Base.setText(R.string.offer_detail_salary_base2);
            } else {
                tvSalary2Base.setText(getString(R.string.offer_detail_salary_base, trialPay));
            }

            String trialSalary = interviewInvite.getTrialSalary();
            if (TextUtils.isEmpty(trialSalary)) {
                tvSalary2Job.setText(R.string.offer_detail_salary_job2);
            } else {
                tvSalary2Job.setText(getString(R.string.offer_detail_salary_job, trialSalary));
            }

            String trialWagePay = interviewInvite.getTrialWagePay();
            if (TextUtils.isEmpty(trialWagePay)) {
                tvSalary2Total.setText(R.string.offer_detail_salary_total2);
            } else {
                tvSalary2Total.setText(getString(R.string.offer_detail_salary_total, trialWagePay));
            }

            // Each contact field hides or shows its view together with its divider, so no divider
            // is left over for a missing line.
            String companyPeople = interviewInvite.getCompanyPeople();
            if (TextUtils.isEmpty(companyPeople)) {
                tvContactName.setVisibility(View.GONE);
                dividerContactName.setVisibility(View.GONE);
            } else {
                tvContactName.setVisibility(View.VISIBLE);
                tvContactName.setText(companyPeople);
                dividerContactName.setVisibility(View.VISIBLE);
            }

            String companyTel = interviewInvite.getCompanyTel();
            if (TextUtils.isEmpty(companyTel)) {
                tvContactPhone.setVisibility(View.GONE);
                dividerContactPhone.setVisibility(View.GONE);
            } else {
                tvContactPhone.setVisibility(View.VISIBLE);
                tvContactPhone.setText(companyTel);
                dividerContactPhone.setVisibility(View.VISIBLE);
            }

            String companyEmail = interviewInvite.getCompanyEmail();
            if (TextUtils.isEmpty(companyEmail)) {
                tvContactEmail.setVisibility(View.GONE);
                dividerContactEmail.setVisibility(View.GONE);
            } else {
                tvContactEmail.setVisibility(View.VISIBLE);
                tvContactEmail.setText(companyEmail);
                dividerContactEmail.setVisibility(View.VISIBLE);
            }

            String provinceName = interviewInvite.getProvinceName();
            String cityName = interviewInvite.getCityName();
            String countyName = interviewInvite.getCountyName();
            String address = interviewInvite.getCompanyAddress();
            // Missing parts are turned into "" before concatenation. Otherwise Java would add the
            // literal "null" to the address text.
            provinceName = TextUtils.isEmpty(provinceName) ? "" : provinceName;
            cityName = TextUtils.isEmpty(cityName)? "" : cityName;
            countyName = TextUtils.isEmpty(countyName)? "" : countyName;
            address = TextUtils.isEmpty(address)? "" : address;
            // Parts are joined with no separator, e.g. province "A", city "B", empty county and
            // address "C" give "ABC".
            String companyAddress = provinceName + cityName + countyName + address;
            // The location row is hidden only when all four parts are empty.
            if (TextUtils.isEmpty(companyAddress)) {
                tvContactLocation.setVisibility(View.GONE);
            } else {
                tvContactLocation.setVisibility(View.VISIBLE);
                tvContactLocation.setText(companyAddress);
            }
        }
    }

    @OnClick(R.id.tvUserPhone)
    public void onUserPhone() {
        // Taps can come before any load or after a load without an invite, so both levels are
        // checked before reading the phone.
        if (mDetailEntity != null && mDetailEntity.getInterviewInvite() != null) {
            PhoneUtils.dial(getContext(), mDetailEntity.getInterviewInvite().getPhone());
        }
    }

    @OnClick(R.id.tvContactPhone)
    public void onContactPhone() {
        // Same guard as the user phone. It dials the company telephone instead.
        if (mDetailEntity != null && mDetailEntity.getInterviewInvite() != null) {
            PhoneUtils.dial(getContext(), mDetailEntity.getInterviewInvite().getCompanyTel());
        }
    }
}
