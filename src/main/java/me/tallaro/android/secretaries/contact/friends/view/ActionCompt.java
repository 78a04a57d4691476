/*
 * Shows an action as an icon with a label in a linear layout that inflates item_action into
 * itself. setData copies the entity's icon resource and text into the bound views.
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

public class ActionCompt extends AutoLinearLayout {
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    FontTextView tvName;

    public ActionCompt(Context context) {
        this(context, null);
    }

    public ActionCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The inflate must run before ButterKnife.bind, because bind looks up iv_logo and tv_name
        // among the inflated children.
        inflate(getContext(), R.layout.item_action, this);
        ButterKnife.bind(this);
    }

    public void setData(ActionEntity data) {
        // A null entity leaves the current icon and label unchanged.
        if (data != null) {
            ivLogo.setImageResource(data.getIcon());
            tvName.setText(data.getText());
        }
    }
}
