package me.tallaro.im.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server for the logged-in user's IM account (user id and password), registering it
 * there on first use. It has no parameters: the session names the user.
 */
public class RegisterImUserRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.ImService.registerImUser";
    public static final String VERSION = "v1";
}
