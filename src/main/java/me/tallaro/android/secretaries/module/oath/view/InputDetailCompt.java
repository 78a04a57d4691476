/*
 * Wraps an inflated name label, number label and text field in one view and lets a single outside
 * TextWatcher follow the field's edits. The constructors inflate the layout and install a relay
 * watcher on the field once. addTextChangedListener only stores the outside watcher, which the
 * relay reads on every callback, so it can be set or replaced at any time and at most one is kept.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;

public class InputDetailCompt extends AutoRelativeLayout {
    private EditText editText;
    private TextWatcher textWatcher;
    private TextView tvName;
    private TextView tvNumber;

    public InputDetailCompt(Context context) {
        this(context,null);
    }

    public InputDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_input_detail,this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.addTextChangedListener(new TextChangeRelay());



    }
    public void addTextChangedListener(TextWatcher textWatcher){
        this.textWatcher = textWatcher;
    }

    /**
     * Leading and trailing whitespace is dropped, so a field holding only spaces reads as an empty
     * string.
     */
    public String getText(){
        return editText.getText().toString().trim();
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvNumber() {
        return tvNumber;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Each callback passes its arguments on unchanged and does nothing while no outside watcher is
     * set.
     */
    private class TextChangeRelay implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(textWatcher !=null){
                textWatcher.beforeTextChanged(s,start,count,after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(textWatcher !=null){
                textWatcher.onTextChanged(s,start,before,count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(textWatcher !=null){
                textWatcher.afterTextChanged(s);
            }
        }
    }
}
