/*
 * Shows one department: its sub-departments in a header above the member list, and its members
 * sorted by pinyin with a letter index and a search filter. onTitleInited reads the department id
 * from the intent, builds the views and starts four loads: leader existence, department detail,
 * child departments and members. The refresh methods first sync StructManage and reload only after
 * the sync succeeds; EventBus events from other screens trigger those refreshes, so registration
 * in onTitleInited must pair with unregistration in onDestroy. The action buttons stay inert until
 * the detail has loaded into mDetailEntity. The letter index's top margin follows the header as
 * the list scrolls.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.SelectAddStaffDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.event.DepartmentAddEvent;
import me.tallaro.android.secretaries.work.struct.event.DepartmentDeletedEvent;
import me.tallaro.android.secretaries.work.struct.event.DepartmentSavedEvent;
import me.tallaro.android.secretaries.work.struct.event.MemberChangedEvent;
import me.tallaro.android.secretaries.work.struct.event.StaffChangedEvent;
import me.tallaro.android.secretaries.work.struct.adapter.OfficeStaffsAdapter;
import me.tallaro.android.secretaries.work.struct.data.DepartmentTransformUtil;
import me.tallaro.android.secretaries.work.struct.data.DeptmentDetailEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.request.DeptmentDetailRequest;
import me.tallaro.android.secretaries.work.struct.request.DeptmentEditRequest;
import me.tallaro.android.secretaries.work.struct.request.EditLeaderRequest;
import me.tallaro.android.secretaries.work.struct.request.HasLeaderRequest;
import me.tallaro.android.secretaries.work.struct.sync.StructManage;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Gets section letters and search results back from OfficeStaffsAdapter through the two listener
 * interfaces.
 */
public class DepartmentDetailActivity extends ShareActivity implements OfficeStaffsAdapter.OnFirstLetterListener, OfficeStaffsAdapter.OnSearchResultListener {

    /**
     * Request code for the leader picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int RECODE_PICK_LEADER = 200;

    @Bind(R.id.lv_staffs)
    ListView lvStaffs;
    @Bind(R.id.id_letterview)
    LetterView letterView;
    @Bind(R.id.tv_add_staff)
    FontTextView addStaff;
    @Bind(R.id.tv_add_son_department)
    FontTextView addSonDepartment;
    @Bind(R.id.tv_set_department)
    FontTextView setDpartment;
    @Bind(R.id.input_search)
    EditText searchText;
    /**
     * Holds the leader tip and the nested sub-department list; it is added to lvStaffs as a header
     * and removed while a search has hits.
     */
    private View headerView;
    private MyListView lvDepartment;
    private QuickAdapter<DeptmentListEntity> mAdapter;
    /**
     * Stays -1 when the intent carries no id, and the requests are then sent with -1.
     */
    private long mDepartmentId = -1;
    private ArrayList<String> addStaffList;
    private SelectAddStaffDialog dialog;

