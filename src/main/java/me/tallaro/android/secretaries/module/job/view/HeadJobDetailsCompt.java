/*
 * Renders the header of a job detail screen: setData copies the fields of a JobDetailEntity's
 * recruit job into the inflated views, shows a fallback string for empty values, and fills a
 * non-scrolling list with the entity's hot comments. Clicks on the header controls and actions
 * inside each comment row are forwarded to an ICommentHeadCallback, with the row position added
 * for comment actions. jobDetailEntity and mCurJob are set only by setData, so updateColls and
 * updateFabulous do nothing until setData has accepted a job. update takes a position that was
 * passed out through reply and appends a new reply under that comment.
 */
package me.tallaro.android.secretaries.module.job.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.RecruitJobEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.inter.ICommentHeadCallback;

public class HeadJobDetailsCompt extends AutoLinearLayout implements View.OnClickListener {
    TextView tvJobName;

    TextView tvWelfare;

    RoundImageView imgLogo;
    TextView tvCompany;
    TextView tvLocation;
    TextView tvSalary;
    TextView tvLabelJobType;
    TextView tvLabelJobExp;
    TextView tvLabelJobEdu;
    TextView tvContent;
    TextView tvAddress;
    TextView tvTime;

    TextView tvCommentsNum;
    TextView tvFabulousCount;

    private RecyclerView recyclerView;

    private CommentsDetailData data;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;

    /**
     * Optional listener. Every forward checks it for null, and comment rows read it at click time,
     * so it can be set or replaced after data is bound.
     */
    private ICommentHeadCallback callback;
    /**
     * Last entity accepted by setData; holds the like count that updateFabulous adjusts.
     */
    private JobDetailEntity jobDetailEntity;

    TextView tvReport;
    Button btnFav;
    Button btnSend;

    /**
     * Recruit job of that entity; its collection flag decides what a btnFav click does.
     */
    private RecruitJobEntity mCurJob;

    private Drawable yellowDrawable;
    private Drawable whiteDrawable;

    public void setCallback(ICommentHeadCallback callback) {
        this.callback = callback;
    }

    public HeadJobDetailsCompt(Context context) {
        this(context, null);
    }

    public HeadJobDetailsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        inflate(getContext(), R.layout.head_jobs_detail, this);

        recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        tvReport = (TextView) findViewById(R.id.tvReport);
        tvJobName = (TextView) findViewById(R.id.tvJobName);
        tvWelfare = (TextView) findViewById(R.id.tvWelfare);
        tvLabelJobType = (TextView) findViewById(R.id.tvLabelJobType);
        tvLabelJobExp = (TextView) findViewById(R.id.tvLabelJobExp);
        tvLabelJobEdu = (TextView) findViewById(R.id.tvLabelJobEdu);
        imgLogo = (RoundImageView) findViewById(R.id.imgLogo);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btnFav = (Button) findViewById(R.id.btnFav);
        btnSend = (Button) findViewById(R.id.btnSend);

        tvCommentsNum = (TextView) findViewById(R.id.tvCommentsNum);
        tvFabulousCount = (TextView) findViewById(R.id.tvFabulousCount);

        findViewById(R.id.tvReport).setOnClickListener(HeadJobDetailsCompt.this);
        findViewById(R.id.llFabulous).setOnClickListener(HeadJobDetailsCompt.this);
        btnFav.setOnClickListener(HeadJobDetailsCompt.this);
        btnSend.setOnClickListener(HeadJobDetailsCompt.this);

        // Bounds are set to each drawable's minimum size, since a drawable with empty bounds draws
        // nothing.
        yellowDrawable = getResources().getDrawable(R.mipmap.ic_comments_collect);
        yellowDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
        whiteDrawable = getResources().getDrawable(R.mipmap.ic_comments_not_collect);
        whiteDrawable.setBounds(0, 0, whiteDrawable.getMinimumWidth(), whiteDrawable.getMinimumHeight());

