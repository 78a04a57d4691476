/*
 * Shows one score item as a round icon with a title label. init inflates the layout and caches
 * both views. setData loads the coloured icon when the item is selected and the grey icon
 * otherwise.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.utils.image.ImageLoaderUtil;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class GetScoreCompt extends AutoLinearLayout {

    private CircleImageView ivImages;
    private TextView tvLabel;

    public GetScoreCompt(Context context) {
        this(context, null);
    }

    public GetScoreCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_image_label,this);
        ivImages = (CircleImageView) findViewById(R.id.ivImages);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
    }

    /**
     * Unlike the other setData methods here, there is no null check, so data must be non-null.
     * Calling it again with the selection toggled swaps which icon URL is loaded.
     */
    public void setData(final GetScoreItemListData data) {
        ImageLoaderUtil.display(ivImages,data.isSelect() ? data.getIcon2X() : data.getGrayIcon2X());
        tvLabel.setText(data.getTitle());
    }
}
