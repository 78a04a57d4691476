/*
 * Connects a NewFriendManagerActivity to its layout. bind looks up the two list views and the two
 * empty-notice text views by resource id in the given source and stores them in the activity's
 * package-visible fields. unbind sets the same four fields back to null.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

public class NewFriendManagerActivity$$ViewBinder<T extends NewFriendManagerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // and castView then checks the found view against the field's type.
        target.mListNewFriend = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.list_new_friend, "field 'mListNewFriend'"), R.id.list_new_friend, "field 'mListNewFriend'");
        target.mListNewRecmd = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.list_new_recmd, "field 'mListNewRecmd'"), R.id.list_new_recmd, "field 'mListNewRecmd'");
        target.mTvEmptyNoti = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_noti, "field 'mTvEmptyNoti'"), R.id.tv_empty_noti, "field 'mTvEmptyNoti'");
        target.mTvEmptyRecmd = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_recmd, "field 'mTvEmptyRecmd'"), R.id.tv_empty_recmd, "field 'mTvEmptyRecmd'");
    }

    @Override
    public void unbind(T target) {
        target.mListNewFriend = null;
        target.mListNewRecmd = null;
        target.mTvEmptyNoti = null;
        target.mTvEmptyRecmd = null;
    }
}
