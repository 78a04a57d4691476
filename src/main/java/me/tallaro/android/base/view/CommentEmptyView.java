package me.tallaro.android.base.view;

public class CommentEmptyView extends me.tallaro.android.base.widget.autolayout.AutoLinearLayout {
}
