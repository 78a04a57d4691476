/*
 * A horizontal row that shows one ComplainReportEntity as an icon loaded by Glide next to its
 * title. setData prefers the 2x icon URL and falls back to the 3x one.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class ListItemMoreItemCompt extends AutoLinearLayout {

    private TextView tvText;
    private ImageView icon;

    public ListItemMoreItemCompt(Context context) {
        this(context, null);
    }

    public ListItemMoreItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.compt_layout_list_item_more_item, this);
        icon = (ImageView) findViewById(R.id.imgIcon);
        tvText = (TextView) findViewById(R.id.tvText);
    }

    public void setData(ComplainReportEntity item) {
        if (item != null) {
            String imgUrl = null;
            // When both URLs are empty no load is started, so the icon keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(item.getIcon2X())) {
                imgUrl = item.getIcon2X();
            } else if (!TextUtils.isEmpty(item.getIcon3X())) {
                imgUrl = item.getIcon3X();
            }
            if(imgUrl != null){
                Glide.with(getContext()).load(imgUrl)
                        .into(icon);
            }

            // The title is set even when no icon URL exists.
            tvText.setText(item.getTitle());
        }
    }

}
