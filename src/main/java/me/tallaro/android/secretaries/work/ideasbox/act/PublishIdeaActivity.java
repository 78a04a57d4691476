/*
 * Screen for writing and publishing an idea: the user enters content, picks a type from a list
 * fetched from the server, and attaches images and files. Picked pictures live in mediaList with
 * an index-aligned AddFileInfo copy in slectedmediaList. Attachments are kept per source in
 * phoneFileList, secretDishList and selectImageList, and after each change they are joined in that
 * fixed order into addFileInfoList, which feeds the list adapter. Delete buttons post handler
 * messages that carry the row position. Saving first uploads local files through UploadFileTask,
 * then sends their URLs together with the already-remote secret-disk entries in
 * PublishIdeaSaveRequest.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.UploadFileTask;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.dialog.SelectAddStaffDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesDTO;
import me.tallaro.android.secretaries.work.ideasbox.data.TypeListEntity;
import me.tallaro.android.secretaries.work.ideasbox.request.PublishIdeaSaveRequest;
import me.tallaro.android.secretaries.work.ideasbox.request.TypeListRequest;
import me.tallaro.android.secretaries.work.ideasbox.view.ItemIdeaDetailCompt;
import me.tallaro.android.secretaries.work.ideasbox.view.ItemRecylerCompt;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskNewActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 发布灵感箱
 */
public class PublishIdeaActivity extends CmTitleBarActivity {
    /**
     * These five fields are filled by the generated ViewBinder and cleared again in its unbind.
     */
    @Bind(R.id.in_idea_content)
    InputLayout ideaContent;
    @Bind(R.id.in_idea_type)
    InputLayout ideaType;
    @Bind(R.id.btn_save)
    FontButton save;
    @Bind(R.id.list_image)
    RecyclerView listImage;
    @Bind(R.id.lv_file)
    MyListView listView;

