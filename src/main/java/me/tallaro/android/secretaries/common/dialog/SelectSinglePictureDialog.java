/*
 * Activity shown as a bottom sheet that lets the user pick one picture from the gallery or take
 * one with the camera, then hands a single file path to the static listener stored by show(). The
 * gallery route launches PictureImageGridActivity with a crop-and-compress setup and registers
 * resultCallback on the PictureConfig singleton. The camera route goes through onActivityResult:
 * with crop on, uCrop runs and its result is rebroadcast locally to receiver, then
 * handleCropResult, optional compression and onResult, which ends in the same resultCallback.
 * Storage and camera permissions use request codes 1 and 2.
 */
package me.tallaro.android.secretaries.common.dialog;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.luck.picture.lib.compress.CompressConfig;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.compress.LubanOptions;
import com.luck.picture.lib.compress.CompressImageImpl;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.R;
import me.tallaro.android.secretaries.common.ToastUtils;

/**
 * 单张图片选择
 */
public class SelectSinglePictureDialog extends BaseActivity implements View.OnClickListener{
    /**
     * Drives only the camera route (crop, compression, crop mode and size); readLocalMedia
     * configures the picker with a separate local object that never changes this field.
     */
    protected FunctionConfig config;

    /**
     * Static so show() can set it before the activity exists; a later show() replaces it, and it
     * is cleared once a picture is delivered.
     */
    private static PictureChooseCallback mListener ;
    /**
     * Receives one path: the compressed path if the picture was cut and compressed, the cut path
     * if only cut, otherwise the original path.
     */
    public interface PictureChooseCallback{
       void onPictureSelect(String uri);
    }

    /**
     * Absolute path of the file the camera app writes into; kept in the saved state so it survives
     * the activity being recreated while the camera is in front.
     */
    private String cameraPath;
    /**
     * True only between registration in onActivityResult and unregisterCropReceiver, so the
     * receiver is never unregistered twice.
     */
    private boolean receiverRegistered;
    @Override
    protected int getLayoutRes() {
        return R.layout.frag_select_single_picture_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rl_all);
        findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Tapping the outer layout dismisses the sheet just as the cancel button does.
        findViewById(R.id.rl_all).setOnClickListener(this);

