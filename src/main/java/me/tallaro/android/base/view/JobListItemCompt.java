/*
 * Renders one job posting in a list: the job name with an optional search-term highlight, the
 * company, a " | "-joined summary of city, job nature, experience and degree, and the salary in
 * thousands. setSearchKey must be called before setData, because setData reads the stored key only
 * while it builds the title. Clicks on the delete label and the menu icon are passed to a
 * DeleteClickListener set by the caller. The delete label reports clicks only while it is visible,
 * as setDeleteMode makes it.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.biz.upload.util.StringUtils;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;

/**
 * 职位列表ITEM
 */

public class JobListItemCompt extends AutoConstraintLayout {

    TextView tvJobName;
    TextView tvWelfare;
    TextView tvSalary;
    TextView tvCompany;
    TextView tvDelete;
    ImageView ivMenu;
    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    String searchKey;

    /**
     * The listener may stay null, in which case both clicks are ignored.
     */
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    DeleteClickListener deleteClickListener;

    public interface DeleteClickListener {
        void onDelete(View v);
        void onMenuClick(View v);
        void onCompany();
    }

    public JobListItemCompt(Context context) {
        this(context, null);
    }

    public JobListItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_job_list_item, this);
        tvJobName = (TextView) findViewById(R.id.tvJobName);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvWelfare = (TextView) findViewById(R.id.tvWelfare);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are forwarded only while the label is visible and a listener is set.
                if (tvDelete.getVisibility() == View.VISIBLE && deleteClickListener != null) {
                    deleteClickListener.onDelete(tvDelete);
                }
            }
        });

        ivMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onMenuClick(v);
                }
            }
        });

        // Bounds are set to the minimum size because setCompoundDrawables draws nothing without
        // them.
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());

        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Only stores the key; the title is not rebuilt, so the highlight shows on the next
        // setData call.
        requestLayout();
    }

    /**
     * Removes the company name and the menu icon from layout.
     */
    public void hideBottom() {
        tvCompany.setVisibility(GONE);
        ivMenu.setVisibility(GONE);
    }


    public void setData(JobListItemEntity job) {
        if (job != null) {



            String title = job.getJobName();
            if (TextUtils.isEmpty(searchKey)) {
                tvJobName.setText(title);
            } else {
                // Only the first case-sensitive match is coloured; for title "Java Engineer" and
                // key "Java", characters 0 to 4 turn red, and no match leaves plain text.
                int indexOf = title.indexOf(searchKey);
                SpannableString spannableString = new SpannableString(title);
                if (indexOf > -1) {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb_ff3b30)), indexOf, indexOf + searchKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvJobName.setText(spannableString);
            }

            tvCompany.setText(job.getCompanyName());

            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isEmpty(job.getCityName())) {
                // Long city names are cut to five characters, so "Shanghai" becomes "Shang...".
                if (job.getCityName().length() > 5) {
                    builder.append(job.getCityName().substring(0, 5).concat("..."));
                } else {
                    builder.append(job.getCityName());
                }
            }

            // Each later part carries its own " | " prefix, so the parts join as "Shang... |
            // Full-time | 经验：3-5年".
            if (!TextUtils.isEmpty(job.getJobNatureName())){
                builder.append(" | ").append(job.getJobNatureName());
            }

            if (!StringUtils.isEmpty(job.getWorkingName())) {
                builder.append(" | ").append("经验：").append(job.getWorkingName());
            }

            if (!StringUtils.isEmpty(job.getDegreeName())) {
                builder.append(" | ").append("学历：").append(job.getDegreeName());
            }

            tvWelfare.setText(builder.toString());

            String min = job.getSalaryLower();
            String max = job.getSalaryCap();
            // The salary shows only when both bounds are present and at least one is not "0";
            // otherwise the not-set text is used.
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && (!"0".equals(max) || !"0".equals(min))) {
                int lower = 0;
                try {
                    // Integer division happens before Math.round, so "15800" yields 15; text that
                    // does not parse leaves 0.
                    lower = Math.round(Integer.parseInt(min) / 1000);
                } catch (Exception e) {
                }
                int cup = 0;
                try {
                    cup = Math.round(Integer.parseInt(max) / 1000);
                } catch (Exception e) {
                }
                // Both bounds, now in thousands, fill the two placeholders of the job_salary
                // string.
                tvSalary.setText(getResources().getString(R.string.job_salary, lower, cup));
            } else {
                tvSalary.setText(getResources().getString(R.string.job_not_set));
            }
        }
    }

    public void setDeleteMode() {
        tvDelete.setVisibility(VISIBLE);
        // Hides the menu icon so the delete label takes its place.
        findViewById(R.id.iv_menu).setVisibility(GONE);
    }
}
