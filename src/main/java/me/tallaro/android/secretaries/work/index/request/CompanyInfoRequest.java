/*
 * Adds only two constants to WhiteRequest: the remote company-information service method name and
 * its version string.
 */
package me.tallaro.android.secretaries.work.index.request;

import me.tallaro.android.secretaries.login.request.WhiteRequest;

public class CompanyInfoRequest extends WhiteRequest{

    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.companyInfor";
    public static final String VERSION="v1";
}
