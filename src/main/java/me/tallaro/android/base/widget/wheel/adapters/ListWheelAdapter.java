package me.tallaro.android.base.widget.wheel.adapters;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
}
