/*
 * Builds its whole row in code, with no layout file: a header TextView stacked above a horizontal
 * row holding the badge, a name and phone column, and the add label. setData takes the contact
 * shown above this one, so the header appears only where a new letter group starts. setShow
 * switches headers off entirely, and a click on the add label is forwarded to the registered
 * OnAddClickListener.
 */
package me.tallaro.android.secretaries.contact.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;

/**
 * A row of the phone contacts list: a letter header when the first letter differs from the row
 * above (and the index is shown), a round badge with the name's first character, the name and
 * phone, and an add button.
 */
public class AddPhoneContactCompt extends LinearLayout {

    private final TextView letter;
    private final TextView badge;
    private final TextView name;
    private final TextView phone;
    /**
     * Starts true, so headers show until setShow(false) is called. The flag is read only in
     * setData, so a change appears only after the next setData.
     */
    private boolean show = true;
    private OnAddClickListener onAddClickListener;

    public AddPhoneContactCompt(Context context) {
        this(context, null);
    }

    public AddPhoneContactCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        letter = new TextView(context);
        letter.setPadding(pad, pad / 3, pad, pad / 3);
        addView(letter);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        // A fixed 40dp square; the background drawable passed to setData is drawn behind the
        // single character.
        row.addView(badge, new LayoutParams((int) (40 * density), (int) (40 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        name = new TextView(context);
        phone = new TextView(context);
        texts.addView(name);
        texts.addView(phone);
        // Width 0 with weight 1 lets the name and phone column take all the space between the
        // badge and the add label, which pushes the label to the right edge.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView add = new TextView(context);
        add.setText("添加");
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick();
                }
            }
        });
        row.addView(add);
        addView(row);
    }

    /** Whether letter headers are shown (they are hidden while a search is shown). */
    public void setShow(boolean show) {
        this.show = show;
    }

    public void setData(ContactEntity entity, ContactEntity before, int iconRes) {
        String first = entity.getFirstLetter() == null ? "" : entity.getFirstLetter();
        // Example: rows with letters A, A, B get headers on the first and third rows only. A null
        // previous row means this is the first row, so it always starts a section.
        boolean newSection = before == null || !first.equals(before.getFirstLetter());
        letter.setText(first);
        letter.setVisibility(show && newSection ? VISIBLE : GONE);
        String contactName = entity.getName() == null ? "" : entity.getName();
        badge.setBackgroundResource(iconRes);
        // Takes the first character of the name for the badge; a null or empty name leaves the
        // badge blank rather than failing on substring.
        badge.setText(contactName.isEmpty() ? "" : contactName.substring(0, 1));
        name.setText(contactName);
        phone.setText(entity.getPhone());
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        onAddClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
