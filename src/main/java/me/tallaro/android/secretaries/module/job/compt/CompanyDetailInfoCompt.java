/*
 * A linear layout that inflates the item_company_info layout into itself on construction, with no
 * data binding.
 */
package me.tallaro.android.secretaries.module.job.compt;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CompanyDetailInfoCompt extends AutoLinearLayout {
    public CompanyDetailInfoCompt(Context context) {
        // The one-argument constructor passes a null AttributeSet, so both paths inflate the same
        // layout.
        this(context, null);
    }

    public CompanyDetailInfoCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_company_info, this);
    }
}
