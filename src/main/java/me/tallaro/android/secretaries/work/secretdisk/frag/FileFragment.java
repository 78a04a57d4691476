/*
 * Browses folders fetched from the server and lets the user pick files, passing the selection to a
 * listener. The root level is the file_list passed in the arguments. Tapping a folder requests its
 * first page of children through MtopRequestSender, and a pull-up appends further pages of 10. The
 * back view pops parentIdList to return to the previous folder, or to the root list. parentId,
 * mPage, isClick and parentIdList are shared between the click handlers and the asynchronous
 * request callbacks, and isClick decides whether a successful response pushes a new level onto the
 * stack.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskNewActivity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscVOLoadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.DiscVOsRequest;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageCompt;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class FileFragment extends BaseFragment {
    @Bind(R.id.refresh_view)
    PullToRefreshListView         refreshListView;
    @Bind(R.id.tv_back)
    FontTextView                  tv_back;

    private QuickAdapter<DiscsEntity> myAdapter;
    /**
     * Root-level entries taken from the arguments; initData shows them again whenever the user
     * backs out to the root.
     */
    private List<DiscsEntity> dataList;
    private DataListener              listener;
    /**
     * Page last requested. It is reset to 1 for a new folder, incremented on pull-up, and rolled
     * back when that page fails.
     */
    private int                       mPage;
    /**
     * Entries picked in this fragment; the limit check uses the activity's total count instead of
     * this list's size.
     */
    private List<DiscsEntity>         selectFile         = new ArrayList<>();
    /**
     * Stack of the folder ids entered, with the current folder last; when it is empty, the root
     * list is shown.
     */
    private List<Long>                parentIdList       = new ArrayList<>();
    /**
     * Folder id sent with each request, so it must be set before requestFriendsList is called.
     */
    private long                      parentId           = 0;
    /**
     * Taken from the file_area argument (default 0) and passed unchanged into every request.
     */
    private int                       fileArea           = 0;
    private SecretDiskNewActivity     mSecretDiskNewActivity;
    /**
     * Set only by a folder tap, so that the next page-1 success pushes parentId and shows the back
     * view. Back and refresh requests leave it false, so they never push.
     */
    private boolean                   isClick;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The arguments must contain file_list, and the hosting activity must be a
        // SecretDiskNewActivity, otherwise the cast throws.
        dataList = getArguments().getParcelableArrayList("file_list");
        fileArea = getArguments().getInt("file_area", 0);
        mSecretDiskNewActivity = (SecretDiskNewActivity) getActivity();
        init();

    }

    private void init() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stack holds one folder or none, going back means the root: the stack is
                // emptied and the argument list is shown. When it is deeper, the second-last id
                // becomes parentId and the top is popped; for example [5, 8] gives parentId 5 and
                // stack [5]. isClick stays false, so the reload does not push 5 again.
                if (parentIdList.size() <= 1) {
                    tv_back.setVisibility(View.GONE);
                    parentIdList.clear();
                    initData();
                } else {
                    parentId = parentIdList.get(parentIdList.size() - 2);
                    parentIdList.remove(parentIdList.size() - 1);
                    requestFriendsList(mPage = 1, true);
                }
            }
        });
        myAdapter = new QuickAdapter<DiscsEntity>(getContext(), R.layout.compt_internal_storage) {
            @Override
            protected void convert(AdapterViewHolder helper, final DiscsEntity entity) {
                final InternalStorageCompt compt = (InternalStorageCompt) helper.getConvertView();
                compt.setData(entity);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Folder taps navigate into the folder; any other file type toggles
                        // selection and redraws the row at once.
                        if (entity.getFileType() == DiskConstant.FileType.FOLDER) {
                            parentId = entity.getId();
                            isClick = true;
                            requestFriendsList(mPage = 1, true);
                        } else {
                            selectStateChage(entity);
                            compt.setData(entity);
                        }
                    }
                });
            }
        };

        refreshListView.setAdapter(myAdapter);
        // Auto-load on scroll starts off; a successful response turns it on only when a full page
        // of 10 came back.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the root there is nothing to fetch, so a pull-down only redraws and ends the
                // refresh.
                if (parentIdList.size() < 1) {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    requestFriendsList(mPage = 1, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up at the root ends at once. Inside a folder it asks for the next page,
                // and the pre-increment makes mPage the page now being requested.
                if (parentIdList.size() < 1) {
                    refreshListView.onPullUpRefreshComplete();
                } else {
                    requestFriendsList(++mPage, false);
                }
            }
        });

        initData();
    }

    /**
     * Requests one page of the current folder's entries (all types, sorted by name, 10 per page)
     * in fileArea for the app's company. showProgress is true for navigation and false for pull
     * gestures, which show their own indicator.
     */
    private void requestFriendsList(final int page, final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        DiscVOsRequest request = new DiscVOsRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setParentId(parentId);
        request.setOrder(DiskConstant.FileSortType.NAME_SORT);
        request.setFileType(DiskConstant.FileType.ALL);
        request.setPageNo(page);
        request.setPageSize(10);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data) {
                if (showProgress) {
                    dismissLoading();
                }
                DiscVOLoadEntity entity = JSON.parseObject(data, DiscVOLoadEntity.class);
                // Page 1 replaces the list and ends a pull-down; later pages are appended and end
                // a pull-up.
                if (page == 1) {
                    myAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
                if (entity != null) {
                    List<DiscsEntity> list = entity.getDiscs();
                    if (list != null) {
                        myAdapter.addAll(list);
                    }
                    // A null list or a page shorter than 10 turns auto-load off. For example, 10
                    // items leave it on so the next page can be fetched, while 7 items mean the
                    // folder has no more entries.
                    refreshListView.setAutoScrollLoadEnabled(list != null && list.size() == 10);
                }
                // Puts the selection flags back on the rows just loaded.
                isSelectFile();
                // The folder is pushed only after its first page has loaded, so a failed open
                // leaves the stack and the back view unchanged.
                if (page == 1 && isClick) {
                    tv_back.setVisibility(View.VISIBLE);
                    parentIdList.add(parentId);
                }
                isClick = false;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data, String errorMsg) throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                if (page == 1) {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    myAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                    // Undoes the pull-up increment so the failed page is asked for again next
                    // time, but only if no later request has moved mPage on. For example, if page
                    // 3 fails while mPage is 3, mPage becomes 2.
                    if (mPage == page) {
                        mPage = page - 1;
                    }
                }
                // Clearing isClick here keeps a failed folder open from pushing that id on a later
                // success.
                isClick = false;

            }

        });

    }

    /**
     * fileInfo是否已经选中
     */
    private void isSelectFile() {
        // Matches by file name and modification time rather than by object, because every parsed
        // response yields new entity objects. Matching rows are flagged, and the adapter is
        // redrawn once at the end.
        List<DiscsEntity> discsEntities = myAdapter.getList();
        for (int i = 0; i < selectFile.size(); i++) {
            for (int j = 0; j < discsEntities.size(); j++) {
                if (selectFile.get(i).getFileName().equals(discsEntities.get(j).getFileName()) &&
                    selectFile.get(i).getGmtModified().equals(discsEntities.get(j).getGmtModified())) {
                    discsEntities.get(j).setSelect(true);
                }
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Shows the argument list again and hides back; the callers empty the stack before or
        // instead of calling this.
        myAdapter.clear();
        myAdapter.addAll(dataList);
        tv_back.setVisibility(View.GONE);
    }

    /**
     * 改变选中的文件的状态
     */
    private void selectStateChage(DiscsEntity info) {
        // Deselecting removes the entry by equals. Selecting is refused with a toast when the
        // activity's getSelectAllNumber has reached SELECT_FILE_MAX_NUMBER. The listener is called
        // after every toggle, including a refused one.
        if (info.isSelect()) {//包含-变成不包含
            info.setSelect(false);
            selectFile.remove(info);
        } else {//不包含-变成包含
            if (mSecretDiskNewActivity.getSelectAllNumber() < DiskConstant.SELECT_FILE_MAX_NUMBER) {
                info.setSelect(true);
                selectFile.add(info);
            } else {
                ToastUtils.show(getContext(), "选择文件已达到上限");
            }
        }
        if (listener != null) {
            listener.data(selectFile);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_file;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Receives this fragment's live selectFile list after each toggle.
     */
    public interface DataListener {
        void data(List<DiscsEntity> selFileList);
    }
}
