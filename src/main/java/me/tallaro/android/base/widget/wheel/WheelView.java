package me.tallaro.android.base.widget.wheel;

public class WheelView extends android.view.View {
}
