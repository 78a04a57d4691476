package me.tallaro.android.base.widget;

public class RichEditor extends android.webkit.WebView {
}
