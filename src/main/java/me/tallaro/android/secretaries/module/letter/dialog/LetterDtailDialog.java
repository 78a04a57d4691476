/*
 * Shows one letter's details in a dialog that fills the screen: a name, a position and address
 * line, a star rating with its text label, and the letter content. Callers build it through
 * getInstance, which packs the values into the fragment arguments. onCreateView binds the views
 * with ButterKnife and fills them from those arguments, and onStart then makes the window
 * full-size with a transparent background. Tapping the root area closes the dialog.
 */
package me.tallaro.android.secretaries.module.letter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.LetterConstant;

public class LetterDtailDialog extends DialogFragment implements View.OnClickListener {
    private static final String EXTRA_TITLE = "extra_title"; //姓名或者公司名称
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_POSITION_ADDRESS = "extra_position_address";
    private static final String EXTRA_START_NUMBER= "extra_start_number";
    private static final String EXTRA_TYPE="extra_type";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.star_bar)
    StarBar starBar;
    @BindView(R.id.tv_star_type)
    TextView tvStarType;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Stores every value in the argument bundle rather than in fields, so the framework can
     * restore them when it recreates the fragment; onCreateView reads them back under the same
     * keys.
     */
    public static LetterDtailDialog getInstance(String name, String position, String positionAddress, int starNumber,String content,String type) {
        LetterDtailDialog dialog = new LetterDtailDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, name);
        bundle.putString(EXTRA_CONTENT,content);
        bundle.putString(EXTRA_POSITION, position);
        bundle.putString(EXTRA_POSITION_ADDRESS, positionAddress);
        bundle.putInt(EXTRA_START_NUMBER,starNumber);
        bundle.putString(EXTRA_TYPE,type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown as an ordinary embedded fragment, so the
        // window changes are skipped in that case.
        if (getDialog() != null) {
            // The transparent background and MATCH_PARENT size let the layout's own background
            // cover the whole screen instead of the default framed dialog box.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(windowParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_letter_detail, container, false);
        ButterKnife.bind(this, view);
        String name=getArguments().getString(EXTRA_TITLE);
        String content=getArguments().getString(EXTRA_CONTENT);
        String position=getArguments().getString(EXTRA_POSITION);
        String address=getArguments().getString(EXTRA_POSITION_ADDRESS);
        String type=getArguments().getString(EXTRA_TYPE);
        int startNumber=getArguments().getInt(EXTRA_START_NUMBER);
        tvName.setText(name);
        // When both position and address are empty, a freelance label is shown, but only if the
        // type is "PERSON"; for other types the line is hidden.
        if(TextUtils.isEmpty(position)&&TextUtils.isEmpty(address)){
            tvPosition.setText(getString(R.string.letter_freelance));
            tvPosition.setVisibility("PERSON".equals(type)?View.VISIBLE:View.GONE);
        }else {
            // Nulls become empty strings and the parts are joined by three spaces, e.g. position
            // "Manager" with a null address gives "Manager   ".
            tvPosition.setText((position==null?"":position)+"   "+(address==null?"":address));
            tvPosition.setVisibility(View.VISIBLE);
        }
        starBar.setStarMark(startNumber);
        tvStarType.setText(LetterConstant.getRatingLabel(startNumber));
        tvContent.setText(content);

        return view;
    }

    @Override
    @OnClick(R.id.rl_all)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all:
                dismiss();
                break;
        }
    }
}
