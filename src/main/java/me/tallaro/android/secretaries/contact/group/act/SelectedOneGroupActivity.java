/*
 * Lets the user pick one group from a list fetched from the server and hands the pick back to the
 * caller. initView sets up the adapter and registers the activity as the item click listener.
 * initData sends the request, and its success callback stores the parsed list in the dto field and
 * fills the adapter through setViews. onItemClick reads dto by the tapped position, so dto and the
 * adapter's contents must be the same list in the same order. It returns the tapped entity under
 * ONE_GROUP_INFO with RESULT_OK and then finishes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdListEntity;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdListRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemGroupLvCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 选择单个群组
 */
public class SelectedOneGroupActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_selected_group)
    ListView listView;

    private QuickAdapter<CreateCrowdListEntity> mAdapter;
    /**
     * Last parsed group list; stays null until a response parses. onItemClick indexes into it with
     * adapter positions.
     */
    List<CreateCrowdListEntity> dto;

    /**
     * Extra key for the chosen entity on the result intent. putExtra only accepts the entity
     * because it is Serializable or Parcelable.
     */
    public static final String ONE_GROUP_INFO = "one_group_info";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_selected_one_group;
    }

    @Override
    protected void onTitleInited(Bundle currentInstanceState) {
        setCmTitle(R.string.selected_one_group);
        initView();
        initData();
    }


    private void initView() {

        mAdapter = new QuickAdapter<CreateCrowdListEntity>(this, R.layout.compt_my_secret_group_item) {
            @Override
            protected void convert(AdapterViewHolder viewHolder, CreateCrowdListEntity entity) {
                ItemGroupLvCompt compt = (ItemGroupLvCompt) viewHolder.getView();
                compt.setSelectedData(entity);
            }
        };
        listView.setAdapter(mAdapter);
        // This activity handles row taps itself through onItemClick.
        listView.setOnItemClickListener(this);
    }

    private void initData() {

        dismissLoading();
        CreateCrowdListRequest request = new CreateCrowdListRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String response) {
                dismissLoading();
                try {

                    JSONObject mainObj = new JSONObject(response);
                    String statusStr = mainObj.getString("result");

                    // The field is assigned before setViews fills the adapter from the same list,
                    // which keeps click positions and rows in step.
                    dto = JSON.parseArray(statusStr, CreateCrowdListEntity.class);
                    setViews(dto);

                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsq) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), errorMsq);
            }
        });


    }

    private void setViews(List<CreateCrowdListEntity> dto) {
        // A null list leaves the adapter showing whatever it held before.
        if (dto == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.addAll(dto);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list is disabled so further taps are ignored while the result is prepared. finish
        // only schedules closing, so the re-enable line after it still runs.
        listView.setEnabled(false);
        // The flag is flipped on the entity itself, so the extra carries the toggled value; an
        // entity with isSelected false is returned with true.
        dto.get(position).isSelected =  !dto.get(position).isSelected;
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(ONE_GROUP_INFO, dto.get(position));
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
        listView.setEnabled(true);
    }
}
