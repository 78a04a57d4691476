package me.tallaro.android.base.widget.banner;

public interface BannerCallBack {
}
