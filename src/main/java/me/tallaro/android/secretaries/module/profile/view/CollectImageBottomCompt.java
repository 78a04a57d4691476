/*
 * Shows a collected news item with its title, comment count, publish time and a row of up to three
 * thumbnails. A tap on the whole view opens the article screen with the news id, and a tap on a
 * thumbnail opens the photo viewer at that picture's index. The delete button appears only after
 * setDeleteMode and passes taps on to a DeleteClickListener set by the caller. setData stores the
 * entity that the click handlers read.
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

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.ll_pic)
    View picLayout;

    public DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * Package-visible and null by default; onDelete checks it before calling it.
     */
    DeleteClickListener deleteClickListener;

    public CollectImageBottomCompt(Context context) {
        this(context, null);
    }

    public CollectImageBottomCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_collect_image_bottom, this);
        ButterKnife.bind(this);
        // The view is its own click listener, so a tap anywhere outside the bound child buttons
        // opens the article.
        setOnClickListener(this);
    }

    private NewsEntity entity;

    public void setData(NewsEntity entity) {
        if (entity != null) {
            this.entity = entity;
            List<String> imgs = entity.getImages();
            // With no images the whole picture row is hidden. Otherwise the first two thumbnails
            // are loaded from indexes 0 and 1.
            if (CollectionUtils.isEmpty(imgs)) {
                picLayout.setVisibility(View.GONE);
            } else {
                picLayout.setVisibility(View.VISIBLE);
                // With two images the third slot is made INVISIBLE, which keeps its space in the
                // layout. With three images the slot is shown and loaded. Any other count leaves
                // the third slot's visibility as it was.
                if (imgs.size() == 2) {
                    ivPic03.setVisibility(INVISIBLE);
                } else if (imgs.size() == 3) {
                    ivPic03.setVisibility(VISIBLE);
                    ImageLoader.loadImage(ivPic03, imgs.get(2));
                }
                ImageLoader.loadImage(ivPic01, imgs.get(0));
                ImageLoader.loadImage(ivPic02, imgs.get(1));
            }

            tvTitle.setText(entity.getTitle());
            tvComments.setText(getContext().getString(R.string.collect_comment, String.valueOf(entity.getCommentNum())));
            tvPublishTime.setText(TimeUtils.formatTime(entity.getCreateTime()));
        }
    }

    @OnClick(R.id.iv_pic_01)
    public void browserPic01() {
        browserPics(0);
    }

    private void browserPics(int i) {
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        // The cast requires getImages to return an ArrayList. The whole list goes to the viewer
        // together with the tapped index; for example, tapping the second thumbnail sends index 1.
        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) entity.getImages());
        intent.putExtra("extra_image_select_index", i);
        // NEW_TASK allows the start from a context that is not an Activity, and SINGLE_TOP reuses
        // the viewer if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
     * Only reveals the delete button; nothing in this class hides it again.
     */
    public void setDeleteMode() {
        tvDelete.setVisibility(VISIBLE);
    }

    @OnClick(R.id.tv_delete)
    public void onDelete() {
        if (deleteClickListener!=null) {
            // The listener receives the delete TextView, not the news entity.
            deleteClickListener.onDelete(tvDelete);
        }
    }

    public interface DeleteClickListener {
        void onDelete(TextView tvDelete);
    }
}
