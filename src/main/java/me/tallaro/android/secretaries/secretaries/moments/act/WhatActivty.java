/*
 * Screen for writing and publishing a text post, with optional images, an optional attached
 * rating, a chosen place and the device position. Clicks go through onClick, which opens the
 * position picker or the rating picker, toggles the rating checkbox or starts publishing.
 * Publishing runs from the content check to the image upload (skipped when no media is selected)
 * and the READ_PHONE_STATE permission check, then to sendRequest. The picker results come back in
 * onActivityResult and fill addressDetail and mRatingEntity, which sendRequest reads later. The
 * publish button is disabled for the whole chain and enabled again on each path that stops it:
 * empty content, permission denied, and either server reply.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.moments.common.AddressEntity;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.moments.data.CirclesEntity;
import me.tallaro.android.secretaries.secretaries.moments.request.SendRequest;
import me.tallaro.android.secretaries.secretaries.moments.view.RatingView;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.view.SelectImageView;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.utils.MessageUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WhatActivty extends CmTitleBarActivity {
    static final int REQUEST_READ_PHONE_STATE = 0x1;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.view_select_image)
    SelectImageView viewSelectImage;
    @Bind(R.id.tv_default_rating)
    FontTextView tvDefaultRating;
    @Bind(R.id.frame_default_rating)
    AutoFrameLayout frameDefaultRating;
    @Bind(R.id.ll_default_rating)
    AutoLinearLayout llDefaultRating;
    @Bind(R.id.rating_view)
    RatingView ratingView;
    @Bind(R.id.tv_address)
    FontTextView tvAddress;
    @Bind(R.id.btn_sure_issue)
    FontButton btnSureIssue;
    /**
     * Flipped only by taps on the checkbox label. isDefaultRating holds whatever value was last
     * passed to chageDefaultRating, and the delete icon sets that to true without touching this
     * flag.
     */
    private boolean isSelectRating;

    private boolean isDefaultRating;
    /**
     * Filled by the image selector callback. Null or empty means the post is sent with no
     * pictures.
     */
    private List<LocalMedia> mediaList;
    private UploadTask uploadTask;
    private Drawable leftSelectDrawable;
    private Drawable leftNotSelectDrawable;
    private RatingEntity mRatingEntity;
    /**
     * Stays empty unless an upload finished. Its length decides whether sendRequest marks the post
     * as image or text.
     */
    private String ratingPics = "";
    private AddressEntity addressDetail;
    /**
     * Stored as strings from the first non-null location fix. They stay null until a fix arrives
     * and are sent as they are.
     */
    private String lng, lat;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_what;
    }

    @Override
    protected void onTitleInited(Bundle saveInstanceState) {
        setCmTitle(getString(R.string.what));
        initView();
    }

    private void initView() {
        leftSelectDrawable = getResources().getDrawable(R.mipmap.check_box_true);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so each
        // checkbox icon gets its natural size here.
        leftSelectDrawable.setBounds(0, 0, leftSelectDrawable.getMinimumWidth(), leftSelectDrawable.getMinimumHeight());
        leftNotSelectDrawable = getResources().getDrawable(R.mipmap.check_box_false);
        leftNotSelectDrawable.setBounds(0, 0, leftNotSelectDrawable.getMinimumWidth(), leftNotSelectDrawable.getMinimumHeight());

        viewSelectImage.setOnSelectResultCallback(new SelectImageView.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                mediaList = list;
            }
        });
        // isSelectRating starts false, so the screen opens with the box unchecked and both rating
        // panes hidden.
        chageDefaultRating(isSelectRating);
        getLatLng();
    }

    /**
     * Three display states. If unchecked, both panes are hidden. If checked with no rating, the
     * frame that opens the rating picker shows. If checked with a rating, the rating preview shows
     * instead.
     */
    private void chageDefaultRating(boolean isSelect) {
        isDefaultRating = isSelect;
        if (isDefaultRating) {
            tvDefaultRating.setCompoundDrawables(leftSelectDrawable, null, null, null);
            if (mRatingEntity != null) {
                llDefaultRating.setVisibility(View.VISIBLE);
                frameDefaultRating.setVisibility(View.GONE);
            } else {
                llDefaultRating.setVisibility(View.GONE);
                frameDefaultRating.setVisibility(View.VISIBLE);
            }
        } else {
            tvDefaultRating.setCompoundDrawables(leftNotSelectDrawable, null, null, null);
            frameDefaultRating.setVisibility(View.GONE);
            llDefaultRating.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_address, R.id.btn_sure_issue, R.id.tv_default_rating, R.id.frame_default_rating, R.id.iv_delete_rating})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:          //当前位置
                startActivityForResult(new Intent(this, SelectCurrentPositionActivity.class), SecretariesConstant.RequestCode.SELECT_CURRENT_POSITION_ACTIVITY);
                break;
            case R.id.btn_sure_issue:           //确定发布
                // The button is disabled first so that repeated taps cannot start a second
                // publish. Every path that stops before or after the request enables it again.
                btnSureIssue.setEnabled(false);
                if (isResult()) {
                    uploadImages();
                } else {
                    btnSureIssue.setEnabled(true);
                }
                break;
            case R.id.tv_default_rating:
                // Each tap flips the flag. For example, two taps go false to true to false and end
                // with both panes hidden again.
                isSelectRating = !isSelectRating;
                chageDefaultRating(isSelectRating);
                break;
            case R.id.frame_default_rating:           //进行默认点评
                startActivityForResult(new Intent(this, DefaultRatingActivity.class)
                        .putExtra("request_code", SecretariesConstant.RequestCode.WHAT_ACTIVITY), SecretariesConstant.RequestCode.WHAT_ACTIVITY);
                break;
            case R.id.iv_delete_rating:
                // Dropping the rating while keeping the box checked brings the picker frame back,
                // so a different rating can be chosen.
                mRatingEntity = null;
                chageDefaultRating(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a message when the content is blank after trimming, so input made
     * only of spaces counts as empty.
     */
    public boolean isResult() {
        boolean result = true;
        if (edtContent.getText().toString().trim().isEmpty()) {
            MessageUtils.show(this, "输入您要表达的内容");
            result = false;
        }
        return result;
    }

    /**
     * With no media, pictures are reset to empty and the flow moves straight to the permission
     * step. Otherwise the images are uploaded in the background under a loading indicator before
     * that step.
     */
    private void uploadImages() {
        if (mediaList == null || mediaList.size() == 0) {
            ratingPics = "";
            requestPermissionBeforePost();
        } else {
            showLoading();
            uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    dismissLoading();
                    // The picture string is built from the finished upload task before the
                    // permission check, so sendRequest sees it.
                    ratingPics = CommaListUtils.join(uploadTask);
                    requestPermissionBeforePost();
                }
            }, mediaList);
            TaskExecutor.execute(uploadTask);
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            // Have permission, do the thing!
            sendRequest();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a denial, sendRequest never runs and no callback would enable the button, so it is
        // enabled here.
        if (requestCode == REQUEST_READ_PHONE_STATE
                && !EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            btnSureIssue.setEnabled(true);
        }
    }

    /**
     * Asks LocationHelper for the position once the view is set up. Updates stop after the first
     * non-null fix, so later moves are not picked up.
     */
    private void getLatLng() {
        LocationHelper.requestLocation(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    lat = aMapLocation.getLatitude() + "";
                    lng = aMapLocation.getLongitude() + "";
                    LocationHelper.stop();
                }
            }
        });
    }

    /**
     * Builds the request from the current screen state. For example, two uploaded images give a
     * non-empty ratingPics, which selects CIRCLE_TYPE_IMG and sends that string as pics. No media
     * selects CIRCLE_TYPE_TEXT with empty pics. The anonymous flag is true only when the box is
     * checked and a rating is attached.
     */
    private void sendRequest() {
        showLoading();
        SendRequest request = new SendRequest()
                .setContent(edtContent.getText().toString())
                .setCircleType(ratingPics.length() > 0 ? SecretariesConstant.CircleType.CIRCLE_TYPE_IMG : SecretariesConstant.CircleType.CIRCLE_TYPE_TEXT)
                .setPics(ratingPics)
                .setAnonymous(isDefaultRating && mRatingEntity != null)
                .setDeviceId(CommaListUtils.getDeviceId(this))
                .setLat(lat)
                .setLng(lng);
        // The province name is attached as the send address only when a chosen address has a
        // non-empty detail address.
        if (addressDetail != null && !addressDetail.getDetailAddress().isEmpty()) {
            request.setSendAddress(addressDetail.getProvinceName());
        }
        // All anonymous fields are copied from the attached rating under the same condition as the
        // anonymous flag, so the flag and the data always agree.
        if (mRatingEntity != null && isDefaultRating) {
            request.setAnonymousId(mRatingEntity.getRatingId())
                    .setAnonymousType(mRatingEntity.getShortRatingName())
                    .setAnonymousKey(mRatingEntity.getRatingName())
                    .setAnonymousPics(mRatingEntity.getRatingPics())
                    .setAnonymousTime(mRatingEntity.getWriteTime())
                    .setAnonymousLat(mRatingEntity.getLat())
                    .setAnonymousLng(mRatingEntity.getLng())
                    .setAnonymousProvinceId(mRatingEntity.getProvinceId())
                    .setAnonymousProvinceName(mRatingEntity.getProvinceName())
                    .setAnonymousCityId(mRatingEntity.getCityId())
                    .setAnonymousCityName(mRatingEntity.getCityName())
                    .setAnonymousCountyId(mRatingEntity.getCountyId())
                    .setAnonymousCountyName(mRatingEntity.getCountyName())
                    .setAnonymousSendAddress(mRatingEntity.getSendAddress())
                    .setAnonymousObject(mRatingEntity.getReportName())
                    .setAnonymousTags(mRatingEntity.getTags())
                    .setAnonymousDesc(mRatingEntity.getContent())
                    .setAnonymousColor(mRatingEntity.getColor());
        }
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                // The reply is parsed as JSON and its result boolean picks the success or failure
                // toast. A failure result keeps the screen open for another try, and an exception
                // from parsing only skips to re-enabling the button.
                try {
                    JSONObject jb = new JSONObject(s);
                    boolean result = jb.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.issue_succese : R.string.issue_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        // Subscribers are notified with an empty CirclesEntity before the screen
                        // closes.
                        EventBus.getDefault().post(new CirclesEntity());
                        finish();
                    }
                } catch (Exception e) {
                }
                // Runs on every path through success, including after finish, because the button
                // was disabled before publishing.
                btnSureIssue.setEnabled(true);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(WhatActivty.this, message);
                btnSureIssue.setEnabled(true);
            }
        });
    }

    /**
     * Choosing the entry equal to the not_show_address string resets the label to curr_address and
     * drops the address, so sendRequest sends none. Any other value is shown as the label.
     */
    private void chageAddressState(String state) {
        if (state.equals(getString(R.string.not_show_address))) {
            tvAddress.setText(getString(R.string.curr_address));
            addressDetail = null;
        } else {
            tvAddress.setText(state);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the earlier address or rating in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SecretariesConstant.RequestCode.SELECT_CURRENT_POSITION_ACTIVITY:
                    if (data != null) {
                        // When data is null the previous addressDetail is kept, and the label
                        // check below then uses that older value.
                        addressDetail = data.getParcelableExtra("address_detail");
                    }
                    // The label changes only when the returned address has a province name.
                    if (addressDetail != null && !TextUtils.isEmpty(addressDetail.getProvinceName())) {
                        chageAddressState(addressDetail.getProvinceName());
                    }
                    break;
                case SecretariesConstant.RequestCode.WHAT_ACTIVITY:
                    if (data != null && data.hasExtra("rating_entity")) {
                        mRatingEntity = data.getParcelableExtra("rating_entity");
                        if (mRatingEntity != null) {
                            ratingView.setData(mRatingEntity.getShortRatingName(), mRatingEntity.getContent(), mRatingEntity.getColor());
                            // Passing true checks the box and, since a rating is now present,
                            // shows the preview rather than the picker frame.
                            chageDefaultRating(true);
                        }
                    }
                    break;
            }
        }
    }
}
