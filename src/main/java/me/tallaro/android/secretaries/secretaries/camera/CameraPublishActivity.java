/*
 * Lets the user write a text post for photos or a video handed over by the camera screen, then
 * publishes it. init reads the paths from the launching intent and fills the parallel mPhotosPath
 * and mediaList lists. It shows the photos in an overlapping cover-flow pager of OverlapFragment
 * pages, whose taps come back as EventBus events that open a viewer or delete a photo. Publishing
 * runs in order: text check, background image upload when there are photos, READ_PHONE_STATE
 * check, then the network send, closing the screen when the server reports success.
 */
package me.tallaro.android.secretaries.secretaries.camera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.camera.event.PhotoDeleteEvent;
import me.tallaro.android.secretaries.secretaries.camera.event.PhotoSelectEvent;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.moments.request.SendRequest;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CameraPublishActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

  @Bind(R.id.input_publish_content)
  InputLayout         mInputContent;
  @Bind(R.id.pager_container)
  PagerContainer      pagerContainer;
  @Bind(R.id.overlap_pager)
  ViewPager           viewPager;
  private String mVideoPath; //视频路径
  private MyFragmentPagerAdapter pagerAdapter;
  private UploadTask             uploadTask;
  /**
   * Filled with the CommaListUtils.join result of the finished upload and sent as the post's pics;
   * it stays empty until an upload completes.
   */
  private String                 ratingPics = "";
  /**
   * Kept index-aligned with mPhotosPath: both are filled in the same order in init and trimmed at
   * the same index in onDeleteEvent; it stays empty in video mode.
   */
  private List<LocalMedia>       mediaList  = new ArrayList<>();

  private ArrayList<String> mPhotosPath = new ArrayList<>();

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_camera_publish;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // Photos take precedence, so the video extra is read only when no photo list was passed; with
    // neither extra both lists stay empty and mVideoPath stays null.
    if (getIntent().hasExtra("camera_selected_photos")) {
      mPhotosPath.addAll(getIntent().getStringArrayListExtra("camera_selected_photos"));
      for (int i = 0; i < mPhotosPath.size(); i++) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(mPhotosPath.get(i));
        mediaList.add(localMedia);
      }
    } else if (getIntent().hasExtra("camera_selected_video")){
      mVideoPath = getIntent().getStringExtra("camera_selected_video");
    }

    pagerContainer.setOverlapEnabled(true);
    pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
    // Keeps every page's fragment alive while swiping; the limit comes from the count at launch
    // and is not lowered after deletions.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    // Applies the cover-flow transform to the pager with a 0.2 scale factor and the page margin
    // from resources; the built object is not kept.
    new me.crosswall.lib.coverflow.CoverFlow.Builder()
        .with(viewPager)
        .scale(0.2f)
        .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
        .spaceSize(0f)
        .build();
    // Registered here and unregistered in onDestroy, so fragment events reach this screen only
    // while it exists.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public boolean needButterKnife() {
    return true;
  }

  @OnClick({R.id.tv_cancel, R.id.tv_publish, R.id.img_take_photo_continue})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        finish();
        break;
      case R.id.tv_publish:
        uploadImages();
        break;
      case R.id.img_take_photo_continue:
        // Reopens the camera and closes this screen, so the photos chosen here are dropped rather
        // than passed back.
        startActivity(new Intent(this, CameraActivity.class));
        finish();
        break;
    }
  }

  private void uploadImages() {
    // Text is required before any upload starts; with text but neither photos nor a video, the
    // click does nothing.
    if (TextUtils.isEmpty(mInputContent.getEditText().getText().toString().trim())) {
      ToastUtils.show(this, "新鲜事不能为空哦");
    } else {

      /**如果是图片,则上传图片*/
      if (!CollectionUtils.isEmpty(mediaList)){
        showLoading();
        // The callback stores the joined result of the finished task in ratingPics before the
        // permission step, because publish reads it when building the request.
        uploadTask = new UploadTask(new UploadTask.UploadCallback() {
          @Override
          public void uploadFinish() {
            dismissLoading();
            ratingPics = CommaListUtils.join(uploadTask);
            requestPermissionPublish();
          }
        }, mediaList);
        // The upload runs through TaskExecutor, and the loading indicator stays up until
        // uploadFinish.
        TaskExecutor.execute(uploadTask);
      } else if (!TextUtils.isEmpty(mVideoPath)) {
        requestPermissionPublish();
      }
    }
  }

  /**
   * 发表动态
   */
  @AfterPermissionGranted(REQUEST_SECRETAR_PERMISSION)
  private void requestPermissionPublish() {
    // EasyPermissions finds this method by the request code in its annotation and calls it again
    // once the permission is granted, which resumes publishing after the system dialog.
    if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
      publish();
    } else {
      // Ask for one permission
      EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_SECRETAR_PERMISSION,
                        Manifest.permission.READ_PHONE_STATE);
    }
  }

  /**
   * 发布新鲜事
   */
  private void publish() {
    // The text is checked again because this can run later, after the permission dialog, when the
    // field may have been cleared.
    String content = mInputContent.getEditText().getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.show(this, "新鲜事不能为空哦");
    } else {
      SendRequest request = new SendRequest();
      request.setContent(content);
      // The post type follows mPhotosPath first; when there are neither photos nor a video, no
      // circle type is set.
      if (!CollectionUtils.isEmpty(mPhotosPath)) {
        request.setCircleType(SecretariesConstant.CircleType.CIRCLE_TYPE_IMG);
        request.setPics(ratingPics);
      } else if (!TextUtils.isEmpty(mVideoPath)) {
        request.setCircleType(SecretariesConstant.CircleType.CIRCLE_TYPE_VIDEO);
      }

      request.setDeviceId(CommaListUtils.getDeviceId(this));

      showLoading();
      MtopRequestSender.send(request, new MtopInfoCallback() {
        @Override
        public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
          dismissLoading();
          try {
            // The response string is parsed as JSON, and only its boolean result field decides
            // which toast shows and whether the screen closes; on false the screen stays open with
            // the text intact.
            JSONObject object = new JSONObject(s);
            boolean result = object.getBoolean("result");
            ToastUtils.showResource(getApplication(), result ? R.string.issue_succese : R.string.issue_fail, Toast.LENGTH_SHORT);
            if (result) {
              finish();
            }
          } catch (Exception e) {

          }

        }

        @Override
        public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message)
            throws Exception {
          dismissLoading();
          ToastUtils.show(CameraPublishActivity.this, message);
        }
      });
    }

  }


  /**
   * 删除图片
   *
   * @param pictureDeleteEvent 删除图片事件
   */
  @Subscribe
  public void onDeleteEvent(PhotoDeleteEvent pictureDeleteEvent) {
    if (pictureDeleteEvent != null) {
      // Removes the first entry whose path matches and the same index from mediaList, relying on
      // the two lists staying aligned; an unknown path removes nothing.
      for (int i = 0; i < mPhotosPath.size(); i++) {
        if (mPhotosPath.get(i).equals(pictureDeleteEvent.getPath())) {
          mPhotosPath.remove(i);
          mediaList.remove(i);
          break;
        }
      }
      // With no photos left, the screen returns to the camera instead of showing an empty pager.
      if (CollectionUtils.isEmpty(mPhotosPath)) {
        startActivity(new Intent(this, CameraActivity.class));
        finish();
      } else {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so each
        // fragment receives its shifted position after a deletion.
        pagerAdapter.notifyDataSetChanged();
      }
    }
  }

  @Subscribe
  public void onPhotoViewEvent(PhotoSelectEvent pictureSelectEvent) {
    if (pictureSelectEvent != null) {
      Intent intent = new Intent(this, MultiPhotoViewActivity.class);
      // The viewer gets the whole list plus the tapped index; for example, tapping the second
      // cover passes index 1.
      intent.putStringArrayListExtra("extra_image_url", mPhotosPath);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("extra_image_select_index", pictureSelectEvent.getPosition());
      startActivity(intent);
    }
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only logs; publishing itself is resumed through the annotated requestPermissionPublish.
    Logger.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
    // This will display a dialog directing them to enable the permission in app settings.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this).build().show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Do something after user returned from app settings screen, like showing a Toast.
    if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
      Toast.makeText(this, R.string.returned_from_app_settings_to_activity, Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Supplies one OverlapFragment per photo path, reading mPhotosPath directly, so its count
   * follows deletions once notifyDataSetChanged is called.
   */
  private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private boolean mIsUpdate = false;

    public MyFragmentPagerAdapter(FragmentManager fm) {
      super(fm);
    }


    @Override
    public Fragment getItem(int position) {
      // Each page receives its path and index as arguments; since every item reports
      // POSITION_NONE, pages are recreated rather than reused after a data change.
      return OverlapFragment.newInstance(mPhotosPath.get(position), position);
    }

    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public int getCount() {
      return mPhotosPath.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      super.finishUpdate(container);
      // On the first update only, moves to the second page when there are at least two, so a cover
      // sits on each side; for example, three photos start at index 1 between 0 and 2. Later
      // updates leave the user's page alone.
      if (!mIsUpdate) {
        if (getCount() > 1) {
          viewPager.setCurrentItem(1);
        }
        mIsUpdate = true;
      }
    }
  }

  /**
   * Request code shared by the permission request and the AfterPermissionGranted annotation, which
   * is how EasyPermissions matches a grant to the method to rerun.
   */
  static final int REQUEST_SECRETAR_PERMISSION = 1;
}
