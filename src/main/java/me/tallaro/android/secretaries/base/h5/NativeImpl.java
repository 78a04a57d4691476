/*
 * Serves as the script bridge for a WebView page. Most methods wrap their arguments in a Message
 * tagged with an H5Handler code and post it to the handler given at construction. Because that
 * handler runs on the main looper, the UI work happens later on the UI thread while the script
 * call returns at once. A few methods answer the script directly: the encryption helpers and the
 * city-name lookup. readDoc and setSmart act through the application instance without using the
 * handler.
 */
package me.tallaro.android.secretaries.base.h5;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.entity.TimeEntity;
import me.tallaro.android.secretaries.base.h5.entity.TimeQuantumEntity;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.tools.AreaUtils;

public class NativeImpl implements INative {

  public NativeImpl(H5Handler h5Handler) {
    this.h5Handler = h5Handler;
  }

  /**
   * Every posting method dereferences this, so a null handler makes those calls throw
   * NullPointerException.
   */
  private H5Handler h5Handler;

  @Override
  @JavascriptInterface
  public String decryption(String str) {
    // Runs on the bridge thread and returns its result to the script directly, with no handler
    // message.
    return PhoneFormatUtils.decrypt(str);
  }

  @Override
  @JavascriptInterface
  public void setTitle(String title) {
    Message message = new Message();
    message.what = H5Handler.MSG_SET_TITLE;
    message.obj = title;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public String encrypt(String str) {
    return PhoneFormatUtils.encrypt(str);
  }

  @Override
  @JavascriptInterface
  public void gender() {
    h5Handler.sendEmptyMessage(H5Handler.MSG_GENDER);
  }

  @Override
  @JavascriptInterface
  public void selectTime(long time) {
    Message message = new Message();
    message.what = H5Handler.MSG_TIME_SELECT;
    message.obj = time;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void selectTime(long startTime, int diff) {
    Message message = new Message();
    message.what = H5Handler.MSG_TIME_SELECT_EXTEND;
    // TimeEntity takes diff first and startTime second, the reverse of this method's parameter
    // order.
    message.obj = new TimeEntity(diff, startTime);
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void education(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_EDUCATION;
    message.obj = json;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void workExperience(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_WORK_EXPERIENCE;
    message.obj = json;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void cityCode(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_CITY_CODE;
    message.obj = json;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public String getCityName(String jsonStr) {
    Logger.d((Object) ("cityJson = " + jsonStr));
    try {
      AreaJsonEntity cityEntity = JSON.parseObject(jsonStr, AreaJsonEntity.class);
      String areaCode = cityEntity.getAreaCode();
      String cityCode = cityEntity.getCityCode();
      String provinceCode = cityEntity.getProvinceCode();
      AreaEntity entityProvince = AreaUtils.findByCode(provinceCode);
      AreaEntity entityCity = AreaUtils.findByCode(cityCode);
      AreaEntity entityArea = AreaUtils.findByCode(areaCode);
      if (null != entityProvince) {
        cityEntity.setProvinceName(entityProvince.getName());
      }
      if (null != entityCity) {
        cityEntity.setCityName(entityCity.getName());
      }
      if (null != entityArea) {
        cityEntity.setAreaName(entityArea.getName());
      }
      return JSON.toJSONString(cityEntity);
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  @JavascriptInterface
  public void uploadFile(String json) {
    Message message = new Message();
    // Posts MSG_UPLOAD_PIC; document uploads use the separate MSG_UPLOAD_FILE code in uploadDoc.
    message.what = H5Handler.MSG_UPLOAD_PIC;
    message.obj = json;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void salary(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_SALARY;
    message.obj = json;
    h5Handler.sendMessage(message);

  }

  @Override
  @JavascriptInterface
  public void jobState(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_JOB_STATE;
    message.obj = json;
    h5Handler.sendMessage(message);

  }

  @Override
  @JavascriptInterface
  public void updateResult(int result, String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_UPDATE_RESULT;
    // The integer result rides in arg1 and the JSON in obj, so the handler gets both from one
    // message.
    message.arg1 = result;
    message.obj = json;
    h5Handler.sendMessage(message);

  }

  @Override
  @JavascriptInterface
  public void redirect(String page) {
    Message message = new Message();
    message.what = H5Handler.MSG_REDIRECT;
    message.obj = page;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void popup(String msg) {
    // A null or empty message posts nothing.
    if (!TextUtils.isEmpty(msg)) {
      Message message = new Message();
      message.what = H5Handler.MSG_TOAST;
      message.obj = msg;
      h5Handler.sendMessage(message);
    }
  }

  @Override
  @JavascriptInterface
  public void getTimeQuantum(int startYear, int startMonth, int endYear, int endMonth) {
    Message message = new Message();
    message.what = H5Handler.MSG_GET_TIME_QUAN_TUM;
    // The range is serialized to a JSON string here, so the handler receives a String rather than
    // the entity.
    message.obj = JSON.toJSON(new TimeQuantumEntity(startYear, startMonth, endYear, endMonth)).toString();
    h5Handler.sendMessage(message);
  }

  @Deprecated
  @Override
  @JavascriptInterface
  public void getUser() {
    // Forwards null, so the handler sees a null obj for this form.
    getUser(null);
  }

  @Override
  @JavascriptInterface
  public void getUser(String data) {
    Message message = new Message();
    message.what = H5Handler.MSG_GET_USER;
    message.obj = data;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void fileLoad(String filePath) {

  }

  @Override
  @JavascriptInterface
  public void uploadDoc(String jsonStr) {
    // A null or empty payload is dropped without posting.
    if (!TextUtils.isEmpty(jsonStr)) {
      Message msg = new Message();
      msg.what = H5Handler.MSG_UPLOAD_FILE;
      msg.obj = jsonStr;
      h5Handler.sendMessage(msg);
    }
  }

  @Override
  @JavascriptInterface
  public void readDoc(String url) {
    // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP
    // reuses the PDF screen if it is already on top.
    SecretariesApp application = SecretariesApp.getInstance();
    Intent intent = new Intent(application, PdfActivity.class);
    intent.putExtra("pdf_web_url", url);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    application.startActivity(intent);
  }

  @Override
  @JavascriptInterface
  public void setSmart(int flag) {
    // Stores the preference directly on the calling thread. Only 1 stores true; any other value,
    // such as 0 or 2, stores false.
    PreferenceUtils.putBoolean(SecretariesApp.getInstance(), "smart_clock", flag == 1);
  }

  @Override
  @JavascriptInterface
  public void polling(int flag) {
    Message message = new Message();
    message.what = H5Handler.MSG_POLLING;
    // The flag is turned into a Boolean: 1 gives true, any other value gives false.
    message.obj = flag == 1;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void openClock() {
    // Only the code is sent; there is no payload.
    Message message = new Message();
    message.what = H5Handler.MSG_CLOCK;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void pop() {
    Message message = new Message();
    message.what = H5Handler.MSG_POP;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void navigationBarHidden(int i) {
    Message message = new Message();
    message.what = H5Handler.MSG_NAVIGATION_BAR_HIDDEN;
    // As with polling, only 1 maps to true.
    message.obj = i == 1;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void doShare(String json) {
    Message message = new Message();
    message.what = H5Handler.MSG_SHARE;
    message.obj = json;
    h5Handler.sendMessage(message);
  }

  @Override
  @JavascriptInterface
  public void progressVisible(String show) {
    Message message = new Message();
    message.what = H5Handler.MSG_PROGRESS_DIALOG;
    // The raw string is passed on unconverted, unlike the integer flags above, which become
    // Booleans.
    message.obj = show;
    h5Handler.sendMessage(message);
  }
}
