/*
 * Lets the user pick local files. It lists the root folder first, opens a folder in place when a
 * marked row is tapped, and toggles selection for any other row. Selections live in selectFile,
 * which survives folder changes because initData re-marks each new row whose path and name match
 * an entry there. After each toggle the same list object goes to the listener, if one is set.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageCompt;

/**
 * Browses local storage starting at DiscFileIcons.getRootPath() and keeps one selection across
 * folder changes. The listener gets the whole selection list after each change.
 */
public class InternalStorageActivity extends CmTitleBarActivity {

    @Bind(R.id.lv_content)
    ListView lvContent;

    private QuickAdapter<AddFileInfo> myAdapter;

    private DataListener listener;

    /**
     * Holds the selected items, matched by path plus name rather than by object identity, so a row
     * rebuilt by a later listing still counts as selected.
     */
    private List<AddFileInfo> selectFile = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_internal_storage;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {

        setCmTitle("内部存储");
        setCmTitleRightIcon(R.mipmap.icon_secret_right);

        initView();

        initData(DiscFileIcons.getRootPath());

    }

    private void initView() {
        myAdapter = new QuickAdapter<AddFileInfo>(this, R.layout.compt_internal_storage) {
            @Override
            protected void convert(AdapterViewHolder holder, final AddFileInfo item) {
                InternalStorageCompt compt = (InternalStorageCompt) holder.getItemView();
                compt.setData(item);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marked rows are opened as folders and are never added to the selection.
                        if(item.isMarked()){
                            initData(item.getPath());
                        }else{
                            isEquals(item);
                        }
                    }
                });
            }
        };

        lvContent.setAdapter(myAdapter);

    }

    /**
     * Toggles the item's selection. Deselecting removes only the first entry with the same path
     * and name and then notifies. If no entry matches, the flag is cleared but the listener is not
     * called.
     */
    private void isEquals(AddFileInfo info){

        if(info.isSelected()){
            info.setSelected(false);

            for(int i = 0 ; i < selectFile.size() ; i++){
                if(selectFile.get(i).getPath().equals(info.getPath()) && selectFile.get(i).getName().equals(info.getName())){
                    selectFile.remove(i);

                    if(listener != null){
                        listener.data(selectFile);
                    }
                    return;
                }
            }
            return;
        }

        // Selecting appends without a duplicate check and relies on the isSelected flag to keep
        // the same file from being added twice.
        info.setSelected(true);
        selectFile.add(info);

        if(listener != null){
            listener.data(selectFile);
        }
    }


    private void initData(String path) {

        // The list is cleared first so it shows only the contents of folder path.
        myAdapter.clear();

        List<AddFileInfo> addFileInfos = DiscFileIcons.listFiles(path);

        // Every new row is compared with every selected item, so the cost grows with both sizes:
        // 30 selections and 200 files mean 6000 comparisons.
        for(int i = 0 ; i < selectFile.size() ; i++){
            for(int j = 0 ; j < addFileInfos.size() ; j++){
                if(selectFile.get(i).getPath().equals(addFileInfos.get(j).getPath()) && selectFile.get(i).getName().equals(addFileInfos.get(j).getName())){
                    addFileInfos.get(j).setSelected(true);
                }
            }
        }

        myAdapter.addAll(addFileInfos);

    }

    public void setListener(DataListener listener){
        this.listener = listener;
    }

    public interface DataListener {
        void data(List<AddFileInfo> data);
    }

}
