/*
 * Binds the seven views that RatingDetailActivity reads into that activity's fields, and clears
 * them again. bind looks up each view by resource id through the ButterKnife Finder. A missing
 * view makes findRequiredView fail with the quoted field description. The view is then cast to the
 * field's declared type. unbind nulls the same seven fields so the activity no longer holds its
 * views.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.flowlayout.AdapterFlowLayout;

public class RatingDetailActivity$$ViewBinder<T extends RatingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_image, "field 'listImage'");
    target.listImage = finder.castView(view, R.id.list_image, "field 'listImage'");
    // The flow layout with id list_character is stored in the field named list, not in a field
    // named after its id.
    view = finder.findRequiredView(source, R.id.list_character, "field 'list'");
    target.list = finder.castView(view, R.id.list_character, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_happen_time, "field 'tvHappenTime'");
    target.tvHappenTime = finder.castView(view, R.id.tv_happen_time, "field 'tvHappenTime'");
    view = finder.findRequiredView(source, R.id.tv_happen_address, "field 'tvHappenAddress'");
    target.tvHappenAddress = finder.castView(view, R.id.tv_happen_address, "field 'tvHappenAddress'");
    view = finder.findRequiredView(source, R.id.tv_happen_address_detail, "field 'tvHappenAddressDetail'");
    target.tvHappenAddressDetail = finder.castView(view, R.id.tv_happen_address_detail, "field 'tvHappenAddressDetail'");
    view = finder.findRequiredView(source, R.id.tv_object, "field 'tvObject'");
    target.tvObject = finder.castView(view, R.id.tv_object, "field 'tvObject'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so each bound view is released.
    target.listImage = null;
    target.list = null;
    target.tvHappenTime = null;
    target.tvHappenAddress = null;
    target.tvHappenAddressDetail = null;
    target.tvObject = null;
    target.tvDescribe = null;
  }
}
