/*
 * Declares an empty class with no fields or methods.
 */
package me.tallaro.android.secretaries.module.profile.userinfo;

public class UserInfoMarker {
}
