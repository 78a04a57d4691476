/*
 * A white horizontal row showing one recommended article: an optional image, a title and a type
 * label. setData hides the whole row when given null and otherwise shows it. An empty image
 * address hides only the image, and an empty title or type is shown as a dash.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class MasterArticleRecmdItemCompt extends AutoLinearLayout {

    @BindView(R.id.imgRecmdLogo)
    RoundImageView imgRecmdLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;

    public MasterArticleRecmdItemCompt(Context context) {
        this(context, null);
    }

    public MasterArticleRecmdItemCompt(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors both funnel into the three-argument one with
        // style 0, so init runs once per instance.
        this(context, attrs, 0);
    }

    public MasterArticleRecmdItemCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.compt_layout_master_article_recmd_item, this);
        ButterKnife.bind(this);
    }

    public void setData(MasterNewsEntity.RecommendNewsBean recommendNewsBean) {
        // Visibility is set in both branches, so a row that was hidden for a null entry becomes
        // visible again when later given real data.
        if (recommendNewsBean == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            String image = recommendNewsBean.getImage();
            // GONE removes the image view from layout, so a row without an image does not keep
            // showing a picture from earlier data.
            if (TextUtils.isEmpty(image)) {
                imgRecmdLogo.setVisibility(GONE);
            } else {
                imgRecmdLogo.setVisibility(VISIBLE);
                ImageLoader.loadImage(imgRecmdLogo, image);
            }

            String title = recommendNewsBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                // A null or empty title shows a dash, so the view never keeps a previous entry's
                // title.
                tvTitle.setText("-");
            } else {
                tvTitle.setText(title);
            }

            String typeTitle = recommendNewsBean.getTypeTitle();
            if (TextUtils.isEmpty(typeTitle)) {
                tvType.setText("-");
            } else {
                tvType.setText(typeTitle);
            }
        }

    }
}
