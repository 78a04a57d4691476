/*
 * Shows an inflated layout in a dialog window widened to the full screen with a transparent
 * background. The layout's own views decide how the sheet looks and where it sits. Every clickable
 * view routes to onClick, which dismisses first and then calls the callback method matching the
 * tapped view.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import me.tallaro.android.secretaries.R;

/**
 * Bottom sheet asking where a file to send comes from: pictures, the phone's files or the secret
 * disk.
 */
public class FileChooseDialog extends DialogFragment implements View.OnClickListener {

    public interface FileChooseCallback {
        void onChoosePic();

        void onChooseFile();

        void onChooseDisk();
    }

    private FileChooseCallback listener;

    public void setListener(FileChooseCallback listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, FileChooseDialog.class.getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog window exists. The transparent background removes the
        // default dialog frame, and MATCH_PARENT on both sides lets the layout cover the whole
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog gets its content, which is why it is
        // called here, before the view is returned and attached.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.frag_file_choose_dialog, container, false);
        // rl_all and btn_cencel have no branch in onClick, so tapping them only dismisses the
        // sheet.
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_file).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_disk).setOnClickListener(this);
        view.findViewById(R.id.btn_cencel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the listener check, so every tap closes the sheet even when no
        // listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_choose_pic) {
            listener.onChoosePic();
        } else if (id == R.id.tv_choose_file) {
            listener.onChooseFile();
        } else if (id == R.id.tv_choose_disk) {
            listener.onChooseDisk();
        }
    }
}
