/*
 * Shows a horizontal strip of picked photos, each loaded from its cropped file path, with an
 * optional delete button on each item. All three constructors call init, which builds the adapter,
 * adds spacing between items and sets a horizontal linear layout. The showDeleteIcon flag is read
 * each time an item is bound, so a change affects items bound after it. Deleting an item removes
 * it from the adapter and hides the whole view once none remain. Callers fill the strip with
 * setDataList and read the remaining items back with getData.
 */
package me.tallaro.android.secretaries.work.notice;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class PhotoContainerView extends RecyclerView {

    /**
     * Holds the LocalMedia items on screen; setDataList and getData both delegate to it, and the
     * delete button removes from it directly.
     */
    private QuickRecyclerAdapter<LocalMedia> recyclerAdapter;
    /**
     * True by default. When false, the delete button is hidden and the photo gets a top margin in
     * its place.
     */
    private boolean showDeleteIcon = true;

    public PhotoContainerView(Context context) {
        super(context);
        init(context);
    }

    public PhotoContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called once from each constructor, so every instance gets the same adapter, item spacing and
     * horizontal layout.
     */
    private void init(final Context context) {
        recyclerAdapter = new QuickRecyclerAdapter<LocalMedia>(getContext(), R.layout.photo_container_item) {
            @Override
            protected void convert(final ViewHolder holder, LocalMedia localMedia) {
                ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_pic);
                // Loads from the cropped path only, unlike UploadTask, which falls back to the
                // compressed and original paths.
                BitmapLoader.loadImage(iv, localMedia.getCutPath());
                View deleteIv = holder.itemView.findViewById(R.id.iv_delete);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();

                // Both branches set the margin because a recycled holder keeps the margin from its
                // previous binding. Hidden icon means 20 scaled units of top margin; shown icon
                // means 0.
                if (!showDeleteIcon) {
                    params.topMargin = AutoLayoutUtils.scaleHeight(20);
                } else {
                    params.topMargin = 0;
                }
                deleteIv.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
                // A new listener is set on every bind and replaces any listener left from an
                // earlier binding of this holder.
                deleteIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it is still correct after earlier
                        // removals have shifted the items.
                        remove(holder.getAdapterPosition());
                        // Removing the only remaining photo makes getItemCount 0 and sets the
                        // strip to GONE.
                        PhotoContainerView.this.setVisibility(getItemCount() != 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        };
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item except the last gets 20 scaled units of right spacing, and the last
                // gets 30. With 3 items, positions 0 and 1 get 20 and position 2 gets 30. Every
                // item also gets 20 scaled units below it.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = AutoLayoutUtils.scaleWidth(20);
                } else {
                    outRect.right = AutoLayoutUtils.scaleWidth(30);
                }
                outRect.bottom = AutoLayoutUtils.scaleHeight(20);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        setLayoutManager(layoutManager);
        setAdapter(recyclerAdapter);
    }

    public void setDataList(List<LocalMedia> dataList) {
        recyclerAdapter.setDataList(dataList);
    }

    public List<LocalMedia> getData() {
        return recyclerAdapter.getData();
    }

    /**
     * Items already bound are not redrawn here; the new value takes effect as items are next
     * bound.
     */
    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

}
