/*
 * Horizontal strip of picked images for a rating form. The adapter keeps one placeholder
 * LocalMedia after the real images: tapping it opens the picker through PictureSelectHelper, while
 * tapping a real image opens MultiPhotoViewActivity at that index. Each real cell shows a delete
 * button that removes it. mediaList holds the real images without the placeholder, is handed to
 * the picker as the current selection, and is reported to OnSelectResultCallback after each pick
 * and each delete.
 */
package me.tallaro.android.secretaries.secretaries.rating.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.secretaries.forewarn.view.ItemRecylerForeWarnCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class SelectImageView extends AutoLinearLayout {


    RecyclerView rvUploadImg;

    private QuickRecyclerAdapter<LocalMedia> imgAdapter;
    private OnSelectResultCallback onSelectResultCallback;

    //图片集合
    private List<LocalMedia> mediaList = new ArrayList<>();

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = inflate(getContext(), R.layout.view_select_image, this);
        rvUploadImg = (RecyclerView) inflate.findViewById(R.id.rv_upload_img);
        imgAdapter = new QuickRecyclerAdapter<LocalMedia>(getContext(), R.layout.compt_recyler_forewarn_older) {

            // trailing placeholder item that opens the picker
            private LocalMedia entity;

            {
                entity = new LocalMedia();
            }

            @Override
            protected void convert(final RecyclerView.ViewHolder holder, LocalMedia localMedia) {
                ItemRecylerForeWarnCompt itemView = (ItemRecylerForeWarnCompt) holder.itemView;
                itemView.setData(localMedia);
                // The last position is the placeholder, so its delete button is hidden; every
                // other cell is a real image that can be removed.
                if (holder.getAdapterPosition() == imgAdapter.getItemCount() - 1) {
                    itemView.getDelete().setVisibility(View.GONE);
                } else {
                    itemView.getDelete().setVisibility(View.VISIBLE);
                }
                itemView.getDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at click time because earlier deletes shift items;
                        // NO_POSITION means the holder is no longer bound to an item, so nothing
                        // is removed.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The item is removed from mediaList before the adapter drops it; done the
                        // other way round, index position would already point at the next item.
                        mediaList.remove(imgAdapter.getList().get(position));
                        imgAdapter.remove(position);
                        if (onSelectResultCallback != null) {
                            onSelectResultCallback.onSelectSuccess(mediaList);
                        }

                    }
                });

                // mOnItemClickListener comes from QuickRecyclerAdapter and is the listener set
                // below with setOnItemClickListener.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getPosition());

                        }
                    }
                });
            }

            @Override
            public void setInitList() {
                // Resets the list to just the placeholder; callers must notify the adapter
                // themselves, as getImage does.
                dataList.clear();
                dataList.add(entity);
            }

            @Override
            public void addAll(List<LocalMedia> list) {

                // An empty list leaves the current items untouched, which is why getImage restores
                // the placeholder itself when a pick returns nothing.
                if (!CollectionUtils.isEmpty(list)) {
                    dataList.clear();
                    dataList.addAll(list);
                    dataList.add(entity);
                    notifyDataSetChanged();
                }
            }
        };
        // The strip starts with only the placeholder, so the first tap opens the picker.
        imgAdapter.setInitList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUploadImg.setLayoutManager(layoutManager);
        rvUploadImg.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new QuickRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Size minus one is the placeholder's index; for example, with 3 images the list
                // size is 4 and a tap at position 3 opens the picker.
                if (imgAdapter.getList().size() - 1 == position) {
                    getImage();
                } else {
                    ArrayList<String> imgUrls = new ArrayList<>();
                    // Skips the placeholder; with 3 images this collects paths 0 to 2, and the
                    // tapped position is their index in that list.
                    for (int i = 0; i < imgAdapter.getList().size() - 1; i++) {
                        imgUrls.add(imgAdapter.getList().get(i).getPath());
                    }

                    Intent mPicPagerIntent = new Intent(getContext(), MultiPhotoViewActivity.class);
                    mPicPagerIntent.putStringArrayListExtra("extra_image_url",
                            imgUrls);
                    mPicPagerIntent.putExtra("extra_image_select_index", position);
                    // NEW_TASK lets the start work when getContext is not an Activity.
                    mPicPagerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(mPicPagerIntent);
                }
            }
        });
    }

    private void getImage() {

        // The current mediaList is passed as the existing selection; the callback then replaces
        // mediaList with the picker's result.
        PictureSelectHelper.getInstance().select(getContext(), mediaList, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> result) {
                mediaList.clear();
                mediaList.addAll(result);
                imgAdapter.clear();
                imgAdapter.addAll(mediaList);
                // With an empty result, clear plus the no-op addAll would leave no placeholder, so
                // it is added back here and the adapter is refreshed.
                if (mediaList.isEmpty()) {
                    imgAdapter.setInitList();
                    imgAdapter.notifyDataSetChanged();
                }
                if (onSelectResultCallback != null) {
                    onSelectResultCallback.onSelectSuccess(mediaList);
                }
            }
        });

    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> result);
    }

    /**
     * Read after each pick and each delete; while it is null, those changes are not reported.
     */
    public void setOnSelectResultCallback(OnSelectResultCallback onSelectResultCallback) {
        this.onSelectResultCallback = onSelectResultCallback;
    }

}
