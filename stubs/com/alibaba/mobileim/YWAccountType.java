// Stand-in for the IM SDK's YWAccountType (the IM SDK is served by no registry): only its name is used, as an intent key.
package com.alibaba.mobileim;

public class YWAccountType {
}
