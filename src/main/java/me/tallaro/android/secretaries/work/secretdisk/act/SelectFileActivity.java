/*
 * Lets the user pick local files from four tabs or from an internal-storage browser view,
 * switching between the two through a popup menu. Each source reports its current selection
 * through a listener that replaces its own list and calls chageNumber to refresh the size and
 * count labels. On confirm, a background task merges the five lists, copies each file into
 * Constants.Path.FILE_PATH under a new name and rewrites its path. The result is then set as
 * "file_list" and the activity finishes on the UI thread.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.secretaries.dialog.FriendsMorePop;
import me.tallaro.android.secretaries.work.secretdisk.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.frag.AllFileFragment;
import me.tallaro.android.secretaries.work.secretdisk.frag.SelectFileFragment;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageFragment;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SelectFileActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_title)
    FontTextView tvTitle;
    @Bind(R.id.frame_layout)
    InternalStorageFragment frameLayout;
    @Bind(R.id.rl_top)
    AutoRelativeLayout rlTop;
    @Bind(R.id.tv_number)
    FontTextView tvNumber;
    @Bind(R.id.btn_sure)
    FontButton btnSure;
    private List<Fragment> dataFragment;
    private SelectFileFragmentAdapter mSelectFileFragmentAdapter;
    private List<AddFileInfo> selectFile;

    private SelectFileFragment qqSelectFileFragment;
    private SelectFileFragment weixinSelectFileFragment;
    private SelectFileFragment mySelectFileActivity;
    private AllFileFragment allFileFragment;

    private FriendsMorePop pop;

    private List<AddFileInfo> storageList = new ArrayList<>();
    private List<AddFileInfo> qqList = new ArrayList<>();
    private List<AddFileInfo> weixinList = new ArrayList<>();
    private List<AddFileInfo> myList = new ArrayList<>();
    private List<AddFileInfo> allList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_file;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {
        List<String> list = new ArrayList<>();
        list.add("所有");
        list.add("微信");
        list.add("QQ");
        list.add("职秘");

        dataFragment = new ArrayList<>();
        // Fragment order must match the four titles above, since the adapter pairs them by
        // position.
        dataFragment.add(addAll());
        dataFragment.add(addWeiXin());
        dataFragment.add(addQQ());
        dataFragment.add(addMy());

        mSelectFileFragmentAdapter = new SelectFileFragmentAdapter(getSupportFragmentManager(), list, dataFragment);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(mSelectFileFragmentAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        // The screen starts in tab mode, with the storage browser and title hidden.
        isSelectFile(true);
        chageNumber();
        // The storage browser starts at DiscFileIcons.getRootPath and reports its picks into
        // storageList.
        frameLayout.setPath(DiscFileIcons.getRootPath());
        frameLayout.setListener(new InternalStorageActivity.DataListener() {
            @Override
            public void data(List<AddFileInfo> list) {
                storageList = list;
                chageNumber();
            }
        });

    }

    /**
     * Each add method creates a new fragment and overwrites its field, so it is meant to run once,
     * from initView.
     */
    private AllFileFragment addAll() {
        allFileFragment = new AllFileFragment();
        allFileFragment.setListener(new AllFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> list) {
                allList = list;
                chageNumber();
            }
        });
        return allFileFragment;
    }

    private SelectFileFragment addWeiXin() {
        weixinSelectFileFragment = new SelectFileFragment();
        weixinSelectFileFragment.setmDataListener(new SelectFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> files) {
                weixinList = files;
                chageNumber();
            }
        });
        Bundle bundle = new Bundle();
        // Each path-based fragment gets a different starting directory constant under the same
        // argument key.
        bundle.putString("init_paht", Constants.Path.WEIXIN_PATH);
        weixinSelectFileFragment.setArguments(bundle);
        return weixinSelectFileFragment;
    }

    private SelectFileFragment addQQ() {
        qqSelectFileFragment = new SelectFileFragment();
        qqSelectFileFragment.setmDataListener(new SelectFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> files) {
                qqList = files;
                chageNumber();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("init_paht", Constants.Path.QQ_PATH);
        qqSelectFileFragment.setArguments(bundle);
        return qqSelectFileFragment;
    }

    private SelectFileFragment addMy() {
        mySelectFileActivity = new SelectFileFragment();
        mySelectFileActivity.setmDataListener(new SelectFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> files) {
                myList = files;
                chageNumber();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("init_paht", Constants.Path.FILE_PATH);
        mySelectFileActivity.setArguments(bundle);
        return mySelectFileActivity;
    }

    /**
     * true shows tabs and pager and hides the title and browser; false does the reverse.
     * Selections made in the hidden mode stay in their lists and still count toward the total.
     */
    private void isSelectFile(boolean isSelectFile) {
        if (isSelectFile) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_sure, R.id.img_back, R.id.img_right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The spinner covers the copying, which runs off the UI thread and can take time
                // for large files.
                showLoading();
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        allSelectFile();
                        // The result intent is built back on the UI thread, and only after every
                        // file has been copied.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Intent intent = new Intent();
                                intent.putParcelableArrayListExtra("file_list", (ArrayList<? extends Parcelable>) selectFile);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right_icon:
                moreDialg();
                break;
        }
    }

    /**
     * The popup is built once and reused. Item 0 returns to tab mode and item 1 shows the storage
     * browser.
     */
    private void moreDialg() {
        if (pop == null) {
            List<ActionEntity> dataList = new ArrayList<>();
            dataList.add(new ActionEntity(R.mipmap.icon_secret_common, "常用应用"));
            dataList.add(new ActionEntity(R.mipmap.icon_secret_storage, "内部存储"));

            pop = new FriendsMorePop(SelectFileActivity.this, dataList);
            pop.setmOnItemClickLinstener(new FriendsMorePop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            isSelectFile(true);
                            break;
                        case 1:
                            isSelectFile(false);
                            break;
                    }
                    // The popup closes after any item, including positions with no case.
                    pop.dismiss();
                }
            });
        }
        pop.showPopupWindow(rlTop);
    }

    /**
     * Totals all five lists. The size goes through formatSizeFromKb as bytes, as getSize holds
     * them. The count is shown over 30, e.g. 2 + 1 picked gives "3/30".
     */
    private void chageNumber() {
        long allSize = getAllSize(storageList) + getAllSize(qqList) + getAllSize(weixinList) + getAllSize(myList)
                + getAllSize(allList);
        int allNumber = storageList.size() + qqList.size() + weixinList.size() + myList.size() + allList.size();
        tvNumber.setText(getString(R.string.select_all_size, FileUtils.formatSizeFromKb(allSize, false)));
        btnSure.setText(getString(R.string.select_send_file, allNumber + "/30"));
    }

    /**
     * Returns 0 for an empty list; getSize values are summed into a long.
     */
    private long getAllSize(List<AddFileInfo> dataList) {
        long allSize = 0;
        for (int i = 0; i < dataList.size(); i++) {
            allSize = allSize + (dataList.get(i).getSize());
        }
        return allSize;
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    /**
     * A file picked in two sources appears twice in the merged list and is copied twice.
     */
    private void allSelectFile() {
        selectFile = new ArrayList<>();
        selectFile.addAll(storageList);
        selectFile.addAll(qqList);
        selectFile.addAll(weixinList);
        selectFile.addAll(myList);
        selectFile.addAll(allList);
        // Runs on a background thread while the spinner shows.
        for (int i = 0; i < selectFile.size(); i++) {
            String suffix = DiscFileIcons.getFileSuffix(selectFile.get(i).getName());
            // The long millisecond value plus i is added as numbers before the suffix is appended.
            // With a clock of 5000 and i = 2, the name is "5002" followed by the suffix. Adding
            // the index keeps names apart within one pass.
            String fileName = System.currentTimeMillis() + i + suffix;
            String path = Constants.Path.FILE_PATH + File.separator + fileName;
            FileUtils.copyFile(selectFile.get(i).getPath(), path);
            // This changes the AddFileInfo objects that the source lists also hold, so those lists
            // then point at the copies too.
            selectFile.get(i).setPath(path);
        }
    }
}
