/*
 * Renders a news card with a title, a row of up to three thumbnails, the author name, like and
 * comment counts, and a "more" area whose click the caller supplies. The constructor inflates the
 * layout and binds the fields, so setData only works after construction. setData keeps the item in
 * mNewsBean, and the thumbnail click handlers read its image list through browserPics to open the
 * photo viewer at the tapped index.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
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

public class NewsImageBottomCompt extends AutoLinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic_01)
    ImageView ivPic01;
    @BindView(R.id.iv_pic_02)
    ImageView ivPic02;
    @BindView(R.id.iv_pic_03)
    ImageView ivPic03;
    @BindView(R.id.ll_pic)
    View picLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.imgMore)
    ImageView imgMore;
    @BindView(R.id.layoutMore)
    AutoLinearLayout layoutMore;

    private ZhideListEntity.DataListBean.NewsBean mNewsBean;

    public NewsImageBottomCompt(Context context) {
        this(context, null);
    }

    public NewsImageBottomCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before ButterKnife.bind(this), because binding looks up required
        // child ids and throws if they are not yet in this view.
        inflate(context, R.layout.compt_layout_news_image_bottom, this);
        ButterKnife.bind(this);
        setBackgroundColor(Color.WHITE);
    }

    public void setData(ZhideListEntity.DataListBean.NewsBean item,View.OnClickListener onClickListener){
        // A null item leaves every view and mNewsBean as the last call set them.
        if (item != null) {
            mNewsBean = item;
            tvTitle.setText(item.getTitle());

            // 设置图片
            List<String> imageUrls = item.getImages();
            if (CollectionUtils.isEmpty(imageUrls)) {
                picLayout.setVisibility(GONE);
            } else {
                picLayout.setVisibility(VISIBLE);
                // Hidden slots use INVISIBLE rather than GONE, so they still take their space in
                // the row; for example, two URLs fill slots one and two and leave the third slot's
                // space empty.
                if (imageUrls.size() == 1) {
                    ivPic02.setVisibility(INVISIBLE);
                    ivPic03.setVisibility(INVISIBLE);
                } else if (imageUrls.size() == 2) {
                    ivPic03.setVisibility(INVISIBLE);
                } else if (imageUrls.size() == 3) {
                    ivPic03.setVisibility(VISIBLE);
                    ImageLoader.loadImage(ivPic03, imageUrls.get(2));
                }
                // The first slot is loaded for every non-empty list. Slot two is made visible
                // again below because an earlier one-image call may have hidden it.
                ImageLoader.loadImage(ivPic01, imageUrls.get(0));
                if (imageUrls.size() > 1) {
                    ivPic02.setVisibility(VISIBLE);
                    ImageLoader.loadImage(ivPic02, imageUrls.get(1));
                }
            }

            // 设置其他数据
            tvName.setText(item.getUserName());
            tvLikeCount.setText(String.valueOf(item.getUpNum()));
            // The like icon switches to the yellow variant when the item is already liked, and is
            // drawn to the left of the count.
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(item.isIsUp() ?
                    R.mipmap.ic_comments_like_yellow : R.mipmap.ic_comments_like, 0, 0, 0);
            tvCommentCount.setText(String.valueOf(item.getCommentNum()));

            // Only layoutMore gets the caller's listener, not the whole card; passing null removes
            // an earlier listener.
            layoutMore.setOnClickListener(onClickListener);
        }
    }

    @OnClick(R.id.iv_pic_01)
    public void browserPic01() {
        browserPics(0);
    }

    private void browserPics(int position) {
        if (mNewsBean != null) {
            Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
            // The viewer gets the whole list and a start index, so tapping slot three of [a, b, c]
            // opens it on c, with a and b still reachable.
            intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mNewsBean.getImages());
            intent.putExtra("extra_image_select_index", position);
            // NEW_TASK lets the start succeed when getContext() is not an Activity. SINGLE_TOP
            // reuses the viewer if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.iv_pic_02)
    public void browserPic02() {
        browserPics(1);
    }

    @OnClick(R.id.iv_pic_03)
    public void browserPic03() {
        browserPics(2);
    }

    public ImageView getImgMore() {
        return imgMore;
    }
}
