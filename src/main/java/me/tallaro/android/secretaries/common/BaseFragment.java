package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the older program's fragments: inflates getLayoutRes, binds the views and calls init.
 * mContext is the hosting activity, typed as the subclass names it.
 */
public abstract class BaseFragment<T extends FragmentActivity> extends Fragment {

    protected T mContext;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (T) context;
    }

    /** Hands permission results to EasyPermissions, which calls the screen's @AfterPermissionGranted method. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        init(view, savedInstanceState);
        return view;
    }

    /** The hosting activity, which the fragment calls back. */
    public T getActivityCallback() {
        return mContext;
    }

    public abstract int getLayoutRes();

    protected abstract void init(View view, Bundle savedInstanceState);

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
