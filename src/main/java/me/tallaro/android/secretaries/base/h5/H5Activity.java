/*
 * Hosts a web page in a WebView and acts as the page's native bridge. A JavaScript interface named
 * native is given the H5Handler, and handleMessage turns each message code into a native action: a
 * picker dialog, a server lookup, an upload, a location fix or a share. Each result goes back to
 * the page as a call to one of the h5CallBack functions. That call is built by h5Srcipt or
 * h5JsonSrcipt and run with evaluateJavascript. Results from the activities started here come back
 * in onActivityResult, told apart by request code, and reach the page the same way. Sharing keeps
 * the ShareParams built by doShare in the param field, which the dialog and the ShareSDK helpers
 * read in turn.
 */
package me.tallaro.android.secretaries.base.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;
import framework.util.StreamSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.base.h5.act.SelectedAddStaffsActivity;
import me.tallaro.android.secretaries.base.h5.act.SelectedManagerActivity;
import me.tallaro.android.secretaries.base.h5.entity.ConstTypeDTO;
import me.tallaro.android.secretaries.base.h5.entity.ConstTypeEntity;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.base.h5.entity.GetUserEntity;
import me.tallaro.android.secretaries.base.h5.entity.JobNameEntity;
import me.tallaro.android.secretaries.base.h5.entity.LeaderMembersEntity;
import me.tallaro.android.secretaries.base.h5.entity.TimeEntity;
import me.tallaro.android.secretaries.base.h5.entity.TimeQuantumEntity;
import me.tallaro.android.secretaries.base.h5.request.ConstTypeRequest;
import me.tallaro.android.secretaries.common.CmWebActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.dialog.SelectSinglePictureDialog;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.dialog.FileChooseDialog;
import me.tallaro.android.secretaries.dialog.OpenClockDialog;
import me.tallaro.android.secretaries.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.dialog.SelectDateDialog;
import me.tallaro.android.secretaries.dialog.SelectDateTimeDialog;
import me.tallaro.android.secretaries.dialog.SelectSexDialog;
import me.tallaro.android.secretaries.dialog.SelectTimeQuantumDialog;
import me.tallaro.android.secretaries.dialog.SelectWorkYearDialog;
import me.tallaro.android.secretaries.dialog.SharePlatformDialog;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.tools.SelectAddressUtils;
import me.tallaro.android.secretaries.entity.ProgressDialogEntity;
import me.tallaro.android.secretaries.entity.ShareDataEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.acts.JobSearchActivity;
import me.tallaro.android.secretaries.work.index.WorkActivity;
import me.tallaro.android.secretaries.work.index.data.CompanyInfoEntity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskNewActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;
import me.tallaro.sharesdk.model.ShareParams;
import me.tallaro.widgets.MyWebView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the bridge, it acts as ShareSDK's listener for share outcomes,
 * SharePlatformDialog's listener for the chosen platform, and FontManager's callback for font size
 * changes.
 */
public class H5Activity extends CmWebActivity implements PlatformActionListener, SharePlatformDialog.PlatformSelectedListener, FontCallback {

    /**
     * Each constant names a JavaScript function on the page and is used as the action part of a
     * script such as h5CallBack.gender('1'). Renaming one breaks the page's handler unless the
     * page is changed to match.
     */
    private static final String UPLOAD_PIC = "h5CallBack.uploadCallback";//上传图片回调
    private static final String h5CallBack = "h5CallBack";//h5回调
    private static final String CITY_CODE = "h5CallBack.cityCode";//城市code
    private static final String SALARY = "h5CallBack.salary";//薪资
    private static final String EDUCATION = "h5CallBack.education";//学历
    private static final String JOB_STATE = "h5CallBack.jobState";//工作状态
    private static final String JOB_NAME = "h5CallBack.jobName";//职位
    private static final String SELECT_TIME = "h5CallBack.selectTime";//时间选择dialog
    private static final String GENDER = "h5CallBack.gender";//性别
    private static final String PUNCH_MSG = "h5CallBack.punchMsg";//获取打卡数据
    private static final String WORK_EXPERIENCE = "h5CallBack.workExperience";//工作经验
    private static final String FONT_INIT = "h5CallBack.setFontSize";//字号设置
    private static final String SET_TIME_QUAN_TUM = "h5CallBack.setTimeQuantum";//设置时间段
    private static final String GET_CLOCK = "h5CallBack.getClock";//大弹窗打卡
    private static final String UPLOAD_FILE = "h5CallBack.uploadDoc";//文件上传（本地/文件库等）
    private static final String GET_USER = "h5CallBack.setUser";//添加人员

    /**
     * Request codes passed to startActivityForResult. onActivityResult tells results apart by code
     * alone, so each must differ from the others. The hexadecimal ones are 2050 to 2053.
     */
    private static final int R_CODE_JOB_SEARCH = 100; // 岗位搜索code
    private static final int REQUEST_CHOOSE_FILE = 0x802;
    private static final int REQUEST_CHOOSE_DISK = 0x803;
    private static final int REQUEST_MEMBER_CHOOSE = 0x804;
    private static final int REQUEST_MANAGE_CHOOSE = 0x805;

    /**
     * Created on first use in showShareDialog, then reused for later shares from the same page.
     */
    private SharePlatformDialog dialog;

    /**
     * Holds the upload started from the image route or from the local file result, so its
     * uploadFinish callback can read the uploaded URLs back from the task.
     */
    UploadTask uploadTask = null;

    /**
     * Orders entries by ascending sort value. For sort 2 against sort 5, compare returns -1; equal
     * values return 0; any other case returns 1.
     */
    private class SortComparator implements Comparator<ConstTypeEntity> {

        @Override
        public int compare(ConstTypeEntity o1, ConstTypeEntity o2) {
            if (o1.getSort() < o2.getSort()) {
                return -1;
            } else if (o1.getSort() == o2.getSort()) {
                return 0;
            }
            return 1;

        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // A launch that wraps its arguments in an extra_data bundle has web_url,
        // variable_has_title_bar and title copied onto the intent itself before
        // super.onTitleInited runs, so any read of those keys during it finds them. The bar flag
        // defaults to false when the bundle lacks it.
        if (getIntent().hasExtra("extra_data")) {
            Bundle extras = getIntent().getBundleExtra("extra_data");
            Intent intent = getIntent();
            intent.putExtra("web_url", extras.getString("web_url"));
            intent.putExtra("variable_has_title_bar", extras.getBoolean("variable_has_title_bar", false));
            intent.putExtra("title", extras.getString("title"));
        }

        super.onTitleInited(savedInstanceState);
        showLoading();
        // NativeImpl is handed the handler so calls from the page can reach handleMessage below.
        // The handler field is already assigned here, because field initializers run during
        // construction, before any lifecycle call.
        NativeImpl nativeImpl = new NativeImpl(handler);
        mWebView.addJavascriptInterface(nativeImpl, "native");
        // Registered so that fontUpdate is called when the size changes; onDestroy removes it
        // again.
        FontManager.getInstance().addCallback(this);
        getTitleBar().setCloseVisible(true);
        // tag comes from the base activity. Value 1 presets result code 956 with an empty intent.
        // Value 2 gives a transparent title bar that turns white as the page scrolls.
        if (tag == 1) {
            setResult(956, new Intent());
        } else if (tag == 2) {
            // 标题栏随页面滚动由透明渐变为白色
            mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mWebView.setOnScrollChangeListener(new MyWebView.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    int scrollY = mWebView.getScrollY();
                    // The scroll offset is used directly as the alpha. At scrollY 100 the bar is
                    // white at alpha 100 out of 255; past 255 it stays fully opaque.
                    if (scrollY >= 0 && scrollY < 255) {
                        mTitleBar.setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                    } else if (scrollY > 255) {
                        mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                }
            });
        }
    }

