/*
 * Shows one selectable entry as a card with an icon, its name and its description, and forwards
 * taps on the attention and delete controls to a ClickCallback. setData stores the entry so the
 * click handlers can pass it back, and setData and setCallback may be called in either order.
 * Views are bound through ButterKnife after the layout is inflated into this view.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.utils.image.RoundedCornersTransform;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class InterestInfoCompt extends AutoLinearLayout {

    @BindView(R.id.imgIcon) ImageView imgIcon;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvTag) TextView tvTag;
    @BindView(R.id.tvAttention) TextView tvAttention;

    /**
     * Entry from the latest setData call, handed back unchanged to the callback.
     */
    private ClassicConstantEntity bean;
    private ClickCallback callback;

    public InterestInfoCompt(Context context) {
        this(context,null);
    }
    public InterestInfoCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        inflate(getContext(), R.layout.compt_layout_interest_info, this);
        ButterKnife.bind(this);
    }

    /**
     * bean must not be null, as its description is read before any check. The icon is
     * center-cropped first and then given rounded top corners of radius 20.
     */
    public void setData(final ClassicConstantEntity bean) {
        this.bean = bean;
        tvTag.setText(bean.getDescription());
        Glide.with(getContext()).load(bean.getIcon2X()).bitmapTransform(new CenterCrop(getContext()),
                new RoundedCornersTransform(getContext(), 20, 0, RoundedCornersTransform.CornerType.TOP)).into(imgIcon);
        String name = this.bean.getName();
        if (TextUtils.isEmpty(name)) {
            tvTitle.setVisibility(INVISIBLE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(name);
        }
    }

    @OnClick(R.id.tvAttention)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAttention:
                // A tap before setData or setCallback has run is ignored.
                if (callback != null && bean != null) {
                    callback.onClick(bean);
                }
                break;
        }
    }

    @OnClick(R.id.iv_delete)
    public void delete(){
        // Unlike the attention tap, only the callback is checked, so onDelete receives null if
        // setData never ran.
        if(callback!= null){
            callback.onDelete(bean);
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onClick(ClassicConstantEntity bean);
        void onDelete(ClassicConstantEntity bean);
    }
}
