/*
 * Picks the destination folder for moving one disk file. Each instance lists folder parentId in
 * one file area, ten entries per page, with pull-down to reload and pull-up for the next page.
 * Tapping a folder opens a deeper instance that carries the same sourceId and area. Confirming a
 * move sends sourceId with the current parentId as the target; on success this instance returns
 * RESULT_OK and closes, and each ancestor started with MOVE_FILE does the same. A new folder can
 * also be created here, after which page one is reloaded.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscVOLoadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.DiscVOsRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.MoveDiscRequest;
import me.tallaro.android.secretaries.work.secretdisk.view.FileListCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MoveFileActivity extends CmTitleBarActivity {

    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;

    private QuickAdapter<DiscsEntity> myAdapter;

    /**
     * sourceId is never changed here. It is passed unchanged to each deeper instance so the move
     * still refers to the original file.
     */
    private long sourceId;           // 要移动的文件id，默认为0
    private long parentId = 0;       // 当前目录的pid，默认为0
    /**
     * order and fileType are never changed in this screen, so every request asks for name order
     * and all types.
     */
    private int order = 0;           // 排序字段0：默认值，按文件名排序。1. 按修改时间排序。
    private int fileArea = 0;        // 默认为0，公共文件池。1：部门文件池，2：我的文件池

    private int fileType = DiskConstant.FileType.ALL;  // FileType，-1:全部，0：文件夹，1：文档，2：压缩包，3：图片，4：视频，5：音频，6：其他
    /**
     * Page of the latest request: the first load and a pull-down set it to 1.
     */
    private int mPage;                    // 请求分页第几页
    /**
     * Both dialogs are built on first use and then reused, so their listeners are set only once.
     */
    private CmEditDialogFragment createFolderDialog;
    private CmDialogFragment moveFileDialog;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_move_file;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {

        setCmTitle(getIntent().getStringExtra(DiskConstant.FILE_NAME));
        // Missing extras fall back to 0, the defaults noted on the fields.
        parentId = getIntent().getLongExtra(DiskConstant.PARENT_ID, 0);
        fileArea = getIntent().getIntExtra(DiskConstant.FILE_AREA, 0);
        sourceId = getIntent().getLongExtra(DiskConstant.FILE_ID, 0);

        initView();

    }

    private void initView() {
        myAdapter = new QuickAdapter<DiscsEntity>(this, R.layout.compt_file_list) {
            @Override
            protected void convert(AdapterViewHolder holder, final DiscsEntity item) {
                FileListCompt compt = (FileListCompt) holder.getItemView();
                compt.setData(item);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only folders respond to taps; tapping a file row does nothing.
                        if (item.getFileType() == DiskConstant.FileType.FOLDER) {
                            startActivityForResult(new Intent(MoveFileActivity.this, MoveFileActivity.class)
                                    .putExtra(DiskConstant.FILE_NAME, item.getFileName())
                                    .putExtra(DiskConstant.PARENT_ID, item.getId())
                                    .putExtra(DiskConstant.FILE_ID, sourceId)
                                    .putExtra(DiskConstant.FILE_AREA, fileArea),
                                    DiskConstant.RequestCode.MOVE_FILE);
                        }

                    }

                });
            }
        };

        refreshListView.setAdapter(myAdapter);

        // Loading on scroll stays off until a page comes back full.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1 without the blocking progress indicator.
                requestFriendsList(mPage = 1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is advanced before the request and goes back one if that page fails.
                requestFriendsList(++mPage, false);
            }
        });


        // The first load is the only one that shows the blocking progress indicator.
        requestFriendsList(mPage = 1, true);

    }

    /**
     * Fetches one page of ten entries for the current folder and area. Each callback keeps the
     * page number it was sent with, so every reply is applied for that page and not for the
     * current mPage.
     */
    private void requestFriendsList(final int page, final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        DiscVOsRequest filesRequest = new DiscVOsRequest();
        filesRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        filesRequest.setParentId(parentId);
        filesRequest.setOrder(order);
        filesRequest.setFileType(fileType);
        filesRequest.setPageNo(page);
        filesRequest.setPageSize(10);
        filesRequest.setFileArea(fileArea);
        MtopRequestSender.send(filesRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject info, String data) {
                if (showProgress) {
                    dismissLoading();
                }
                // A null result skips the list update below.
                DiscVOLoadEntity discVOLoadEntity = JSON.parseObject(data, DiscVOLoadEntity.class);

                // The adapter is cleared only when page 1 succeeds, so after a failed reload the
                // old rows stay visible.
                if (page == 1) {
                    myAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }

                if (discVOLoadEntity != null) {
                    List<DiscsEntity> discs = discVOLoadEntity.getDiscs();

                    if (discs != null) {
                        myAdapter.addAll(discs);
                    }

                    // A full page of 10 turns scroll loading on, because another page may follow.
                    // A page of 7, or an empty or null list, turns it off. A null entity leaves
                    // the setting unchanged.
                    refreshListView.setAutoScrollLoadEnabled(discs != null && discs.size() == 10);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject info, String state, String code) throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                // A failure only ends the refresh animation; the rows already shown are kept.
                if (page == 1) {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                    // The counter moves back only if no newer pull-up has advanced it since. For
                    // example, if page 3 fails while mPage is still 3, mPage becomes 2 and the
                    // next pull-up asks for page 3 again.
                    if (mPage == page) {
                        mPage = page - 1;
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_new_file, R.id.tv_move_file})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_file:
                showCreateFolderDialog();
                break;
            case R.id.tv_move_file:
                showMoveFileDialog();
                break;
        }
    }

    private void showCreateFolderDialog() {

        if (createFolderDialog == null) {
            createFolderDialog = new CmEditDialogFragment.Builder()
                    .setTitle("请输入文件夹名称")
                    .setHint("请输入文件夹名称")
                    .setAssistText(getString(R.string.cancel))
                    .setPrimaryText(getString(R.string.confirm))
                    .build();

            createFolderDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    // Only an empty string is rejected; the text is sent as typed, including any
                    // spaces around it.
                    String trim = createFolderDialog.getContent().getText().toString();
                    if (trim.isEmpty()) {
                        ToastUtils.show(MoveFileActivity.this, "请输入文件夹名称");
                    } else {
                        createFolder(trim);
                    }
                }
            });

            createFolderDialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
                @Override
                public void onAssistClick() {
                    createFolderDialog.dismiss();
                }
            });

        }

        // The same fragment instance is shown each time, with an empty tag.
        createFolderDialog.show(getSupportFragmentManager(), "");

    }

    private void showMoveFileDialog() {

        if (moveFileDialog == null) {
            moveFileDialog = CmDialogFragment.getInstance("确定移动该文件", "", getString(R.string.cancel), getString(R.string.confirm));

            moveFileDialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
                @Override
                public void onAssistClick() {
                    moveFileDialog.dismiss();
                }
            });

            moveFileDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    // The dialog closes right after the request is sent, whatever the outcome; the
                    // loading indicator covers the wait.
                    moveFolder();
                    moveFileDialog.dismiss();
                }
            });

        }

        moveFileDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Creates a folder named fileName inside the current folder and area. When the server reports
     * result true, page 1 is reloaded to show the new folder and the dialog closes. On false the
     * dialog stays open for another try.
     */
    private void createFolder(final String fileName) {

        showLoading();

        CreateDiscRequest moveLayerByDialogRequest = new CreateDiscRequest();
        moveLayerByDialogRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        moveLayerByDialogRequest.setParentId(parentId);
        moveLayerByDialogRequest.setFileName(fileName);
        moveLayerByDialogRequest.setFileArea(fileArea);

        MtopRequestSender.send(moveLayerByDialogRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject info, String data) {

                dismissLoading();
                try {
                    // A reply that is not JSON or has no boolean result is ignored; the loading
                    // indicator has already been dismissed.
                    JSONObject jsonObject = new JSONObject(data);

                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_create_success : R.string.department_create_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        // mPage is reset so that later pull-ups continue from page 2.
                        requestFriendsList(mPage = 1, false);
                        createFolderDialog.dismiss();
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject info, String state, String code) throws Exception {
                dismissLoading();
                ToastUtils.show(MoveFileActivity.this, code);
            }
        });

    }

    /**
     * Moves the file sourceId into the folder this screen shows. The target is parentId, so at the
     * top level it is the value the caller passed, or 0.
     */
    private void moveFolder() {
        showLoading();

        MoveDiscRequest moveDiscRequest = new MoveDiscRequest();
        moveDiscRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        moveDiscRequest.setSourceId(sourceId);
        moveDiscRequest.setTargetId(parentId);

        MtopRequestSender.send(moveDiscRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject info, String data) {

                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.group_move_success : R.string.group_move_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        // RESULT_OK is what tells the parent instance to close as well.
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (Exception e) {
                    // 忽略即可
                }


            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject info, String state, String code) throws Exception {
                dismissLoading();
                ToastUtils.show(MoveFileActivity.this, code);
            }
        });
    }

    /**
     * A successful move in any deeper instance comes back here as RESULT_OK with MOVE_FILE. This
     * instance passes the same result up and finishes, so each level closes in turn. Any other
     * result, such as a back press, leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DiskConstant.RequestCode.MOVE_FILE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }
}
