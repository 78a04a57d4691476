// Stand-in for ShareSDK (no registry serves it): reported when the WeChat client is missing.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not available");
    }
}
