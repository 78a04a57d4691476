/*
 * Compound view that inflates the online image-and-caption layout into itself and shows an
 * entity's cover picture and category name. Every constructor inflates and binds before returning,
 * so the three child fields are set by the time setData runs.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

public class ZhiquItemImageOnlineCompt extends AutoConstraintLayout {

    @BindView(R.id.imgZhiqu)
    ImageView imgZhiqu;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.tvTop)
    TextView tvTop;

    public ZhiquItemImageOnlineCompt(Context context) {
        this(context, null);
    }

    public ZhiquItemImageOnlineCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, which keeps inflation and binding to a single
     * call per instance.
     */
    public ZhiquItemImageOnlineCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout has to be in place before binding, since binding resolves imgZhiqu, tvTop and
        // tvBottom by id inside it.
        inflate(getContext(), R.layout.compt_layout_zhiqu_item_image_online, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhiQuItemEntity entity) {
        // With a null entity nothing is touched, and the previous image and text stay on screen.
        if (entity != null) {
            ImageLoader.load(imgZhiqu, entity.getCoverPic());
            tvBottom.setText(entity.getCategoryName());
        }
    }
}
