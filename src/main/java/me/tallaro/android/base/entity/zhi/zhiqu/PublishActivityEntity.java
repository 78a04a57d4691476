package me.tallaro.android.base.entity.zhi.zhiqu;

public class PublishActivityEntity {
}
