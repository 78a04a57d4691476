// Stand-in for the IM SDK's YWContactHeadLoadHelper (the IM SDK is served by no registry): handed to custom message views.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
