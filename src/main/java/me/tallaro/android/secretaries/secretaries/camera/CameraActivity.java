/*
 * Runs the camera from two separate events, tracked in mCamera and mHolder: the camera being
 * opened and the preview surface being created. Whichever happens second starts the preview. The
 * camera is opened in onResume or once the permission is granted, and released in onPause. A
 * shutter tap writes the JPEG bytes to a cache file and hands that file's path to the publish
 * screen.
 */
package me.tallaro.android.secretaries.secretaries.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;

/**
 * 拍照：预览后置摄像头，按下快门把照片存进缓存目录，再带着照片路径（"camera_selected_photos"）
 * 打开 CameraPublishActivity 发布。
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Request code checked in onRequestPermissionsResult to tell this camera request apart from
     * others.
     */
    private static final int REQUEST_CAMERA = 1;

    private Camera mCamera;
    private SurfaceHolder mHolder;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_camera_secr;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SurfaceView preview = (SurfaceView) findViewById(R.id.sv_camera_preview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(v -> takePhoto());
        findViewById(R.id.iv_camera_close).setOnClickListener(v -> finish());
        // Without the permission, only the request is made here. onResume skips openCamera until
        // the permission is granted, and a grant opens the camera through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Released before super.onPause, so the camera is freed whenever the activity leaves the
        // foreground; onResume opens it again.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request is cancelled, leaves the camera closed.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        // Both onResume and the permission result can call this, so a second call keeps the camera
        // that is already open.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() throws a RuntimeException when the camera is in use or fails to open.
            // The catch leaves mCamera null, so a later call tries again.
            mCamera = Camera.open();
            // If the surface does not exist yet, surfaceCreated starts the preview once it does.
            if (mHolder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            mCamera = null;
            ToastUtils.show(getApplicationContext(), R.string.camera_open_fail_secr);
        }
    }

    private void startPreview() {
        try {
            // The display has to be set before startPreview, or the preview frames have no surface
            // to draw on.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            ToastUtils.show(getApplicationContext(), R.string.camera_open_fail_secr);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview stops before release, and the field is cleared so openCamera opens the
            // camera again on the next resume.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void takePhoto() {
        // A tap before the camera opens, or after it is released, does nothing.
        if (mCamera == null) {
            return;
        }
        try {
        // Only the JPEG callback is given. It runs after the capture, by which time the preview
        // has stopped.
        mCamera.takePicture(null, null, (data, camera) -> {
            // The millisecond timestamp in the name keeps each shot in its own file in the cache
            // directory.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A null image still writes a file, but an empty one.
                out.write(data == null ? new byte[0] : data);
            } catch (IOException e) {
                ToastUtils.show(getApplicationContext(), R.string.camera_save_fail_secr);
                // The preview stopped for the capture, so it is restarted to let the user take
                // another shot.
                camera.startPreview();
                return;
            }
            ArrayList<String> photos = new ArrayList<>();
            photos.add(file.getAbsolutePath());
            Intent intent = new Intent(CameraActivity.this, CameraPublishActivity.class);
            intent.putStringArrayListExtra("camera_selected_photos", photos);
            startActivity(intent);
            // Finishing triggers onPause, which releases the camera before the next screen runs.
            finish();
        });
        } catch (RuntimeException e) {
            // 正在拍照或预览未运行时无法拍照，忽略本次点击
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Whichever of this callback and openCamera comes second starts the preview.
        mHolder = holder;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later openCamera does not start a preview on a destroyed surface.
        mHolder = null;
    }
}
