/*
 * Shows the user's groups in two lists, joined and owned, both filled from one CrowdListRequest.
 * initData sends the request and parses the JSON reply into CrowdListDTO. setViews then refills
 * both adapters and keeps the raw lists, so item clicks can open the group's tribe through
 * ImHelper. Reloads happen on start, on login, on GroupChangedEvent, on CrowdUpdateEvent when
 * isUpdate is true, and on a matching activity result; only start, login and activity result show
 * a loading dialog. onTitleInited registers with EventBus and the login listener, and onDestroy
 * removes both.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.group.event.CrowdMembershipEvent;
import me.tallaro.android.secretaries.contact.group.event.CrowdUpdateEvent;
import me.tallaro.android.secretaries.contact.group.event.GroupChangedEvent;
import me.tallaro.android.secretaries.contact.group.data.CrowdListDTO;
import me.tallaro.android.secretaries.contact.group.data.CrowdListEntity;
import me.tallaro.android.secretaries.contact.group.request.CrowdListRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemGroupLvCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的讨论组(群组群讨论组)
 */
public class MySecretGroupActivity extends CmTitleBarActivity implements SecretariesApp.OnLoginListener {

    @Bind(R.id.ll_create_group)
    AutoLinearLayout createGroup;

    @Bind(R.id.ll_add_group)
    AutoLinearLayout addGroup;

    @Bind(R.id.iv_create_group_avatar)
    ImageView createGroupAvatar;

    @Bind(R.id.iv_add_group_avatar)
    ImageView addGroupAvatar;

    @Bind(R.id.lv_add_group)
    MyListView addListView;

    @Bind(R.id.lv_create_group)
    MyListView createListView;
    @Bind(R.id.tv_empty_add_group)
    FontTextView mTvEmptyAddGroup;
    @Bind(R.id.tv_empty_create_group)
    FontTextView mTvEmptyCreateGroup;


    private QuickAdapter<CrowdListEntity> addAdapter;

    private QuickAdapter<CrowdListEntity> createAdapter;

