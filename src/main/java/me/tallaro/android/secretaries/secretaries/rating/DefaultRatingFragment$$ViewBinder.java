/*
 * Connects a DefaultRatingFragment to its inflated layout. bind looks up each of the eight
 * InputLayoutRating fields by resource id through the Finder, casts it and stores it on the
 * target. It then attaches click listeners to the finish button and the title, and both forward to
 * target.onClick. unbind clears only the field references. bind must run after the layout exists
 * and before the fragment reads any of its inputs.
 */
package me.tallaro.android.secretaries.secretaries.rating;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;

public class DefaultRatingFragment$$ViewBinder<T extends DefaultRatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every field bound here must exist in the layout.
    target.inputName = finder.castView((View) finder.findRequiredView(source, R.id.input_name, "field 'inputName'"), R.id.input_name, "field 'inputName'");
    target.inputSex = finder.castView((View) finder.findRequiredView(source, R.id.input_sex, "field 'inputSex'"), R.id.input_sex, "field 'inputSex'");
    target.inputWorkNumber = finder.castView((View) finder.findRequiredView(source, R.id.input_work_number, "field 'inputWorkNumber'"), R.id.input_work_number, "field 'inputWorkNumber'");
    target.inputIdentificationCard = finder.castView((View) finder.findRequiredView(source, R.id.input_identification_card, "field 'inputIdentificationCard'"), R.id.input_identification_card, "field 'inputIdentificationCard'");
    target.inputPhone = finder.castView((View) finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'"), R.id.input_phone, "field 'inputPhone'");
    target.inputWorkCompany = finder.castView((View) finder.findRequiredView(source, R.id.input_work_company, "field 'inputWorkCompany'"), R.id.input_work_company, "field 'inputWorkCompany'");
    target.inputDepartment = finder.castView((View) finder.findRequiredView(source, R.id.input_department, "field 'inputDepartment'"), R.id.input_department, "field 'inputDepartment'");
    target.inputCity = finder.castView((View) finder.findRequiredView(source, R.id.input_city, "field 'inputCity'"), R.id.input_city, "field 'inputCity'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap on finish triggers one onClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // The title shares the same onClick method, which tells the two views apart by their id.
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the view references so the fragment no longer holds views from a destroyed layout; the
   * click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.inputName = null;
    target.inputSex = null;
    target.inputWorkNumber = null;
    target.inputIdentificationCard = null;
    target.inputPhone = null;
    target.inputWorkCompany = null;
    target.inputDepartment = null;
    target.inputCity = null;
  }
}
