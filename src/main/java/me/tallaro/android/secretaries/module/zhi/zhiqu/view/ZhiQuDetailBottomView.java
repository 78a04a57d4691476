/*
 * Fills the bottom bar of an activity detail: attention and join counts, today's day of month, the
 * sign-in streak and total, and an apply button whose text, colours and icon follow the entity's
 * state. setData sets the texts and then runs chageButtonState and onType, so the button and the
 * sign-in or attention panel come from the same entity. Taps on the sign-in panel and on the apply
 * button reach the ZhiQuDetailView.OnClickCallback as onCalender and onApply, each passing this
 * view.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;

public class ZhiQuDetailBottomView extends AutoLinearLayout {
    @BindView(R.id.tv_attention_number)
    TextView tvAttentionNumber;
    @BindView(R.id.tv_join_number)
    TextView tvJoinNumber;
    @BindView(R.id.ll_attention)
    AutoLinearLayout llAttention;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.tv_continuous_sign_in)
    TextView tvContinuousSignIn;
    @BindView(R.id.tv_all_sign_in)
    TextView tvAllSignIn;
    @BindView(R.id.ll_sign_in)
    AutoLinearLayout llSignIn;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_apply)
    AutoLinearLayout llApply;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;

    /**
     * The callback gets this whole bar, not the tapped child, so the receiver can redraw it
     * through the public setData or chageButtonState. With no callback set, a tap is ignored.
     */
    @OnClick({R.id.ll_sign_in, R.id.tv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            //签到
            case R.id.ll_sign_in:
                if (callback != null) {
                    callback.onCalender(this);
                }
                break;
            //申请
            case R.id.tv_apply:
                if (callback != null) {
                    callback.onApply(this);
                }
                break;
        }
    }

    private ZhiQuDetailView.OnClickCallback callback;
    /**
     * Read once in init. Every later setData therefore shows the day of month from when this view
     * was built.
     */
    private Calendar calendar;

    public ZhiQuDetailBottomView(Context context) {
        this(context, null);
    }

    public ZhiQuDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_zhiqu_detail_bottom, this);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
    }

    /**
     * A null entity leaves every view untouched. Counts go through CommentsHelper.formatCount,
     * while the streak and the total are passed as format arguments to string resources.
     */
    public void setData(ZhiQuDetailEntity mEntity) {
        if (mEntity != null) {
            tvAttentionNumber.setText(CommentsHelper.formatCount(mEntity.getAttentionNum()));
            tvJoinNumber.setText(CommentsHelper.formatCount(mEntity.getJoinNum()));
            // Joining with "" makes the int day into text. Passing the int straight to setText
            // would treat it as a string resource id.
            tvCurrentDay.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            tvContinuousSignIn.setText(getContext().getString(R.string.zhiqu_continuity_num, mEntity.getContinuityNum()));
            tvAllSignIn.setText(getContext().getString(R.string.zhiqu_continuity_number, mEntity.getClockNum()));
            chageButtonState(mEntity);
            onType(mEntity);
        }
    }

    /**
     * An expired activity takes priority over everything else. For ONLINE activities the state
     * depends on joined, then signed in today, then getCanClock. Any other type checks only joined
     * or not. Example: ONLINE with hasJoin true, hasClock false and canClock 2 gives white text on
     * fc_40a5fb with no icon.
     */
    public void chageButtonState(ZhiQuDetailEntity mEntity) {
        if (mEntity != null) {
            if (mEntity.isHasOver()) {
                //过期
                textApplyShow(R.color.colorPrimary_v2, R.color.appBackground, 0, getContext().getString(R.string.zhiqu_past_due));
            } else {
                //线上
                if ("ONLINE".equals(mEntity.getActivityType())) {
                    if (mEntity.isHasJoin()) {
                        if (mEntity.isHasClock()) {
                            textApplyShow(R.color.sc_13d7b1, R.color.sc_3b3b41, R.mipmap.ic_zhiqu_sign_in_yes, getContext().getString(R.string.zhiqu_today_sign_in));
                        } else {
                            switch (mEntity.getCanClock()) {
                                case 1:
                                    //CanClock = 1 时间未到
                                    textApplyShow(R.color.colorPrimary_v2, R.color.appBackground, R.mipmap.ic_zhiqu_today, getContext().getString(R.string.zhiqu_not_sign_in_time));
                                    break;
                                case 2:
                                    //CanClock = 2 可以签到
                                    textApplyShow(R.color.white, R.color.fc_40a5fb, 0, getContext().getString(R.string.zhiqu_sign_in));
                                    break;
                                case 3:
                                    //CanClock = 3 不能签到
                                    textApplyShow(R.color.colorPrimary_v2, R.color.appBackground, R.mipmap.ic_zhiqu_today, getContext().getString(R.string.zhiqu_out_sign_in_time));
                                    break;
                                // Any canClock value other than 1, 2 or 3 shows the plain
                                // not-signed-in text with the today icon.
                                default:
                                    textApplyShow(R.color.colorPrimary_v2, R.color.appBackground, R.mipmap.ic_zhiqu_today, getContext().getString(R.string.zhiqu_today_not_sign_in));
                                    break;
                            }
                        }
                    } else {
                        //未申请
                        textApplyShow(R.color.white, R.color.fc_40a5fb, 0, getContext().getString(R.string.zhiqu_activity_join));
                    }
                } else {
                    // A type other than ONLINE, including a null type, has no sign-in state, so
                    // only the join outcome matters.
                    if (mEntity.isHasJoin()) {
                        //线下申请成功
                        textApplyShow(R.color.white, R.color.sc_13d7b1, 0, getContext().getString(R.string.zhiqu_join_success));
                    } else {
                        //未申请
                        textApplyShow(R.color.white, R.color.fc_40a5fb, 0, getContext().getString(R.string.zhiqu_activity_join));
                    }
                }
            }
        }
    }

    /**
     * Only a joined ONLINE activity shows the sign-in panel. Every other case shows the attention
     * panel, so exactly one of the two is visible after each call.
     */
    private void onType(ZhiQuDetailEntity mEntity) {
        if (mEntity != null) {
            if ("ONLINE".equals(mEntity.getActivityType())) {
                if (mEntity.isHasJoin()) {
                    llSignIn.setVisibility(VISIBLE);
                    llAttention.setVisibility(GONE);
                } else {
                    llSignIn.setVisibility(GONE);
                    llAttention.setVisibility(VISIBLE);
                }
            } else {
                llSignIn.setVisibility(GONE);
                llAttention.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * An id of 0 clears all compound drawables. Any other id is loaded and given bounds from its
     * minimum size, because setCompoundDrawables draws with the bounds as set. The drawable goes
     * in the left position.
     */
    public void setApplyTextDrawable(int right) {
        if (right == 0) {
            tvApply.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvApply.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Colours are resource ids resolved here. The text colour goes on tvApply, but the background
     * goes on the enclosing llApply.
     */
    private void textApplyShow(int textColor, int backgroundColor, int right, String text) {
        tvApply.setTextColor(getResources().getColor(textColor));
        tvApply.setText(text);
        llApply.setBackgroundColor(getResources().getColor(backgroundColor));
        setApplyTextDrawable(right);
    }

    public void setCallback(ZhiQuDetailView.OnClickCallback callback) {
        this.callback = callback;
    }
}
