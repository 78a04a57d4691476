/*
 * Shows one company info item as a title above its content, using a linear layout that inflates
 * item_info into itself. setData copies the entity's title and content text into the two bound
 * views.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.data.CompanyInfoItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class CompanyInfoCompt extends AutoLinearLayout {
    @Bind(R.id.tv_title)
    FontTextView tvTitle;
    @Bind(R.id.tv_content)
    FontTextView tvContent;

    public CompanyInfoCompt(Context context) {
        this(context, null);
    }

    public CompanyInfoCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The inflate must come before ButterKnife.bind, because bind finds tv_title and
        // tv_content among the inflated children.
        inflate(getContext(), R.layout.item_info, this);
        ButterKnife.bind(this);
    }

    public void setData(CompanyInfoItemEntity data) {
        // A null entity leaves the current texts in place.
        if (data != null) {
            tvTitle.setText(data.getTitle());
            tvContent.setText(data.getContent());
        }
    }
}
