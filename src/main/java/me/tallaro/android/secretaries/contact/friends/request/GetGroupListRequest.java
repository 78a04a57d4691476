/*
 * Names the group-list call through API_NAME and VERSION, and carries no parameters.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetGroupListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.GroupsService.list";
    public static final String VERSION = "v1";
}
