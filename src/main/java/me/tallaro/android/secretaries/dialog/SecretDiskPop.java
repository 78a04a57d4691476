/*
 * Builds a full-width, focusable popup around a ListView that shows the given strings through an
 * ArrayAdapter. Item taps are forwarded to the listener with their position. showPopupWindow
 * toggles the menu, so one button can both open and close it.
 */
package me.tallaro.android.secretaries.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * The secret disk's drop-down menu (sort, filter): one row per given text, shown under the
 * anchor; a tap hands the row's position to the listener, which closes the menu.
 */
public class SecretDiskPop extends PopupWindow {

    private OnItemClickLinstener mOnItemClickLinstener;

    public SecretDiskPop(Context context, List<String> list) {
        // MATCH_PARENT makes the menu as wide as the window. The final true makes it focusable.
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup does not dismiss itself on a tap.
                if (mOnItemClickLinstener != null) {
                    mOnItemClickLinstener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The transparent drawable leaves the ListView's white background visible and, with
        // outside-touchable, lets a touch outside dismiss the menu.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener listener) {
        mOnItemClickLinstener = listener;
    }

    public void showPopupWindow(View anchor) {
        // A second call while the menu is showing closes it instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    public interface OnItemClickLinstener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
