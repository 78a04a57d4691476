package me.tallaro.android.base.entity.profile;

public class ResumeEntity {
}
