/*
 * Lists the calls that page script can make into native code. Most take JSON strings or integer
 * flags and only trigger native work. getCityName, decryption and encrypt return a string straight
 * back to the caller.
 */
package me.tallaro.android.secretaries.base.h5;

public interface INative {
  @Deprecated
  void selectTime(long time);

  String getCityName(String cityCode);

  void setTitle(String title);

  void workExperience(String json);

  void education(String json);

  void cityCode(String json);

  void uploadFile(String json);

  String decryption(String str);

  String encrypt(String str);

  /**
   * In the implementation the start time and the difference travel together in one TimeEntity.
   */
  void selectTime(long startTime, int diff);

  void gender();

  void uploadDoc(String jsonStr);

  void popup(String msg);

  void progressVisible(String show);

  void salary(String json);

  void jobState(String json);

  void updateResult(int result, String json);

  void redirect(String page);

  void getTimeQuantum(int startYear, int startMonth, int endYear, int endMonth);

  @Deprecated
  void getUser();

  void getUser(String data);

  void fileLoad(String filePath);

  void readDoc(String url);

  void setSmart(int flag); // flag=1 开启，其他值关闭

  void polling(int flag); // flag=1 开启轮询，其他值关闭

  void openClock();

  void pop();

  void navigationBarHidden(int i);

  void doShare(String json);
}
