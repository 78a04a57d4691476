/*
 * Shows the image whose address arrives in the IMG_URL extra in a zoomable view with center-crop
 * scaling, and closes when the photo is tapped; without the extra the view stays empty.
 */
package me.tallaro.android.secretaries.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SimplePhotoViewActivity extends BaseActivity {
  /**
   * Intent extra key read by init; callers put the image address under it.
   */
  public static final String IMG_URL="img_url";

  @Override protected int getLayoutRes() {
    return R.layout.activity_image;
  }

  @Override protected void init(Bundle savedInstanceState) {
    PhotoView pv = (PhotoView) findViewById(R.id.photo_view);
    pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
      @Override public void onPhotoTap(View view, float x, float y) {
        SimplePhotoViewActivity.this.finish();
      }
    });
    pv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    Intent intent=getIntent();
    if(intent.hasExtra(IMG_URL)){
      BitmapLoader.loadImage(pv,intent.getStringExtra(IMG_URL));
    }
  }

  @Override public boolean needButterKnife() {
    return false;
  }
}
