/*
 * Loads one page of advice entries for the app's current company id and shows them in a list.
 * Tapping a row opens IdeasDetailActivity for that entry's id. onTitleInited sets the title,
 * builds the adapter, then sends the request. The success callback extracts the "result" JSON
 * array and passes it to setView, which copies it into both the local list and the adapter.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.ideasbox.data.ListUserAdvicesEntity;
import me.tallaro.android.secretaries.work.ideasbox.request.ListUserAdvicesRequest;
import me.tallaro.android.secretaries.work.ideasbox.view.ItemLookMyRuseCompt;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class LookMyRuseActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_look_ruse)
    ListView listView;

    private QuickAdapter<ListUserAdvicesEntity> adapter;
    /**
     * Mirrors the adapter's entries in the same order, so onItemClick can map a row position to an
     * entry.
     */
    List<ListUserAdvicesEntity> list=new ArrayList<>();

    /**
     * Nothing here changes these values, so each load asks for page 1 with at most 10 entries.
     */
    private int pageNo=1;
    private int pageSize=10;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_look_my_ruse;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.look_my_ruse);
        initView();
        initData();

    }

    private void initView() {
        adapter = new QuickAdapter<ListUserAdvicesEntity>(this, R.layout.compt_look_my_ruse){
            @Override
            protected void convert(AdapterViewHolder helper, ListUserAdvicesEntity item) {
                ItemLookMyRuseCompt itemLookMyRuseCompt= (ItemLookMyRuseCompt) helper.getItemView();
                itemLookMyRuseCompt.setData(item);

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    private void initData() {
        ListUserAdvicesRequest request=new ListUserAdvicesRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        // The loading indicator is dismissed first in both callbacks.
        showLoading();
        MtopRequestSender.sendRequest(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                dismissLoading();
                try{
                  // Parsing takes two steps: org.json pulls out the "result" value as a string,
                  // then fastjson parses that string as an entity array. Any exception, including
                  // one from setView, is shown in a toast as its toString text.
                  JSONObject jsonObject=new JSONObject(result);
                    List<ListUserAdvicesEntity> entities= JSON.parseArray(jsonObject.getString("result"),ListUserAdvicesEntity.class);
                    setView(entities);
                }catch (Exception e){
                    ToastUtils.show(getApplication(), e.toString());
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), errorMsg);

            }
        });

    }

    private void setView(List<ListUserAdvicesEntity> entities) {
       // A null result leaves the list unchanged. An empty result clears both the list and the
       // adapter.
       if (entities!=null){
           list.clear();
           list.addAll(entities);
           adapter.clear();
           adapter.addAll(entities);
       }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, IdeasDetailActivity.class);
        // The position indexes the mirrored list. Its id is passed as the "id" extra that
        // IdeasDetailActivity reads in intData.
        intent.putExtra("id",list.get(position).getId());
        startActivity(intent);

    }
}
