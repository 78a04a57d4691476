/*
 * Marks a network request asking whether a complete resume exists, at API v1; it carries no
 * parameters.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckResumeCompleteRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeService.existCompleteResume";
    public static final String VERSION = "v1";
}
