/*
 * Shows a list of image URLs either as one large image (for exactly one URL) or as a grid of
 * cells, and hides the whole view when the list is null or empty. setData picks the mode and the
 * column count, stores the list, and refills the adapter. The click handlers of both the single
 * image and the grid cells read that stored state. A tap goes to the registered
 * OnImageItemClickListener when there is one; otherwise it starts MultiPhotoViewActivity with the
 * URL list and the tapped index.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CustomImageView extends AutoLinearLayout {
    private RecyclerView myRecycleView;
    private RoundImageView imageView;
    private QuickRecyclerAdapter<String> mAdapter;
    private List<String> urls;
    /**
     * When null, taps fall back to opening MultiPhotoViewActivity directly instead of being
     * reported.
     */
    private OnImageItemClickListener onImageItemClickListener;

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below find them through v.
        View v = inflate(getContext(), R.layout.item_custom_imageview, this);
        myRecycleView = (RecyclerView) v.findViewById(R.id.recycler_view_img);
        imageView = (RoundImageView) v.findViewById(R.id.iv_customer_img);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener only receives the single-image tap when there is at least one URL;
                // with an empty list the fallback branch also does nothing.
                if (onImageItemClickListener != null&&urls.size()>0) {
                    onImageItemClickListener.itemClick(urls, 0);
                }else {
                    if (urls.size()>0){
                        // putStringArrayListExtra takes an ArrayList, so the stored List is copied
                        // element by element into one.
                        ArrayList<String> urlList1=new ArrayList<>();
                        for (int j = 0; j < urls.size(); j++) {

                            urlList1.add(urls.get(j));
                        }
                        Intent intent=new Intent(getContext(),MultiPhotoViewActivity.class);
                        intent.putStringArrayListExtra("extra_image_url",urlList1);
                        intent.putExtra("extra_image_select_index",0);
                        // NEW_TASK lets startActivity work when the view's context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Each cell loads its URL into a rounded image, and a tap reports that cell's adapter
        // position, for example 2 for the third image.
        mAdapter = new QuickRecyclerAdapter<String>(R.layout.item_secretaries_imageview) {
            @Override
            protected void onBindView(View view, final int position, final String s) {
                RoundImageView imgs=(RoundImageView) view.findViewById(R.id.iv_secretaries_imgs);
                ImageLoader.loadImage(imgs,s);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageItemClickListener != null) {
                            onImageItemClickListener.itemClick(urls, position);
                        }else {
                            Intent intent=new Intent(getContext(),MultiPhotoViewActivity.class);
                            intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mAdapter.getData());
                            intent.putExtra("extra_image_select_index", position);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getContext().startActivity(intent);
                        }

                    }
                });
            }

        };
        // This default three-column manager has scrolling disabled in both directions; setData
        // replaces it with a plain GridLayoutManager whenever it shows a grid.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        myRecycleView.setLayoutManager(gridLayoutManager);
        myRecycleView.setAdapter(mAdapter);
    }

    public void setData(List<String> data) {

        // Worked cases: 1 URL shows the single image, 2 or 4 URLs give a two-column grid (4
        // becomes 2×2), and 3 or 5 and more give three columns.
        if (data != null && data.size() != 0) {
            setVisibility(VISIBLE);
            urls = data;
            // Clearing first keeps cells from a previous call from staying next to the new ones.
            mAdapter.clear();
            if (data.size() == 1) {
                imageView.setVisibility(VISIBLE);
                myRecycleView.setVisibility(GONE);
                ImageLoader.loadImage(imageView, data.get(0));
            } else if (data.size() == 4 || data.size() == 2) {
                imageView.setVisibility(GONE);
                myRecycleView.setVisibility(VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                myRecycleView.setLayoutManager(gridLayoutManager);
                mAdapter.addAll(data);

            } else {
                imageView.setVisibility(GONE);

                myRecycleView.setVisibility(VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                myRecycleView.setLayoutManager(gridLayoutManager);
                mAdapter.addAll(data);
            }
        } else {
            // urls keeps whatever list was set before, so it is not reset here.
            setVisibility(GONE);
        }
    }


    public interface OnImageItemClickListener {
        void itemClick(List<String> data, int position);

    }
}
