/*
 * Lets the user pick disk entries from three tabs and returns the picked DiscsEntity list as the
 * activity result under "file_list". On init, a negative company id builds the tabs with empty
 * lists. Otherwise DiscVOLoadRequest is sent, and the parsed DiscVOLoadEntity fills the tabs. Each
 * FileFragment reports its current selection through a DataListener that replaces the matching
 * list field and calls chageNumber to refresh the size and count labels. Confirm concatenates the
 * three lists, sets the result and finishes.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscVOLoadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.frag.FileFragment;
import me.tallaro.android.secretaries.work.secretdisk.request.DiscVOLoadRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SecretDiskNewActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_number)
    FontTextView tvNumber;
    @Bind(R.id.btn_sure)
    FontButton btnSure;
    private List<Fragment> dataFragment;
    private SelectFileFragmentAdapter mSelectFileFragmentAdapter;
    private List<DiscsEntity> selectFile;

    private FileFragment myFileFragment;
    private FileFragment shareFileFragment;
    private FileFragment companyFileFragment;

    private List<DiscsEntity> myList = new ArrayList<>();
    private List<DiscsEntity> shareList = new ArrayList<>();
    private List<DiscsEntity> companyList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_secret_disk_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before any fragment exists; the three lists start empty, so the labels first show a
        // size of 0 and "0/30".
        chageNumber();
        // With a negative company id no request is made and every tab starts with an empty list.
        if (SecretariesApp.getInstance().getCompanyId() < 0) {
            initData();
        } else {
            // The loading spinner is shown, and the request is sent with order 0 and file type 0.
            requestDiscDetail(true, 0, 0);
        }
    }

    /**
     * This variant does not set an offscreen page limit, unlike the entity-based one below.
     */
    private void initData() {
        List<String> list = new ArrayList<>();
        list.add("我的文件");
        list.add("共享文件");
        list.add("企业文件");

        dataFragment = new ArrayList<>();
        // Fragment order must match the title order above: my, shared, company.
        dataFragment.add(getMyFileFragment(new ArrayList<DiscsEntity>()));
        dataFragment.add(getShareFileFragment(new ArrayList<DiscsEntity>()));
        dataFragment.add(getCompanyFileFragment(new ArrayList<DiscsEntity>()));
        mSelectFileFragmentAdapter = new SelectFileFragmentAdapter(getSupportFragmentManager(), list, dataFragment);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(mSelectFileFragmentAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * A null entity builds nothing at all, so the pager gets no adapter and the tabs stay empty.
     */
    private void initData(DiscVOLoadEntity entity) {
        if (entity != null) {
            List<String> list = new ArrayList<>();
            list.add("我的文件");
            list.add("共享文件");
            list.add("企业文件");

            dataFragment = new ArrayList<>();
            dataFragment.add(getMyFileFragment(entity.getDiscsMe()));
            dataFragment.add(getShareFileFragment(entity.getDiscComon()));
            dataFragment.add(getCompanyFileFragment(entity.getDiscs()));
            mSelectFileFragmentAdapter = new SelectFileFragmentAdapter(getSupportFragmentManager(), list, dataFragment);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            viewPager.setAdapter(mSelectFileFragmentAdapter);
            viewPager.setCurrentItem(0);
            // A limit of 3 with three pages keeps every page's fragment, and so its selection,
            // alive while swiping between tabs.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @OnClick({R.id.btn_sure, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // allSelectFile must run first, because it creates the selectFile list that is put
            // into the intent.
            case R.id.btn_sure:
                allSelectFile();
                Intent intent = new Intent();
                // The cast holds because allSelectFile always builds an ArrayList.
                intent.putParcelableArrayListExtra("file_list", (ArrayList<? extends Parcelable>) selectFile);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * 获取所有discs
     */
    private void requestDiscDetail(final boolean withLoading, int type, int isTime) {
        if (withLoading) {
            showLoading();
        }
        DiscVOLoadRequest request = new DiscVOLoadRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setOrder(type);
        request.setFileType(isTime);

        // Both callbacks hide the spinner only when this call showed it, keeping show and dismiss
        // paired.
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                if (withLoading) {
                    dismissLoading();
                }
                // A parse or build failure is swallowed, leaving the screen without tabs and with
                // no message.
                try {
                    DiscVOLoadEntity entity = JSON.parseObject(result, DiscVOLoadEntity.class);
                    initData(entity);
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errCode, String errMsg) throws Exception {
                if (withLoading) {
                    dismissLoading();
                }
                // On error only a toast with the server message is shown; no tabs are built.
                ToastUtils.show(getApplication(), errMsg);
            }
        }, true);

    }


    /**
     * The fragment is created once. Later calls return the same instance and ignore appList,
     * because arguments are set only on creation.
     */
    private Fragment getMyFileFragment(List<DiscsEntity> appList) {
        if (myFileFragment == null) {
            myFileFragment = new FileFragment();
            myFileFragment.setListener(new FileFragment.DataListener() {
                @Override
                public void data(List<DiscsEntity> list) {
                    // The fragment's list replaces the old one rather than being merged with it,
                    // so it must be the full current selection.
                    myList = list;
                    chageNumber();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("file_list", (ArrayList<? extends Parcelable>) appList);
            // Area codes as passed: 2 for this tab, 0 for shared, 1 for company.
            bundle.putInt("file_area", 2);
            myFileFragment.setArguments(bundle);
        }
        return myFileFragment;
    }

    private Fragment getShareFileFragment(List<DiscsEntity> weixinList) {
        if (shareFileFragment == null) {
            shareFileFragment = new FileFragment();
            shareFileFragment.setListener(new FileFragment.DataListener() {
                @Override
                public void data(List<DiscsEntity> list) {
                    shareList = list;
                    chageNumber();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("file_list", (ArrayList<? extends Parcelable>) weixinList);
            bundle.putInt("file_area", 0);
            shareFileFragment.setArguments(bundle);
        }
        return shareFileFragment;
    }

    private Fragment getCompanyFileFragment(List<DiscsEntity> qqList) {
        if (companyFileFragment == null) {
            companyFileFragment = new FileFragment();
            companyFileFragment.setListener(new FileFragment.DataListener() {
                @Override
                public void data(List<DiscsEntity> list) {
                    companyList = list;
                    chageNumber();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("file_list", (ArrayList<? extends Parcelable>) qqList);
            bundle.putInt("file_area", 1);
            companyFileFragment.setArguments(bundle);
        }
        return companyFileFragment;
    }


    /**
     * The summed getFileSize values go into the label as a raw number string. The count is shown
     * over 30; for example, 2 my + 1 shared + 0 company gives "3/30".
     */
    private void chageNumber() {
        long allSize = getAllSize(myList) + getAllSize(shareList) + getAllSize(companyList);
        tvNumber.setText(getString(R.string.select_all_size, allSize + ""));
        btnSure.setText(getSelectAllNumber() + "/30");
    }

    public int getSelectAllNumber() {
        return myList.size() + shareList.size() + companyList.size();
    }

    /**
     * Returns 0 for an empty list. The result is a long, so large totals do not wrap as an int
     * would.
     */
    private long getAllSize(List<DiscsEntity> dataList) {
        long allSize = 0;
        for (int i = 0; i < dataList.size(); i++) {
            allSize = allSize + (dataList.get(i).getFileSize());
        }
        return allSize;
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    /**
     * The result order is shared, then my, then company. Entries are added as they are, with no
     * copying or de-duplication.
     */
    private void allSelectFile() {
        selectFile = new ArrayList<>();
        selectFile.addAll(shareList);
        selectFile.addAll(myList);
        selectFile.addAll(companyList);
    }


}
