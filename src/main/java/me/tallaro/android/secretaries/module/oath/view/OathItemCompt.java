/*
 * Renders one OathCurListEntity as a list card. setData sets the supervision icon, then picks the
 * background color, status icon and status text from the state, fills the start and end time
 * lines, and builds the person line as colored HTML. That line uses the entity's user name, or its
 * main user name when the user name is empty. The status text for state 4 is chosen inside the
 * name branch, because its wording depends on which name is present.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.oath.OathCurListEntity;
import me.tallaro.android.base.utils.HtmlColorUtils;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

public class OathItemCompt extends AutoFrameLayout {
    private static final String SPACE = "  ";
    private static final int MAX_NAME_SIZE = 8;

    private ImageView imgSafe;
    private TextView tvOathPerson;
    private TextView tvStatus;
    private TextView tvStart;
    private TextView tvComplete;


    public OathItemCompt(Context context) {
        this(context, null);
    }

    public OathItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_oath_item, this);
        imgSafe= (ImageView) findViewById(R.id.imgSafe);
        tvOathPerson = (TextView) findViewById(R.id.tvOathPerson);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvComplete = (TextView) findViewById(R.id.tvComplete);

    }

    /**
     * A null entity leaves the card as it was. Views that no branch touches keep earlier values: a
     * state outside 0 to 5 keeps the previous background and status icon, and if both names are
     * empty the previous person text stays.
     */
    public void setData(OathCurListEntity entity){
        if(entity != null){
            imgSafe.setVisibility(entity.isLegalSupervision() ? View.VISIBLE : View.GONE);
            final int state = entity.getState();
            // States 4 and 5 share the completed icon but differ in background; state 4 sets no
            // status text here.
            if (state == 0) {
                setBackgroundColor(getResources().getColor(R.color.rgb_d0d3dc));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_expired, 0, 0, 0);
                tvStatus.setText(R.string.oath_cur_status_expired);

            } else if (state == 1) {
                setBackgroundColor(getResources().getColor(R.color.rgb_f8f0e0));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_return, 0, 0, 0);
                tvStatus.setText(R.string.oath_cur_status_return);

            } else if (state == 2) {
                setBackgroundColor(getResources().getColor(R.color.rgb_c7d1e7));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_uncomfirm, 0, 0, 0);
                tvStatus.setText(R.string.oath_cur_status_unconfirm);

            } else if (state == 3) {
                setBackgroundColor(getResources().getColor(R.color.white));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_doing, 0, 0, 0);
                tvStatus.setText(R.string.oath_cur_status_doing);

            } else if (state == 4) {
                setBackgroundColor(getResources().getColor(R.color.rgb_f4dee0));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_complete, 0, 0, 0);
            } else if (state == 5) {
                setBackgroundColor(getResources().getColor(R.color.white));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oath_status_complete, 0, 0, 0);
                tvStatus.setText(R.string.oath_cur_status_complete);

            }

            //颜色控制
            tvStatus.setTextColor(getResources().getColor(R.color.rgb_01));

            // Each time is passed as the format argument of its string resource, as the entity
            // returns it.
            tvStart.setText(getResources().getString(R.string.oath_cur_start, entity.getStartTime()));
            tvComplete.setText(getResources().getString(R.string.oath_cur_complete, entity.getEndTime()));
            String mainName = entity.getUserName();
            if (!TextUtils.isEmpty(mainName)) {
                // Names longer than 8 characters are cut to 8 and get "..." appended, so
                // "ABCDEFGHIJ" becomes "ABCDEFGH...". An exactly 8-character name is shown whole.
                if (mainName.length() > MAX_NAME_SIZE) {
                    mainName = mainName.substring(0, MAX_NAME_SIZE) + "...";
                }
                // When the user's own name is shown, state 4 reads as waiting for confirmation.
                // The quoted name is followed by fixed wording, all in the same color.
                if (state == 4) {
                    Spanned fromHtml = Html.fromHtml("\"" + HtmlColorUtils.toColoredHtml(mainName, "#010101") + "\""
                            + HtmlColorUtils.toColoredHtml(getResources().getString(R.string.oath_cur_main_user_name_complete), "#010101"));
                    tvOathPerson.setText(fromHtml);
                    tvStatus.setText(R.string.oath_cur_status_wait_confirm);
                } else {
                    Spanned fromHtml = Html.fromHtml("\"" + HtmlColorUtils.toColoredHtml(mainName, "#010101") + "\""
                            + HtmlColorUtils.toColoredHtml(getResources().getString(R.string.oath_cur_main_user_name), "#010101"));
                    tvOathPerson.setText(fromHtml);

                }
            } else {
                //主承诺人
                String name = entity.getMainUserName();
                // Used only when the user name is empty; the same eight-character cut as above
                // applies.
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() > MAX_NAME_SIZE) {
                        name = name.substring(0, MAX_NAME_SIZE) + "...";
                    }
                    // In this branch state 4 reads as not completed rather than waiting for
                    // confirmation. If both names are empty, state 4 gets no status text at all in
                    // this call.
                    if (state == 4) {
                        tvStatus.setText(R.string.oath_cur_status_uncomplete);
                    }
                    // The main user's name sits quoted between two fixed strings, all in the same
                    // color.
                    Spanned fromHtml = Html.fromHtml(HtmlColorUtils.toColoredHtml(getResources().getString(R.string.oath_cur_with), "#010101")
                            + "\"" + HtmlColorUtils.toColoredHtml(name, "#010101") + "\""
                            + HtmlColorUtils.toColoredHtml(getResources().getString(R.string.oath_cur_with_2), "#010101"));
                    tvOathPerson.setText(fromHtml);

                }
            }
        }
    }
}