        // Both scroll directions are refused, so the comment list lays out its rows without
        // scrolling on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail) {

            @Override
            protected void onBindView(View view, final int position, final CommentsEntity entity) {
                // Only rows inflated as CommentsDetailCompt are bound; any other view is left
                // unchanged.
                if (view instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) view;
                    compt.setData(entity);
                    // A new item callback is attached on each bind and captures this row's
                    // position, so the header callback can tell which comment was acted on.
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            if (HeadJobDetailsCompt.this.callback != null) {
                                HeadJobDetailsCompt.this.callback.reply(data, position);
                            }
                        }

                        @Override
                        public void onShare(String shareContent, CommentsEntity commentsEntity) {
                            if (HeadJobDetailsCompt.this.callback != null) {
                                HeadJobDetailsCompt.this.callback.onShare(shareContent, commentsEntity, position);
                            }
                        }

                        @Override
                        public void onComplaints() {
                            if (HeadJobDetailsCompt.this.callback != null) {
                                HeadJobDetailsCompt.this.callback.onComplaints(position);
                            }
                        }

                        @Override
                        public void onFabulous(String commentId) {
                            if (HeadJobDetailsCompt.this.callback != null) {
                                HeadJobDetailsCompt.this.callback.onFabulous(commentId, position);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    public void update(ReplayEntity entity, int position) {
        // position indexes the adapter's current list from the last setData, and an index outside
        // it throws. The reply is appended in place, and notifyDataSetChanged rebinds every row so
        // the comment shows it.
        CommentsEntity mainEntity = mAdapter.getData().get(position);
        List<ReplayEntity> replays = mainEntity.getReplays();
        replays.add(entity);
        mAdapter.notifyDataSetChanged();
    }

    public void updateColls(boolean hasCollection) {
        // This is a no-op before setData has accepted a job. Storing the flag in mCurJob makes the
        // next btnFav click call deleteFav when it is true and onCollect when it is false.
        if (mCurJob != null) {
            mCurJob.setHasCollection(hasCollection);
            btnFav.setText(mCurJob.isHasCollection() ? R.string.job_detail_faved : R.string.job_detail_fav);
        }
    }

    public void updateFabulous(boolean isUp) {
        if (jobDetailEntity != null) {
            // The count goes up by one, or down by one with a floor of zero: 3 with isUp true
            // gives 4, and 0 with isUp false stays 0.
            jobDetailEntity.setUpNum(isUp ? jobDetailEntity.getUpNum() + 1 : Math.max(0, jobDetailEntity.getUpNum() - 1));
            // Appending a space makes the argument a String, so setText treats it as text and not
            // as a resource id.
            tvFabulousCount.setText(jobDetailEntity.getUpNum() + " ");
        }
    }

    /**
     * A null argument, or one without a recruit job, is ignored and the previous content stays on
     * screen.
     */
    public void setData(JobDetailEntity jobDetailEntity) {
        if (jobDetailEntity != null && jobDetailEntity.getRecruitJob() != null) {
            this.jobDetailEntity = jobDetailEntity;
            mCurJob = jobDetailEntity.getRecruitJob();
            // Any text field whose value is empty shows this fallback string instead.
            final String defaultStr = getResources().getString(R.string.job_detail_empty);
            tvJobName.setText(TextUtils.isEmpty(mCurJob.getJobName()) ? defaultStr : mCurJob.getJobName());
            tvLabelJobType.setText(TextUtils.isEmpty(mCurJob.getJobTypeName()) ? defaultStr : mCurJob.getJobTypeName());
            tvLabelJobExp.setText(TextUtils.isEmpty(mCurJob.getWorkingName()) ? defaultStr : mCurJob.getWorkingName());
            tvLabelJobEdu.setText(TextUtils.isEmpty(mCurJob.getDegreeName()) ? defaultStr : mCurJob.getDegreeName());
            tvWelfare.setText(TextUtils.isEmpty(mCurJob.getJobTemptation()) ? defaultStr : mCurJob.getJobTemptation());

            ImageLoader.loadImage(imgLogo, mCurJob.getLogo(), R.mipmap.ic_all_default_head);
            tvCompany.setText(TextUtils.isEmpty(mCurJob.getCompanyName()) ? defaultStr : mCurJob.getCompanyName());
            tvLocation.setText(TextUtils.isEmpty(mCurJob.getCityName()) ? defaultStr : mCurJob.getCityName());
            // The lower and upper salary are inserted into the job_salary format resource.
            tvSalary.setText(getResources().getString(R.string.job_salary, mCurJob.getSalaryLower(), mCurJob.getSalaryCap()));

            String jobDescription = mCurJob.getJobDescription();
            // The description is rendered as HTML markup, not shown as raw text.
            tvContent.setText(TextUtils.isEmpty(jobDescription) ? defaultStr : Html.fromHtml(jobDescription));

            String address = mCurJob.getAddress();
            // Province, city, county and street are joined with no separator and empty parts are
            // skipped: province "A", an empty city, county "B" and address "C" give "ABC". If
            // every part is empty the view is cleared and does not get the fallback string.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(mCurJob.getProvinceName())) {
                builder.append(mCurJob.getProvinceName());
            }
            if (!TextUtils.isEmpty(mCurJob.getCityName())) {
                builder.append(mCurJob.getCityName());
            }
            if (!TextUtils.isEmpty(mCurJob.getCountyName())) {
                builder.append(mCurJob.getCountyName());
            }
            if (!TextUtils.isEmpty(address)) {
                builder.append(address);
            }
            tvAddress.setText(builder.toString());

            // A recruit date of 0 shows the fallback. Otherwise the creation date and the recruit
            // date are each formatted as yyyy.MM.dd and joined by a hyphen.
            tvTime.setText(mCurJob.getRecruitDate() == 0 ? defaultStr :
                    DateUtils.formatDate("yyyy.MM.dd", Long.valueOf(mCurJob.getGmtCreate())) + "-" + DateUtils.formatDate("yyyy.MM.dd", Long.valueOf(mCurJob.getRecruitDate())));

            // The send-resume button shows only for state 0; any other state removes it from the
            // layout.
            if (mCurJob.getState() == 0) {
                btnSend.setVisibility(VISIBLE);
            } else {
                btnSend.setVisibility(GONE);
            }

            tvCommentsNum.setText(getResources().getString(R.string.all_comments_number, jobDetailEntity.getTotalComment()));
            tvFabulousCount.setText(jobDetailEntity.getUpNum() + " ");
            // Clearing first makes the new job's comments replace the previous ones rather than
            // add to them.
            mAdapter.clear();
            mAdapter.addAll(jobDetailEntity.getHotComments());

            // Puts the loaded collection flag on the favourite button's text.
            updateColls(mCurJob.isHasCollection());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvReport) {//投诉
            if (callback != null) {
                callback.onComplaints();
            }
        } else if (id == R.id.btnFav) {//收藏
            // Proceeds only when a job is loaded and goToLogin() returns false. The current flag
            // chooses between removing and adding the favourite; the flag itself changes only
            // through updateColls.
            if (mCurJob != null && !UserManager.getInstance().goToLogin()) {
                if (mCurJob.isHasCollection()) {
                    if (callback != null) {
                        callback.deleteFav();
                    }
                } else {
                    if (callback != null) {
                        callback.onCollect();
                    }
                }
            }
        } else if (id == R.id.btnSend) {//投递简历
            // The resume action is forwarded only when goToLogin() returns false; the report and
            // like branches have no such check.
            if (!UserManager.getInstance().goToLogin()) {
                if (callback != null) {
                    callback.mailingResume();
                }
            }
        } else if (id == R.id.llFabulous) {//点赞
            // Likes are forwarded even when no job is loaded; the shown count changes only through
            // updateFabulous.
            if (callback != null) {
                callback.onFabulou();
            }
        }
    }
}
