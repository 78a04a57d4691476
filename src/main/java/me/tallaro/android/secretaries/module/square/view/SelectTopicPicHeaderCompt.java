package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * First cell of the picture grid: the camera tile. It only shows the tile; the screen that lists
 * the pictures sets the click that opens the camera.
 */
public class SelectTopicPicHeaderCompt extends AutoLinearLayout {

    public SelectTopicPicHeaderCompt(Context context) {
        this(context, null);
    }

    public SelectTopicPicHeaderCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
