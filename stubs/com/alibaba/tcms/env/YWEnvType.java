// Stand-in for the IM SDK's YWEnvType (the IM SDK is served by no registry): the IM server environment.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE, PRE, TEST
}
