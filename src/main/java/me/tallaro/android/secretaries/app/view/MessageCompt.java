/*
 * Fills one conversation row from an IM conversation on each setData call, looking its views up by
 * id every time. The name comes from the group name for a tribe conversation or from the peer
 * contact for a one-to-one body. The latest content and the unread badge are set for every
 * conversation.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

import me.tallaro.android.secretaries.R;

/**
 * One conversation row of the message tab: the group or contact name, the latest message and the
 * unread count. Root of R.layout.recycler_item_message.
 */
public class MessageCompt extends AutoLinearLayout {

    public MessageCompt(Context context) {
        this(context, null);
    }

    public MessageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(YWConversation conversation) {
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvNum = (TextView) findViewById(R.id.tv_num);
        // Any other kind of conversation leaves the name text as it was, which on a reused row is
        // the previous conversation's name.
        if (conversation instanceof TribeConversation) {
            tvName.setText(((TribeConversation) conversation).getConversationName());
        } else if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            // A contact with no show name falls back to its user id.
            tvName.setText(contact.getShowName() != null ? contact.getShowName() : contact.getUserId());
        }
        tvContent.setText(conversation.getLatestContent());
        int unread = conversation.getUnreadCount();
        tvNum.setVisibility(unread > 0 ? VISIBLE : GONE);
        // For example, 150 shows "99+", 7 shows "7", and 0 hides the badge.
        tvNum.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
