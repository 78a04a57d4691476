/*
 * Row view for an online item that inflates a layout holding a content compt and an online image
 * compt, then hands one entity to both. Inflation and binding run inside the constructors, so the
 * child compts are ready before setData.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

public class ZhiquItemOnlineCompt extends AutoConstraintLayout {

    @BindView(R.id.comptContent)
    ZhiquItemContentCompt comptContent;
    @BindView(R.id.comptImage)
    ZhiquItemImageOnlineCompt comptImage;

    public ZhiquItemOnlineCompt(Context context) {
        this(context, null);
    }

    public ZhiquItemOnlineCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_zhiqu_item_online, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhiQuItemEntity entity) {
        // With a null entity neither child compt is called, and the row keeps its previous
        // content.
        if (entity != null) {
            comptImage.setData(entity);
            comptContent.setData(entity);
        }
    }
}
