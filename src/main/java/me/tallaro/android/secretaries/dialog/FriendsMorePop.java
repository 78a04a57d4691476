/*
 * Creates a popup whose content is a ListView built in the super call, 160 dp wide and focusable.
 * An inline adapter draws each action as a TextView with its icon on the left. Item clicks are
 * forwarded to the listener with their position. The adapter reads the given actions list directly
 * for its count and rows.
 */
package me.tallaro.android.secretaries.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.entity.ActionEntity;

/**
 * The "more" menu dropped below a title bar: one row per action (its icon and text). A tap on a
 * row goes to the listener with the row's position.
 */
public class FriendsMorePop extends PopupWindow {

    private OnItemClickLinstener mOnItemClickLinstener;

    public FriendsMorePop(Context context, final List<ActionEntity> actions) {
        // The content view has to be passed to super before anything else runs, so the ListView is
        // created inline and cast back from getContentView below. The width is 160 dp (320 px at
        // density 2). The final true makes the popup focusable, so it takes focus from the window
        // beneath.
        super(new ListView(context), (int) (160 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final float density = context.getResources().getDisplayMetrics().density;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Together with the background drawable, this lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        ListView list = (ListView) getContentView();
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public Object getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused when it is a TextView, so scrolling does not create new
                // rows. Every property below is set for each position, so a recycled row never
                // keeps an older action's text or icon.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int pad = (int) (12 * density);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setCompoundDrawablePadding(pad);
                ActionEntity action = actions.get(position);
                row.setText(action.getText());
                // getIcon is used as a drawable resource id on the left side; 0 on the other sides
                // means no drawable there.
                row.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), 0, 0, 0);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup does not dismiss itself here; only the listener can close it.
                if (mOnItemClickLinstener != null) {
                    mOnItemClickLinstener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener listener) {
        mOnItemClickLinstener = listener;
    }

    /** Drops the menu below the anchor, at its right edge. */
    public void showPopupWindow(View anchor) {
        // The x offset of anchor width minus popup width lines up the right edges. For example,
        // with an anchor of 1080 px and a popup of 320 px, the popup is shifted 760 px right.
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
    }

    public interface OnItemClickLinstener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
