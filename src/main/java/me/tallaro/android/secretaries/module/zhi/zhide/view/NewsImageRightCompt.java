/*
 * Renders a compact news row with a title, one picture taken from the item's first image URL, and
 * the author name. setData stores the item in mNewsBean. Tapping the picture opens the photo
 * viewer on the item's full image list at the first image, so a tap relies on setData having run.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class NewsImageRightCompt extends AutoLinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgDel)
    ImageView imgDel;

    private ZhideListEntity.DataListBean.NewsBean mNewsBean;

    public NewsImageRightCompt(Context context) {
        this(context, null);
    }
     public NewsImageRightCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.compt_layout_news_image_right, this);
        ButterKnife.bind(this);
    }

    /**
     * A null item changes nothing. With no images, the picture view is cleared. tvTime and
     * imgDel are never set here.
     */
    public void setData(ZhideListEntity.DataListBean.NewsBean item) {
        if (item != null) {
            mNewsBean = item;
            tvTitle.setText(item.getTitle());
            List<String> imageUrls = item.getImages();
            if (!CollectionUtils.isEmpty(imageUrls)) {
                ImageLoader.loadImage(ivPic, imageUrls.get(0));
            } else {
                // Clearing the drawable stops a picture from an earlier item staying on screen
                // when this view gets new data.
                ivPic.setImageDrawable(null);
            }
            tvName.setText(item.getUserName());
        }
    }

    @OnClick(R.id.iv_pic)
    public void browserPic() {
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        // The viewer gets every URL, not only the one shown, so with [a, b] it opens on a and can
        // page to b.
        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mNewsBean.getImages());
        intent.putExtra("extra_image_select_index", 0);
        // NEW_TASK allows starting from a non-Activity context; SINGLE_TOP reuses a viewer already
        // on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }
}
