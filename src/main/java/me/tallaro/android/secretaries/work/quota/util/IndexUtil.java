/*
 * Builds and drives one weight row from the view_task_item_lv layout: a title, a tag label, a
 * number field and up and down buttons. createItemView must run before a button click, because it
 * fills the view fields that onClick uses, and each later call rebinds those fields to the newest
 * row. The buttons step the number and report to ClickListener. Text edits pass through
 * IndexTextWatcher, which reads the hasFocus flag kept by IndexFocusListener and the shared
 * lastValue to decide what reaches TextChangedListener.
 */
package me.tallaro.android.secretaries.work.quota.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;

public class IndexUtil implements View.OnClickListener {


    private FontTextView tvLeadership;
    private FontTextView tvWeightTag;
    private FontEditText inEdit;
    private ImageView imageUp;
    private ImageView imageDown;
    /**
     * Mirrors the focus of inEdit; afterTextChanged uses it to choose between reporting a value
     * and only recording it.
     */
    private boolean hasFocus;
    /**
     * Last value passed to textChanged or written while the field is unfocused; it starts at 0,
     * so a first typed 0 is not reported.
     */
    private int lastValue = 0;
    private ClickListener clickListener;
    private TextChangedListener textChangedListener;

    public View createItemView(Context context, String leadership, String tagText) {
        // Inflated with no parent, so the caller attaches the returned view; an empty leadership
        // or tagText keeps whatever text the layout already shows.
        View view = LayoutInflater.from(context).inflate(R.layout.view_task_item_lv, null);
        tvLeadership = (FontTextView) view.findViewById(R.id.tv_leadership);

        tvWeightTag = (FontTextView) view.findViewById(R.id.tv_weight_tag);
        inEdit = (FontEditText) view.findViewById(R.id.vd_weight);
        imageUp = (ImageView) view.findViewById(R.id.image_up);
        imageDown = (ImageView) view.findViewById(R.id.image_down);

        imageUp.setOnClickListener(this);
        imageDown.setOnClickListener(this);
        inEdit.setOnFocusChangeListener(new IndexFocusListener());
        inEdit.addTextChangedListener(new IndexTextWatcher());

        if (!TextUtils.isEmpty(leadership)) {
            tvLeadership.setText(leadership);
        }

        if(!TextUtils.isEmpty(tagText)){
            tvWeightTag.setText(tagText);
        }

        return view;
    }


    public void setWeightText(String weightText) {
        // Before createItemView has run inEdit is null, so the call does nothing. A weight the
        // company has not set yet comes empty: it shows as 0.
        if (inEdit != null) {
            inEdit.setText(TextUtils.isEmpty(weightText) ? "0" : weightText);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty or non-numeric text makes both buttons do nothing. Up adds one while the value is
        // below 100 and otherwise writes 100, e.g. "41" becomes "42" and "150" becomes "100"; down
        // mirrors this toward 0. Each setText also runs IndexTextWatcher, which only stores the
        // new value in lastValue while the field is unfocused.
        switch (v.getId()) {
            case R.id.image_up:
                String upText = inEdit.getText().toString();
                if (!TextUtils.isEmpty(upText) && PinyinUtils.isNumeric(upText)) {

                    int val = Integer.parseInt(upText);
                    if (val < 100) {
                        inEdit.setText("" + (val + 1));
                        if (clickListener != null)
                            clickListener.clickChange(1, val + 1);
                    } else {
                        inEdit.setText("100");
                        if (clickListener != null)
                            clickListener.clickChange(1, 100);
                    }

                }
                break;
            case R.id.image_down:
                String downText = inEdit.getText().toString();
                if (!TextUtils.isEmpty(downText) && PinyinUtils.isNumeric(downText)) {

                    int val = Integer.parseInt(downText);
                    if (val > 0) {
                        inEdit.setText("" + (val - 1));
                        if (clickListener != null)
                            clickListener.clickChange(2, val - 1);
                    } else {
                        inEdit.setText("0");
                        if (clickListener != null)
                            clickListener.clickChange(2, 0);
                    }

                }
                break;
        }
    }


    private class IndexTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Only a focused, non-empty field counts as typing; clearing the field reports nothing
            // and leaves lastValue as it was.
            if (hasFocus && !TextUtils.isEmpty(editable.toString())) {
                String text = editable.toString().trim();
                int difference = editable.toString().length();

                // A three-character entry other than "100" keeps its first two characters, e.g.
                // "123" becomes "12". The delete re-enters this watcher with the shorter text,
                // which reports it.
                if(difference == 3 && !text.equals("100")){
                    editable.delete(2,difference);
                    return;
                }

                // A change is reported only when a listener is set and the value differs from
                // lastValue, which then takes the new value; e.g. with lastValue 30, deleting the
                // 0 reports 3 and typing 5 after it reports 35.
                int value = Integer.parseInt(text);
                if (textChangedListener != null && (value != lastValue)) {
                    textChangedListener.textChanged(value);
                    lastValue = value;
                }

            } else if (!hasFocus) {
                // Text written by code while unfocused, such as setWeightText or a button step,
                // becomes the new baseline, so a later identical typed value is not reported.
                String shown = editable.toString().trim();
                if (!TextUtils.isEmpty(shown) && PinyinUtils.isNumeric(shown)) {
                    lastValue = Integer.parseInt(shown);
                }
            }

        }
    }

    private class IndexFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                IndexUtil.this.hasFocus = true;
            } else {
                IndexUtil.this.hasFocus = false;
            }
        }
    }

    /**
     * tag is 1 for the up button and 2 for down; weight is the number just written into the field.
     */
    public interface ClickListener {
        void clickChange(int tag, int weight);
    }

    /**
     * Replaces any earlier listener; null stops the button reports.
     */
    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }


    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * Receives a typed value from the focused field once it differs from the last value seen.
     */
    public interface TextChangedListener {
        void textChanged(int value);
    }

}
