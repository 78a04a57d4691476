/*
 * Compound view that inflates item_novice_help into itself, binds tvName through ButterKnife and
 * shows a label given by the caller. Both constructors reach init, so tvName exists before setData
 * runs; a null label leaves the layout's own text in place.
 */
package me.tallaro.android.secretaries.work.quota.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class NoviceHelpCompt extends AutoRelativeLayout {

    @Bind(R.id.tv_name)
    FontTextView tvName;

    public NoviceHelpCompt(Context context) {
        this(context, null);
    }

    public NoviceHelpCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        inflate(getContext(), R.layout.item_novice_help, this);
        ButterKnife.bind(this);
    }

    public void setData(String tagName) {
        if (tagName != null)
            tvName.setText(tagName);
    }
}
