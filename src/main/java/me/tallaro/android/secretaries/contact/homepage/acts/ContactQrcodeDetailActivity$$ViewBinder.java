/*
 * Connects the six views that the QR-code detail screen declares with @Bind to the views in its
 * layout, and clears them on unbind. Each lookup is required, so a missing id fails during
 * binding. The content container is assigned as a plain View with no cast, while the icon, the QR
 * image and the three text views are cast to their field types.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ContactQrcodeDetailActivity$$ViewBinder<T extends ContactQrcodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.img_qrcode, "field 'mImgQrcode'");
    target.mImgQrcode = finder.castView(view, R.id.img_qrcode, "field 'mImgQrcode'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'mTvScan'");
    target.mTvScan = finder.castView(view, R.id.tv_scan, "field 'mTvScan'");
  }

  /**
   * Unbinding nulls all six fields, so none of them may be used after this call.
   */
  @Override public void unbind(T target) {
    target.mLayoutContent = null;
    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvArea = null;
    target.mImgQrcode = null;
    target.mTvScan = null;
  }
}
