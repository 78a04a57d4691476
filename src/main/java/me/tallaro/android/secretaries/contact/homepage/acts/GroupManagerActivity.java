/*
 * Lets the user view, add, rename and delete contact groups on a title-bar screen. onTitleInited
 * builds a QuickAdapter whose rows are GroupItemOperateCompt views and fills it from the intent's
 * "extra_group_list". Each row routes its delete and rename callbacks to a confirmation or edit
 * dialog. Those dialogs send delete, update or add requests through MtopRequestSender. Each
 * success handler reads a boolean "result", shows a toast and posts a ContactRefreshEvent. When
 * the result is true, it calls requestGroups, which reloads the groups from the server and
 * replaces the adapter's contents.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.request.GetGroupListRequest;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.request.AddGroupRequest;
import me.tallaro.android.secretaries.contact.homepage.request.DeleteGroupRequest;
import me.tallaro.android.secretaries.contact.homepage.request.UpdateGroupRequest;
import me.tallaro.android.secretaries.contact.homepage.view.GroupItemOperateCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManagerActivity extends CmTitleBarActivity {

    @Bind(R.id.list_group)
    MyListView mListGroup;

    /**
     * Both the initial fill in onTitleInited and every later reload in requestGroups use this
     * adapter, which is created in onTitleInited before any request can run.
     */
    private QuickAdapter<AddressBookEntity> mAdapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.contact_title_group_manager);
        setCmTitleRightText(R.string.contact_group_finish);

        // convert casts holder.getView() to GroupItemOperateCompt, so the view held for this row
        // layout must be of that type.
        mAdapter = new QuickAdapter<AddressBookEntity>(this, R.layout.compt_group_item_operate) {
            @Override
            protected void convert(AdapterViewHolder holder, final AddressBookEntity group) {

                GroupItemOperateCompt compt = (GroupItemOperateCompt) holder.getView();

                // New listeners are set on every convert call, and each one captures the group
                // passed in that call, so a reused row reports the group it currently shows.
                compt.setData(group);
                compt.setOnDeteleListener(new GroupItemOperateCompt.OnDeleteListener() {
                    @Override
                    public void onDelete() {

                        showDeleteDialog(group.getGroupsName(),group.getId());
                    }
                });

                compt.setOnRenameListener(new GroupItemOperateCompt.OnRenameListener() {
                    @Override
                    public void onRename() {

                        showRenameDialog(group);
                    }
                });
            }
        };

        mListGroup.setAdapter(mAdapter);

        // The initial rows come only from the caller's intent; if the list is null or empty, the
        // adapter stays empty until a later requestGroups reload.
        ArrayList<AddressBookEntity> list = getIntent().getParcelableArrayListExtra("extra_group_list");
        if (!CollectionUtils.isEmpty(list))
            mAdapter.addAll(list);

    }

    /**
     * The group name fills the format argument of the title; only the id is passed on to
     * deleteGroup.
     */
    private void showDeleteDialog(String name, final long groupId) {

        String title = getString(R.string.contact_group_delete_title, name);
        String content = getString(R.string.contact_group_delete_content);
        String assistText = getString(R.string.contact_group_delete_no);
        String primaryText = getString(R.string.contact_group_delete_yes);

        final CmDialogFragment dialog = CmDialogFragment.getInstance(title, content, assistText, primaryText);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {

                dialog.dismiss();
                // Passing false means no loading indicator is shown during the delete; the dialog
                // is also handed over so the request callbacks can dismiss it.
                deleteGroup(dialog,false,groupId);

            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), "DeleteDialog");
    }

    /**
     * flag decides whether a loading indicator brackets the request: showLoading runs before
     * sending and dismissLoading runs in both success and error, so the two calls pair up.
     */
    private void deleteGroup(final CmDialogFragment dialog,final boolean flag, long groupId) {

        if(flag)
            showLoading();

        DeleteGroupRequest request = new DeleteGroupRequest();
        request.setId(groupId);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject requestObj, String response) {

                if(flag)
                    dismissLoading();

                dialog.dismiss();

                // The body must hold a boolean "result"; a missing key or malformed JSON throws
                // JSONException, which is caught, so then no toast, event or reload follows.
                try {
                    JSONObject json = new JSONObject(response);
                    boolean result = json.getBoolean("result");
                    ToastUtils.show(getApplicationContext(), result ? R.string.department_delete_success : R.string.department_delete_fail, Toast.LENGTH_SHORT);

                    // The event is posted on success and on failure, and it carries the boolean so
                    // subscribers can decide whether to refresh.
                    EventBus.getDefault().post(new ContactRefreshEvent(result));

                    if (result) {
                        // Passing false keeps the reload silent, with no loading indicator.
                        requestGroups(false);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject requestObj, String code, String message) throws Exception {

                if(flag)
                    dismissLoading();
                dialog.dismiss();
                // The server's message is toasted as given and the list is not reloaded.
                ToastUtils.show(getApplicationContext(), message);
            }
        });

    }

    private void showRenameDialog(final AddressBookEntity group) {

        final String title = getString(R.string.contact_group_rename);
        final String hint = getString(R.string.contact_create_group_tip2);
        String negativeText = getString(R.string.cm_cancel);
        String positiveText = getString(R.string.cm_ok);

        // The edit box starts with the group's current name and accepts at most 8 characters, the
        // same limit as in showAddDialog.
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle(title).setText(group.getGroupsName()).setHint(hint).setNegativeText(negativeText)
                .setPositiveText(positiveText).setMaxLength(8).build();

        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {

                // The text is trimmed first, so a name made only of spaces counts as empty: the
                // hint is toasted and no request is sent.
                String name = dialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                    return;
                }

                // Rename is the only path that passes true, so only it shows the loading indicator
                // while its request runs.
                updateGroup(dialog,true, group.getId(), name);
            }
        });

        dialog.show(getSupportFragmentManager(), "RenameDialog");
    }

    /**
     * The whole adapter content is replaced with the server's list instead of one row being
     * patched, so add, rename and delete all end in the same refresh.
     */
    private void requestGroups(final boolean flag) {

        if(flag)
            showLoading();

        MtopRequestSender.send(new GetGroupListRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject requestObj, String response) {

                if(flag)
                    dismissLoading();

                try {
                    JSONObject json = new JSONObject(response);
                    // The "result" value is itself a JSON array string, which fastjson then maps
                    // to AddressBookEntity objects.
                    String result = json.getString("result");

                    ArrayList<AddressBookEntity> list = (ArrayList<AddressBookEntity>) JSON.parseArray(result, AddressBookEntity.class);

                    ArrayList<AddressBookEntity> presult = new ArrayList<>();
                    for (AddressBookEntity item : list) {

                        // Only groups whose isDefaultGroup equals "NO_DEFAULT_GROUP" are kept, so
                        // a response with three groups, one of them the default, shows two rows.
                        // Because equals is called on the constant, a null value also drops the
                        // item.
                        if ("NO_DEFAULT_GROUP".equals(item.getIsDefaultGroup()))
                            presult.add(item);
                    }

                    // Clearing before adding removes the old rows, so reloading never duplicates
                    // entries.
                    mAdapter.clear();
                    mAdapter.addAll(presult);
                } catch (JSONException e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject requestObj, String code, String message) throws Exception {

                if(flag)
                    dismissLoading();
                ToastUtils.show(getApplicationContext(), message);
            }
        },true);
    }

    /**
     * This method sends the id together with the new name. Unlike addGroup, it dismisses the
     * dialog with no null check, so callers must pass a non-null dialog.
     */
    private void updateGroup(final CmEditDialogFragment dialog, final boolean flag, final long id, String name) {

        if(flag)
            showLoading();
        UpdateGroupRequest request = new UpdateGroupRequest();
        request.setId(id);
        request.setGroupsName(name);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject requestObj, String response) {

                if(flag)
                    dismissLoading();
                // The dialog is dismissed before the response is parsed, so it closes even if the
                // JSON later fails to parse.
                dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(response);
                    boolean result = json.getBoolean("result");

                    ToastUtils.show(getApplicationContext(), result ? R.string.department_edit_success : R.string.department_edit_fail, Toast.LENGTH_SHORT);

                    EventBus.getDefault().post(new ContactRefreshEvent(result));

                    if (result) {

                        requestGroups(false);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject requestObj, String code, String message) throws Exception {

                if(flag)
                    dismissLoading();
                dialog.dismiss();
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    /**
     * onTitleInited sets this text to the finish label. Each change has already been sent to the
     * server, so closing needs no extra step.
     */
    @Override
    public void onRightTextClick() {

        finish();
    }

    private void showAddDialog() {

        final String title = getString(R.string.contact_create_group);
        final String hint = getString(R.string.contact_create_group_tip);
        String negativeText = getString(R.string.cm_cancel);
        String positiveText = getString(R.string.cm_ok);

        // Unlike the rename dialog, no initial text is set, so the field starts empty, with the
        // maximum of 8 characters.
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle(title).setHint(hint).setNegativeText(negativeText)
                .setPositiveText(positiveText).setMaxLength(8).build();

        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {

                String name = dialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                    return;
                }

                addGroup(dialog,false,name);
            }
        });

        dialog.show(getSupportFragmentManager(), "AddDialog");
    }

    /**
     * Both callbacks null-check the dialog, so this method tolerates a null dialog; otherwise the
     * flow mirrors updateGroup, with the add success and fail strings.
     */
    private void addGroup(final CmEditDialogFragment dialog, final boolean flag, String name) {

        if(flag)
            showLoading();
        AddGroupRequest request = new AddGroupRequest();
        request.setGroupsName(name);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject requestObj, String response) {

                if(flag)
                    dismissLoading();
                if (dialog != null)
                    dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(response);
                    boolean result = json.getBoolean("result");

                    ToastUtils.show(getApplicationContext(), result ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);

                    EventBus.getDefault().post(new ContactRefreshEvent(result));

                    if (result) {

                        requestGroups(false);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject requestObj, String code, String message) throws Exception {

                if(flag)
                    dismissLoading();
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    /**
     * Only the add-group layout is bound to this method, so the switch has one case; any other id
     * falls through with no action.
     */
    @OnClick({R.id.layout_add_group})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layout_add_group:

                showAddDialog();
                break;
        }
    }
}
