// Stand-in for the IM SDK's YWLoginState (the IM SDK is served by no registry): the state of a kit's log-in.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0), logining(1), success(2), disconnect(3), fail(4);

    private final int value;

    YWLoginState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
