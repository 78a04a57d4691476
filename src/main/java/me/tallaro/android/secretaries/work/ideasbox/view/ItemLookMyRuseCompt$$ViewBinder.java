/*
 * Binds the five view fields of an ItemLookMyRuseCompt to the views with matching ids, and also
 * sends clicks on the content view to the target's onClick. unbind nulls the fields, but the click
 * listener stays on the content view.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemLookMyRuseCompt$$ViewBinder<T extends ItemLookMyRuseCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.image = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'image'"), R.id.iv_avatar, "field 'image'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'time'"), R.id.tv_time, "field 'time'");
        target.contributeTime = finder.castView((View) finder.findRequiredView(source, R.id.contribute_good_plan_time, "field 'contributeTime'"), R.id.contribute_good_plan_time, "field 'contributeTime'");
        // The content view is looked up once, and that one reference serves both the field cast
        // and the listener, so both point at the same view.
        view = (View) finder.findRequiredView(source, R.id.look_content, "field 'content' and method 'onClick'");
        target.content = finder.castView(view, R.id.look_content, "field 'content'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards them to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tile = finder.castView((View) finder.findRequiredView(source, R.id.tile, "field 'tile'"), R.id.tile, "field 'tile'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.time = null;
        target.contributeTime = null;
        target.content = null;
        target.tile = null;
    }
}
