/*
 * Builds a horizontal row in code: a 40 dp icon, a weighted column with the name and content
 * texts, then an ignore and an accept text button. Both setData overloads fill the icon and texts
 * through show, then set the buttons' text, enabled state and visibility. The host registers the
 * accept and ignore listeners, and the click handlers forward to whichever listener is set at the
 * moment of the tap. Taps carry no item, so whoever sets a listener has to track which entity the
 * row shows.
 */
package me.tallaro.android.secretaries.contact.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.ContactConstant;
import me.tallaro.android.secretaries.contact.homepage.data.NewFriendListEntity;
import me.tallaro.android.secretaries.contact.homepage.data.RecmdNewFriendListEntity;

/**
 * A row of the new friends screen: a request (accept / ignore while it waits, else its state) or
 * a recommended person (add).
 */
public class NewFriendItemCompt extends LinearLayout {

    private final ImageView icon;
    private final TextView name;
    private final TextView content;
    private final TextView accept;
    private final TextView ignore;
    private OnAcceptListener onAcceptListener;
    private OnIgnoreListener onIgnoreListener;

    public NewFriendItemCompt(Context context) {
        this(context, null);
    }

    public NewFriendItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12 dp converted to pixels by screen density. At density 2.0 it is 24 px,
        // used on all four sides of the row and as horizontal padding of the text column and the
        // ignore button.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        addView(icon, new LayoutParams((int) (40 * density), (int) (40 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        name = new TextView(context);
        content = new TextView(context);
        texts.addView(name);
        texts.addView(content);
        // A width of 0 with weight 1 gives the text column all space left after the icon and
        // buttons, so long names do not push the buttons off the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Ignore is added before accept, so accept ends up at the far right of the row.
        ignore = new TextView(context);
        ignore.setText("忽略");
        ignore.setPadding(pad, 0, pad, 0);
        addView(ignore);
        accept = new TextView(context);
        addView(accept);
        // The listener field is read at click time, so the setters may be called before or after
        // construction; with no listener set the tap does nothing.
        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptListener != null) {
                    onAcceptListener.onAccept();
                }
            }
        });
        ignore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIgnoreListener != null) {
                    onIgnoreListener.onIgnore();
                }
            }
        });
    }

    /** A request; buttons show only while it waits for an answer (no state yet, or APPLY). */
    public void setData(NewFriendListEntity item) {
        show(item.getIcon(), item.getName(), item.getContent());
        // The request counts as waiting on a null, empty or APPLY state. Any other state disables
        // accept: "PASS" shows "已添加" and every other state shows "已忽略".
        boolean waiting = item.getState() == null || item.getState().isEmpty() || ContactConstant.NewFriendEntityEnum.Status.APPLY.equals(item.getState());
        accept.setText(waiting ? "接受" : ("PASS".equals(item.getState()) ? "已添加" : "已忽略"));
        accept.setEnabled(waiting);
        // All three button properties are set on every call, so a reused row never keeps an
        // earlier item's buttons. GONE, not INVISIBLE, lets the text column widen when ignore is
        // hidden.
        ignore.setVisibility(waiting ? VISIBLE : GONE);
    }

    /** A recommended person, with an add button. */
    public void setData(RecmdNewFriendListEntity item) {
        show(item.getIcon(), item.getName(), item.getContent());
        accept.setText("添加");
        // Accept is re-enabled because the row may have shown a handled request with accept
        // disabled before.
        accept.setEnabled(true);
        ignore.setVisibility(GONE);
    }

    private void show(String iconUrl, String nameText, String contentText) {
        // A null url clears the image, so a reused row does not keep the previous person's icon.
        if (iconUrl != null) {
            BitmapLoader.load(icon, iconUrl);
        } else {
            icon.setImageDrawable(null);
        }
        name.setText(nameText);
        content.setText(contentText);
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        onAcceptListener = listener;
    }

    public void setOnIgnoreListener(OnIgnoreListener listener) {
        onIgnoreListener = listener;
    }

    public interface OnAcceptListener {
        void onAccept();
    }

    public interface OnIgnoreListener {
        void onIgnore();
    }
}
