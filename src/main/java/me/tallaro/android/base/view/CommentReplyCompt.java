/*
 * A reply input bar for comments, made of a text field, a switch icon, a submit view, a location
 * text and an expression panel. The flag `expressFlag` records whether the expression panel is
 * showing in place of the soft keyboard. The switch icon flips that flag, and `reset` sets it back
 * to false. Picking an expression inserts it at the cursor, and deleting sends a backspace key
 * pair into the field. Submit passes the trimmed text and the location text to the
 * `CommentCallback` set through `setCallback`.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class CommentReplyCompt extends AutoRelativeLayout implements View.OnClickListener {
    /**
     * True while the expression panel is visible and the keyboard is hidden; false while the
     * keyboard mode is active.
     */
    private boolean expressFlag;
    EditText etContent;
    ImageView ivSwitch;
    TextView tvSubmit;
    TextView tvGps;
    CommentCallback callback;
    private ExpressionView expressionView;

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public CommentReplyCompt(Context context) {
        this(context, null);
    }

    public CommentReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so every `findViewById` below searches its
        // children and must come after this call.
        inflate(context, R.layout.compt_comment_reply, this);
        etContent = (EditText) findViewById(R.id.et_content);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        ivSwitch.setOnClickListener(this);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        expressionView = (ExpressionView) findViewById(R.id.expression_view);
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String expression) {
                // Inserting at the selection start puts the expression where the cursor is rather
                // than appending it to the end of the text.
                int index = etContent.getSelectionStart();
                Editable editable = etContent.getText();
                editable.insert(index, expression);
                // Focus goes back to the field after each pick while the keyboard stays hidden, so
                // the panel remains in use.
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // A down/up pair of DEL events goes through the field's own key handling, so
                // deletion behaves like pressing backspace at the cursor.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                etContent.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                getFocusHideKeyboard();
            }
        });
        tvGps = (TextView) findViewById(R.id.tv_gps);
        tvGps.setOnClickListener(this);
    }

    private void getFocusHideKeyboard() {
        etContent.requestFocus();
        KeyboardUtils.hideKeyboard(etContent, getContext());
    }

    public void setReplier(String replier) {
        // Only the hint changes; the replier string fills the `%1$s` placeholder and any typed
        // text is kept.
        etContent.setHint(String.format("回复%1$s", replier));
    }

    public void hideGPS() {
    }

    /**
     * Returns the bar to its start state, with the flag false, so the next switch tap opens the
     * expression panel.
     */
    public void reset() {
        etContent.setText("");
        expressFlag = false;
        KeyboardUtils.closeKeyboard(etContent.getContext(), etContent);
        expressionView.setVisibility(GONE);
        ivSwitch.setImageResource(R.mipmap.im_expression);
    }

    /**
     * Toggles between the two input modes; the branch tests the old flag value, which is inverted
     * only at the end.
     */
    private void inputMethodOperating() {
        // Focus is requested first so that showing or hiding the keyboard applies to this field.
        etContent.requestFocus();
        if (expressFlag) {
            KeyboardUtils.showKeyboard(etContent.getContext(), etContent);
            expressionView.setVisibility(GONE);
            ivSwitch.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtils.hideKeyboard(etContent, getContext());
            expressionView.setVisibility(VISIBLE);
            ivSwitch.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //输入法切换
        if (id == R.id.iv_switch) {
            inputMethodOperating();
        //发送
        } else if (id == R.id.tv_submit) {
            // `onClick` calls `callback` with no null check, so `setCallback` must run before
            // submit can be tapped; both strings are trimmed.
            callback.submit(etContent.getText().toString().trim(), tvGps.getText().toString().trim());
        //工作地点
        } else if (id == R.id.tv_gps) {
        }
    }

    public interface CommentCallback {
        void submit(String comment, String area);
    }
}
