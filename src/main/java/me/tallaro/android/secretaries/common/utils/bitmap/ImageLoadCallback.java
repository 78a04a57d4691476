/*
 * Callback reporting either a loaded Bitmap or a failed load.
 */
package me.tallaro.android.secretaries.common.utils.bitmap;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onError();
}
