package me.tallaro.android.base.entity.inter;

public interface ICommentsCallback {
}
