package me.tallaro.android.base.utils;

public class SpUtils {
}
