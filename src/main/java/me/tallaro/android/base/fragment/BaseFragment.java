/*
 * The lifecycle drives this fragment's state. onAttach fills mContext and mActivityCallBack, and
 * onCreateView fills mRootView and mUnbinder before the subclass's init runs. onDestroyView undoes
 * the view-bound part in order: it hides the loading dialog, clears the subscriptions, then
 * unbinds the views. Permission answers go through EasyPermissions to two empty callbacks that
 * subclasses override.
 */
package me.tallaro.android.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.BaseActivity;

/**
 * Base fragment of the main program: inflates getLayoutRes, binds the views and calls init. T is
 * the hosting activity, which getActivityCallback hands back typed. The loading dialog is the
 * host's when the host is a BaseActivity; the fragment's request subscriptions end with its view.
 */
public abstract class BaseFragment<T extends FragmentActivity> extends Fragment implements EasyPermissions.PermissionCallbacks {

    protected T mActivityCallBack;
    protected View mRootView;
    protected Context mContext;
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables;
    /**
     * Used only when the host is not a BaseActivity; otherwise the host's dialog is shown instead.
     */
    private ProgressDialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // T erases to FragmentActivity, so this cast never fails here. A host of the wrong type
        // only fails later, where a caller uses the field as T.
        mActivityCallBack = (T) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // init runs before onCreateView returns, while getView() is still null, so subclasses must
        // use the view passed in.
        init(mRootView, savedInstanceState);
        return mRootView;
    }

    public abstract int getLayoutRes();

    protected abstract void init(View view, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    public T getActivityCallback() {
        // Before onAttach, getActivity() is null too, so the result can still be null.
        if (mActivityCallBack == null) {
            mActivityCallBack = (T) getActivity();
        }
        return mActivityCallBack;
    }

    public void showLoading() {
        showLoading(getString(R.string.loading));
    }

    public void showLoading(String message) {
        FragmentActivity activity = getActivity();
        // Returns silently, so nothing is shown while the fragment is detached or its host is
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Delegating lets the fragment and its host share one dialog instead of stacking two.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(message);
            return;
        }
        // The dialog is created once and reused. Each call only replaces its message, and show is
        // skipped when the dialog is already visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(activity);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        FragmentActivity activity = getActivity();
        // Both paths are tried, so a dialog opened either way is hidden. A BaseActivity host's
        // dialog is hidden even if another fragment opened it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Keeps a request's subscription so that it is disposed of with the fragment's view. */
    public void addSubscription(Disposable disposable) {
        // Created on first use, so a fragment that never subscribes holds no composite.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (mDisposables != null) {
            // clear disposes the current subscriptions but keeps the composite usable. Requests
            // added after the view is recreated therefore still run, which dispose would prevent.
            mDisposables.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a repeated onDestroyView does not unbind twice.
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /** Hands the answer to a permission request made through EasyPermissions back to this fragment. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses that request permissions override these two.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
