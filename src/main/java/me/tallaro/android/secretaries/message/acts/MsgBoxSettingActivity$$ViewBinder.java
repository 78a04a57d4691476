/*
 * Wires a MsgBoxSettingActivity to its layout. bind looks up the storage ring and the size, unit
 * and total text views by id and stores them in the activity's fields, then routes clicks on the
 * clear button to the activity's onClick through a debouncing listener. unbind nulls those four
 * fields again.
 */
package me.tallaro.android.secretaries.message.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.message.view.RoundView;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MsgBoxSettingActivity$$ViewBinder<T extends MsgBoxSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when an id is missing, so the layout must hold round_bar,
        // tv_size, tv_unit, tv_storage_total and btn_clear.
        target.mRoundBar = finder.castView((View) finder.findRequiredView(source, R.id.round_bar, "field 'mRoundBar'"), R.id.round_bar, "field 'mRoundBar'");
        target.mTvSize = finder.castView((View) finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'"), R.id.tv_size, "field 'mTvSize'");
        target.mTvUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'"), R.id.tv_unit, "field 'mTvUnit'");
        target.mTvTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_storage_total, "field 'mTvTotal'"), R.id.tv_storage_total, "field 'mTvTotal'");
        ((View) finder.findRequiredView(source, R.id.btn_clear, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Only clears reach onClick here; DebouncingOnClickListener drops repeated
                        // taps that come in quick succession.
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The clear button's listener is not removed by unbind; only the view fields are released.
        target.mRoundBar = null;
        target.mTvSize = null;
        target.mTvUnit = null;
        target.mTvTotal = null;
    }
}
