/*
 * Row for one invite record that shows the recommended person's name, whether the invite was
 * accepted, and the person's identity joined to a company name. Views are found by id once, after
 * the layout is inflated. setData sets each text and the status icon from the entity.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.InviteRecordEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 记录
 */

public class InviteRecordCompt extends AutoLinearLayout {
    TextView tvName;
    TextView tvAccept;
    TextView tvPostCompany;
    TextView tvLook;

    public InviteRecordCompt(Context context) {
        this(context, null);
    }

    public InviteRecordCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_invite_record, this);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAccept = (TextView) view.findViewById(R.id.tv_accept);
        tvPostCompany = (TextView) view.findViewById(R.id.tv_post_company);
        tvLook = (TextView) view.findViewById(R.id.tv_look);
    }

    public void setData(InviteRecordEntity entity){
        tvName.setText(entity.getRecommendationName());

        // Both branches set the text and a left-side icon, so a reused row never keeps its
        // previous status; the other three sides get no drawable.
        if (entity.isAccept()){
            tvAccept.setText(R.string.recommneded);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_recommend_flag);
            // The intrinsic-bounds variant sizes the icon from the drawable itself, so no bounds
            // have to be set first.
            tvAccept.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            tvAccept.setText(R.string.no_recommend);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_no_recommend_flag);
            tvAccept.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Example: identity "Manager" and company "Example Ltd" give "Manager-Example Ltd".
        tvPostCompany.setText(entity.getIdentity() + "-" + entity.getCompanyName());
    }
}
