package me.tallaro.android.base.entity.square;

public class UserDetailEntity {
}
