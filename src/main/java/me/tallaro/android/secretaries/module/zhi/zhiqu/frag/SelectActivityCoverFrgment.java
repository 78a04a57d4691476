/*
 * Lets the user pick one cover photo for a post from a three-column grid of device images, with a
 * camera tile in the first cell, and then compresses and uploads it. init reads the caller's
 * request code, builds the grid, registers on the EventBus and loads images once storage read
 * permission is held. Tapping a tile or returning from the camera leaves exactly one entry checked
 * and enables Next. Next turns the checked paths into LocalMedia, compresses and uploads them, and
 * on success either opens PublishActivityActivity or hands the comma-joined URLs back to the
 * caller. The requestCode field, set once in init, chooses between those two exits.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.Manifest;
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

import com.luck.picture.lib.compress.CompressConfig;
import com.luck.picture.lib.compress.CompressImageImpl;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.LocalMediaLoaderUtil;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.square.acts.CameraActivity;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicCompt;
import me.tallaro.android.secretaries.module.square.view.SelectTopicPicHeaderCompt;
import me.tallaro.android.secretaries.module.zhi.zhide.status.ZhideStatus;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.SelectActivityCoverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectActivityCoverFrgment extends BaseFragment<SelectActivityCoverActivity> {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvSkipSelect) TextView tvSkipSelect;
    @BindView(R.id.marginView) View marginView;
    @BindView(R.id.btnNext) Button btnNext;
    /**
     * Backs the grid. Index 0 holds the camera header entry that initData adds first, and photos
     * follow from index 1.
     */
    private QuickRecyclerAdapter<ImageSelectEntity> mAdapter;
    /**
     * Request code for the storage permission prompt; onPermissionsGranted matches it to start
     * loading.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 8;
    /**
     * Request code for CameraActivity; onActivityResult matches it to pick up the new photo.
     */
    private static final int RCODE_CAMERA = 100;
    private SelectTopicPicHeaderCompt topicPicHeaderCompt;
    /**
     * Key under which the comma-joined uploaded URLs travel, both to PublishActivityActivity and
     * in the result Intent returned to the caller.
     */
    public static final String EXTRA_PHOTO_URL = "extra_photo_url";
    /**
     * Kept across Next taps; see uploadImages for when it is rebuilt.
     */
    private UploadTask uploadImageTask;
    /**
     * The "type" extra from the host Intent, passed on unchanged to PublishActivityActivity; stays
     * null when the host Intent is null.
     */
    private String type;
    /**
     * The host Intent's "requestCode" extra. 0, which is also the default when it is absent, means
     * open PublishActivityActivity when done; any other value means set a result and finish.
     */
    private int requestCode = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_select_cover_pic;
    }

    /**
     * initView must run before initData, because initData fills mAdapter and initView is what
     * creates it. Without the permission, loading waits for onPermissionsGranted.
     */
    @Override protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            requestCode = getActivityCallback().getIntent().getIntExtra("requestCode", 0);
        }
        initView();
        // The guard stops a second register of the same instance, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)){
            initData();
        }else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_phone_photo),
                    REQUEST_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void initView(){
        if (getActivityCallback().getIntent() != null) {
            type = getActivityCallback().getIntent().getStringExtra("type");
        }
        tvSkipSelect.setVisibility(View.GONE);
        marginView.setVisibility(View.VISIBLE);

        // Next starts disabled with a count of 0; the tile listener and the camera result switch
        // it to 1 and enable it.
        btnNext.setText(getString(R.string.publish_zhide_cover_next,0));
       btnNext.setEnabled(false);
        // This override does nothing; cells are bound by the multi-item support set below.
        mAdapter = new QuickRecyclerAdapter<ImageSelectEntity>(R.layout.compt_select_topic_pic) {
            @Override
            protected void onBindView(View view, int position, ImageSelectEntity data) {

            }
        };

        mAdapter.setMultiItemTypeSupport(new MultiItemRecyclerTypeSupport<ImageSelectEntity>() {
            @Override
            public void onBindViewMultiSupport(View view, int type, final int position, ImageSelectEntity data) {
                // The header cell opens the camera, and its result comes back through
                // onActivityResult under RCODE_CAMERA.
                if (view instanceof SelectTopicPicHeaderCompt) {
                    topicPicHeaderCompt = (SelectTopicPicHeaderCompt) view;
                    topicPicHeaderCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(getActivity(), CameraActivity.class);
                            startActivityForResult(intent,RCODE_CAMERA);
                        }
                    });

                } else if (view instanceof SelectTopicPicCompt) {
                    SelectTopicPicCompt topicPicCompt = (SelectTopicPicCompt) view;
                    topicPicCompt.setData(data);
                    topicPicCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnNext.setEnabled(true);
                            // Single choice: every entry is unchecked except the tapped position.
                            // Tapping position 3 after position 5 leaves only 3 checked. The
                            // header at 0 is reset as well, which keeps it out of the Next
                            // selection.
                            for (int i=0;i<mAdapter.getItemCount();i++){
                                mAdapter.getData().get(i).setCheck(i==position);
                            }
                            mAdapter.notifyDataSetChanged();
                            btnNext.setText(getString(R.string.publish_zhide_cover_next, 1));
                        }
                    });
                }
            }

            @Override
            public View getLayoutView(int type) {
                // Type 1 is the camera header and type 2 a photo tile; getMultiItemViewType below
                // gives type 1 only to position 0.
                if (type == 1) { //header图片
                    return View.inflate(getContext(), R.layout.compt_select_topic_pic_header, null);
                } else { //普通图片
                    return View.inflate(getContext(), R.layout.compt_select_topic_pic, null);
                }
            }

            @Override
            public int getMultiItemViewType(int position) {
                if (position == 0) {
                    return 1;
                }
                return 2;
            }
        });
        // Three columns. The decoration adds a scaled 10-unit gap to the right and bottom of every
        // cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = AutoLayoutUtils.scale(10);
                outRect.bottom = AutoLayoutUtils.scale(10);
            }
        });
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Rebuilds the list from scratch: it clears, re-adds the empty-path header at index 0, then
     * appends one unchecked entry per device photo when the loader calls back. With no photos only
     * the header remains and the title is left as it was. Loading is dismissed in both cases.
     */
    private void initData(){
        showLoading();
        mAdapter.clear();
        ImageSelectEntity headerData = new ImageSelectEntity("", false);
        mAdapter.add(headerData);
        LocalMediaLoaderUtil.load(1, getActivityCallback(), new LocalMediaLoaderUtil.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders, List<LocalMedia> photos) {
                if (!ListUtils.isEmpty(photos)) {
                    List<ImageSelectEntity> datas = new ArrayList<>();

                    for (int i = 0; i < photos.size(); i++) {
                        LocalMedia localMedia = photos.get(i);
                        ImageSelectEntity imageSelectData = new ImageSelectEntity(localMedia.getPath(), false);
                        datas.add(imageSelectData);
                    }

                    mAdapter.addAll(datas);
                    // The count excludes the header; 42 device photos put 42 in the title.
                    getActivityCallback().setCmTitle(getString(R.string.publish_zhide_sel_cover_count,datas.size()));
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        // Only the storage request starts the load; other grants just go through the base class.
        if(requestCode==REQUEST_READ_EXTERNAL_STORAGE){
            initData();
        }
    }

    @Subscribe
    public void onEvent(ZhideStatus event) {
        // A ZhideStatus event whose isEnabled is true closes the host screen. Null or disabled
        // events are ignored.
        if (event != null) {
            if(event.isEnabled()){
                getActivityCallback().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the register in init, so the bus no longer holds this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful camera return that carries data. The requestCode parameter
        // here shadows the field of the same name.
        if (resultCode == Activity.RESULT_OK && requestCode == RCODE_CAMERA
                && data != null) {
            String imgPath = data.getStringExtra("extra_newest_pic");
            if (!TextUtils.isEmpty(imgPath)) {
                // 更新媒体库
                File imgFile = new File(imgPath);
                // Asks the media scanner to index the new file so it shows up in the device media
                // store.
                getActivityCallback().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(imgFile)));
                ImageSelectEntity imageSelectData = new ImageSelectEntity(imgPath, true);
                // Inserts the shot at index 1, right after the header, already checked. The loop
                // then unchecks everything else so the new shot is the only selection.
                mAdapter.add(1,imageSelectData);
                for (int i=0;i<mAdapter.getItemCount();i++){
                    mAdapter.getData().get(i).setCheck(i==1);
                }
                btnNext.setText(getString(R.string.publish_zhide_cover_next, 1));
                btnNext.setEnabled(true);
            }
        }
    }

    /**
     * Shows loading and disables Next until a callback re-enables it or the screen closes. The
     * task is built on the first call and dropped when the upload is rejected, so a retry builds
     * it from the new list.
     */
    private void uploadImages(List<LocalMedia> lists) {
        showLoading();
        btnNext.setEnabled(false);
        if (uploadImageTask == null) {
            uploadImageTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // Each callback moves to the main thread before it touches the loading UI, the
                    // views or activity navigation, whatever thread it was called on.
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // The URLs are joined with commas; two URLs a and b become "a,b".
                            String photoUrls = CommentsHelper.join(uploadImageTask.getUrls(), ",");
                            // Uses the field set in init: 0 continues to the publish screen, and
                            // anything else returns the URLs to the caller.
                            if (requestCode == 0) {
                                Intent intent = new Intent(getActivityCallback(), PublishActivityActivity.class);
                                intent.putExtra(EXTRA_PHOTO_URL, photoUrls);
                                intent.putExtra("type", type);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                Intent data = new Intent();
                                data.putExtra(EXTRA_PHOTO_URL, photoUrls);
                                getActivityCallback().setResult(Activity.RESULT_OK, data);
                                getActivityCallback().finish();
                            }

                        }
                    });
                }

                @Override
                public void pictureIllegal(final List<Integer> integers) {
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(),R.string.error_tip_image_porn);
                            uploadImageTask = null;
                            btnNext.setEnabled(true);
                        }
                    });
                }

                @Override
                public void checkError(int code, final String message) {
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(), message);
                            uploadImageTask = null;
                            btnNext.setEnabled(true);
                        }
                    });
                }
            }, lists);
        }
        // The lists argument is only read when a new task is built; a cached task runs with the
        // list it was built from.
        TaskExecutor.execute(uploadImageTask);
    }

    /**
     * Collects the checked entries; because of the single-choice listeners, this is the one chosen
     * photo. An empty selection skips the upload and takes the same exits without a photo URL:
     * PublishActivityActivity with only type when requestCode is 0, otherwise a plain finish with
     * no result set.
     */
    @OnClick({R.id.btnNext}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                List<ImageSelectEntity> selectedDatas = new ArrayList<>();
                List<ImageSelectEntity> datas = mAdapter.getData();
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).isCheck()){
                        selectedDatas.add(datas.get(i));
                    }
                }

                if (!ListUtils.isEmpty(selectedDatas)) {
                    List<LocalMedia> localMedias = new ArrayList<>();
                    for (int i = 0; i < selectedDatas.size(); i++) {
                        // Each checked entry is copied into a fresh LocalMedia that carries only
                        // its path and checked flag, the form the compressor takes.
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(selectedDatas.get(i).getImgPath());
                        localMedia.setChecked(selectedDatas.get(i).isCheck());
                        localMedias.add(localMedia);
                    }
                    compressImage(localMedias);
                } else {
                    if (requestCode == 0) {
                        Intent intent = new Intent(getContext(), PublishActivityActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        getActivityCallback().finish();
                    } else {
                        getActivityCallback().finish();
                    }
                }
                break;
        }
    }

    /**
     * Compresses with the default config. On success the compressed list goes to uploadImages; on
     * error it logs, shows a toast, dismisses loading and re-enables Next so the user can try
     * again.
     */
    private void compressImage(List<LocalMedia> localMediaList) {
        CompressConfig config = CompressConfig.ofDefaultConfig();
        CompressImageImpl.of(getContext(), config, localMediaList, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> list) {
                uploadImages(list);
            }

            @Override
            public void onCompressError(List<LocalMedia> list, String s) {
                Logger.d((Object) ("onCompressError=" + s));
                ToastUtils.show(getContext(), "图片上传失败，请重试");
                dismissLoading();
                btnNext.setEnabled(true);
            }
        }).compress();
    }
}
