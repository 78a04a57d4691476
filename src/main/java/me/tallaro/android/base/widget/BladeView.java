package me.tallaro.android.base.widget;

public class BladeView extends android.view.View {
}
