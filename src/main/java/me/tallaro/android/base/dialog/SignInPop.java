/*
 * Builds a popup showing an activity's check-in dates, weekdays and button, and forwards button
 * taps to a callback. The constructor fills the date line and wires the button once. setWeeks and
 * setSignIn only change text and state afterwards, so they work before or after showPopupWindow.
 * setSignIn(true) disables the button, so later taps no longer reach the callback.
 */
package me.tallaro.android.base.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.utils.DateUtils;

/**
 * The check-in panel of an activity, shown the given distance below the top of the screen: the
 * activity's dates, its check-in weekdays and the check-in button (turned off once checked in).
 */
public class SignInPop extends PopupWindow {

    /**
     * Indexed by weekday modulo 7, so index 0 is Sunday and 1 to 6 run Monday to Saturday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final int offsetY;
    private final TextView tvWeeks;
    private final TextView tvSignIn;
    private ISignInCallback callback;

    public SignInPop(Activity activity, int offsetY, long startDay, long endDay) {
        // Width fills the screen, height wraps the content, and focusable is true so the popup
        // takes touches and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_sign_in, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.offsetY = offsetY;
        // An endDay of 0 leaves the end date blank; both days are formatted as yyyy.MM.dd into the
        // days string.
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tv_days)).setText(activity.getString(R.string.base_sign_in_days,
                DateUtils.format("yyyy.MM.dd", startDay), endDay == 0 ? "" : DateUtils.format("yyyy.MM.dd", endDay)));
        tvWeeks = (TextView) root.findViewById(R.id.tv_weeks);
        tvSignIn = (TextView) root.findViewById(R.id.tv_sign_in);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSignIn();
                }
            }
        });
        // A background drawable is set so outside touches reach the popup; together with
        // setOutsideTouchable a tap outside closes it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View parent) {
        // Placed at the top, centred, offsetY pixels down from the top of the parent's window.
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    public void setCallback(ISignInCallback callback) {
        this.callback = callback;
    }

    public void setSignIn(boolean signedIn) {
        // A disabled view does not fire its click listener, so onSignIn is not called again after
        // signing in.
        tvSignIn.setEnabled(!signedIn);
        tvSignIn.setText(signedIn ? R.string.base_signed_in : R.string.base_sign_in);
    }

    /** Weekdays 1 (Monday) to 7 (Sunday); 0 is taken as Sunday too. */
    public void setWeeks(List<Integer> weeks) {
        StringBuilder sb = new StringBuilder();
        if (weeks != null) {
            for (Integer day : weeks) {
                // Null entries and values outside 0..7 are skipped; for example [1, 3, 7] becomes
                // 周一、周三、周日 and [0, 7] becomes 周日、周日, with the separator added only between names.
                if (day != null && day >= 0 && day <= 7) {
                    if (sb.length() > 0) sb.append("、");
                    sb.append("周").append(WEEK_NAMES[day % 7]);
                }
            }
        }
        tvWeeks.setText(sb.toString());
    }

    public interface ISignInCallback {
        void onSignIn();
    }
}
