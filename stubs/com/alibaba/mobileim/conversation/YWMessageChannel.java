// Stand-in for the IM SDK's YWMessageChannel (the IM SDK is served by no registry): builds messages to send.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        return new YWMessage(YWMessage.SUB_TYPE_TEXT, body);
    }

    public static YWMessage createImageMessage(String uri) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(uri);
        body.setSummary("[图片]");
        return new YWMessage(YWMessage.SUB_TYPE_IMAGE, body);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(YWMessage.SUB_TYPE_GEO, new YWGeoMessageBody(latitude, longitude, address));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_CUSTOM, body);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_TRIBE_CUSTOM, body);
    }
}