    /**
     * Set only when the detail request parses; until then the add-staff, add-sub-department and
     * settings buttons do nothing.
     */
    private DeptmentDetailEntity mDetailEntity;
    private OfficeStaffsAdapter staffAdapter;
    private StructManage structManage;
    /**
     * Measured height of headerView, recorded by updateLetterView; setTopMargin clamps the letter
     * index's margin into 0..measuredHeight.
     */
    private int measuredHeight;
    private int lvDepartmentHeight = 0;
    /**
     * Maps a section letter to the list position the letter index scrolls to; both fields are
     * filled only by the adapter through OnFirstLetterListener.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;


    /**
     * Tapping the no-leader tip opens the leader picker for this department; the picked members
     * come back in onActivityResult.
     */
    private View.OnClickListener mHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), UpadateDepartmentDirectorActivity.class);
            intent.putExtra("extra_department_id", mDepartmentId);
            startActivityForResult(intent, RECODE_PICK_LEADER);


        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_department_detail;
    }


    /**
     * Positions follow the order of addStaffList built in initStaffs: manual entry, phone
     * contacts, invite colleagues.
     */
    private SelectAddStaffDialog.OnItemClickListener dialogItem = new SelectAddStaffDialog.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (mDetailEntity != null) {
                        // StaffAddActivity takes a list entity, so the needed fields are copied
                        // over from the detail entity.
                        DeptmentListEntity entity = new DeptmentListEntity();
                        entity.setDepartmentName(mDetailEntity.getDepartmentName());
                        entity.setId(mDetailEntity.getId());
                        entity.setLevel(mDetailEntity.getLevel());
                        entity.setParentId(mDetailEntity.getParentId());
                        Intent intent = new Intent(DepartmentDetailActivity.this, StaffAddActivity.class);
                        intent.putExtra("extra_selected_department", entity);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                    break;
                case 1:
                    startActivity(new Intent(DepartmentDetailActivity.this, PhoneContactsActivity.class).
                            putExtra("department_name", mDetailEntity.getDepartmentName()).
                            putExtra("Department_id ", mDepartmentId));
                    dialog.dismiss();
                    break;
                case 2:
                    dialog.dismiss();
                    // The dialog is dismissed first, then sharing starts with the department id as
                    // text.
                    doShareWithType(ShareActivity.ShareType.WORKMATE_SHARE, String.valueOf(mDepartmentId));
                    break;
            }
        }
    };

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy; the @Subscribe handlers below
        // depend on it.
        EventBus.getDefault().register(this);
        mDepartmentId = getIntent().getLongExtra("extra_department_id", -1);
        setCmTitle(getIntent() != null ? getIntent().getStringExtra("extra_department_name") : "");

        structManage = StructManageImpl.getInstance();
        // The init calls must come before the requests, because the request callbacks write into
        // mAdapter, staffAdapter and headerView, which these create.
        initSonDepartment();
        initStaffs();
        initScrollView();
        requestHasLeader();
        // true makes each first load show the loading indicator and toast its error.
        requestDetail(true);
        requestChildDepartment(true);
        requestMembers(true);


    }

    /**
     * Asks the server whether the department has a leader; the tip in the header is shown only
     * when it does not.
     */
    private void requestHasLeader() {
        HasLeaderRequest request = new HasLeaderRequest();
        request.setId(mDepartmentId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // The body's result field holds a JSON boolean as text; fastjson turns it into
                    // the Boolean that sets the tip's visibility. Any exception while parsing
                    // leaves the tip as it was.
                    String json = object.optString("result");
                    boolean isHas = JSON.parseObject(json, Boolean.class);
                    View header = headerView.findViewById(R.id.layout_leader_tips);
                    header.setVisibility(isHas ? View.GONE : View.VISIBLE);
                    header.setOnClickListener(mHeaderListener);
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), errorMsg);
            }
        });
    }

    /**
     * canShowLoading both shows the indicator and decides whether an error is toasted, so loads
     * passing false fail without a message.
     */
    private void requestDetail(final boolean canShowLoading) {
        if (canShowLoading) {
            showLoading();
        }
        DeptmentDetailRequest request = new DeptmentDetailRequest();
        request.setId(mDepartmentId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                dismissLoading();
                try {

                    // On a parse exception the assignment is skipped and mDetailEntity keeps its
                    // previous value.
                    mDetailEntity = JSON.parseObject(result, DeptmentDetailEntity.class);

                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                if (canShowLoading) {
                    ToastUtils.show(getApplication(), errorMsg);
                }
            }
        });
    }

    /**
     * Syncs StructManage first and reloads child departments only after the sync succeeds; a
     * failed sync changes nothing on screen.
     */
    private void refreshRequestChildDepartment(final boolean canShowLoading) {
        StructManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess() {
                requestChildDepartment(canShowLoading);
            }

            @Override
            public void syncFail(Throwable throwable) {

            }
        });
    }

    private void requestChildDepartment(final boolean canShowLoading) {
        if (canShowLoading) {
            showLoading();
        }
        structManage.getDepartmentList(mDepartmentId, new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> list) {
                dismissLoading();
                // Clearing before addAll replaces the rows wholesale, so a reload never duplicates
                // entries.
                mAdapter.clear();
                mAdapter.addAll(list);
                // The header's height changes with the number of rows, so it is measured again
                // after the next layout.
                updateLetterView();
            }

            @Override
            public void fail(Throwable throwable) {
                dismissLoading();
                // Errors toast only for loads that showed the indicator.
                if (canShowLoading) {
                    ToastUtils.show(getApplication(), throwable.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Adds a one-shot layout listener. After the next layout pass it stores headerView's measured
     * height and moves the letter index to the header's bottom edge; value 0 gives a margin equal
     * to the full height. It then removes itself, so later layouts don't reset the margin.
     */
    private void updateLetterView() {
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measuredHeight = headerView.getMeasuredHeight();
                setTopMargin(letterView, 0);
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * One sync serves both reloads, departments and members.
     */
    private void refreshRequestChildDepartmentAndMembers(final boolean canShowLoading) {
        StructManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess() {
                requestChildDepartment(canShowLoading);

                requestMembers(canShowLoading);
            }

            @Override

            public void syncFail(Throwable throwable) {

            }
        });
    }

    private void refreshRequestMembers(final boolean canShowLoading) {
        StructManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess() {
                requestMembers(canShowLoading);
            }

            @Override
            public void syncFail(Throwable throwable) {

            }
        });
    }

    /**
     * The member list from StructManage is kept in serverSource and sorted in place by the pinyin
     * of each real name before the adapter gets it.
     */
    private void requestMembers(final boolean canShowLoading) {
        if (canShowLoading) {
            showLoading();
        }
        structManage.getDepartmentMember(mDepartmentId, new DataCallback<DeptmentMemberEntity>() {
            @Override
            public void success(List<DeptmentMemberEntity> list) {
                dismissLoading();
                serverSource = list;
                Collections.sort(serverSource, comparator);
                staffAdapter.setList(serverSource);
            }

            @Override
            public void fail(Throwable throwable) {
                dismissLoading();
                if (canShowLoading) {
                    ToastUtils.show(getApplication(), throwable.getMessage());
                }
            }
        });
    }

    /**
     * Each case does nothing until mDetailEntity is set.
     */
    @OnClick({R.id.tv_add_staff, R.id.tv_add_son_department, R.id.tv_set_department})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_staff:
                if (mDetailEntity != null) {
                    // The dialog is built once and reused; its labels and item listener do not
                    // change after initStaffs.
                    if (dialog == null) {
                        dialog = new SelectAddStaffDialog();
                        dialog.setData(addStaffList);
                        dialog.setOnItemClick(dialogItem);
                    }
                    dialog.show(getSupportFragmentManager());
                }
                break;

            case R.id.tv_add_son_department:
                if (mDetailEntity != null) {
                    Intent intent = new Intent(DepartmentDetailActivity.this, AddSonDepartmentActivity.class);
                    // The target screen receives this department in the list-entity form made by
                    // DepartmentTransformUtil.
                    intent.putExtra("extra_department_list_entity", DepartmentTransformUtil.detail2List(mDetailEntity));
                    intent.putExtra("from_here", 2);
                    startActivity(intent);
                }
                break;

            case R.id.tv_set_department:
                if (mDetailEntity != null) {
                    Intent intent = new Intent(DepartmentDetailActivity.this, DepartmentSettingActivity.class);
                    intent.putExtra("extra_department_id", mDepartmentId);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * With an empty query the header is always shown. With a query it is removed only while there
     * are hits, so a search without results still shows the sub-departments. The
     * getHeaderViewsCount checks keep the header from being added twice or removed when absent.
     */
    @Override
    public void onSearchResult(List<DeptmentMemberEntity> mlist) {
        if (TextUtils.isEmpty(searchText.getText().toString().trim())) {
            if (lvStaffs.getHeaderViewsCount() == 0) {
                lvStaffs.addHeaderView(headerView);
            }
        } else {
            if (!CollectionUtils.isEmpty(mlist)) {
                if (lvStaffs.getHeaderViewsCount() > 0) {
                    lvStaffs.removeHeaderView(headerView);

                }
            } else {
                if (lvStaffs.getHeaderViewsCount() == 0) {
                    lvStaffs.addHeaderView(headerView);
                }
            }
        }

    }

    /**
     * Every edit refilters the staff adapter with the trimmed query text; the before and on-change
     * hooks are not needed.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            staffAdapter.setFilter(searchText.getText().toString().trim());
        }
    }

    /**
     * 初始化子部门
     */
    private void initSonDepartment() {
        // Inflated without a parent, since ListView.addHeaderView supplies the header's layout
        // params.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_mylistview_office, null);
        lvDepartment = (MyListView) headerView.findViewById(R.id.lv_department);
        searchText.addTextChangedListener(new SearchTextWatcher());
        // Each row shows the department name, then fills in its member count from
        // getDepartmentMemberWithChild once that call answers.
        mAdapter = new QuickAdapter<DeptmentListEntity>(this, R.layout.item_department_lv) {
            @Override
            protected void convert(final AdapterViewHolder holder, final DeptmentListEntity entity) {
                holder.setText(R.id.tv_department_name, entity.getDepartmentName());

                StructManageImpl.getInstance().getDepartmentMemberWithChild(entity.getId(), new DataCallback<DeptmentMemberEntity>() {
                    @Override
                    public void success(List<DeptmentMemberEntity> list) {

                        // The count is the list size formatted into the department_people string;
                        // on failure the text is not touched.
                        holder.setText(R.id.tv_department_number, getString(R.string.department_people, list.size()));
                    }

                    @Override
                    public void fail(Throwable throwable) {

                    }
                });

                // The select icon opens the rename dialog for this row's entity instead of
                // navigating.
                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditDialog(entity);
                    }
                });

            }
        };
        lvDepartment.setHaveScrollbar(false);
        lvDepartment.setAdapter(mAdapter);
        lvDepartment.setOnItemClickListener(departmentListener);

        // Added before initStaffs calls setAdapter; on older Android versions adding a header
        // after the adapter is set throws.
        lvStaffs.addHeaderView(headerView);
        updateLetterView();

    }

    /**
     * Opens another instance of this activity for the tapped sub-department, so the tree is
     * browsed by stacking screens. lvDepartment has no header views, so position indexes mAdapter
     * directly.
     */
    private AdapterView.OnItemClickListener departmentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getApplicationContext(), DepartmentDetailActivity.class);
            DeptmentListEntity entity = mAdapter.getItem(position);
            intent.putExtra("extra_department_id", entity.getId());
            intent.putExtra("extra_department_name", entity.getDepartmentName());
            startActivity(intent);
        }
    };


    /**
     * Renames a sub-department. The input is prefilled with the current name and capped at 8
     * characters. An empty trimmed name only shows a toast and keeps the dialog open.
     */
    private void showEditDialog(final DeptmentListEntity entity) {
        String title = getString(R.string.department_name_input_title);
        String hint = getString(R.string.department_name_input_hint_edit);
        String cancelText = getString(R.string.cm_cancel);
        String ensureText = getString(R.string.cm_ok);
        final CmEditDialogFragment editDialog = new CmEditDialogFragment.Builder()
                .setTitle(title).setContent(entity.getDepartmentName())
                .setHint(hint).setSecondaryText(cancelText)
                .setPrimaryText(ensureText).setMaxLength(8)
                .build();
        editDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {

            @Override
            public void onPrimaryClick() {
                String name = editDialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(getApplication(), R.string.department_name_input_title);
                    return;
                }

                DeptmentEditRequest request = new DeptmentEditRequest();
                request.setId(entity.getId());
                request.setDepartmentName(name);
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The server answers with a boolean result field; if it is missing,
                            // getBoolean throws and the catch reports failure. After a true or
                            // false result the child list reloads.
                            boolean isSuc = object.getBoolean("result");
                            ToastUtils.show(getApplication(), isSuc ? R.string.department_edit_success : R.string.department_edit_fail, Toast.LENGTH_SHORT);
                            refreshRequestChildDepartment(true);
                        } catch (Exception e) {
                            ToastUtils.show(getApplication(), R.string.department_edit_fail, Toast.LENGTH_SHORT);
                        } finally {
                            // finally dismisses the dialog after a success, a false result or a
                            // parse error alike.
                            editDialog.dismiss();
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                        // On a request error the server message is toasted and the dialog closes
                        // without a reload.
                        ToastUtils.show(getApplication(), errorMsg, Toast.LENGTH_SHORT);
                        editDialog.dismiss();
                    }
                });
            }
        });

        editDialog.show(getSupportFragmentManager(), "DepartmentEditDialog");
    }


    private ArrayList<String> mLeaderIds = new ArrayList<>();
    private ArrayList<String> mLeaderNames = new ArrayList<>();

    /**
     * Joins with commas and no spaces, so ["3", "7"] gives "3,7". The early return for an empty
     * list guarantees a trailing comma exists for deleteCharAt to remove.
     */
    private String convertString(ArrayList<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Sends the picked leaders as two comma-joined strings. Ids and names stay aligned because
     * onActivityResult fills both lists from the same entities in one loop. An empty list leaves
     * its field unset on the request.
     */
    private void editLeaders() {
        showLoading();
        EditLeaderRequest request = new EditLeaderRequest();
        request.setDepartmentId(mDepartmentId);
        if (!CollectionUtils.isEmpty(mLeaderIds)) {
            request.setLeaderIds(convertString(mLeaderIds));
        }
        if (!CollectionUtils.isEmpty(mLeaderNames)) {
            request.setLeaderNames(convertString(mLeaderNames));
        }
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean isSuc = object.getBoolean("result");
                    ToastUtils.show(getApplication(), isSuc ? R.string.department_set_success : R.string.department_set_fail, Toast.LENGTH_SHORT);
                    // Only on success are the leader tip and the member list reloaded; the member
                    // reload is silent.
                    if (isSuc) {
                        requestHasLeader();
                        refreshRequestMembers(false);
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), R.string.department_set_fail, Toast.LENGTH_SHORT);
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), errorMsg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold; a cancelled picker or another request code leaves the
        // leader lists untouched.
        if (resultCode == RESULT_OK && data != null && requestCode == RECODE_PICK_LEADER) {

            // Both lists are cleared once before the loop, so every picked member is kept as
            // leader.
            ArrayList<DeptmentMemberEntity> list = data.getParcelableArrayListExtra("extra_select_memebers");
            mLeaderNames.clear();
            mLeaderIds.clear();
            for (DeptmentMemberEntity entity : list) {
                mLeaderNames.add(entity.getRealName());
                mLeaderIds.add(String.valueOf(entity.getId()));
            }

            editLeaders();
        }
    }

    /**
     * Sorted member list last received from StructManage; requestMembers replaces it on every
     * load.
     */
    private List<DeptmentMemberEntity> serverSource;

    /**
     * 初始化成员
     */
    private void initStaffs() {
        // Order matters: dialogItem switches on the position of these three labels.
        addStaffList = new ArrayList<>();
        addStaffList.add(getString(R.string.input_add));
        addStaffList.add(getString(R.string.phone_add));
        addStaffList.add(getString(R.string.invite_colleagues_add));

        staffAdapter = new OfficeStaffsAdapter(this);
        staffAdapter.setOnFirstLetterListener(this);
        staffAdapter.setOnSearchResultListener(this);
        lvStaffs.setAdapter(staffAdapter);
        lvStaffs.setOnItemClickListener(staffsListener);
        // Touching a letter scrolls lvStaffs to that letter's position from countMap.
        letterView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        lvStaffs.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // headerView.getTop() is 0 or negative once the list scrolls, so its absolute
                // value is how far the header has moved up. With a height of 300 and the header
                // moved up 120, the margin becomes 180.
                setTopMargin(letterView, Math.abs(headerView.getTop()));
            }
        });
    }

    private void initScrollView() {
    }

    /**
     * Orders members by the pinyin of their real names using String.compareTo, which compares
     * character codes one by one.
     */
    Comparator<DeptmentMemberEntity> comparator = new Comparator<DeptmentMemberEntity>() {
        @Override
        public int compare(DeptmentMemberEntity lhs, DeptmentMemberEntity rhs) {
            return compareByPinyin(lhs, rhs);
        }

        public int compareByPinyin(DeptmentMemberEntity lhs, DeptmentMemberEntity rhs) {
            String strOne = PinyinUtils.getPinyin(lhs.getRealName());
            String strTwo = PinyinUtils.getPinyin(rhs.getRealName());
            int result = strOne.compareTo(strTwo);
            return (result == 0) ? strOne.compareTo(strTwo) : result;
        }
    };

    private AdapterView.OnItemClickListener staffsListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ToastUtils.show(DepartmentDetailActivity.this,"没做");
        }
    };

    /**
     * Stores the adapter's section data, which the letter index uses for scrolling.
     */
    @Override
    public void OnFirstLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }


    private class LetterChangeListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String index) {
            // A letter with no entry in countMap is ignored.
            if (countMap.get(index) != null) {
                scrollToPosition(countMap.get(index));
            }
        }
    }

    /**
     * A position past the first puts the header out of view, so value measuredHeight gives margin
     * 0 and the index moves to the top. Position 0 keeps following the header's current offset.
     */
    private void scrollToPosition(int position) {
        lvStaffs.smoothScrollToPosition(position);
        if (position > 0) {
            setTopMargin(letterView, measuredHeight);
        } else {
            setTopMargin(letterView, Math.abs(headerView.getTop()));
        }
    }


    /**
     * Places the view value pixels above the header's bottom edge: margin = measuredHeight -
     * value, clamped to 0..measuredHeight. With a height of 300, value 0 gives 300, value 500
     * gives 0, and value -50 gives 350, clamped to 300.
     */
    public void setTopMargin(View view, int value) {
        int margin = measuredHeight - value;
        if (margin >= measuredHeight) {
            margin = measuredHeight;
        }
        if (margin <= 0) {
            margin = 0;
        }

        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        // Only FrameLayout params are changed, with the view pinned to the top end corner; under
        // any other parent the call does nothing.
        if (mLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) mLayoutParams).topMargin = margin;
            ((FrameLayout.LayoutParams) mLayoutParams).gravity = Gravity.END | Gravity.TOP;
            view.setLayoutParams(mLayoutParams);
        }

    }


    /**
     * A sub-department was added, so the child list reloads after a sync.
     */
    @Subscribe
    public void onEvent(DepartmentAddEvent event) {
        if (event != null && event.isSuccess()) {
            refreshRequestChildDepartment(true);
        }
    }

    @Subscribe
    public void onEvent(StaffChangedEvent event) {
        if (event != null && event.isSuccess()) {

            refreshRequestMembers(true);
        }
    }

    /**
     * A deleted department closes this screen. A saved one gets its title refreshed from a new
     * detail request, which leaves mDetailEntity unchanged. Children then reload, and members too
     * when the event reports changed members.
     */
    @Subscribe
    public void onEvent(DepartmentSavedEvent event) {
        if (event != null && event.isSuccess()) {
            if (event.isDeleted()) {
                finish();
                if (mDetailEntity.getParentId() == event.getParentId()){
                    refreshRequestChildDepartmentAndMembers(false);
                }

            } else {
                DeptmentDetailRequest request = new DeptmentDetailRequest();
                request.setId(mDepartmentId);
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                        dismissLoading();
                        try {
                            DeptmentDetailEntity entity = JSON.parseObject(result, DeptmentDetailEntity.class);
                            if (entity != null) {
                                setCmTitle(entity.getDepartmentName());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                        dismissLoading();
                        ToastUtils.show(getApplication(), errorMsg);
                    }
                }, true);
                if (event.isMembersChanged()) {
                    refreshRequestChildDepartmentAndMembers(true);
                } else {
                    refreshRequestChildDepartment(true);
                }
            }
        }
    }


    @Subscribe
    public void onEvent(MemberChangedEvent event) {
        if (event != null && event.isSuccess()) {
            refreshRequestMembers(true);
        }
    }

    /**
     * Closes this screen when it is the deleted department, and reloads the children when the
     * deleted one had this department as its parent.
     */
    @Subscribe
    public void onEvent(DepartmentDeletedEvent event) {
        if (event != null) {
            if (event.isDeleted()) {
                if (event.getDepartmentId() == mDepartmentId){
                    finish();
                }
                if (event.getParentId() == mDepartmentId){
                    refreshRequestChildDepartment(true);
                }
            }
        }
    }


    /**
     * Unregistering before super.onDestroy stops events from reaching the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
