/*
 * Lets the user pick files from external storage and attach them to a crowd or a discussion. At
 * start, a background scan of the storage root through FileUtils reports results through
 * OnGetFileListListener. That listener refreshes the adapter on the UI thread while a footer shows
 * loading. Tapping a row toggles its hasThumbnail flag, which serves here as the selection mark,
 * and updates a running byte total. Confirming uploads the selected files with UploadFileTask and
 * then sends one save request carrying name, size, type and URL for each file; a parsed reply sets
 * result 816 and finishes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.UploadFileTask;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.contact.group.data.SaveCrowdFileJsonStr;
import me.tallaro.android.secretaries.contact.group.request.SaveCrowdFileRequest;
import me.tallaro.android.secretaries.contact.group.request.SaveFileRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemGroupFileCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 我的文件列表
 */
public class SelectedGroupFileActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_file)
    ListView listView;
    @Bind(R.id.file_size)
    FontTextView fileSize;
    private QuickAdapter<AddFileInfo> mAdapter;
    /**
     * Total bytes of the selected files, kept at zero or above and shown in fileSize.
     */
    private long size;
    /**
     * Set on the worker thread once the scan returns; the UI-thread listener reads it to keep the
     * footer hidden after that.
     */
    private boolean isEnd;
    private FileUtils fileUtils;
    private LinearLayout loadFoot;
    /**
     * -1 means the id was not passed; when both ids are set, the discussion wins in uploadFinish.
     */
    private long crowdId = -1;
    private long discussionId = -1;
    /**
     * Handed to FileUtils, then replaced by the scan's return value; onItemClick and save index
     * into it by row position.
     */
    private List<AddFileInfo> list = new ArrayList<>();
    private UploadFileTask uploadTask;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_selected_files;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.selected_file);
        Intent intent = getIntent();
        initView();
        crowdId = intent.getLongExtra("crowdId", -1);
        discussionId = intent.getLongExtra("discussionId", -1);
        initData();
    }

    private void initView() {
        // Shows the formatted zero total before anything is selected.
        fileSize.setText(FileUtils.formatSize(size));
        LayoutInflater inflater = LayoutInflater.from(this);
        View footView = inflater.inflate(R.layout.load_foot, null);
        loadFoot = (LinearLayout) footView.findViewById(R.id.load_foot);
        loadFoot.setVisibility(View.GONE);
        //ListView适配器
        mAdapter = new QuickAdapter<AddFileInfo>(this, R.layout.compt_group_file_lv) {
            @Override
            protected void convert(AdapterViewHolder helper, AddFileInfo item) {
                ItemGroupFileCompt itemGroupFileCompt = (ItemGroupFileCompt) helper.getView();
                itemGroupFileCompt.setAddFileData(item);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Added as not selectable, so taps on the footer are not item clicks and row positions
        // cover only files.
        listView.addFooterView(loadFoot, null, false);
    }

    private void initData() {
        // Emptied before FileUtils gets it, so a rescan starts from no entries.
        list.clear();
        fileUtils = new FileUtils(list);
        fileUtils.setListener(new FileUtils.OnGetFileListListener() {
            @Override
            public void onList(final List<AddFileInfo> addFileInfos) {
                // The scan runs off the main thread, so adapter and footer changes are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFoot.setVisibility(View.VISIBLE);
                        if (isEnd) {
                            loadFoot.setVisibility(View.GONE);
                        }
                        mAdapter.clear();
                        // Replaces the rows with the latest reported list instead of appending.
                        mAdapter.addAll(addFileInfos);
                    }
                });
            }
        });

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //判断SD卡是否存在
                boolean sdCardExist = FileUtils.isSdCardMounted();
                // Without mounted storage nothing is scanned, the footer stays hidden and the list
                // stays empty.
                if (sdCardExist) {
                    //获取根目录
                    String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    list = fileUtils.scan(rootDir);
                    isEnd =true;
                    // Hides the footer once the scan has returned, in case no later onList call
                    // does it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadFoot.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles first, so setSize sees the new state. Example: a 1500-byte file tapped with the
        // total at 0 gives 1500, and a second tap gives 0.
        list.get(position).hasThumbnail = !list.get(position).hasThumbnail;
        mAdapter.notifyDataSetChanged();
        setSize(list.get(position));
    }

    private void setSize(AddFileInfo addFileInfo) {
        //如果选中
        if (addFileInfo.hasThumbnail) {
            size += addFileInfo.getSize();
        } else {
            size -= addFileInfo.getSize();
        }
        // Clamped so the shown total never goes negative.
        if (size < 0)
            size = 0;
        fileSize.setText(FileUtils.formatSize(size));
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // 保存已选择好的文件
                if (crowdId != -1 || discussionId != -1)
                    save();
                break;
        }
    }

    private void save() {
        // Collects the selected files in list order; when none are selected, no upload starts and
        // no dialog is shown.
        List<AddFileInfo> _list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hasThumbnail) {
                _list.add(list.get(i));
            }
        }
        if (_list.size() != 0)
            upLoadTask(_list);
    }

    private void upLoadTask(List<AddFileInfo> list) {
        showLoading();
        uploadTask = new UploadFileTask(new UploadFileTask.UploadCallback() {

            @Override
            public void uploadFinish() {
                // Each file is paired with the URL at the same index in getUploadedUrls. When
                // nothing was uploaded, the dialog is dismissed and no request is sent.
                if (uploadTask.getUploadedUrls().size() > 0) {
                    List<AddFileInfo> files = uploadTask.getUploadedFiles();
                    List<SaveCrowdFileJsonStr> infos = new ArrayList<>();
                    SaveCrowdFileJsonStr addFileJson;
                    for (int i = 0; i < files.size(); i++) {
                        addFileJson = new SaveCrowdFileJsonStr();
                        // Splits at the last dot: "report.final.pdf" gives name "report.final" and
                        // type "pdf".
                        addFileJson.setFileName(files.get(i).getName().substring(0, files.get(i).getName().lastIndexOf(".")));
                        addFileJson.setFileSize(files.get(i).getSize());
                        addFileJson.setFileType(files.get(i).getName().substring(files.get(i).getName().lastIndexOf(".") + 1));
                        addFileJson.setFileUrl(uploadTask.getUploadedUrls().get(i));//地址
                        infos.add(addFileJson);
                    }
                    // The discussion request takes precedence over the crowd request when both ids
                    // are set.
                    if (discussionId != -1) {
                        SaveFileRequest saveFileRequest = new SaveFileRequest();
                        saveFileRequest.setDiscussionId(discussionId);
                        saveFileRequest.setJsonStr(infos);
                        addRequest(saveFileRequest);
                    } else if (crowdId != -1) {
                        SaveCrowdFileRequest saveCrowdFileRequest = new SaveCrowdFileRequest();
                        saveCrowdFileRequest.setCrowdId(crowdId);
                        saveCrowdFileRequest.setJsonStr(infos);
                        addRequest(saveCrowdFileRequest);
                    } else {
                        // Closes the dialog opened in upLoadTask when there is no target to save
                        // to.
                        dismissLoading();
                    }

                } else {
                    dismissLoading();
                }
            }
        }, list);
        TaskExecutor.submit(uploadTask);
    }

    private void addRequest(IMTOPDataObject request) {
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject connector, String data) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The boolean only picks the toast text, and the activity finishes with result
                    // 816 either way. A reply that fails to parse, or lacks "result", is ignored
                    // and the screen stays open.
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? getString(R.string.upload_success) : getString(R.string.upload_fail));

                    Intent intent = new Intent();
                    setResult(816, intent);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject connector, String code, String msg) throws Exception {
                dismissLoading();
                // A failed request keeps the screen open with the same selection, so the user can
                // confirm again.
                ToastUtils.show(getApplication(), msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fileUtils is null only when initData never ran.
        if (fileUtils != null)
            fileUtils.setTopLevelOnly(true);
    }

}
