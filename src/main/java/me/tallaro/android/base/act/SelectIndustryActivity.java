/*
 * Lists industries under group names. The full list is fetched first, and every change of the text
 * field sends a server search, while an emptied field fetches the full list again. Each request
 * has its own subscriber with a new id, and only the subscriber holding the latest id may fill the
 * list, close the loading dialog or show an error. Older answers are dropped. Rows mix group-name
 * strings and industry entities, and only entities react to taps.
 */
package me.tallaro.android.base.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.GetIndustryTypesDTO;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;

/**
 * Lists the industries by group, loaded from the server; typed text searches them on the server.
 * A tap returns the industry as "industry_entity" (and its name as "industry") with RESULT_OK.
 */
public class SelectIndustryActivity extends CmTitleBarActivity {

    /** How many popular industries the server puts in its first group. */
    private static final int HOT_NUMBER = 6;

    /**
     * Holds group-name strings and GetIndustryTypesEntity rows in one list; convert and the click
     * listener tell them apart with instanceof.
     */
    private QuickAdapter<Object> mAdapter;

    /** Id of the latest request; answers to earlier ones are ignored. */
    private int mRequestId;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_industry_base;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.base_select_industry);
        ListView listView = (ListView) findViewById(R.id.lv_industry);
        EditText input = (EditText) findViewById(R.id.input_name);
        mAdapter = new QuickAdapter<Object>(this, R.layout.view_text_item) {
            @Override
            protected void convert(ListItemHolder holder, Object item) {
                TextView text = (TextView) holder.getConvertView().findViewById(R.id.text);
                // Group names are grey bars; industries are white rows.
                if (item instanceof GetIndustryTypesEntity) {
                    text.setText(((GetIndustryTypesEntity) item).getIndustryName());
                    // Both branches set the background colour, so a recycled row never keeps the
                    // colour of the other kind.
                    text.setBackgroundColor(Color.WHITE);
                } else {
                    text.setText(String.valueOf(item));
                    text.setBackgroundColor(0xFFF2F3F7);
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                // Taps on group-name rows do nothing.
                if (item instanceof GetIndustryTypesEntity) {
                    GetIndustryTypesEntity industry = (GetIndustryTypesEntity) item;
                    Intent intent = new Intent();
                    intent.putExtra("industry", industry.getIndustryName());
                    intent.putExtra("industry_entity", industry);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of only spaces count as empty, so it reloads the full list
                // instead of searching for blanks.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // Each edit starts a new request, and the id check in IndustrySubscribe keeps
                    // only the answer to the newest one.
                    loadAll();
                } else {
                    search(keyword);
                }
            }
        });
        loadAll();
    }

    private void loadAll() {
        // Only loadAll shows the dialog. The newest answer calls dismissLoading, so a search typed
        // while the first load runs both drops that load's answer and closes its dialog. For
        // example, loadAll gets id 1, typing "it" gets id 2, answer 1 is ignored, and answer 2
        // closes the dialog and fills the list.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getIndustryTypes(HOT_NUMBER)
                .subscribe(new IndustrySubscribe());
    }

    private void search(String keyword) {
        RepoProvider.getInstance().getProfileRepo().getIndustryTypesKeyword(keyword)
                .subscribe(new IndustrySubscribe());
    }

    private void show(List<GetIndustryTypesDTO> groups) {
        // Each group adds its name, unless the name is empty, followed by its industries. A null
        // group list or a null industry list adds nothing, so a null answer empties the screen.
        List<Object> rows = new ArrayList<>();
        if (groups != null) {
            for (GetIndustryTypesDTO group : groups) {
                if (!TextUtils.isEmpty(group.getName())) {
                    rows.add(group.getName());
                }
                if (group.getIndustryTypes() != null) {
                    rows.addAll(group.getIndustryTypes());
                }
            }
        }
        // Clearing and then adding replaces the adapter's whole contents with the new rows.
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    private class IndustrySubscribe extends RxSubscribe<List<GetIndustryTypesDTO>> {
        /**
         * The initializer runs when loadAll or search builds the subscriber, so the most recent
         * request always holds the id that equals mRequestId.
         */
        private final int mId = ++mRequestId;

        @Override
        public void onSubscribe(Disposable d) {
            // Ends with the screen.
            addSubscription(d);
        }

        @Override
        protected void _onNext(List<GetIndustryTypesDTO> groups) {
            // An answer to a superseded request leaves the list and the dialog untouched.
            if (mId != mRequestId) {
                return;
            }
            dismissLoading();
            show(groups);
        }

        @Override
        protected void _onError(String errorType, String errorMsg) {
            // Errors from superseded requests are also dropped, without a toast.
            if (mId != mRequestId) {
                return;
            }
            dismissLoading();
            ToastUtils.show(SelectIndustryActivity.this, errorMsg);
        }

        @Override
        protected void _onComplete() {
        }
    }
}
