/*
 * Lets the user build a list of up to nine images in a four-column grid. The last cell is an "add
 * image" placeholder, a LocalMedia marked checked. The adapter list is the only state: setData,
 * the delete handler and uploadImg all work on it and keep the placeholder last while there is
 * room. Tapping the placeholder hands control to AddImageCallback or, if none is set, to the
 * picture dialog, whose result comes back through setData. Tapping an image opens
 * MultiPhotoViewActivity at that position. getData returns the adapter list itself, with the
 * placeholder when present.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SelectImageViewV2 extends AutoLinearLayout {

    /**
     * setData compares this limit with the count of all adapter items, the placeholder included.
     */
    public static final int MAX_LENGTH_IMAGE = 9;

    private AddImageCallback callback;
    private OnImageRemoveCallback removeCallback;

    public void setCallback(AddImageCallback callback) {
        this.callback = callback;
    }

    public void setRemoveCallback(OnImageRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public SelectImageViewV2(Context context) {
        this(context, null);
    }

    public SelectImageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RecyclerView rvUploadImg;

    private void init() {
        inflate(getContext(), R.layout.view_select_image, this);
        rvUploadImg = (RecyclerView) findViewById(R.id.rv_upload_img);
        List<LocalMedia> images = new ArrayList<>();
        // The list starts with only the placeholder, so an empty view still offers the add cell.
        images.add(addImage());

        imgAdapter = new QuickRecyclerAdapter<LocalMedia>(R.layout.compt_select_image_v2, images) {
            @Override
            protected void onBindView(View convertView, final int position, final LocalMedia item) {
                SelectImageCompt compt = (SelectImageCompt) convertView;
                compt.setData(item);
                // A new callback is set on each bind, and it captures this item and its position
                // as they were at bind time.
                compt.setCallback(new SelectImageCompt.SelectImageCallback() {
                    @Override
                    public void image() {
                        if (item.isChecked()) {
                            if (callback != null) {
                                callback.addImage();
                            } else {
                                uploadImg();
                            }
                        } else {
                            toMaxImage(position);
                        }
                    }

                    @Override
                    public void delete() {
                        // Path and checked state are copied into a fresh item before removal, so
                        // the remove callback gets its own object describing what was deleted.
                        LocalMedia top = new LocalMedia();
                        LocalMedia current = imgAdapter.getData().get(position);
                        top.setPath(current.getPath());
                        top.setChecked(current.isChecked());
                        imgAdapter.remove(position);
                        imgAdapter.notifyItemRemoved(position);
                        // bring back the "add image" placeholder if it is missing
                        if (!CollectionUtils.isEmpty(imgAdapter.getData()) && !imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked()) {
                            imgAdapter.add(addImage());
                        }

                        if (removeCallback != null) {
                            removeCallback.onImageRemove(top);
                        }
                    }
                });
            }
        };
        // Four columns with scrolling turned off in both directions, so the grid never scrolls
        // within itself.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvUploadImg.setLayoutManager(manager);
        rvUploadImg.setAdapter(imgAdapter);
    }

    /**
     * Replaces the four-column grid that init sets up.
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        rvUploadImg.setLayoutManager(manager);
    }

    private QuickRecyclerAdapter<LocalMedia> imgAdapter;

    public void uploadImg() {
        // the placeholder item is not an image, hence + 1
        SelectSinglePictureDialog.show(getContext(), MAX_LENGTH_IMAGE - imgAdapter.getData().size() + 1, new ArrayList<LocalMedia>(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> index) {
                // An empty selection leaves the list untouched.
                if (!CollectionUtils.isEmpty(index)) {
                    setData(index);
                }
            }
        });
    }

    /**
     * Appends images behind the existing ones. A trailing placeholder is dropped first, the items
     * are added, and the placeholder comes back only if the last item is an image and fewer than
     * nine items remain. For example, [a, b, +] plus seven images becomes nine images and gets no
     * placeholder, while [a, b, +] plus two becomes [a, b, c, d, +].
     */
    public void setData(List<LocalMedia> data) {
        if (!CollectionUtils.isEmpty(imgAdapter.getData())) {
            if (imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked()) {
                imgAdapter.remove(imgAdapter.getData().size() - 1);
            }
        }

        imgAdapter.addAll(data);

        if (!CollectionUtils.isEmpty(imgAdapter.getData())) {
            if (!imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked() && imgAdapter.getData().size() < MAX_LENGTH_IMAGE) {
                imgAdapter.add(addImage());
            }
        }
    }

    public List<LocalMedia> getData() {
        return imgAdapter.getData();
    }

    /** Creates the "add image" placeholder item, marked by being checked. */
    public LocalMedia addImage() {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setChecked(true);
        localMedia.setPath("");
        return localMedia;
    }

    /**
     * Builds one display path per adapter item, using the same compressed, cropped, original
     * fallback as SelectImageCompt, then opens the viewer at the tapped position.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
     */
    private void toMaxImage(int position) {
        ArrayList<String> temp = new ArrayList<>();
        List<LocalMedia> images = imgAdapter.getData();
        for (int i = 0; i < images.size(); i++) {
            LocalMedia localMedia = images.get(i);
            String path = localMedia.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = localMedia.getCutPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = localMedia.getPath();
            }
            temp.add(path);
        }
        Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
        intent.putStringArrayListExtra("extra_image_url", temp);
        intent.putExtra("extra_image_select_index", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    public interface AddImageCallback {
        void addImage();
    }

    /**
     * Appends a placeholder without checking whether one is already there.
     */
    public void addImageDefault() {
        imgAdapter.add(addImage());
    }

    public interface OnImageRemoveCallback {
        void onImageRemove(LocalMedia top);
    }
}
