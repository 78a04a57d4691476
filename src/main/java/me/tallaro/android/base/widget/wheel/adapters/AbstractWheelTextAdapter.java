package me.tallaro.android.base.widget.wheel.adapters;

public abstract class AbstractWheelTextAdapter {
}
