/*
 * Connects the index screen's layout to IndexActivity. bind looks up six views by id, casts each
 * to its field's declared type and stores it on the target. It then gives seven clickable views
 * debounced listeners that all call the single onClick. unbind clears the six stored fields so the
 * activity drops its references to those views, but the click listeners stay attached.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.widget.GradeProgressBar;
import me.tallaro.fontmanager.widgets.FontTextView;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field or
    // method in that failure. castView uses the same text when the view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.tv_proportion, "field 'tvProportion'");
    target.tvProportion = finder.castView(view, R.id.tv_proportion, "field 'tvProportion'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.iv_qualification_rank, "field 'ivQualificationRank'");
    target.ivQualificationRank = finder.castView(view, R.id.iv_qualification_rank, "field 'ivQualificationRank'");
    view = finder.findRequiredView(source, R.id.tv_qualification_rank, "field 'tvQualificationRank'");
    target.tvQualificationRank = finder.castView(view, R.id.tv_qualification_rank, "field 'tvQualificationRank'");
    view = finder.findRequiredView(source, R.id.pb_score, "field 'pbScore'");
    target.pbScore = finder.castView(view, R.id.pb_score, "field 'pbScore'");
    view = finder.findRequiredView(source, R.id.tv_company_status, "field 'tv_company_status'");
    target.tv_company_status = finder.castView(view, R.id.tv_company_status, "field 'tv_company_status'");
    // Every listener from here on calls the same target method. A newly listed clickable id also
    // needs a case in onClick's switch, or its click does nothing.
    view = finder.findRequiredView(source, R.id.ll_company_address_list, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeated taps so that onClick does not run several
    // times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_chat_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_corporate_certification, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_customer_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_company_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dissolution_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields assigned in bind, in the same order. A field added to bind needs a
    // matching line here.
    target.tvProportion = null;
    target.tvCompanyName = null;
    target.ivQualificationRank = null;
    target.tvQualificationRank = null;
    target.pbScore = null;
    target.tv_company_status = null;
  }
}
