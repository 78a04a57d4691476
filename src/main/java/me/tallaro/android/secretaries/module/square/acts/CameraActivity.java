/*
 * Runs a full-screen camera screen that shows a live preview, captures a JPEG into the public DCIM
 * folder, turns it upright and hands its absolute path back to the caller. Camera setup waits for
 * the preview surface: surfaceCreated checks the camera permission, then opens the camera, applies
 * parameters for its facing and sets the display orientation. A capture stores the JPEG bytes in
 * mCameraBundle, writes them to a file named from mPhotoTimeStamp, registers it with the media
 * scanner, then decodes it, rotates it per EXIF and shows it for retake or use. The camera must be
 * released before switching facing and in onPause, and a retake restarts the preview and resets
 * the timestamp so the next shot gets a new name.
 */
package me.tallaro.android.secretaries.module.square.acts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

import pub.devrel.easypermissions.EasyPermissions;

/***
 * 1)相机权限 2)Android6.0动态申请
 */

public class CameraActivity extends AppCompatActivity implements Camera.AutoFocusCallback, SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {


    /***装新拍的照片的绝对路径*/
    public static final String EXTRA_NEWEST_PIC = "extra_newest_pic";

    /**
     * Rotation angles in degrees, shared by the display-orientation math and by the EXIF
     * orientation mapping.
     */
    private static final int DEGREE_0   = 0;
    private static final int DEGREE_90  = 90;
    private static final int DEGREE_180 = 180;
    private static final int DEGREE_270 = 270;


    /**
     * Request codes given to EasyPermissions and matched in onPermissionsGranted and
     * onPermissionsDenied to tell the camera prompt from the storage prompt.
     */
    private static final int REQUEST_READ_CAMERA          = 8;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 10;

