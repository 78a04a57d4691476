package me.tallaro.android.base.utils.statusbar;

public class OSUtil {
}
