package me.tallaro.android.base.activity;

import android.os.Bundle;

import me.tallaro.android.base.R;
import me.tallaro.android.base.fragment.BaseFragment;

/**
 * Title-bar screen that shows one fragment, the one getAttachFragment returns, below the bar.
 */
public abstract class FragmentTitleActivity extends CmTitleBarActivity {

    protected BaseFragment mFragment;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_fragment_container_base;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        preAttachFragment();
        if (savedInstanceState == null) {
            // The fragment comes first: a subclass's init() may hand it the intent's values.
            mFragment = getAttachFragment();
            init();
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mFragment).commit();
            }
        } else {
            mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            init();
        }
    }

    /** Runs before getAttachFragment, for a subclass that builds its fragment from the intent. */
    protected void preAttachFragment() {
    }

    public abstract BaseFragment getAttachFragment();

    public abstract void init();
}
