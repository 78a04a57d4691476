/*
 * Fills a white card view with one news item: avatar, user name, time, tag, title, body text, up
 * to three pictures, and like and comment counts. Each constructor inflates the card layout into
 * this view and binds its child views through ButterKnife, which fills the annotated fields by way
 * of IndexTopicCompt_ViewBinding. Callers then pass an item to setData, which may be called again
 * on the same view. Its image branches set the visibility of every picture view, so a reused card
 * does not keep the picture layout of an earlier item.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.Constant11ImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.base.widget.autolayout.utils.ScreenUtil;
import me.tallaro.android.secretaries.R;

public class IndexTopicCompt extends AutoConstraintLayout {

    /**
     * Upper bound for the shown like and comment counts: a count of 12000 shows as "9999+", while
     * 9999 shows as is.
     */
    private static final int MAX_LENGTH = 9999;

    @BindView(R.id.tvTag) TextView tvTag;
    @BindView(R.id.imgUserIcon) CircleImageView imgUserIcon;
    @BindView(R.id.tvUserName) TextView tvUserName;
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvContent) TextView tvContent;
    @BindView(R.id.imgOne) ImageView imgOne;
    @BindView(R.id.layoutImage) View layoutImage;
    @BindView(R.id.img1) Constant11ImageView img1;
    @BindView(R.id.img2) Constant11ImageView img2;
    @BindView(R.id.img3) Constant11ImageView img3;
    @BindView(R.id.tvLike) TextView tvLike;
    @BindView(R.id.tvComment) TextView tvComment;
    @BindView(R.id.tvMore) TextView tvMore;

    /**
     * Passes null attributes so that cards created in code and cards inflated from XML both run
     * the same init.
     */
    public IndexTopicCompt(Context context) {
        this(context,null);
    }
    public IndexTopicCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        setBackgroundColor(Color.WHITE);
        // Inflation must come before binding, since ButterKnife looks the annotated views up among
        // the children this adds.
        inflate(getContext(), R.layout.compt_layout_index_topic, this);
        ButterKnife.bind(this);
        // Sizes the single-picture view from the first entry of the screen size array: if that
        // entry is 1080, the minimum height is 360, the minimum width 540 and the maximum height
        // 810.
        int[] screenSize = ScreenUtil.getScreenSize(getContext(), true);
        imgOne.setMinimumHeight(screenSize[0] / 3);
        imgOne.setMinimumWidth(screenSize[0] / 2);
        imgOne.setMaxHeight(screenSize[0] * 3 / 4);
    }

    /**
     * Exposes the more-button view so callers can change it beyond the listener that setData
     * attaches.
     */
    public TextView getTvMore() {
        return tvMore;
    }

    /**
     * The listener is attached to the more button even when newsBean is null; with a null item no
     * other view is touched.
     */
    public void setData(IndexDTO.NewsBean newsBean, OnClickListener listener) {
        tvMore.setOnClickListener(listener);
        if (newsBean != null) {
            ImageLoader.load(imgUserIcon, newsBean.getHeadUrl());
            String userName = newsBean.getUserName();
            if (TextUtils.isEmpty(userName)) {
                tvUserName.setVisibility(INVISIBLE);
            } else {
                tvUserName.setVisibility(VISIBLE);
                // Names longer than 10 characters keep their first 9 and gain "...", so a
                // 12-character name becomes 9 characters plus the ellipsis.
                if (userName.length() > 10) {
                    tvUserName.setText(userName.substring(0, 9).concat("..."));
                } else {
                    tvUserName.setText(userName);
                }
            }
            String createTime = newsBean.getCreateTime();
            if (!TextUtils.isEmpty(createTime)) {
                tvTime.setText(createTime);
            }
            String tagsTitle = newsBean.getTagsTitle();
            // An empty tag or user name is made INVISIBLE so it keeps its space in the layout,
            // while an empty title or body below is made GONE and collapses.
            if (TextUtils.isEmpty(tagsTitle)) {
                tvTag.setVisibility(INVISIBLE);
            } else {
                tvTag.setVisibility(VISIBLE);
                tvTag.setText(tagsTitle);
            }
            String title = newsBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(title);
            }
            String content = newsBean.getContent();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(content);
            }
            List<String> images = newsBean.getImages();
            // Picks the layout by picture count: one picture uses the large single view, two or
            // three fill the small views in order, and four or more show only the first three.
            if (ListUtils.isEmpty(images)) {
                layoutImage.setVisibility(GONE);
            } else {
                layoutImage.setVisibility(VISIBLE);
                if (images.size() == 1) {
                    imgOne.setVisibility(VISIBLE);
                    ImageLoader.load(imgOne, images.get(0));
                    img1.setVisibility(GONE);
                    img2.setVisibility(GONE);
                    img3.setVisibility(GONE);
                } else if (images.size() == 2) {
                    imgOne.setVisibility(GONE);
                    img1.setVisibility(VISIBLE);
                    img2.setVisibility(VISIBLE);
                    ImageLoader.load(img1, images.get(0));
                    ImageLoader.load(img2, images.get(1));
                    img3.setVisibility(GONE);
                } else if (images.size() == 3) {
                    imgOne.setVisibility(GONE);
                    img1.setVisibility(VISIBLE);
                    img2.setVisibility(VISIBLE);
                    img3.setVisibility(VISIBLE);
                    ImageLoader.load(img1, images.get(0));
                    ImageLoader.load(img2, images.get(1));
                    ImageLoader.load(img3, images.get(2));
                } else {
                    imgOne.setVisibility(GONE);
                    img1.setVisibility(VISIBLE);
                    img2.setVisibility(VISIBLE);
                    img3.setVisibility(VISIBLE);
                    ImageLoader.load(img1, images.get(0));
                    ImageLoader.load(img2, images.get(1));
                    ImageLoader.load(img3, images.get(2));
                }

            }

            int upNum = newsBean.getUpNum();
            if (upNum > MAX_LENGTH) {
                tvLike.setText("9999+");
            } else {
                tvLike.setText(String.valueOf(upNum));
            }
            // Sets only the left drawable: the liked icon when isUp is true, the plain icon
            // otherwise.
            tvLike.setCompoundDrawablesWithIntrinsicBounds(newsBean.isUp()? R.mipmap.ic_index_topic_liked:R.mipmap.ic_index_topic_like,0,0,0);


            int commentNum = newsBean.getCommentNum();
            if (commentNum > MAX_LENGTH) {
                tvComment.setText("9999+");
            } else {
                tvComment.setText(String.valueOf(commentNum));
            }
        }
    }
}
