/*
 * Shows the detail of one personal evaluation, taken from the hosting activity's intent extra
 * "extra", and lets the user switch whether it is public. Toggling the switch relabels it at once,
 * sends the new flag through the profile repository, posts an IdFlagHolder when the save succeeds,
 * and silently restores the old state when it fails. The complaint status fills the status banner,
 * can lock the switch, and decides whether the title bar offers an appeal button that opens
 * AllegePublishActivity. A ComplaintSentEvent moves the screen to the in-progress state. EventBus
 * registration starts in init and ends in onDestroyView.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import me.tallaro.android.base.entity.profile.PersonEvaluationEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AllegePublishActivity;
import me.tallaro.android.secretaries.app.PersonEvaluationDetailActivity;
import me.tallaro.android.secretaries.app.event.ComplaintSentEvent;
import me.tallaro.android.secretaries.app.event.IdFlagHolder;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人评价 - 评价详情
 **/

public class PersonEvaluationDetailFrag extends BaseFragment<PersonEvaluationDetailActivity> {

    @BindView(R.id.switch_open)
    SwitchCompat switchOpen;
    @BindView(R.id.tv_open)
    TextView     tvOpen;
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView        tvName;
    @BindView(R.id.tv_time)
    TextView        tvTime;
    @BindView(R.id.tv_content)
    TextView        tvContent;
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.tv_duration)
    TextView        tvDuration;
    @BindView(R.id.tv_evaluated_type)
    TextView        tvEvaluatedType;
    @BindView(R.id.tv_observation)
    TextView        tvObservation;
    @BindView(R.id.view_observation)
    View            viewObservation;
    @BindView(R.id.tv_observation_desc)
    TextView        tvObservationDesc;

    /**
     * Parsed from the intent in init and read again by the switch listener, the treaty click and
     * the ComplaintSentEvent handler.
     */
    private PersonEvaluationEntity evaluationEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_evaluation_detail;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // This key matches the extra that PersonEvaluationFrag puts on the detail intent.
            evaluationEntity = intent.getParcelableExtra("extra");
            if (evaluationEntity != null) {
                boolean isDisplay = evaluationEntity.isDisplay();
                switchOpen.setChecked(isDisplay);
                tvOpen.setText(isDisplay ? "公开" : "关闭");
                tvOpen.setTextColor(getResources().getColor(isDisplay ? R.color.fc_40a5fb : R.color.txt_999999));
                ImageLoader.load(ivLogo, evaluationEntity.getMeHeadUrl(), R.mipmap.ic_nick_logo);
                tvName.setText(evaluationEntity.getMeUserName());
                tvTime.setText(DateUtils.format("yyyy.MM.dd", evaluationEntity.getGmtCreate()));
                tvContent.setText(evaluationEntity.getComment());
                tvTitle.setText(evaluationEntity.getTreatyTitle());
                String startTime = DateUtils.format("yyyy.MM.dd", evaluationEntity.getStartTime());
                String endTime = DateUtils.format("yyyy.MM.dd", evaluationEntity.getEndTime());
                // Both dates use the same yyyy.MM.dd pattern as the creation time.
                tvDuration.setText(String.format(Locale.getDefault(), "起始时间:%1s - %2s", startTime, endTime));
                tvEvaluatedType.setText(evaluationEntity.getScoretitle());
                observationState(evaluationEntity.getComplainStatus(), evaluationEntity.getComplainAuditeContent());
                // Status 1 is the successful-appeal state, so the visibility switch is locked for
                // it.
                switchOpen.setEnabled(!(evaluationEntity.getComplainStatus() == 1));
                // The appeal button is hidden once any complaint status is set or isComplain is
                // true. For example, status 2 gives disable true, so the right text becomes empty.
                initTitleBar(!(evaluationEntity.getComplainStatus() == 0) || evaluationEntity.isComplain());
            }
        }
        // The listener is attached only after setChecked has restored the saved state, so filling
        // the screen does not start a save request.
        switchOpen.setOnCheckedChangeListener(changeListener);
        // The isRegistered guard keeps a second init from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * When disable is true the right text is set empty. The click listener is set in both cases.
     */
    private void initTitleBar(boolean disable) {
        CmTitleBar titleBar = getActivityCallback().getTitleBar();
        titleBar.setRightText(disable ? "" : "申诉");
        titleBar.setOnRightTextListener(new CmTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                Intent intent = new Intent(getContext(), AllegePublishActivity.class);
                // Reads the extra from the intent again instead of using the field, and sends
                // extra_id only when the extra really is a PersonEvaluationEntity.
                Parcelable parcelable = getActivity().getIntent().getParcelableExtra("extra");
                if (parcelable instanceof PersonEvaluationEntity) {
                    intent.putExtra("extra_id", ((PersonEvaluationEntity) parcelable).getId());
                }
                intent.putExtra("extra_type", "type_person");
                startActivity(intent);
            }
        });
    }

    /**
     * Updates the label and colour before the request finishes. _onError puts them back if the
     * save fails.
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            tvOpen.setText(isChecked ? "公开" : "关闭");
            tvOpen.setTextColor(getResources().getColor(isChecked ? R.color.fc_40a5fb : R.color.txt_999999));
            change(evaluationEntity.getId(), isChecked);
        }
    };

    private void change(final long id, final boolean open) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().updateResumeEvaluateMe(id, 0, open).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The result is cast to Boolean, so the repository is expected to emit a Boolean
                // here.
                onChangeSaved((Boolean) o);
            }

            protected void onChangeSaved(Boolean aBoolean) {
                // PersonEvaluationFrag listens for this event and reloads its first page.
                EventBus.getDefault().post(new IdFlagHolder(id, open));
            }

            @Override
            protected void _onError(String code, String message) {
                // The listener is removed while the switch is reverted so the revert does not fire
                // onCheckedChanged and send a second request. Example: the user turns it on (open
                // true) and the save fails, so the switch goes back to unchecked with the grey
                // closed label.
                switchOpen.setOnCheckedChangeListener(null);
                switchOpen.setChecked(!open);
                tvOpen.setText(open ? "关闭" : "公开");
                tvOpen.setTextColor(getResources().getColor(!open ? R.color.fc_40a5fb : R.color.txt_999999));
                switchOpen.setOnCheckedChangeListener(changeListener);
                ToastUtils.show(getActivity(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the disposable to the base fragment's subscription tracking.
                addSubscription(d);
            }
        });
    }

    @OnClick(R.id.view_treaty)
    public void onClick() {
        // Does nothing until an evaluation has been loaded from the intent.
        if (null != evaluationEntity) {
            Intent intent = new Intent(getContext(), OathDetailActivity.class);
            intent.putExtra("extra_key_oath_id", evaluationEntity.getTreatyInfoId());
            startActivity(intent);
        }
    }

    /**
     * Sent after an appeal is filed. It sets status 3, shows the waiting banner and hides the
     * appeal button. changeListener is still attached, so unchecking a switch that was on also
     * calls change with open false.
     */
    @Subscribe
    public void onSubscribe(ComplaintSentEvent event) {
        evaluationEntity.setComplainStatus(3);
        observationState(3, null);
        initTitleBar(true);
        switchOpen.setChecked(false);
        tvOpen.setText("关闭");
        tvOpen.setTextColor(getResources().getColor(R.color.txt_999999));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Makes the banner visible first, then each status changes it. Status 0 hides it again, and a
     * status not listed keeps the banner with its layout defaults. Only status 1 also forces the
     * switch off and locks it.
     */
    private void observationState(int state, String reason) {
        viewObservation.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                viewObservation.setVisibility(View.GONE);
                break;
            case 3:
                viewObservation.setBackgroundColor(getResources().getColor(R.color.sc_d8ecff));
                tvObservation.setTextColor(getResources().getColor(R.color.fc_40a5fb));
                tvObservationDesc.setTextColor(getResources().getColor(R.color.fc_40a5fb));
                tvObservationDesc.setText("请耐心等待申诉结果");
                tvObservation.setText("申诉中");
                break;
            case 1:
                viewObservation.setBackgroundColor(getResources().getColor(R.color.sc_dafff8));
                tvObservation.setTextColor(getResources().getColor(R.color.sc_13d7b1));
                tvObservationDesc.setTextColor(getResources().getColor(R.color.sc_13d7b1));
                tvObservationDesc.setText("该条评价作废且不会公开");
                tvObservation.setText("申诉成功");
                switchOpen.setChecked(false);
                switchOpen.setEnabled(false);
                tvOpen.setText("关闭");
                tvOpen.setTextColor(getResources().getColor(R.color.txt_999999));
                break;
            case 2:
                viewObservation.setBackgroundColor(getResources().getColor(R.color.line_e5e5e5));
                tvObservation.setTextColor(getResources().getColor(R.color.txt_666666));
                tvObservationDesc.setTextColor(getResources().getColor(R.color.txt_666666));
                // The audit reason is shown only for the failed-appeal state.
                tvObservationDesc.setText(String.format("原因：%s", reason));
                tvObservation.setText("申诉失败");
                break;
        }
    }
}
