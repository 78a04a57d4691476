/*
 * A file browser over local storage, built as a layout rather than a Fragment. It lists one
 * directory at a time, lets the user step into folders and back up to the root, and keeps a capped
 * list of selected files that survives moving between directories. Each change to the selection is
 * passed to a listener. Nothing loads until setPath is called after construction. setPath fixes
 * both the root and the current directory, and from then on every navigation reloads the list
 * through initData.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.act.InternalStorageActivity;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 手机储存界面
 */

public class InternalStorageFragment extends AutoLinearLayout {
    private ListView lvContent;
    private FontTextView tv_back;
    // 根路径
    private String path;
    /**
     * The directory currently shown. It starts equal to path and moves with folder clicks and the
     * back button.
     */
    private String currPath;
    private InternalStorageActivity.DataListener listener;
    /**
     * This fixes the root and resets the current directory to it. The adapter built in the
     * constructor already exists, so the first load can happen here.
     */
    public void setPath(String path) {
        this.path = path;
        this.currPath = path;
        initData();
    }


    public InternalStorageFragment(Context context) {
        this(context, null);
    }

    public InternalStorageFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Holds the selected files across directories. The listener receives this same list object,
     * not a copy.
     */
    private List<AddFileInfo> selectFile = new ArrayList<>();
    private QuickAdapter<AddFileInfo> myAdapter;

    //初始化布局
    private void init() {
        View viewParent = inflate(getContext(), R.layout.activity_internal_storage, this);
        lvContent = (ListView) viewParent.findViewById(R.id.lv_content);
        tv_back = (FontTextView) viewParent.findViewById(R.id.tv_back);
        // The back row is hidden whenever the current directory is the root, so the user cannot
        // step above the root with it.
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currPath  =DiscFileIcons.getParentPath(currPath);

                initData();
            }
        });
        // Every row in the list is an InternalStorageCompt. The cast in convert relies on
        // compt_internal_storage inflating to that view.
        myAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_internal_storage) {
            @Override
            protected void convert(AdapterViewHolder holder, final AddFileInfo info) {
                final InternalStorageCompt compt = (InternalStorageCompt) holder.getView();
                compt.setData(info);
                // The listener is set again on every bind, so it always closes over the info now
                // shown in this row.
                holder.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A marked entry is a folder: clicking it opens that directory instead of
                        // toggling a selection.
                        if (info.isMarked()) {
                            currPath = info.getPath();
                            initData();
                        } else {
                            isEquals(info);
                            // The row is redrawn at once so its checkbox matches the new state
                            // without a full reload.
                            compt.setData(info);
                        }
                    }
                });

            }
        };
        lvContent.setAdapter(myAdapter);
    }
    //切换文件的选中状态
    private void isEquals(AddFileInfo info) {
        // Deselecting clears the flag and removes the first selected entry with the same path and
        // name. It then notifies the listener and returns.
        if (info.isSelected()) {
            info.setSelected(false);
            for (int i = 0; i < selectFile.size(); i++) {
                // Entries are compared by path and name, not by reference, because each reload
                // creates new entries for the same files.
                if (selectFile.get(i).getPath().equals(info.getPath()) && selectFile.get(i).getName().equals(info.getName())) {
                    selectFile.remove(i);
                    if (listener!=null){
                        listener.data(selectFile);
                    }
                    return;
                }
            }
        } else {
            // Once the list holds the maximum number of files, a further tap only shows a toast,
            // and the file stays unselected.
            if (selectFile.size()>=DiskConstant.SELECT_FILE_MAX_NUMBER){
                ToastUtils.showToast(getContext(),"所选文件已达到上限");
            }else {
                info.setSelected(true);
                selectFile.add(info);
                if (listener!=null){
                    listener.data(selectFile);
                }
            }
        }
    }

    private void initData() {
        // Clearing first keeps rows from the previous directory out of the new list.
        myAdapter.clear();
        List<AddFileInfo> list = DiscFileIcons.listFiles(currPath);
        // Each new entry whose path and name match a selected file is marked selected. A file
        // picked earlier then shows checked again when the user comes back to its directory.
        for (int i = 0; i < selectFile.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (selectFile.get(i).getPath().equals(list.get(j).getPath())&&selectFile.get(i).getName().equals(list.get(j).getName())){
                    list.get(j).setSelected(true);
                }
            }
        }
        myAdapter.addAll(list);
        // With the root at /a and currPath at /a/b, the back row shows. After getParentPath yields
        // /a, it equals path and the back row hides.
        tv_back.setVisibility(currPath.equals(path)?GONE:VISIBLE);
    }


    //设置监听回掉
    public void setListener(InternalStorageActivity.DataListener listener) {
        // The listener may be null or set at any time, since every call to it is null-checked.
        this.listener = listener;
    }

    /**
     * A callback that receives the list of selected files.
     */
    public interface DataListener {
        void data(List<AddFileInfo> files);
    }
}
