/*
 * Builds the customer-service screen: a list of three help entries and two contact icons. After
 * the title is set, initView creates the adapter and attaches it along with the item listener, and
 * then initData fills it with the entry titles. That order matters because initData adds to the
 * adapter that initView creates. Tapping an entry shows a toast chosen by the entry's position.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.work.quota.view.NoviceHelpCompt;
import me.tallaro.utils.ToastUtils;
import me.tallaro.widgets.MyListView;

/**
 * 我的客服
 */
public class MyCustomerServiceActivity extends CmTitleBarActivity {
    @Bind(R.id.lv_novice_help)
    MyListView          lvINoviceHelp;
    private QuickAdapter<String> mAdapter;
    private List<String>         list;

    /**
     * Positions 0 to 2 follow the order in which initData adds the titles; any other position does
     * nothing.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    ToastUtils.show(MyCustomerServiceActivity.this, "视频中心");
                    break;
                case 1:
                    ToastUtils.show(MyCustomerServiceActivity.this, "使用手册");
                    break;
                case 2:
                    ToastUtils.show(MyCustomerServiceActivity.this, "常见问题");
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_my_customer_service;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.my_customer_service);
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new QuickAdapter<String>(this, R.layout.compt_novice_help) {
            @Override
            protected void convert(AdapterViewHolder helper, String item) {

                // helper.getView() must return a NoviceHelpCompt, which the compt_novice_help row
                // layout is relied on to provide; any other view type fails the cast.
                NoviceHelpCompt noviceHelpCompt = (NoviceHelpCompt) helper.getView();
                noviceHelpCompt.setData(item);
            }
        };
        lvINoviceHelp.setAdapter(mAdapter);
        lvINoviceHelp.setOnItemClickListener(mOnItemClickListener);
    }

    private void initData() {
        // The order in which titles are added fixes each entry's position in the click listener.
        list = new ArrayList<>();
        list.add(getString(R.string.video_center));
        list.add(getString(R.string.use_manual));
        list.add(getString(R.string.common_problem));
        mAdapter.addAll(list);
    }

    @OnClick({R.id.iv_online_consulting, R.id.iv_customer_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_online_consulting:
                break;
            case R.id.iv_customer_phone:
                break;
        }
    }

}
