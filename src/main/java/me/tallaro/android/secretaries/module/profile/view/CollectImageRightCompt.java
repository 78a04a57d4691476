/*
 * Shows a collected news item with one thumbnail beside its title, comment count and publish time.
 * A tap on the whole view opens the article screen with the news id, and a tap on the thumbnail
 * opens the photo viewer at the first image. The delete button, revealed by setDeleteMode, passes
 * taps on to a DeleteClickListener set by the caller. setData stores the entity that the click
 * handlers read.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.content.Intent;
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

    public DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    DeleteClickListener deleteClickListener;

    public CollectImageRightCompt(Context context) {
        this(context, null);
    }

    public CollectImageRightCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_collect_image_right, this);
        ButterKnife.bind(this);
        // Making the view its own listener lets a tap outside the bound thumbnail and delete
        // button open the article.
        setOnClickListener(this);
    }

    private NewsEntity entity;

    public void setData(NewsEntity entity) {
        if (entity != null) {
            this.entity = entity;
            List<String> imgs = entity.getImages();
            // With an empty or null image list the thumbnail is left untouched and keeps whatever
            // it showed before, while the text fields are still updated.
            if (!CollectionUtils.isEmpty(imgs))
                ImageLoader.loadImage(ivPic, imgs.get(0));
            tvTitle.setText(entity.getTitle());
            // Uses the same collect_comment format string as the bottom-image variant, with the
            // comment count passed in as text.
            tvComments.setText(getContext().getString(R.string.collect_comment, String.valueOf(entity.getCommentNum())));
            tvPublishTime.setText(TimeUtils.formatTime(entity.getCreateTime()));
        }
    }

    @OnClick(R.id.iv_pic)
    public void browserPic() {
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        // The full image list goes to the viewer with index 0 selected. The cast requires
        // getImages to return an ArrayList.
        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) entity.getImages());
        intent.putExtra("extra_image_select_index", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            Intent intent = new Intent(getContext(), MasterArticleActivity.class);
            intent.putExtra("extra_key_master_id", entity.getNewsId());
            getContext().startActivity(intent);
        }
    }

    public void setDeleteMode() {
        tvDelete.setVisibility(VISIBLE);
    }

    @OnClick(R.id.tv_delete)
    public void onDelete() {
        if (deleteClickListener!=null) {
            deleteClickListener.onDelete(tvDelete);
        }
    }

    /**
     * Unlike the bottom-image variant, this DeleteClickListener takes a plain View, so the two
     * listener types cannot be swapped for each other.
     */
    public interface DeleteClickListener {
        void onDelete(View view);
    }
}
