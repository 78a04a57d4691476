// Stand-in for the IM SDK's IYWConnectionListener (the IM SDK is served by no registry).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
