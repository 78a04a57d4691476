/*
 * Lists the company's secret-disk folders, lets the user sort or filter them, and opens either a
 * folder's contents or its permission screen. The main list has a header holding a second list:
 * topAdapter fills that header and myAdapter fills the main list. requestDiscDetail loads
 * everything with the current order and file type, and initData replaces both adapters' contents.
 * After PowerManagerActivity, its SettingPowerEntity event patches one row in place and its
 * RESULT_OK triggers a full reload. The activity registers on EventBus in init and unregisters in
 * onDestroy.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.SecretDiskPop;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscVOLoadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.SettingPowerEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.DiscVOLoadRequest;
import me.tallaro.android.secretaries.work.secretdisk.view.SecretDiskCompt;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecretDiskActivity extends BaseActivity {
    /**
     * Id and name of the last folder opened through toDepartment, held statically so other classes
     * can read them; they stay set after this activity is destroyed.
     */
    public static long id = 0;
    public static String fileName = "";
    @Bind(R.id.lv_department)
    ListView lvDepartment;
    @Bind(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    /**
     * orderType and fileType hold the positions picked in the sort and filter pop-ups. Both are
     * reset to 0 in init and sent with every load.
     */
    private int orderType = 0;
    private int fileType = 0;
    /**
     * Set from the last loaded response and passed to each row as it binds.
     */
    private int isAdmin = 0;
    private SecretDiskPop sortPop;//排序
    private SecretDiskPop screenOutPop;//筛选
    private QuickAdapter<DiscsEntity> myAdapter;
    private QuickAdapter<DiscsEntity> topAdapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_secret_disk;
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        orderType = 0;
        fileType = 0;
        requestDiscDetail(true, orderType, fileType);
    }

    private void initView() {
        // Both adapters bind rows with the same SecretDiskCompt layout and differ only in
        // setDataTop versus setData. The row's button opens the permission screen, and a tap on
        // the row opens the folder.
        topAdapter = new QuickAdapter<DiscsEntity>(this, R.layout.compt_secret_disk) {
            @Override
            protected void convert(AdapterViewHolder holder, final DiscsEntity entity) {
                SecretDiskCompt secretDiskCompt = (SecretDiskCompt) holder.getView();
                secretDiskCompt.setDataTop(entity, isAdmin);
                secretDiskCompt.setmOnButtonClickListener(new SecretDiskCompt.OnButtonClickListener() {
                    @Override
                    public void click(View view) {
                        toPowerManager(entity);
                    }
                });
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDepartment(entity);
                    }
                });
            }
        };

        View view = getLayoutInflater().inflate(R.layout.head_secret_disk, null);
        // The header's nested MyListView shows topAdapter's rows above the main list's own rows.
        MyListView listview = (MyListView) view.findViewById(R.id.lv_top);
        listview.setAdapter(topAdapter);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        lvDepartment.addHeaderView(view);

        myAdapter = new QuickAdapter<DiscsEntity>(this, R.layout.compt_secret_disk) {
            @Override
            protected void convert(AdapterViewHolder holder, final DiscsEntity entity) {
                SecretDiskCompt secretDiskCompt = (SecretDiskCompt) holder.getView();
                secretDiskCompt.setData(entity, isAdmin);
                secretDiskCompt.setmOnButtonClickListener(new SecretDiskCompt.OnButtonClickListener() {
                    @Override
                    public void click(View view) {
                        toPowerManager(entity);
                    }
                });
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDepartment(entity);
                    }
                });
            }
        };
        lvDepartment.setAdapter(myAdapter);

    }

    private void toDepartment(DiscsEntity entity) {
        // The static fields are filled before the start so the folder screen can read them
        // alongside the extras.
        id = entity.getId();
        fileName = entity.getFileName();
        startActivity(new Intent(this, DepartmentFileActivity.class).putExtra("parent_id", entity.getId()).putExtra("file_area", entity.getFileArea()).putExtra("file_name", entity.getFileName()));
    }

    private void toPowerManager(DiscsEntity entity) {
        // Started for a result with POWER_CHAGE, so onActivityResult reloads the list when
        // PowerManagerActivity returns RESULT_OK, which both of its back paths set.
        startActivityForResult(new Intent(this, PowerManagerActivity.class).putExtra("parent_id", entity.getId()).putExtra("file_read_type", entity.getFileReadType()).putExtra("file_area", entity.getFileArea()), DiskConstant.RequestCode.POWER_CHAGE);
    }

    private void initData(DiscVOLoadEntity discVOLoadEntity) {
        if (discVOLoadEntity != null) {
            // Both adapters are cleared and refilled only for a non-null response; a null parse
            // result keeps the previous rows.
            myAdapter.clear();
            topAdapter.clear();

            // isAdmin is updated before the rows are added, so rows bound from the new data get
            // the new role.
            isAdmin = discVOLoadEntity.isAdminRole();
            myAdapter.addAll(discVOLoadEntity.getDiscs());
            // The header list shows getDiscComon's entries first, then getDiscsMe's entries
            // appended after them.
            topAdapter.addAll(discVOLoadEntity.getDiscComon());
            topAdapter.addAll(discVOLoadEntity.getDiscsMe());
        }

    }

    @OnClick({R.id.img_back, R.id.tv_select, R.id.tv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_select:
                showScreenOutPop();
                break;
            case R.id.tv_sort:
                showSortPop();

                break;
        }
    }

    private void requestDiscDetail(final boolean showLoading, int order, int fileType) {
        if (showLoading) {
            showLoading();
        }
        DiscVOLoadRequest request = new DiscVOLoadRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setOrder(order);
        request.setFileType(fileType);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr) {
                if (showLoading) {
                    dismissLoading();
                }
                DiscVOLoadEntity discVOLoadEntity;

                try {
                    // A parse or fill failure is swallowed; loading is already dismissed and the
                    // lists may be left as they were or part-filled.
                    discVOLoadEntity = JSON.parseObject(jsonStr, DiscVOLoadEntity.class);
                    initData(discVOLoadEntity);
                } catch (Exception E) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr, String errorMsg) throws Exception {
                if (showLoading) {
                    dismissLoading();
                }
                // On error only the message is shown, and both lists keep their current rows.
                ToastUtils.showToast(getApplication(), errorMsg);

            }
        }, true);

    }

    private void showSortPop() {
        // The pop-up is built once on first use and then reused.
        if (sortPop == null) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.name_sort));
            list.add(getString(R.string.time_sort));
            sortPop = new SecretDiskPop(this, list);
            sortPop.setmOnItemClickLinstener(new SecretDiskPop.OnItemClickLinstener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position is sent as the order value. Example: tapping the second
                    // entry, the time sort, sets orderType 1 and reloads while keeping the current
                    // fileType.
                    orderType = position;
                    sortPop.dismiss();
                    requestDiscDetail(true, orderType, fileType);
                }
            });
        }
        sortPop.showPopupWindow(rlTitle);
    }

    private void showScreenOutPop() {
        if (screenOutPop == null) {
            List<String> list = new ArrayList<>();
            // Filter entries come from the screen_out_list array. The tapped index is sent as
            // fileType without any change, so reordering the array changes the value sent for each
            // entry.
            String[] arrString = getResources().getStringArray(R.array.screen_out_list);
            for (int i = 0; i < arrString.length; i++) {
                list.add(arrString[i]);
            }
            screenOutPop = new SecretDiskPop(this, list);
            screenOutPop.setmOnItemClickLinstener(new SecretDiskPop.OnItemClickLinstener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    fileType = position;
                    screenOutPop.dismiss();
                    requestDiscDetail(true, orderType, fileType);
                }
            });
        }
        // Both pop-ups are anchored to the title bar layout bound as rlTitle.
        screenOutPop.showPopupWindow(rlTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the POWER_CHAGE code reloads. Cancelled results and other request
        // codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DiskConstant.RequestCode.POWER_CHAGE:
                    requestDiscDetail(true, orderType, fileType);
                    break;
            }
        }
    }

    @Subscribe
    public void onChageEvent(SettingPowerEntity event) {

        List<DiscsEntity> topList = topAdapter.getList();
        for (int i = 0; i < topList.size(); i++) {
            if (event.getId() == topList.get(i).getId()) {
                topAdapter.getList().get(i).setFileReadType(event.getFileReadType());
                topAdapter.notifyDataSetChanged();
                return;
            }
        }
        List<DiscsEntity> myList = myAdapter.getList();
        for (int i = 0; i < myList.size(); i++) {
            if (event.getId() == myList.get(i).getId()) {
                myAdapter.getList().get(i).setFileReadType(event.getFileReadType());
                myAdapter.notifyDataSetChanged();
                return;
            }
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init. Without it EventBus would keep a reference to the
        // destroyed activity and would still deliver events to it.
        EventBus.getDefault().unregister(this);

    }
}
