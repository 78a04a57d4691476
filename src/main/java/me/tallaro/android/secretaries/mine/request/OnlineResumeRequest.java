/*
 * Request object with no fields for the getOnlineResume service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取在线简历
 *
 */
public class OnlineResumeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeService.getOnlineResume";
    public static final String VERSION = "v1";

}
