// Stand-in for the IM SDK's YWPwdType (the IM SDK is served by no registry).
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
