/*
 * Adapts a list of Integer code points to rows inflated from item_row_expression. Each value is
 * shown as its character, -1 as a blank cell, and position 20 as a delete icon instead of text.
 * Recycled rows are reused, so every call resets the text and both visibilities.
 */
package me.tallaro.android.secretaries.secretaries.moments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 表情的ListView的Adapter
 */
public class ExpressionAdapter extends ArrayAdapter<Integer> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<Integer> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_row_expression, null);
        }
        FontTextView expTextView = (FontTextView) convertView.findViewById(R.id.tv_expression);
        ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.iv_delete);
        Integer exp = getItem(position);

        // -1 marks an empty slot; passing it to Character.toChars would throw
        // IllegalArgumentException, because a negative value isn't a valid code point.
        if (exp == -1) {
            expTextView.setText("");
        } else {
            expTextView.setText(getEmojiStringByUnicode(exp));
        }
        // the cell at position 20 is the delete button
        deleteImageView.setVisibility(position == 20 ? View.VISIBLE : View.GONE);
        // INVISIBLE, unlike GONE, keeps the text view's space in the layout, so the delete cell
        // keeps the same footprint as the others.
        expTextView.setVisibility(position == 20 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

}
