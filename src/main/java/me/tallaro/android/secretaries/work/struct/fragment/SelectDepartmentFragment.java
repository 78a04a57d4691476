/*
 * Shows one level of a department tree as a list inside SelectDepartmentActivity and lets the user
 * pick a department or go one level deeper. init reads a level and a parent id from the arguments,
 * then loads the root departments through StructManageImpl for level 1 or the parent's children
 * for deeper levels; each row's next arrow pushes a new instance of this fragment one level down.
 * Tapping a row returns that department as the activity result, and the new-department button
 * opens a dialog that sends a DeptmentAddRequest and reloads the current list. mLevel and
 * mParentId, set once in init, decide both what is loaded and where a new department is created.
 */
package me.tallaro.android.secretaries.work.struct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.act.SelectDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class SelectDepartmentFragment extends BaseFragment {
    /**
     * Intent extra key that carries the picked DeptmentListEntity back in the result.
     */
    public static final String EXTRA_SELECTED_DEPARTMENT = "extra_selected_department";
    /**
     * Argument keys read in init and written by nextDepartment.
     */
    public static final String EXTRA_LEVEL = "extra_level";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";

    @Bind(R.id.lv_department)
    MyListView lvDepartment;

    private QuickAdapter<DeptmentListEntity> adapter;

    /**
     * Defaults: level 1 is the root list, and -1 means no parent id; both stay in place when there
     * are no arguments.
     */
    private int mLevel = 1;
    private long mParentId = -1;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mLevel = args.getInt(EXTRA_LEVEL, 1);
            mParentId = args.getLong(EXTRA_PARENT_ID, -1);
        }

        initView();
        // Data loads in only two cases: level 1, or a level above 1 with a real parent id. Level 3
        // with parent 12 loads the children of 12; level 2 with parent -1, or any level below 1,
        // leaves the list empty.
        if (mLevel == 1) {
            requestRootList();
        } else if (mLevel > 1 && mParentId != -1) {
            requestChildDepartment(mParentId);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_select_department;
    }

    private void initView() {
        // Each row shows the name, hides the number view and starts with the empty selection icon;
        // the filled icon is set only when a row is tapped.
        adapter = new QuickAdapter<DeptmentListEntity>(getActivity(), R.layout.item_department_lv) {
            @Override
            protected void convert(AdapterViewHolder helper, final DeptmentListEntity item) {
                helper.setText(R.id.tv_department_name, item.getDepartmentName());
                helper.getView(R.id.tv_department_number).setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_depart_null);
                // The arrow has its own click listener, so tapping it drills down rather than
                // running the row's item click, which would finish the activity.
                helper.getView(R.id.img_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's own level and id; a row at level 2 with id 37 opens a
                        // fragment with level 3 and parent 37.
                        nextDepartment(item.getLevel(), item.getId());
                    }
                });

            }
        };
        lvDepartment.setAdapter(adapter);
        lvDepartment.setOnItemClickListener(departmentListener);
    }

    private void requestRootList() {
        showLoading();
        StructManageImpl.getInstance().getRootList(new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> dataList) {
                dismissLoading();
                // getDepartmentId can only be read from a SelectDepartmentActivity host; in any
                // other host, or when the list is empty, the data is shown unfiltered.
                if (getActivityCallback() instanceof SelectDepartmentActivity && !CollectionUtils.isEmpty(dataList)) {
                    long selectId = ((SelectDepartmentActivity) getActivityCallback()).getDepartmentId();
                    // Drops at most one entry, the one whose id equals the activity's department
                    // id, so that department does not appear in this list.
                    for (DeptmentListEntity entity : dataList) {
                        if (entity.getId() == selectId) {
                            // Removing inside a for-each works only because the loop breaks at
                            // once; going on iterating after remove would typically throw
                            // ConcurrentModificationException.
                            dataList.remove(entity);
                            break;
                        }
                    }
                }
                // Clearing before adding replaces the old rows, so a reload after a create does
                // not duplicate them.
                adapter.clear();
                adapter.addAll(dataList);
            }

            @Override
            public void fail(Throwable ex) {
                dismissLoading();
                // On failure the spinner is hidden and the exception message shown; the list keeps
                // its previous contents.
                ToastUtils.show(getActivity(), ex.getMessage());
            }
        });
    }

    private void requestChildDepartment(long departmentId) {
        showLoading();
        // Same flow as requestRootList but for the children of departmentId, plus a toast when the
        // final list is empty, which also covers the case where the only child was the one
        // filtered out.
        StructManageImpl.getInstance().getDepartmentList(departmentId, new DataCallback<DeptmentListEntity>() { // 查询子部门列表
            @Override
            public void success(List<DeptmentListEntity> dataList) {
                dismissLoading();
                if (getActivityCallback() instanceof SelectDepartmentActivity && !CollectionUtils.isEmpty(dataList)) {
                    long selectId = ((SelectDepartmentActivity) getActivityCallback()).getDepartmentId();
                    for (DeptmentListEntity entity : dataList) {
                        if (entity.getId() == selectId) {
                            dataList.remove(entity);
                            break;
                        }
                    }
                }
                try {
                    adapter.clear();
                    adapter.addAll(dataList);
                    if (CollectionUtils.isEmpty(dataList)) {
                        ToastUtils.show(getActivity(), R.string.department_list_empty);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(Throwable ex) {
                dismissLoading();
                ToastUtils.show(getActivity(), ex.getMessage());
            }
        });
    }

    /**
     * 进入下级部门
     */
    private void nextDepartment(int parentLevel, long parentId) {
        // The child fragment gets only a level and a parent id; it loads its own list in its init.
        SelectDepartmentFragment selectDepartmentFragment = new SelectDepartmentFragment();
        Bundle arg = new Bundle();
        arg.putInt(EXTRA_LEVEL, parentLevel + 1);
        arg.putLong(EXTRA_PARENT_ID, parentId);
        selectDepartmentFragment.setArguments(arg);
        Object actCallback = getActivityCallback();
        // Outside SelectDepartmentActivity the new fragment is built but never shown.
        if (actCallback instanceof SelectDepartmentActivity) {
            ((SelectDepartmentActivity) actCallback).addFragment(selectDepartmentFragment);
        }
    }

    /**
     * 新建部门
     */
    private void showCreateDialog() {
        final String title = getString(R.string.department_name_input_title);
        String hint = getString(R.string.department_name_input_hint_new);
        final String leftText = getString(R.string.cm_cancel);
        final String rightText = getString(R.string.cm_ok);
        // Built from string resources with a cancel and an OK button; only the OK (primary) click
        // is handled here.
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle(title)
                .setHint(hint).setNegativeText(leftText).setPositiveText(rightText).setTipVisibility(8).build();
        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String input = dialog.getContent().getText().toString().trim();
                // Empty or whitespace-only input keeps the dialog open and shows the title text as
                // a prompt.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(getActivity(), title, Toast.LENGTH_SHORT);
                } else {
                    DeptmentAddRequest addRequest = new DeptmentAddRequest();
                    addRequest.setDepartmentName(input);
                    addRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
                    // The new department takes this page's level and, when the page has a parent,
                    // its parent id; on the root page no parent id is set.
                    addRequest.setLevel(mLevel);
                    if (mParentId != -1) {
                        addRequest.setParentId(mParentId);
                    }
                    MtopRequestSender.send(addRequest, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject o, String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Expects a JSON object with a boolean "result"; a body that is
                                // not JSON or lacks the key throws and lands in the catch branch.
                                boolean created = jsonObject.getBoolean("result");
                                ToastUtils.show(getActivity(),
                                        created ? R.string.department_create_success : R.string.department_create_fail,
                                        Toast.LENGTH_SHORT);
                                // Reloads this page's list regardless of the "result" flag.
                                if (mLevel == 1) {
                                    requestRootList();
                                } else if (mLevel > 1 && mParentId != -1) {
                                    requestChildDepartment(mParentId);
                                }
                            } catch (Exception e) {
                                // A parse failure reports the create as failed and skips the
                                // reload.
                                ToastUtils.show(getActivity(), R.string.department_create_fail, Toast.LENGTH_SHORT);
                            } finally {
                                // Dismissing in finally closes the dialog whether parsing worked
                                // or not.
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject o, String code, String info) throws Exception {
                            // Server errors show the returned message and close the dialog without
                            // reloading.
                            ToastUtils.show(getActivity(), info, Toast.LENGTH_SHORT);
                            dialog.dismiss();
                        }
                    });


                }

            }
        });
        // The tag lets the fragment manager find this dialog again.
        dialog.show(getFragmentManager(), "DepartmentCreateDialog");

    }

    @OnClick({R.id.btn_new_build_department})
    public void onClick(View view) {
        // The bound button id is the only case handled; any other view is ignored.
        switch (view.getId()) {
            case R.id.btn_new_build_department:
                showCreateDialog();
                break;
        }
    }

    private AdapterView.OnItemClickListener departmentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final DeptmentListEntity entity = adapter.getItem(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
            // Switches the tapped row's icon to the selected state just before the activity
            // closes.
            imageView.setImageResource(R.mipmap.ic_select_depart_full);
            Intent intent = new Intent();
            // putExtra with an object compiles only if DeptmentListEntity is Serializable or
            // Parcelable; the caller reads it back under EXTRA_SELECTED_DEPARTMENT.
            intent.putExtra(EXTRA_SELECTED_DEPARTMENT, entity);
            // Setting RESULT_OK and finishing means a pick at any depth ends the whole selection.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };
}
