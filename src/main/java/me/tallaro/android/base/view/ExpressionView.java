package me.tallaro.android.base.view;

public class ExpressionView extends me.tallaro.android.base.widget.autolayout.AutoLinearLayout {
}
