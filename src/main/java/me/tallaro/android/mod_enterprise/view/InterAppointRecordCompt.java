/*
 * Shows one interview or offer record row: name, post, department, status, time and an optional
 * remark, plus three tappable texts for evaluating, phone reminder and message reminder. The
 * constructor inflates the row layout, looks up its views and wires the three taps to an
 * OnItemTypeListener that may be set later. setInterviewData and setOfferData fill the same views
 * from two entity types with identical rules, and they differ only in which time and remark fields
 * they read. Once a record is evaluated, its evaluation replaces the status text and the evaluate
 * action is hidden.
 */
package me.tallaro.android.mod_enterprise.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.enterprise.InterviewAppointEntity;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.mod_enterprise.R;

public class InterAppointRecordCompt extends AutoLinearLayout {
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvPost;
    private TextView tvStatus;
    private TextView tvDepartMent;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvEvaluate;
    private TextView tvPhoneRemind;
    private TextView tvMessageRemind;
    /**
     * Read at click time rather than captured, so a listener set after construction, or replaced
     * later, still gets the taps; while it is null, taps are ignored.
     */
    OnItemTypeListener onItemTypeListener;

    public void setOnItemTypeListener(OnItemTypeListener onItemTypeListener) {
        this.onItemTypeListener = onItemTypeListener;
    }

    public InterAppointRecordCompt(Context context) {
        this(context, null);
    }

    public InterAppointRecordCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Must run after initView, because it registers clicks on the views initView looks up.
        initListener();
    }

    private void initView() {
        // inflate attaches the layout to this view and returns this, so the lookups search the
        // row's own children.
        View rootView = inflate(getContext(), R.layout.view_item_inter_appoint, this);
        ivHead = (CircleImageView) rootView.findViewById(R.id.iv_head);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvPost = (TextView) rootView.findViewById(R.id.tv_post);
        tvDepartMent = (TextView) rootView.findViewById(R.id.tv_department);
        tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvEvaluate = (TextView) rootView.findViewById(R.id.tv_evaluate);
        tvPhoneRemind = (TextView) rootView.findViewById(R.id.tv_phone_remind);
        tvMessageRemind = (TextView) rootView.findViewById(R.id.tv_message_remind);
    }

    private void initListener() {
        tvEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemTypeListener != null) {
                    onItemTypeListener.onEvaluate();
                }
            }
        });
        tvPhoneRemind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemTypeListener != null) {
                    onItemTypeListener.onPhone();
                }
            }
        });
        tvMessageRemind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemTypeListener != null) {
                    onItemTypeListener.onMessage();
                }
            }
        });
    }

    //面试 1.有评价状态,自动加上评价信息 2.去掉操作按钮
    public void setInterviewData(InterviewAppointEntity data) {
        // A null record is ignored and leaves whatever the row showed before.
        if (data != null) {
            tvName.setText(data.getUserName());
            tvPost.setText(data.getJobName());
            tvDepartMent.setText(data.getDepartment());
            // States 0 to 3 each set a matching icon and label. Any other state leaves the status
            // view as it was, which on a reused row may still be the previous record's status.
            switch (data.getState()) {
                case 0:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_unaccepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_unaccepted);
                    break;

                case 1:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_accepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_accepted);
                    break;

                case 2:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_expired, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_expired);
                    break;

                case 3:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_refused, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_refused);
                    break;
            }
            //判断是否有评价 有则在状态栏显示评价内容
            if (data.isEvaluate()) {
                String evaluate = TextUtils.isEmpty(data.getEvaluateContent()) ? "无" : data.getEvaluateContent();
                tvStatus.setText("评价:" + evaluate);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The interview date goes through DateUtils.format with a dotted day pattern and a
            // 24-hour time.
            tvTime.setText(DateUtils.format("yyyy.MM.dd HH:mm", data.getInterviewDate()));
            tvContent.setText(data.getRemarks());
            // The remark line collapses when empty, so rows without remarks take no space.
            tvContent.setVisibility(TextUtils.isEmpty(data.getRemarks()) ? GONE : VISIBLE);

            // Evaluated records lose the evaluate action. It is set visible again otherwise, since
            // a reused row may have hidden it.
            if (data.isEvaluate()) {
                tvEvaluate.setVisibility(GONE);
            } else {
                tvEvaluate.setVisibility(VISIBLE);
            }

        }
    }

    //offer 1.有评价状态,自动加上评价信息 2.去掉操作按钮
    public void setOfferData(OfferRecordEntity data) {
        if (data != null) {
            tvName.setText(data.getUserName());
            tvPost.setText(data.getJobName());
            tvDepartMent.setText(data.getDepartment());
            switch (data.getState()) {
                case 0:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_unaccepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_unaccepted);
                    break;

                case 1:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_accepted, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_accepted);
                    break;

                case 2:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_expired, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_expired);
                    break;

                case 3:
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_offer_status_refused, 0, 0, 0);
                    tvStatus.setText(R.string.offer_status_refused);
                    break;
            }
            //判断是否有评价 有则在状态栏显示评价内容
            if (data.isEvaluate()) {
                String evaluate = TextUtils.isEmpty(data.getEvaluateContent()) ? "无" : data.getEvaluateContent();
                tvStatus.setText("评价:" + evaluate);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The report time uses the same pattern as the interview time.
            tvTime.setText(DateUtils.format("yyyy.MM.dd HH:mm", data.getReportTime()));
            tvContent.setText(data.getRemind());
            tvContent.setVisibility(TextUtils.isEmpty(data.getRemind()) ? GONE : VISIBLE);

            if (data.isEvaluate()) {
                tvEvaluate.setVisibility(GONE);
            } else {
                tvEvaluate.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Each method is fired by a click on one of the three action texts: evaluate, phone reminder
     * and message reminder.
     */
    public interface OnItemTypeListener {
        //评价
        void onEvaluate();

        /**
         * 通知电话
         */
        void onPhone();

        //消息通知
        void onMessage();
    }

}
