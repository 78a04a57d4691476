/*
 * Shows one interview invitation. On start it reads an interview id from the arguments, requests
 * the detail through the enterprise repository, and fills the bound views from the result. setUI
 * is the only place the views are written. It also keeps the entity in mDetailEntity, which the
 * two phone click handlers read later, so a tap dials the number from the loaded data rather than
 * the text on screen. A status switch picks the icon, the label and up to three progress steps,
 * and the remarks, evaluation, contact and location rows are hidden when their data is empty.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.enterprise.InterviewDetailEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.R2;
import me.tallaro.android.mod_enterprise.acts.OfferDetailActivity;
import me.tallaro.android.mod_enterprise.view.OfferProgressCompt;

/**
 * BaseFragment is parameterised with OfferDetailActivity. The view fields are assigned when the
 * layout is bound and set back to null on unbind, so they are usable only between those two
 * points.
 */
public class InterviewDetailFragment extends BaseFragment<OfferDetailActivity> {

    @BindView(R.id.tvTime)               TextView      tvTime;
    @BindView(R2.id.tvRemark)               TextView      tvRemark;
    @BindView(R2.id.layoutEvaluate)          View        layoutEvaluate;
    @BindView(R2.id.ratingBar)              StarBar       ratingBar;
    @BindView(R2.id.tvCommentResult)        TextView      tvCommentResult;
    @BindView(R2.id.tvComment)              TextView      tvComment;
    @BindView(R2.id.tvContactName)           TextView      tvContactName;
    @BindView(R2.id.tvContactPhone)        TextView      tvContactPhone;
    @BindView(R2.id.tvContactLocation)     TextView      tvContactLocation;
    /**
     * Three timeline steps: creation, the state reached after it, and finish. The third is shown
     * only when a finish time exists.
     */
    @BindView(R2.id.comptProgress1)         OfferProgressCompt comptProgress1;
    @BindView(R2.id.comptProgress2)         OfferProgressCompt comptProgress2;
    @BindView(R2.id.comptProgress3)         OfferProgressCompt comptProgress3;
    /**
     * Each divider is shown or hidden together with its contact row, so no separator is left over
     * when the row is gone.
     */
    @BindView(R2.id.dividerContactName)     View          dividerContactName;
    @BindView(R2.id.dividerContactPhone)   View          dividerContactPhone;

    @BindView(R.id.tvEmail)               TextView      tvEmail;
    @BindView(R.id.tvDepartment)                TextView      tvDepartment;
    @BindView(R.id.tvStatus)                TextView      tvStatus;
    @BindView(R.id.tvUserPhone)           TextView      tvUserPhone;
    @BindView(R.id.tvUserName)                   TextView      tvUserName;
    @BindView(R.id.tvJobName)TextView      tvJobName;

