/*
 * Shows a collected article as a row with a title, comment count, date and one picture beside it.
 * setData stores the NewsEntity and fills the views. The row's own click opens
 * MasterArticleActivity with the news id, and a tap on the picture opens MultiPhotoViewActivity at
 * the first image. setDeleteMode reveals a delete button whose taps go to the DeleteClickListener.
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

public class CollectImageRightCompt extends AutoLinearLayout implements View.OnClickListener {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * While this is null, taps on the delete button do nothing.
     */
    DeleteClickListener deleteClickListener;

    public DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public CollectImageRightCompt(Context context) {
        this(context, null);
    }

    public CollectImageRightCompt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.compt_collect_image_right, this);
        ButterKnife.bind(this);
        // A tap anywhere on the row opens the article, except on the picture and the delete
        // button, which have their own listeners.
        setOnClickListener(this);
    }

    private NewsEntity entity;

    public void setData(NewsEntity entity) {
        if (entity != null) {
            this.entity = entity;
            List<String> images = entity.getImages();
            // With no images the picture view is left as it was, and only the first image is ever
            // loaded.
            if (!CollectionUtils.isEmpty(images)) {
                ImageLoader.load(ivPic, images.get(0));
            }

            tvTitle.setText(entity.getTitle());
            tvComments.setText(getContext().getString(R.string.collect_comment, String.valueOf(entity.getCommentNum())));
            tvPublishTime.setText(TimeUtils.format(entity.getCreateTime()));

        }
    }

    /**
     * Opens the viewer on the full image list at index 0, and it reads entity, so setData must
     * have been called first.
     */
    @OnClick(R.id.iv_pic)
    public void browserPic() {
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) entity.getImages());
        intent.putExtra("extra_image_select_index", 0);
        // NEW_TASK lets the start work from a non-Activity context, and SINGLE_TOP reuses the
        // viewer if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Before setData, entity is null and the tap is ignored.
        if (entity != null) {
            Intent intent = new Intent(getContext(), MasterArticleActivity.class);
            intent.putExtra("extra_key_master_id", entity.getNewsId());
            getContext().startActivity(intent);
        }
    }

    /**
     * Differs from the bottom-image card's callback only in passing the delete view as a View
     * instead of a TextView.
     */
    public interface DeleteClickListener {
        void onDelete(View deleteView);
    }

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
