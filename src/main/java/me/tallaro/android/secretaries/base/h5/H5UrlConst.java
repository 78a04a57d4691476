/*
 * Builds the web page URLs that the app loads, by inserting page paths into a host template chosen
 * by the application. Every URL is computed once, when the class initializes. Many keep positional
 * %n$s slots that a later String.format fills with resume ids, versions or company ids.
 */
package me.tallaro.android.secretaries.base.h5;

import me.tallaro.android.secretaries.base.SecretariesApp;

public class H5UrlConst {
  public static final String H5_BASE_HOST_TEST = "http://h5.test.app.example/%s";
  public static final String H5_BASE_HOST_PREPARE = "http://h5.prepare.app.example/%s";
  public static final String H5_BASE_HOST_ONLINE = "https://h5.online.app.example/%s";
  public static final String H5_BASE_HOST_DEV = "http://h5.daily.app.example/%s";
  /**
   * Read once when the class is first loaded, and the URLs below are computed from it at that
   * moment. Reassigning this field later does not rebuild them. Each URL assumes the value has a
   * single %s slot for the path.
   */
  public static String BASE_HOST = SecretariesApp.getInstance().getH5BaseHost();
  private static final String URL_ZHIMI = "h5-zhimi-v1/react/#/";
  public static final String MINE_SECRETARIES_URL = String.format(BASE_HOST, "h5-zhimi-v1/my-secretary/nav.html?v=%1$s");

  /**
   * Two slots, filled in the order resume id, then version.
   */
  private static final String RESUME_ARGS = "?resumeId=%1$s&v=%2$s";
  /**
   * Edit pages take three slots, with the item id between the resume id and the version.
   */
  private static final String RESUME_ARGS_EDIT = "?resumeId=%1$s&id=%2$s&v=%3$s";
  private static final String ARGS_ID = "?id=%1$s";

  public static String PREVIEW_PAGE_URL = String.format(BASE_HOST, URL_ZHIMI + "PreviewPage" + RESUME_ARGS);
  public static String BASE_INFO_EDIT_URL = String.format(BASE_HOST, URL_ZHIMI+"basic"+RESUME_ARGS);
  public static String WORK_EXPERIENCE_ADD_URL = String.format(BASE_HOST, URL_ZHIMI+"workAdd"+RESUME_ARGS);
  public static String WORK_EXPERIENCE_EDIT_URL = String.format(BASE_HOST, URL_ZHIMI+"workEdit"+RESUME_ARGS_EDIT);
  public static String EDUCATION_EXPERIENCE_ADD_URL = String.format(BASE_HOST, URL_ZHIMI+"educationAdd" + RESUME_ARGS);
  public static String EDUCATION_EXPERIENCE_EDIT_URL = String.format(BASE_HOST, URL_ZHIMI+"educationEdit" + RESUME_ARGS_EDIT);
  public static String EXPECT_WORK_EDIT_URL = String.format(BASE_HOST, URL_ZHIMI+"expectEdit" + RESUME_ARGS);
  public static String PROJECT_EXPERIENCE_ADD_URL = String.format(BASE_HOST, URL_ZHIMI+"projectAdd" + RESUME_ARGS);
  public static String PROJECT_EXPERIENCE_EDIT_URL = String.format(BASE_HOST, URL_ZHIMI+"projectEdit" + RESUME_ARGS_EDIT);
  public static String SKILL_URL = String.format(BASE_HOST, URL_ZHIMI+"skillAdd"+RESUME_ARGS);
  public static String SELF_DESCRIBTION_ADD_URL = String.format(BASE_HOST, URL_ZHIMI+"description"+RESUME_ARGS);
  /**
   * Only one slot here, the task id; no version is appended.
   */
  public static String TASK_DETAIL = String.format(BASE_HOST, URL_ZHIMI+"taskmanage/taskdetails"+ARGS_ID);

  /**
   * These two carry no placeholders, so they can be loaded as they are.
   */
  public static String PEOPLE_UPLOADER = String.format(BASE_HOST, "h5-zhimi-v1/people-data/#/uploader");
  public static String QRCODE_PERSONAL = String.format(BASE_HOST, "h5-zhimi-v1/people-data/#/erweima");
  /**
   * Two slots, in the order version, then company id; the same order holds for WORK_TASK and
   * WORL_WORK.
   */
  public static String WORK_LOG = String.format(BASE_HOST, URL_ZHIMI+"workReport?v=%1$s&companyId=%2$s");
  public static String WORK_TASK = String.format(BASE_HOST, URL_ZHIMI+"taskmanage?v=%1$s&companyId=%2$s");
  public static String WORL_WORK = String.format(BASE_HOST, URL_ZHIMI+"attendance/signin?v=%1$s&companyId=%2$s");
  /**
   * The help pages share one path and differ only in the value of the type query parameter.
   */
  public static String CONTACT_JOIN_GROUP = String.format(BASE_HOST, URL_ZHIMI+"workReport/HelpDetails?type=helpAppType_joinOrganization");
  public static String MY_CUSTOMER_URL = String.format(BASE_HOST, "h5-zhimi-v1/my-secretary/");
  public static String COMPANY_URL = String.format(BASE_HOST, "h5-zhimi-v1/company-certification/#/");

  public static String ADMIN_SETTING = String.format(BASE_HOST, URL_ZHIMI+"workReport/HelpDetails?type=helpAppType_manage");
  public static String DEPARTMENT_GROUP_URL = String.format(BASE_HOST, URL_ZHIMI+"workReport/HelpDetails?type=helpAppType_departme");
  public static String INDEX_URL = String.format(BASE_HOST, URL_ZHIMI+"workReport/HelpDetails?type=helpAppType_target");
  public static String UNDERSTAND_SECRETARIES= String.format(BASE_HOST, URL_ZHIMI+"workReport/HelpDetails?type=helpAppType_knowSecret");
  public static String HELPER_URL = String.format(BASE_HOST, URL_ZHIMI+"workReport/help");
  public static String ADD_ACTIVITY = String.format(BASE_HOST, URL_ZHIMI+"taskmanage");

}
