// Stand-in for PictureSelector's picker screen (com.luck.picture; no registry serves it). It
// asks the system's content chooser for pictures (or videos), copies what was picked into the
// app's cache folder, crops a single picture with uCrop (served) when the config asks for
// cropping, compresses when asked, and hands the list to PictureConfig's result callback. The
// config comes as the "function_config" extra, else from PictureConfig. Cancelling just closes.
package com.luck.picture.lib.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.compress.CompressConfig;
import com.luck.picture.lib.compress.CompressImageImpl;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureImageGridActivity extends Activity {

    public static final String EXTRA_CONFIG = "function_config";
    private static final int REQUEST_PICK = 0x2601;

    private FunctionConfig config;
    private final ArrayList<LocalMedia> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_CONFIG);
        config = extra instanceof FunctionConfig ? (FunctionConfig) extra : PictureConfig.getInstance().config;
        // Unlike PictureSelector, which lists the device's media in a grid screen of its own, this
        // stub leaves the choosing to the system's content chooser, so the config's grid and
        // camera settings have no effect here.
        if (savedInstanceState == null) {
            boolean video = config.getType() == FunctionConfig.TYPE_VIDEO;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    config.getSelectMode() == FunctionConfig.MODE_MULTIPLE && config.getMaxSelectNum() > 1);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == REQUEST_PICK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The system chooser sets no limit on how many items can be picked, so any beyond max
            // are dropped here without notice, whereas PictureSelector stops the user at
            // maxSelectNum inside its grid.
            int max = config.getSelectMode() == FunctionConfig.MODE_SINGLE ? 1 : Math.max(1, config.getMaxSelectNum());
            for (int i = 0; i < uris.size() && picked.size() < max; i++) {
                String path = copyToCache(uris.get(i), i);
                if (path != null) picked.add(new LocalMedia(path, System.currentTimeMillis(), 0L, config.getType()));
            }
            if (picked.isEmpty()) {
                finish();
            } else if (config.isEnableCrop() && config.getType() == FunctionConfig.TYPE_IMAGE && picked.size() == 1) {
                startCrop(picked.get(0));
            } else {
                deliver();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            if (output != null) {
                picked.get(0).setCutPath(output.getPath());
                picked.get(0).setCut(true);
            }
            deliver();
        }
    }

    /** Copies the picked content into the cache folder, so it has a file path. */
    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists()) dir.mkdirs();
        String ext = config.getType() == FunctionConfig.TYPE_VIDEO ? ".mp4" : ".jpg";
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ext);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void startCrop(LocalMedia media) {
        Uri source = Uri.fromFile(new File(media.getPath()));
        Uri target = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop crop = UCrop.of(source, target);
        switch (config.getCopyMode()) {
            case 11:
                crop.withAspectRatio(1, 1);
                break;
            case 169:
                crop.withAspectRatio(16, 9);
                break;
            case 32:
                crop.withAspectRatio(3, 2);
                break;
            case 34:
                crop.withAspectRatio(3, 4);
                break;
            default:
                break;
        }
        if (config.getCropW() > 0 && config.getCropH() > 0) crop.withMaxResultSize(config.getCropW(), config.getCropH());
        crop.start(this);
    }

    private void deliver() {
        if (!config.isCompress() || config.getType() != FunctionConfig.TYPE_IMAGE) {
            finishWith(picked);
            return;
        }
        CompressConfig compress = CompressConfig.ofDefaultConfig()
                .enablePixelCompress(config.isEnablePixelCompress())
                .enableQualityCompress(config.isEnableQualityCompress());
        CompressImageImpl.of(this, compress, picked, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                finishWith(images);
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
                // The originals are returned when compressing fails.
                finishWith(images);
            }
        }).compress();
    }

    private void finishWith(List<LocalMedia> result) {
        PictureConfig.OnSelectResultCallback callback = PictureConfig.getInstance().resultCallback;
        finish();
        if (callback != null) callback.onSelectSuccess(new ArrayList<>(result));
    }
}
