/*
 * Binds CompanyCertificationActivity's upload row and upload image into its fields. Clicks on
 * those two views and on the submit button go to the activity's onClick. Each id must exist in the
 * layout, or binding fails with the quoted field or method description. unbind clears only the two
 * fields.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class CompanyCertificationActivity$$ViewBinder<T extends CompanyCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both a field and a click target, so it is cast into the field and then
    // given its listener.
    view = finder.findRequiredView(source, R.id.rl_upload_business_license, "field 'rlUploadBusinessLincense' and method 'onClick'");
    target.rlUploadBusinessLincense = finder.castView(view, R.id.rl_upload_business_license, "field 'rlUploadBusinessLincense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_business_license, "field 'ivUploadBusinessLincense' and method 'onClick'");
    target.ivUploadBusinessLincense = finder.castView(view, R.id.iv_upload_business_license, "field 'ivUploadBusinessLincense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The submit button has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlUploadBusinessLincense = null;
    target.ivUploadBusinessLincense = null;
  }
}
