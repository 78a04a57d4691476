/*
 * Connects MineFragment's layout to its fields and its click handler. bind looks up each required
 * view in source through the supplied Finder, casts it to the field's type and stores it on the
 * target. It also attaches one debounced listener per clickable view, each forwarding to
 * target.onClick. unbind clears only the field references and leaves the listeners on the views,
 * so the target holds no views between unbind and the next bind.
 */
package me.tallaro.android.secretaries.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.CircleImageView;

/**
 * Binder for any MineFragment subtype T; it keeps no state of its own, so one instance can serve
 * repeated bind and unbind cycles.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when the id is absent from source, so a layout
    // missing any of these ids stops binding there rather than leaving a null field.
    target.tvSecretariesStatus = finder.castView((View)finder.findRequiredView(source, R.id.secretaries_status, "field 'tvSecretariesStatus'"), R.id.secretaries_status, "field 'tvSecretariesStatus'");
    target.llUserInfo = (View) finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.tvSecretariesPerson = finder.castView((View)finder.findRequiredView(source, R.id.tv_secretaries_person, "field 'tvSecretariesPerson'"), R.id.tv_secretaries_person, "field 'tvSecretariesPerson'");
    target.tvSecretariesEnterprise = finder.castView((View)finder.findRequiredView(source, R.id.tv_secretaries_enterprise, "field 'tvSecretariesEnterprise'"), R.id.tv_secretaries_enterprise, "field 'tvSecretariesEnterprise'");
    target.tvSecretariesOther = finder.castView((View)finder.findRequiredView(source, R.id.tv_secretaries_other, "field 'tvSecretariesOther'"), R.id.tv_secretaries_other, "field 'tvSecretariesOther'");
    View view;
    // The avatar is both a field and a click source, so the view found here is reused for the cast
    // and for the listener instead of being looked up twice.
    view = (View) finder.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserlogo' and method 'onClick'");
    target.ivUserlogo = (CircleImageView) finder.castView(view, R.id.iv_user_logo, "field 'ivUserlogo'");
    // Every listener forwards to the single target.onClick, which tells the sources apart by view
    // id; the debouncing base class drops clicks that follow too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEnterprise = finder.castView((View)finder.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise'"), R.id.tv_enterprise, "field 'tvEnterprise'");
    target.tvNickName = finder.castView((View)finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'");
    // From here on the views are click sources only: they get listeners but no field, so unbind
    // has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_resume, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_secretaries, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_secretaries_person, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_secretaries_enterprise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_secretaries_other, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the eight fields that bind set; the target must not touch them again until the next
    // bind.
    target.tvSecretariesStatus = null;
    target.llUserInfo = null;
    target.tvSecretariesPerson = null;
    target.tvSecretariesEnterprise = null;
    target.tvSecretariesOther = null;
    target.ivUserlogo = null;
    target.tvEnterprise = null;
    target.tvNickName = null;
  }
}
