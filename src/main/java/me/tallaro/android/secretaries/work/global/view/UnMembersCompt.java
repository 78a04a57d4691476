/*
 * Member row view that inflates item_un_menbers into itself and binds its name, phone, head image
 * and notify button. setData fills the two texts from a MenberDetailEntity.
 */
package me.tallaro.android.secretaries.work.global.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.work.global.data.MenberDetailEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class UnMembersCompt extends AutoRelativeLayout {

    @Bind(R.id.tv_name)
    FontTextView tvName;
    @Bind(R.id.tv_phone)
    FontTextView tvPhone;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.btn_notify)
    FontButton btnNotify;

    public UnMembersCompt(Context context) {
        this(context, null);
    }

    public UnMembersCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflate first, then bind, so the annotated ids exist when ButterKnife searches the children.
     */
    private void init() {
        inflate(getContext(), R.layout.item_un_menbers, this);
        ButterKnife.bind(this);
    }

    public void setData(MenberDetailEntity entity) {
        if (entity != null) {
            tvName.setText(entity.getNickName());
            tvPhone.setText(entity.getMobilephone());
            // The head always gets the same bundled image and the entity's icon is not read; null
            // input leaves every view unchanged.
            ivHead.setImageResource(R.mipmap.ic_private_setting_font_female);
        }
    }
}
