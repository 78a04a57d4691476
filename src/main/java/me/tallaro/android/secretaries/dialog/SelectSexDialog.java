/*
 * Shows a full-screen DialogFragment with a transparent window, so everything visible comes from
 * the inflated layout. onCreateView routes clicks on four views to this fragment, and onClick maps
 * the man and woman views to H5ResumeBean.Gender values for the listener set beforehand. Every
 * handled click ends in dismiss, so no tap on a wired view leaves the dialog open.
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
import me.tallaro.android.secretaries.base.h5.H5ResumeBean;

/**
 * Bottom sheet to choose male or female; the choice goes to the listener.
 */
public class SelectSexDialog extends DialogFragment implements View.OnClickListener {

    public interface DialogOKButtonClickListener {
        void onConfirm(H5ResumeBean.Gender gender);
    }

    /**
     * May stay null; clicks then only dismiss the dialog.
     */
    private DialogOKButtonClickListener mListener;

    public void setOnOKButtonClickListener(DialogOKButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public void show(FragmentManager manager) {
        // The fragment tag is the simple class name.
        show(manager, SelectSexDialog.class.getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is cleared of its background and stretched to the whole screen, leaving the
        // layout to draw the sheet and any backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, which is
        // why it happens here and not in onStart.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.frag_select_sex_dialog, container, false);
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.tv_man).setOnClickListener(this);
        view.findViewById(R.id.tv_woman).setOnClickListener(this);
        view.findViewById(R.id.btn_cencel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Only tv_man and tv_woman report a choice; rl_all and btn_cencel fall through to
            // dismiss without calling the listener.
            if (v.getId() == R.id.tv_man) {
                mListener.onConfirm(H5ResumeBean.Gender.MALE);
            } else if (v.getId() == R.id.tv_woman) {
                mListener.onConfirm(H5ResumeBean.Gender.FEMALE);
            }
        }
        dismiss();
    }
}
