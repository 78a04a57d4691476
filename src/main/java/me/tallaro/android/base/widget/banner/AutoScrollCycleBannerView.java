package me.tallaro.android.base.widget.banner;

public class AutoScrollCycleBannerView extends android.widget.FrameLayout {
}
