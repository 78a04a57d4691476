/*
 * Browses folders below a starting path and lets the user pick files, keeping the picks in the
 * static SelectFileActivity.selectFile list. setPath sets both the root and the current folder,
 * then initData lists the current folder and ticks entries already in the selection. Tapping a
 * folder moves into it, tapping the back label moves to the parent, and tapping a file toggles its
 * selection. After each change, the whole shared list is reported to DataListener.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.act.SelectFileActivity;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * 系统存储
 */

public class InternalStorageFragment extends AutoLinearLayout {
    private ListView lvContent;
    private QuickAdapter<AddFileInfo> myAdapter;
    /**
     * currPath is the folder now listed, while path is the root; the back label is hidden whenever
     * the two are equal.
     */
    private String currPath;
    private String path;
    private TextView tv_back;
    private DataListener listener;

    /**
     * Must be called before the list shows anything, because initData reads currPath.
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

    private void init() {
        View view = inflate(getContext(), R.layout.activity_internal_storage, this);
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves up one level through DeviceUtils.getParentPath and reloads the
                // list.
                currPath = DeviceUtils.getParentPath(currPath);
                initData();
            }
        });


        myAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_internal_storage_base) {
            @Override
            protected void convert(final ListItemHolder holder, final AddFileInfo info) {
                // The cast requires compt_internal_storage_base to have an InternalStorageCompt as
                // its root view.
                final InternalStorageCompt compt = (InternalStorageCompt) holder.getConvertView();
                compt.setData(info);
                // The listener is set again on every convert because row views are reused; each
                // new listener captures the info for the current position.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info.isFolder()) {
                            currPath = info.getPath();
                            initData();
                        } else {
                            isEquals(info);
                            // The row is refreshed right away, so the checkbox reflects the new
                            // state without reloading the list.
                            compt.setData(info);
                        }
                    }
                });
            }
        };
        lvContent.setAdapter(myAdapter);
    }

    /**
     * Toggles the selection of one file. Files are matched by both path and name, so a different
     * AddFileInfo object for the same file is still found. Removal stops at the first match.
     * Adding is refused with a toast once SelectFileActivity.selectFileNumber reaches
     * SELECT_FILE_MAX_NUMBER.
     */
    private void isEquals(AddFileInfo info) {
        if (info.isCheck()) {
            info.setCheck(false);
            for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
                if (SelectFileActivity.selectFile.get(i).getPath().equals(info.getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(info.getName())) {
                    SelectFileActivity.selectFile.remove(i);
                    if (listener != null) {
                        listener.data(SelectFileActivity.selectFile);
                    }
                    break;
                }
            }

        } else {
            if (SelectFileActivity.selectFileNumber >= SelectFileActivity.SELECT_FILE_MAX_NUMBER) {
                ToastUtils.show(getContext(), "所选文件已达到上限");
            } else {
                info.setCheck(true);
                SelectFileActivity.selectFile.add(info);
                if (listener != null) {
                    listener.data(SelectFileActivity.selectFile);
                }
            }

        }

    }

    public void initData() {
        myAdapter.clear();
        // getFileList returns fresh entries, so the checked state is copied back from the
        // selection list by matching path and name; this is why picks stay ticked when you leave a
        // folder and come back.
        List<AddFileInfo> list = DeviceUtils.getFileList(currPath);
        for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (SelectFileActivity.selectFile.get(i).getPath().equals(list.get(j).getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(list.get(j).getName())) {
                    list.get(j).setCheck(true);
                }
            }
        }
        myAdapter.addAll(list);

        // The back label is only updated when both paths are non-empty; otherwise it keeps its
        // previous visibility.
        if (!TextUtils.isEmpty(currPath) && !TextUtils.isEmpty(path)) {
            tv_back.setVisibility(currPath.equals(path)?GONE:VISIBLE);
        }
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public interface DataListener {
        void data(List<AddFileInfo> addFileInfo);
    }
}
