// Stand-in for the IM SDK's YWInputViewPlugin (the IM SDK is served by no registry): one part of the chat input bar
// (0 voice/keyboard switch, 1 text input, 2 expression, 3 more).
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class YWInputViewPlugin {
    private final int id;
    private final View view;

    public YWInputViewPlugin(int id, View view) {
        this.id = id;
        this.view = view;
    }

    public int getId() {
        return id;
    }

    public View getView() {
        return view;
    }
}
