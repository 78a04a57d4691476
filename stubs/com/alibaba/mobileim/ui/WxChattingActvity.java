// Stand-in for the IM SDK's chat screen activity (the IM SDK is served by no registry): a plain screen that hosts the
// stand-in's ChattingFragment for the conversation its intent names.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.alibaba.mobileim.ui.chat.ChattingFragment;

public class WxChattingActvity extends AppCompatActivity {
    public static final String EXTRA_USER_ID = "extraUserId";
    public static final String EXTRA_APP_KEY = "extraAppKey";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_USER_CONTEXT = "user_context";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        setContentView(container);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.widget_frame, fragment).commitNow();
        }
    }
}
