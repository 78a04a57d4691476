/*
 * Connects the publish-idea screen to its layout. bind looks up five views by resource id, stores
 * them in the activity's fields, and sends clicks on four views to the activity's single onClick
 * method. unbind clears the same five fields.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;
import me.tallaro.widgets.MyListView;

public class PublishIdeaActivity$$ViewBinder<T extends PublishIdeaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted text only names the
    // member in that error message.
    view = finder.findRequiredView(source, R.id.in_idea_content, "field 'ideaContent'");
    target.ideaContent = finder.castView(view, R.id.in_idea_content, "field 'ideaContent'");
    view = finder.findRequiredView(source, R.id.in_idea_type, "field 'ideaType' and method 'onClick'");
    target.ideaType = finder.castView(view, R.id.in_idea_type, "field 'ideaType'");
    // DebouncingOnClickListener filters rapid repeated clicks before it forwards one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.btn_save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_image, "field 'listImage'");
    target.listImage = finder.castView(view, R.id.list_image, "field 'listImage'");
    view = finder.findRequiredView(source, R.id.lv_file, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_file, "field 'listView'");
    // The image and accessory inputs get a click listener but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.input_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_accessory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ideaContent = null;
    target.ideaType = null;
    target.save = null;
    target.listImage = null;
    target.listView = null;
  }
}
