/*
 * One horizontal step of an offer progress display: a status icon, a status text, a time text and
 * a line image, all filled by a single setData call.
 */
package me.tallaro.android.mod_enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.mod_enterprise.R;

public class OfferProgressCompt extends AutoLinearLayout {
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgLine)
    ImageView imgLine;

    public OfferProgressCompt(Context context) {
        this(context, null);
    }

    public OfferProgressCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.compt_layout_offer_progress, this);
        // Binds this directly, since inflate with this as root has already added the layout's
        // views as children.
        ButterKnife.bind(this);

    }

    public void setData(int resId,String strStatus,String strTime,boolean isLine){
        imgStatus.setImageResource(resId);
        tvStatus.setText(strStatus);
        tvTime.setText(strTime);
        // INVISIBLE rather than GONE keeps the line's space, so steps without a line keep the same
        // layout.
        imgLine.setVisibility(isLine?VISIBLE:INVISIBLE);
    }
}
