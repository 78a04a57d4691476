/*
 * Shows a crowd's photo albums in a grid that is always followed by one placeholder tile for
 * creating an album. initData fetches the albums and pushes them into both list and the adapter,
 * so grid positions below list.size() map to albums and position list.size() is the placeholder.
 * Creating and deleting albums goes through dialogs that send a request via request(), which
 * reloads the albums when the server answers true. The title bar icon picks images, uploads them
 * with UploadTask and then adds them to the first album in list. The IsMaster and
 * isOnlyOwnerCreateAlbums extras decide who may create or delete albums.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoAlbumDTO;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoAlbumRequest;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdPhotoAlbumRequest;
import me.tallaro.android.secretaries.contact.group.request.GetCrowdPhotoAlbumRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemCreateAlbumGvCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 群相册
 */
public class GroupImageActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private List<GetCrowdPhotoAlbumDTO> list = new ArrayList<>();
    @Bind(R.id.gv_photo_album)
    GridView gridView;
    /**
     * -1 means no crowd id was passed; loading, uploading and album creation are then skipped.
     */
    private long crowdId = -1;
    /**
     * Last selection from the picker, handed back to it as the prior selection and replaced on
     * each success.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private QuickAdapter<GetCrowdPhotoAlbumDTO> mAdapter;
    private UploadTask uploadTask;
    /**
     * Compared with "YES" to allow creating and deleting albums whatever the owner-only setting
     * is.
     */
    private String isMaster = "NO";
    private String isOnlyOwnerCreateAlbums = "YES";//只有群主才可创建相册：YES 是 否

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_image;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.group_image));
        setCmTitleRightIcon(R.mipmap.contacts_ic_upload);
        Intent intent = getIntent();
        crowdId = intent.getLongExtra("crowdId", -1);
        isMaster = intent.getStringExtra("IsMaster");
        isOnlyOwnerCreateAlbums = intent.getStringExtra("isOnlyOwnerCreateAlbums");
        // A missing or empty extra falls back to YES, the stricter setting.
        if (TextUtils.isEmpty(isOnlyOwnerCreateAlbums)) {
            isOnlyOwnerCreateAlbums = "YES";
        }
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new QuickAdapter<GetCrowdPhotoAlbumDTO>(this, R.layout.compt_create_image_gv) {
            // Single empty DTO used as the placeholder tile; the same instance is re-added on
            // every refresh.
            private GetCrowdPhotoAlbumDTO entity = new GetCrowdPhotoAlbumDTO();

            // Albums and the placeholder are drawn by the same item component, which receives the
            // empty DTO for the placeholder.
            @Override
            protected void convert(AdapterViewHolder holder, GetCrowdPhotoAlbumDTO item) {
                ((ItemCreateAlbumGvCompt)holder.getView()).setData(item);
            }

            @Override
            public void setInitList() {
                data.clear();
                data.add(entity);
            }

            @Override
            public void addAll(List<GetCrowdPhotoAlbumDTO> list) {
                // The albums are shown followed by the placeholder. An empty or null list leaves
                // only the placeholder.
                data.clear();
                if (!CollectionUtils.isEmpty(list)) {
                    data.addAll(list);
                }
                data.add(entity);
                notifyDataSetChanged();
            }
        };

        // Filled before setAdapter, so the first layout already shows the placeholder without a
        // notify call.
        mAdapter.setInitList();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    private void initData() {
        if (crowdId != -1) {
            GetCrowdPhotoAlbumRequest request = new GetCrowdPhotoAlbumRequest();
            request.setCrowdId(crowdId);
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject request, String data) {
                    dismissLoading();
                    try {
                        JSONObject obj = new JSONObject(data);
                        List<GetCrowdPhotoAlbumDTO> entityList = com.alibaba.fastjson.JSON.parseArray(
                                obj.getString("result"), GetCrowdPhotoAlbumDTO.class);
                        // setView replaces list and adapter contents together, which keeps grid
                        // positions aligned with list indices.
                        setView(entityList);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject request, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), message);
                }
            });
        }
    }

    private void setView(List<GetCrowdPhotoAlbumDTO> entityList) {
        // A null result keeps the albums already shown.
        if (entityList != null) {
            list.clear();
            list.addAll(entityList);
            mAdapter.addAll(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With albums present, position list.size() is the placeholder: with 3 albums, taps on 0
        // to 2 open that album and a tap on 3 asks to create one. With no albums the placeholder
        // is at 0, so every tap takes the create branch.
        if (list.size() > 0) {
            if (position == list.size()) {
                // Creation is allowed for the owner, or for anyone when the crowd is not
                // owner-only; others get a toast.
                if (isMaster.equals("YES")) {
                    setGroupNameDialog();
                }
                else if (isOnlyOwnerCreateAlbums.equals("NO")) {
                    setGroupNameDialog();
                }
                else {
                    ToastUtils.show(this, getString(R.string.no_group_master_change));
                }
            }
            else {
                Intent intent = new Intent(this, AlbumImageActivity.class);
                intent.putExtra("crowdId", crowdId);
                intent.putExtra("albumId", list.get(position).getId());
                startActivity(intent);
            }
        }
        else {
            if (isMaster.equals("YES")) {
                setGroupNameDialog();
            }
            else if (isOnlyOwnerCreateAlbums.equals("NO")) {
                setGroupNameDialog();
            }
            else {
                ToastUtils.show(this, getString(R.string.no_group_master_change));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder tile is excluded and users without rights get no response. Returning
        // true consumes the long press, so no click follows it.
        if (list.size() > 0 && position != list.size()) {
            if (isMaster.equals("YES")) {
                dialog(list.get(position).getAlbumName(), position);
            }
            else if (isOnlyOwnerCreateAlbums.equals("NO")) {
                dialog(list.get(position).getAlbumName(), position);
            }
        }
        return true;
    }


    @Override
    protected void onTitleRightIconClick() {
        if (crowdId != -1) {
            getImage();
        }
    }

    private void setGroupNameDialog() {
        final CmEditDialogFragment editDialog = new CmEditDialogFragment.Builder().setTitle(getString(R.string.create_new_photo_album_hint))
                .setHint(getString(R.string.input_new_photo_album_name))
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.confirm)).build();

        editDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                if (crowdId != -1) {
                    String name = editDialog.getContent().getText().toString();

                    // An empty name returns before dismiss, so the dialog stays open for another
                    // try.
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }

                    AddCrowdPhotoAlbumRequest request = new AddCrowdPhotoAlbumRequest();
                    request.setAlbumName(name);
                    request.setCrowdId(crowdId);
                    request(request);
                }
                editDialog.dismiss();
            }
        });

        editDialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                editDialog.dismiss();
            }
        });

        editDialog.show(getSupportFragmentManager(), "");
    }


    private void dialog(String title, final int position) {
        final CmDialogFragment deleteDialog = CmDialogFragment.getInstance(getString(R.string.delete_photo_album),
                getString(R.string.delete_photo_album_describe, title),
                getString(R.string.no), getString(R.string.yes));

        deleteDialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                DeleteCrowdPhotoAlbumRequest request = new DeleteCrowdPhotoAlbumRequest();
                // The album id is read from list when the user confirms, at the position captured
                // when the dialog opened.
                request.setAlbumId(list.get(position).getId());
                request(request);

                deleteDialog.dismiss();
            }
        });

        deleteDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Shared by album creation and deletion. A true result reloads the album list; false or
     * unreadable data leaves it as it is.
     */
    private void request(IMTOPDataObject request) {
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean isSuccess = obj.getBoolean("result");
                    if (isSuccess) {
                        initData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    private void getImage() {
        PictureSelectHelper.getInstance().select(this, selectMedia, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> result) {
                // The new selection replaces the old one before the upload, so selectMedia holds
                // what was last picked.
                selectMedia.clear();
                selectMedia.addAll(result);
                uploadImage(selectMedia);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<LocalMedia> selectMedia) {
        showLoading();
        uploadTask = new UploadTask(new UploadTask.UploadCallback() {
            @Override
            public void uploadFinish() {
                // The uploaded results are joined into one comma list. An empty string means there
                // is nothing to add, and only the loading indicator is cleared.
                String picUrlStr = CommaListUtils.join(uploadTask);
                if (!TextUtils.isEmpty(picUrlStr)) {
                    if (crowdId != -1 && !list.isEmpty()) {
                        AddCrowdPhotoRequest request = new AddCrowdPhotoRequest();
                        request.setCrowdId(crowdId);
                        // Uploaded photos go to the album at index 0 of list. With no albums
                        // loaded, no add request is sent.
                        request.setAlbumId(list.get(0).getId());
                        request.setPicUrlAndName(picUrlStr);
                        addRequest(request);
                    }
                    else {
                        dismissLoading();
                    }
                }
                else {
                    dismissLoading();
                }
            }
        }, selectMedia);
        // The upload runs on TaskExecutor, so this method returns at once and the callback
        // continues the flow.
        TaskExecutor.execute(uploadTask);
    }

    private void addRequest(IMTOPDataObject request) {
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean isSuccess = obj.getBoolean("result");
                    // Only a toast follows; the album list is not reloaded after adding photos.
                    ToastUtils.show(getApplication(), isSuccess ?
                            getString(R.string.upload_success) : getString(R.string.upload_fail));
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }
}
