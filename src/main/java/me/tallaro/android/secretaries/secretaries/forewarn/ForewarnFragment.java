/*
 * Collects a warning's details (both times, region, street address, the two parties' names and
 * phones, description and images), validates them, publishes them through a remote request and
 * then opens the group chat the server returns. init reads an optional MarkerEntity from the
 * arguments, and initView wires the inputs. Date dialogs fill both the visible text and the
 * startTime/overTime strings, the address dialog fills province/city/area, and a one-shot location
 * fix fills latitude and longitude. Tapping publish disables the button and runs save, which
 * validates with check, uploads the chosen media through UploadTask and only then calls request.
 * SubmitEnableWatcher separately turns the button on or off as the watched fields fill or empty.
 */
package me.tallaro.android.secretaries.secretaries.forewarn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.InputMethodUtil;
import me.tallaro.android.secretaries.dialog.CreditScoreDialog;
import me.tallaro.android.secretaries.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.dialog.SelectDateTimeDialog;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.tools.SelectAddressUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.event.FinishEvent;
import me.tallaro.android.secretaries.secretaries.forewarn.act.MyOriginateActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.request.CreateTreatyRequest;
import me.tallaro.android.secretaries.secretaries.forewarn.view.InputDetailView;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.android.secretaries.secretaries.rating.view.SelectImageView;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发起风险预警的界面
 */
public class ForewarnFragment extends BaseFragment {
    /**
     * Created on the first tap of the description and reused on later taps.
     */
    private CreditScoreDialog mCreditScoreDialog;
    @Bind(R.id.btn_my_originate)
    FontButton btnMyOriginate;//我发起的预警按钮
    @Bind(R.id.btn_sure_issue)
    FontButton sure;    // 确认发布
    @Bind(R.id.tv_forewarn_describe)
    TextView tvForewarnDescribe;    // 预警说明
    @Bind(R.id.il_happen_time)
    InputLayoutRating happenTime;//发生时间
    @Bind(R.id.il_happen_address)
    InputLayoutRating happenAddress;//发生地点
    @Bind(R.id.il_specific_address)
    InputLayoutRating specificAddress;//具体地址
    @Bind(R.id.il_appoint_object_name)
    InputLayoutRating il_appoint_object_name;//约定对象
    @Bind(R.id.il_appoint_object_phone)
    InputLayoutRating appointObject;//约定对象电话
    @Bind(R.id.il_opposite_side)
    InputLayoutRating oppositeSide;//对方
    //对方联系电话
    @Bind(R.id.il_opposite_side_phone)
    InputLayoutRating il_opposite_side_phone;
    @Bind(R.id.il_appoint_deadline)
    InputLayoutRating appointDeadline;//约定截止日期
    @Bind(R.id.in_appoint_detail_describe)
    InputDetailView appointDetailDescribe;//约定内容详述
    @Bind(R.id.view_select_image)
    SelectImageView viewSelectImage;
    @Bind(R.id.tv_message)
    FontTextView tvMessage;

    /**
     * Each picker is created on its first tap and reused, with its result handler set only at
     * creation.
     */
    private SelectDateTimeDialog happenTimeDialog;//发生时间对话框
    private SelectDateTimeDialog appointTimeDialog;//约定截止时间对话框
    /**
     * Epoch millis of the picked times; they stay 0 until a time is confirmed, and check compares
     * them.
     */
    private long happenTimeInMillis = 0;
    private long appointTimeInMillis = 0;
    /**
     * Optional, read from the arguments; supplies the description text and is passed to the credit
     * score dialog when present.
     */
    private MarkerEntity markerEntity;

