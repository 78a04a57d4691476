package me.tallaro.android.base.widget.wheel.model;

public class AddressUtil {
}
