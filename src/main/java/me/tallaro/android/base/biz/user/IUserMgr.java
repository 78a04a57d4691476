package me.tallaro.android.base.biz.user;

/**
 * The logged-in user as the screens ask for it.
 */
public interface IUserMgr {
    long getId();
}
