package me.tallaro.android.base.widget;

public class EmojiHiddenView extends android.support.v7.widget.AppCompatEditText {
}
