/*
 * Shows local images in a three-column grid so that the user can pick up to 9 photos for a topic,
 * with a camera tile at position 0. Checks are first kept on the adapter's entities.
 * updateSelectData copies them into the host activity's getSelectEntities list, and loadData
 * rebuilds the grid and restores checks from that list by matching image paths. The copy must
 * therefore happen before anything that calls loadData, such as a camera round trip, or new checks
 * would be lost. Images load directly if storage read permission is held; otherwise they load once
 * the permission is granted. The next and skip buttons both hand over to the publish screen.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.LocalMediaLoaderUtil;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.CameraActivity;
import me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicCompt;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicHeaderCompt;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectTopicPicFragment extends BaseFragment<PublishTopicActivity> {

    private static final int REQUEST_READ_EXTERNAL_STORAGE = 0x08;
    private static final int RCODE_CAMERA = 0x064;
    /**
     * This is the limit on checked photos, enforced both on tap and when a camera photo comes
     * back.
     */
    private static final int MAX_NUM_PHOTO_SELECT = 9;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvSkipSelect) TextView     tvSkipSelect;
    @BindView(R.id.btnNext) Button            btnNext;

    private QuickRecyclerAdapter<ImageSelectEntity> mAdapter;
    private SelectTopicPicHeaderCompt topicPicHeaderCompt;

    @Override public int getLayoutRes() {
        return R.layout.frag_select_topic_pic;
    }

    /**
     * If permission is already held, the load shows its own loading indicator. Otherwise the load
     * waits for onPermissionsGranted.
     */
    @Override protected void init(View fView, Bundle savedInstanceState) {
        initView();
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadData(true);
        } else {
            EasyPermissions.requestPermissions(SelectTopicPicFragment.this, getResources().getString(R.string.rationale_phone_photo),
                    REQUEST_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void initView() {
        // The label starts at 0 selected and is rewritten after every toggle, camera result and
        // reload.
        btnNext.setText(getString(R.string.topic_publish_next, 0));
        mAdapter = new QuickRecyclerAdapter<ImageSelectEntity>(R.layout.compt_select_topic_pic) {
            @Override protected void onBindView(View itemView, int position, ImageSelectEntity entity) {
            }
        };
        // Layout id 1 is the camera header and 2 is a photo tile, as chosen by
        // getMultiItemViewType from the position.
        mAdapter.setMultiItemTypeSupport(new MultiItemRecyclerTypeSupport() {
            @Override public void onBindViewMultiSupport(View itemView, int layoutId, int position, Object entity) {
                bindItemView(itemView, layoutId, position, (ImageSelectEntity) entity);
            }

            @Override public View getLayoutView(int layoutId) {
                if (layoutId == 1)
                    return View.inflate(getContext(), R.layout.compt_select_topic_pic_header, null);
                else return View.inflate(getContext(), R.layout.compt_select_topic_pic, null);
            }

            public void bindItemView(View itemView, int layoutId, final int position, final ImageSelectEntity entity) {
                if (itemView instanceof SelectTopicPicHeaderCompt) {
                    // The header is kept in a field so that it can be reached outside of binding.
                    topicPicHeaderCompt = (SelectTopicPicHeaderCompt) itemView;
                    topicPicHeaderCompt.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Selections are copied to the activity before the camera opens,
                            // because onActivityResult reloads the grid from that list.
                            updateSelectData();
                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            startActivityForResult(intent, RCODE_CAMERA);
                        }
                    });
                } else if (itemView instanceof SelectTopicPicCompt) {
                    SelectTopicPicCompt picCompt = (SelectTopicPicCompt) itemView;
                    picCompt.setData(entity);
                    picCompt.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Checked items are counted fresh on each tap instead of being tracked
                            // in a field.
                            int selectCount = 0;
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                if (mAdapter.getData().get(i).isCheck()) {
                                    selectCount++;
                                }
                            }
                            // A tap is refused only when adding a check would go past the limit.
                            // With 9 checked, tapping an unchecked tile shows a toast, while
                            // tapping a checked tile unchecks it and the label shows 8.
                            if (selectCount >= MAX_NUM_PHOTO_SELECT && !entity.isCheck()) {
                                ToastUtils.show(getActivity(), R.string.topic_photo_max_count);
                            } else {
                                entity.setCheck(!entity.isCheck());
                                mAdapter.notifyItemChanged(position);
                                int newSelectCount = entity.isCheck() ? selectCount + 1 : selectCount - 1;
                                btnNext.setText(getString(R.string.topic_publish_next, newSelectCount));
                            }
                        }
                    });
                }
            }

            @Override public int getMultiItemViewType(int position) {
                // Position 0 always holds the camera tile, which loadData inserts before the
                // images.
                if (position == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each tile gets a scaled 10-unit gap on its right and bottom.
                outRect.right = AutoLayoutUtils.scale(10);
                outRect.bottom = AutoLayoutUtils.scale(10);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the grid: the camera placeholder first, then one unchecked entity per loaded image.
     * Then it re-checks each image whose path is in the activity's selection list. The flag
     * controls both showing and dismissing the loading indicator, so callers that pass false get
     * neither.
     */
    private void loadData(final boolean doDismissLoading) {
        if (doDismissLoading) {
            showLoading();
        }
        mAdapter.clear();
        ImageSelectEntity cameraEntity = new ImageSelectEntity("", false);
        // This placeholder keeps each adapter data index equal to its grid position, so indexes
        // used in the click handlers line up.
        mAdapter.add(cameraEntity);
        LocalMediaLoaderUtil.load(1, getActivityCallback(), new LocalMediaLoaderUtil.LocalMediaLoadListener() {
            @Override public void loadComplete(List<LocalMediaFolder> folders, List<LocalMedia> medias) {
                // If no images are found, only the camera tile remains and the title and button
                // stay as they were.
                if (!ListUtils.isEmpty(medias)) {
                    ArrayList<ImageSelectEntity> selectEntities = new ArrayList<>();
                    for (int i = 0; i < medias.size(); i++) {
                        LocalMedia media = medias.get(i);
                        selectEntities.add(new ImageSelectEntity(media.getPath(), false));
                    }
                    List<ImageSelectEntity> selectPicList = getActivityCallback().getSelectEntities();
                    if (!ListUtils.isEmpty(selectPicList)) {
                        // Matching is done by path, because the entities are new objects on every
                        // load.
                        for (ImageSelectEntity selectEntity : selectEntities) {
                            selectEntity.setCheck(false);
                            for (ImageSelectEntity entity : selectPicList) {
                                if (selectEntity.getImgPath().equals(entity.getImgPath())) {
                                    selectEntity.setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.addAll(selectEntities);
                    if (null != getActivityCallback() && getActivityCallback() instanceof PublishTopicActivity) {
                        // The title shows the number of images loaded, and the button shows the
                        // number of photos stored in the activity list.
                        getActivityCallback().setCmTitle(getString(R.string.topic_publish_select_title_count, selectEntities.size()));
                        setNextButton();
                    }
                }

                if (doDismissLoading) {
                    dismissLoading();
                }
            }
        });
    }

    @Override public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            // After a grant the grid loads without the loading indicator.
            loadData(false);
        }
    }

    private void setNextButton() {
        int totalSelect = getActivityCallback().getSelectEntities().size();
        btnNext.setText(getString(R.string.topic_publish_next, totalSelect));
    }

    /**
     * Replaces the activity's selection list with the currently checked entities, in grid order.
     * Both the camera launch and the next button depend on this copy.
     */
    private void updateSelectData() {
        List<ImageSelectEntity> selectPicEntities = getActivityCallback().getSelectEntities();
        selectPicEntities.clear();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getData().get(i).isCheck()) {
                selectPicEntities.add(mAdapter.getData().get(i));
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result with data can add a photo; any other result just reloads
        // the grid.
        if (resultCode == Activity.RESULT_OK && requestCode == RCODE_CAMERA && data != null) {
            String newestPicPath = data.getStringExtra("extra_newest_pic");
            if (!TextUtils.isEmpty(newestPicPath)) {
                int selectCount = 0;
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    if (mAdapter.getData().get(i).isCheck()) {
                        selectCount++;
                    }
                }
                // The new photo is checked only while fewer than 9 are selected. With 9 already
                // checked, it is added unchecked and left out of the activity list.
                ImageSelectEntity entity = new ImageSelectEntity(newestPicPath, selectCount < MAX_NUM_PHOTO_SELECT);
                if (entity.isCheck()) {
                    // A checked photo goes to the front of the activity list, so the reload below
                    // can find its path and mark its tile if the media load returns it.
                    getActivityCallback().getSelectEntities().add(0, entity);
                    selectCount++;
                }
                btnNext.setText(getString(R.string.topic_publish_next, selectCount));
            }
        }
        // The reload runs for every result, including cancel, and restores checks from the
        // activity list.
        loadData(false);
    }

    @OnClick({R.id.btnNext, R.id.tvSkipSelect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                updateSelectData();
                getActivityCallback().replaceShowPublishFrag();
                break;
            case R.id.tvSkipSelect:
                // Skipping clears every check, resets the label, and empties the activity list
                // before switching, so the publish screen gets no photos.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    mAdapter.getData().get(i).setCheck(false);
                }
                mAdapter.notifyDataSetChanged();
                btnNext.setText(getString(R.string.topic_publish_next, 0));
                getActivityCallback().getSelectEntities().clear();
                getActivityCallback().replaceShowPublishFrag();
                break;
            default:
                break;
        }
    }
}
