/*
 * Titles the friend-request page and puts a send text on the right of the title bar. Taps on that
 * text go to a single OnSendListener, which other code registers through setOnSendListener.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.FriendRequestFrag;

@Route(path = "/me/tallaro/android/secretaries/module/contact/acts/FriendRequestActivity")
public class FriendRequestActivity extends FragmentTitleActivity {

    public static final String USER_ID = "userId";
    public static final String PHONE = "phone";


    @Override
    public BaseFragment getAttachFragment() {
        return new FriendRequestFrag();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.friend_request_title));
        setCmTitleRightText(getString(R.string.send));
    }

    /**
     * If no listener is registered, the tap is ignored.
     */
    @Override
    public void onRightTextClick() {
        if (onSendListener != null) {
            onSendListener.onSend();
        }
    }

    OnSendListener onSendListener;

    /**
     * Replaces any earlier listener; passing null makes the send text do nothing.
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener {
        void onSend();
    }

}
