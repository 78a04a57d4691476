/*
 * Lets the user view and edit the company's index weights. On start, one request fetches the
 * company's quotas. setViews splits the result into three fixed rows (leadership, affinity,
 * implement), shown by OneAdapter in llView, and a variable list of rank quotas, shown by mAdapter
 * in lvIndexSetting. Each row reports edits through a click or a text change, and each edit is
 * sent at once as its own update request: fixed rows pick the request type by position, and rank
 * quota rows use the entity id. The button opens a dialog whose confirm creates a new rank quota
 * and then reloads both lists.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.AddTaskIndexDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.quota.entity.IndexEntity;
import me.tallaro.android.secretaries.work.quota.entity.RankQuotasDTO;
import me.tallaro.android.secretaries.work.quota.entity.RankQuotasEntity;
import me.tallaro.android.secretaries.work.quota.request.RankQuotaServiceRequest;
import me.tallaro.android.secretaries.work.quota.request.RankQuotasRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateAffinitypRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateImplementRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateLeadershipRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateRankQuotaRequest;
import me.tallaro.android.secretaries.work.quota.view.ItemIndexSettingLvCompt;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexSettingActivity extends CmTitleBarActivity implements AddTaskIndexDialog.DialogOKButtonClickListener {

    @Bind(R.id.lv_index_setting)
    MyListView lvIndexSetting;
    @Bind(R.id.ll_add_view)
    MyListView llView;
    /**
     * Adapter for the variable rank quota rows. Its items are replaced as a whole each time
     * setViews runs.
     */
    private QuickAdapter<RankQuotasEntity> mAdapter;
    /**
     * Created on the first button tap and reused afterwards, so its hint, weight flag and listener
     * are set only once.
     */
    private AddTaskIndexDialog dialog;
    /**
     * Adapter for the three fixed rows built in setViews. Each item's position selects the update
     * request in initRequest.
     */
    private QuickAdapter<IndexEntity> OneAdapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_index_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.index_setting);
        initView();
    }

    private void initView() {
         // Both adapters use the same row layout cast to ItemIndexSettingLvCompt. They differ in
         // how the row is filled and which request an edit sends.
         OneAdapter = new QuickAdapter<IndexEntity>(this, R.layout.compt_index_setting) {
            @Override
            protected void convert(AdapterViewHolder holder, final IndexEntity item) {
                ItemIndexSettingLvCompt compt = (ItemIndexSettingLvCompt) holder.getView();
                compt.setIndexData(item);
                // The listeners capture the item being bound, so the request uses that item's
                // position. The type argument is not used, and only num is sent.
                compt.setClickListener(new ItemIndexSettingLvCompt.ClickListener() {
                    @Override
                    public void clickChange(int type, int num) {
                        initRequest(item.getPosition(), num);
                    }
                });
                // A text edit sends the same request as a click, so each change to the number
                // makes its own network call.
                compt.setTextChangedListener(new ItemIndexSettingLvCompt.TextChangedListener() {
                    @Override
                    public void textChanged(int value) {
                        initRequest(item.getPosition(), value);
                    }
                });
            }
        };
        llView.setAdapter(OneAdapter);

        mAdapter= new QuickAdapter<RankQuotasEntity>(this, R.layout.compt_index_setting) {
            @Override
            protected void convert(AdapterViewHolder holder, final RankQuotasEntity item) {
                ItemIndexSettingLvCompt compt = (ItemIndexSettingLvCompt) holder.getView();
                // setData fills the row from a rank quota, while the fixed rows use setIndexData.
                compt.setData(item);
                compt.setClickListener(new ItemIndexSettingLvCompt.ClickListener() {
                    @Override
                    public void clickChange(int type, int num) {
                        // Rank quota rows are updated by their own id, not by position or company
                        // id.
                        UpdateRankQuotaRequest request = new UpdateRankQuotaRequest();
                        request.setId(item.getId());
                        request.setNum(num);
                        updateRankQuota(request);
                    }
                });
                compt.setTextChangedListener(new ItemIndexSettingLvCompt.TextChangedListener() {
                    @Override
                    public void textChanged(int value) {
                        UpdateRankQuotaRequest request = new UpdateRankQuotaRequest();
                        request.setId(item.getId());
                        request.setNum(value);
                        updateRankQuota(request);
                    }
                });
            }
        };
        lvIndexSetting.setAdapter(mAdapter);
        // Loading starts only after both adapters are attached, because setViews fills them
        // directly.
        initData();
    }


    /**
     * Maps a fixed row's position to its request type: 0 leadership, 1 affinity, 2 implement, each
     * keyed by the company id. For example, typing 5 into the affinity row (position 1 from
     * setViews) sends UpdateAffinitypRequest with the company id and num 5. Any other position
     * sends nothing.
     */
    private void initRequest(int position, int num) {
        switch (position) {
            case 0:
                UpdateLeadershipRequest leadershipRequest = new UpdateLeadershipRequest();
                leadershipRequest.setId(SecretariesApp.getInstance().getCompanyId());
                leadershipRequest.setNum(num);
                updateRankQuota(leadershipRequest);
                break;
            case 1:
                UpdateAffinitypRequest affinityRequest = new UpdateAffinitypRequest();
                affinityRequest.setId(SecretariesApp.getInstance().getCompanyId());
                affinityRequest.setNum(num);
                updateRankQuota(affinityRequest);
                break;
            case 2:
                UpdateImplementRequest implementRequest = new UpdateImplementRequest();
                implementRequest.setId(SecretariesApp.getInstance().getCompanyId());
                implementRequest.setNum(num);
                updateRankQuota(implementRequest);
                break;
        }
    }

    /**
     * Fetches all quotas for the current company. The loading indicator is dismissed first on both
     * success and error.
     */
    private void initData() {
        showLoading();
        RankQuotasRequest request = new RankQuotasRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String retId) {
                dismissLoading();
                try {
                    // The JSON body arrives in retId. An error while parsing it or filling the
                    // views lands in the catch and is shown as a toast with the exception text.
                    RankQuotasDTO dto = JSON.parseObject(retId,
                            RankQuotasDTO.class);
                    setViews(dto);
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), e.toString());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestObject, String code,
                              String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(),msg);
            }
        });
    }


    /**
     * Sends any single update request and reports only errors. Nothing is reloaded on success, so
     * the screen keeps the value the user entered. A null request returns before the loading
     * indicator is shown.
     */
    private void updateRankQuota(IMTOPDataObject request) {
        if (request == null) {
            return;
        }
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String retId) {
                dismissLoading();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestObject, String code,
                              String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), msg);
            }
        });
    }

    /**
     * A null DTO leaves both lists unchanged. Otherwise the fixed rows are rebuilt with positions
     * 0, 1 and 2, which initRequest relies on, so changing this order means changing initRequest
     * too.
     */
    private void setViews(RankQuotasDTO dto) {
        if (dto != null) {
            List<IndexEntity> list = new ArrayList<>();
            IndexEntity entity =new IndexEntity();
            entity.setTitle(getString(R.string.leadership));
            entity.setNum(dto.getLeadership());
            entity.setPosition(0);
            list.add(entity);

            IndexEntity entity1 = new IndexEntity();
            entity1.setTitle(getString(R.string.affinity));
            entity1.setNum(dto.getAffinity());
            entity1.setPosition(1);
            list.add(entity1);

            IndexEntity entity2 = new IndexEntity();
            entity2.setTitle(getString(R.string.executive_power));
            entity2.setNum(dto.getImplement());
            entity2.setPosition(2);
            list.add(entity2);

            // Clearing before adding replaces the items rather than appending, so the reload after
            // a new quota does not duplicate rows.
            OneAdapter.clear();
            OneAdapter.addAll(list);

            mAdapter.clear();
            mAdapter.addAll(dto.getRankQuotas());
        }
    }

    @OnClick(R.id.btn_task_index)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_task_index:
                // The dialog is configured only once, and later taps just show it again.
                if (dialog == null) {
                    dialog = new AddTaskIndexDialog();
                    dialog.setIndexUnitHint(getString(R.string.input_index_weight));
                    dialog.setEditWeihtCondition(true);
                    dialog.setOnOKButtonClickListener(this);
                }
                dialog.show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Called by the dialog's OK button. The name is sent as entered, and the weight is parsed into
     * num only when it is non-empty, so an empty weight leaves num unset.
     */
    @Override
    public void onConfirm(String name, String weight) {
        RankQuotaServiceRequest request = new RankQuotaServiceRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setQuotaName(name);
        if (!TextUtils.isEmpty(weight)) {
            request.setNum(Integer.parseInt(weight));
        }
        newRankQuota(request);
    }

    /**
     * Creates a rank quota. On a successful response the quotas are reloaded through initData
     * whether the response's boolean result is true or false, and the toast then reports success
     * or failure from that field.
     */
    private void newRankQuota(IMTOPDataObject request) {
        if (request == null) {
            return;
        }
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String retId) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(retId);
                    boolean result = obj.getBoolean("result");
                    initData();
                    ToastUtils.show(getApplication(), result ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestObject, String code,
                              String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), msg);
            }
        });
    }
}
