/*
 * Shows a paged list of job posts filtered by city, industry and salary, with pull-to-refresh,
 * load-more, a one-shot location lookup that can set the city, and a per-item menu to collect a
 * job, hide its company or file a complaint. Every filter change, refresh or page turn ends in
 * requestJobList, which reads the shared mPage, mCurCity, mCurIndustry and mCurSalary fields and
 * sends them to the job repository. Page 1 replaces the adapter contents, while later pages append
 * to them. initData must run before the first request because the request dereferences the three
 * filter objects it creates. Each network call goes through RepoProvider with an RxSubscribe
 * callback, and its Disposable is handed to addSubscription.
 */
package me.tallaro.android.secretaries.app.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.act.SelectCityActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.PinyinUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.view.JobListItemCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.base.widget.wheel.model.AddressUtil;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.view.JobSalaryPop;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.job.acts.SearchJobActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JobFragment extends BaseLazyFragment {

    /**
     * Page size sent to the server and used to decide whether more pages exist: a page of exactly
     * 10 items means another page may follow.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Pages are numbered from 1, and a response for page 1 replaces the list instead of appending
     * to it.
     */
    private static final int DEFAULT_PAGE_START = 1;

    /**
     * Request codes for startActivityForResult. onActivityResult matches them to decide whether
     * the result extra holds a city or an industry.
     */
    private static final int RCODE_LOCATION = 100;
    private static final int RCODE_JOB_NAME = 200;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layoutFilter)
    View layoutFilter;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvJobName)
    TextView tvIndustry;
    @BindView(R.id.tvSalary)
    TextView tvSalary;
    @BindView(R.id.tvCircle)
    TextView tvCircle;
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerViewContainer loadMoreRecyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;

    // 列表适配器
    private QuickRecyclerAdapter<JobListItemEntity> mAdapter;
    // 当前请求页码
    private int mPage = DEFAULT_PAGE_START;

    /**
     * Salary options from getConstant("salary"). showPopupSalary places them after a leading "all"
     * entry, and the list is appended to, never cleared.
     */
    private List<ClassicConstantEntity> salaryDatas = new ArrayList<>();
    /**
     * Complaint reason tags from getTopicMoreTag. They are passed to every item's menu pop and
     * replaced as a whole when the request succeeds.
     */
    private List<ComplainReportEntity> mListTags = new ArrayList<>();

    //选择的信息
    private SelectCityEntity mCurCity;//城市
    /**
     * Current filters. An id of 0 is the "all" choice set by initData, and these ids are sent
     * as-is to getJobList.
     */
    private IndustryEntity mCurIndustry;//行业
    private ClassicConstantEntity mCurSalary;//薪资

    @Override
    public int getLayoutRes() {
        return R.layout.frag_job;
    }

    /**
     * Builds the adapter, empty view, pull-to-refresh and load-more handlers, then starts the
     * first loads. Filter defaults are set before the first job request because that request reads
     * them.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        /* 初始化列表 */
        mAdapter = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {
            @Override
            protected void onBindView(View view, int position, final JobListItemEntity item) {
                // The cast relies on the compt_job_list_item layout inflating to a
                // JobListItemCompt.
                JobListItemCompt markers = (JobListItemCompt) view;
                markers.setData(item);
                markers.setDeleteClickListener(new JobListItemCompt.DeleteClickListener() {
                    @Override
                    public void onDelete(View view) {

                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Position 0 collects the job, position 1 hides the item's company, and
                        // position 2 files a complaint whose reason is the tapped entity's title.
                        // The pop is dismissed before the branch, so the request runs with the
                        // menu already closed.
                        final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListTags, "收藏岗位", "屏蔽企业");
                        pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, ComplainReportEntity entity) {
                                pop.dismiss();
                                if (position == 0) {//收藏岗位
                                    collectJob(item.getId(), pop);
                                } else if (position == 1) {//屏蔽企业
                                    ignoreJob(item.getCompanyId(), pop);
                                } else if (position == 2) {//其他
                                    //举报岗位
                                    doComplaint(item.getId(), "post", entity.getTitle());
                                }
                            }
                        });
                        // Dims the activity window to 0.8 while the menu is open. The dismiss
                        // listener restores full opacity, however the pop closes.
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                changeWindowAlpha(1f);
                            }
                        });
                        pop.showPopupWindow(view);
                        changeWindowAlpha(0.8f);
                    }

                    @Override
                    public void onCompany() {
                        // Opens the company page with the item's company id and the "COMPANY" goal
                        // type.
                        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                        intent.putExtra("companyId", item.getCompanyId());
                        intent.putExtra("goalType", "COMPANY");
                        getContext().startActivity(intent);
                    }
                });
                markers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), JobDetailV2Activity.class);
                        intent.putExtra("extra_job_id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        // 设置空数据视图
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无搜索结果");
        emptyView.setEmptyIcon(R.mipmap.ic_module_circle);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a gap under every item, scaled from 20 design units by AutoLayoutUtils.
                outRect.bottom = AutoLayoutUtils.scale(20);
            }
        });
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-to-refresh only when item 0 is visible and its top sits exactly at
                // the list edge. The && short-circuits, so getChildAt(0) is read only after the
                // position check passes. Other layout managers fall back to the default check.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                            && recyclerView.getChildAt(0).getTop() == 0;
                }
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets to page 1 and reloads without the loading dialog, since the pull
                // header already shows progress.
                refresh();
            }
        });
        /* 初始化LoadMore */
        loadMoreRecyclerView.useDefaultFooter();
        /* 加载更多事件处理 */
        loadMoreRecyclerView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Load-more asks for the next page, also without the loading dialog.
                loadMore();
            }
        });
        // Order matters: initData creates the filter objects that requestJobList reads. The first
        // list therefore loads with all filters at id 0, and startLocation may later set a city
        // and load again.
        initData();
        getTopicMoreTag();
        requestJobList(true);
        getConstant("salary");
        startLocation();
    }

    private void startLocation() {
        // Handles one location result and then stops updates. A null result or error code 12 leads
        // to the permission request. Any other result is used, and its city name, if not empty, is
        // matched against the local area list.
        LocationUtils.requestLocation(getContext(), true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Logger.d("aMapLocation = " + aMapLocation);
                if(aMapLocation != null && aMapLocation.getErrorCode() != 12) {
                    String city = aMapLocation.getCity();
                    if(!TextUtils.isEmpty(city)) {
                        amapCity2CityEntity(city);
                    }
                } else {
                    requestLocationPermission();
                }
                LocationUtils.stopLocation();
            }
        });
    }

    /**
     * Loads the province data, then scans the district map's keys and takes the first whose name
     * contains the located city name. Which of several matches wins depends on the map's iteration
     * order. With no match, mCurCity and the list stay unchanged.
     */
    private void amapCity2CityEntity(String aMapCityName) {
        Logger.d("aMapCityName = " + aMapCityName);
        AddressUtil addressUtil = new AddressUtil();
        addressUtil.initProvinceData(getContext());
        for(AreaModel areaModel : addressUtil.getDistrictDataMap().keySet()) {
            if(areaModel.getName().contains(aMapCityName)) {
                Logger.d("model.getName()=" + areaModel.getName());
                mCurCity = areaModel2Entity(areaModel);
                refreshData();
                break;
            }
        }
    }

    /**
     * Converts an area model into the city entity the list filter uses, and returns null for a
     * null model. Integer.parseInt throws NumberFormatException if the area code is not numeric.
     */
    private SelectCityEntity areaModel2Entity(AreaModel areaModel) {
        if(areaModel == null)
            return null;
        SelectCityEntity selectCityEntity = new SelectCityEntity();
        // The alpha field is the first letter of the name as given by PinyinUtils.
        selectCityEntity.setAlpha(PinyinUtils.getFirstLetter(areaModel.getName()));
        selectCityEntity.setName(areaModel.getName());
        selectCityEntity.setDataType(2);
        selectCityEntity.setCode(Integer.parseInt(areaModel.getCode()));
        selectCityEntity.setId(areaModel.getId());
        return selectCityEntity;
    }

    /**
     * Request code for the location permission, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 8;

    /**
     * Asks for fine location only when it is not already granted, showing the
     * R.string.rationale_phone_state text.
     */
    @AfterPermissionGranted(REQUEST_ACCESS_FINE_LOCATION)
    private void requestLocationPermission() {
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        if (!EasyPermissions.hasPermissions(getContext(), perm)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_ACCESS_FINE_LOCATION, perm);
        }
    }

    /**
     * When the location request code comes back granted, it retries the lookup. A denial or an
     * empty result array leaves the city as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ACCESS_FINE_LOCATION:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 屏蔽企业
     *
     * @param companyId
     * @param pop
     */
    private void ignoreJob(long companyId, final ListItemMorePop pop) {
        // Shows the loading dialog and asks the server to hide the given company. A true result
        // toasts success and dismisses the pop. A false result goes through _onError with a fixed
        // message, so both failure paths show a toast.
        showLoading();
        RepoProvider.getInstance().getJobRepo().hideJob(companyId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), "屏蔽企业成功");
                    pop.dismiss();
                } else {
                    _onError("", "屏蔽企业失败~");
                }
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * 改变窗口透明度
     */
    private void changeWindowAlpha(float alpha) {
        // Window alpha runs from 0 to 1, where 1 is fully opaque. It is set by copying the current
        // attributes, changing alpha and writing them back, because the change takes effect only
        // after setAttributes.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * Resets every filter to id 0 with the "all" title, reusing the existing objects when present,
     * and restores the three tab labels and page 1. The city name is not cleared here.
     */
    private void initData() {
        mPage = DEFAULT_PAGE_START;
        if (mCurCity == null) {
            mCurCity = new SelectCityEntity();
        }
        if (mCurIndustry == null) {
            mCurIndustry = new IndustryEntity();
        }
        if (mCurSalary == null) {
            mCurSalary = new ClassicConstantEntity();
        }
        mCurCity.setId(0);
        mCurIndustry.setId(0L);
        mCurIndustry.setTitle(getString(R.string.circle_all));
        mCurIndustry.setSelect(true);
        mCurSalary.setId(0L);
        mCurSalary.setTitle(getString(R.string.circle_all));
        mCurSalary.setSelect(true);
        tvLocation.setText(R.string.job_tab_location);
        tvIndustry.setText(R.string.job_tab_job_name);
        tvSalary.setText(R.string.job_tab_salary);
    }

    /* 刷新数据 */
    private void refresh() {
        // Restarts from page 1 so that the response replaces the list.
        mPage = DEFAULT_PAGE_START;
        requestJobList(false);
    }

    /* 加载更多数据 */
    private void loadMore() {
        // The page is incremented before the request. _onError steps it back, so a failed page is
        // asked for again next time, for example a failed page 3 returns mPage to 2.
        mPage++;
        requestJobList(false);
    }

    /* 加载更多数据完成处理 */
    private void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Passes the flags to the load-more container. If the adapter then holds no items, it
        // drops the footer so an empty list does not show a "no more" footer.
        loadMoreRecyclerView.loadMoreFinish(emptyResult, hasMore);
        // 如果没有加载到一条数据即解析到的model为空的情况下,隐藏底部加载更多进度条(这里是数据为空的时候,出现"没有更多"的情况)
        if (recyclerView.getAdapter() instanceof QuickRecyclerAdapter && ((QuickRecyclerAdapter) recyclerView.getAdapter())
                .getData().isEmpty()) {
            ((QuickRecyclerAdapter) recyclerView.getAdapter()).setFooterView(null);
        }
    }

    /**
     * 数据请求
     */
    private void requestJobList(final boolean showDialog) {
        // The dialog is shown only for the initial load and filter changes, and _onComplete hides
        // it under the same flag.
        if (showDialog) {
            showLoading();
        }
        // Sends the city id, the industry id, the salary id as a string, an empty string, the page
        // and the page size, all read at call time from the shared fields.
        RepoProvider.getInstance().getJobRepo().getJobList(mCurCity.getId(), mCurIndustry.getId(),
                String.valueOf(mCurSalary.getId()), "", mPage, DEFAULT_PAGE_SIZE)
                .subscribe(new RxSubscribe<List<JobListItemEntity>>() {
                    @Override
                    protected void _onNext(List<JobListItemEntity> list) {
                        handleList(list);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                        // On page 1, it ends the pull-refresh animation. On later pages, it undoes
                        // the increment from loadMore. Either way, the container is told to finish
                        // with both flags true.
                        if (mPage == DEFAULT_PAGE_START) {
                            ptrFrameLayout.refreshComplete();
                        } else if (mPage > DEFAULT_PAGE_START) {
                            mPage--;
                        }
                        loadMoreFinish(true, true);
                    }

                    protected void handleList(List<JobListItemEntity> list) {
                        // Clearing happens only on page 1 and before adding, so a refresh or
                        // filter change never mixes old and new results.
                        if (mPage == DEFAULT_PAGE_START) {
                            mAdapter.clear();
                            ptrFrameLayout.refreshComplete();
                        }
                        if (!CollectionUtils.isEmpty(list)) {
                            mAdapter.addAll(list);
                            // hasMore is true only for a full page. For example, 10 items give
                            // true and 7 give false. The same value is passed as both flags.
                            boolean hasMore = list.size() == DEFAULT_PAGE_SIZE;
                            loadMoreFinish(hasMore, hasMore);
                        } else {
                            // 如果请求的时候,服务器没有数据,则定为没有数据了
                            // 这是正常的情况
                            loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        // Repeats the empty-list footer removal after completion, as
                        // loadMoreFinish does, and hides the dialog only if this request showed
                        // it.
                        if (showDialog) {
                            dismissLoading();
                        }
                        // 如果没有加载到一条数据即解析到的model为空的情况下,隐藏底部加载更多进度条(这里是数据为空的时候,出现"没有更多"的情况)
                        if (recyclerView.getAdapter() instanceof QuickRecyclerAdapter && ((QuickRecyclerAdapter) recyclerView
                                .getAdapter())
                                .getData().isEmpty()) {
                            ((QuickRecyclerAdapter) recyclerView.getAdapter()).setFooterView(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * 获取行业,岗位,薪资,标签信息
     */
    private void getConstant(final String classifyType) {
        // Fetches a classify list of the given type and keeps it only for "salary". Errors are
        // ignored, so the salary pop then offers just the "all" entry.
        RepoProvider.getInstance().getCommentRepo().getClassifys(classifyType)
                .subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List<ClassicConstantEntity> list) {
                        handleList(list);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                    }

                    protected void handleList(List<ClassicConstantEntity> list) {
                        if ("salary".equals(classifyType)) {
                            // Appends without clearing. init calls this once, so the list is
                            // filled once per view creation.
                            salaryDatas.addAll(list);
                        }
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    // 创建薪资pop
    private void showPopupSalary() {
        // Builds a fresh option list headed by an "all" entry with id 0, followed by the loaded
        // salaries. Each entry's select flag is set by comparing its id with mCurSalary, so the
        // current choice is highlighted.
        List<ClassicConstantEntity> mCiConstantEntities = new ArrayList<>();
        ClassicConstantEntity classicConstantEntity = new ClassicConstantEntity();
        classicConstantEntity.setId(0L);
        classicConstantEntity.setTitle(getString(R.string.circle_all));
        mCiConstantEntities.add(classicConstantEntity);
        mCiConstantEntities.addAll(salaryDatas);
        for (int i = 0; i < mCiConstantEntities.size(); i++) {
            ClassicConstantEntity ciConstantEntity = mCiConstantEntities.get(i);
            ciConstantEntity.setSelect(mCurSalary.getId() == ciConstantEntity.getId());
        }
        final JobSalaryPop jobSalaryPop = new JobSalaryPop(getActivity(), mCiConstantEntities);
        jobSalaryPop.setOnItemClickLinstener(new JobSalaryPop.OnItemClickLinstener() {
            @Override
            public void onItemClick(ClassicConstantEntity constantEntity) {
                // Copies the chosen option's fields into the existing mCurSalary object instead of
                // replacing the reference, so later reads of mCurSalary see the new choice.
                mCurSalary.setSelect(constantEntity.isSelect());
                mCurSalary.setId(constantEntity.getId());
                mCurSalary.setMarker(constantEntity.getMarker());
                mCurSalary.setParentId(constantEntity.getParentId());
                mCurSalary.setTitle(constantEntity.getTitle());
                // Id 0 means "all", so the tab falls back to its default label instead of showing
                // the title.
                tvSalary.setText(constantEntity.getId() == 0 ? getString(R.string.job_tab_salary) : mCurSalary
                        .getTitle());
                // A salary change restarts from page 1 with the loading dialog, and the response
                // replaces the list.
                mPage = DEFAULT_PAGE_START;
                jobSalaryPop.dismiss();
                requestJobList(true);
            }
        });
        jobSalaryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the pop, by choice or otherwise, returns the salary tab to its closed
                // look.
                selectLabel(tvSalary, false);
            }
        });
        jobSalaryPop.showPopupWindow(layoutFilter);
    }

    // 切换标签状态
    private void selectLabel(TextView textView, boolean isShowPopup) {
        // Open tabs use colorPrimary with an up arrow, and closed tabs use rgb_33_a60 with a down
        // arrow. The arrow is placed as the right compound drawable.
        textView.setTextColor(isShowPopup ? getResources().getColor(R.color.colorPrimary) : getResources().getColor
                (R.color.rgb_33_a60));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowPopup ? R.mipmap.ic_circle_arrow_up : R.mipmap.ic_circle_arrow_down, 0);
    }

    /**
     * 处理城市和岗位的选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results without data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == RCODE_LOCATION) {
                // Replaces the city with the entity returned by the city picker. refreshData then
                // updates the label and reloads from page 1.
                mCurCity = data.getParcelableExtra("city_info_extra_entity");
                refreshData();
            } else if (requestCode == RCODE_JOB_NAME) {
                // A returned industry with id 0 restores the default tab label. One with an empty
                // title leaves the label unchanged. In either case the list reloads from page 1
                // with the dialog.
                mCurIndustry = data.getParcelableExtra("industry_info_extra_entity");
                if (mCurIndustry != null) {
                    String text = mCurIndustry.getTitle();
                    if (mCurIndustry.getId() == 0) {
                        tvIndustry.setText(R.string.job_tab_job_name);
                    } else if (!TextUtils.isEmpty(text)) {
                        tvIndustry.setText(text);
                    }
                }
                mPage = DEFAULT_PAGE_START;
                requestJobList(true);
            }
        }
    }

    // 刷新数据
    private void refreshData() {
        // Names longer than 5 characters are cut to their first 5 plus "...", so a 7-character
        // name becomes 8 characters on screen. An empty name leaves the label unchanged.
        if (mCurCity != null) {
            String text = mCurCity.getName();
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 5) {
                    text = text.substring(0, 5).concat("...");
                }
                tvLocation.setText(text);
            }
        }
        // Reloads from page 1 with the dialog, so the new city's results replace the list.
        mPage = DEFAULT_PAGE_START;
        requestJobList(true);
    }

    /**
     * 投诉
     *
     * @param targetId
     * @param type
     * @param reson
     */
    private void doComplaint(long targetId, String type, String reson) {
        // Sends a complaint of the given type against the target with the reason text. A false
        // result is turned into the failure toast through _onError.
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(type, targetId, reson).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), "投诉成功~");
                } else {
                    _onError("", "投诉失败~");
                }
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * 举报原因分类
     */
    private void getTopicMoreTag() {
        // Loads the "post" reason tags used by the item menu. A success replaces mListTags
        // entirely, and an error only shows a toast, keeping the previous tags.
        RepoProvider.getInstance().getBizRepo().getClassifys("post").subscribe(new
                RxSubscribe<List<ComplainReportEntity>>() {
                    @Override
                    protected void _onNext(List<ComplainReportEntity> entities) {
                        handleList(entities);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    protected void handleList(List<ComplainReportEntity> entities) {
                        mListTags.clear();
                        mListTags.addAll(entities);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * 收藏岗位
     *
     * @param pop
     */
    private void collectJob(long jobId, final ListItemMorePop pop) {
        // Shows the loading dialog and asks the server to collect the job. A true result toasts
        // the R.string.job_detail_fav_succ message, and a false result toasts the fixed failure
        // text through _onError.
        showLoading();
        RepoProvider.getInstance().getJobRepo().collectionRecruit(jobId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), R.string.job_detail_fav_succ);
                } else {
                    _onError("", "收藏岗位失败~");
                }
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Search opens SearchJobActivity. The location tab opens the city picker for a result. The
     * job-name tab only switches its label to the open look. The salary tab switches its label and
     * opens the salary pop anchored under the filter bar.
     */
    @OnClick({R.id.imgSearch, R.id.tvLocation, R.id.layoutJobName, R.id.layoutSalary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:
                startActivity(new Intent(getActivity(), SearchJobActivity.class));
                break;
            case R.id.tvLocation:
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), RCODE_LOCATION);
                break;
            case R.id.layoutJobName:
                selectLabel(tvIndustry, true);
                break;
            case R.id.layoutSalary:
                selectLabel(tvSalary, true);
                showPopupSalary();
                break;
            default:
                break;
        }
    }
}
