/*
 * Embeds an InternalStorageFragment view rooted at the directory given by the init_paht argument,
 * and relays every selection change from that view to this fragment's own DataListener.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import java.io.File;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.work.secretdisk.act.InternalStorageActivity;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageFragment;

public class SelectFileFragment extends BaseFragment {
    @Bind(R.id.frame_layout)
    InternalStorageFragment   frameLayout;
    private DataListener mDataListener;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        String path = getArguments().getString("init_paht");
        // When the path does not exist on disk, the view gets neither a path nor a listener, so no
        // selection is ever reported.
        if (new File(path).exists()) {
            frameLayout.setPath(path);
            frameLayout.setListener(new InternalStorageActivity.DataListener() {

                @Override
                public void data(List<AddFileInfo> selFileList) {
                    // mDataListener is read when the callback fires, so setmDataListener may be
                    // called after init.
                    if (mDataListener != null) {
                        mDataListener.data(selFileList);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.compt_internal_storage_fragment;
    }

    public interface DataListener {
        void data(List<AddFileInfo> selFileList);
    }

    public void setmDataListener(DataListener mDataListener) {
        this.mDataListener = mDataListener;
    }


}
