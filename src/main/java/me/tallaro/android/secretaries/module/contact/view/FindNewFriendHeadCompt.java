/*
 * Header layout for the new-friend list; it inflates no views and only stores an
 * OnStatusBothListener. The interface names four item actions: open a user by id, open a chat by a
 * string id, and pass or reject a request given its id and list position.
 */
package me.tallaro.android.secretaries.module.contact.view;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class FindNewFriendHeadCompt extends AutoLinearLayout {



    OnStatusBothListener onStatusBothListener;

    public void setOnStatusBothListener(OnStatusBothListener onStatusBothListener) {
        this.onStatusBothListener = onStatusBothListener;
    }

    /**
     * Chains to the two-argument constructor with null attributes, then calls initView, whose body
     * is empty.
     */
    public FindNewFriendHeadCompt(Context context) {
        this(context, null);
        initView();
    }

    public FindNewFriendHeadCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {


    }


    public interface OnStatusBothListener {
        void onItemUserInfo(long userId);

        void onItemChatRoot(String secretaryId);

        void onPass(long id, int position);

        void onReject(long id, int position);
    }


}
