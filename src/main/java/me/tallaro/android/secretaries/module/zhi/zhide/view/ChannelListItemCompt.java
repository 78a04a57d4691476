/*
 * A white, vertically stacked list row that inflates its own layout and binds four child views in
 * the constructor, so the bound fields are ready before either setData overload runs. One setData
 * takes an address-book entry, stores a listener and makes the whole row clickable, so taps reach
 * onBtnClick. The other fills the icon, name, description and a checked or unchecked box image
 * from a complaint-report entry.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ChannelListItemCompt extends AutoLinearLayout implements View.OnClickListener {

    @BindView(R.id.imgIcon)
    CircleImageView imgIcon;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelDisc)
    TextView tvChannelDisc;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    /**
     * Fallback text for an empty title or description. init replaces it with the string resource
     * before any setData call can read it.
     */
    private String unknown = "";

    public ChannelListItemCompt(Context context) {
        this(context, null);
    }


    public ChannelListItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        unknown = getResources().getString(R.string.unknown);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with this as root attaches the layout's children to the row itself.
        // ButterKnife.bind has to come after this step, or the required-view lookups would find
        // nothing.
        inflate(getContext(), R.layout.compt_layout_channel_list_item, this);
        ButterKnife.bind(this);
    }

    private OnBtnClickListener mListener;

    /**
     * A null entity changes nothing, and any earlier listener stays in place. Otherwise the row
     * becomes its own click listener, so a tap anywhere on it goes through onClick.
     */
    public void setData(ContactEntity.DataBean.AddressBookListBean entity, OnBtnClickListener listener) {
        if (entity != null) {
            mListener = listener;
            setOnClickListener(this);
            ImageLoader.loadImage(imgIcon, entity.getLinkmanIcon());
        }
    }

    public void setData(ComplainReportEntity entity) {

        if (entity != null) {
            // Prefers the 3x icon and falls back to the 2x one. If both are empty, no load happens
            // and the icon view keeps whatever image it already had.
            if (!TextUtils.isEmpty(entity.getIcon3X())) {
                ImageLoader.loadImage(imgIcon, entity.getIcon3X());
            } else if (!TextUtils.isEmpty(entity.getIcon2X())) {
                ImageLoader.loadImage(imgIcon, entity.getIcon2X());
            }
            tvChannelName.setText(TextUtils.isEmpty(entity.getTitle()) ? unknown : entity.getTitle());
            tvChannelDisc.setText(TextUtils.isEmpty(entity.getDescription()) ? unknown : entity.getDescription());

            imgCheck.setImageResource(entity.isSelect() ? R.mipmap.check_box_true : R.mipmap.check_box_false);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps are ignored before the first address-book setData call, and after one that passed a
        // null listener.
        if (mListener != null) {
            mListener.onBtnClick();
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
