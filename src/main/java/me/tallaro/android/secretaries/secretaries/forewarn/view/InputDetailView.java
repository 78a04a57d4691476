/*
 * Text input with a live character counter: the inner EditText reports every change to a relay
 * watcher, which sets tvNumber to the current length over 200 and forwards each callback to one
 * optional outer watcher.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class InputDetailView extends AutoRelativeLayout{

    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.tv_number)
    FontTextView tvNumber;


    public InputDetailView(Context context) {
        this(context,null);
    }
    public InputDetailView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }
    private void init(){
        inflate(getContext(), R.layout.view_input_detail,this);
        // Binding must come before the watcher is added, because editText stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this);
        editText.addTextChangedListener(new TextChangeRelay());
    }

    public void addTextChangedListener(TextWatcher textWatcher){
        // Keeps a single outer watcher; a later call replaces the earlier one rather than adding
        // to it.
        this.textWatcher = textWatcher;
    }
    public String getText(){
        return editText.getText().toString();
    }


    /**
     * When this is null, changes still update the counter but are not forwarded.
     */
    private TextWatcher textWatcher;
    private class TextChangeRelay implements TextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            if(textWatcher != null)
                textWatcher.afterTextChanged(s);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if(textWatcher != null)
                textWatcher.beforeTextChanged(s, start, count, after);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,  int count) {
            // Counts the whole current text rather than just this change, so typing a third
            // character shows 3/200.
            tvNumber.setText(editText.getText().toString().length() + "/200");
            if(textWatcher != null)
                textWatcher.onTextChanged(s, start, before, count);
        }
    }
}
