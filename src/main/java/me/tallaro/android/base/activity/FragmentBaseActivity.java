/*
 * Shows a single fragment in a container without a title bar. The subclass's init() runs first. On
 * a fresh start the subclass supplies the fragment and it is added. After re-creation the fragment
 * restored by the fragment manager is reused, and no second one is added.
 */
package me.tallaro.android.base.activity;

import android.os.Bundle;

import me.tallaro.android.base.R;
import me.tallaro.android.base.fragment.BaseFragment;

/**
 * Screen without a title bar that shows one fragment, the one getAttachFragment returns.
 */
public abstract class FragmentBaseActivity extends BaseActivity {

    protected BaseFragment mFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fragment_container_base;
    }

    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before getAttachFragment, so anything the subclass sets up here is ready when it
        // builds its fragment.
        init();
        if (savedInstanceState == null) {
            mFragment = getAttachFragment();
            // A null fragment leaves the container empty.
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mFragment).commit();
            }
        } else {
            // Whatever the fragment manager restored into the container is cast to BaseFragment;
            // the result is null when nothing is there.
            mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    public abstract BaseFragment getAttachFragment();

    public abstract void init();
}
