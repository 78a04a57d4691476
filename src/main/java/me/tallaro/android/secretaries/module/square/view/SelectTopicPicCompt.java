/*
 * Shows one pickable photo tile: the picture at the entity's path and a check mark that reflects
 * whether it is selected.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.Constant11ImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SelectTopicPicCompt extends AutoLinearLayout {

    @BindView(R.id.imgPhoto)
    Constant11ImageView imgPhoto;
    @BindView(R.id.imgSelect)
    ImageView imgSelect;

    public SelectTopicPicCompt(Context context) {
        this(context, null);
    }

    public SelectTopicPicCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_select_topic_pic, this);
        // Binding has to come after inflate, because imgPhoto and imgSelect live in the inflated
        // layout and the lookup fails if they are not yet children.
        ButterKnife.bind(this);
    }

    public void setData(ImageSelectEntity data) {
        // A null entity leaves the tile showing whatever the last bind put there.
        if (data != null) {
            ImageLoader.loadImage(imgPhoto, data.getImgPath());
            imgSelect.setImageResource(data.isCheck() ? R.mipmap.check_box_true : R.mipmap.ic_pic_select_default);
        }
    }

}
