/*
 * Lets the user pick a job type. It loads a list of recommended jobs once, and as the user types
 * it shows the job types that match the text, returning the tapped one to the caller.
 * onTitleInited creates the cache, sets up both adapters and the text watcher in initView, then
 * requests the recommendations. Each text change does one of three things: it clears the results,
 * shows a cached list for that exact text, or calls searchResult, which caches the server list and
 * shows it if the text is still the same.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.compt.JobRecmdCompt;
import me.tallaro.android.secretaries.mine.compt.JobSearchResultCompt;
import me.tallaro.android.secretaries.mine.entity.JobSearchEntity;
import me.tallaro.android.secretaries.mine.entity.ListRecommendJobEntity;
import me.tallaro.android.secretaries.mine.request.GetjobTypeByLikeRequest;
import me.tallaro.android.secretaries.mine.request.ListRecommendJobRequest;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职的acts
 */
public class JobSearchActivity extends CmTitleBarActivity{

    /**
     * Result extra keys from which the caller reads the chosen job type's title and id.
     */
    public static final String EXTRA_SEARCH_RESULT_NAME = "extra_search_result_name";
    public static final String EXTRA_SEARCH_RESULT_ID = "extra_search_result_id";

    @Bind(R.id.list_job_search_result)
    MyListView mListResult;
    @Bind(R.id.list_job_recommand)
    MyListView mListRecommand;
    @Bind(R.id.et_job_search)
    ClearEditText etJobSearch;

    private QuickAdapter<JobSearchEntity> mAdapterResult;
    private QuickAdapter<ListRecommendJobEntity> mAdapterRecommand;
    /**
     * Search results cached by exact keyword text. Entries are only added, never removed, so a
     * keyword typed again is shown without a new request.
     */
    private Map<String,List<JobSearchEntity>> searchData;


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_job_search;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.title_mine_resume_job_expect);
        // The cache must exist before initView attaches the text watcher, which reads it on every
        // edit.
        searchData = new HashMap<>();
        initView();
        requestData();
    }

    private void initView() {
        mAdapterResult = new QuickAdapter<JobSearchEntity>(this,R.layout.compt_job_search_result) {
            @SuppressWarnings("unchecked")
            @Override
            protected void convert(AdapterViewHolder holder, final JobSearchEntity item) {
                ((JobSearchResultCompt) holder.getItemView()).setData(item, "00");
                ((JobSearchResultCompt) holder.getItemView())
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a result ends the screen and returns RESULT_OK with the
                                // title and id as extras.
                                Intent data = new Intent();
                                data.putExtra(EXTRA_SEARCH_RESULT_NAME,item.getTitle());
                                data.putExtra(EXTRA_SEARCH_RESULT_ID,item.getId());
                                setResult(RESULT_OK,data);
                                finish();
                            }
                        });
            }
        };
        mListResult.setAdapter(mAdapterResult);

        mAdapterRecommand = new QuickAdapter<ListRecommendJobEntity>(this, R.layout.compt_job_recmd) {

            @SuppressWarnings("unchecked")
            @Override
            protected void convert(AdapterViewHolder holder, final ListRecommendJobEntity item) {
                ((JobRecmdCompt) holder.getItemView()).setData(item);

            }
        };
        mListRecommand.setAdapter(mAdapterRecommand);

        // The watcher is attached last, after both adapters exist, because its callback uses
        // mAdapterResult.
        etJobSearch.addTextChangedListener(textWatcher);

    }

    private void requestData(){
        showLoading();
        MtopRequestSender.send(new ListRecommendJobRequest(),new MtopInfoCallback(){

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo,
                final String data) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<ListRecommendJobEntity> result = JSON.parseArray(jsonObject.optString("result"), ListRecommendJobEntity
                            .class);
                    if(result != null){
                        // Recommendations are appended without clearing, since this request runs
                        // once per screen. A null parse result or a swallowed JSONException adds
                        // nothing.
                        mAdapterRecommand.addAll(result);
                    }

                } catch (JSONException e) {

                }


            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, final String retCode,
                final String retError) throws Exception {
                dismissLoading();
                ToastUtils.show(JobSearchActivity.this,retError);

            }
        });
    }

    /**
     * Runs without a loading indicator because it fires on text changes. Only a non-null result
     * enters the cache, and it replaces the list only while its keyword is still the current text.
     */
    private void searchResult(final String keyWords){
        GetjobTypeByLikeRequest request = new GetjobTypeByLikeRequest();
        request.setKeyword(keyWords);
        MtopRequestSender.send(request,new MtopInfoCallback(){

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo,
                String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<JobSearchEntity> result = JSON.parseArray(jsonObject.optString("result"), JobSearchEntity
                            .class);
                    if(result != null){
                        searchData.put(keyWords, result);
                        // Example: the user types "ja", then "jav". If the reply for "ja" arrives
                        // after "jav" was typed, it is cached but not shown, so a late reply
                        // cannot replace the newer list.
                        if(keyWords.equals(etJobSearch.getText().toString())){
                            mAdapterResult.clear();
                            mAdapterResult.addAll(result);
                        }
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, final String retCode,
                final String retError) throws Exception {
                // A failed search is not cached, so the same keyword is requested again the next
                // time it is typed.
                ToastUtils.show(JobSearchActivity.this,retError);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Three cases: empty text clears the results without a request, text already in the
            // cache is shown from it, and any other text calls searchResult.
            String keyWords = etJobSearch.getText().toString();
            if(TextUtils.isEmpty(keyWords)){
                mAdapterResult.clear();
            }else if(searchData.containsKey(keyWords)){
                mAdapterResult.clear();
                mAdapterResult.addAll(searchData.get(keyWords));

            }else{
                // Until the reply arrives, the list keeps showing the results for the previous
                // text.
                searchResult(keyWords);

            }


        }
    };

}