    @BindView(R.id.surfaceCamera)
    SurfaceView surfaceCamera;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgFlash)
    ImageView imgFlash;
    @BindView(R.id.imgSwitch)
    ImageView imgSwitch;

    @BindView(R.id.layoutBottom)
    AutoLinearLayout layoutBottom;
    @BindView(R.id.layoutFlash)
    AutoLinearLayout layoutFlash;
    @BindView(R.id.layoutOpera)
    AutoLinearLayout layoutOpera;

    @BindView(R.id.tvTakePic)
    TextView tvTakePic;
    @BindView(R.id.tvRtakePic)
    TextView tvRtakePic;
    @BindView(R.id.tvUsePic)
    TextView tvUsePic;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;


    /**
     * Holder of the preview surface; surfaceCreated replaces it with the holder it receives, and
     * it is what initCamera binds the camera to.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed; surfaceCreated checks it so camera setup
     * runs once per surface.
     */
    private boolean mHasSurface;
    /**
     * Set only by setBackParams from the back camera's supported flash modes; while it is false
     * the flash button does nothing.
     */
    private boolean mIsSupportedFlashMode;
    /**
     * Millisecond time of the current shot, or -1 when none is fixed; getCurrentPhotoFile fixes it
     * on first use so saving, decoding, rewriting and usePic all resolve to one file, and
     * setRtakePictureUI resets it.
     */
    private long mPhotoTimeStamp = -1;
    private static final long INIT_PHOTO_TIME_STAMP = -1;

    /**照相机*/
    private Camera mCamera;
    /**当前想要调用的照相机的id*/
    private int mCurCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**拍照参数设置*/
    private Camera.Parameters mCameraParamBack;
    /**
     * Parameter objects per facing; setCameraDisplayOrientation writes the JPEG rotation into the
     * one for the open camera and pushes it back with setParameters.
     */
    private Camera.Parameters mCameraParamFront;
    /**装载拍照存储值*/
    private Bundle mCameraBundle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // The bundle keeps the captured JPEG bytes under "data" until they are written, so a save
        // that failed for lack of storage permission can be repeated from onPermissionsGranted.
        mCameraBundle = new Bundle();


        if (!hasCamera()) {
            ToastUtils.show(this, R.string.take_photo_no_camera);
            finish();
        }


        // findFrontFacingCamera returns -1 when no camera reports front facing; the switch button
        // is then hidden.
        if (findFrontFacingCamera() < 0) {
            imgSwitch.setVisibility(View.GONE);
        }


        // Opening the camera needs a live surface for setPreviewDisplay, so without one the work
        // is deferred to surfaceCreated.
        surfaceHolder = surfaceCamera.getHolder();
        if (mHasSurface) {
            //有surface,直接初始化照相机
            checkCameraPermission();
            mCameraBundle.clear();
            checkWriteStroagePermission();

        } else {
            //没有有surface,等surface初始化完毕之后再开启照相机
            surfaceHolder.addCallback(this);
            // PUSH_BUFFERS is needed for a camera preview on old platform versions; from API 11
            // the type is set automatically and this call is ignored.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /** 检查是否有摄像头 */
    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /** 查询前置摄像头，返回不等于 -1 则有前置摄像头 */
    private int findFrontFacingCamera() {
        // Scans cameras in index order and returns the first front-facing index; for example with
        // the back camera at 0 and the front at 1 it returns 1.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /***初始化照相机*/
    private void initCamera(SurfaceHolder holder) {


        // An already open camera is reused, so a repeat call only restarts the preview and
        // reapplies the orientation.
        if (mCamera == null) {
            try {
                // Camera.open throws when the camera is busy or access is refused; the method then
                // returns with mCamera still null, and later button presses retry through
                // checkCameraPermission.
                mCamera = Camera.open(mCurCameraId);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.topic_camera_open_fail, Toast.LENGTH_LONG);
                return;
            }


            if (mCamera == null) {
                ToastUtils.show(this, R.string.topic_camera_open_fail);
                return;
            }


            // setBackParams returns at once unless the current id is the back camera; front
            // parameters are applied in switchCamera.
            setBackParams();
            try {
                // The surface must be bound before startPreview; if binding fails the screen
                // closes.
                mCamera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                ToastUtils.show(this, R.string.topic_camera_open_fail);
                finish();
                return;
            }
        }
        mCamera.startPreview();//设置开始扫描
        // Runs after startPreview and also stores the JPEG rotation in the parameters of the open
        // camera.
        setCameraDisplayOrientation(this, mCurCameraId, mCamera);
    }

    /**
     * 设置相机照相的最大分辨率
     *
     * @param params
     */
    private void setPictureSize(Camera.Parameters params) {
        // A first pass finds the largest supported height and a second takes the width of the last
        // size with that height; for example sizes 1920x1080, 4000x3000 and 3264x2448 give h=3000
        // and w=4000.
        if (params != null) {
            int h = 0, w = 0;
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            // sizeInfo only feeds the debug log below.
            List<String> sizeInfo = new ArrayList<>();
            for (int i = 0; i < pictureSizes.size(); i++) {
                Camera.Size item = pictureSizes.get(i);
                sizeInfo.add("h(" + i + ")=" + item.height + ",w(" + i + ")=" + item.width);
                h = Math.max(h, item.height);
            }


            //获取拥有最大高度的图片的宽度值
            for (int i = 0; i < pictureSizes.size(); i++) {
                Camera.Size item = pictureSizes.get(i);
                if (h == item.height) {
                    w = item.width;
                }
            }


            Logger.d((Object) ("getSupportedPictureSizes list=" + sizeInfo));
            Logger.d((Object) ("max pic heihgt=" + h + ",max pic width==" + w));
            params.setPictureSize(w, h);
        }
    }

    /**
     * 设置后置摄像头参数
     */
    private void setBackParams(){
        // Acts only when a camera is open and the current id is the back one, so after switching
        // to the front camera it leaves that camera's parameters alone.
        if (mCamera != null && mCurCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            //这里验证的是后置摄像头可以设置的参数
            mCameraParamBack = mCamera.getParameters();
            setPictureSize(mCameraParamBack);
            List<String> flashModes = mCameraParamBack.getSupportedFlashModes();

            // getSupportedFlashModes returns null when the camera has no flash settings; this
            // result decides whether the flash button has any effect.
            mIsSupportedFlashMode = !CollectionUtils.isEmpty(flashModes);
            Logger.d((Object) ("flashModes = " + flashModes));
            //仅当支持闪光灯时初始化闪光灯
            if (mIsSupportedFlashMode) {
                // The icon is synced to the camera's current mode so the button matches the state
                // switchFlashBack cycles from; any other mode leaves the icon unchanged.
                String flashMode = mCameraParamBack.getFlashMode();
                if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
                    imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_auto);
                } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_off);
                } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                    imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_on);
                }
            }

            List<String> focusModes = mCameraParamBack.getSupportedFocusModes();
            Logger.d((Object) ("focusModes = " + focusModes));
            // Focus preference is continuous video, then continuous picture, then auto; if none is
            // supported the camera keeps its default mode.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mCameraParamBack.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                mCameraParamBack.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCameraParamBack.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // None of the changes above reach the camera until this single setParameters call.
            mCamera.setParameters(mCameraParamBack);
        }
    }

    /**
     * 设置前置摄像头参数
     */
    private void setParamFront(){
        // Same guard as setBackParams but for the front id; no flash setup happens here because
        // switchCamera hides the flash button for the front camera.
        if (mCamera != null && mCurCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //这里验证的是前置摄像头可以设置的参数
            mCameraParamFront = mCamera.getParameters();
            setPictureSize(mCameraParamFront);

            List<String> focusModes = mCameraParamFront.getSupportedFocusModes();
            Logger.d((Object) ("focusModes = " + focusModes));

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mCameraParamFront.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                mCameraParamFront.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCameraParamFront.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(mCameraParamFront);
        }
    }


    /**设置预览显示的最佳方向*/
    private void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // The display rotation from its natural orientation is mapped to degrees below; an
        // unlisted value keeps 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = DEGREE_0;


        switch (rotation) {
            case Surface.ROTATION_0:
                degree = DEGREE_0;
                break;
            case Surface.ROTATION_90:
                degree = DEGREE_90;
                break;
            case Surface.ROTATION_180:
                degree = DEGREE_180;
                break;
            case Surface.ROTATION_270:
                degree = DEGREE_270;
                break;
            default:
                break;
        }


        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // pictureRotation is the angle stored for the saved JPEG; for example sensor
            // orientation 270 with display rotation 0 gives 270, and the preview result is (360 -
            // 270) % 360 = 90.
            int pictureRotation = (degree + info.orientation) % 360 ;
            // 前置摄像头预览需镜像补偿
            int result = (360 - pictureRotation) % 360;


            Logger.d((Object) ("front-facing result=" + result));
            camera.setDisplayOrientation(result);


            // The front parameters stay null until the front camera has been configured, so the
            // JPEG rotation is only set once they exist.
            if (mCameraParamFront != null) {
                mCameraParamFront.setRotation(pictureRotation);
                camera.setParameters(mCameraParamFront);
            }


        } else {
            // Adding 360 keeps the value non-negative before the modulo; for example sensor 90
            // with display 270 gives (90 - 270 + 360) % 360 = 180, and with display 0 gives 90.
            int result = (info.orientation - degree + 360) % 360;
            Logger.d((Object) ("back-facing result=" + result));
            camera.setDisplayOrientation(result);


            // Camera.Parameters.setRotation lets the camera either rotate the JPEG or record the
            // angle in EXIF; in the second case readPictureDegree finds it after capture.
            mCameraParamBack.setRotation(result);
            camera.setParameters(mCameraParamBack);
        }
    }

    /***切换照相机*/
    private void switchCamera() {
        // The open camera is released before the other one is opened; releasing also nulls mCamera
        // so a failed open below leaves no old handle.
        releaseCamera();
        if (mCurCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {


            mCurCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {

            mCurCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }


        try {
            // On failure mCamera stays null but mCurCameraId already holds the new id, so the next
            // switch or flash press reopens that camera through checkCameraPermission.
            mCamera = Camera.open(mCurCameraId);
        } catch (Exception e) {
            ToastUtils.show(this, R.string.topic_camera_open_fail, Toast.LENGTH_LONG);
            return;
        }
        // The flash button is hidden for the front camera and shown for the back, and each branch
        // applies that facing's parameters.
        if (mCurCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //这里验证的是前置摄像头可以设置的参数
            mCameraParamFront = mCamera.getParameters();
            imgFlash.setVisibility(View.GONE);
            setParamFront();
        } else if (mCurCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            imgFlash.setVisibility(View.VISIBLE);
            setBackParams();
        }


        try {
            // Rebinds the existing surface, restarts the preview and reapplies the orientation for
            // the new sensor's mounting angle.
            mCamera.setPreviewDisplay(surfaceCamera.getHolder());
            mCamera.startPreview();
            setCameraDisplayOrientation(this, mCurCameraId, mCamera);
        } catch (IOException ioe) {
            ToastUtils.show(this, R.string.topic_camera_open_fail);
        }


    }

    /**获取DCIM文件夹路径*/
    public String getDefaultCameraStorageDirectory() {
        // Photos go to the shared DCIM directory, which is what the storage permission requested
        // by checkWriteStroagePermission covers.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }


    /**获取种当前拍摄的照片*/
    private File getCurrentPhotoFile() {
        // Fixing the time on the first call keeps one name per shot; a shot at 14:05:09 gives a
        // name of the form IMG_yyyyMMdd_140509.jpg.
        if (mPhotoTimeStamp == INIT_PHOTO_TIME_STAMP) {
            mPhotoTimeStamp = System.currentTimeMillis();
        }
        // SimpleDateFormat here uses the default locale and time zone.
        String imageTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(mPhotoTimeStamp));
        File dicMr = new File(getDefaultCameraStorageDirectory());
        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // when the file is opened for writing.
        if (!dicMr.exists()) {
            dicMr.mkdirs();
        }

        return new File(getDefaultCameraStorageDirectory() + File.separator + "IMG_" + imageTime + ".jpg");
    }


    /**
     * 将照为片添加至媒体库中去
     *
     * @param file
     */
    private void addPhotoToMediaStore(final File file) {
        // The scan is handed to TaskExecutor; a null MIME type array lets the scanner infer the
        // type from the .jpg extension, and the callback only logs the resulting content URI.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.d((Object) ("onScanCompleted path = " + path + " , uri = " + uri));
                    }
                });
            }
        });
    }

    /***设置照相完毕后界面*/
    private void setCapturePictureFinishUI() {

        // Replaces the capture controls with the taken photo and the retake and use buttons.
        tvTakePic.setVisibility(View.GONE);
        layoutFlash.setVisibility(View.GONE);
        layoutOpera.setVisibility(View.VISIBLE);
        imgPhoto.setVisibility(View.VISIBLE);



        // Reads back the file savePicture just wrote, through the same timestamp-based name.
        String bitmapPath = getCurrentPhotoFile().getAbsolutePath();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //如果为true的话，可以在不读入一个图片的情况下获得bitmap的宽高等值。
            options.inJustDecodeBounds = false;
            //设置位图色彩模式
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            //返回bitmap图像是否应该抖动
            options.inDither = true;
            // Decodes the whole image without subsampling; RGB_565 uses 2 bytes per pixel instead
            // of 4, so a 4000x3000 photo takes about 24 MB rather than 48 MB.
            Bitmap bm = BitmapFactory.decodeFile(bitmapPath, options);
            // EXIF is read and copied before the pixels are rewritten, because Bitmap.compress
            // writes a JPEG without the original tags.
            ExifInterface originExif = new ExifInterface(bitmapPath);
            ExifInterface targetExif = copyExifData(bm.getWidth(), bm.getHeight(), bitmapPath, originExif);
            // Non-zero only when the camera recorded rotation in EXIF instead of turning the
            // pixels; then the bitmap is turned upright and the file overwritten.
            int degree = readPictureDegree(bitmapPath);


            if (degree != DEGREE_0) {
                bm = rotaingImage(degree, bm);
                if (bm != null){
                    try {
                        // Overwrites the same file with the rotated pixels at JPEG quality 100.
                        FileOutputStream out = new FileOutputStream(getCurrentPhotoFile());
                        try {
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (FileNotFoundException e) {
                        ToastUtils.show(this, "未找到文件：" + bitmapPath);
                    } catch (IOException e) {
                        ToastUtils.show(this, "文件保存失败：" + bitmapPath);
                    }
                }


                // Writes the copied tags back into the rewritten file with orientation reset to
                // normal so viewers do not rotate it again, and with dimensions from the rotated
                // bitmap; a 4000x3000 photo turned 90 degrees is recorded as 3000 wide and 4000
                // high.
                if (targetExif != null) {
                    targetExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                    targetExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(bm.getHeight()));
                    targetExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(bm.getWidth()));
                    targetExif.saveAttributes();
                }
            }
            // Shows the upright bitmap, or the decoded one unchanged when no rotation was needed.
            imgPhoto.setImageBitmap(bm);
        }catch (Exception e){
            ToastUtils.show(this, "文件保存失败：" + bitmapPath);
        }
    }

    /**
     * 复制保存旧的信息到新的文件中
     *
     * @param width
     * @param height
     * @param newFilePath
     * @param oldExif
     */
    private ExifInterface copyExifData(int width, int height, String newFilePath, ExifInterface oldExif) {
        // An empty path yields null; otherwise the target's EXIF is opened, each listed tag the
        // source holds is copied, the dimensions are set and the result saved. On IOException the
        // trace is printed and the return is null if the target could not be opened, or the partly
        // filled instance otherwise.
        if (TextUtils.isEmpty(newFilePath)) {
            return null;
        }
        ExifInterface newExif = null;
        try {
            newExif = new ExifInterface(newFilePath);
            int oldVersion = Build.VERSION.SDK_INT;
            //从API11开 始支持以下ExifInterface相关常量
            if (oldVersion >= 11) {
                if (oldExif.getAttribute(ExifInterface.TAG_F_NUMBER) != null) {
                    newExif.setAttribute(ExifInterface.TAG_F_NUMBER, oldExif.getAttribute(ExifInterface.TAG_F_NUMBER));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) != null) {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_ISO) != null) {
                    newExif.setAttribute(ExifInterface.TAG_ISO, oldExif.getAttribute(ExifInterface.TAG_ISO));
                }
            }
            //从API9开是支持以下ExifInterface相关常量
            if (oldVersion >= 9) {
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
                }
            }
            //从API8开 是支持以下ExifInterface相关常量
            if (oldVersion >= 8) {
                if (oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) != null) {
                    newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, "" + oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                }
            }


            if (oldExif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
                newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_FLASH) != null) {
                newExif.setAttribute(ExifInterface.TAG_FLASH, oldExif.getAttribute(ExifInterface.TAG_FLASH));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }
            // Dimensions are always taken from the decoded bitmap, not copied from the source.
            newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
            newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            if (oldExif.getAttribute(ExifInterface.TAG_MAKE) != null) {
                newExif.setAttribute(ExifInterface.TAG_MAKE, oldExif.getAttribute(ExifInterface.TAG_MAKE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_MODEL) != null) {
                newExif.setAttribute(ExifInterface.TAG_MODEL, oldExif.getAttribute(ExifInterface.TAG_MODEL));
            }
            // Orientation is copied unchanged here; setCapturePictureFinishUI resets it to normal
            // only after rotating the pixels.
            if (oldExif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, oldExif.getAttribute(ExifInterface.TAG_ORIENTATION));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE) != null) {
                newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            }
            // saveAttributes rewrites the file at newFilePath with the new tag set.
            newExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newExif;
    }

    /***保存图片*/
    private void savePicture() {


        // The bytes come from the bundle instead of a parameter so this can run right after
        // capture and again after the storage permission is granted.
        byte[] data = mCameraBundle.getByteArray("data");


        // Computing the file fixes mPhotoTimeStamp for this shot if it is not yet set.
        File file = getCurrentPhotoFile();
        if (data != null && data.length > 0) {
            try {
                // Opening fails with FileNotFoundException when the folder cannot be written, for
                // example without storage permission; the bytes stay in the bundle so
                // onPermissionsGranted can retry.
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    outputStream.write(data);
                } finally {
                    outputStream.close();
                }

                // The media scan and the preview step run only after the write has completed.
                addPhotoToMediaStore(file);
                setCapturePictureFinishUI();

            } catch (FileNotFoundException e) {
                ToastUtils.show(this, "未找到文件：" + file.getAbsolutePath());
            } catch (IOException e) {
                ToastUtils.show(this, "文件保存失败：" + file.getAbsolutePath());
            }


        } else {
            ToastUtils.show(this, "文件保存失败：" + file.getAbsolutePath());
        }
    }

    private void capturePicture() {


        if (mCamera != null) {
            // Only the JPEG callback is given; shutter, raw and postview callbacks are not
            // requested. The preview stops after a capture, which is why the retake button calls
            // startPreview.
            mCamera.takePicture(null, null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (data != null && data.length > 0) {
                        // Storing the bytes before saving lets a failed save be retried later.
                        mCameraBundle.putByteArray("data", data);
                        savePicture();
                    } else {
                        ToastUtils.show(getApplicationContext(), "相机拍照出错啦，请重试");
                    }
                }
            });
        } else {
            // With no open camera a capture press runs the permission check, which opens the
            // camera if access is already granted, instead of taking a photo.
            checkCameraPermission();
        }
    }

    private void setRtakePictureUI() {
        layoutOpera.setVisibility(View.GONE);
        imgPhoto.setVisibility(View.GONE);
        tvTakePic.setVisibility(View.VISIBLE);
        layoutFlash.setVisibility(View.VISIBLE);
        // Resetting the timestamp gives the next capture a new file name; the earlier photo file
        // stays on disk.
        mPhotoTimeStamp = INIT_PHOTO_TIME_STAMP;
    }

    /***切换闪光灯*/
    private void switchFlashBack() {

        // Fresh parameters are read so the cycle starts from the mode the camera reports: auto to
        // off, off to on, on to auto. Any other mode is left unchanged, though setParameters still
        // runs.
        mCameraParamBack = mCamera.getParameters();
        String flashMode = mCameraParamBack.getFlashMode();
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
            mCameraParamBack.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_off);
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            mCameraParamBack.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_on);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            mCameraParamBack.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            imgFlash.setImageResource(R.mipmap.ic_take_pic_flash_auto);
        }
        mCamera.setParameters(mCameraParamBack);
    }

    private void usePic(){
        Intent intent = new Intent();
        // getCurrentPhotoFile returns the name fixed at capture, so the caller receives the saved
        // file's absolute path under EXTRA_NEWEST_PIC.
        intent.putExtra(EXTRA_NEWEST_PIC,getCurrentPhotoFile().getAbsolutePath());
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick({R.id.tvTakePic, R.id.tvRtakePic, R.id.tvUsePic, R.id.imgBack, R.id.imgFlash, R.id.imgSwitch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTakePic:
                capturePicture();
                break;
            case R.id.tvRtakePic:
                // The UI and timestamp are reset and the pending bytes dropped before the preview,
                // stopped by takePicture, is restarted.
                setRtakePictureUI();
                mCameraBundle.clear();
                mCamera.startPreview();
                break;
            case R.id.tvUsePic:
                usePic();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFlash:
                // A null camera means opening failed or has not happened; the press retries
                // through the permission check instead of acting.
                if (mCamera == null) {
                    checkCameraPermission();
                    return;
                }
                // The flash only cycles when the back camera reported flash modes.
                if (mCamera != null && mIsSupportedFlashMode) {
                    switchFlashBack();
                }
                break;
            case R.id.imgSwitch:
                if (mCamera == null) {
                    checkCameraPermission();
                    return;
                }
                switchCamera();
                break;


            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // with the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void releaseCamera() {
        // The preview is stopped before release; nulling the field makes the null checks elsewhere
        // reopen the camera, and a second call finds null and does nothing.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;


        }
    }

    @Override
    protected void onPause() {
        // The camera is released each time the activity leaves the foreground; reopening goes
        // through checkCameraPermission from surfaceCreated or a button press.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }


    /**
     * 检测相机权限
     */
    private void checkCameraPermission() {
        // When access is granted the camera opens at once on the current holder; otherwise the
        // rationale is shown and the flow continues in onPermissionsGranted with
        // REQUEST_READ_CAMERA.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            initCamera(surfaceHolder);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_camera), REQUEST_READ_CAMERA, Manifest.permission.CAMERA);
        }
    }

    /***检测文件储存权限*/
    private void checkWriteStroagePermission() {

        // Only requests; a grant arrives in onPermissionsGranted, which saves any waiting picture.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_stroage), REQUEST_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * 当Surface第一次创建后会立即调用该函数。
     *
     * @param surfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.d((Object) ("mHasSurface=" + mHasSurface));
        // The flag stops a repeated callback from opening the camera and prompting again for the
        // same surface.
        if (!mHasSurface) {
            mHasSurface = true;
            this.surfaceHolder = surfaceHolder;

            //初始化照相机
            checkCameraPermission();
            // Drops bytes left from an earlier shot.
            mCameraBundle.clear();
            // While the camera request is pending, storage is asked after the camera result.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                checkWriteStroagePermission();
            }
        }
    }


    /**
     * 当Surface的状态（大小和格式）发生变化的时候会调用该函数，
     * 在surfaceCreated调用后该函数至少会被调用一次。
     *
     * @param surfaceHolder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger.d("format = %1$s, width = %2$s, height = %3$s", format, width, height);
    }

    /**
     * 当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，
     * 一般在该函数中来清理使用的资源。
     *
     * @param surfaceHolder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only resets the flag so the next surfaceCreated runs setup again; the camera itself is
        // released in onPause.
        mHasSurface = false;
        Logger.d((Object) ("mHasSurface=" + mHasSurface));
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The focus result is only logged.
        Logger.d((Object) ("success = " + success));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedList) {
        Logger.d((Object) ("requestCode=" + requestCode + ",grantedList=" + grantedList));
        // An empty list leaves nothing to act on.
        if (CollectionUtils.isEmpty(grantedList)) {
            return;
        }


        // A camera grant opens the camera first and then asks for storage, so the two prompts come
        // one after the other.
        if (requestCode == REQUEST_READ_CAMERA && grantedList.contains(Manifest.permission.CAMERA)) {
            //权限获取成功后，初始化照相机
            initCamera(surfaceHolder);
            checkWriteStroagePermission();


        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE && grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //权限获取成功后，保存文件
            byte[] data = mCameraBundle.getByteArray("data");
            // A storage grant saves only when a capture is waiting; a photo taken before the grant
            // is written now.
            if (data != null && data.length > 0) {
                savePicture();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedList) {
        Logger.d((Object) ("requestCode=" + requestCode + ",deniedList=" + deniedList));


        if (CollectionUtils.isEmpty(deniedList)) {
            return;
        }


        // A camera refusal still leads to the storage request; a storage refusal is only logged.
        if (requestCode == REQUEST_READ_CAMERA && deniedList.contains(Manifest.permission.CAMERA)) {
            ToastUtils.show(this, R.string.topic_camera_open_fail, Toast.LENGTH_LONG);
            checkWriteStroagePermission();
        }
    }


    /**
     * 读取照片中存储的方向，并将标准方向返回
     *
     * @param path
     */
    private int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to a rotation in degrees; the mirrored TRANSVERSE and
        // TRANSPOSE values are treated as 90 and 270 without applying the flip, and a missing tag
        // or unreadable file gives 0.
        int degree = DEGREE_0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = DEGREE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = DEGREE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = DEGREE_270;
                    break;
                default:
                    degree = DEGREE_0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private void setExifRotate() {

    }

    /**
     * 选择变换
     *
     * @param angle 角度
     * @param bitmap 图像
     * @return 旋转后的图像
     */
    private Bitmap rotaingImage(int angle, Bitmap bitmap) {


        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated result back into view, so a 4000x3000 bitmap turned by
        // 90 becomes 3000x4000.
        matrix.postRotate(angle);


        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            // filter true smooths the resampled pixels; an OutOfMemoryError leaves resizedBitmap
            // null, and the original is then returned unrotated.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }


        // The source is recycled only when a separate rotated copy exists, so the returned bitmap
        // is not one that was recycled.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();


        }
        return resizedBitmap;
    }
}
