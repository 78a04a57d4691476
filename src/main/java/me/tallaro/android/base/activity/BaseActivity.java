package me.tallaro.android.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.R;

/**
 * Base screen of the main program: sets the layout from getLayoutRes, binds the views when the
 * subclass asks for it and then calls init. It owns the screen's loading dialog and the
 * subscriptions of its requests, which end with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog mLoadingDialog;
    private CompositeDisposable mDisposables;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        if (needButterKnife()) {
            mUnbinder = ButterKnife.bind(this);
        }
        init(savedInstanceState);
    }

    protected abstract int getLayoutRes();

    protected abstract void init(Bundle savedInstanceState);

    protected boolean needButterKnife() {
        return true;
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

    /** Keeps a request's subscription so that it is disposed of when the screen is destroyed. */
    public void addSubscription(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    /** Colours the status bar with the given colour resource. */
    public void setStatusBarColor(int colorRes) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, colorRes));
        }
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the navigation bar: the real screen height less the usable one. */
    public int getNavigationBarHeight(WindowManager windowManager) {
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(usable);
        windowManager.getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (mDisposables != null) {
            mDisposables.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
