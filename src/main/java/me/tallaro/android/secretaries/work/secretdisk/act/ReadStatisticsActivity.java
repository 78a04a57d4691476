/*
 * Shows read statistics for one disk file in a two-tab pager. init takes the DiscsEntity from the
 * "file_object" extra and requests the read data for that file's id and area. The parsed
 * ReadStatisticsEntity is kept in a field and handed to a fragment adapter that backs both the
 * pager and the tabs. toSendRemind passes the file and the stored read data on to
 * SendRemindActivity.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.FriendsMorePop;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.adapter.ReadStatisticsFragmentAdapter;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.ReadStatisticsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.FindDiscReadRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ReadStatisticsActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.img_right_icon)
    ImageView imgRightIcon;
    @Bind(R.id.view_select)
    View view;
    private FriendsMorePop pop;
    private ReadStatisticsFragmentAdapter readAdapter;
    private DiscsEntity mDiscsEntity;
    /**
     * Stays null until a request succeeds and parses, so toSendRemind sends a null "read_member"
     * if it is called before that.
     */
    private ReadStatisticsEntity mReadStatisticsEntity;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_file;
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDiscsEntity = getIntent().getParcelableExtra("file_object");
        requestReadData(true);

    }

    private void initView(ReadStatisticsEntity readStatisticsEntity) {
        // The selection view is hidden even when the data is null. Tabs and pager are set up only
        // with non-null data.
        view.setVisibility(View.GONE);
        if (readStatisticsEntity != null) {
            // Two titles are given to the adapter together with the parsed data, and the pager
            // opens on the first one.
            List<String> title = new ArrayList<String>();
            title.add("未读");
            title.add("已读");
            readAdapter = new ReadStatisticsFragmentAdapter(getSupportFragmentManager(), title, readStatisticsEntity);

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            viewPager.setAdapter(readAdapter);
            viewPager.setCurrentItem(0);
            // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must
            // already be set, as it is two lines above.
            tabLayout.setupWithViewPager(viewPager);
            imgRightIcon.setVisibility(View.GONE);
        }

    }

    private void requestReadData(final boolean showLoading) {
        // Without a "file_object" extra no request is sent and the screen stays without tabs.
        if (mDiscsEntity != null) {
            if (showLoading) {
                showLoading();
            }
            FindDiscReadRequest request = new FindDiscReadRequest();
            request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
            request.setFileId(mDiscsEntity.getId());
            request.setFileArea(mDiscsEntity.getFileArea());
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr) {
                    if (showLoading) {
                        dismissLoading();
                    }
                    try {
                        // A parse or view failure is caught silently, leaving the screen empty
                        // with the loading indicator already dismissed.
                        mReadStatisticsEntity = JSON.parseObject(jsonStr, ReadStatisticsEntity.class);
                        initView(mReadStatisticsEntity);
                    } catch (Exception E) {
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr, String errorMsg) throws Exception {
                    if (showLoading) {
                        dismissLoading();
                    }
                    // An error only shows the message; any data shown before stays in place.
                    ToastUtils.showToast(getApplication(), errorMsg);

                }
            }, true);
        }
    }


    public void toSendRemind() {
        // Sends the file under "file_object" and the read data under "read_member"; the file uses
        // the same key this screen reads in init.
        startActivity(new Intent(this, SendRemindActivity.class).putExtra("file_object",mDiscsEntity).putExtra("read_member",mReadStatisticsEntity));
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
