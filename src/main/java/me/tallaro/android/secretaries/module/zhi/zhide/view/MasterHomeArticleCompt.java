/*
 * An article card showing an optional cover image, title, creation date, body text, and formatted
 * like, comment and favourite counts. init inflates the layout, binds the views and prepares four
 * bounded icons once. setData picks the filled or empty like and favourite icon for each entry. It
 * shows the publish-state label only when the caller asks for it and the article's status is
 * enabled.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;

/**
 * 智大首页文章布局。
 */
public class MasterHomeArticleCompt extends AutoLinearLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_publish_state)
    TextView tvPublishState;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Icons for the like and favourite counters. They are loaded once in init and reused by every
     * setData call on this view.
     */
    private Drawable upNoDrawable;
    private Drawable upYesDrawable;
    private Drawable collectYesDrawable;
    private Drawable collectnoDrawable;

    /**
     * Status value compared against getNewsStatus() with String.equals, so the match is exact and
     * case-sensitive.
     */
    private final String ARTICLE_STATE_ENABLED = "enabled";

    public MasterHomeArticleCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MasterHomeArticleCompt(Context context) {
        this(context, null);
    }

    private void init() {
        inflate(getContext(), R.layout.item_master_home_article, this);
        ButterKnife.bind(this);
        upNoDrawable = getResources().getDrawable(R.mipmap.ic_start_normal);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
        // gets bounds equal to its minimum size here.
        upNoDrawable.setBounds(0, 0, upNoDrawable.getMinimumWidth(), upNoDrawable.getMinimumHeight());

        upYesDrawable = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        upYesDrawable.setBounds(0, 0, upYesDrawable.getMinimumWidth(), upYesDrawable.getMinimumHeight());

        collectnoDrawable = getResources().getDrawable(R.mipmap.ic_master_collect_no);
        collectnoDrawable.setBounds(0, 0, collectnoDrawable.getMinimumWidth(), collectnoDrawable.getMinimumHeight());

        collectYesDrawable = getResources().getDrawable(R.mipmap.ic_master_collect_yes);
        collectYesDrawable.setBounds(0, 0, collectYesDrawable.getMinimumWidth(), collectYesDrawable.getMinimumHeight());
    }

    /**
     * 设置布局数据
     *
     * @param entity   文章数据
     * @param isDelete 为true且文章状态为enabled时显示发布状态
     */
    public void setData(MasterNewsEntity entity, boolean isDelete) {
        if (entity != null) {
            String imgUrl = entity.getImage();
            // An empty image address collapses the cover view with GONE instead of leaving an
            // empty gap.
            ivLogo.setVisibility(TextUtils.isEmpty(imgUrl) ? GONE : VISIBLE);
            ImageLoader.loadImage(ivLogo, entity.getImage());
            tvTitle.setText(entity.getTitle());
            tvTime.setText(DateUtils.formatDate("yyyy.MM.dd", entity.getCreateTime()));
            tvContent.setText(entity.getContent());
            // All three counters go through CommentsHelper.formatCount, so likes, comments and
            // favourites share one display format.
            tvLike.setText(CommentsHelper.formatCount(entity.getUpNum()));
            tvMessage.setText(CommentsHelper.formatCount(entity.getCommentNum()));
            tvCollection.setText(CommentsHelper.formatCount(entity.getFavoriteNum()));
            // Only the left slot gets an icon. Passing null for top, right and bottom clears any
            // icon in those slots.
            tvLike.setCompoundDrawables(entity.isUp() ? upYesDrawable : upNoDrawable, null, null, null);
            tvCollection.setCompoundDrawables(entity.isFavoriteFlag() ? collectYesDrawable : collectnoDrawable,
                    null, null, null);

            // Visible only when both conditions hold: isDelete is true and the status equals
            // enabled exactly. For example, with isDelete=false the label is hidden and the status
            // is never read, because && stops early.
            tvPublishState.setVisibility(isDelete && (entity.getNewsStatus().equals(ARTICLE_STATE_ENABLED)) ? VISIBLE : GONE);
        }
    }
}