    /**
     * Read from the "isJoin" extra, false when absent; when true, setViews never posts
     * CrowdMembershipEvent.
     */
    private boolean isJoin;
    /**
     * Kept after each successful load so a clicked row position maps back to its entity; replaced
     * on every reload.
     */
    private List<CrowdListEntity> joinList;
    private List<CrowdListEntity> ownerList;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_my_secret_group;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.my_secret_group);

        isJoin = getIntent().getBooleanExtra("isJoin", false);
        initView();
        // Registered before the first request, so a GroupChangedEvent posted while that request is
        // in flight still causes a reload.
        EventBus.getDefault().register(this);

        initData(true);
        // With this listener set, onLogin reloads both lists with a loading dialog.
        SecretariesApp.getInstance().addOnLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event or login reaches an activity being torn
        // down.
        EventBus.getDefault().unregister(this);
        SecretariesApp.getInstance().removeOnLoginListener(this);
        super.onDestroy();
    }

    private void initView() {

        addAdapter = new QuickAdapter<CrowdListEntity>(this, R.layout.compt_my_secret_group_item) {
            @Override
            protected void convert(AdapterViewHolder helper, CrowdListEntity item) {
                // The view returned by helper.getView() must be an ItemGroupLvCompt, or the cast
                // throws ClassCastException; both lists share this row layout.
                ItemGroupLvCompt itemGroupLvCompt = (ItemGroupLvCompt) helper.getView();
                itemGroupLvCompt.setData(item);
            }
        };
        addListView.setAdapter(addAdapter);
        addListView.setOnItemClickListener(new AddGroupOnItemClick());

        createAdapter = new QuickAdapter<CrowdListEntity>(this, R.layout.compt_my_secret_group_item) {
            @Override
            protected void convert(AdapterViewHolder helper, CrowdListEntity item) {
                ItemGroupLvCompt itemGroupLvCompt = (ItemGroupLvCompt) helper.getView();
                itemGroupLvCompt.setData(item);
            }
        };
        createListView.setAdapter(createAdapter);
        createListView.setOnItemClickListener(new CreateGroupOnItemClick());
        // The ListView swaps in the given text view whenever its adapter holds no items, which
        // shows the empty message for each list.
        addListView.setEmptyView(mTvEmptyAddGroup);
        createListView.setEmptyView(mTvEmptyCreateGroup);
    }


    /**
     * 初始化数据
     */
    private void initData(final boolean showProgress) {
        // The same flag guards dismissLoading in both callbacks, so a dialog is dismissed only
        // when this call showed one.
        if (showProgress)
            showLoading();
        CrowdListRequest crowdListRequest = new CrowdListRequest();
        MtopRequestSender.send(crowdListRequest, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject connector, String data) {
                if (showProgress)
                    dismissLoading();
                // If parsing fails, an error toast is shown and the lists may not be refreshed.
                try {
                    CrowdListDTO crowdListDTO = JSON.parseObject(data,
                            CrowdListDTO.class);
                    setViews(crowdListDTO);
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), "数据加载失败");
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject connector, String data,
                    String msg) throws Exception {
                if (showProgress)
                    dismissLoading();
                // A failed request leaves both lists showing their previous data and shows the
                // server message.
                ToastUtils.show(getApplication(), msg);

            }
        });
    }

    /**
     * 重新刷新列表界面
     */
    @Subscribe
    public void onSuscribe(GroupChangedEvent event) {
        // Reloads without a loading dialog.
        initData(false);
    }



    @Subscribe
    public void onEvent(CrowdUpdateEvent event){
        // Events with isUpdate false are ignored.
        if (event.isUpdate()){
            initData(false);
        }

    }

    /**
     * 显示手机上需要显示的内容
     */
    private void setViews(CrowdListDTO data) {
        // A null DTO leaves both lists and adapters as they were.
        if (data != null) {
            joinList = data.getJoinList();
            ownerList = data.getOwnnerList();
            // clear before addAll replaces the rows instead of appending to them.
            addAdapter.clear();
            addAdapter.addAll(joinList);

            createAdapter.clear();
            createAdapter.addAll(ownerList);

            // Example: joinList empty, ownerList with two groups, isJoin false: an event with true
            // is posted. If both lists are empty, nothing is posted.
            if (!CollectionUtils.isEmpty(joinList) || !CollectionUtils.isEmpty(ownerList)) {
                if (!isJoin)
                    EventBus.getDefault().post(new CrowdMembershipEvent(true));
            }


        }
    }

    @Override
    public void onLogin() {
        initData(true);
    }

    /**
     * Logout leaves the lists showing their last data.
     */
    @Override
    public void onLogout() {

    }

    @OnClick({R.id.ll_create_group, R.id.ll_add_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_create_group:
                // 点击创建组织
                startActivity(new Intent(this, CreateGroupActivity.class));
                break;
            case R.id.ll_add_group:
                // 加入组织/群
                Intent intent = new Intent(this, H5Activity.class);
                // H5Activity receives the join-group page address, the title and two display flags
                // under these keys.
                intent.putExtra("web_url", H5UrlConst.CONTACT_JOIN_GROUP);
                intent.putExtra("title", "加入组织");
                intent.putExtra("variable_force_title", true);
                intent.putExtra("variable_has_title_bar", false);
                startActivity(intent);
                break;
        }
    }

    private class AddGroupOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes joinList directly; no header views are added to this list,
            // so positions and list indexes line up.
            CrowdListEntity entity = joinList.get(position);
            if (null != entity) {
                long tribeId = entity.getTribeId();
                ImHelper.openTribe(MySecretGroupActivity.this, String.valueOf(tribeId));
            }
        }
    }

    private class CreateGroupOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrowdListEntity entity = ownerList.get(position);
            if (null != entity) {
                long tribeId = entity.getTribeId();
                // An owned group whose tribeId is -1 gets a toast instead of being opened; the
                // joined list has no such check.
                if (tribeId == -1) {
                    ToastUtils.show(MySecretGroupActivity.this, "无效的群");
                    return;
                }
                ImHelper.openTribe(MySecretGroupActivity.this, String.valueOf(tribeId));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when both the request code and the result code match.
        if (requestCode == Tppe.AddressType.REQUEST_GROUP_DETAIL_AREA && resultCode == Tppe.AddressType.RESULT_GROUP_DETAIL) {
            initData(true);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
