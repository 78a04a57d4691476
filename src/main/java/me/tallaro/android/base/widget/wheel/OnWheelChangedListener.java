package me.tallaro.android.base.widget.wheel;

public interface OnWheelChangedListener {
}
