/*
 * Shows a full-screen, transparent two-choice picker: tapping the first or second text reports
 * index 0 or 1 to the listener and closes it, while the cancel button or the surrounding layout
 * just closes it. Labels and the listener are set on the instance before show, and onCreateView
 * applies the labels once the layout is bound.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class AddContactDialog extends DialogFragment {

    @Bind(R.id.tv_one)
    FontTextView tvOne;
    @Bind(R.id.tv_two)
    FontTextView tvTwo;
    /**
     * Replacement labels; null or empty keeps the layout's own text, and values set after the view
     * is created are not shown.
     */
    private String oneText;
    private String twoText;
    private View rootView;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }


    public void setOneText(String oneText) {
        this.oneText = oneText;
    }

    public void setTwoText(String twoText) {
        this.twoText = twoText;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Adds the fragment under its class's simple name and commits allowing state loss, so a call
     * after the host has saved its state does not throw.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, AddContactDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        ft.show(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists; clearing the background and stretching the window to
        // fill the screen leaves the whole screen to the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        final WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        rootView = inflater.inflate(R.layout.dialog_select_contact, container, false);
        ButterKnife.bind(this, rootView);
        if (!TextUtils.isEmpty(oneText)) {
            tvOne.setText(oneText);
        }
        if (!TextUtils.isEmpty(twoText)) {
            tvTwo.setText(twoText);
        }
        return rootView;
    }

    @OnClick({R.id.rl_all, R.id.tv_one, R.id.tv_two, R.id.btn_cencel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
            case R.id.btn_cencel:
                dismiss();
                break;
            case R.id.tv_one:
                // The listener is called before dismiss, and without a listener the choice still
                // closes the dialog.
                if (mListener != null) {
                    mListener.onItemClick(0);
                }
                dismiss();
                break;
            case R.id.tv_two:
                if (mListener != null) {
                    mListener.onItemClick(1);
                }
                dismiss();
                break;
        }
    }

}
