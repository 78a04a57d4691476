package me.tallaro.android.base.widget.wheel.adapters;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
}
