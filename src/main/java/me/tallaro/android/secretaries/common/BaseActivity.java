package me.tallaro.android.secretaries.common;

import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base screen: sets the layout from getLayoutRes, binds the views when the subclass asks for it
 * and then calls init. It also owns the one loading dialog of the screen.
 */
public abstract class BaseActivity extends UMFragmentActivity {

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        if (needButterKnife()) {
            ButterKnife.bind(this);
        }
        init(savedInstanceState);
    }

    /** Hands permission results to EasyPermissions, which calls the screen's @AfterPermissionGranted method. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected abstract int getLayoutRes();

    protected abstract void init(Bundle savedInstanceState);

    public boolean needButterKnife() {
        return false;
    }

    public void showLoading() {
        showLoading(getString(R.string.loading));
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
