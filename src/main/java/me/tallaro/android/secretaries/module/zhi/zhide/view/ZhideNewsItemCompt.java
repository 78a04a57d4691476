/*
 * Renders one news list entry. It shows a title, either one large image or a row of two or three
 * small ones, an author or publish-status label, a creation time, and a "more" area whose click
 * the caller supplies. setData chooses what shows and fills it through the setImages, setUserName
 * and setTime helpers. Each helper sets visibility both ways, so a view given new data does not
 * keep parts from an earlier item. Callers can toggle the more area, reveal the base line or hide
 * the author after setData.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhideNewsItemCompt extends AutoLinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rImgOne)
    RoundImageView rImgOne;
    @BindView(R.id.rImg1)
    RoundImageView rImg1;
    @BindView(R.id.rImg2)
    RoundImageView rImg2;
    @BindView(R.id.rImg3)
    RoundImageView rImg3;
    @BindView(R.id.layoutImage)
    AutoLinearLayout layoutImage;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgMore)
    ImageView imgMore;
    @BindView(R.id.layoutMore)
    AutoLinearLayout layoutMore;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_base_line)
    View tvBaseLine;

    private ZhideListEntity.DataListBean.NewsBean mNewsBean;

    public ZhideNewsItemCompt(Context context) {
        this(context, null);
    }

    public ZhideNewsItemCompt(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme attribute supplies a default
        // style.
        this(context, attrs, 0);
    }

    public ZhideNewsItemCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.compt_layout_zhide_news_item, this);
        ButterKnife.bind(this);
    }

    /**
     * The list size chooses the layout. None hides both image areas, and one URL uses the large
     * rImgOne. Two URLs fill rImg1 and rImg2 with rImg3 gone. Three or more fill all small slots,
     * so five URLs load only indexes 0, 1 and 2.
     */
    private void setImages(List<String> imageUrls) {
        if (CollectionUtils.isEmpty(imageUrls)) {
            rImgOne.setVisibility(GONE);
            layoutImage.setVisibility(GONE);
        }else if(imageUrls.size() == 1){
            rImgOne.setVisibility(VISIBLE);
            layoutImage.setVisibility(GONE);
            ImageLoader.loadImage(rImgOne, imageUrls.get(0));
        }else if (imageUrls.size() == 2) {
            rImgOne.setVisibility(GONE);
            layoutImage.setVisibility(VISIBLE);
            rImg1.setVisibility(VISIBLE);
            rImg2.setVisibility(VISIBLE);
            rImg3.setVisibility(GONE);
            ImageLoader.loadImage(rImg1, imageUrls.get(0));
            ImageLoader.loadImage(rImg2, imageUrls.get(1));
        } else if (imageUrls.size() >= 3) {
            rImgOne.setVisibility(GONE);
            layoutImage.setVisibility(VISIBLE);
            rImg1.setVisibility(VISIBLE);
            rImg2.setVisibility(VISIBLE);
            rImg3.setVisibility(VISIBLE);
            ImageLoader.loadImage(rImg1, imageUrls.get(0));
            ImageLoader.loadImage(rImg2, imageUrls.get(1));
            ImageLoader.loadImage(rImg3, imageUrls.get(2));
        }
    }

    private void setUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            tvUserName.setVisibility(GONE);
        } else {
            tvUserName.setVisibility(VISIBLE);
            tvUserName.setText(userName);
        }
    }

    private void setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            tvTime.setVisibility(GONE);
        } else {
            tvTime.setVisibility(VISIBLE);
            tvTime.setText(time);
        }
    }

    public void setData(ZhideListEntity.DataListBean.NewsBean item, View.OnClickListener onClickListener,boolean showStatus) {
        if (item != null) {
            setVisibility(VISIBLE);
            mNewsBean = item;
            tvTitle.setText(item.getTitle());
            //处理图片
            if (!TextUtils.isEmpty(item.getImage())) {
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(item.getImage());
                setImages(imageUrls);
            } else {
                setImages(item.getImages());
            }

            // In status mode the author is hidden and the publish label shown. A status other than
            // "enabled" or "disabled" hides the label.
            if (showStatus){
                // Hiding tvUserName here, and showing it again in setUserName, lets one view
                // switch between status and author modes across calls.
                tvUserName.setVisibility(GONE);
                tvStatus.setVisibility(VISIBLE);
                String status = item.getNewsStatus();
                if ("enabled".equals(status)){
                    tvStatus.setText("已发布");
                    tvStatus.setTextColor(getResources().getColor(R.color.fc_40a5fb));
                }else if ("disabled".equals(status)){
                    tvStatus.setText("未发布");
                    tvStatus.setTextColor(getResources().getColor(R.color.sc_fb3939));
                }else {
                    tvStatus.setVisibility(GONE);
                }
            }else {
                tvStatus.setVisibility(GONE);
                //处理用户
                setUserName(item.getUserName());
            }

            //处理时间
            if(item.getCreateTime() > 0){
                // A positive numeric timestamp is formatted by TimeUtils. Zero or less falls back
                // to the preformatted string, and an empty string hides the time.
                setTime(TimeUtils.formatTime(item.getCreateTime()));
            }else{
                setTime(item.getCreateTimeStr());
            }

            // Only layoutMore gets the caller's listener; null removes a previously set one.
            layoutMore.setOnClickListener(onClickListener);
        } else {
            // A null item hides the whole view. A later non-null item shows it again.
            setVisibility(GONE);
        }
    }

    public void setLayoutMoreVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the more area's space is released when it is hidden.
        layoutMore.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getImgMore() {
        return imgMore;
    }

    /**
     * This only shows the line; nothing in this class hides it, so once shown it stays visible.
     */
    public void showBaseLine() {
        tvBaseLine.setVisibility(VISIBLE);
    }

    public void hideAuthor() {
        // A later setData with showStatus false calls setUserName, which makes the author visible
        // again when the name is non-empty.
        tvUserName.setVisibility(GONE);
    }
}
