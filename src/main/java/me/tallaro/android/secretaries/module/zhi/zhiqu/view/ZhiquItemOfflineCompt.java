/*
 * Row view for an offline item that inflates a layout holding a content compt and an offline image
 * compt, then passes the same entity to both. The constructors inflate and bind before returning,
 * so both child compts exist when setData is called.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

public class ZhiquItemOfflineCompt extends AutoConstraintLayout {

    @BindView(R.id.comptContent)
    ZhiquItemContentCompt comptContent;
    @BindView(R.id.comptImage)
    ZhiquItemImageOfflineCompt comptImage;

    public ZhiquItemOfflineCompt(Context context) {
        this(context, null);
    }

    public ZhiquItemOfflineCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.compt_layout_zhiqu_item_offline, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhiQuItemEntity entity) {
        // A null entity is dropped here, so neither child is updated and both keep their earlier
        // content.
        if (entity != null) {
            comptImage.setData(entity);
            comptContent.setData(entity);
        }
    }
}
