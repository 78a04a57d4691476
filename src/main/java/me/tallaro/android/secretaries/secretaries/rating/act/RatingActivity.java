/*
 * Screen for filling in and submitting a rating: bound inputs collect time, address, target, tags,
 * description and images, which are copied into a RatingEntity passed in through the intent. A tap
 * on submit runs setData, then isResult for validation, then uploadImages. After the upload, next
 * routes on the request_code extra to one of three endings: a createRating request behind a
 * phone-state permission check, returning the entity to the caller, or a createForewarnRating
 * request tied to the id extra. Address, time, upload result and location live in fields that the
 * dialogs and callbacks write and the submit path reads.
 */
package me.tallaro.android.secretaries.secretaries.rating.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicItemEntity;
import me.tallaro.android.secretaries.contact.friends.view.ScoreTopicCompt;
import me.tallaro.android.secretaries.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.dialog.SelectDateTimeDialog;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.tools.SelectAddressUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.forewarn.request.CreateTreatyRatingRequest;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.request.CreateRatingRequest;
import me.tallaro.android.secretaries.secretaries.rating.view.SelectImageView;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.utils.ToastHelper;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RatingActivity extends CmTitleBarActivity {
    @Bind(R.id.view_select_image)
    SelectImageView viewSelectImage;
    @Bind(R.id.lv_mark_him)
    ScoreTopicCompt scoreTopic;
    @Bind(R.id.input_time)
    InputLayout inputTime;
    @Bind(R.id.input_address)
    InputLayout inputAddress;
    @Bind(R.id.input_address_detail)
    InputLayout inputAddressDetail;
    @Bind(R.id.input_object)
    InputLayout inputObject;
    @Bind(R.id.input_custom_label)
    InputLayout inputCustomLabel;
    @Bind(R.id.in_appoint_detail_describe)
    InputLayout inAppointDetailDescribe;

    /**
     * Created on the first tap of the time field and reused afterwards, so its result handler is
     * installed once.
     */
    private SelectDateTimeDialog happenTimeDialog;
    /**
     * province, city and area hold the last confirmed address picker selection; they stay null
     * until the user confirms, and area may stay null even then.
     */
    private AreaEntify province;
    private AreaEntify city;
    private AreaEntify area;
    /**
     * Time string from DateUtils.formatDateTime, kept apart from the text shown in inputTime,
     * which uses its own pattern; setData copies this one into the entity.
     */
    private String time;
    /**
     * Images from the picker callback; isResult refuses to submit while this is null or empty.
     */
    private List<LocalMedia> mediaList;
    private UploadTask uploadTask;
    /**
     * Result of the image upload, or an empty string when there were no images;
     * createForewarnRating sends it directly.
     */
    private String ratingPics;
    private RatingEntity mRatingEntity;
    /**
     * Read from the request_code extra with default 0; next compares it against the
     * SecretariesConstant codes to pick how submission ends.
     */
    private int requestCode;

    /**
     * -1 means no id extra was given; createForewarnRating returns without sending anything in
     * that case.
     */
    private long id = -1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_rating;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // The entity may be null when the caller sends none; chageState then changes nothing and
        // initData creates an empty entity.
        mRatingEntity = getIntent().getParcelableExtra("rating_entity");
        requestCode = getIntent().getIntExtra("request_code", 0);
        id = getIntent().getLongExtra("id", -1);
        // initView runs first, so chageState sees a missing entity as absent before initData
        // substitutes an empty one.
        initView();
        initData();
    }

    private void initView() {
        chageState();

        // The time and address fields are made non-focusable so a tap opens a picker instead of
        // the keyboard; their text is set by the picker callbacks.
        this.inputTime.setFocusable(false);
        this.inputTime.setFocusableInTouchMode(false);
        this.inputTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTime();
            }
        });

        this.inputAddress.setFocusable(false);
        this.inputAddress.setFocusableInTouchMode(false);
        this.inputAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectAddress();
            }
        });
        this.viewSelectImage.setOnSelectResultCallback(new SelectImageView.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                // Each picker result replaces the whole list rather than appending to it.
                mediaList = list;
            }
        });
    }

    /**
     * 改变状态
     */
    private void chageState() {
        // Without an entity the title and the object hint keep their defaults.
        if (null == mRatingEntity) return;
        setCmTitle(mRatingEntity.getShortRatingName());
        // Short names longer than three characters are cut to their first two characters plus 对象;
        // a four-character name ABCD gives the hint AB对象, while a name of three or fewer
        // characters gives 表扬对象. isResult reuses this hint in its prompt.
        inputObject.getEditText().setHint(mRatingEntity.getShortRatingName().length() > 3 ? mRatingEntity.getShortRatingName().substring(0, 2) + "对象" : "表扬对象");

        // A rating name containing 自定义 switches the form to a free-text tag field in place of the
        // tag picker; setData applies the same test to decide where tags come from.
        if (mRatingEntity.getRatingName().contains("自定义")) {
            inputCustomLabel.setVisibility(View.VISIBLE);
            scoreTopic.setVisibility(View.GONE);
        } else {
            inputCustomLabel.setVisibility(View.GONE);
            scoreTopic.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置选中的时间
     */
    private void setSelectTime() {
        if (happenTimeDialog == null) {
            happenTimeDialog = new SelectDateTimeDialog();
            happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                @Override
                public void onConfirm(Calendar calendar) {
                    // The visible text and the stored time are formatted separately, so changing
                    // one pattern does not change the other.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    inputTime.setText(format.format(calendar.getTime()));
                    time = DateUtils.formatDateTime(calendar);
                }
            });
        }
        happenTimeDialog.show(getSupportFragmentManager());

    }

    /**
     * 设置地址
     */
    private void setSelectAddress() {
        // The loading indicator covers the time the address data takes to load; both callbacks
        // below dismiss it, so neither path leaves it showing.
        showLoading();
        SelectAddressUtils.showAddressDialog(new SelectAddressUtils.DialogCallback() {
            @Override
            public void onDialogCreate(SelectAddressDialog dialog) {
                dismissLoading();
                dialog.setOnOKButtonClickListener(new SelectAddressDialog.DialogOKButtonClickListener() {
                    @Override
                    public void onConfirm(AreaEntify province, AreaEntify city, AreaEntify area) {
                        RatingActivity.this.province = province;
                        RatingActivity.this.city = city;
                        RatingActivity.this.area = area;
                        // The text is updated only when both province and city are set, with tabs
                        // between parts and the area appended only when present; the fields above
                        // are assigned even when the text is not updated.
                        if (city != null && province != null) {
                            inputAddress.setText(province.getmZone() + "\t" + city.getmZone() + (area != null ? "\t" + area.getmZone() : ""));

                        }
                    }
                });

                // Before showing, the dialog is preselected from the previous choice, most
                // specific first: the area code, else the city code, both through setCity, else
                // the province code through setProvince.
                if (RatingActivity.this.area != null && !TextUtils.isEmpty(RatingActivity.this.area.getCode())) {
                    dialog.setCity(RatingActivity.this.area.getCode());
                } else if (RatingActivity.this.city != null && !TextUtils.isEmpty(RatingActivity.this.city.getCode())) {
                    dialog.setCity(RatingActivity.this.city.getCode());
                } else if (RatingActivity.this.province != null && !TextUtils.isEmpty(RatingActivity.this.province.getCode())) {
                    dialog.setProvince(RatingActivity.this.province.getCode());
                }
                dialog.show(getSupportFragmentManager());
            }

            @Override
            public void onError(Exception e) {
                dismissLoading();
                ToastUtils.showToast(RatingActivity.this, e.getMessage());
            }
        });

    }

    //初始化数据
    private void initData() {
        // A missing entity is replaced so getTags and the location callback below have an object
        // to read and write.
        if (null == mRatingEntity) {
            mRatingEntity = new RatingEntity();
        }
        ScoreTopicEntity scoreTopicEntity = new ScoreTopicEntity();
        // Tags from the entity become picker items with multiselect and user-defined values
        // enabled; getLabel later reads back which items are selected.
        scoreTopicEntity.setItemValues(getScoreTopicList(mRatingEntity.getTags()));
        scoreTopicEntity.setMultiselectAble(true);
        scoreTopicEntity.setDefinedValueAble(true);
        scoreTopic.setData(scoreTopicEntity);
        // Only the first fix is used: the callback stores latitude and longitude as strings and
        // stops location updates. If no fix arrives before submission, lat and lng keep whatever
        // the entity held; only createRating sends them.
        LocationHelper.requestLocation(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (mRatingEntity == null) {
                    mRatingEntity = new RatingEntity();
                }
                mRatingEntity.setLat(aMapLocation.getLatitude() + "");
                mRatingEntity.setLng(aMapLocation.getLongitude() + "");
                LocationHelper.stopLocation();
            }
        });
    }

    /**
     * 根据逗号分隔的字符串获取标签列表
     */
    private List<ScoreTopicItemEntity> getScoreTopicList(String str) {
        List<ScoreTopicItemEntity> list = new ArrayList<ScoreTopicItemEntity>();
        // Null or empty input yields an empty list, without the 自定义 item.
        if (null != str && !str.isEmpty()) {

            // For example a,b gives items a, b and 自定义, and a gives a and 自定义. String.split drops
            // trailing empty pieces, so a,b, also gives a, b and 自定义, while a,,b gives an item
            // with an empty title.
            if (str.contains(",")) {//如果包含   就截取
                String[] labelArr = str.split(",");
                for (int i = 0; i < labelArr.length; i++) {
                    ScoreTopicItemEntity itemEntity = new ScoreTopicItemEntity();
                    itemEntity.setTitle(labelArr[i]);
                    list.add(itemEntity);
                }
            } else {//如果不包含  表示只有一个标签
                ScoreTopicItemEntity itemEntity = new ScoreTopicItemEntity();
                itemEntity.setTitle(str);
                list.add(itemEntity);

            }
            // The 自定义 item is appended after the parsed tags whenever the input is non-empty.
            ScoreTopicItemEntity itemEntity = new ScoreTopicItemEntity();
            itemEntity.setTitle("自定义");
            list.add(itemEntity);
        }
        return list;
    }

    //图片上传
    private void uploadImages() {
        // With no images the upload is skipped and ratingPics becomes empty. isResult rejects an
        // empty list before onClick gets here, so the submit path always takes the upload branch.
        if (mediaList == null || mediaList.size() == 0) {
            ratingPics = "";
            next();
        } else {
            showLoading();
            // uploadFinish joins the results read from the task into ratingPics with
            // CommaListUtils.join, stores them on the entity and continues with next. The callback
            // reads the uploadTask field, which is assigned before execute starts the task.
            uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    dismissLoading();
                    ratingPics = CommaListUtils.join(uploadTask);
                    if (mRatingEntity == null) {
                        mRatingEntity = new RatingEntity();
                    }
                    mRatingEntity.setRatingPics(ratingPics);
                    next();
                }
            }, mediaList);
            TaskExecutor.execute(uploadTask);
        }
    }

    private void next() {
        // MAIN_ACTIVITY and any unrecognised code both go through the permission check to
        // createRating; WHAT_ACTIVITY hands the entity back to the caller without a request;
        // ORIGINATE_ACTIVITY sends the treaty rating request.
        if (SecretariesConstant.RequestCode.MAIN_ACTIVITY == requestCode) {
            requestPermission();
        } else if (SecretariesConstant.RequestCode.WHAT_ACTIVITY == requestCode) {
            backWatActivity();
        } else if (SecretariesConstant.RequestCode.ORIGINATE_ACTIVITY == requestCode) {
            createForewarnRating();
        } else {
            requestPermission();
        }
    }

    /**
     * EasyPermissions calls a method annotated with this request code again once the permission is
     * granted, so a grant after the prompt continues straight into createRating.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            createRating();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 带结果返回并关闭页面
     */
    private void backWatActivity() {
        // The returned entity carries what setData filled in plus the ratingPics set by
        // uploadFinish, under the same rating_entity key this activity reads on start.
        Intent intent = new Intent();
        intent.putExtra("rating_entity", mRatingEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shared by the permission request and the AfterPermissionGranted annotation; the two must
     * match for the method to be called again after a grant.
     */
    final static int REQUEST_READ_PHONE_STATE = 9;

    //设置数据
    private void setData() {
        if (mRatingEntity == null) {
            mRatingEntity = new RatingEntity();
        }

        // Runs before validation in onClick, so isResult can check the tags produced here. Address
        // parts left null keep whatever the entity already held.
        mRatingEntity.setWriteTime(time);

        if (province != null) {
            mRatingEntity.setProvinceId(province.getCode());
            mRatingEntity.setProvinceName(province.getmZone());
        }
        if (city != null) {
            mRatingEntity.setCityId(city.getCode());
            mRatingEntity.setCityName(city.getmZone());
        }

        if (area != null) {
            mRatingEntity.setCountyId(area.getCode());
            mRatingEntity.setCountyName(area.getmZone());
        }

        mRatingEntity.setSendAddress(inputAddressDetail.getText());

        mRatingEntity.setReportName(inputObject.getText());

        // Tags come from the free-text field for custom ratings and from the picker selection
        // otherwise.
        if (mRatingEntity.getRatingName().contains("自定义")) {
            mRatingEntity.setTags(inputCustomLabel.getText());
        } else {
            mRatingEntity.setTags(getLabel());
        }

        mRatingEntity.setContent(inAppointDetailDescribe.getText());
    }

    /**
     * 获取标签
     */
    private String getLabel() {
        // Joins the titles of selected items with #@#: for selected a and b the buffer holds
        // a#@#b#@#, and cutting the trailing separator gives a#@#b. With nothing selected the
        // result is empty.
        if (scoreTopic.getItemData() == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        ScoreTopicEntity scoreTopicEntity = scoreTopic.getItemData();
        if (scoreTopicEntity.getItemValues() == null) {
            return "";
        }
        for (int i = 0; i < scoreTopicEntity.getItemValues().size(); i++) {
            if (scoreTopicEntity.getItemValues().get(i).isSelect()) {
                stringBuffer.append(scoreTopicEntity.getItemValues().get(i).getTitle() + "#@#");
            }
        }
        String sb = stringBuffer.toString();
        // The cut only runs when the buffer is longer than one separator, so an empty buffer is
        // returned as is.
        if (sb.length() > "#@#".length()) {
            sb = sb.substring(0, sb.length() - "#@#".length());
        }
        return sb;
    }

    private void createForewarnRating() {
        // Without an entity or a treaty id from the intent this returns silently, leaving the
        // screen open and no loading shown.
        if (null == mRatingEntity || id == -1) return;
        showLoading();
        CreateTreatyRatingRequest request = new CreateTreatyRatingRequest();
        request.setTreatyId(id);
        // Rating fields, write time and tags come from the entity, which setData filled; address
        // detail, object and content are read from the inputs again.
        request.setRatingId(mRatingEntity.getRatingId());
        request.setRatingParentId(mRatingEntity.getRatingParentId());
        request.setRatingName(mRatingEntity.getShortRatingName());
        request.setShortRatingName(mRatingEntity.getShortRatingName());
        request.setWriteTime(mRatingEntity.getWriteTime());
        if (province != null) {
            request.setProvinceId(province.getCode());
            request.setProvinceName(province.getmZone());
        }
        if (city != null) {
            request.setCityId(city.getCode());
            request.setCityName(city.getmZone());
        }
        if (area != null) {
            request.setCountyId(area.getCode());
            request.setCountyName(area.getmZone());
        }
        request.setSendAddress(inputAddressDetail.getText());
        request.setReportName(inputObject.getText());
        request.setTags(mRatingEntity.getTags());
        request.setContent(inAppointDetailDescribe.getText());
        request.setImages(ratingPics);

        // The success body is parsed as JSON, and its boolean result field picks the toast. Only
        // true sets RESULT_OK and closes the screen. A body that does not parse or lacks the field
        // counts as failure and the screen stays open. The error callback shows the server
        // message.
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.showToast(getApplication(), result ? R.string.issue_succese : R.string.issue_fail,
                            Toast.LENGTH_SHORT);
                    if (result) {
                        RatingActivity.this.setResult(RESULT_OK);
                        RatingActivity.this.finish();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplication(), R.string.issue_fail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.showToast(RatingActivity.this, message);
            }
        });
    }

    //创建评价
    private void createRating() {
        // Nothing is sent when the entity is null; on the submit path setData has already created
        // one.
        if (null != mRatingEntity) {
            showLoading();

            CreateRatingRequest request = new CreateRatingRequest();

            // Fields about the rated person come straight from the entity passed in the intent.
            // Location comes from the location callback, address, tags and content from setData,
            // and pictures from uploadFinish.
            request.setRatingUserName(mRatingEntity.getRatingName());
            request.setSex(mRatingEntity.isSex());
            request.setJobNumber(mRatingEntity.getJobNumber());
            request.setCardId(mRatingEntity.getCardId());
            request.setPhone(mRatingEntity.getPhone());
            request.setCompanyName(mRatingEntity.getCompanyName());
            request.setPost(mRatingEntity.getPost());
            request.setRatingProvinceId(mRatingEntity.getRatingProvinceId());
            request.setRatingProvinceName(mRatingEntity.getRatingProvinceName());
            request.setRatingCityId(mRatingEntity.getRatingCityId());
            request.setRatingCityName(mRatingEntity.getRatingCityName());
            request.setRatingId(mRatingEntity.getRatingId());
            request.setRatingName(mRatingEntity.getRatingName());
            request.setShortRatingName(mRatingEntity.getShortRatingName());
            request.setWriteTime(mRatingEntity.getWriteTime());
            request.setLat(mRatingEntity.getLat());
            request.setLng(mRatingEntity.getLng());
            request.setProvinceId(mRatingEntity.getProvinceId());
            request.setProvinceName(mRatingEntity.getProvinceName());
            request.setCityId(mRatingEntity.getCityId());
            request.setCityName(mRatingEntity.getCityName());
            request.setCountyId(mRatingEntity.getCountyId());
            request.setCountyName(mRatingEntity.getCountyName());
            request.setSendAddress(mRatingEntity.getSendAddress());

            request.setReportName(mRatingEntity.getReportName());

            request.setTags(mRatingEntity.getTags());

            request.setContent(mRatingEntity.getContent());
            request.setRatingPics(mRatingEntity.getRatingPics());
            request.setRatingParentId(mRatingEntity.getRatingParentId());
            request.setColor(mRatingEntity.getColor());
            // The device id is read here, after requestPermission has confirmed READ_PHONE_STATE.
            request.setDeviceId(CommaListUtils.getDeviceId(RatingActivity.this));
            // Response handling matches createForewarnRating: a true result field closes the
            // screen with RESULT_OK, and anything else shows the failure toast.
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.getBoolean("result");
                        ToastUtils.showToast(getApplication(), result ? R.string.issue_succese : R.string.issue_fail,
                                Toast.LENGTH_SHORT);
                        if (result) {
                            RatingActivity.this.setResult(RESULT_OK);
                            RatingActivity.this.finish();
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(getApplication(), R.string.issue_fail, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.showToast(RatingActivity.this, message);
                }
            });
        }


    }

    public boolean isResult() {
        boolean result = true;
        // Checks run in a fixed order and stop at the first problem, so only one prompt is shown
        // per tap: images, time, address, detailed address, object, description, then tags.
        if (CollectionUtils.isEmpty(mediaList)) {
            ToastHelper.show(RatingActivity.this, "请您选择图片");
            result = false;
        } else if (inputTime.getText().trim().isEmpty()) {
            ToastHelper.show(RatingActivity.this, "请您选择时间");
            result = false;
        } else if (inputAddress.getText().trim().isEmpty()) {
            ToastHelper.show(RatingActivity.this, "请您选择地址");
            result = false;
        } else if (inputAddressDetail.getText().trim().isEmpty()) {
            ToastHelper.show(RatingActivity.this, "请您输入详细地址");
            result = false;
        } else if (inputObject.getText().trim().isEmpty()) {
            // The prompt reuses the object field's hint, which chageState may have changed.
            ToastHelper.show(RatingActivity.this, "请您输入" + inputObject.getEditText().getHint());
            result = false;
        } else if (inAppointDetailDescribe.getText().trim().isEmpty()) {
            ToastHelper.show(RatingActivity.this, "请您输入对约定事项进行详情描述");
            result = false;
        } else {
            if (mRatingEntity == null) {
                mRatingEntity = new RatingEntity();
            }
            // Tags are checked against the entity, which setData has just filled from either the
            // custom field or the picker.
            if (TextUtils.isEmpty(mRatingEntity.getTags())) {
                ToastHelper.show(RatingActivity.this, "请您选择标签");
                result = false;
            }
        }
        return result;
    }

    @OnClick(R.id.btn_sure_issue)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_issue:
                // setData runs before isResult because the tag check reads the entity; the upload
                // starts only after every check passes.
                setData();
                if (isResult()) {
                    uploadImages();
                }
                break;
            default:
                break;
        }
    }

}
