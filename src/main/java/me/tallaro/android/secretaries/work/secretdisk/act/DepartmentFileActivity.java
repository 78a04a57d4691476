/*
 * Shows one folder of the company's disk as a paged list and lets the user browse, open, upload,
 * rename, move, delete and share its entries. The folder comes from the parent_id, file_area and
 * file_name extras. parentId, fileArea, the filter fileType and the sort order are sent with every
 * list request, and a change to any of them, or a successful write, reloads page 1. Pages of ten
 * are loaded through requestFriendsList, with mPage tracking the last page asked for.
 * Long-pressing a row stores its index in selectPosition, and the menu actions read the entry back
 * from the adapter at that index. Uploads run an UploadTask, turn its results into JSON in
 * getDiscJson and register them with uploadFileImage.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.dialog.SecretDiskPop;
import me.tallaro.android.secretaries.dialog.SecretDiskUploadFilePop;
import me.tallaro.android.secretaries.dialog.SelectAddStaffDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscVOLoadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscsRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.DeleteDiscsRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.DiscVOsRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.RenameDiscRequest;
import me.tallaro.android.secretaries.work.secretdisk.view.FileListCompt;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentFileActivity extends CmSelectImageActivity {
    //秘盘上传的本地文件
    private List<AddFileInfo> dataList;
    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;
    /**
     * Last page requested, counted from 1. Pull-down sets it to 1, pull-up raises it before
     * sending, and a failed later page rolls it back.
     */
    private int mPage;
    @Bind(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    @Bind(R.id.iv_upload)
    ImageView ivUpload;
    /**
     * These popups and the two long-press menus below are built on first use and then reused, so
     * their item lists and listeners are set only once.
     */
    private SecretDiskPop sortPop;
    private SecretDiskUploadFilePop uploadFilePop;
    private SecretDiskPop screenOutPop;
    private QuickAdapter<DiscsEntity> myAdapter;
    private SelectAddStaffDialog fileDialog;
    private SelectAddStaffDialog folderDialog;
    /**
     * 分类
     */
    private int fileType = -1;
    /**
     * 排序
     */
    private int order = 0;//0按名称排序，1按时间排序
    /**
     * 文件夹id
     */
    private long parentId = 0;
    /**
     * Area of the disk this folder belongs to. It is sent with every request and passed on to the
     * screens started from here, including child folders.
     */
    private int fileArea = 0;
    /**
     * Built once in renameDialog and reused; its listeners are replaced on each use so they act on
     * the entry chosen last.
     */
    private CmEditDialogFragment renameDialog;
    //文件在列表的位置
    private int selectPosition;
    //秘盘上传的服务器返回数据
    private UploadTask uploadTask;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_department_file;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both values default to 0 when the extra is absent and stay fixed for the life of this
        // screen.
        parentId = getIntent().getLongExtra("parent_id", 0);
        fileArea = getIntent().getIntExtra("file_area", 0);
        initView(getIntent().getStringExtra("file_name"));
    }


    private void initView(String fileName) {
        ivUpload.setVisibility(View.VISIBLE);
        // The header carries the folder's title and becomes the list's first row, above the
        // adapter's entries.
        View foot_view = getLayoutInflater().inflate(R.layout.head_department_file, null);
        FontTextView tvTitle = (FontTextView) foot_view.findViewById(R.id.tv_title);
        tvTitle.setText(fileName);
        refreshListView.getRefreshableView().addHeaderView(foot_view);

        myAdapter = new QuickAdapter<DiscsEntity>(this, R.layout.compt_file_list) {

            @Override
            protected void convert(final AdapterViewHolder holder, final DiscsEntity disc) {
                // Each row's view is a FileListCompt that draws the entry. Listeners are set again
                // on every bind so they capture the entry now shown in a reused row.
                FileListCompt compt = (FileListCompt) holder.getView();
                compt.setData(disc);

                //跳到文件夹或者打开文件界面
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Folders open another instance of this screen for that folder, stacking
                        // one activity per level. file_area is put twice and the later put
                        // replaces the first, so the child gets this screen's fileArea, not the
                        // entry's.
                        if (DiscFileIcons.isFolder(disc.getFileType()))
                            startActivity(new Intent(DepartmentFileActivity.this, DepartmentFileActivity.class)
                                    .putExtra("parent_id", disc.getId()).putExtra("file_area", disc.getFileArea())
                                    .putExtra("file_name", disc.getFileName()).putExtra("file_area", fileArea));
                        else {
                            // Other entries open the viewer with the converted PDF url, the
                            // original file url, the id and the entry's own area.
                            Intent intent = new Intent(DepartmentFileActivity.this, PdfActivity.class);
                            intent.putExtra("pdf_web_url", disc.getPdfUrl());
                            intent.putExtra("pdf_title", disc.getFileName());
                            intent.putExtra("pdf_web_origin_url", disc.getFileUrl());
                            intent.putExtra("file_id", disc.getId());
                            intent.putExtra("file_area", disc.getFileArea());
                            startActivity(intent);
                        }
                    }
                });

                //长点弹出编辑弹框
                holder.getView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The row index is stored before the menu opens because the menu listeners
                        // are shared and find the entry only through selectPosition.
                        selectPosition = holder.getPosition();
                        if (DiscFileIcons.isFolder(disc.getFileType())) {
                            folderDialog();
                        } else {
                            fileDialog();
                        }
                        // Returning true consumes the long press, so the ordinary click does not
                        // also fire.
                        return true;
                    }
                });
            }
        };

        refreshListView.setAdapter(myAdapter);
        // Loading on scroll starts off and is switched on in the success callback only once a full
        // page has arrived.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1, which clears the list when the reply arrives;
                // pull-up asks for the next page, with mPage raised before the call.
                requestFriendsList(mPage = 1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFriendsList(++mPage, false);
            }
        });
        // The first load is the only list request made during setup that shows the loading
        // indicator.
        requestFriendsList(mPage = 1, true);
    }


    //秘盘列表数据请求
    private void requestFriendsList(final int pageNo, final boolean showProgress) {
        // showProgress is true for the first load and for reloads after a write; pull refreshes
        // and filter or sort changes pass false.
        if (showProgress) {
            showLoading();
        }
        DiscVOsRequest request = new DiscVOsRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setParentId(parentId);
        request.setOrder(order);
        request.setFileType(fileType);
        request.setPageNo(pageNo);
        // Page size 10 must match the pageNo * 10 test in the success callback, which decides
        // whether more pages may follow.
        request.setPageSize(10);
        request.setFileArea(fileArea);


        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String jsonStr) {
                if (showProgress) {
                    dismissLoading();
                }
                DiscVOLoadEntity entity = JSON.parseObject(jsonStr, DiscVOLoadEntity.class);
                // Page 1 replaces the list, so refreshes and reloads after a filter, sort or write
                // change show only fresh data; later pages append.
                if (pageNo == 1) {
                    myAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
                if (null != entity) {
                    List<DiscsEntity> list = entity.getDiscs();
                    if (null != list) {
                        myAdapter.addAll(list);
                    }
                    // Loading on scroll stays on only while every page so far came back full.
                    // After page 2, 20 rows in total turn it on, while 17 rows turn it off since
                    // the folder has no more. A null entity leaves the flag as it was.
                    refreshListView.setAutoScrollLoadEnabled(myAdapter.getCount() == pageNo * 10);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String code, String msg) throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                if (pageNo == 1) {
                    // On failure the rows already shown are kept and only the refresh indicator is
                    // stopped.
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                    // A failed later page rolls mPage back so the next pull-up asks for the same
                    // page again; for example, page 3 failing sets mPage to 2. The check skips the
                    // rollback when mPage has moved since, such as after a pull-down reset it to
                    // 1.
                    if (mPage == pageNo) {
                        mPage = pageNo - 1;
                    }
                }

            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_select, R.id.tv_sort, R.id.iv_upload})
    public void onClick(View v) {
        // img_back closes the screen; the other three open the filter, sort and upload popups,
        // each anchored to the title bar.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_select:
                showScreenOutPop();
                break;
            case R.id.tv_sort:
                showSortPop();
                break;
            case R.id.iv_upload:
                showUploadFilePop();
                break;
        }
    }

    //设置秘盘排序
    private void showSortPop() {
        if (sortPop == null) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.name_sort));
            list.add(getString(R.string.time_sort));
            sortPop = new SecretDiskPop(DepartmentFileActivity.this, list);
            sortPop.setmOnItemClickLinstener(new SecretDiskPop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is used directly as the order value, so item 0 (name) sends 0
                    // and item 1 (time) sends 1; the list built above must stay in that order.
                    order = position;
                    // A new order restarts from page 1 without the loading indicator.
                    requestFriendsList(mPage = 1, false);
                    sortPop.dismiss();
                }
            });
        }
        sortPop.showPopupWindow(rlTitle);
    }

    //秘盘分类
    private void showScreenOutPop() {
        if (screenOutPop == null) {
            List<String> list = new ArrayList<>();
            // Items come from the disk_list string array in resource order.
            String[] arrays = getResources().getStringArray(R.array.disk_list);

            for (int i = 0; i < arrays.length; i++) {
                list.add(arrays[i]);
            }

            screenOutPop = new SecretDiskPop(DepartmentFileActivity.this, list);
            screenOutPop.setmOnItemClickLinstener(new SecretDiskPop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions are shifted down by one. The first item gives -1, the same as the
                    // initial fileType, and the third gives 1.
                    fileType = position - 1;
                    requestFriendsList(mPage = 1, false);
                    screenOutPop.dismiss();
                }
            });
        }
        screenOutPop.showPopupWindow(rlTitle);
    }

    private void fileDialog() {
        if (null == fileDialog) {

            ArrayList<String> list = new ArrayList<>();
            // Item order is the contract with dialogItem, which switches on the position: 0 send
            // to contact, 1 rename, 2 move, 3 delete, 4 read statistics, 5 link share.
            list.add("发送给联系人");
            list.add("重命名");
            list.add("移动");
            list.add("删除");
            list.add("阅读统计");
            list.add("链接分享");

            fileDialog = new SelectAddStaffDialog();
            fileDialog.setData(list);
            fileDialog.setOnItemClick(dialogItem);

        }

        fileDialog.show(getSupportFragmentManager());

    }

    private void folderDialog() {
        if (null == folderDialog) {

            ArrayList<String> list = new ArrayList<>();
            // The folder menu has no send or read-statistics entries, so dialogFolderItem uses its
            // own mapping: 0 rename, 1 move, 2 delete, 3 link share.
            list.add("重命名");
            list.add("移动");
            list.add("删除");
            list.add("链接分享");

            folderDialog = new SelectAddStaffDialog();
            folderDialog.setData(list);
            folderDialog.setOnItemClick(dialogFolderItem);
        }
        folderDialog.show(getSupportFragmentManager());
    }

    /**
     * Shared by every file long press. It reads the chosen entry from the adapter at
     * selectPosition, so that index must still point at the same row when an item is picked.
     */
    private SelectAddStaffDialog.OnItemClickListener dialogItem = new SelectAddStaffDialog.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    // The contact picker gets the file id and this screen's area.
                    startActivity(new Intent(DepartmentFileActivity.this, SelectMemberActivity.class)
                            .putExtra("file_id", myAdapter.getList().get(selectPosition).getId())
                            .putExtra("file_area", fileArea));
                    break;
                case 1:
                    renameDialog(myAdapter.getList().get(selectPosition).getId(), myAdapter.getList().get(selectPosition).getFileName());
                    break;
                case 2:
                    moveSelected();
                    break;
                case 3:
                    deleteDiscDialog(selectPosition);
                    break;
                case 4:
                    startActivity(new Intent(DepartmentFileActivity.this, ReadStatisticsActivity.class)
                            .putExtra("file_object", (Parcelable) myAdapter.getList().get(selectPosition)));
                    break;
                case 5:
                    startActivity(new Intent(DepartmentFileActivity.this, LinkShareActivity.class)
                            .putExtra("file_object", (Parcelable) myAdapter.getList().get(selectPosition)));
                    break;
            }

            // The menu closes after any choice, including those that start another screen or open
            // another dialog.
            if (null != fileDialog) {
                fileDialog.dismiss();
            }
        }
    };
    /**
     * The chosen file or folder's 移动. file_name and parent_id come from SecretDiskActivity's static
     * fields, not from this screen's folder. Only file_id identifies the chosen entry.
     */
    private void moveSelected() {
        startActivity(new Intent(DepartmentFileActivity.this, MoveFileActivity.class)
                .putExtra("file_name", SecretDiskActivity.fileName).putExtra("parent_id",
                        SecretDiskActivity.id).putExtra("file_area", fileArea)
                .putExtra("file_id",myAdapter.getList().get(selectPosition).getId()));
    }

    /**
     * Folder counterpart of dialogItem: it follows the same selectPosition rule with different
     * positions.
     */
    private SelectAddStaffDialog.OnItemClickListener dialogFolderItem = new SelectAddStaffDialog.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    renameDialog(myAdapter.getList().get(selectPosition).getId(), myAdapter.getList().get(selectPosition).getFileName());
                    break;
                case 1:
                    moveSelected();
                    break;
                case 2:
                    deleteDiscDialog(selectPosition);
                    break;
                case 3:
                    startActivity(new Intent(DepartmentFileActivity.this, LinkShareActivity.class)
                                    .putExtra("file_object", (Parcelable) myAdapter.getList().get(selectPosition)));
                    break;
            }

            if (null != folderDialog) {
                folderDialog.dismiss();
            }
        }
    };

    //重命名文件/文件夹
    private void renameDialog(final long discId, final String oldName) {

        // The dialog is built once; only its listeners change per call.
        if (renameDialog == null) {
            renameDialog = new CmEditDialogFragment.Builder()
                    .setTitle("请输入文件名称").setHint("请输入文件名称").setPrimaryText(getString(R.string.confirm)).setAssistText(getString(R.string.cancel)).build();
        }

        // Listeners are set on every call so the primary click renames the entry passed in now,
        // not the one from the first call.
        renameDialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                renameDialog.dismiss();
            }
        });
        renameDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String inputString = renameDialog.getContent().getText().toString();
                // An empty name keeps the dialog open and only shows a toast.
                if (inputString.isEmpty()) {
                    ToastUtils.show(DepartmentFileActivity.this, "请输入文件名称");
                } else {
                    // The original name's extension is appended before sending, unless the typed
                    // text already ends with it.
                    String suffix = DiscFileIcons.getFileSuffix(oldName);
                    String newName = inputString.endsWith(suffix) ? inputString : inputString + suffix;
                    renameDisc(discId, newName);
                }
            }
        });
        renameDialog.show(getSupportFragmentManager(), "");
    }

    //选择上传文件方式
    private void showUploadFilePop() {
        if (uploadFilePop == null) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.upload_img_and_vioce));
            list.add(getString(R.string.upload_file));
            uploadFilePop = new SecretDiskUploadFilePop(DepartmentFileActivity.this, list);
            uploadFilePop.setmOnItemClickLinstener(new SecretDiskUploadFilePop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Images and videos go through the picker in selectImage, whose
                            // callback starts the upload.
                            selectImage();
                            break;
                        case 1:
                            // The chosen files come back in onActivityResult under SELECT_FILE.
                            startActivityForResult(new Intent(DepartmentFileActivity.this, SelectFileActivity.class), DiskConstant.RequestCode.SELECT_FILE);
                            break;
                    }
                    uploadFilePop.dismiss();
                }
            });
        }
        uploadFilePop.showPopupWindow(rlTitle);
    }


    @Override
    public boolean needButterKnife() {
        return true;
    }

    @Override
    public void onSelectSuccess(final List<LocalMedia> medias) {
        // Uploads the chosen media in the background without the loading indicator. When
        // UploadTask reports it is done, its results become JSON and are registered in this
        // folder. uploadTask is replaced here, so getDiscJson reads only the latest task's
        // results.
        uploadTask = new UploadTask(new UploadTask.UploadCallback() {
            @Override
            public void uploadFinish() {
                uploadFileImage(getDiscJson(medias));
            }
        }, medias);
        TaskExecutor.execute(uploadTask);
    }

    //返回上传的mediaFile
    private String getDiscJson(List<LocalMedia> medias) {
        // Builds one JSON object per media with fileName, fileSize and fileUrl from the finished
        // uploadTask, and returns an empty string when there is no task or no result.
        String discJson;
        if (uploadTask == null || uploadTask.getUploadResults() == null || uploadTask.getUploadResults().size() == 0)
            return "";
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < medias.size(); i++) {
                JSONObject item = new JSONObject();
                // Without a picked-file list, the name comes from the upload result; files picked
                // in SelectFileActivity use their own names from dataList instead.
                if (dataList == null || dataList.size() == 0) {

                    // The modulo wraps the index when there are fewer results than media: with 3
                    // media and 2 results, the third media reuses result 0.
                    String name = uploadTask.getUploadResults().get(i % uploadTask.getUploadResults().size());

                    // With File.separator as "/", a result of "dir/sub/photo.jpg" gives the name
                    // "photo.jpg"; a result with no separator is used whole.
                    if (!TextUtils.isEmpty(name) && name.contains(File.separator)) {
                        item.put("fileName", name.substring(name.lastIndexOf(File.separator) + 1));
                    } else {
                        item.put("fileName", uploadTask.getUploadResults().get(i % uploadTask.getUploadResults().size()));
                    }
                } else {
                    // Picked-file names use the same wrapping by dataList's size.
                    item.put("fileName", dataList.get(i % dataList.size()).getName());
                }

                // Size is read from the media's local path, not from the upload result.
                item.put("fileSize", DiscFileIcons.getFileSize(medias.get(i).getPath()));
                // fileUrl uses the same wrapped index as the name, so when dataList is empty, an
                // entry's name and url come from the same result.
                item.put("fileUrl", uploadTask.getUploadResults().get(i % uploadTask.getUploadResults().size()));
                array.put(item);
            }

            // Both lists are emptied after use, so the next upload does not reuse names or urls
            // from this one.
            if (dataList != null)
                dataList.clear();

            uploadTask.getUploadResults().clear();

            discJson = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            uploadTask.getUploadResults().clear();
            discJson = "";
        }
        return discJson;
    }

    //选择要上传的图片和视频
    private void selectImage() {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(0);
        config.setEnableCrop(true);
        // PictureConfig.init stores the config on the shared instance, and the same config also
        // travels in the intent.
        PictureConfig.init(config);

        //转入PictureImageGridActivity选择本地图片
        Intent intent = new Intent(this, PictureImageGridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("function_config", config);
        startActivity(intent);
        // The selection arrives through the callback field on the shared PictureConfig instance
        // rather than through onActivityResult. The callback shows the loading indicator and
        // starts the upload.
        PictureConfig.getInstance().resultCallback = new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(final List<LocalMedia> medias) {
                showLoading();
                uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // If uploadTask has been cleared by then, the indicator is dismissed and
                        // nothing is sent; otherwise uploadFileImage dismisses it when its request
                        // returns.
                        if (uploadTask == null) {
                            dismissLoading();
                        } else {
                            uploadFileImage(getDiscJson(medias));
                        }
                    }
                }, medias);
                TaskExecutor.execute(uploadTask);
            }
        };
    }

    //上传文件资料到服务器
    private void uploadFileImage(String discs) {
        // Registers the uploaded files in this folder and area. discs is the JSON from
        // getDiscJson, which may be empty.
        CreateDiscsRequest request = new CreateDiscsRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setParentId(parentId);
        // fileType is always sent as -1 here, whatever filter the list is using.
        request.setFileType(-1);
        request.setFileArea(fileArea);
        request.setDiscJson(discs);


        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String json) {
                dismissLoading();
                // A reply that is not JSON with a boolean result, or one whose result is false, is
                // dropped after the indicator is dismissed; true reloads page 1 with the
                // indicator.
                try {
                    JSONObject js = new JSONObject(json);
                    boolean result = js.getBoolean("result");
                    if (result == true) {
                        requestFriendsList(mPage = 1, true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String code, String msg) throws Exception {
                dismissLoading();
                // Error replies show the server's message and leave the list as it is.
                ToastUtils.show(DepartmentFileActivity.this, msg);
            }
        });
    }

    //文件重命名
    private void renameDisc(long discId, String name) {
        // The indicator shown here is dismissed in either callback.
        showLoading();
        RenameDiscRequest request = new RenameDiscRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setId(discId);
        request.setFileName(name);
        // This screen's parentId and fileArea are sent along with the entry id.
        request.setParentId(parentId);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String json) {
                dismissLoading();
                try {
                    JSONObject js = new JSONObject(json);
                    boolean result = js.getBoolean("result");
                    // The toast reports the outcome for both true and false results.
                    ToastUtils.show(getApplication(), result ? R.string.update_is_invite_success
                            : R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                    // On success the text is cleared, the dialog closed and the list reloaded. On
                    // failure the typed name stays in the dialog for another try.
                    if (result == true) {
                        // renameDialog is non-null here because renameDisc is only reached from
                        // its primary button.
                        renameDialog.getContent().setText("");
                        renameDialog.dismiss();
                        requestFriendsList(mPage = 1, true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String code, String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(DepartmentFileActivity.this, msg);
            }
        });
    }


    //删除文件提示框
    private void deleteDiscDialog(final int position) {
        //弹框
        final CmDialogFragment dialog = CmDialogFragment.getInstance("确认删除？",
                myAdapter.getList().get(position).getFileName(), getString(R.string.cancel),
                getString(R.string.confirm));
        // A new confirm dialog is made each time, showing the entry's name; cancel only closes it.
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                // The id is read when confirming, through the position captured when the dialog
                // opened, and sent as decimal text; for example, 42 becomes "42".
                deleteDisc(myAdapter.getList().get(position).getId() + "", position);
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    //删除文件请求
    private void deleteDisc(String ids, final int position) {
        showLoading();
        // The single id is sent as the ids value together with this screen's area.
        DeleteDiscsRequest request = new DeleteDiscsRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setIds(ids);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String json) {
                dismissLoading();
                try {
                    JSONObject js = new JSONObject(json);
                    boolean result = js.getBoolean("result");
                    // Either result shows a toast, but only true reloads page 1; a reply that does
                    // not parse is dropped after the indicator is dismissed.
                    ToastUtils.show(getApplication(), result ? R.string.department_delete_success
                            : R.string.department_delete_fail, Toast.LENGTH_SHORT);
                    if (result == true) {
                        requestFriendsList(mPage = 1, true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String code, String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(DepartmentFileActivity.this, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the file picker is handled; any other result leaves
        // nothing to upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DiskConstant.RequestCode.SELECT_FILE:
                    // The indicator shown here is dismissed by uploadFileImage's callbacks.
                    showLoading();
                    // dataList is kept in the field because getDiscJson takes file names from it,
                    // and it is cleared there once the JSON is built.
                    dataList = data.getParcelableArrayListExtra("file_list");
                    final List<LocalMedia> medias = new ArrayList<>();
                    // Each picked path is wrapped in a LocalMedia so the same UploadTask used for
                    // images can upload these files.
                    for (int i = 0; i < dataList.size(); i++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(dataList.get(i).getPath());
                        medias.add(media);
                    }
                    uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                        @Override
                        public void uploadFinish() {
                            uploadFileImage(getDiscJson(medias));
                        }
                    }, medias);
                    TaskExecutor.execute(uploadTask);

                    break;
            }
        }
    }
}
