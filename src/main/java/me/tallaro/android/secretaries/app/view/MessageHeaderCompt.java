/*
 * Inflates the header layout into itself, sums the unread counts of the message groups into two
 * rows, and opens the matching screen when a row is tapped. Each row's badge is set from the
 * summed count, while its text comes from the groups of its kind. A null list hides both badges
 * and leaves the texts as they were.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.entity.message.NewPointMessageEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.message.acts.MessageSystemActivity;
import me.tallaro.android.secretaries.module.message.acts.NewCommentActivity;

/**
 * Head of the message list: the system notice row and the comment row, each with its unread
 * count and latest text. Group "sys" is the system row; every other group counts as comments.
 */
public class MessageHeaderCompt extends AutoLinearLayout implements View.OnClickListener {

    private TextView tvSystemNum;
    private TextView tvSystemContent;
    private TextView tvCommentNum;
    private TextView tvCommentContent;

    public MessageHeaderCompt(Context context) {
        this(context, null);
    }

    public MessageHeaderCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.compt_message_header, this);
        tvSystemNum = (TextView) findViewById(R.id.tv_system_num);
        tvSystemContent = (TextView) findViewById(R.id.tv_system_content);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        findViewById(R.id.layout_system).setOnClickListener(this);
        findViewById(R.id.layout_comment).setOnClickListener(this);
    }

    public void setData(List<NewPointMessageEntity.ResultBean> groups) {
        int systemNum = 0;
        int commentNum = 0;
        if (groups != null) {
            for (NewPointMessageEntity.ResultBean group : groups) {
                // The constant comes first, so a group with a null sort type goes to the comment
                // row instead of throwing.
                if ("sys".equals(group.getSortType())) {
                    systemNum += group.getNum();
                    // Each matching group overwrites the text, so the last one in list order wins.
                    // If no group of a kind is present, that row keeps its earlier text.
                    tvSystemContent.setText(group.getContent());
                } else {
                    commentNum += group.getNum();
                    tvCommentContent.setText(group.getContent());
                }
            }
        }
        showNum(tvSystemNum, systemNum);
        showNum(tvCommentNum, commentNum);
    }

    private void showNum(TextView view, int num) {
        view.setVisibility(num > 0 ? VISIBLE : GONE);
        // For example, comment groups of 3 and 5 give 8, a total of 120 shows "99+", and 0 hides
        // the badge.
        view.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        // Only the two rows carry this listener, so any id other than the system row opens the
        // comment screen.
        Class<?> target = v.getId() == R.id.layout_system ? MessageSystemActivity.class : NewCommentActivity.class;
        getContext().startActivity(new Intent(getContext(), target));
    }
}
