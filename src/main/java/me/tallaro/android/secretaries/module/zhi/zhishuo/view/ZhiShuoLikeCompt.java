/*
 * Shows a small row with a round avatar loaded from a URL and a title. The row is inflated from
 * its own layout and bound with ButterKnife in the constructor. setData is the only public way to
 * fill it; the delete icon and the look label are bound but reached only through private
 * accessors.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhiShuoLikeCompt extends AutoLinearLayout {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.imgIcon)
    CircleImageView ivhead;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLook)
    TextView tvLook;

    public ZhiShuoLikeCompt(Context context) {
        this(context, null);
    }

    public ZhiShuoLikeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.item_zhishuo_like, this);
        ButterKnife.bind(this);
    }

    /**
     * Overwrites both the avatar and the title on each call; the other two views are left as the
     * layout defines them.
     */
    public void setData(String logo, String title) {
        ImageLoader.loadImage(ivhead, logo);
        tvTitle.setText(title);

    }

    private ImageView ivDelete() {
        return ivDelete;
    }

    private TextView tvLook() {
        return tvLook;
    }


}
