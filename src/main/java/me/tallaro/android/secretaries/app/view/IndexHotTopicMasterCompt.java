package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * The "become a master" card at the head of the interest masters row; its host handles the tap.
 * Root of R.layout.compt_be_master.
 */
public class IndexHotTopicMasterCompt extends AutoLinearLayout {

    public IndexHotTopicMasterCompt(Context context) {
        this(context, null);
    }

    public IndexHotTopicMasterCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
