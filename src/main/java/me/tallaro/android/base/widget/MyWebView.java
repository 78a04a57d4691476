package me.tallaro.android.base.widget;

public class MyWebView extends android.webkit.WebView {
}
