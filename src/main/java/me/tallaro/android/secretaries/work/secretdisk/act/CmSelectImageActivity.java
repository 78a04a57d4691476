package me.tallaro.android.secretaries.work.secretdisk.act;

import com.luck.picture.lib.model.PictureConfig;

import me.tallaro.android.secretaries.common.BaseActivity;

/**
 * Base of the secret disk screens that upload pictures and videos picked from the device: the
 * subclass receives the picked media in onSelectSuccess.
 */
public abstract class CmSelectImageActivity extends BaseActivity implements PictureConfig.OnSelectResultCallback {
}
