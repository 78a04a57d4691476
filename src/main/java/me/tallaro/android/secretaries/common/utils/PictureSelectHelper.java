package me.tallaro.android.secretaries.common.utils;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture picker with the app's settings: several images (up to MAX_SELECT_NUM), camera
 * and preview on, the current picks checked. The picker hands the whole new selection to the
 * callback.
 */
public class PictureSelectHelper {

    public static final int MAX_SELECT_NUM = 9;

    private static PictureSelectHelper sInstance;

    public static synchronized PictureSelectHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PictureSelectHelper();
        }
        return sInstance;
    }

    /** The settings with selected (may be null) already checked. */
    public FunctionConfig createConfig(Context context, List<LocalMedia> selected) {
        FunctionConfig config = new FunctionConfig();
        config.setType(FunctionConfig.TYPE_IMAGE);
        config.setSelectMode(FunctionConfig.MODE_MULTIPLE);
        config.setMaxSelectNum(MAX_SELECT_NUM);
        config.setShowCamera(true);
        config.setEnablePreview(true);
        config.setCompress(true);
        config.setSelectMedia(selected == null ? new ArrayList<LocalMedia>() : selected);
        return config;
    }

    public void select(Context context, List<LocalMedia> selected, PictureConfig.OnSelectResultCallback callback) {
        PictureConfig.init(createConfig(context, selected));
        PictureConfig.getInstance().openPhoto(context, callback);
    }

    public void startSelect(Context context, List<LocalMedia> selected, PictureConfig.OnSelectResultCallback callback) {
        select(context, selected, callback);
    }

    public void selectImages(Context context, List<LocalMedia> selected, PictureConfig.OnSelectResultCallback callback) {
        select(context, selected, callback);
    }
}
