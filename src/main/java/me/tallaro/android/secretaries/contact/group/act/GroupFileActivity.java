/*
 * Shows a paged list of files for either a discussion group or a crowd, chosen by which id the
 * launching intent carries, and opens a tapped file in PdfActivity. initData loads the first page
 * and replaces the list. addData appends later pages when the scroll listener sees the end of the
 * list. Both paths share pageNum, totalPages and isLoadMore: totalPages counts the pages still to
 * fetch, pageNum is the next page to request, and isLoadMore true blocks further loading.
 * Returning from the upload screen with result 816 resets pageNum and reloads page one.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.group.adapter.GroupFlleAdapter;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdFileListEntity;
import me.tallaro.android.secretaries.contact.group.request.GetCrowdFileListRequest;
import me.tallaro.android.secretaries.contact.group.request.GetFileListRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.widgets.ListViewCompat;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 文件页面
 */
public class GroupFileActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Backing list shared with the adapter; its indices match list rows, and the footer sits just
     * after its last index.
     */
    private List<GetCrowdFileListEntity> list = new ArrayList<>();
    @Bind(R.id.lv_file)
    ListViewCompat listView;
    private GroupFlleAdapter adapter;
    private LinearLayout loadFoot;
    /**
     * Both ids default to -1, meaning absent; when both are set, discussionId wins everywhere it
     * is checked.
     */
    private long crowdId = -1;
    private long discussionId = -1;
    /**
     * Next page to request; starts at 1 and only advances after a page arrives while pages still
     * remain.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Pages still to fetch beyond those already loaded, counted down once per loaded page.
     */
    private int totalPages = 0;
    /**
     * Guard for paging: false lets the scroll listener request another page, true blocks it. It
     * starts true, so nothing pages before the first page arrives.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_file;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.group_file);
        setCmTitleRightIcon(R.mipmap.contacts_ic_upload);

        // initView must run before the adapter type is set, since it creates the adapter. If
        // neither id was passed, nothing is loaded.
        initView();
        Intent intent = getIntent();
        discussionId = intent.getLongExtra("discussionId", -1);
        crowdId = intent.getLongExtra("crowdId", -1);
        if (discussionId != -1) {
            // Type 0 for discussion files, 1 for crowd files.
            adapter.setType(0);
            initData(getFileList());
        }
        else if (crowdId != -1) {
            adapter.setType(1);
            initData(getCrowdFileList());
        }
    }

    private void initView() {
        LayoutInflater inflate = LayoutInflater.from(this);
        // Inflated without a parent and hidden; it is only shown while addData waits for a page.
        View load_layout = inflate.inflate(R.layout.load_foot, null);
        loadFoot = (LinearLayout) load_layout.findViewById(R.id.load_foot);
        loadFoot.setVisibility(View.GONE);
        adapter = new GroupFlleAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.addFooterView(loadFoot);
    }

    /**
     * 传入讨论组id
     */
    private IMTOPDataObject getFileList() {
        // Reads pageNum when built, so the page requested is whatever the paging state holds at
        // that moment.
        GetFileListRequest fileListRequest = new GetFileListRequest();
        fileListRequest.setDiscussionId(discussionId);
        fileListRequest.setPageNum(pageNum);
        fileListRequest.setPageSize(pageSize);
        return fileListRequest;
    }

    private IMTOPDataObject getCrowdFileList() {
        GetCrowdFileListRequest crowdFileListRequest = new GetCrowdFileListRequest();
        crowdFileListRequest.setCrowdId(crowdId);
        crowdFileListRequest.setPageNum(pageNum);
        crowdFileListRequest.setPageSize(pageSize);
        return crowdFileListRequest;
    }

    private void initData(IMTOPDataObject request) {
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(data);
                    List<GetCrowdFileListEntity> entityList = com.alibaba.fastjson.JSON.parseArray(obj.getString("result"), GetCrowdFileListEntity.class);
                    // The server count includes the page just received, so one is subtracted. With
                    // totalPages 3 it becomes 2, paging is allowed and pageNum goes to 2. Each
                    // appended page lowers it again, so pages 2 and 3 load, and once it reaches 0
                    // further requests are blocked. With totalPages 1 it drops to 0 and paging
                    // stays off.
                    totalPages = obj.getInt("totalPages");
                    --totalPages;
                    if (totalPages <= 0){
                        isLoadMore=true;
                    }else {
                        isLoadMore=false;
                        ++pageNum;
                    }
                    // setView also installs the scroll listener, so paging only starts once a
                    // first page is shown.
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

    private void setView(List<GetCrowdFileListEntity> entityList) {
        if (entityList != null) {
            // Replaces rather than appends, so a reload after an upload starts the list over. A
            // null list leaves the old rows in place.
            list.clear();
            list.addAll(entityList);
            adapter.notifyDataSetChanged();
            setMyonClick();
        }
    }

    /**
     * @param request 添加数据
     */
    private void addData(IMTOPDataObject request) {
        // isLoadMore was already set to true by the scroll listener, so no second request goes out
        // while this one is pending.
        loadFoot.setVisibility(View.VISIBLE);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                loadFoot.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(data);
                    List<GetCrowdFileListEntity> entityList = com.alibaba.fastjson.JSON.parseArray(obj.getString("result"), GetCrowdFileListEntity.class);
                    // An empty or missing page stops paging even if totalPages has not reached
                    // zero.
                    if (entityList != null && entityList.size() > 0) {
                        list.addAll(entityList);
                        adapter.notifyDataSetChanged();
                        --totalPages;
                        if (totalPages <= 0){
                            isLoadMore=true;
                        }else {
                            isLoadMore=false;
                            ++pageNum;
                        }
                    } else {
                        isLoadMore = true;
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String code, String message) throws Exception {
                loadFoot.setVisibility(View.GONE);
                // Re-enables paging without advancing pageNum, so the next scroll to the end
                // retries the same page.
                isLoadMore = false;
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    private void setMyonClick() {
        // Replaces any listener set before, so calling this after every first-page load still
        // leaves only one listener.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the index past the last visible row reaches the total
                // count, which includes the footer. The second test covers a list short enough to
                // fit on screen. isLoadMore is set before sending, so later scroll events send no
                // duplicate request.
                if (!isLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
                    isLoadMore = true;
                    if (discussionId != -1) {
                        addData(getFileList());
                    }
                    else if (crowdId != -1) {
                        addData(getCrowdFileList());
                    }
                }
            }
        });
    }

    @Override
    protected void onTitleRightIconClick() {
        Intent intent = new Intent(this, SelectedGroupFileActivity.class);
        if (discussionId != -1) {
            intent.putExtra("discussionId", discussionId);
        }
        else if (crowdId != -1) {
            intent.putExtra("crowdId", crowdId);
        }
        // Request code 817 is the one onActivityResult checks for.
        startActivityForResult(intent, 817);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the footer gives position list.size(), which has no file behind it.
        if (position >= list.size()) {
            return;
        }
        Intent intent = new Intent(this, PdfActivity.class);
        // PdfActivity receives the source url, the original file url and the file name as its
        // title.
        intent.putExtra("pdf_web_url", list.get(position).getSourceUrl());
        intent.putExtra("pdf_web_origin_url", list.get(position).getFileUrl());
        intent.putExtra("pdf_title", list.get(position).getFileName());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 817 && resultCode == 816) {
            // Back to the first page; initData then replaces the list and recomputes totalPages
            // and isLoadMore.
            pageNum = 1;
            if (discussionId != -1) {
                initData(getFileList());
            }else if(crowdId != -1){
                initData(getCrowdFileList());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
