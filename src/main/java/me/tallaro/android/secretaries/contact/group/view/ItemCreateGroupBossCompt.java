/*
 * Shows one member row with a name, a remark and a phone number, and forwards taps on the name or
 * on the modify-remark view to a ClickListener set by the host. The constructor inflates
 * view_item_lv_create_group_boss and binds the views. setData fills the texts from an
 * AddMemberEntity. onClick routes by view id to onClickHead or onClickRemark.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class ItemCreateGroupBossCompt extends AutoLinearLayout{
    private Context context;
    private ClickListener mOnclickListener;

    @Bind(R.id.iv_member_name)
    AutofitTextView memberName;
    @Bind(R.id.tv_member_remark)
    FontTextView memberRemark;
    @Bind(R.id.tv_modify_member_remark)
    FontTextView modifyRemark;
    @Bind(R.id.tv_member_phone)
    FontTextView tvMemberPhone;
    public ItemCreateGroupBossCompt(Context context) {
        this(context, null);
    }

    public ItemCreateGroupBossCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_lv_create_group_boss, this);
        ButterKnife.bind(this);
    }

    public void setData(AddMemberEntity entity) {
        // A null entity leaves the previous texts in place.
        if(entity!=null){

            // The remark view is filled from getName as well, so it starts out identical to
            // memberName.
            memberRemark.setText(entity.getName());
            memberName.setText(entity.getName());
            tvMemberPhone.setText(entity.getPhone());

        }
    }

    @OnClick({R.id.iv_member_name,R.id.tv_modify_member_remark})
    public void onClick(View v) {
        // Any id other than the two bound ones falls through with no effect.
        switch (v.getId()) {
            case R.id.iv_member_name:
                // Taps are ignored before setClickListener is called, or after it is given null.
                if(mOnclickListener!=null)
                mOnclickListener.onClickHead(v);
                break;
            case  R.id.tv_modify_member_remark:
                if(mOnclickListener!=null)
                    mOnclickListener.onClickRemark(v);
                break;

        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setClickListener(ClickListener listener) {
        this.mOnclickListener = listener;
    }

    /**
     * onClickHead receives the name view and onClickRemark receives the modify-remark view, each
     * as the tapped View.
     */
    public interface ClickListener {
        void onClickHead(View view);

        void onClickRemark(View view);
    }
}
