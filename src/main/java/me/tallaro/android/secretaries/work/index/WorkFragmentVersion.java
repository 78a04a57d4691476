/*
 * Version screen fragment that inflates frag_work_version and whose back view closes the hosting
 * activity; its lazy-load and init hooks do nothing.
 */
package me.tallaro.android.secretaries.work.index;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.LazyFragment;

public class WorkFragmentVersion extends LazyFragment {


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

    @OnClick(R.id.version_back)
    public void onClick(View view) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_work_version;
    }
}
