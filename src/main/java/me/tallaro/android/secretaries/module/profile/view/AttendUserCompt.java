/*
 * Renders one attendee row with an avatar, a name and an optional letter heading, and offers call
 * and SMS actions for that attendee's phone. setData stores the entity that the click handler
 * reads later, so clicks before a non-null setData do nothing. The isTitle flag switches between
 * showing the letter heading and showing the divider line, never both at once.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.entity.zhi.zhiqu.ActivityUserEntity;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

public class AttendUserCompt extends AutoConstraintLayout {

    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.line)
    View line;

    public AttendUserCompt(Context context) {
        this(context, null);
    }

    public AttendUserCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_attend_user, this);
        ButterKnife.bind(this);
    }

    private ActivityUserEntity entity;

    /**
     * Both the call and SMS views reach this method through the generated binding, and the view id
     * picks the action.
     */
    @OnClick({R.id.tv_call, R.id.tv_sms})
    public void onClick(View view) {
        if (entity == null) return;
        switch (view.getId()) {
            case R.id.tv_call:
                PhoneUtils.call(getContext(), entity.getPhone());
                break;
            case R.id.tv_sms:
                SmsUtils.sendSms(getContext(), entity.getPhone(),"");
                break;
            default:
                break;
        }
    }

    public void setData(ActivityUserEntity entity, boolean isTitle) {
        // A null entity returns before the field is stored, so the previous entity and its phone
        // number stay in effect for the click handler.
        if (entity == null) return;
        this.entity = entity;
        // An empty or null logo shows the bundled default head image instead of loading a URL.
        if (TextUtils.isEmpty(entity.getLogo())) {
            ivHead.setImageResource(R.mipmap.icon_default_head);
        } else {
            ImageLoader.loadImage(ivHead,entity.getLogo());
        }
        tvLetter.setText(entity.getLetter());
        tvName.setText(entity.getName());
        tvLetter.setVisibility(isTitle ? VISIBLE: GONE);
        line.setVisibility(isTitle? GONE:VISIBLE);
    }
}