        // Makes sure onActivityResult and handleCropResult can read config without a null check.
        if (config == null) {
            config = new FunctionConfig();
        }
    }

    @Override
    public boolean needButterKnife() {
        return false;
    }

    /**
     * Builds one filter from all given actions and registers through the Context, not
     * LocalBroadcastManager, which is where the crop receiver lives.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        registerReceiver(receiver, filter);
    }

    /**
     * A null list delivers nothing; with compression on, the result reaches onResult only once
     * compressImage reports back.
     */
    private void handleCropResult(List<LocalMedia> result) {
        if (result != null) {
            if (config.isCompress()) {
                compressImage(result);
            } else {
                onResult(result);
            }
        }
    }

    private void compressImage(final List<LocalMedia> medias) {
        CompressConfig compress;
        // Flag 2 uses Luban limited by the config's compress width and height and a max size of
        // 100 * 1024; flag 1 takes the default config with pixel and quality compression toggled
        // from config; any other value keeps the plain default.
        switch (config.getCompressFlag()) {
            case 2:
                compress = CompressConfig.ofLuban(new LubanOptions.Builder()
                        .setMaxHeight(config.getCompressH())
                        .setMaxWidth(config.getCompressW())
                        .setMaxSize(100 * 1024)
                        .create());
                break;
            case 1:
                compress = CompressConfig.ofDefaultConfig();
                compress.enablePixelCompress(config.isEnablePixelCompress());
                compress.enableQualityCompress(config.isEnableQualityCompress());
                break;
            default:
                compress = CompressConfig.ofDefaultConfig();
                break;
        }

        // Both listener outcomes lead to onResult: success passes the compressed list, an error
        // passes the original medias so the picture is still returned.
        CompressImageImpl.of(this, compress, medias, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> medias) {
                onResult(medias);
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
                // 压缩出错，原图返回
                onResult(medias);
            }
        }).compress();
    }

    /**
     * The list is copied before it is handed on; when it was registered the crop receiver is
     * unregistered here, after delivery.
     */
    public void onResult(List<LocalMedia> images) {
        List<LocalMedia> result = new ArrayList<>();
        for (LocalMedia img : images) result.add(img);
        // resultCallback is the same object the gallery picker reports to, so both routes finish
        // in onSelectSuccess.
        if (resultCallback != null) resultCallback.onSelectSuccess(result);
        unregisterCropReceiver();
    }

    private void unregisterCropReceiver() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("app.action.crop_data")) {
                List<LocalMedia> cacheList = (List<LocalMedia>) intent.getSerializableExtra("select_result");
                // A missing extra becomes an empty list rather than null before it goes on to
                // handleCropResult.
                List<LocalMedia> result = cacheList == null ? new ArrayList<LocalMedia>() : cacheList;
                handleCropResult(result);
            }
        }
    };

    public static void show(Context context, PictureChooseCallback listener){
        Intent intent = new Intent(context,SelectSinglePictureDialog.class);
        context.startActivity(intent);
        mListener = listener;
    }

    /**
     * Logs each item, closes the sheet, and uses only the first item. The static listener is
     * copied into a local and cleared before it is called, so a listener that calls show() again
     * keeps its new registration.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            for (int i = 0; i < resultList.size(); i++) {
                Log.i("TAG:=======", resultList.get(i).toString());
            }
            finish();
            PictureChooseCallback listener = mListener;
            mListener = null;
            if(listener!=null) {
                LocalMedia localMedia = resultList.get(0);
                if (localMedia.isCut()) {
                    if (localMedia.isCompressed()) {
                        listener.onPictureSelect(localMedia.getCompressPath());
                    } else {
                        listener.onPictureSelect(localMedia.getCutPath());
                    }
                }else{
                    listener.onPictureSelect(localMedia.getPath());
                }
            }
        }
    };

    View rootView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so a result arriving after
        // recreation still finds the file.
        if (savedInstanceState != null) cameraPath = savedInstanceState.getString("camera_path");
        // Slide-in animation here pairs with the slide-out in finish.
        overridePendingTransition(com.luck.picture.lib.R.anim.slide_bottom_in, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", cameraPath);
    }

    @Override
    public void onDestroy() {
        unregisterCropReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel
                ||id==R.id.rl_all) {
            finish();
        } else if (id == R.id.tv_take_photo) {
            // Without permission the request uses code 2, which onRequestPermissionsResult maps
            // back to startCamera.
            if(hasPermission(Manifest.permission.CAMERA)){
                startCamera();
            }else {
                requestPermission(2,Manifest.permission.CAMERA);
            }
        } else if (id == R.id.tv_pick_photo) {
            // Taps that DoubleUtils reports as a fast double click are ignored, so the picker is
            // not opened twice.
            if(!DoubleUtils.isFastDoubleClick()){
                if(hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    readLocalMedia();
                }else {
                    requestPermission(1,Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * True only when every listed permission is granted; with no arguments it returns true.
     */
    protected boolean hasPermission(String... permissions) {
        boolean result = true;
        for (String permission : permissions)
            result = result && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    protected void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 and 2 match the requests made in onClick; each request asks for one permission,
        // so only the first grant result is checked, and other codes are ignored.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readLocalMedia();
                } else {
                    ToastUtils.show(SelectSinglePictureDialog.this, "读取内存卡权限已被拒绝");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastUtils.show(SelectSinglePictureDialog.this, "拍照权限已被拒绝");
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the sheet slides down as it closes.
        overridePendingTransition(0, com.luck.picture.lib.R.anim.slide_bottom_out);
    }

    private void readLocalMedia() {
        if (config == null) config = new FunctionConfig();
        // This local shadows the field, so these picker settings never reach the camera route or
        // handleCropResult.
        FunctionConfig config = new FunctionConfig();
        config.setType(FunctionConfig.TYPE_IMAGE);
        config.setShowCamera(false);
        config.setEnableCrop(true);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setMaxSelectNum(1);
        config.setSelectMode(2);
        config.setEnablePreview(true);
        config.setCheckNumMode(false);
        config.setCompressQuality(100);
        config.setImageSpanCount(3);

        Intent intent = new Intent(this, PictureImageGridActivity.class);
        // Launched in a new task, so the picker does not report back through onActivityResult; the
        // result arrives through the PictureConfig callback set below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("function_config", config);
        startActivity(intent);
        overridePendingTransition(com.luck.picture.lib.R.anim.slide_bottom_in, 0);
        // 设置选择结果的回调
        PictureConfig.getInstance().resultCallback = (resultCallback);
    }

    private void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing happens and the user gets no
        // feedback.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(this,
                    1);
            Log.e("TAG-takePhoto:", cameraFile.getAbsolutePath());
            // Stored before launch because the capture result intent is not read for the path;
            // onActivityResult and uCrop use this value.
            cameraPath = cameraFile.getAbsolutePath();

            // The authority has to match a FileProvider declared for this app; API 23 and above
            // get a content URI, older versions a file URI.
            String imageAuthorities = getPackageName() + ".provider";
            Uri uri = Build.VERSION.SDK_INT >= 23 ?
                    FileProvider.getUriForFile(this, imageAuthorities,
                            cameraFile) : Uri.fromFile(cameraFile);

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 99 is the camera branch in onActivityResult.
            startActivityForResult(takePictureIntent, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the sheet stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                if (config.isEnableCrop() && config.getType() == FunctionConfig.TYPE_IMAGE) {
                    // The receiver is registered before uCrop starts so the later crop broadcast
                    // from the REQUEST_CROP branch reaches it.
                    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("app.action.crop_data"));
                    receiverRegistered = true;
                    startCopy(cameraPath);
                } else {
                    List<LocalMedia> list = new ArrayList<>();
                    // Without crop the photo goes straight to onResult, skipping compression.
                    list.add(new LocalMedia(cameraPath, System.currentTimeMillis(), 0L, config.getType()));
                    onResult(list);
                }
            } else if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
                // uCrop hands the cut photo back here; it goes on as the crop broadcast
                LocalMedia media = new LocalMedia(cameraPath, System.currentTimeMillis(), 0L, config.getType());
                // The cut path is the cache-dir output file chosen in startCopy; setCut(true)
                // makes resultCallback prefer the cut or compressed path over the original.
                media.setCutPath(com.yalantis.ucrop.UCrop.getOutput(data).getPath());
                media.setCut(true);
                ArrayList<LocalMedia> list = new ArrayList<>();
                list.add(media);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("app.action.crop_data").putExtra("select_result", list));
            }
        }
    }

    protected void startCopy(String sourcePath) {
        // Crop output goes to a new file in the cache dir named by the current time in
        // milliseconds plus ".jpg".
        Uri uri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(Uri.fromFile(new File(sourcePath)), uri);
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        // Crop modes map as 11 to 1:1, 169 to 16:9, 32 to 3:2, 34 to 3:4 and 0 to 0:0; any other
        // value leaves uCrop's own aspect setting.
        switch (config.getCopyMode()) {
            case 11:
                options.withAspectRatio(1.0F, 1.0F);
                break;
            case 169:
                options.withAspectRatio(16.0F, 9.0F);
                break;
            case 32:
                options.withAspectRatio(3.0F, 2.0F);
                break;
            case 34:
                options.withAspectRatio(3.0F, 4.0F);
                break;
            case 0:
                options.withAspectRatio(0.0F, 0.0F);
                break;
        }
        // Uses the config's compress quality when compression is on, otherwise full quality 100.
        options.setCompressionQuality(config.isCompress() ? config.getCompressQuality() : 100);
        // The cropped image is limited to the config's crop width and height.
        options.withMaxResultSize(config.getCropW(), config.getCropH());
        options.setToolbarColor(Color.parseColor("#393a3e"));
        options.setStatusBarColor(0);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

}
