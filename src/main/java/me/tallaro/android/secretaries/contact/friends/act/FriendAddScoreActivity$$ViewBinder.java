/*
 * Connects FriendAddScoreActivity's layout to the activity. bind stores the score and content text
 * views in target and sends debounced btn_share clicks to target.onClick. unbind clears the two
 * stored fields.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FriendAddScoreActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.FriendAddScoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // missing view shows up at bind time.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_secretaries_score, "field 'tvSecretoriesScore'");
        target.tvSecretoriesScore = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_secretaries_score, "field 'tvSecretoriesScore'");
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_content, "field 'tvContent'");
        // btn_share only takes clicks, so no field stores it and unbind leaves it alone.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.btn_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvSecretoriesScore = null;
        target.tvContent = null;
    }
}
