package me.tallaro.android.base.dialog;

public interface NameItem {
}
