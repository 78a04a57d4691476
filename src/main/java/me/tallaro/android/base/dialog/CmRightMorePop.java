package me.tallaro.android.base.dialog;

public class CmRightMorePop extends android.widget.PopupWindow {
}
