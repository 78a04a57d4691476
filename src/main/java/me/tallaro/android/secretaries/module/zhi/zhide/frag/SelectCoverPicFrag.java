/*
 * Shows a three-column grid of device images headed by a camera tile, lets the user mark one as
 * the cover, uploads it and opens the article editor with the uploaded URLs. init builds the
 * adapter, registers with EventBus and loads media once storage read permission is held, either at
 * once or later through onPermissionsGranted. A photo taken with the camera returns through
 * onActivityResult and is inserted right after the header as the selected entry. The next button
 * turns checked entries into LocalMedia objects for an UploadTask whose callbacks run their work
 * on the UI thread. The skip button and an empty selection open the editor without photos, and a
 * ZhideStatus event with isEnabled true finishes the host activity.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.LocalMediaLoaderUtil;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.profile.act.PublishArticleActivity;
import me.tallaro.android.secretaries.module.square.acts.CameraActivity;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicCompt;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicHeaderCompt;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.SelectCoverPicActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.status.ZhideStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectCoverPicFrag extends BaseFragment<SelectCoverPicActivity> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSkipSelect)
    TextView tvSkipSelect;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_select_cover_pic;
    }

    /**
     * After initData, position 0 holds the entry for the camera header and images start at
     * position 1.
     */
    private QuickRecyclerAdapter<ImageSelectEntity> mAdapter;
    private SelectTopicPicHeaderCompt topicPicHeaderCompt;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
        // The check keeps a repeated init from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EasyPermissions.hasPermissions(getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            initData();
        } else {
            // When the user grants access, onPermissionsGranted sees the same request code and
            // calls initData.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_phone_photo), REQUEST_READ_EXTERNAL_STORAGE, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }


    private void initView() {
        // The label starts with a selected count of 0, formatted into the string resource.
        btnNext.setText(getString(R.string.publish_zhide_cover_next, 0));
        // Item binding for this adapter is supplied through the multi-item support set just below.
        mAdapter = new QuickRecyclerAdapter<ImageSelectEntity>(R.layout.compt_select_topic_pic) {
            @Override
            protected void onBindView(View convertView, int position, ImageSelectEntity entity) {

            }
        };
        mAdapter.setMultiItemTypeSupport(new MultiItemRecyclerTypeSupport<ImageSelectEntity>() {
            @Override
            public void onBindViewMultiSupport(View convertView, int layoutId, int position, ImageSelectEntity entity) {
                bindItem(convertView, layoutId, position, entity);
            }

            @Override
            public View getLayoutView(int layoutId) {
                // Type 1 inflates the camera header layout, any other value the image tile.
                return layoutId == 1 ? View.inflate(getContext(), R.layout.compt_select_topic_pic_header,null):
                        View.inflate(getContext(), R.layout.compt_select_topic_pic,null);
            }

            public void bindItem(final View convertView, int layoutId, final int position, final ImageSelectEntity entity) {
                // The branch is chosen by the class of the inflated view, so header and tile need
                // no position check here.
                if(convertView instanceof SelectTopicPicHeaderCompt){
                    topicPicHeaderCompt = (SelectTopicPicHeaderCompt) convertView;
                    topicPicHeaderCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           Intent intent = new Intent(getActivity(), CameraActivity.class);
                            // The taken photo comes back in onActivityResult under RCODE_CAMERA.
                            startActivityForResult(intent, RCODE_CAMERA);
                        }
                    });
                }else  if(convertView instanceof SelectTopicPicCompt) {
                    SelectTopicPicCompt compt = (SelectTopicPicCompt) convertView;
                    compt.setData(entity);
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice: every entry is rewritten so only the tapped position
                            // is checked, e.g. tapping position 3 leaves only entry 3 checked, and
                            // the label then shows 1.
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                ImageSelectEntity data = mAdapter.getData().get(i);
                                data.setCheck(i == position);
                            }
                            mAdapter.notifyDataSetChanged();
                            btnNext.setText(getString(R.string.publish_zhide_cover_next, 1));
                        }
                    });
                }
            }

            @Override
            public int getMultiItemViewType(int position) {
                // Only position 0 is the header; all other positions are image tiles.
                return position == 0 ? 1 : 2;
            }
        });
        // Three columns, each item given a right and bottom gap of 10 units scaled by
        // AutoLayoutUtils.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = AutoLayoutUtils.getScaledSize(10);
                outRect.bottom = AutoLayoutUtils.getScaledSize(10);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    private void initData() {
        showLoading();
        // Clearing first means a repeated call rebuilds the grid instead of appending the same
        // images again.
        mAdapter.clear();
        // Entry with an empty path that occupies position 0 for the camera header.
        ImageSelectEntity imageSelectEntity = new ImageSelectEntity("",false);
        mAdapter.add(imageSelectEntity);
        LocalMediaLoaderUtil.loadMedia(1, getActivityCallback(), new LocalMediaLoaderUtil.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders, List<LocalMedia> medias) {
                if (!ListUtils.isEmpty(medias)) {
                    ArrayList<ImageSelectEntity> imageSelectEntities = new ArrayList<>();
                    for (int i = 0; i < medias.size(); i++) {
                        LocalMedia localMedia = medias.get(i);
                        ImageSelectEntity compressPicEntity = new ImageSelectEntity(localMedia.getPath(), false);
                        imageSelectEntities.add(compressPicEntity);
                    }
                    mAdapter.addAll(imageSelectEntities);
                    // The title counts only loaded images, not the header, e.g. 25 images give a
                    // count of 25.
                    getActivityCallback().setCmTitle(getString(R.string.publish_zhide_sel_cover_count, imageSelectEntities.size()));
                }
                // The loading indicator is dismissed whether or not any media came back.
                dismissLoading();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            initData();
        }
    }

    /**
     * Request codes matched in onPermissionsGranted and onActivityResult.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 8;
    private static final int RCODE_CAMERA = 100;

    @Subscribe
    public void onEvent(ZhideStatus zhideStatus) {
        // A null event, or one with isEnabled false, leaves the screen open.
        if (zhideStatus != null && zhideStatus.isEnabled()) {
            getActivityCallback().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in init so the subscriber is removed when the fragment is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must hold: the camera screen returned OK, the request came from the
        // header tile, and data is present.
        if (resultCode == Activity.RESULT_OK && requestCode == RCODE_CAMERA && data != null) {
            String jpegPath = data.getStringExtra("extra_newest_pic");
            if (!TextUtils.isEmpty(jpegPath)) {
                File file = new File(jpegPath);
                Uri localUri = Uri.fromFile(file);
                // The scan broadcast asks the system media scanner to index the new file so other
                // media queries can find it.
                Intent intentMedia = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                getActivityCallback().sendBroadcast(intentMedia);
                ImageSelectEntity imageSelectEntity = new ImageSelectEntity(jpegPath, true);
                // The new photo goes right after the header, and the loop then leaves only index 1
                // checked, making it the single selection.
                mAdapter.add(1, imageSelectEntity);
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    ImageSelectEntity entity = mAdapter.getData().get(i);
                    entity.setCheck(i == 1);
                }
                btnNext.setText(getString(R.string.publish_zhide_cover_next, 1));
            }
        }
    }

    private UploadTask uploadImageTask;
    private void uploadImages(final List<LocalMedia> selectListList) {
        showLoading();
        // The button stays disabled while uploading; the two error callbacks enable it again,
        // while success finishes the activity.
        btnNext.setEnabled(false);
        // A new task is built on every call, so the list passed now is the one uploaded.
        uploadImageTask = null;
        if (uploadImageTask == null) {
            uploadImageTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // Each callback posts its work with TaskExecutor.runOnUiThread before touching
                    // views or starting activities.
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Uploaded URLs are joined with commas, e.g. a and b become "a,b", and
                            // passed to the editor as extra_photo_list.
                            String imgUrls = CommentsHelper.join(uploadImageTask.getUploadedUrls(), ",");
                            Intent intent = new Intent(getActivityCallback(), PublishArticleActivity.class);
                            intent.putExtra("extra_photo_list", imgUrls);
                            startActivity(intent);
                            // Finishing the host activity keeps Back from returning to cover
                            // selection after the editor opens.
                            getActivity().finish();
                        }
                    });
                }

                @Override
                public void pictureIllegal(List<Integer> indexes) {
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                            btnNext.setEnabled(true);
                        }
                    });
                }

                @Override
                public void checkError(int type, String message) {
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(), message);
                            btnNext.setEnabled(true);
                        }
                    });
                }
            }, selectListList);
        }
        // The task is run through TaskExecutor rather than on the calling thread.
        TaskExecutor.execute(uploadImageTask);
    }

    @OnClick({R.id.btnNext, R.id.tvSkipSelect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Collects every checked entry; the click handlers keep at most one checked.
                List<ImageSelectEntity> selects = new ArrayList<>();
                List<ImageSelectEntity> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) {
                        selects.add(data.get(i));
                    }
                }
                if (!ListUtils.isEmpty(selects)) {
                    List<LocalMedia> selectListList = new ArrayList<>();
                    for (int i = 0; i < selects.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(selects.get(i).getImgPath());
                        // The flag copied here is true for each entry, since only checked ones
                        // were collected.
                        localMedia.setChecked(selects.get(i).isCheck());
                        selectListList.add(localMedia);
                    }
                    uploadImages(selectListList);
                } else {
                  // 不选择封面
                    startActivity(new Intent(getActivityCallback(), PublishArticleActivity.class));
                    // The cover screen is closed after the editor is started, as in the upload
                    // path.
                    getActivity().finish();
                }
                break;
            case R.id.tvSkipSelect:
                // All checks are cleared and the label reset to 0 before the editor opens without
                // any photo extra.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    ImageSelectEntity entity = mAdapter.getData().get(i);
                    entity.setCheck(false);
                }
                mAdapter.notifyDataSetChanged();
                btnNext.setText(getString(R.string.publish_zhide_cover_next, 0));
                startActivity(new Intent(getActivityCallback(), PublishArticleActivity.class));
                getActivity().finish();
                break;
        }
    }
}
