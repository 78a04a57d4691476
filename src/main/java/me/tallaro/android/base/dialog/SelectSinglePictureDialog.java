package me.tallaro.android.base.dialog;

public class SelectSinglePictureDialog {
}
