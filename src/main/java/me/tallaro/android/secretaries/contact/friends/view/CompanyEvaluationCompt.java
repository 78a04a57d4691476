/*
 * Shows one company appraisal: the company name with a highlighted job state, the employment
 * period, the job and its duties, a list of projects and a list of score entries. setData fills
 * the text views and builds a fresh QuickAdapter for each list. Each score row forwards taps on
 * its result view, together with that row's quotas, to the listener registered through
 * setOnButtonClickListener.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.contact.friends.data.CompanyAppraiseListEntity;
import me.tallaro.android.secretaries.contact.friends.data.QuotasEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoresEntity;
import me.tallaro.android.secretaries.contact.friends.data.TasksEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

/**
 * 企业评价
 */
public class CompanyEvaluationCompt extends AutoLinearLayout {
    @Bind(R.id.tv_company_name)
    FontTextView tvCompanyName;
    @Bind(R.id.tv_employment_time)
    FontTextView tvEmploymentTime;
    @Bind(R.id.tv_job_name)
    FontTextView tvJobName;
    @Bind(R.id.tv_job_duty)
    FontTextView tvJobDuty;
    @Bind(R.id.lv_project_experience)
    MyListView lvProjectExperience;
    @Bind(R.id.lv_evaluation_results)
    MyListView lvEvaluationResults;

    /**
     * Both adapters are replaced on every setData call, so rows from an earlier entity are not
     * kept.
     */
    private QuickAdapter<TasksEntity> taskAdapter;
    private QuickAdapter<ScoresEntity> scoreAdapter;
    /**
     * The listener is read when a tap happens, not when a row is built, so it can be set before or
     * after setData.
     */
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void click(View v, List<QuotasEntity> data);
    }

    public CompanyEvaluationCompt(Context context) {
        this(context, null);
    }

    public CompanyEvaluationCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_company_evaluation_contact, this);
        ButterKnife.bind(this);
    }

    public void setData(CompanyAppraiseListEntity data) {
        if (data != null) {
            String organizationName = getContext().getString(R.string.company_name_and_state, data.getCompanyName(), data.isOnJob() ? getContext().getString(R.string.join_job) : getContext().getString(R.string.leave_job));
            SpannableStringBuilder builder = new SpannableStringBuilder(organizationName);
            // The colour spans the last two characters, so the formatted string must end with the
            // two-character job state. A result shorter than two characters would give a negative
            // start index.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    organizationName.length() - 2, organizationName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCompanyName.setText(builder);
            // Both times pass through splitTime, which calls contains on them, so a null join or
            // leave time throws here.
            tvEmploymentTime.setText(splitTime(data.getJoinTime()) + "-" + splitTime(data.getLeaveTime()));
            tvJobName.setText(data.getJob());
            tvJobDuty.setText(data.getJobDes());
            // The duty line is hidden when the description is null or empty.
            tvJobDuty.setVisibility(TextUtils.isEmpty(data.getJobDes()) ? GONE : VISIBLE);

            taskAdapter = new QuickAdapter<TasksEntity>(getContext(), R.layout.item_project) {
                @Override
                protected void convert(AdapterViewHolder helper, TasksEntity item) {
                    // The project period is built from the creation and end times, each trimmed to
                    // its date part and joined by "至".
                    helper.setText(R.id.tv_employment_time, splitTime(item.getGmtCreate()) + "至" + splitTime(item.getEndTime()));
                    helper.setText(R.id.tv_job_name, CompanyEvaluationCompt.this.getContext().getString(R.string.project_name, item.getTitle()));
                    helper.setText(R.id.tv_job_duty, CompanyEvaluationCompt.this.getContext().getString(R.string.project_responsibilities, item.getJobRole()));
                }
            };
            lvProjectExperience.setAdapter(taskAdapter);
            taskAdapter.addAll(data.getTasks());

            scoreAdapter = new QuickAdapter<ScoresEntity>(getContext(), R.layout.item_scores) {
                @Override
                protected void convert(AdapterViewHolder helper, final ScoresEntity item) {
                    helper.setText(R.id.tv_evaluation_time, splitTime(item.getScoreTime()));
                    helper.setText(R.id.tv_evaluation_result, "优秀员工：当前企业之谜分562分，在当前企业排行第13名");
                    // A new listener is attached each time a row is converted, so a reused row
                    // view always reports the quotas of the item it now shows.
                    helper.getConvertView().findViewById(R.id.tv_result).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onButtonClickListener != null)
                                onButtonClickListener.click(v, item.getQuotas());
                        }
                    });
                }
            };
            lvEvaluationResults.setAdapter(scoreAdapter);
            scoreAdapter.addAll(data.getScores());
            // The score list is hidden when there are no scores, whether the list is null or
            // empty.
            lvEvaluationResults.setVisibility(data.getScores() == null || data.getScores().size() == 0 ? GONE : VISIBLE);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Returns the text before the first space, so a "date time" value keeps only its date part. A
     * value without a space comes back unchanged, and one that starts with a space gives an empty
     * string.
     */
    private String splitTime(String time) {
        return time.contains(" ") ? time.split(" ")[0] : time;
    }
}
