package me.tallaro.android.base.dialog;

public class ChooseItem implements NameItem {
}
