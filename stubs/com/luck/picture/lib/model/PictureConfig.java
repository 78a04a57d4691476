// Stand-in for PictureSelector (com.luck.picture; no registry serves it): holds the config of
// the next pick and the callback that receives the picked media.
package com.luck.picture.lib.model;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.ui.PictureImageGridActivity;

import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static PictureConfig sInstance;

    public FunctionConfig config = new FunctionConfig();
    /** Receives the result of the running pick; one slot, so a later pick replaces it. */
    public OnSelectResultCallback resultCallback;

    public static synchronized PictureConfig getInstance() {
        if (sInstance == null) sInstance = new PictureConfig();
        return sInstance;
    }

    public static void init(FunctionConfig config) {
        getInstance().config = config == null ? new FunctionConfig() : config;
    }

    /** Opens the picker with the config given to init; the result goes to the callback. */
    public void openPhoto(Context context, OnSelectResultCallback callback) {
        resultCallback = callback;
        Intent intent = new Intent(context, PictureImageGridActivity.class);
        intent.putExtra(PictureImageGridActivity.EXTRA_CONFIG, config);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
