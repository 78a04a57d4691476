/*
 * Full-width popup for picking a marker: a list shows marker titles two per row, and a separate
 * button picks the myMarker argument. Any pick hands the chosen MarkerEntity to the registered
 * ClickListener and then dismisses, while the close button and rl_all only dismiss. The
 * constructor fixes the popup height from the screen height, and showPopupWindow uses that height
 * to place the popup so its bottom edge meets the top of the parent view.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerDTO;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerEntity;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 选择标记点的弹出框
 */

public class DownOriginteDialog extends PopupWindow {
    /**
     * Read at click time rather than at construction, so it may be set after the dialog is built;
     * while it is null, a pick only dismisses.
     */
    private ClickListener listener;


    public DownOriginteDialog(final Activity context, int height, List<MarkerDTO> list, final MarkerEntity myMarker) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_down_originte, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
        Rect rect = new Rect();
        View decorView = context.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height and subtracted
        // below.
        int statusBarHeight = rect.top;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Height is the screen height minus the given height minus the status bar, e.g. 1920 -
            // 144 - 72 = 1704 pixels.
            setHeight(getScreenHeight(context) - height - statusBarHeight);
        } else {
            setHeight(getScreenHeight(context) - height - statusBarHeight);
        }
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);  // 设置弹出框可获得焦点
        setOutsideTouchable(true);
        update();

        ListView lvType = (ListView) view.findViewById(R.id.lv_type);
        lvType.setAdapter(new QuickAdapter<MarkerDTO>(context, R.layout.list_item_text_two, list) {
            @Override
            protected void convert(AdapterViewHolder helper, final MarkerDTO dto) {
                FontTextView tvOne = (FontTextView) helper.getConvertView().findViewById(R.id.text_one);
                FontTextView tvTwo = (FontTextView) helper.getConvertView().findViewById(R.id.text_two);
                // Each half sets its visibility in both branches, so a reused row view never shows
                // a title from an earlier row; a null entity hides its half.
                if (dto.getEntityOne() != null) {
                    tvOne.setVisibility(View.VISIBLE);
                    tvOne.setText(dto.getEntityOne().getTitle());
                    tvOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.Click(dto.getEntityOne());
                            }
                            dismiss();
                        }
                    });

                } else {
                    tvOne.setVisibility(View.GONE);
                }

                if (dto.getEntityTwo() != null) {
                    tvTwo.setVisibility(View.VISIBLE);
                    tvTwo.setText(dto.getEntityTwo().getTitle());
                    tvTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.Click(dto.getEntityTwo());
                            }
                            dismiss();
                        }
                    });
                } else {
                    tvTwo.setVisibility(View.GONE);
                }
            }
        });
        // Passes myMarker exactly as given to the constructor, even when it is null.
        view.findViewById(R.id.iv_my_originate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.Click(myMarker);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //得到设备屏幕的高
    public static int getScreenHeight(Context context) {
        // Returns the default display height in pixels, the total from which the constructor takes
        // the popup height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    // 显示PopupWindow
    public void showPopupWindow(View parent) {
        // Toggles: a call made while the popup is open dismisses it instead of showing it again.
        if (!this.isShowing()) {
            // 显示在 parent 的上方
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Puts the popup top at the parent's screen y minus the popup height, so the popup
            // ends at the parent's top; with the parent at y 1776 and a height of 1704, the top is
            // at 72.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] - this.getHeight());
        } else {
            this.dismiss();
        }
    }


    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the MarkerEntity picked from the list or from the myMarker button.
     */
    public interface ClickListener {
        void Click(MarkerEntity entity);
    }


    /**
     * Converts pixels to dp by dividing by the display density and adding 0.5 before truncating,
     * which rounds to the nearest whole number; 75 px at density 2.0 gives 37.5 + 0.5 = 38.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
