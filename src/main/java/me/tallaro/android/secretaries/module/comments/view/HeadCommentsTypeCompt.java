/*
 * Search bar header: inflates a text field and a search icon, and on an icon tap hands the tapped
 * view and the field's current text to an ISearchClickCallback. A tap does nothing while no
 * callback is set.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.inter.ISearchClickCallback;

public class HeadCommentsTypeCompt extends AutoLinearLayout implements View.OnClickListener {
    private EditText edtSearch;
    private ImageView ivSearch;
    private ISearchClickCallback callback;

    public HeadCommentsTypeCompt(Context context) {
        this(context, null);
    }

    public HeadCommentsTypeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.head_search_comments, this);

        edtSearch = (EditText) findViewById(R.id.edt_search);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

        // Only the icon gets this listener, so taps on the text field itself never reach onClick.
        ivSearch.setOnClickListener(this);
    }

    public void setCallback(ISearchClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The text is sent as typed, so an empty field sends an empty string; no trimming or
            // checking happens here.
            callback.onSearchClick(v, edtSearch.getText().toString());
        }
    }
}
