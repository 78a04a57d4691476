/*
 * Lets the user browse local files under three fixed roots and pick files, passing the running
 * selection to a listener. The root view merges the listings of FILE_PATH, WEIXIN_PATH and
 * QQ_PATH. Tapping an entry whose isMarked() is true lists that entry's path. The back view walks
 * up one level at a time with DiscFileIcons.getParentPath until it reaches one of the roots, and
 * then the merged root list is shown again. The click handlers share currPath, the adapter and
 * selectFile, and selection flags are put back on every time a folder is listed, so picked files
 * stay checked as the user moves around.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageCompt;
import me.tallaro.fontmanager.widgets.FontTextView;

public class AllFileFragment extends BaseFragment {

    @Bind(R.id.lv_content)
    ListView                      lvContent;
    @Bind(R.id.tv_back)
    FontTextView                  tv_back;
    private QuickAdapter<AddFileInfo> myAdapter;
    /**
     * Picked entries in the order they were picked, capped at DiskConstant.SELECT_FILE_MAX_NUMBER;
     * entries are matched by path plus name rather than by object identity.
     */
    private List<AddFileInfo>         selectFile = new ArrayList<>();
    /**
     * Directory now listed; it stays null until the first drill-down, and the back view that reads
     * it is hidden at the root, so it is only read after being set.
     */
    private String                    currPath;
    private DataListener              listener;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        init();
    }

    private void init() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one level up. If the parent is one of the three roots, the merged root
                // view is rebuilt, which hides this back view; otherwise the parent folder is
                // listed with its selection flags restored.
                currPath = DiscFileIcons.getParentPath(currPath);
                if (currPath.equals(Constants.Path.FILE_PATH) || currPath.equals(Constants.Path.QQ_PATH) ||
                        currPath.equals(Constants.Path.WEIXIN_PATH)) {
                    initData();
                } else {
                    chageData();
                }
            }
        });

        myAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_internal_storage) {
            @Override
            protected void convert(AdapterViewHolder helper, final AddFileInfo info) {
                // Each row view is an InternalStorageCompt. The click listener is set again on
                // every convert, so a recycled row always acts on the entry it now shows.
                final InternalStorageCompt compt = (InternalStorageCompt) helper.getConvertView();
                compt.setData(info);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with isMarked() are navigated into. Other entries toggle their
                        // selection, and the row is redrawn at once instead of waiting for a full
                        // adapter refresh.
                        if (info.isMarked()) {
                            currPath = info.getPath();
                            chageData();
                        } else {
                            isEquals(info);
                            compt.setData(info);
                        }
                    }
                });
            }
        };
        // The adapter has to be attached before initData fills it.
        lvContent.setAdapter(myAdapter);
        initData();
    }

    /**
     * Toggles one entry and passes the whole selectFile list to the listener. Deselecting removes
     * the first item with the same path and name and then returns. Selecting is refused with a
     * toast once the list already holds SELECT_FILE_MAX_NUMBER items; in that case the entry stays
     * unselected and the listener is not called.
     */
    private void isEquals(AddFileInfo info) {
        if (info.isSelected()) {//包含
            info.setSelected(false);
            for (int i = 0; i < selectFile.size(); i++) {
                if (selectFile.get(i).getPath().equals(info.getPath()) &&
                        selectFile.get(i).getName().equals(info.getName())) {
                    selectFile.remove(i);
                    if (listener != null) {
                        listener.data(selectFile);
                    }
                    return;
                }
            }
        } else {
            if (selectFile.size() >= DiskConstant.SELECT_FILE_MAX_NUMBER) {
                ToastUtils.show(getContext(), "所选文件已达到上限");
            } else {
                info.setSelected(true);
                selectFile.add(info);
                if (listener != null) {
                    listener.data(selectFile);
                }
            }
        }
    }

    private void initData() {
        myAdapter.clear();
        // The list returned for FILE_PATH must be mutable, because the WEIXIN_PATH and QQ_PATH
        // listings are appended to it in that order.
        List<AddFileInfo> list = DiscFileIcons.listFiles(Constants.Path.FILE_PATH);
        list.addAll(DiscFileIcons.listFiles(Constants.Path.WEIXIN_PATH));
        list.addAll(DiscFileIcons.listFiles(Constants.Path.QQ_PATH));
        myAdapter.addAll(list);
        // The root view has no parent to go back to.
        tv_back.setVisibility(View.GONE);
    }

    private void chageData() {
        myAdapter.clear();
        List<AddFileInfo> list = DiscFileIcons.listFiles(currPath);
        // Nested scan of selected items against listed items: every listed entry whose path and
        // name match a picked one is flagged. For example, a file picked earlier in a folder shows
        // as checked when that folder is opened again.
        for (int i = 0; i < selectFile.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (selectFile.get(i).getPath().equals(list.get(j).getPath()) &&
                        selectFile.get(i).getName().equals(list.get(j).getName())) {
                    list.get(j).setSelected(true);
                }
            }
        }
        myAdapter.addAll(list);
        // Back is offered whenever a folder below the roots is shown.
        tv_back.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_internal_storage;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the live selectFile list after each change.
     */
    public interface DataListener {
        void data(List<AddFileInfo> selFileList);
    }
}
