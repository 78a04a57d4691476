/*
 * Shows a hidden grid of up to nine picked images, where each cell can be deleted or opened in a
 * full-screen viewer, and more images can be added through a picture dialog. The adapter's data
 * list is the only store of picked images. setData, the picker callback and the delete button all
 * change that list, and each of them shows or hides the whole view to match it. Callers read the
 * current images back through getData.
 */
package me.tallaro.android.secretaries.module.profile.view;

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
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.view.ItemRecylerForeWarnCompt;

public class SelectImageView extends AutoLinearLayout {

    /**
     * The limit is used twice: uploadImg refuses to open the picker at this size, and otherwise
     * asks the picker for only the remaining count.
     */
    private final int MAX_LENGTH_IMAGE = 9;

    private RecyclerView rvUploadImg;

    private QuickRecyclerAdapter<LocalMedia> imgAdapter;

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // The view starts hidden and appears only once at least one image has been added.
        setVisibility(GONE);
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_select_image, this);
        rvUploadImg = (RecyclerView) view.findViewById(R.id.rv_upload_img);
        // Each cell is bound as an ItemRecylerForeWarnCompt, and one listener handles both of its
        // buttons, telling them apart by view id.
        imgAdapter = new QuickRecyclerAdapter<LocalMedia>(R.layout.compt_recyler_forewarn) {
            @Override
            protected void onBindView(View view, final int position, LocalMedia localMedia) {
                ItemRecylerForeWarnCompt compt = (ItemRecylerForeWarnCompt) view;
                compt.setData(localMedia);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.delete:
                                imgAdapter.remove(position);
                                imgAdapter.notifyItemRemoved(position);
                                // Removing the last image hides the whole view again, just as an
                                // empty setData would.
                                if (imgAdapter.getData().size() <= 0) {
                                    setVisibility(GONE);
                                }
                                break;
                            case R.id.image:
                                ArrayList<String> urls = new ArrayList<String>();
                                List<LocalMedia> datas = imgAdapter.getData();
                                // Each image's path is the compressed path, else the cropped path,
                                // else the original path, so the viewer gets the most processed
                                // file available.
                                for (int i = 0; i < datas.size(); i++) {
                                    LocalMedia localMedia = datas.get(i);
                                    String path = localMedia.getCompressPath();
                                    if (TextUtils.isEmpty(path)) path = localMedia.getCutPath();
                                    if (TextUtils.isEmpty(path)) path = localMedia.getPath();
                                    urls.add(path);
                                }
                                Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
                                intent.putStringArrayListExtra("extra_image_url", urls);
                                // The viewer opens on the tapped image and lets the user page
                                // through all of them.
                                intent.putExtra("extra_image_select_index", position);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                // view's context is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getContext().startActivity(intent);
                                break;
                        }
                    }
                };
                compt.getDelete().setOnClickListener(clickListener);
                compt.getImage().setOnClickListener(clickListener);
            }
        };
        // The grid has three columns and scrolling is off in both directions, so all rows are laid
        // out at full height inside the parent instead of the list scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(VERTICAL);
        rvUploadImg.setLayoutManager(gridLayoutManager);
        rvUploadImg.setAdapter(imgAdapter);
    }

    /**
     * The new images are added after any already held. Visibility follows only the passed list, so
     * an empty list hides the view even if older images remain.
     */
    public void setData(List<LocalMedia> list) {
        imgAdapter.addAll(list);
        setVisibility(CollectionUtils.isEmpty(list) ? GONE : VISIBLE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        rvUploadImg.setLayoutManager(layoutManager);
    }

    public List<LocalMedia> getData() {
        return imgAdapter.getData();
    }

    /**
     * The picker is offered the space that is left. For example, with 4 images held it may return
     * up to 9 - 4 = 5 more.
     */
    public void uploadImg() {
        if (imgAdapter.getData().size() >= MAX_LENGTH_IMAGE) {
            ToastUtils.show(getContext(), "最多选择9张图片");
        } else {
            SelectSinglePictureDialog.show(getContext(), MAX_LENGTH_IMAGE - imgAdapter.getData().size(), new ArrayList<LocalMedia>(), new SelectSinglePictureDialog.PictureChooseCallback() {
                @Override
                public void onPictureSelect(List<LocalMedia> list) {
                    // An empty or cancelled pick leaves both the data and the visibility
                    // unchanged.
                    if (!CollectionUtils.isEmpty(list)) {
                        imgAdapter.addAll(list);
                        setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
}
