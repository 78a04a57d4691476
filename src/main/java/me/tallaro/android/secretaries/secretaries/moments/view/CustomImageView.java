/*
 * Compound view that shows a post's image URLs either as one large image or as a grid, and reports
 * taps as the full URL list plus the tapped index. setData picks the layout from the list size,
 * loads images through BitmapLoader and refills the shared adapter. The click listener can be set
 * at any time, because both click handlers read it only when a tap happens.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * 自定义的ImageView，单图则显示一个，多图按网格显示
 */

public class CustomImageView extends AutoLinearLayout {

    private RecyclerView myRecycleView;
    private ImageView imageView;
    private List<String> urls;
    private OnImageItemClickLinstener onImageItemClickLinstener;

    private QuickRecyclerAdapter<String> mAdapter;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this view, so both
        // lookups below search inside it.
        View view = inflate(getContext(), R.layout.item_custom_imageview, this);
        myRecycleView = (RecyclerView) view.findViewById(R.id.recycler_view_img);
        imageView = (ImageView) view.findViewById(R.id.iv_customer_img);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single image reports index 0, matching the one-element list that setData
                // shows in this mode.
                if (onImageItemClickLinstener != null && urls.size() > 0) {
                    onImageItemClickLinstener.itemClick(urls, 0);
                }
            }
        });

        mAdapter = new QuickRecyclerAdapter<String>(getContext(), R.layout.item_secretaries_imageview) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, String item) {
                ImageView itemImage = (ImageView) holder.itemView.findViewById(R.id.iv_secretaries_imgs);
                // Right and bottom padding of 8 scaled units leaves a gap after each cell in the
                // grid.
                itemImage.setPadding(0, 0, AutoLayoutUtils.scale(8), AutoLayoutUtils.scale(8));

                BitmapLoader.load(itemImage, item);

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageItemClickLinstener != null) {
                            // The adapter holds the same urls in the same order, so the holder's
                            // position is a valid index into the list passed to the listener.
                            onImageItemClickLinstener.itemClick(CustomImageView.this.urls, holder.getPosition());
                        }
                    }
                });
            }
        };

        // Three columns is only the starting layout; setData replaces the manager on every
        // multi-image call.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);

        myRecycleView.setLayoutManager(manager);
        myRecycleView.setAdapter(mAdapter);
    }

    public void setData(List<String> urls) {
        // Null or empty input hides the whole view but leaves the previous urls and adapter
        // contents in place.
        if (urls != null && urls.size() != 0) {
            setVisibility(VISIBLE);

            this.urls = urls;
            // Cleared before branching so the single-image case leaves no stale grid items behind.
            mAdapter.clear();

            if (urls.size() == 1) {
                imageView.setVisibility(VISIBLE);
                myRecycleView.setVisibility(GONE);
                BitmapLoader.load(imageView, urls.get(0));
            } else if (urls.size() == 4) {
                imageView.setVisibility(GONE);
                myRecycleView.setVisibility(VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                myRecycleView.setLayoutManager(manager);

                mAdapter.addAll(urls);
            } else {
                imageView.setVisibility(GONE);
                myRecycleView.setVisibility(VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
                myRecycleView.setLayoutManager(manager);

                mAdapter.addAll(urls);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 图片点击事件
     */
    public void setOnImageItemClickLinstener(OnImageItemClickLinstener onImageItemClickLinstener) {
        this.onImageItemClickLinstener = onImageItemClickLinstener;
    }

    public interface OnImageItemClickLinstener {
        void itemClick(List<String> urls, int position);
    }

}