    /**
     * Chooser for the attachment source. setDialog builds it on first use and reuses it
     * afterwards.
     */
    private SelectAddStaffDialog dialog;
    /**
     * Created on the first successful type fetch. Whether it is null tells onClick if the types
     * still have to be fetched.
     */
    private SelectAddStaffDialog ideasTypeDialog;
    private QuickAdapter<AddFileInfo> adapter;
    private QuickRecyclerAdapter<LocalMedia> mAdapter;
    /**
     * Passed back to the picker as the current selection and shown in listImage. Entry i matches
     * entry i of slectedmediaList.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();//需要上传到服务器的
    /**
     * Built one entry per mediaList item, in the same order, so handler case 1 can remove both
     * lists' entries with a single position.
     */
    private List<AddFileInfo> slectedmediaList = new ArrayList<>();//需要上传到服务器的
    /**
     * The picker's current selection for the photo-as-attachment option, used to preselect those
     * photos the next time the picker opens.
     */
    private List<LocalMedia> mediaFileList = new ArrayList<>();//需要上传到服务器的
    /**
     * The attachment adapter's rows: phone files, then secret-disk files, then attachment images,
     * rebuilt whenever any of the three changes.
     */
    private List<AddFileInfo> addFileInfoList = new ArrayList<>();
    private List<AddFileInfo> selectImageList = new ArrayList<>();
    /**
     * handler case 2 treats rows whose sortIndex is 0 as entries of this list.
     */
    private List<AddFileInfo> phoneFileList = new ArrayList<>();
    /**
     * Filled from the secret-disk picker with sortIndex 1. These entries already have URLs, so
     * save sends them without uploading.
     */
    private List<AddFileInfo> secretDishList = new ArrayList<>();
    private UploadFileTask uploadFileTask;
    /**
     * -1 means no type has been chosen yet, and save() does nothing while it stays -1.
     */
    private long type = -1;
    /*1：删除图片 2：删除附件*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Both lists are trimmed at the same index to keep them aligned, and then the
                    // image strip is refilled from mediaList.
                    mediaList.remove(msg.arg1);
                    slectedmediaList.remove(msg.arg1);
                    mAdapter.clear();
                    mAdapter.addAll(mediaList);
                    if (mediaList.size() > 0) {
                        listImage.setVisibility(View.VISIBLE);
                    } else {
                        listImage.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // The row position is mapped into its source list by subtracting the sizes of
                    // the lists before it. Example: with 2 phone, 3 secret and 1 image file, row 4
                    // (sortIndex 1) removes secretDishList[4-2=2], and row 5 (sortIndex 2) removes
                    // selectImageList[5-2-3=0].
                    if (addFileInfoList.get(msg.arg1).sortIndex == 0) {
                        phoneFileList.remove(msg.arg1);
                    } else if (addFileInfoList.get(msg.arg1).sortIndex == 1) {
                        secretDishList.remove((msg.arg1 - phoneFileList.size()));
                    } else if (addFileInfoList.get(msg.arg1).sortIndex == 2) {
                        selectImageList.remove((msg.arg1 - phoneFileList.size() - secretDishList.size()));
                    }
                    // Rebuilt in the same phone, secret, image order, so the offsets above stay
                    // valid for the next deletion.
                    addFileInfoList.clear();
                    addFileInfoList.addAll(phoneFileList);
                    addFileInfoList.addAll(secretDishList);
                    addFileInfoList.addAll(selectImageList);
                    adapter.clear();
                    adapter.addAll(addFileInfoList);
                    if (addFileInfoList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Orders types by ascending getSort. Collections.sort is stable, so types with equal sort
     * values keep their server order.
     */
    Comparator<TypeListEntity> comparator = new Comparator<TypeListEntity>() {
        @Override
        public int compare(TypeListEntity lhs, TypeListEntity rhs) {
            return compareBySort(lhs, rhs);
        }

        public int compareBySort(TypeListEntity lhs, TypeListEntity rhs) {
            return lhs.getSort() - rhs.getSort();
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_publish_idea;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.publish_idea);
        // initView runs only after the base class has set up the title bar and content layout.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The type field accepts no keyboard input. Its text comes only from the type dialog,
        // which a tap opens through onClick.
        ideaType.setFocusable(false);
        ideaType.setFocusableInTouchMode(false);
        // A single watcher on both fields, so an edit in either one rechecks whether save may be
        // enabled.
        IdeaTextWatcher ideaTextWatcher = new IdeaTextWatcher();
        ideaContent.addTextChangedListener(ideaTextWatcher);
        ideaType.addTextChangedListener(ideaTextWatcher);
        mAdapter = new QuickRecyclerAdapter<LocalMedia>(this, R.layout.compt_recyler_local_media) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, LocalMedia localMedia) {
                ItemRecylerCompt view = (ItemRecylerCompt) holder.itemView;
                view.setData(localMedia);
                view.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 1;
                        // The position is read when the delete is clicked, not when the row is
                        // bound, so it reflects rows that shifted after earlier removals.
                        message.arg1 = holder.getPosition();
                        handler.sendMessage(message);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(layoutManager);
        listImage.setAdapter(mAdapter);
        // Attachment rows show the delete button and hide the type setter.
        adapter = new QuickAdapter<AddFileInfo>(this, R.layout.compt_ideas_detail_view) {
            @Override
            protected void convert(final AdapterViewHolder holder, AddFileInfo addFileInfo) {
                ItemIdeaDetailCompt itemIdeaDetailCompt = (ItemIdeaDetailCompt) holder.getView();
                itemIdeaDetailCompt.getDelete().setVisibility(View.VISIBLE);
                itemIdeaDetailCompt.getSetType().setVisibility(View.GONE);
                itemIdeaDetailCompt.setAddFileData(addFileInfo);
                itemIdeaDetailCompt.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = holder.getPosition();
                        handler.sendMessage(message);
                    }
                });
            }
        };
        listView.setHaveScrollbar(false);
        listView.setAdapter(adapter);
        // Prefetches the types with flag false so the dialog is ready before the first tap,
        // without opening it.
        getTypeListRequst(false);
    }

    /**
     * With flag true the dialog opens as soon as the list arrives. onClick uses this when the user
     * taps before any list has loaded.
     */
    private void getTypeListRequst(final boolean flag) {
        showLoading();
        TypeListRequest typeListRequest = new TypeListRequest();
        MtopRequestSender.send(typeListRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retString) {
                dismissLoading();
                try {
                    // The "result" field holds the type array as text, which fastjson parses. Any
                    // parse failure is swallowed, the dialog stays null, and the next tap fetches
                    // again.
                    JSONObject jsonObject = new JSONObject(retString);
                    String result = jsonObject.getString("result");
                    List<TypeListEntity> typeListEntities = JSON.parseArray(result, TypeListEntity.class);
                    setView(typeListEntities, flag);
                } catch (Exception ex) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retint, String retString) throws Exception {
                dismissLoading();
                // Shows the server's error text; the dialog stays unbuilt.
                ToastUtils.show(getApplication(), retString);
            }
        });
    }

    /**
     * A null list changes nothing, so ideasTypeDialog may stay null.
     */
    private void setView(List<TypeListEntity> typeListEntities, boolean flag) {
        if (typeListEntities != null) {
            Collections.sort(typeListEntities, comparator);
            // titles keeps the sorted order, so dialog positions match it. ids maps each title to
            // its id, and a repeated title keeps the id of its last occurrence.
            final Map<String, Long> ids = new HashMap<>();
            final List<String> titles = new ArrayList<String>();
            for (int i = 0; i < typeListEntities.size(); i++) {
                titles.add(typeListEntities.get(i).getTitle());
                ids.put(typeListEntities.get(i).getTitle(), typeListEntities.get(i).getId());
            }
            // If a second response arrives after the dialog exists, the existing dialog is reused
            // and shown only when flag is set.
            if (ideasTypeDialog == null) {
                ideasTypeDialog = new SelectAddStaffDialog();
                ideasTypeDialog.setData(titles);
                ideasTypeDialog.setOnItemClick(new SelectAddStaffDialog.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ideaType.setText(titles.get(position));
                        // The chosen id becomes the save request's typeId. The typed text also
                        // feeds IdeaTextWatcher's check through the field's listener.
                        type = ids.get(titles.get(position));
                        ideasTypeDialog.dismiss();
                    }
                });
            }
            if (flag) {
                ideasTypeDialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * One handler for all four ids, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_save, R.id.in_idea_type, R.id.input_image, R.id.input_accessory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.in_idea_type:
                // Before the types have loaded, a tap starts a fetch that opens the dialog when it
                // completes.
                if (ideasTypeDialog == null) {
                    getTypeListRequst(true);
                } else {
                    ideasTypeDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.input_image:
                getImage();
                break;
            case R.id.input_accessory:
                setDialog();
                break;
        }
    }

    //save
    private void save() {
        // Disabling the button blocks repeat submissions until request()'s callbacks enable it
        // again.
        if (type != -1) {
            save.setEnabled(false);
            // Local items that must be uploaded: picked pictures, attachment photos and phone
            // files. Secret-disk entries are left out because they are sent as they are.
            List<AddFileInfo> sendInfoList = new ArrayList<>();
            sendInfoList.addAll(slectedmediaList);
            sendInfoList.addAll(selectImageList);
            sendInfoList.addAll(phoneFileList);
            if (sendInfoList.size() > 0) {
                upLoadTask(sendInfoList);
            } else {
                // This branch runs only when phoneFileList and selectImageList are empty, so
                // addFileInfoList holds just the secret-disk entries, in the same order as
                // secretDishList.
                List<AccessoriesDTO> list = new ArrayList<>();
                for (int i = 0; i < secretDishList.size(); i++) {
                    AccessoriesDTO accessoriesDTO = new AccessoriesDTO();
                    accessoriesDTO.setIsPic("false");
                    accessoriesDTO.setName(addFileInfoList.get(i).getName());
                    accessoriesDTO.setSize(FileUtils.formatSize(Long.valueOf(addFileInfoList.get(i).getSize())));
                    accessoriesDTO.setUrl(addFileInfoList.get(i).getPath());
                    list.add(accessoriesDTO);
                }
                request(list);
            }
        }
    }

    private void upLoadTask(final List<AddFileInfo> sendInfoList) {
        showLoading();
        // uploadFileTask is assigned before the task runs, so the callback can read its results
        // through the field.
        uploadFileTask = new UploadFileTask(new UploadFileTask.UploadCallback() {
            @Override
            public void uploadFinish() {
                List<AccessoriesDTO> list = new ArrayList<>();
                List<String> urls = uploadFileTask.getUploadedUrls();//上传到服务器的url
                // Fewer URLs than input files means some uploads failed, and the toast reports the
                // difference. Example: 5 sent and 3 returned gives 2.
                if (sendInfoList.size() > urls.size()) {
                    ToastUtils.show(getApplication(), (sendInfoList.size() - urls.size()) + "个文件上传失败");
                }
                // URL i is paired with uploaded file i. The name is the text after the last '/',
                // so ".../a/b.jpg" gives "b.jpg".
                for (int i = 0; i < urls.size(); i++) {
                    AccessoriesDTO accessoriesDTO = new AccessoriesDTO();
                    // isPic is the text form of hasPreview, which getImage sets to true for picked
                    // pictures.
                    accessoriesDTO.setIsPic(uploadFileTask.getUploadedFiles().get(i).hasPreview + "");
                    accessoriesDTO.setName(urls.get(i).substring(urls.get(i).lastIndexOf("/") + 1));
                    accessoriesDTO.setSize(FileUtils.getFormattedSize(uploadFileTask.getUploadedFiles().get(i).getPath()));
                    accessoriesDTO.setUrl(urls.get(i));
                    list.add(accessoriesDTO);
                }
                // Secret-disk entries are added after the uploaded files, each using its stored
                // path as the URL.
                for (int i = 0; i < secretDishList.size(); i++) {
                    AccessoriesDTO accessoriesDTO = new AccessoriesDTO();
                    accessoriesDTO.setIsPic("false");
                    accessoriesDTO.setName(secretDishList.get(i).getName());
                    accessoriesDTO.setSize(FileUtils.formatSize(Long.valueOf(secretDishList.get(i).getSize())));
                    accessoriesDTO.setUrl(secretDishList.get(i).getPath());
                    list.add(accessoriesDTO);
                }
                request(list);
            }
        }, sendInfoList);
        TaskExecutor.execute(uploadFileTask);//上传服务器
    }

    /**
     * A null list sends nothing. The request takes the company id, the chosen type id and name,
     * the content text and the accessories.
     */
    private void request(List<AccessoriesDTO> accessoriesDTOs) {
        if (accessoriesDTOs != null) {
            showLoading();
            PublishIdeaSaveRequest saveRequest = new PublishIdeaSaveRequest();
            saveRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
            saveRequest.setTypeId(type);
            saveRequest.setTypeName(ideaType.getText());
            saveRequest.setContent(ideaContent.getEditText().getText().toString());
            saveRequest.setAccessories(accessoriesDTOs);
            MtopRequestSender.send(saveRequest, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retString) {
                    dismissLoading();
                    save.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONObject(retString);
                        // The boolean "result" chooses the success or failure toast, and the
                        // screen closes in both cases.
                        boolean result = jsonObject.getBoolean("result");
                        ToastUtils.show(getApplication(), result ? R.string.publish_succeed : R.string.publish_defeated, Toast.LENGTH_SHORT);
                        PublishIdeaActivity.this.finish();
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retint, String retString) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), retString);
                    save.setEnabled(true);
                }
            });
        }
    }

    /**
     * @Title: getImage
     * @Description: 选择图片
     */
    private void getImage() {
        // mediaList is passed in so the picker preselects the current pictures. The returned list
        // then replaces it.
        PictureSelectHelper.getInstance().startSelect(this, mediaList, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                mediaList.clear();
                mediaList.addAll(list);
                if (mediaList.size() > 0) {
                    listImage.setVisibility(View.VISIBLE);
                } else {
                    listImage.setVisibility(View.GONE);
                }
                slectedmediaList.clear();
                for (int i = 0; i < mediaList.size(); i++) {
                    AddFileInfo addFileInfo = new AddFileInfo();
                    // Prefers the cropped path, then the compressed one, then the original.
                    // Example: with no crop but a compressed file, the compressed path is used.
                    String url = mediaList.get(i).getCutPath();
                    if (TextUtils.isEmpty(url)) {
                        url = mediaList.get(i).getCompressPath();
                        if (TextUtils.isEmpty(url)) {
                            url = mediaList.get(i).getPath();
                        }
                    }
                    addFileInfo.setPath(url);
                    // The name is the last path segment; size and modified date are read from the
                    // file at that path.
                    addFileInfo.setName(url.substring(url.lastIndexOf("/") + 1));
                    addFileInfo.setSize(FileUtils.getLength(url));
                    addFileInfo.setDate(FileUtils.getModifiedDate(url));
                    // sortIndex 2 and hasPreview true make save() upload this entry and mark it as
                    // a picture.
                    addFileInfo.sortIndex = 2;
                    addFileInfo.hasPreview = true;
                    slectedmediaList.add(addFileInfo);
                }
                // The image strip shows the LocalMedia items themselves, not the AddFileInfo
                // copies.
                mAdapter.clear();
                mAdapter.addAll(mediaList);
            }
        });
    }

    /**
     * Uses the same picker as getImage, but its results go to the attachment list as
     * selectImageList entries rather than to the image strip.
     */
    private void getFileImage() {
        PictureSelectHelper.getInstance().startSelect(this, mediaFileList, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                mediaFileList.clear();
                mediaFileList.addAll(list);
                // The new selection replaces selectImageList as a whole, because the picker
                // returns the full current selection.
                selectImageList.clear();
                for (int i = 0; i < mediaFileList.size(); i++) {
                    AddFileInfo addFileInfo = new AddFileInfo();
                    String url = mediaFileList.get(i).getCutPath();
                    if (TextUtils.isEmpty(url)) {
                        url = mediaFileList.get(i).getCompressPath();
                        if (TextUtils.isEmpty(url)) {
                            url = mediaFileList.get(i).getPath();
                        }
                    }
                    addFileInfo.setPath(url);
                    addFileInfo.setName(url.substring(url.lastIndexOf("/") + 1));
                    addFileInfo.setSize(FileUtils.getLength(url));
                    addFileInfo.setDate(FileUtils.getModifiedDate(url));
                    addFileInfo.sortIndex = 2;
                    selectImageList.add(addFileInfo);
                }
                // Rebuilt in phone, secret, image order so the handler's offsets stay valid.
                addFileInfoList.clear();
                addFileInfoList.addAll(phoneFileList);
                addFileInfoList.addAll(secretDishList);
                addFileInfoList.addAll(selectImageList);
                adapter.clear();
                adapter.addAll(addFileInfoList);
                listView.setVisibility(addFileInfoList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Positions 0, 1 and 2 match the order in which the three labels are added below.
     */
    private void setDialog() {
        if (dialog == null) {
            final ArrayList<String> list = new ArrayList<String>();
            list.add(getString(R.string.selected_photo));
            list.add(getString(R.string.phone_files));
            list.add(getString(R.string.secre_dish));
            dialog = new SelectAddStaffDialog();
            dialog.setData(list);
            dialog.setOnItemClick(new SelectAddStaffDialog.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            getFileImage();
                            break;
                        case 1:
                            Intent selectFile = new Intent(PublishIdeaActivity.this, SelectFileActivity.class);
                            // Both request codes must match the cases in onActivityResult.
                            startActivityForResult(selectFile, Tppe.IdeasBoxType.REQUEST_SELECT_FILE_AREA);
                            break;
                        case 2:
                            Intent secretintent = new Intent(PublishIdeaActivity.this, SecretDiskNewActivity.class);
                            startActivityForResult(secretintent, Tppe.IdeasBoxType.REQUEST_SELECT_SECRET_DISK_AREA);
                            break;
                    }
                    // The dialog is dismissed after every choice, including one that starts
                    // another activity.
                    dialog.dismiss();
                }
            });
        }
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from cancelled pickers are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Tppe.IdeasBoxType.REQUEST_SELECT_FILE_AREA:
                    // This local shadows the field, so the field is reached through this. Picked
                    // phone files are appended to phoneFileList, so repeated picks add up.
                    ArrayList<AddFileInfo> addFileInfoList = data.getParcelableArrayListExtra("file_list");
                    if (addFileInfoList != null) {
                        this.addFileInfoList.clear();
                        this.phoneFileList.addAll(addFileInfoList);
                        this.addFileInfoList.addAll(phoneFileList);
                        this.addFileInfoList.addAll(secretDishList);
                        this.addFileInfoList.addAll(selectImageList);
                        adapter.clear();
                        adapter.addAll(this.addFileInfoList);
                        listView.setVisibility(this.addFileInfoList.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
                case Tppe.IdeasBoxType.REQUEST_SELECT_SECRET_DISK_AREA:
                    // Each returned secret-disk file becomes an AddFileInfo with sortIndex 1 and
                    // is appended, so repeated picks add up here too.
                    ArrayList<DiscsEntity> list = data.getParcelableArrayListExtra("file_list");
                    this.addFileInfoList.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            AddFileInfo addFileInfo = new AddFileInfo();
                            addFileInfo.setDate(list.get(i).getGmtModified());
                            addFileInfo.setPath(list.get(i).getFileUrl());
                            addFileInfo.setName(list.get(i).getFileName());
                            addFileInfo.setSize(list.get(i).getFileSize());
                            addFileInfo.sortIndex = 1;
                            secretDishList.add(addFileInfo);
                        }
                        this.addFileInfoList.clear();
                        this.addFileInfoList.addAll(phoneFileList);
                        this.addFileInfoList.addAll(secretDishList);
                        this.addFileInfoList.addAll(selectImageList);
                        adapter.clear();
                        adapter.addAll(this.addFileInfoList);
                        listView.setVisibility(this.addFileInfoList.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps save enabled only while both the type and the content hold text. Only afterTextChanged
     * does any work.
     */
    private class IdeaTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checked after every edit to either field. Example: clearing the content disables
            // save even when a type is chosen.
            if (TextUtils.isEmpty(ideaType.getText()) || TextUtils.isEmpty(ideaContent.getEditText().getText().toString())) {
                save.setEnabled(false);
            } else {
                save.setEnabled(true);
            }
        }
    }
}
