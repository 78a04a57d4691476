/*
 * BaseActivity.onCreate sets the shared title-bar layout and then calls init here. init points the
 * bar's listeners at this screen, inflates the subclass layout into the content container, binds
 * views and only then calls onTitleInited. Back finishes the screen unless onBackClickHandled
 * returns true, and the right-side clicks go to hooks that do nothing by default.
 */
package me.tallaro.android.secretaries.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Screen with the common title bar above the content layout that the subclass names. The
 * subclass starts its work in onTitleInited, once the content is in place and its views are bound.
 */
public abstract class CmTitleBarActivity extends BaseActivity implements CmTitleBar.OnBackClickListener, CmTitleBar.OnRightClickListener {

    protected CmTitleBar mTitleBar;

    @Override
    protected int getLayoutRes() {
        // Always the shared frame; the subclass names its own layout through getContentLayoutRes.
        return R.layout.activity_cm_title_bar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleBar = (CmTitleBar) findViewById(R.id.cm_title_bar);
        mTitleBar.setOnBackClickListener(this);
        mTitleBar.setOnRightClickListener(this);
        ViewGroup content = (ViewGroup) findViewById(R.id.cm_content);
        int contentRes = getContentLayoutRes();
        // 0 means no content layout, and the container stays empty.
        if (contentRes != 0) {
            LayoutInflater.from(this).inflate(contentRes, content, true);
        }
        // Bound after inflating, since the content's views exist only from this point; this runs
        // whatever needButterKnife returns.
        ButterKnife.bind(this);
        onTitleInited(savedInstanceState);
    }

    protected abstract int getContentLayoutRes();

    protected abstract void onTitleInited(Bundle savedInstanceState);

    public CmTitleBar getTitleBar() {
        return mTitleBar;
    }

    protected void needTitleBar(boolean need) {
        // The bar's setters still work while it is hidden.
        mTitleBar.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    public void setCmTitle(CharSequence title) {
        mTitleBar.setTitle(title);
    }

    public void setCmTitle(int resId) {
        // Resolves the string here because CmTitleBar only takes text.
        mTitleBar.setTitle(getString(resId));
    }

    public void setCmTitleRightText(CharSequence text) {
        mTitleBar.setRightText(text);
    }

    public void setCmTitleRightText(int resId) {
        mTitleBar.setRightText(getString(resId));
    }

    public void setCmTitleRightIcon(int resId) {
        mTitleBar.setRightIcon(resId);
    }

    /**
     * A subclass returns true when it has dealt with the title bar's back itself.
     */
    protected boolean onBackClickHandled() {
        return false;
    }

    @Override
    public void onBackClick() {
        // Returning true from onBackClickHandled keeps the screen open.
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

    /**
     * Empty by default; a subclass overrides these to react to the right-side clicks.
     */
    protected void onTitleRightTextClick() {
    }

    protected void onTitleRightIconClick() {
    }
}
