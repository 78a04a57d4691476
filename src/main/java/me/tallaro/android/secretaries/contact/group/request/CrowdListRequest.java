/*
 * Parameterless request for the crowd list; the API name and version constants make up its whole
 * content.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrowdListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.crowdList";
    public static final String VERSION = "v1";
}
