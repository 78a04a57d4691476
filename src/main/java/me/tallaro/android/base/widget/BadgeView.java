package me.tallaro.android.base.widget;

public class BadgeView extends android.widget.TextView {
}
