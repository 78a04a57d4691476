/*
 * Shows an action entity as an icon and a label. Its wiring matches ActionCompt, but it inflates
 * the item_contact_more layout instead. setData copies the entity's icon resource and text into
 * the bound views.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ContactMoreCompt extends AutoLinearLayout {
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    FontTextView tvName;

    public ContactMoreCompt(Context context) {
        this(context, null);
    }

    public ContactMoreCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The inflate must run before ButterKnife.bind, because bind looks up iv_logo and tv_name
        // among the views it adds.
        inflate(getContext(), R.layout.item_contact_more, this);
        ButterKnife.bind(this);
    }

    public void setData(ActionEntity data) {
        // A null entity leaves the icon and label as they were.
        if (data != null) {
            ivLogo.setImageResource(data.getIcon());
            tvName.setText(data.getText());
        }
    }
}