    /**
     * Set as strings from the first location fix; if no fix arrives before publishing, they are
     * still null and are sent as they are.
     */
    private String latitude;
    private String longitude;
    /**
     * Seconds-precision strings sent to the server; null until the matching date is confirmed, and
     * check rejects null.
     */
    private String overTime;
    private String startTime;
    /**
     * Replaced whole by the image view's callback; save requires at least one entry.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Last values confirmed in the address dialog; check requires province and city, area may be
     * null, and all three preselect the dialog when it reopens.
     */
    private AreaEntify area;//区
    private AreaEntify city;//市
    private AreaEntify province;//省
    /**
     * Held in a field so the completion callback can build the images string from this same
     * finished task.
     */
    private UploadTask uploadTask;
    //提示文字中的可点击链接
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            EventBus.getDefault().post(new FinishEvent(0));
            getActivity().finish();
        }

    };

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, markerEntity stays null and the default description text and
            // dialog are used.
            markerEntity = bundle.getParcelable("market_entity");
        }
        initView();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_forewarn_new;
    }

    private void initView() {
        viewSelectImage.setOnSelectResultCallback(localMedia -> mediaList = localMedia);
        if (markerEntity != null) {
            tvForewarnDescribe.setText(markerEntity.getDictum());
        }
        // One watcher serves seven fields, so any edit re-evaluates all seven together.
        SubmitEnableWatcher watcher = new SubmitEnableWatcher();
        appointDetailDescribe.addTextChangedListener(watcher);
        happenTime.addTextChangedListener(watcher);
        appointDeadline.addTextChangedListener(watcher);
        happenAddress.addTextChangedListener(watcher);
        specificAddress.addTextChangedListener(watcher);
        appointObject.addTextChangedListener(watcher);
        oppositeSide.addTextChangedListener(watcher);
        // Hides the keyboard before showing the picker, and builds the dialog and its handler only
        // on the first tap.
        happenTime.setOnClickCallback(view -> {
            InputMethodUtil.hideKeyboard(happenTime.getEditText(), getContext());
            if (happenTimeDialog == null) {
                happenTimeDialog = new SelectDateTimeDialog();
                happenTimeDialog.setResultHandler((SelectDateTimeDialog.DialogOKButtonClickListener)
                        calendar -> {
                            // Three forms are kept: millis for check's comparison, a minutes-only
                            // dotted text for display, and a dashed seconds string sent as
                            // startTime.
                            happenTimeInMillis = calendar.getTimeInMillis();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            happenTime.setText(format.format(calendar.getTime()));
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            startTime = format1.format(calendar.getTime());
                        });
            }
            happenTimeDialog.show(getFragmentManager());
        });

        appointDeadline.setOnClickCallback(view -> {
            InputMethodUtil.hideKeyboard(appointDeadline.getEditText(), getContext());
            if (appointTimeDialog == null) {
                appointTimeDialog = new SelectDateTimeDialog();
                appointTimeDialog.setResultHandler((SelectDateTimeDialog.DialogOKButtonClickListener)
                        calendar -> {
                            // Same as the happen-time handler, but the sent string goes to
                            // overTime, the deadline.
                            appointTimeInMillis = calendar.getTimeInMillis();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            appointDeadline.setText(format.format(calendar.getTime()));
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            overTime = format1.format(calendar.getTime());
                        });
            }
            appointTimeDialog.show(getFragmentManager());
        });
        happenAddress.setOnClickCallback(view -> {
            // Hides the keyboard through the deadline field's edit text, then opens the region
            // dialog.
            InputMethodUtil.hideKeyboard(appointDeadline.getEditText(), getContext());
            setSelectAddress();

        });
        String message = getString(R.string.forewarn_message);
        SpannableString spannableString = new SpannableString(message);// 需要 被点击的
        // The span runs from six characters before the end to two before. For a 20-character
        // message that is indices 14 to 17, four characters. A message shorter than six characters
        // would give a negative start, and setSpan would throw.
        spannableString.setSpan(clickableSpan, message.length() - 6, message.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);
        // Without LinkMovementMethod, taps on the span would not reach its onClick.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        LocationHelper.startLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
                // Stopping inside the first callback means only one fix is taken per screen.
                LocationHelper.stopLocation();
            }
        });
    }

    /**
     * No arguments are set, so markerEntity stays null for instances made here.
     */
    public static ForewarnFragment getInstance() {
        return new ForewarnFragment();
    }


    /**
     * The binding routes only these four ids here; the switch picks the action by the clicked
     * view's id.
     */
    @OnClick({R.id.btn_my_originate, R.id.btn_sure_issue, R.id.tv_forewarn_describe, R.id.iv_forewarn_describe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_issue://确认发布
                // Disabled before save so repeated taps can't start a second submission; save and
                // request's callbacks turn it back on.
                sure.setEnabled(false);
                save();
                break;
            case R.id.il_happen_time:
                InputMethodUtil.hideKeyboard(happenTime.getEditText(), getContext());
                if (happenTimeDialog == null) {
                    happenTimeDialog = new SelectDateTimeDialog();
                    happenTimeDialog.setResultHandler((SelectDateTimeDialog.DialogOKButtonClickListener)
                            calendar -> {
                                happenTimeInMillis = calendar.getTimeInMillis();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                                happenTime.setText(format.format(calendar.getTime()));
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                startTime = format1.format(calendar.getTime());
                            });
                }
                happenTimeDialog.show(getFragmentManager());
                break;
            case R.id.il_happen_address:   //发生地点
                InputMethodUtil.hideKeyboard(appointDeadline.getEditText(), getContext());
                setSelectAddress();
                break;
            case R.id.il_specific_address: //具体地址
                // Takes one location fix and writes its address into the field, stopping updates
                // right after.
                LocationHelper.startLocation(getContext(), false, new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        specificAddress.setText(aMapLocation.getAddress());
                        LocationHelper.stopLocation();
                    }
                });
                break;
            case R.id.il_appoint_deadline:  //约定截止时间
                InputMethodUtil.hideKeyboard(appointDeadline.getEditText(), getContext());
                if (appointTimeDialog == null) {
                    appointTimeDialog = new SelectDateTimeDialog();
                    appointTimeDialog.setResultHandler((SelectDateTimeDialog.DialogOKButtonClickListener)
                            calendar -> {
                                appointTimeInMillis = calendar.getTimeInMillis();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                                appointDeadline.setText(format.format(calendar.getTime()));
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                overTime = format1.format(calendar.getTime());
                            });
                }
                appointTimeDialog.show(getFragmentManager());
                break;
            case R.id.iv_forewarn_describe:
            case R.id.tv_forewarn_describe://预警说明
                // The dialog shows the marker's content when one was passed in, otherwise its
                // default content.
                if (mCreditScoreDialog == null) {
                    mCreditScoreDialog = new CreditScoreDialog();
                }
                if (markerEntity != null) {
                    mCreditScoreDialog.show(markerEntity, getChildFragmentManager());
                } else {
                    mCreditScoreDialog.show(getChildFragmentManager());
                }
                break;
            case R.id.btn_my_originate://我发起的预警
                startActivity(new Intent(getContext(), MyOriginateActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Validation runs first and at least one image is required. With an empty mediaList, a toast
     * is shown, the button comes back on and nothing is sent.
     */
    private void save() {
        if (!check()) {
            sure.setEnabled(true);
            return;
        }
        if (mediaList.size() > 0) {
            showLoading();
            // The loading shown here is dismissed in request's callbacks. When the upload
            // finishes, the task's results are joined into the images string and request is sent.
            uploadTask = new UploadTask(() -> {
                String images = CommaListUtils.join(uploadTask);
                request(images);
            }, mediaList);
            TaskExecutor.execute(uploadTask);
        } else {
            ToastUtils.showToast(mContext, "请至少上传一张图片");
            sure.setEnabled(true);
        }
    }

    /**
     * province and city are non-null here because check() passed; the county may be left out. Region
     * ids and names are sent as the values last confirmed in the address dialog.
     */
    private void request(String images) {
        CreateTreatyRequest request = new CreateTreatyRequest();
        request.setProvinceId(province.getId());
        request.setProvinceName(province.getmZone());
        request.setCityId(city.getId());
        request.setCityName(city.getmZone());
        if (area != null) {
            request.setCountyId(area.getId());
            request.setCountyName(area.getmZone());
        }
        // Both times go out in the seconds format; latitude and longitude may still be null when
        // no fix arrived.
        request.setStartTime(startTime);
        request.setEndTime(overTime);
        request.setAppointName(il_appoint_object_name.getText());
        request.setAppointPhone(appointObject.getText());
        request.setPartyName(oppositeSide.getText());
        request.setPartyPhone(il_opposite_side_phone.getText());
        request.setSendAddress(specificAddress.getText());
        request.setContent(appointDetailDescribe.getText());
        request.setLat(latitude);       //纬度lat
        request.setLng(longitude);      //经度lng
        request.setImages(images);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String data) {
                // Loading is dismissed first so it closes whatever the parse below does.
                dismissLoading();
                /*返回crowdId*/
                try {
                    // The response must carry a numeric crowdId. If parsing or opening the chat
                    // throws, a toast is shown and the screen stays open with the button
                    // enabled again.
                    JSONObject jsonObject = new JSONObject(data);
                    // getLong throws when crowdId is missing or not numeric, which lands in the
                    // catch below.
                    Long crowdId = jsonObject.getLong("crowdId");
                    ImHelper.startCrowdChat(getContext(), String.valueOf(crowdId));
                    getActivity().finish();
                    // Subscribers of FindTreatyByUserIdEntity are notified only after the chat has
                    // opened without error.
                    EventBus.getDefault().post(new FindTreatyByUserIdEntity());
                } catch (Exception e) {
                    ToastUtils.showToast(getContext(), "打开群聊失败，请在我发起的预警中查看");
                }
                sure.setEnabled(true);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String reason) throws Exception {
                // On a server error the returned reason is shown and the button is enabled for
                // another try.
                dismissLoading();
                ToastUtils.showToast(getContext(), reason);
                sure.setEnabled(true);

            }
        });
    }

    /**
     * Returns true only when every rule passes. Rules are tried in order and the first failure
     * ends the check, so only one problem is reported at a time. A missing province, city or
     * either date fails with no toast.
     */
    private boolean check() {
        boolean isSend = false;
        if (province == null || city == null || startTime == null || overTime == null) {
            return false;
        }
        // Equal times are rejected too. Happen 1000 and deadline 1000 gives 1000 >= 1000, so the
        // toast shows and false is returned.
        if (happenTimeInMillis >= appointTimeInMillis) {
            ToastUtils.showToast(getContext(), "发生时间不可以大于约定截止时间");
        } else if (TextUtils.isEmpty(il_appoint_object_name.getText())) {    // 约定对象姓名
            ToastUtils.showToast(getContext(), R.string.forewarn_hint_appoint_name_empty);
            il_appoint_object_name.requestFocus();

        } else if (appointObject.getText().length() != 11) {                   // 约定对象电话
            ToastUtils.showToast(getContext(), R.string.forewarn_hint_appoint_phone_invalid);

        } else if (!PhoneUtils.isMobileNumber(appointObject.getText())) {
            ToastUtils.showToast(getContext(), "约定方手机号格式不合法~");

        } else if (TextUtils.isEmpty(oppositeSide.getText())) {              // 对方姓名
            ToastUtils.showToast(getContext(), R.string.forewarn_hint_opposite_name_empty);
            oppositeSide.requestFocus();

        } else if (il_opposite_side_phone.getText().length() != 11) {        // 对方电话
            ToastUtils.showToast(getContext(), R.string.forewarn_hint_opposite_phone_invalid);
            il_opposite_side_phone.requestFocus();

        } else if (!PhoneUtils.isMobileNumber(il_opposite_side_phone.getText())) {
            ToastUtils.showToast(getContext(), "对方手机号格式不合法~");

        } else if (!PhoneUtils.isMobileNumber(appointObject.getText())) {
            ToastUtils.showToast(getContext(), "手机号格式不合法~");

        } else if (TextUtils.isEmpty(specificAddress.getText()) ||
                TextUtils.isEmpty(appointDetailDescribe.getText())) {    // 具体地址
            isSend = false;

        } else {
            isSend = true;
        }
        return isSend;
    }

    private void setSelectAddress() {
        // Loading covers the wait while the dialog is prepared and is dismissed in both
        // onDialogCreate and onError.
        showLoading();
        SelectAddressUtils.showAddressDialog(new SelectAddressUtils.DialogCallback() {
            @Override
            public void onDialogCreate(SelectAddressDialog dialog) {
                dismissLoading();
                dialog.setOnOKButtonClickListener(new SelectAddressDialog.DialogOKButtonClickListener() {

                    @Override
                    public void onConfirm(final AreaEntify province, final AreaEntify city, final AreaEntify area) {
                        // All three are stored even when null, so confirming without an area
                        // clears an earlier area.
                        ForewarnFragment.this.province = province;
                        ForewarnFragment.this.city = city;
                        ForewarnFragment.this.area = area;
                        if (city != null && province != null) {
                            // Text is shown only when province and city are both present; parts
                            // are joined by tabs, and the area is added only when present.
                            happenAddress.setText(province.getmZone() + "\t" + city.getmZone() + (area != null ? "\t" + area.getmZone() : ""));
                        }
                    }
                });
                // Preselects the most specific level confirmed before: the area code if present,
                // else the city, else the province. Nothing is preselected on the first open.
                if (area != null && !TextUtils.isEmpty(area.getCode())) {
                    dialog.setArea(area.getCode());
                } else if (city != null && !TextUtils.isEmpty(city.getCode())) {
                    dialog.setCity(city.getCode());
                } else if (province != null && !TextUtils.isEmpty(province.getCode())) {
                    dialog.setProvince(province.getCode());
                }
                dialog.show(getChildFragmentManager());
            }

            @Override
            public void onError(Exception e) {
                dismissLoading();
                ToastUtils.showToast(getContext(), e.getMessage());
            }
        });
    }

    /**
     * Controls only whether the button is enabled; an enabled button can still fail check.
     */
    private class SubmitEnableWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when all seven watched fields are non-empty; any empty
            // one disables it.
            if (TextUtils.isEmpty(happenTime.getText()) ||
                    TextUtils.isEmpty(appointDeadline.getText()) ||
                    TextUtils.isEmpty(happenAddress.getText()) ||
                    TextUtils.isEmpty(specificAddress.getText()) ||
                    TextUtils.isEmpty(appointObject.getText()) ||
                    TextUtils.isEmpty(oppositeSide.getText()) ||
                    TextUtils.isEmpty(appointDetailDescribe.getText())) {
                sure.setEnabled(false);
            } else {
                sure.setEnabled(true);
            }
        }
    }
}
