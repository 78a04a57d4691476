/*
 * Runs as an activity with a dialog layout: it reads the limit and cut size from its intent, asks
 * for storage or camera permission as needed, and gets pictures from the album picker or the
 * camera app. Every batch goes through onPicked: in single mode the one picture is first cut by
 * UCrop, whose result comes back through onActivityResult; then the batch is compressed, and
 * deliver puts the already chosen pictures first, caps the list, finishes and calls the callback
 * once. The callback and the chosen list are static fields that show sets before the activity
 * starts.
 */
package me.tallaro.android.base.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.compress.CompressConfig;
import com.luck.picture.lib.compress.CompressImageImpl;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.widget.ToastUtils;

/**
 * Bottom sheet for choosing pictures from the album or the camera. One picture (optionally cut to
 * a given width and height) or up to a number of pictures; the callback gets the pictures chosen,
 * after those already chosen when some are passed in.
 */
public class SelectSinglePictureDialog extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_MAX = "max_select_num";
    private static final String EXTRA_CROP_W = "crop_w";
    private static final String EXTRA_CROP_H = "crop_h";
    /**
     * Request codes for the camera result and the two permission requests; the cut result comes
     * back under UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CAMERA = 99;
    private static final int PERMISSION_STORAGE = 1;
    private static final int PERMISSION_CAMERA = 2;
    private static final String STATE_CAMERA_PATH = "camera_path";

    /** Static so show() can set them before the activity exists; a later show() replaces them. */
    private static PictureChooseCallback mListener;
    private static List<LocalMedia> mSelected = new ArrayList<>();

    private int maxNum;
    private int cropW;
    private int cropH;
    /**
     * The photo file's path, kept in the saved state so it survives if this activity is re-created
     * while the camera app is open.
     */
    private String cameraPath;

    public interface PictureChooseCallback {
        void onPictureSelect(List<LocalMedia> list);
    }

    /** One picture, cut freely. */
    public static void show(Context context, PictureChooseCallback listener) {
        start(context, 1, 0, 0, null, listener);
    }

    /** One picture, cut to the ratio of width and height and no larger than them. */
    public static void show(Context context, int width, int height, PictureChooseCallback listener) {
        start(context, 1, width, height, null, listener);
    }

    /** Up to maxNum pictures in all, the selected ones included; no cutting. */
    public static void show(Context context, int maxNum, List<LocalMedia> selected, PictureChooseCallback listener) {
        start(context, maxNum, 0, 0, selected, listener);
    }

    private static void start(Context context, int maxNum, int cropW, int cropH, List<LocalMedia> selected,
                              PictureChooseCallback listener) {
        mListener = listener;
        // A copy, so later changes to the caller's list do not change what is put first.
        mSelected = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
        Intent intent = new Intent(context, SelectSinglePictureDialog.class);
        intent.putExtra(EXTRA_MAX, maxNum);
        intent.putExtra(EXTRA_CROP_W, cropW);
        intent.putExtra(EXTRA_CROP_H, cropH);
        if (!(context instanceof android.app.Activity)) {
            // A context that is not an activity can start an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The path to show or upload: the compressed copy, else the cut copy, else the original. */
    public static String getImageURL(LocalMedia media) {
        // E.g. a picture both cut and compressed returns the compressed path, one only cut returns
        // the cut path, and a flag set with an empty path falls through.
        if (media == null) {
            return null;
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_select_single_picture_dialog;
    }

    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing, zero or negative limit becomes 1.
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        cropW = getIntent().getIntExtra(EXTRA_CROP_W, 0);
        cropH = getIntent().getIntExtra(EXTRA_CROP_H, 0);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    private boolean isSingle() {
        // Single mode, which cuts, only when one picture is allowed and none was passed in; a
        // limit of 1 with one picture passed in is not single.
        return maxNum == 1 && mSelected.isEmpty();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel || id == R.id.rl_all) {
            // Tapping the background or cancel finishes without calling the callback.
            finish();
        } else if (id == R.id.tv_take_photo) {
            if (hasPermission(Manifest.permission.CAMERA)) {
                startCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            }
        } else if (id == R.id.tv_pick_photo) {
            // Already full, e.g. a limit of 3 with 3 passed in shows a toast instead of the album.
            if (mSelected.size() >= maxNum) {
                ToastUtils.show(this, "最多选择" + maxNum + "张图片");
            } else if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readLocalMedia();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
            }
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSION_STORAGE) {
            if (granted) {
                readLocalMedia();
            } else {
                ToastUtils.show(this, "读取内存卡权限已被拒绝");
            }
        } else if (requestCode == PERMISSION_CAMERA) {
            if (granted) {
                startCamera();
            } else {
                ToastUtils.show(this, "拍照权限已被拒绝");
            }
        }
    }

    /** The album: the picker hands its pictures to the result callback, which cuts one if asked. */
    private void readLocalMedia() {
        FunctionConfig config = new FunctionConfig();
        config.setType(FunctionConfig.TYPE_IMAGE);
        config.setShowCamera(false);
        config.setSelectMode(isSingle() ? FunctionConfig.MODE_SINGLE : FunctionConfig.MODE_MULTIPLE);
        // Allows only the free places, e.g. a limit of 9 with 3 passed in lets the picker take 6.
        config.setMaxSelectNum(maxNum - mSelected.size());
        // The picker neither cuts nor compresses; onPicked and compress do that here.
        config.setEnableCrop(false);
        config.setCompress(false);
        // The callback is stored on the shared PictureConfig instance, replacing any set before.
        PictureConfig.getInstance().resultCallback = new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                onPicked(resultList);
            }
        };
        Intent intent = new Intent(this, PictureImageGridActivity.class);
        intent.putExtra(PictureImageGridActivity.EXTRA_CONFIG, config);
        startActivity(intent);
    }

    /** The camera writes into a file of the cache folder, shared through the app's file provider. */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app to handle the intent, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each photo gets a new file named by the current time in ms.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or cut leaves the sheet open with nothing delivered.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            List<LocalMedia> list = new ArrayList<>();
            // The camera wrote the picture to cameraPath, so the media is built from that path.
            list.add(new LocalMedia(cameraPath, System.currentTimeMillis(), 0L, FunctionConfig.TYPE_IMAGE));
            onPicked(list);
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri output = UCrop.getOutput(data);
            // The cut path is set only when UCrop returned one; the batch is compressed either
            // way.
            if (output != null && cutMedia != null) {
                cutMedia.setCutPath(output.getPath());
                cutMedia.setCut(true);
            }
            // pending is the batch onPicked kept before starting the cut; its one item now carries
            // the cut path.
            compress(pending);
        }
    }

    /**
     * Kept from onPicked starting the cut until its result arrives in onActivityResult.
     */
    private LocalMedia cutMedia;
    private List<LocalMedia> pending;

    /** A single picture is cut first; every picture is then compressed. */
    private void onPicked(List<LocalMedia> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        pending = picked;
        if (isSingle()) {
            cutMedia = picked.get(0);
            // The cut reads the media's original path and writes a new time-named file in the
            // cache.
            Uri source = Uri.fromFile(new File(cutMedia.getPath()));
            Uri target = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
            UCrop crop = UCrop.of(source, target);
            // Both sizes must be positive to fix the ratio and cap the size, e.g. 400 and 300 keep
            // a 4:3 frame no larger than 400x300 px; otherwise the cut is free.
            if (cropW > 0 && cropH > 0) {
                crop.withAspectRatio(cropW, cropH);
                crop.withMaxResultSize(cropW, cropH);
            }
            crop.start(this);
        } else {
            compress(picked);
        }
    }

    private void compress(final List<LocalMedia> picked) {
        // Compresses with the library's default config and hands the compressed list on.
        CompressImageImpl.of(this, CompressConfig.ofDefaultConfig(), picked, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                deliver(images);
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
                // 压缩出错，原图返回
                deliver(picked);
            }
        }).compress();
    }

    /** The pictures already chosen come first; the list is capped at the maximum. */
    private void deliver(List<LocalMedia> picked) {
        // E.g. a limit of 3, 2 passed in and 2 new pictures give the 2 old ones and the first new
        // one.
        List<LocalMedia> result = new ArrayList<>(mSelected);
        for (LocalMedia media : picked) {
            if (result.size() < maxNum) {
                result.add(media);
            }
        }
        // The activity finishes before the callback runs, so the callback can start other screens.
        finish();
        PictureChooseCallback listener = mListener;
        // Cleared before the call, so the callback runs once per show and the static field no
        // longer holds it.
        mListener = null;
        if (listener != null) {
            listener.onPictureSelect(result);
        }
    }
}
