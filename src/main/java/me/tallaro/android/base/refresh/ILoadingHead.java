package me.tallaro.android.base.refresh;

public interface ILoadingHead {
}
