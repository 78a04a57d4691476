/*
 * Loads industry types from the server and shows them in a list that narrows as the user types
 * into the name input. onTitleInited sets the title and then calls initView, which attaches the
 * search watcher and the adapter, and initData, whose success callback passes the parsed list to
 * setViews. Two lists are shared: all keeps the full last result, and list holds the rows
 * currently given to the adapter. The search watcher rebuilds list from all on every edit.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.base.entity.GetIndustryTypesDTO;
import me.tallaro.android.secretaries.contact.group.request.GetIndustryTypesRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemIndustryCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontEditText;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class SelectedIndustryActivity extends CmTitleBarActivity {

    @Bind(R.id.lv_industry)
    ListView listView;
    @Bind(R.id.input_name)
    FontEditText InName;
    private QuickAdapter<GetIndustryTypesDTO> mAdapter;
    /**
     * Full result of the last successful load; every search filters from this copy, so an earlier
     * query never narrows a later one.
     */
    List<GetIndustryTypesDTO> all = new ArrayList<>();
    /**
     * Rows currently handed to the adapter; rebuilt from all on each load and on each edit of the
     * search text.
     */
    List<GetIndustryTypesDTO> list = new ArrayList<>();


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_selected_industry;
    }

    @Override
    protected void onTitleInited(Bundle currentInstanceState) {
        setCmTitle(getString(R.string.select_in_industry));
        // initView runs before initData so that mAdapter exists before any response reaches
        // setViews.
        initView();
        initData();
    }

    private void initView() {
        InName.addTextChangedListener(new SearchTextWatcher());
        mAdapter = new QuickAdapter<GetIndustryTypesDTO>(this, R.layout.cmpt_gv_industry_view) {

            @Override
            protected void convert(AdapterViewHolder viewHolder,
                                   GetIndustryTypesDTO entity) {
                // The row layout must inflate to an ItemIndustryCompt, or this cast throws a
                // ClassCastException; the row gets the entity and this activity.
                ItemIndustryCompt compt = (ItemIndustryCompt) viewHolder.getView();
                compt.setData(entity, SelectedIndustryActivity.this);


            }
        };
        listView.setAdapter(mAdapter);
    }

    private void initData() {
        GetIndustryTypesRequest request = new GetIndustryTypesRequest();
        int hotIndustrynumber = 6;
        request.setHotNumber(hotIndustrynumber);
        // The loading indicator shown here is dismissed in both the success and the error
        // callbacks.
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String response) {
                dismissLoading();
                try {

                    // The body is parsed as JSON and its "result" member is parsed as an array of
                    // DTOs. If "result" is missing or either parse throws, the catch takes it and
                    // no view update happens.
                    JSONObject mainObj = new JSONObject(response);
                    String statusStr = mainObj.getString("result");
                    List<GetIndustryTypesDTO> dto = JSON.parseArray(statusStr, GetIndustryTypesDTO.class);
                    setViews(dto);
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsq) throws Exception {
                dismissLoading();
                // On failure the server's message is shown as a toast, using the application
                // context.
                ToastUtils.show(getApplication(), errorMsq);
            }
        });
    }

    private void setViews(List<GetIndustryTypesDTO> dto) {
        // A null parse result leaves all, list and the adapter as they were.
        if (dto == null) {
            return;
        }
        // all is replaced first and list is then copied from it, so the screen and the search both
        // start from the full new set.
        all.clear();
        all.addAll(dto);
        list.clear();
        list.addAll(all);
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are left empty.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // list is emptied first. Text that trims to nothing, for example two spaces, restores
            // every entry from all.
            list.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {
                for (int i = 0; i < all.size(); i++) {
                    // Chinese input is matched against the raw name; any other input is matched
                    // against the name's full pinyin or its short pinyin. Matching uses the
                    // untrimmed text, while only the emptiness test trims it.
                    if (PinyinUtils.isChinese(s.toString())) {
                        if (all.get(i).getName().contains(s.toString())) {
                            list.add(all.get(i));
                        }
                    } else {
                        String pinyin = PinyinUtils.getPinyin(all.get(i).getName());
                        String shortPinyin = PinyinUtils.getShortPinyin(all.get(i).getName());
                        if (pinyin.contains(s.toString()) || shortPinyin.contains(s.toString())) {
                            list.add(all.get(i));
                        }
                    }
                }
            } else list.addAll(all);

            // The adapter is cleared and refilled with the filtered rows, and notifyDataSetChanged
            // is then called explicitly.
            mAdapter.clear();
            mAdapter.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

}
