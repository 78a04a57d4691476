/*
 * Contact list row that shows a text avatar, a name, a phone number, an optional alphabetical
 * section letter and a bottom divider. The two setData overloads differ in who decides whether the
 * letter shows. In one the caller passes the flags; in the other the letter is derived by
 * comparing with the previous entry in the list.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.biz.contact.ContactEntity;
import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.utils.TextAvatarUtils;
import me.tallaro.android.base.widget.autofittextview.AutoFitTextView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 联系人 和终端用户
 */
public class LinkContactsCompt extends AutoLinearLayout {
    TextView tvLetter;
    AutoFitTextView autoFitTextView;
    TextView tvName;
    TextView tvPost;
    TextView tvStatus;
    View divider;
    OnAddListener onAddListener;
    OnRemoveListener onRemoveListener;
    public static final int ADD = 0;
    public static final int FRIENDS = 1;
    public static final int APPLICATION = 2;
    public static final int REFUSE = 3;


    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public LinkContactsCompt(Context context) {
        this(context, null);
    }

    public LinkContactsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Orientation is set to vertical before inflating, so the inflated children attached to this
     * layout stack top to bottom.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_letter_contacts, this);
        tvLetter = (TextView) findViewById(R.id.tv_letter);
        autoFitTextView = (AutoFitTextView) findViewById(R.id.autoFixText);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        divider = findViewById(R.id.divider);
    }

    /**
     * A null entity skips the text updates, but the letter and divider visibility are still
     * applied from the flags.
     */
    public void setData(ContactEntity entity, boolean showLetter,boolean showBottom) {
        if (entity != null) {
            TextAvatarUtils.setAvatarText(autoFitTextView, entity.getName());
            tvLetter.setText(entity.getFirstLetter());
            tvName.setText(entity.getName());
            tvPost.setText(entity.getPhone());
        }
        tvLetter.setVisibility(showLetter ? VISIBLE : GONE);
        divider.setVisibility(showBottom?VISIBLE:GONE);

    }

    /**
     * entity and entities must be non-null, and position must be a valid index. The letter shows
     * at position 0 and wherever the first letter differs from the previous entry. For example,
     * names starting A, A, B show the letter on rows 0 and 2 only. The divider is not touched
     * here.
     */
    public void setData(ContactEntity entity, int position, List<ContactEntity> entities) {
        TextAvatarUtils.setAvatarText(autoFitTextView, entity.getName());
        tvLetter.setText(entity.getFirstLetter());
        tvName.setText(entity.getName());
        tvPost.setText(entity.getPhone());

        if (position == 0) {
            tvLetter.setVisibility(VISIBLE);
        } else if (!TextUtils.equals(entity.getFirstLetter(), entities.get(position - 1).getFirstLetter())) {
            tvLetter.setVisibility(VISIBLE);
        } else {
            tvLetter.setVisibility(GONE);
        }
    }
    public void setBlockData(BlockContactEntity entity, boolean isVip) {
    }

    public interface OnAddListener {
        public void onAdd();
    }

    public interface OnRemoveListener {
        public void onRemove();
    }
}
