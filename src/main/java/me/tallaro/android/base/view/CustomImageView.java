/*
 * Shows a list of image URLs, using one of two layouts chosen by how many URLs there are. A single
 * image goes into one `ImageView` whose size limits depend on the screen width. Two or four images
 * fill a two-column grid, and any other count fills a three-column grid. A tap goes to the
 * `OnImageItemClickListener` if one is set; otherwise it opens `MultiPhotoViewActivity` with the
 * URL list and the tapped index. The flag `isBig` is read each time a grid row binds, and it
 * selects which of the row's two image views is used.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;

import me.tallaro.android.base.R;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.ScreenUtil;

public class CustomImageView extends AutoLinearLayout {

    private RecyclerView myRecycleView;
    private ImageView imageView;
    /**
     * This defaults to true. It is read during binding, so a change applies to rows bound after
     * `setBig` is called.
     */
    private boolean isBig = true;
    private QuickRecyclerAdapter<String> mAdapter;
    /**
     * This holds the same list object passed to `setData`, and it is null until the first
     * non-empty call.
     */
    private List<String> urls;
    private int screenWidth;
    private OnImageItemClickListener onImageItemClickListener;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = inflate(getContext(), R.layout.item_custom_imageview, this);
        myRecycleView = (RecyclerView) inflate.findViewById(R.id.recycler_view_img);
        imageView = (ImageView) inflate.findViewById(R.id.iv_customer_img);
        // The width is taken from element 0 of `ScreenUtil`'s result. For example, a width of 1080
        // gives a minimum height of 360, a minimum width of 540 and a maximum height of 810.
        screenWidth = ScreenUtil.getScreenSize(getContext(), true)[0];
        imageView.setMinimumHeight(screenWidth / 3);
        imageView.setMinimumWidth(screenWidth / 2);
        imageView.setMaxHeight(screenWidth * 3 / 4);
        // Making the grid unfocusable keeps it from taking focus inside its parent.
        myRecycleView.setFocusable(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtils.isEmpty(urls)) {
                    // The `urls.size() > 0` check repeats the emptiness test above. With a
                    // listener, the single image reports index 0.
                    if (onImageItemClickListener != null && urls.size() > 0) {
                        onImageItemClickListener.itemClick(urls, 0);
                        return;
                    } else if (urls.size() > 0) {
                        // The URLs are copied into an `ArrayList` because
                        // `putStringArrayListExtra` accepts only that type.
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            arrayList.add(urls.get(i));
                        }
                        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
                        intent.putStringArrayListExtra("extra_image_url", arrayList);
                        intent.putExtra("extra_image_select_index", 0);
                        // `FLAG_ACTIVITY_NEW_TASK` lets the viewer start from a context that is
                        // not an activity, and `SINGLE_TOP` reuses the viewer if it is already on
                        // top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        mAdapter = new QuickRecyclerAdapter<String>(R.layout.item_secretaries_imageview) {
            @Override
            protected void onBindView(View holderView, int position, String item) {
                ImageView imageView = (ImageView) holderView.findViewById(R.id.iv_secretaries_imgs);
                ImageView iv_secretaries_imgs_small = (ImageView) holderView.findViewById(R.id.iv_secretaries_imgs_small);
                // Exactly one of the two image views is shown, and only that one receives the URL.
                imageView.setVisibility(isBig ? VISIBLE : GONE);
                iv_secretaries_imgs_small.setVisibility(isBig ? GONE : VISIBLE);
                ImageLoader.display(isBig ? imageView : iv_secretaries_imgs_small, item);
                // Each bind attaches a listener that records the bound position, which it reports
                // on click.
                holderView.setOnClickListener(new PositionClickListener(position));
            }
        };

        // This first manager disables scrolling. `setData` later replaces it with a plain
        // `GridLayoutManager` of 2 or 3 columns whenever there is more than one image.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Nested scrolling is turned off so the grid does not take part in scrolling with its
        // parent.
        myRecycleView.setNestedScrollingEnabled(false);
        myRecycleView.setLayoutManager(layoutManager);
        myRecycleView.setAdapter(mAdapter);
    }

    private class PositionClickListener implements OnClickListener {
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a listener, the viewer receives the adapter's data, which holds the same
            // URLs that `setData` added.
            if (onImageItemClickListener != null) {
                onImageItemClickListener.itemClick(urls, position);
            } else {
                Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
                intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mAdapter.getData());
                intent.putExtra("extra_image_select_index", position);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            }
        }
    }

    public void setData(List<String> data) {
        // A null or empty list hides the whole view and leaves `urls` and the adapter untouched.
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            urls = data;
            // The adapter is cleared for every non-empty list, so the single-image case leaves the
            // grid empty.
            mAdapter.clear();
            GridLayoutManager layoutManager;
            // For example, 1 URL uses the single view, 2 URLs give one row of two, 4 give a 2×2
            // grid, and 5 give rows of three and two.
            if (data.size() == 1) {
                imageView.setVisibility(VISIBLE);
                myRecycleView.setVisibility(GONE);
                ImageLoader.display(imageView, data.get(0));

            } else if (data.size() == 4 || data.size() == 2) {
                imageView.setVisibility(GONE);
                myRecycleView.setVisibility(VISIBLE);
                layoutManager = new GridLayoutManager(getContext(), 2);
                myRecycleView.setLayoutManager(layoutManager);
                mAdapter.addAll(data);
            } else {
                imageView.setVisibility(GONE);
                myRecycleView.setVisibility(VISIBLE);
                layoutManager = new GridLayoutManager(getContext(), 3);
                myRecycleView.setLayoutManager(layoutManager);
                mAdapter.addAll(data);
            }
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    /**
     * Call this before `setData`, so the rows bound from the new data use the chosen size.
     */
    public void setBig(boolean big) {
        isBig = big;
    }

    public interface OnImageItemClickListener {
        /**
         * `position` is the tapped index within `urls`, and it is 0 for the single-image view.
         */
        void itemClick(List<String> urls, int position);
    }
}
