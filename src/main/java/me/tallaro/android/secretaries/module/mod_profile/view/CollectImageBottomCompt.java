/*
 * Shows a collected article as a card with a title, comment count, date and a row of up to three
 * thumbnails. setData stores the NewsEntity in entity and fills the views, and the click handlers
 * read that stored entity. A tap on the card opens MasterArticleActivity with its news id, and a
 * tap on a thumbnail opens MultiPhotoViewActivity at that image's index. setDeleteMode shows the
 * delete button, whose taps go to the DeleteClickListener.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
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
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;

public class CollectImageBottomCompt extends AutoLinearLayout implements View.OnClickListener {
    @BindView(R.id.iv_pic_01)
    ImageView ivPic01;
    @BindView(R.id.iv_pic_02)
    ImageView ivPic02;
    @BindView(R.id.iv_pic_03)
    ImageView ivPic03;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.ll_pic)
    View picLayout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Receives tvDelete on each tap of the delete button, and while it is null those taps do
     * nothing.
     */
    DeleteClickListener deleteClickListener;

    public DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public CollectImageBottomCompt(Context context) {
        this(context, null);
    }

    public CollectImageBottomCompt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.compt_collect_image_bottom, this);
        ButterKnife.bind(this);
        // The card is its own click listener, so taps outside the thumbnails and the delete button
        // open the article.
        setOnClickListener(this);
    }

    /**
     * Set only by a setData call with a non-null entity, and onClick ignores taps until then.
     */
    private NewsEntity entity;

    public void setData(NewsEntity entity) {
        if (entity != null) {
            this.entity = entity;
            List<String> images = entity.getImages();
            // With no images the whole thumbnail row is hidden.
            if (CollectionUtils.isEmpty(images)) {
                picLayout.setVisibility(GONE);
            } else {
                picLayout.setVisibility(VISIBLE);
                // Example: two images load slots one and two and leave slot three invisible; a
                // single image leaves slots two and three invisible.
                if (images.size() <= 2) {
                    // INVISIBLE rather than GONE keeps the third slot's space in the row when
                    // there are fewer than three images.
                    ivPic03.setVisibility(INVISIBLE);
                } else if (images.size() == 3) {
                    ivPic03.setVisibility(VISIBLE);
                    ImageLoader.load(ivPic03, images.get(2));
                }

                // This branch is reached only with a non-empty list, so the first slot is always
                // loaded here.
                ImageLoader.load(ivPic01, images.get(0));
                if (images.size() > 1) {
                    ivPic02.setVisibility(VISIBLE);
                    ImageLoader.load(ivPic02, images.get(1));
                } else {
                    ivPic02.setVisibility(INVISIBLE);
                }
            }
            tvTitle.setText(entity.getTitle());
            // The comment count is turned into a string and placed into the collect_comment
            // resource text.
            tvComments.setText(getContext().getString(R.string.collect_comment, String.valueOf(entity.getCommentNum())));
            tvPublishTime.setText(TimeUtils.format(entity.getCreateTime()));
        }
    }

    @OnClick(R.id.iv_pic_01)
    public void browserPic01() {
        browserPics(0);
    }

    /**
     * Passes the full image list and the tapped index so the viewer opens at that image.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and
     * FLAG_ACTIVITY_SINGLE_TOP reuses the viewer if it is already on top.
     */
    private void browserPics(int index) {
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) entity.getImages());
        intent.putExtra("extra_image_select_index", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.iv_pic_02)
    public void browserPic02() {
        browserPics(1);
    }

    @OnClick(R.id.iv_pic_03)
    public void browserPic03() {
        browserPics(2);
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            Intent intent = new Intent(getContext(), MasterArticleActivity.class);
            intent.putExtra("extra_key_master_id", entity.getNewsId());
            getContext().startActivity(intent);
        }
    }

    /**
     * The owner implements this to act on the tapped item, and it receives the delete view itself.
     */
    public interface DeleteClickListener {
        void onDelete(TextView deleteView);
    }

    /**
     * Only makes the delete button visible; nothing in this class hides it again.
     */
    public void setDeleteMode() {
        tvDelete.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_delete)
    public void onDelete() {
        if (deleteClickListener != null) {
            deleteClickListener.onDelete(tvDelete);
        }
    }
}
