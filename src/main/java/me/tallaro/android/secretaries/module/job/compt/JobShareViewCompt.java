/*
 * Fills a job card with company logo, name, degree, experience, salary, location, deadline, perks
 * and an HTML description, plus a QR code for the entity's QR URL. setShareEntity sets the text
 * and starts the logo load on the calling thread. It builds the QR bitmap on a background thread,
 * sets it on the UI thread, and then fires the callback 200 ms later. getMeasureHeight reports the
 * card's height from the last measure pass.
 */
package me.tallaro.android.secretaries.module.job.compt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.ZmShareJobEntity;
import me.tallaro.android.base.entity.comments.RecruitJobEntity;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.QRCodeUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class JobShareViewCompt extends AutoLinearLayout {

    private ImageView ivQrcode;
    private TextView tvJobAttention;
    private TextView tvGraduation;
    private TextView tvJobContent;
    private TextView tvJobEndTime;
    private TextView tvLocation;
    private TextView tvJobSalary;
    private TextView tvWorkExperience;
    private TextView tvJobLabel;
    private TextView tvJobCompany;
    private CircleImageView civJobLogo;
    /**
     * Package-visible, unlike the other view fields.
     */
    TextView tvJobName;

    public JobShareViewCompt(Context context) {
        this(context, null);
    }

    public JobShareViewCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_job_share, this);
        initView();
    }

    private void initView() {
        tvJobName = (TextView) findViewById(R.id.tv_job_name);
        civJobLogo = (CircleImageView) findViewById(R.id.civ_job_logo);
        tvJobCompany = (TextView) findViewById(R.id.tv_job_company);
        tvJobLabel = (TextView) findViewById(R.id.tv_job_label);
        tvWorkExperience = (TextView) findViewById(R.id.tv_work_experience);
        tvGraduation = (TextView) findViewById(R.id.tv_graduation);
        tvJobSalary = (TextView) findViewById(R.id.tv_job_salary);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvJobEndTime = (TextView) findViewById(R.id.tv_job_end_time);
        tvJobAttention = (TextView) findViewById(R.id.tv_job_attention);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tvJobContent = (TextView) findViewById(R.id.tv_job_content);
    }

    /**
     * Adds twice a scaled 30-unit margin to the content child's measured height. If content
     * measured 1000 and the scaled value were 45, the result would be 1090. It is 0 until the view
     * has been measured.
     */
    public int getMeasureHeight() {
        return findViewById(R.id.content).getMeasuredHeight() + AutoLayoutUtils.toScaledHeight(30) * 2;
    }

    /**
     * A null entity does nothing, and the callback is never called. Views are set directly, so
     * call this on the UI thread. The callback tracks only the QR code, not the logo load. A null
     * JobDetailEntity or RecruitJob still yields a QR code but leaves the text views as they were.
     */
    public void setShareEntity(final ZmShareJobEntity entity, final ImageLoadCallback callback) {

        if (entity != null) {
            TaskExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Built off the UI thread; the bitmap is then posted back because views may
                    // only be touched on the UI thread.
                    final Bitmap bitmap = QRCodeUtils.createQrCode(entity.getQrcodeUrl(), 180);
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivQrcode.setImageBitmap(bitmap);

                            // The callback runs 200 ms later, so the image can be drawn first.
                            ivQrcode.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.finishLoad();
                                    }
                                }
                            }, 200);


                        }
                    });
                }
            });

            JobDetailEntity jobDetailEntity = entity.getJobDetailEntity();
            if (jobDetailEntity != null) {
                RecruitJobEntity recruitJobEntity = jobDetailEntity.getRecruitJob();
                if (recruitJobEntity != null) {
                    ImageLoader.load(civJobLogo, recruitJobEntity.getLogo());
                    tvJobCompany.setText(recruitJobEntity.getCompanyName());
                    tvGraduation.setText(recruitJobEntity.getDegreeName());
                    tvJobAttention.setText(recruitJobEntity.getJobTemptation());
                    // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
                    // (N); older devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvJobContent.setText(Html.fromHtml(recruitJobEntity.getJobDescription(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvJobContent.setText(Html.fromHtml(recruitJobEntity.getJobDescription()));
                    }
                    // Puts a fixed deadline label before the recruit date, formatted as four-digit
                    // year, month and day joined by dots.
                    tvJobEndTime.setText(String.format("招聘截止时间：%1$s", DateUtils.formatDate("yyyy.MM.dd", recruitJobEntity.getRecruitDate())));
                    tvJobLabel.setText(recruitJobEntity.getJobTypeName());
                    tvJobName.setText(recruitJobEntity.getJobName());
                    tvLocation.setText(recruitJobEntity.getAddress());
                    // The job_salary resource receives the lower bound and the cap as its two
                    // format arguments.
                    tvJobSalary.setText(getResources().getString(R.string.job_salary, recruitJobEntity.getSalaryLower(), recruitJobEntity.getSalaryCap()));
                    tvWorkExperience.setText(recruitJobEntity.getWorkingName());
                }
            }

        }
    }

    /**
     * Notified once per setShareEntity call with a non-null entity, after the QR bitmap has been
     * set.
     */
    public interface ImageLoadCallback {
        void finishLoad();
    }
}
