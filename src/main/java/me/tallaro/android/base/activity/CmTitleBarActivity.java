package me.tallaro.android.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.CmTitleBar;

/**
 * Screen with the common title bar above the content layout that the subclass names. The
 * subclass starts its work in onTitleInited, once the content is in place and its views are bound.
 */
public abstract class CmTitleBarActivity extends BaseActivity implements CmTitleBar.OnBackClickListener,
        CmTitleBar.OnRightTextClickListener, CmTitleBar.OnRightIconClickListener {

    protected CmTitleBar mTitleBar;
    private View mTitleSpace;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cm_title_bar_base;
    }

    /** The views are bound in init, after the content layout is inflated. */
    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleBar = (CmTitleBar) findViewById(R.id.cm_title_bar);
        mTitleSpace = findViewById(R.id.cm_title_space);
        mTitleBar.setOnBackClickListener(this);
        mTitleBar.setOnRightTextListener(this);
        mTitleBar.setOnRightIconListener(this);
        ViewGroup content = (ViewGroup) findViewById(R.id.cm_content);
        int contentRes = getContentLayoutRes();
        if (contentRes != 0) {
            LayoutInflater.from(this).inflate(contentRes, content, true);
        }
        ButterKnife.bind(this);
        onTitleInited(savedInstanceState);
    }

    protected abstract int getContentLayoutRes();

    protected abstract void onTitleInited(Bundle savedInstanceState);

    public CmTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setCmTitle(String title) {
        mTitleBar.setTitle(title);
    }

    public void setCmTitle(int resId) {
        mTitleBar.setTitle(getString(resId));
    }

    public void setCmTitleRightText(String text) {
        mTitleBar.setRightText(text);
    }

    public void setCmTitleRightText(int resId) {
        mTitleBar.setRightText(getString(resId));
    }

    public void setCmTitleRightIcon(int resId) {
        mTitleBar.setRightIcon(resId);
    }

    public void needTitleBarBackIcon(boolean need) {
        mTitleBar.needBackIcon(need);
    }

    public void setTitleBarBackground(int colorRes) {
        mTitleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setWhiteTheme() {
        mTitleBar.setWhiteTheme();
    }

    /** Shows or hides the grey gap between the title bar and the content. */
    public void setTitleBarSpace(boolean space) {
        mTitleSpace.setVisibility(space ? View.VISIBLE : View.GONE);
    }

    /** A subclass returns true when it has dealt with the title bar's back itself. */
    protected boolean onBackClickHandled() {
        return false;
    }

    @Override
    public void onBackClick() {
        if (!onBackClickHandled()) {
            finish();
        }
    }

    @Override
    public void onRightTextClick() {
        onTitleRightTextClick();
    }

    @Override
    public void onRightIconClick() {
        onTitleRightIconClick();
    }

    protected void onTitleRightTextClick() {
    }

    protected void onTitleRightIconClick() {
    }
}
