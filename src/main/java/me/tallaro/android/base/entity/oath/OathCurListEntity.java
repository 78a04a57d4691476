package me.tallaro.android.base.entity.oath;

public class OathCurListEntity {
}
