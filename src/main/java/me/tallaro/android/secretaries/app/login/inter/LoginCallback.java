/*
 * Declares two callbacks: one receiving a clicked View, and an argument-less upDate.
 */
package me.tallaro.android.secretaries.app.login.inter;

import android.view.View;

public interface LoginCallback {

    void onClick(View view);

    void upDate();

}