    /**
     * Walks back through the page's own history first. The activity finishes only when the WebView
     * has no earlier page to return to.
     */
    @Override
    public void onBackClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackClick, so back steps through web
        // history instead of closing the screen straight away.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches each bridge message by msg.what. msg.obj holds the page's argument and is cast
     * per case to String, Boolean, Long or TimeEntity, so the sender must put the matching type in
     * it or the cast throws. MSG_UPDATE_RESULT reads its status from arg1 instead.
     */
    @SuppressLint("HandlerLeak")
    private H5Handler handler = new H5Handler() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case H5Handler.MSG_SET_TITLE: //设置标题栏
                    String title = (String) msg.obj;
                    // A null or empty title leaves the current title unchanged.
                    if (!TextUtils.isEmpty(title)) {
                        setCmTitle(title);
                    }
                    break;
                case H5Handler.MSG_NAVIGATION_BAR_HIDDEN: //标题栏是否显示
                    // A true value shows the title bar; false removes it from the layout with
                    // GONE.
                    boolean flag = (boolean) msg.obj;
                    mTitleBar.setVisibility(flag ? View.VISIBLE : View.GONE);
                    break;
                case H5Handler.MSG_POP: //关闭H5Activity
                    finish();
                    break;
                case H5Handler.MSG_SHARE: //分享文本
                    String shareData = (String) msg.obj;
                    // The text is parsed into a ShareDataEntity with fastjson and passed to
                    // doShare. An empty string shares nothing.
                    if (!TextUtils.isEmpty(shareData)) {
                        ShareDataEntity entity = JSON.parseObject(shareData, ShareDataEntity.class);
                        doShare(entity);
                    }
                    break;
                case H5Handler.MSG_PROGRESS_DIALOG://显示进度条dialog
                    String progress = (String) msg.obj;
                    if (!TextUtils.isEmpty(progress)) {
                        ProgressDialogEntity progressDialogEntity = JSON.parseObject(progress, ProgressDialogEntity.class);
                        // A visible value of true shows the loading view and false hides it. An
                        // empty string changes neither.
                        if (progressDialogEntity.isVisible()) {
                            showLoading();
                        } else {
                            dismissLoading();
                        }
                    }
                    break;
                case H5Handler.MSG_CITY_CODE: //城市
                    // The loading view covers the time it takes to build the address dialog. Both
                    // onDialogCreate and onError dismiss it.
                    showLoading();
                    final String cityJson = (String) msg.obj;
                    Logger.d("receive h5 cityJson = " + cityJson);
                    showToast("receive h5 cityJson = " + cityJson);
                    SelectAddressUtils.showAddressDialog(new SelectAddressUtils.DialogCallback() {
                        @Override
                        public void onDialogCreate(SelectAddressDialog dialog) {
                            dismissLoading();
                            //城市选择回调
                            dialog.setOnOKButtonClickListener(new SelectAddressDialog.DialogOKButtonClickListener() {
                                @Override
                                public void onConfirm(AreaEntify selectProvince, AreaEntify selectCity, AreaEntify selectArea) {
                                    // Province, city and area codes are sent with their names as
                                    // one JSON object. Because it goes through h5Srcipt, the page
                                    // receives it as a quoted, escaped string, not as an object
                                    // literal.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("provinceCode", selectProvince.getCode());
                                        jsonObject.put("provinceName", selectProvince.getmZone());
                                        jsonObject.put("cityCode", selectCity.getCode());
                                        jsonObject.put("cityName", selectCity.getmZone());
                                        jsonObject.put("areaCode", selectArea.getCode());
                                        jsonObject.put("areaName", selectArea.getmZone());
                                        String script = h5Srcipt(CITY_CODE, jsonObject.toString());
                                        Logger.d("script = " + script);
                                        showToast("callback h5 script = " + script);
                                        mWebView.evaluateJavascript(script, null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Presets the most specific code the page sent: area wins over city,
                            // and city wins over province. For example, JSON with only cityCode
                            // and provinceCode opens on the city. A parse failure is ignored and
                            // the dialog opens with no preset.
                            try {
                                Logger.d("cityJson = " + cityJson);
                                AreaJsonEntity areaJsonEntity = JSON.parseObject(cityJson, AreaJsonEntity.class);
                                String areaCode = areaJsonEntity.getAreaCode();
                                String cityCode = areaJsonEntity.getCityCode();
                                String provinceCode = areaJsonEntity.getProvinceCode();
                                if (!TextUtils.isEmpty(areaCode)) {
                                    dialog.setArea(areaCode);
                                } else if (!TextUtils.isEmpty(cityCode)) {
                                    dialog.setCity(cityCode);
                                } else if (!TextUtils.isEmpty(provinceCode)) {
                                    dialog.setProvince(provinceCode);
                                }
                            } catch (Exception e) {
                                //nothing
                            }
                            // Shown only after the confirm listener and the preset are in place.
                            dialog.show(getSupportFragmentManager());
                        }

                        @Override
                        public void onError(Exception e) {
                            dismissLoading();
                            ToastUtils.show(getApplicationContext(), e.getMessage());
                        }
                    });

                    break;
                case H5Handler.MSG_UPLOAD_PIC:
                    // target is a tag from the page that is sent back unchanged as the second
                    // argument. The result then reads
                    // h5CallBack.uploadCallback('<path>','<target>'), so the page can match the
                    // upload to the field that asked for it.
                    String target = (String) msg.obj;
                    Logger.d("receive h5 target = " + target);
                    SelectSinglePictureDialog.show(H5Activity.this, new SelectSinglePictureDialog.PictureChooseCallback() {
                        @Override
                        public void onPictureSelect(String chooseFile) {
                            // The chosen file is queued on FileUploadMgr with biz code -1. The
                            // loading view shown here stays until onError or onSuccess dismisses
                            // it.
                            UploadFileInfo uploadFileInfo = new UploadFileInfo();
                            uploadFileInfo.setBizCode("-1");
                            uploadFileInfo.setFilePath(chooseFile);
                            showLoading();
                            FileUploadMgr.getInstance().addTask(uploadFileInfo, new UploadListener() {
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show(H5Activity.this, message);
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String path) {
                                    String script = h5Srcipt(UPLOAD_PIC, path, target);
                                    Logger.d("script = " + script);
                                    mWebView.evaluateJavascript(script, null);
                                    dismissLoading();
                                }
                            });
                        }
                    });
                    break;
                case H5Handler.MSG_TIME_SELECT:
                    // msg.obj must be a boxed Long of epoch milliseconds. It is formatted as
                    // yyyy-MM-dd to preset the date dialog.
                    long timeMillis = (Long) msg.obj;
                    Logger.d("receive h5 time = " + timeMillis);
                    showToast("receive h5 time" + timeMillis);
                    SelectDateDialog selectDateDialog = new SelectDateDialog();
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
                    if (!TextUtils.isEmpty(date)) {
                        selectDateDialog.setSelect(date);
                    }
                    selectDateDialog.setResultHandler(new SelectDateDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(Calendar calendar) {
                            long timeInMillis = calendar.getTimeInMillis();
                            // The confirmed date goes back as its epoch milliseconds in text form,
                            // for example '1700000000000', through selectTime.
                            String script = h5Srcipt(SELECT_TIME, String.valueOf(timeInMillis));
                            Logger.d("script = " + script);
                            showToast("callback h5 script = " + script);
                            mWebView.evaluateJavascript(script, null);
                        }


                    });
                    selectDateDialog.show(getSupportFragmentManager());
                    break;
                case H5Handler.MSG_GENDER:
                    SelectSexDialog sexDialog = new SelectSexDialog();
                    sexDialog.setOnOKButtonClickListener(new SelectSexDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(H5ResumeBean.Gender gender) {
                            // The page receives the enum's ordinal as text, so reordering
                            // H5ResumeBean.Gender changes the values the page sees.
                            String script = h5Srcipt(GENDER, String.valueOf(gender.ordinal()));
                            Logger.d("script = " + script);
                            showToast("callback h5 script = " + script);
                            mWebView.evaluateJavascript(script, null);
                        }
                    });
                    sexDialog.show(getSupportFragmentManager(), "SelectSexDialog");

                    break;
                case H5Handler.MSG_UPDATE_RESULT:
                    int updateResult = msg.arg1;
                    Logger.d("receive h5 updatestate = " + updateResult);
                    showToast("receive h5 updatestate = " + updateResult);
                    // On success the caller gets RESULT_OK and this screen closes. On failure, obj
                    // holds the message shown as a long toast. Any other value does nothing.
                    if (updateResult == H5ResumeBean.UpdateResult.SUCCESS.result) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (updateResult == H5ResumeBean.UpdateResult.FAIL.result) {
                        ToastUtils.show(getApplication(), (String) msg.obj, Toast.LENGTH_LONG);
                    }
                    break;
                case H5Handler.MSG_POLLING:
                    // msg.obj is a Boolean: true starts a single location fix and false stops it.
                    setLocationEnable((Boolean) msg.obj);
                    break;
                case H5Handler.MSG_TOAST:
                    String toastText = (String) msg.obj;
                    ToastUtils.show(getApplicationContext(), toastText);
                    break;
                case H5Handler.MSG_REDIRECT:
                    String redirect = (String) msg.obj;
                    Logger.d("receive h5 redirect = " + redirect);
                    showToast("receive h5 redirect = " + redirect);
                    // Only the value resumeSearchPost opens native job search. Its result returns
                    // through onActivityResult under R_CODE_JOB_SEARCH; other values are ignored.
                    if ("resumeSearchPost".equals(redirect)) {
                        Intent intentNative = new Intent(H5Activity.this, JobSearchActivity.class);
                        startActivityForResult(intentNative, R_CODE_JOB_SEARCH);
                    }
                    break;
                case H5Handler.MSG_WORK_EXPERIENCE:
                    String yearJson = (String) msg.obj;
                    Logger.d("receive h5 work yearJson = " + yearJson);
                    showToast("receive h5 work yearJson = " + yearJson);
                    // Filled inside the network callback and then handed to showLocalDialog.
                    // Salary, education and job nature below follow the same shape and differ only
                    // in the request type and the callback name.
                    ArrayList<ConstTypeEntity> list = new ArrayList<>();
                    //从服务器加载工作经验
                    ConstTypeRequest typeRequest = new ConstTypeRequest();
                    // The request type selects which server constant list comes back, here job
                    // experience.
                    typeRequest.setType(ConstTypeRequest.TypeEnum.JOB_EXPERIENCE.getType());
                    MtopRequestSender.send(typeRequest, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject data, String jsonResult) {
                            dismissLoading();
                            // A null response or an API failure only hides the loading view; the
                            // page gets no list and no message.
                            if (response != null && response.isApiSuccess()) {
                                try {
                                    ConstTypeDTO typeDTO = JSON.parseObject(jsonResult, ConstTypeDTO.class);
                                    list.addAll(typeDTO.getResult());
                                    ConstTypeEntity entity = null;
                                    // The page's current value is optional. If yearJson does not
                                    // parse, entity stays null and the dialog starts on the first
                                    // entry.
                                    try {
                                        entity = JSON.parseObject(yearJson, ConstTypeEntity.class);
                                    } catch (Exception e) {
                                        //nothing
                                    }
                                    showLocalDialog(list, entity, WORK_EXPERIENCE);
                                } catch (Exception e) {
                                    // Any exception while parsing the server list or building the
                                    // dialog shows the JSON data error string instead.
                                    ToastUtils.show(H5Activity.this, R.string.json_data_exception);
                                }
                            }
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject data, String errorCode, String errorMsg) throws Exception {
                            Logger.d("retMsg = " + errorMsg);
                            dismissLoading();
                        }
                    });
                    break;
                case H5Handler.MSG_SALARY:
                    String salaryJson = (String) msg.obj;
                    Logger.d("receive h5 salaryJson = " + salaryJson);
                    showToast("receive h5 work salaryJson = " + salaryJson);
                    ArrayList<ConstTypeEntity> levelList = new ArrayList<>();
                    //从服务器加载薪资
                    ConstTypeRequest salaryRequest = new ConstTypeRequest();
                    // Same flow as work experience, with the salary list and the salary callback.
                    salaryRequest.setType(ConstTypeRequest.TypeEnum.SALARY.getType());
                    MtopRequestSender.send(salaryRequest, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject data, String jsonResult) {
                            dismissLoading();
                            if (response != null && response.isApiSuccess()) {
                                try {
                                    ConstTypeDTO typeDTO = JSON.parseObject(jsonResult, ConstTypeDTO.class);
                                    levelList.addAll(typeDTO.getResult());

                                    ConstTypeEntity entity = null;
                                    try {
                                        entity = JSON.parseObject(salaryJson, ConstTypeEntity.class);
                                    } catch (Exception e) {
                                        //nothing
                                    }

                                    showLocalDialog(levelList, entity, SALARY);
                                } catch (Exception e) {
                                    ToastUtils.show(H5Activity.this, R.string.json_data_exception);
                                }
                            }
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject data, String errorCode, String errorMsg) throws Exception {
                            Logger.d("retMsg = " + errorMsg);
                            dismissLoading();
                        }
                    });
                    break;
                case H5Handler.MSG_EDUCATION:
                    // Unlike the neighbouring cases, this one shows the loading view before the
                    // request; both success and error dismiss it.
                    showLoading();
                    final String eduJson = (String) msg.obj;
                    Logger.d("receive h5 eduJson = " + eduJson);
                    showToast("receive h5 eduJson = " + eduJson);
                    final ArrayList<ConstTypeEntity> eduList = new ArrayList<>();
                    //从服务器加载学历背景
                    ConstTypeRequest edurequestreq = new ConstTypeRequest();
                    edurequestreq.setType(ConstTypeRequest.TypeEnum.EDUCATION.getType());
                    MtopRequestSender.send(edurequestreq, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject data, String jsonResult) {
                            dismissLoading();
                            if (response != null && response.isApiSuccess()) {
                                try {
                                    ConstTypeDTO typeDTO = JSON.parseObject(jsonResult, ConstTypeDTO.class);
                                    eduList.addAll(typeDTO.getResult());

                                    ConstTypeEntity entity = null;
                                    try {
                                        entity = JSON.parseObject(eduJson, ConstTypeEntity.class);
                                    } catch (Exception e) {
                                        //nothing
                                    }
                                    showLocalDialog(eduList, entity, EDUCATION);
                                } catch (Exception e) {
                                    ToastUtils.show(H5Activity.this, R.string.json_data_exception);
                                }
                            }
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject data, String errorCode, String errorMsg) throws Exception {
                            Logger.d("retMsg = " + errorMsg);
                            dismissLoading();
                        }
                    });
                    break;
                case H5Handler.MSG_JOB_STATE:
                    final String stateJson = (String) msg.obj;
                    Logger.d("receive h5 stateJson = " + stateJson);
                    showToast("receive h5 stateJson = " + stateJson);
                    final ArrayList<ConstTypeEntity> stateList = new ArrayList<>();
                    //从服务器加载工作性质
                    ConstTypeRequest requestreq = new ConstTypeRequest();
                    // Job nature values feed the jobState callback through the same dialog as the
                    // other lists.
                    requestreq.setType(ConstTypeRequest.TypeEnum.JOB_NATURE.getType());
                    MtopRequestSender.send(requestreq, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject data, String jsonResult) {
                            dismissLoading();
                            if (response != null && response.isApiSuccess()) {
                                try {
                                    ConstTypeDTO typeDTO = JSON.parseObject(jsonResult, ConstTypeDTO.class);
                                    stateList.addAll(typeDTO.getResult());
                                    ConstTypeEntity entity = null;
                                    try {
                                        entity = JSON.parseObject(stateJson, ConstTypeEntity.class);
                                    } catch (Exception e) {
                                        //nothing
                                    }
                                    showLocalDialog(stateList, entity, JOB_STATE);
                                } catch (Exception e) {
                                    ToastUtils.show(H5Activity.this, R.string.json_data_exception);
                                }
                            }

                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject data, String errorCode, String errorMsg) throws Exception {
                            Logger.d("retMsg = " + errorMsg);
                            dismissLoading();
                        }
                    });
                    break;
                case H5Handler.MSG_TIME_SELECT_EXTEND:
                    // Routes to one of three dialogs by timeType. Each confirmed value goes back
                    // through selectTime as epoch milliseconds, so the callback alone does not
                    // tell the page which dialog produced it. A type outside the three cases does
                    // nothing.
                    TimeEntity timeEntity = (TimeEntity) msg.obj;
                    TimeEntity.TimeType timeType = timeEntity.getTimeType();
                    long timeLong = timeEntity.getTime();
                    Logger.d("receive h5 time = " + timeLong + "with time type" + timeType);
                    showToast("receive h5 time" + timeLong);
                    switch (timeType) {
                        case DATE:
                            SelectDateDialog dialog = new SelectDateDialog();
                            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeLong));
                            if (!TextUtils.isEmpty(dateStr)) {
                                dialog.setSelect(dateStr);
                            }
                            dialog.setResultHandler(new SelectDateDialog.DialogOKButtonClickListener() {
                                @Override
                                public void onConfirm(Calendar calendar) {
                                    long timeInMillis = calendar.getTimeInMillis();
                                    String script = h5Srcipt(SELECT_TIME, String.valueOf(timeInMillis));
                                    Logger.d("script = " + script);
                                    showToast("callback h5 script = " + script);
                                    mWebView.evaluateJavascript(script, null);
                                }


                            });
                            dialog.show(getSupportFragmentManager());
                            break;
                        case TIME:
                            SelectDateDialog timeDialog = new SelectDateDialog();
                            // TIME reuses the date dialog with the day column hidden. The preset
                            // is still formatted as a full yyyy-MM-dd date.
                            timeDialog.setDayVisible(false);
                            String str = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeLong));
                            if (!TextUtils.isEmpty(str)) {
                                timeDialog.setSelect(str);
                            }
                            timeDialog.setResultHandler(new SelectDateDialog.DialogOKButtonClickListener() {
                                @Override
                                public void onConfirm(Calendar calendar) {
                                    long timeInMillis = calendar.getTimeInMillis();
                                    String script = h5Srcipt(SELECT_TIME, String.valueOf(timeInMillis));
                                    Logger.d("script = " + script);
                                    showToast("callback h5 script = " + script);
                                    mWebView.evaluateJavascript(script, null);
                                }
                            });
                            timeDialog.show(getSupportFragmentManager());
                            break;
                        case DATE_TIME:
                            SelectDateTimeDialog dateTimeDialog = new SelectDateTimeDialog();

                            // This preset keeps hours and minutes, as yyyy-MM-dd HH:mm, and uses
                            // the default locale rather than Locale.CHINA. The result listener is
                            // attached after show.
                            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeLong));
                            if (!TextUtils.isEmpty(timeStr)) {
                                dateTimeDialog.setSelect(timeStr);
                            }
                            dateTimeDialog.show(getSupportFragmentManager());

                            dateTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                                @Override
                                public void onConfirm(Calendar calendar) {
                                    long timeInMillis = calendar.getTimeInMillis();
                                    String script = h5Srcipt(SELECT_TIME, String.valueOf(timeInMillis));
                                    Logger.d("script = " + script);
                                    showToast("callback h5 script = " + script);
                                    mWebView.evaluateJavascript(script, null);
                                }
                            });
                            break;
                    }
                    break;
                case H5Handler.MSG_GET_TIME_QUAN_TUM:
                    // msg.obj is JSON for a TimeQuantumEntity. Its default minutes, start, end and
                    // interval configure the picker, and the chosen integer goes back through
                    // setTimeQuantum.
                    TimeQuantumEntity quantumEntity = JSON.parseObject((String) msg.obj, TimeQuantumEntity.class);
                    SelectTimeQuantumDialog timeDialog = new SelectTimeQuantumDialog();
                    timeDialog.setDefaultTime(quantumEntity.getDefaultMinutes());
                    timeDialog.setStart(quantumEntity.getStart());
                    timeDialog.setEnd(quantumEntity.getEnd());
                    timeDialog.setInterval(quantumEntity.getInterval());
                    timeDialog.show(getSupportFragmentManager());
                    timeDialog.setOnOKButtonClickListener(new SelectTimeQuantumDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(int time) {
                            String script = h5Srcipt(SET_TIME_QUAN_TUM, String.valueOf(time));
                            mWebView.evaluateJavascript(script, null);
                        }
                    });
                    break;
                case H5Handler.MSG_CLOCK:
                    OpenClockDialog openClockDialog = new OpenClockDialog();
                    openClockDialog.setOnOKButtonClickListener(new OpenClockDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(int time) {
                            // The integer the clock dialog confirms is sent to the page through
                            // getClock.
                            String script = h5Srcipt(GET_CLOCK, String.valueOf(time));
                            mWebView.evaluateJavascript(script, null);
                        }
                    });
                    openClockDialog.show(getSupportFragmentManager());
                    break;
                case H5Handler.MSG_UPLOAD_FILE:
                    String getDoc = (String) msg.obj;
                    // The value image opens the picture picker directly. The value file first
                    // offers pictures, local files or the disk. Any other value does nothing.
                    if ("image".equals(getDoc)) {
                        // Allows up to 10 images with cropping. PictureConfig.init is called with
                        // this config just before openPhoto, so the picker opens with these
                        // settings.
                        FunctionConfig config = PictureSelectHelper.getInstance().createConfig(H5Activity.this, null);
                        config.setMaxSelectNum(10);
                        config.setEnableCrop(true);
                        config.setType(FunctionConfig.TYPE_IMAGE);
                        PictureConfig.init(config);
                        PictureConfig.getInstance().openPhoto(H5Activity.this, new PictureConfig.OnSelectResultCallback() {
                            @Override
                            public void onSelectSuccess(final List<LocalMedia> medias) {
                                showLoading();
                                // The task runs on TaskExecutor. uploadFinish then builds the file
                                // list the page expects and reads each media's URL from the
                                // results at that media's position in medias.
                                uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                                    @Override
                                    public void uploadFinish() {
                                        ArrayList<String> list = uploadTask.getUploadResults();
                                        List<FileEntity> fileEntityList = new ArrayList<FileEntity>();
                                        for (LocalMedia media : medias) {
                                            String resultUrl = list.get(medias.indexOf(media));
                                            // An item whose URL is empty yields no entry. The
                                            // local path is taken from the cropped copy, then the
                                            // compressed copy, then the original. An item with no
                                            // path at all is skipped.
                                            if (!TextUtils.isEmpty(resultUrl)) {
                                                FileEntity fileEntity = new FileEntity();
                                                fileEntity.setUrl(resultUrl);
                                                String path = media.getCutPath();
                                                if (TextUtils.isEmpty(path)) {
                                                    path = media.getCompressPath();
                                                }
                                                if (TextUtils.isEmpty(path)) {
                                                    path = media.getPath();
                                                }
                                                if (TextUtils.isEmpty(path)) {
                                                    continue;
                                                }
                                                // The name is the text after the last separator, so
                                                // /sdcard/a/b.jpg gives b.jpg. The size comes from
                                                // StreamSaver, and the time is when the list is
                                                // built, not the file's own date.
                                                fileEntity.setName(path.substring(path.lastIndexOf(File.separator) + 1, path.length()));
                                                fileEntity.setSize(StreamSaver.getFileSize(path));
                                                fileEntity.setTime(System.currentTimeMillis());
                                                fileEntityList.add(fileEntity);
                                            }
                                        }
                                        // The list is sent even when every item was skipped, so
                                        // the page hears back once the task finishes.
                                        FileUploadEntity entity = new FileUploadEntity();
                                        entity.setList(fileEntityList);
                                        String json = JSON.toJSONString(entity);
                                        String script = h5Srcipt(UPLOAD_FILE, json);
                                        Logger.d("script = " + script);
                                        mWebView.evaluateJavascript(script, null);
                                        dismissLoading();
                                    }
                                }, medias);
                                TaskExecutor.execute(uploadTask);
                            }
                        });
                    } else if ("file".equals(getDoc)) {
                        FileChooseDialog chooseDialog = new FileChooseDialog();
                        chooseDialog.setListener(new FileChooseDialog.FileChooseCallback() {
                            // This field shadows the activity's uploadTask, so picture uploads
                            // started from the chooser are tracked only inside this callback
                            // object.
                            private UploadTask uploadTask;

                            @Override
                            public void onChoosePic() {
                                FunctionConfig config = PictureSelectHelper.getInstance().createConfig(H5Activity.this, null);
                                config.setMaxSelectNum(10);
                                config.setEnableCrop(true);
                                config.setType(FunctionConfig.TYPE_IMAGE);
                                PictureConfig.init(config);
                                PictureConfig.getInstance().openPhoto(H5Activity.this, new PictureConfig.OnSelectResultCallback() {
                                    @Override
                                    public void onSelectSuccess(final List<LocalMedia> medias) {
                                        showLoading();
                                        // Same upload and result mapping as the image route above,
                                        // kept in the callback's own field.
                                        uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                                            @Override
                                            public void uploadFinish() {
                                                ArrayList<String> list = uploadTask.getUploadResults();
                                                List<FileEntity> fileEntityList = new ArrayList<FileEntity>();
                                                for (LocalMedia media : medias) {
                                                    String resultUrl = list.get(medias.indexOf(media));
                                                    if (!TextUtils.isEmpty(resultUrl)) {
                                                        FileEntity fileEntity = new FileEntity();
                                                        fileEntity.setUrl(resultUrl);
                                                        String path = media.getCutPath();
                                                        if (TextUtils.isEmpty(path)) {
                                                            path = media.getCompressPath();
                                                        }
                                                        if (TextUtils.isEmpty(path)) {
                                                            path = media.getPath();
                                                        }
                                                        if (TextUtils.isEmpty(path)) {
                                                            continue;
                                                        }
                                                        fileEntity.setName(path.substring(path.lastIndexOf(File.separator) + 1, path.length()));
                                                        fileEntity.setSize(StreamSaver.getFileSize(path));
                                                        fileEntity.setTime(System.currentTimeMillis());
                                                        fileEntityList.add(fileEntity);
                                                    }
                                                }
                                                FileUploadEntity entity = new FileUploadEntity();
                                                entity.setList(fileEntityList);
                                                String json = JSON.toJSONString(entity);
                                                String script = h5Srcipt(UPLOAD_FILE, json);
                                                Logger.d("script = " + script);
                                                mWebView.evaluateJavascript(script, null);
                                                dismissLoading();
                                            }
                                        }, medias);
                                        TaskExecutor.execute(uploadTask);
                                    }
                                });
                            }

                            @Override
                            public void onChooseFile() {
                                // Local files return through onActivityResult under
                                // REQUEST_CHOOSE_FILE and are uploaded there.
                                startActivityForResult(new Intent(H5Activity.this, SelectFileActivity.class), REQUEST_CHOOSE_FILE);
                            }

                            @Override
                            public void onChooseDisk() {
                                // Disk items return under REQUEST_CHOOSE_DISK and are already
                                // hosted, so no upload follows.
                                startActivityForResult(new Intent(H5Activity.this, SecretDiskNewActivity.class), REQUEST_CHOOSE_DISK);
                            }
                        });
                        chooseDialog.show(getSupportFragmentManager());

                    }
                    break;
                case H5Handler.MSG_GET_USER:
                    Intent userIntent = new Intent(H5Activity.this, SelectedAddStaffsActivity.class);
                    String userjson = (String) msg.obj;
                    // A missing argument, or the literal text undefined that JavaScript passes for
                    // an unset value, opens the member picker with no preset list.
                    if (msg.obj == null || TextUtils.equals((String) msg.obj, "undefined")) {
                        //普通人员
                        startActivityForResult(userIntent, REQUEST_MEMBER_CHOOSE);
                        return;
                    }
                    // If the JSON parses to null, nothing opens.
                    GetUserEntity getUserEntity = JSON.parseObject(userjson, GetUserEntity.class);
                    if (getUserEntity == null)
                        return;

                    // Type 0 picks ordinary members and 1 picks managers. A null type is treated
                    // as empty and, like any other value, leaves index at -1, so nothing opens.
                    String type = getUserEntity.getType();
                    int index = -1;
                    switch (type == null ? "" : type) {
                        case "0"://普通人员
                            index = 0;
                            break;
                        case "1"://管理员
                            index = 1;
                            break;
                    }
                    switch (index) {
                        //普通人员
                        case 0:
                            // The page's current selection is passed as the list extra for the
                            // picker to start from. The raw ArrayList cast needs getList to return
                            // an ArrayList of Parcelable items.
                            userIntent.putParcelableArrayListExtra("list", (ArrayList) getUserEntity.getList());
                            startActivityForResult(userIntent, REQUEST_MEMBER_CHOOSE);
                            break;
                        //管理员
                        case 1:
                            // Managers use a different picker and request code, so their result is
                            // read from a different extra.
                            Intent managerIntent = new Intent(H5Activity.this, SelectedManagerActivity.class);
                            managerIntent.putParcelableArrayListExtra("list", (ArrayList) getUserEntity.getList());
                            startActivityForResult(managerIntent, REQUEST_MANAGE_CHOOSE);

                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Looked up on first use in getWifiMac.
     */
    WifiManager mWifi;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showLocalDialog(ArrayList<ConstTypeEntity> list, ConstTypeEntity selectEntity, final String h5CallBackTag) {
        if (CollectionUtils.isEmpty(list)) {
            ToastUtils.show(H5Activity.this, "暂无数据，请重试");
        } else {
            final List<ConstTypeEntity> finalList = list;
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                nameList.add(finalList.get(i).getTitle());
            }
            SelectWorkYearDialog selectWorkYearDialog = new SelectWorkYearDialog();
            selectWorkYearDialog.setData(nameList);
            int selectIndex = 0;
            // The preset is the last entry whose title equals selectEntity's title, so if two
            // entries share a title the later one is preset. It stays 0 when selectEntity is null
            // or nothing matches.
            for (int i = 0; i < finalList.size(); i++) {
                String name = finalList.get(i).getTitle();
                if (selectEntity != null && selectEntity.getTitle().equals(name)) {
                    selectIndex = i;
                }
            }
            // Keeps the index within 0 to size - 1 before handing it to the dialog.
            if (selectIndex < 0 || selectIndex > nameList.size() - 1) {
                selectIndex = 0;
            }
            selectWorkYearDialog.setSelect(selectIndex);
            selectWorkYearDialog.setOnOKButtonClickListener(new SelectWorkYearDialog.DialogOKButtonClickListener() {
                @Override
                public void onConfirm(String content) {
                    // The confirmed text is matched back to the first entry with that title, and
                    // its id, title and sort are sent, for example
                    // h5CallBack.education({"id":2,"title":"X","sort":1}). If no title matches,
                    // jsonResult stays empty and h5JsonSrcipt returns an empty script.
                    if (!TextUtils.isEmpty(content)) {
                        String jsonResult = "";
                        for (ConstTypeEntity constTypeEntity : finalList) {
                            if (constTypeEntity.getTitle().equals(content)) {
                                try {
                                    JSONObject jsonItem = new JSONObject();
                                    jsonItem.put("id", constTypeEntity.getId())
                                            .put("title", constTypeEntity.getTitle())
                                            .put("sort", constTypeEntity.getSort());
                                    jsonResult = jsonItem.toString();
                                } catch (Exception e) {
                                    //nothing
                                }
                                break;
                            }
                        }

                        String script = h5JsonSrcipt(h5CallBackTag, jsonResult);
                        Logger.d("script = " + script);
                        mWebView.evaluateJavascript(script, null);
                    }
                }
            });
            // The tag passed to show is the same for every list type.
            selectWorkYearDialog.show(getSupportFragmentManager(), "EducationDialog");
        }
    }

    /**
     * Passes json unquoted, so the page receives an object: action h5CallBack.salary with {"id":3}
     * gives h5CallBack.salary({"id":3}). Null or empty json gives an empty string, which then runs
     * as an empty script.
     */
    private String h5JsonSrcipt(String action, String json) {
        if (TextUtils.isEmpty(json))
            return "";
        return action + "(" + json + ")";
    }

    /**
     * Escapes each argument, wraps it in single quotes and joins the results with commas: action a
     * with x and y gives a('x','y'). With no arguments the result is an empty string, not a call
     * with no arguments.
     */
    private String h5Srcipt(String action, String... datas) {
        String script = "";
        if (datas != null && datas.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String data : datas) {
                builder.append("'").append(escapeJs(data)).append("'").append(",");
            }
            // The loop ran at least once here, so there is a trailing comma to drop.
            builder.deleteCharAt(builder.length() - 1);
            script = action + "(" + builder.toString() + ")";
        }
        return script;
    }

    // 转义后放入JS单引号字符串
    private String escapeJs(String value) {
        // A null argument stays null, and StringBuilder then appends the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, it's becomes it\'s and a newline becomes the two
        // characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void showToast(String msg) {
        // 调试用提示，默认不显示
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each time progress reports 100, the current font size is pushed to the page through
        // setFontSize. Freshly loaded pages therefore pick up the user's setting.
        if (newProgress >= 100) {
            String script = h5Srcipt(FONT_INIT, String.valueOf(FontManager.getInstance().getFontSize()));
            mWebView.evaluateJavascript(script, null);
        }
    }

    /**
     * The page's url is used as url, titleUrl and siteUrl alike, and explain becomes the body
     * text. A null entity does nothing.
     */
    private void doShare(ShareDataEntity entity) {
        if (entity != null) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(entity.getTitle());
            shareParams.setUrl(entity.getUrl());
            shareParams.setTitleUrl(entity.getUrl());
            shareParams.setSiteUrl(entity.getUrl());
            shareParams.setText(entity.getExplain());
            shareParams.setImageUrl(entity.getPic());
            param = shareParams;
            showShareDialog();
        }
    }

    /**
     * Set by doShare and read by every share step below, which all call param.toMap() and so need
     * it to be non-null.
     */
    private ShareParams param = null;

    public void showShareDialog() {
        // Throws IllegalArgumentException when no share parameters have been prepared.
        if (param == null) {
            throw new IllegalArgumentException("before call share dialog,you need to init share params with setShareParam(ShareParams param)");
        }
        if (dialog == null) {
            dialog = new SharePlatformDialog();
            dialog.setSelectedListener(this);
        }
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Created on first use in setLocationEnable and destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // An error code of 0 is a successful fix.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LocationJsonEntity locationJsonEntity = new LocationJsonEntity();
                    // Sends lat, lng and the connected access point's BSSID through punchMsg as
                    // quoted JSON, then stops location. A failed fix is only logged, and the page
                    // gets no callback.
                    locationJsonEntity.setLat(aMapLocation.getLatitude());
                    locationJsonEntity.setLng(aMapLocation.getLongitude());
                    locationJsonEntity.setWifi(getWifiMac());

                    String json = JSON.toJSONString(locationJsonEntity);

                    String script = h5Srcipt(PUNCH_MSG, json);
                    mWebView.evaluateJavascript(script, null);
                    mLocationClient.stopLocation();
                } else {
                    //定位失败,可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    public AMapLocationClientOption mLocationOption = null;

    /**
     * The client and its options are set up only on the first call: high accuracy, a single fix,
     * and the latest result for that fix. Later calls skip the setup and only start or stop the
     * client.
     */
    private void setLocationEnable(boolean flag) {
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            if (mLocationOption == null) {
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
            }
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);
            //单次定位时取最新的定位结果
            mLocationOption.setOnceLocationLatest(true);
            mLocationClient.setLocationOption(mLocationOption);
        }
        if (flag) {
            //开启定位
            mLocationClient.startLocation();
        } else {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    /**
     * Returns the BSSID of the connected access point when Wi-Fi is on and an empty string when it
     * is off. The SSID is only logged.
     */
    public String getWifiMac() {
        if (mWifi == null) {
            mWifi = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifi.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifi.getConnectionInfo();
            Logger.d("getWifiMac" + wifiInfo.getSSID());
            return wifiInfo.getBSSID();
        }
        return "";
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns results from the pickers opened by the handler back into page callbacks. A result
        // other than RESULT_OK is ignored for every request code; the job search branch also needs
        // data to be non-null.
        if (requestCode == R_CODE_JOB_SEARCH && resultCode == RESULT_OK && data != null) {
            //岗位搜索回调
            String searchName = data.getStringExtra("extra_search_result_name");
            long searchId = data.getLongExtra("extra_search_result_id", 0);
            // JobNameEntity's JSON goes through h5Srcipt, so jobName receives it as a quoted
            // string that the page has to parse.
            String script = h5Srcipt(JOB_NAME, JSON.toJSONString(new JobNameEntity(searchId, searchName)));
            mWebView.evaluateJavascript(script, null);
        } else if (requestCode == REQUEST_CHOOSE_FILE && resultCode == RESULT_OK) {
            //上传文件
            List<AddFileInfo> fileInfo = data.getParcelableArrayListExtra("file_list");
            final List<LocalMedia> medias = new ArrayList<>();
            if (!CollectionUtils.isEmpty(fileInfo)) {
                for (AddFileInfo f : fileInfo) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCutPath(f.getPath());
                    medias.add(localMedia);
                }
                uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        ArrayList<String> list = uploadTask.getUploadResults();
                        List<FileEntity> fileEntityList = new ArrayList<FileEntity>();
                        for (LocalMedia media : medias) {
                            String resultUrl = list.get(medias.indexOf(media));
                            if (!TextUtils.isEmpty(resultUrl)) {
                                FileEntity fileEntity = new FileEntity();
                                fileEntity.setUrl(resultUrl);
                                String path = media.getCutPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getCompressPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                fileEntity.setName(path.substring(path.lastIndexOf(File.separator) + 1, path.length()));
                                fileEntity.setSize(StreamSaver.getFileSize(path));
                                fileEntity.setTime(System.currentTimeMillis());
                                fileEntityList.add(fileEntity);
                            }
                        }
                        FileUploadEntity entity = new FileUploadEntity();
                        entity.setList(fileEntityList);
                        String json = JSON.toJSONString(entity);
                        String script = h5Srcipt(UPLOAD_FILE, json);
                        Logger.d("script = " + script);
                        mWebView.evaluateJavascript(script, null);
                    }
                }, medias);
                // Runs the upload off the main thread; uploadFinish sends the uploadDoc callback
                // when it is done.
                TaskExecutor.execute(uploadTask);
            }
        } else if (requestCode == REQUEST_CHOOSE_DISK && resultCode == RESULT_OK) {
            List<DiscsEntity> list = data.getParcelableArrayListExtra("file_list");
            List<FileEntity> fileEntityList = new ArrayList<FileEntity>();
            // Entries without a file URL are dropped. The rest are sent directly, with gmtModified
            // parsed as yyyy-MM-dd HH:mm:ss for the time. If that text does not parse, the entry
            // is still sent with its time left unset.
            for (DiscsEntity discsEntity : list) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setUrl(discsEntity.getFileUrl());
                if (!TextUtils.isEmpty(discsEntity.getFileUrl())) {
                    fileEntity.setName(discsEntity.getFileName());
                    fileEntity.setSize(discsEntity.getFileSize());
                    String modifyTime = discsEntity.getGmtModified();
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Date date = formatter.parse(modifyTime);
                        fileEntity.setTime(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    fileEntityList.add(fileEntity);
                }
            }
            FileUploadEntity entity = new FileUploadEntity();
            entity.setList(fileEntityList);
            String json = JSON.toJSONString(entity);
            String script = h5Srcipt(UPLOAD_FILE, json);
            Logger.d("script = " + script);
            mWebView.evaluateJavascript(script, null);
        } else if (requestCode == REQUEST_MEMBER_CHOOSE && resultCode == RESULT_OK) {
            // Department members are reduced to icon, user id as text and real name. An empty
            // selection sends nothing to the page.
            List<DeptmentMemberDTO> list = data.getParcelableArrayListExtra("list_department");
            if (!CollectionUtils.isEmpty(list)) {
                List<GetUserEntity.InnerUserEntity> userEntityList = new ArrayList<GetUserEntity.InnerUserEntity>();
                for (DeptmentMemberDTO deptmentMemberDTO : list) {
                    GetUserEntity.InnerUserEntity innerUserEntity = new GetUserEntity.InnerUserEntity();
                    innerUserEntity.setIcon(deptmentMemberDTO.getIcon());
                    innerUserEntity.setUserId(String.valueOf(deptmentMemberDTO.getUserId()));
                    innerUserEntity.setUserName(deptmentMemberDTO.getRealName());
                    userEntityList.add(innerUserEntity);
                }
                GetUserEntity getUserEntity = new GetUserEntity();
                getUserEntity.setList(userEntityList);
                String script = h5Srcipt(GET_USER, JSON.toJSONString(getUserEntity));
                mWebView.evaluateJavascript(script, null);
            }
        } else if (requestCode == REQUEST_MANAGE_CHOOSE && resultCode == RESULT_OK) {
            // Managers come back under the list extra and carry no icon. Otherwise the mapping
            // matches the member branch and goes through the same setUser callback.
            List<LeaderMembersEntity> list = data.getParcelableArrayListExtra("list");
            if (!CollectionUtils.isEmpty(list)) {
                List<GetUserEntity.InnerUserEntity> userEntityList = new ArrayList<GetUserEntity.InnerUserEntity>();
                for (LeaderMembersEntity leaderMembersEntity : list) {
                    GetUserEntity.InnerUserEntity innerUserEntity = new GetUserEntity.InnerUserEntity();
                    innerUserEntity.setUserId(String.valueOf(leaderMembersEntity.getUserId()));
                    innerUserEntity.setUserName(leaderMembersEntity.getRealName());
                    userEntityList.add(innerUserEntity);
                }
                GetUserEntity getUserEntity = new GetUserEntity();
                getUserEntity.setList(userEntityList);
                String script = h5Srcipt(GET_USER, JSON.toJSONString(getUserEntity));
                mWebView.evaluateJavascript(script, null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void fontUpdate(float fontRatio) {
        // fontRatio is not used; the page gets FontManager's current size in the same form as when
        // a page finishes loading.
        String script = h5Srcipt(FONT_INIT, String.valueOf(FontManager.getInstance().getFontSize()));
        mWebView.evaluateJavascript(script, null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the font callback so the manager no longer calls into this activity, and
        // frees the location client if one was created.
        FontManager.getInstance().removeCallback(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean innerShouldOverrideUrlLoading(WebView view, String url) {
        CompanyInfoEntity companyInfoEntity = SecretariesApp.getInstance().getCompanyInfoEntity();
        if (!TextUtils.isEmpty(url) && url.contains("company-certification")) {
            if (companyInfoEntity != null && companyInfoEntity.isIsActivate()) {
                return super.innerShouldOverrideUrlLoading(view, url);
            } else {
                ToastUtils.show(this, "激活企业之后，才能认证企业");
                startActivity(new Intent(this, WorkActivity.class));
                return true;
            }
        } else {
            return super.innerShouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Converts param into ShareSDK parameters for one platform. A null platform, a null map or any
     * failure while writing the image shows the share-failed string and returns null.
     */
    final Platform.ShareParams shareDataToShareParams(Platform plat) {
        HashMap<String, Object> shareData = param.toMap();
        if (plat == null || shareData == null) {
            toast("ssdk_oks_share_failed");
            return null;
        }

        try {
            String imagePath = (String) ResHelper.forceCast(shareData.get("imagePath"));
            Bitmap viewToShare = (Bitmap) ResHelper.forceCast(shareData.get("viewToShare"));
            // With no imagePath but a live viewToShare bitmap, the bitmap is written to the
            // screenshot cache folder, named by the current time in milliseconds plus .jpg, and
            // that file's path becomes imagePath.
            if (TextUtils.isEmpty(imagePath) && (viewToShare != null && !viewToShare.isRecycled())) {
                String path = ResHelper.getCachePath(plat.getContext(), "screenshot");
                File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG quality 100 keeps the saved image close to the bitmap. The stream is
                // flushed and closed before the path is recorded.
                viewToShare.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                imagePath = file.getAbsolutePath();

                shareData.put("imagePath", imagePath);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            toast("ssdk_oks_share_failed");
            return null;
        }

        return new Platform.ShareParams(shareData);
    }

    final void shareSilently(Platform platform) {
        // Stops if formateShareData rejects the platform or the parameters cannot be built.
        // Otherwise this activity is set as listener before share, so onComplete, onError or
        // onCancel reports the result.
        if (formateShareData(platform)) {
            Platform.ShareParams params = shareDataToShareParams(platform);
            if (params == null) {
                return;
            }

            // Callback
            platform.setPlatformActionListener(this);

            platform.share(params);
        }
    }

    /**
     * Returns false with a toast when the chosen platform needs its client app and isClientValid
     * reports that client as unavailable. Otherwise it returns true, after choosing a shareType
     * when the map has none.
     */
    final boolean formateShareData(Platform platform) {
        HashMap<String, Object> shareData = param.toMap();
        String name = platform.getName();
        if ("Alipay".equals(name) || "AlipayMoments".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_alipay_client_inavailable");
                return false;
            }
        }
        if ("KakaoTalk".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_kakaotalk_client_inavailable");
                return false;
            }
        }
        if ("KakaoStory".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_kakaostory_client_inavailable");
                return false;
            }
        }
        if ("Line".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_line_client_inavailable");
                return false;
            }
        }
        if ("WhatsApp".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_whatsapp_client_inavailable");
                return false;
            }
        }
        if ("Pinterest".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_pinterest_client_inavailable");
                return false;
            }
        }

        if ("Laiwang".equals(name) || "LaiwangMoments".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_laiwang_client_inavailable");
                return false;
            }
        }
        // The chat platforms are matched through the ShareSDK classes' NAME constants plus the
        // favourite variant by plain name.
        if (WechatMoments.NAME.equals(name) || Wechat.NAME.equals(name) || "WechatFavorite".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_wechat_client_inavailable");
                return false;
            }
        }

        if ("Instagram".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_instagram_client_inavailable");
                return false;
            }
        }
        if ("QZone".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_qq_client_inavailable");
                return false;
            }
        }

        if ("Yixin".equals(name) || "YixinMoments".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_yixin_client_inavailable");
                return false;
            }
        }

        if ("FacebookMessenger".equals(name)) {
            if (!platform.isClientValid()) {
                toast("ssdk_facebookmessenger_client_inavailable");
                return false;
            }
        }

        // The share type is decided in this order: an existing local image file, then a live
        // bitmap, then an image URL, and finally plain text. A .gif on the three chat targets
        // becomes an emoji share. Otherwise a non-empty url gives a webpage share, or a music
        // share when musicUrl is also set on those targets; no url gives an image share.
        if (!shareData.containsKey("shareType")) {
            // String.valueOf turns a missing value into the text null, so the file existence check
            // is what rules out a missing path.
            String imagePath = String.valueOf(shareData.get("imagePath"));

            if (imagePath != null && (new File(imagePath)).exists()) {
                if (imagePath.endsWith(".gif") && (name.equals(Wechat.NAME)
                        || name.equals(WechatMoments.NAME)
                        || name.equals("WechatFavorite"))) {
                    shareData.put("shareType", Platform.SHARE_EMOJI);
                } else {
                    if (shareData.containsKey("url") && !TextUtils.isEmpty(shareData.get("url").toString())) {
                        if (shareData.containsKey("musicUrl") && !TextUtils.isEmpty(shareData.get("musicUrl").toString()) && (name.equals(Wechat.NAME)
                                || name.equals(WechatMoments.NAME)
                                || name.equals("WechatFavorite"))) {
                            shareData.put("shareType", Platform.SHARE_MUSIC);
                        } else {
                            shareData.put("shareType", Platform.SHARE_WEBPAGE);
                        }
                    } else {
                        shareData.put("shareType", Platform.SHARE_IMAGE);
                    }
                }
            } else {
                Bitmap viewToShare = (Bitmap) ResHelper.forceCast(shareData.get("viewToShare"));
                if (viewToShare != null && !viewToShare.isRecycled()) {
                    if (shareData.containsKey("url") && !TextUtils.isEmpty(shareData.get("url").toString())) {
                        if (shareData.containsKey("musicUrl") && !TextUtils.isEmpty(shareData.get("musicUrl").toString()) && (name.equals(Wechat.NAME)
                                || name.equals(WechatMoments.NAME)
                                || name.equals("WechatFavorite"))) {
                            shareData.put("shareType", Platform.SHARE_MUSIC);
                        } else {
                            shareData.put("shareType", Platform.SHARE_WEBPAGE);
                        }
                    } else {
                        shareData.put("shareType", Platform.SHARE_IMAGE);
                    }
                } else {
                    // For example, an imageUrl ending in .jpg with url set and no musicUrl gives
                    // SHARE_WEBPAGE, and the same imageUrl without url gives SHARE_IMAGE.
                    Object imageUrl = shareData.get("imageUrl");
                    if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
                        if (String.valueOf(imageUrl).endsWith(".gif") && (name.equals(Wechat.NAME)
                                || name.equals(WechatMoments.NAME)
                                || name.equals("WechatFavorite"))) {
                            shareData.put("shareType", Platform.SHARE_EMOJI);
                        } else {
                            if (shareData.containsKey("url") && !TextUtils.isEmpty(shareData.get("url").toString())) {
                                if (shareData.containsKey("musicUrl") && !TextUtils.isEmpty(shareData.get("musicUrl").toString()) && (name.equals(Wechat.NAME)
                                        || name.equals(WechatMoments.NAME)
                                        || name.equals("WechatFavorite"))) {
                                    shareData.put("shareType", Platform.SHARE_MUSIC);
                                } else {
                                    shareData.put("shareType", Platform.SHARE_WEBPAGE);
                                }
                            } else {
                                shareData.put("shareType", Platform.SHARE_IMAGE);
                            }
                        }
                    } else {
                        // With no image of any kind, the share falls back to plain text.
                        shareData.put("shareType", Platform.SHARE_TEXT);
                    }
                }
            }
        }
        return true;
    }

    private void toast(final String resOrName) {
        // Posts the work through the mob tools UIHandler. resOrName is first looked up as a string
        // resource name; if no resource id above 0 is found, the text itself is shown.
        UIHandler.sendEmptyMessage(0, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int resId = ResHelper.getStringRes(H5Activity.this, resOrName);
                if (resId > 0) {
                    ToastUtils.show(H5Activity.this, resId);
                } else {
                    ToastUtils.show(H5Activity.this, resOrName);
                }
                return false;
            }
        });
    }

    @Override
    public void onPlatformSelected(SharePlatformDialog.Platform platform) {
        switch (platform) {
            case COPY:
                // COPY puts the share's titleUrl on the clipboard as plain text; a missing value
                // is copied as the text null. Every other choice goes through shareSilently with
                // the matching ShareSDK platform.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, String.valueOf(param.toMap().get("titleUrl")));
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(this, "复制成功");
                break;
            case EMAIL: {
                shareSilently(ShareSDK.getPlatform(this, Email.NAME));
                break;
            }
            case QQ: {
                shareSilently(ShareSDK.getPlatform(this, QQ.NAME));
                break;
            }
            case RENREN: {
                shareSilently(ShareSDK.getPlatform(this, Renren.NAME));
                break;
            }
            case SINA_WEIBO: {
                shareSilently(ShareSDK.getPlatform(this, SinaWeibo.NAME));
                break;
            }
            case SMS: {
                shareSilently(ShareSDK.getPlatform(this, ShortMessage.NAME));
            }
            break;
            case WEICHAT: {
                shareSilently(ShareSDK.getPlatform(this, Wechat.NAME));
                break;
            }
            case WEIFRIEND: {
                shareSilently(ShareSDK.getPlatform(this, WechatMoments.NAME));
                break;
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.show(this,"分享成功");
        Logger.d("share onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error message is shown directly to the user, and the platform name is logged.
        ToastUtils.show(this, throwable.getMessage());
        Logger.e("share onError" + platform.getName());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share only shows a toast and logs the platform name; the page is not told.
        ToastUtils.show(this,"取消分享");
        Logger.i("share onCancel" + platform.getName());
    }
}