    /**
     * Last detail passed to setUI. It stays null until the first response arrives, which both
     * click handlers check.
     */
    private InterviewDetailEntity mDetailEntity;
    private long mInterviewId;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_interview_detail;
    }

    @Override
    protected void init(View rootView, Bundle state) {
        // With no arguments the id stays 0, and that 0 is still sent to the repository.
        if (getArguments() != null) mInterviewId = getArguments().getLong("extra_offer_id");
        getInterviewDetail(true);
    }

    /**
     * The loading flag decides whether showLoading is called here and whether _onComplete
     * dismisses it, so the two calls stay paired. The disposable is handed to addSubscription as
     * soon as the request is subscribed.
     */
    private void getInterviewDetail(final boolean loading) {
        if (loading) showLoading();
        RepoProvider
                .getInstance().getEnterpriseRepo()
                .getInterviewDetail(mInterviewId)
                .subscribe(new RxSubscribe<InterviewDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { addSubscription(d); }

                    @Override
                    protected void _onNext(InterviewDetailEntity entity) {
                        // Each emitted entity redraws the whole screen through setUI.
                        setUI(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On error the message is toasted and the views keep whatever they showed
                        // before.
                        ToastUtils.show(getActivityCallback(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        if (loading) dismissLoading();
                    }
                });
    }

    /**
     * Returns without touching views when detail is null. When only the invite is null, the entity
     * is still stored but the views are left as they were.
     */
    private void setUI(InterviewDetailEntity detail) {
        if (detail == null) return;
        mDetailEntity = detail;
        final InterviewDetailEntity.InterviewInvite interviewInvite = detail.getInterviewInvite();
        if (interviewInvite == null)return;
        tvUserName.setText(interviewInvite.getUserName());
        String jobName = interviewInvite.getJobName();
        // Job names of six or more characters are cut to the first six plus "...". A
        // nine-character name shows six characters and the ellipsis, shorter names are unchanged,
        // and null or empty passes through as is.
        if (!TextUtils.isEmpty(jobName) && jobName.length()>=6)jobName = jobName.substring(0, 6)+"...";
        tvJobName.setText(jobName);
        String departments = interviewInvite.getDepartment();
        // The department text gets the same six-character cut.
        if (!TextUtils.isEmpty(departments) && departments.length()>=6)departments = departments.substring(0, 6)+"...";
        tvDepartment.setText(departments);
        // Any finish time above zero counts as finished. A time of 0 or below keeps the third step
        // hidden.
        boolean isFinish = interviewInvite.getFinishTime() > 0L;

        // Invite state: 0 unaccepted, 1 accepted, 2 expired, 3 refused
        switch (interviewInvite.getState()) {
            case 0:
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_unaccepted, 0, 0, 0);
                tvStatus.setText(R.string.offer_status_unaccepted);
                // The last argument to setData is true here exactly when another visible step
                // follows in this method. State 0 hides step two, so step one is followed only
                // when the finish step appears, hence isFinish.
                comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), isFinish );
                // Nothing has happened after creation yet, so step two is hidden.
                comptProgress2.setVisibility(View.GONE);
                break;
            case 1:
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_accepted, 0, 0, 0);
                tvStatus.setText(R.string.offer_status_accepted);
                // In states 1 to 3, step one is always followed by step two, so its flag is true.
                // Step two passes isFinish because only the finish step can follow it.
                comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true );
                // Each later state takes its step-two time from its own field: accept, overdue or
                // reject time, formatted with the same pattern as the creation time.
                comptProgress2.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_accept), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getAcceptTime()), isFinish );
                break;
            case 2:
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_expired, 0, 0, 0);
                tvStatus.setText(R.string.offer_status_expired);
                comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true );
                comptProgress2.setData(R.mipmap.ic_offer_detail_progress_gray, getString(R.string.offer_detail_status_expired), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getOverdueTime()), isFinish );
                break;
            case 3:
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_refused, 0, 0, 0);
                tvStatus.setText(R.string.offer_status_refused);
                comptProgress1.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_start), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getGmtCreate()), true );
                comptProgress2.setData(R.mipmap.ic_offer_detail_progress_red, getString(R.string.offer_detail_status_refused), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getRejectTime()), isFinish );
                break;
        }

        // Runs for every state, including values outside 0 to 3. For those no case matched, so the
        // status and the first two steps keep their earlier content.
        comptProgress3.setVisibility(isFinish ? View.VISIBLE : View.GONE);
        // The finish step is always last, so its flag is false.
        if (isFinish) comptProgress3.setData(R.mipmap.ic_offer_detail_progress_green, getString(R.string.offer_detail_status_finish), DateUtils.format("yyyy-MM-dd HH:mm:ss", interviewInvite.getFinishTime()), false );

        // The interview date uses a shorter dotted pattern without seconds, unlike the timeline
        // steps.
        tvTime.setText(DateUtils.format("yyyy.MM.dd HH:mm", interviewInvite.getInterviewDate()));
        tvUserPhone.setText(interviewInvite.getPhone());
        tvEmail.setText(interviewInvite.geteMail());
        // Remarks that are null or empty hide the row entirely instead of showing blank text.
        if (TextUtils.isEmpty(interviewInvite.getRemarks())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(interviewInvite.getRemarks());
        }
        // The evaluation block appears only when the detail carries an evaluation. Inside it, the
        // self description row has its own empty check.
        if (detail.getResumeEvaluateOffer() == null) {
            layoutEvaluate.setVisibility(View.GONE);
        } else {
            layoutEvaluate.setVisibility(View.VISIBLE);
            final InterviewDetailEntity.ResumeEvaluateOffer resumeEvaluateOffer = detail.getResumeEvaluateOffer();
            ratingBar.setStarMark(resumeEvaluateOffer.getStarNum());
            tvCommentResult.setText(resumeEvaluateOffer.getEvaluateTag());
            if (TextUtils.isEmpty(resumeEvaluateOffer.getSelfDescription())) {
                tvComment.setVisibility(View.GONE);
            } else {
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(resumeEvaluateOffer.getSelfDescription());
            }
        }

        String companyPeople = interviewInvite.getCompanyPeople();
        // A null or empty contact name hides both the row and its divider.
        if (TextUtils.isEmpty(companyPeople)) {
            tvContactName.setVisibility(View.GONE);
            dividerContactName.setVisibility(View.GONE);
        } else {
            tvContactName.setVisibility(View.VISIBLE);
            tvContactName.setText(companyPeople);
            dividerContactName.setVisibility(View.VISIBLE);
        }
        String companyTel = interviewInvite.getCompanyTel();
        // Hiding the phone row when the number is empty also means onContactPhone can only be
        // tapped when a number exists.
        if (TextUtils.isEmpty(companyTel)) {
            tvContactPhone.setVisibility(View.GONE);
            dividerContactPhone.setVisibility(View.GONE);
        } else {
            tvContactPhone.setVisibility(View.VISIBLE);
            tvContactPhone.setText(companyTel);
            dividerContactPhone.setVisibility(View.VISIBLE);
        }
        String provinceName = interviewInvite.getProvinceName();
        String cityName = interviewInvite.getCityName();
        String countyName = interviewInvite.getCountyName();
        String companyAddress = interviewInvite.getCompanyAddress();
        // Joins the four address parts with no separator, treating null or empty parts as empty.
        // Province "P", no city, county "C" and address "A" give "PCA".
        String location =  (TextUtils.isEmpty(provinceName) ? "" : provinceName)
                + (TextUtils.isEmpty(cityName) ? "" : cityName)
                + (TextUtils.isEmpty(countyName) ? "" : countyName)
                +  (TextUtils.isEmpty(companyAddress) ? "" : companyAddress);
        // When all four parts are empty the location row is hidden.
        if (TextUtils.isEmpty(location)) {
            tvContactLocation.setVisibility(View.GONE);
        } else  {
            tvContactLocation.setVisibility(View.VISIBLE);
            tvContactLocation.setText(location);
        }
    }

    /**
     * Does nothing until a detail with its invite has loaded. The number comes from the stored
     * entity, not from the text view.
     */
    @OnClick(R2.id.tvUserPhone)
    public void onUserPhone() {
        if (mDetailEntity == null || mDetailEntity.getInterviewInvite() == null) return;
        PhoneUtils.callPhone(getContext(), mDetailEntity.getInterviewInvite().getPhone());
    }

    /**
     * Same guard as onUserPhone, but dials the company telephone of the invite.
     */
    @OnClick(R2.id.tvContactPhone)
    public void onContactPhone() {
        if (mDetailEntity == null || mDetailEntity.getInterviewInvite() == null) return;
        PhoneUtils.callPhone(getContext(), mDetailEntity.getInterviewInvite().getCompanyTel());
    }
}
