/*
 * Reports a search tap with the view and the search key.
 */
package me.tallaro.android.secretaries.module.comments.inter;

import android.view.View;

public interface ISearchClickCallback {
    void onSearchClick(View view, String searchKey);
}
