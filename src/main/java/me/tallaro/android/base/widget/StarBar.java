package me.tallaro.android.base.widget;

public class StarBar extends android.view.View {
}
