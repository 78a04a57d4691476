package me.tallaro.android.base.utils;

public class DateUtils {
}
