/*
 * Shows a full-screen DialogFragment, inflated from a layout, with an article option and a topic
 * option. The two options call the callback and leave the dialog open; every other click target
 * closes it, and any dismissal reaches the callback's dismiss.
 */
package me.tallaro.android.base.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.tallaro.android.base.R;

/**
 * Asks what to publish: an article or a topic. Closing it in any way tells the callback's dismiss.
 */
public class SelectPublishDialog extends DialogFragment implements View.OnClickListener {

    private IPublishCallback callback;

    public void setCallback(IPublishCallback callback) {
        this.callback = callback;
    }

    public void show(FragmentManager fm) {
        // isAdded() keeps a second show from adding the same fragment twice;
        // commitAllowingStateLoss lets it show even after the host has saved its state.
        if (!isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(this, SelectPublishDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog's window exists, to drop the default frame and stretch
        // the window over the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the content is set, which the DialogFragment does after this view is
        // returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_select_publish, container, false);
        root.findViewById(R.id.rl_all).setOnClickListener(this);
        root.findViewById(R.id.tv_publish_article).setOnClickListener(this);
        root.findViewById(R.id.tv_publish_topic).setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The options do not dismiss; closing is left to the callback. With no callback, a tap on
        // an option falls to the else and closes.
        if (id == R.id.tv_publish_article && callback != null) {
            callback.publishArticle();
        } else if (id == R.id.tv_publish_topic && callback != null) {
            callback.publishTopic();
        } else {
            // Taps on rl_all and iv_close land here.
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every way of closing, dismiss() above and the back key included.
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface IPublishCallback {
        void publishArticle();

        void publishTopic();

        void dismiss();
    }
}
