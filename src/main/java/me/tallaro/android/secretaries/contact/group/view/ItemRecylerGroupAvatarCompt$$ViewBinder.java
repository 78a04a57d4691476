/*
 * Binds the circular avatar image of an ItemRecylerGroupAvatarCompt from its inflated layout by
 * id, failing when the id is absent, and sets the field back to null on unbind.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.CircleImageView;

public class ItemRecylerGroupAvatarCompt$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.view.ItemRecylerGroupAvatarCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_group_avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.iv_group_avatar, "field 'avatar'");
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
    }
}
