/*
 * Parameterless request for the crowd list it names; the API name and version constants alone
 * identify the call.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateCrowdListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.createCrowdList";
    public static final String VERSION = "v1";
}
