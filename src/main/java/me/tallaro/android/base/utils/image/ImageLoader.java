package me.tallaro.android.base.utils.image;

public class ImageLoader {
}
