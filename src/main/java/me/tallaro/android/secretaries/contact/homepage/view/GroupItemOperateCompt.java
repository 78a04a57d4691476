/*
 * Builds a horizontal row in code: the group name, which takes the free width, then the two action
 * labels in the order they are created. setData shows a group's name, and each label's click is
 * forwarded to its own listener. The row itself holds no group, so the caller's listener must know
 * which group it belongs to.
 */
package me.tallaro.android.secretaries.contact.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;

/**
 * A row of the group management screen: the friend group's name with a rename and a delete
 * button.
 */
public class GroupItemOperateCompt extends LinearLayout {

    private final TextView name;
    private OnDeleteListener onDeleteListener;
    private OnRenameListener onRenameListener;

    public GroupItemOperateCompt(Context context) {
        this(context, null);
    }

    public GroupItemOperateCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        name = new TextView(context);
        // Width 0 with weight 1 makes the name fill the leftover space, keeping both buttons at
        // the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView rename = button(context, "重命名", pad);
        rename.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRenameListener != null) {
                    onRenameListener.onRename();
                }
            }
        });
        TextView delete = button(context, "删除", pad);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
            }
        });
    }

    /**
     * Adds the new label to this row as a side effect, so call order decides position: rename is
     * created first and sits to the left of delete. Left padding alone spaces each label from
     * whatever precedes it.
     */
    private TextView button(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(pad, 0, 0, 0);
        addView(button);
        return button;
    }

    public void setData(AddressBookEntity group) {
        name.setText(group.getGroupsName());
    }

    public void setOnDeteleListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public void setOnRenameListener(OnRenameListener listener) {
        onRenameListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnRenameListener {
        void onRename();
    }
}
