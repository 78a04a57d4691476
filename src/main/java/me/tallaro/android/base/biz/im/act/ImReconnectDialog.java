package me.tallaro.android.base.biz.im.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.tallaro.android.base.R;

/**
 * Shown while IM logs in again before an IM operation; ImUtils finishes it when the log-in ends.
 */
public class ImReconnectDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_reconnect);
        setFinishOnTouchOutside(false);
    }
}
