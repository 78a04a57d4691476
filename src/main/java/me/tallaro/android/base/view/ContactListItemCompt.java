/*
 * A list row for a person, showing an avatar, a name, a position-and-company line, an industry
 * line and an action button. It is filled by one of two `setData` overloads, one for an
 * address-book entry and one for a `FansEntity`. Each overload stores the listener that a tap on
 * the button forwards to. For fans, `getAttentionTypeStr` styles the button for the follow state
 * and returns its label.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * 手机号栏Item
 */

public class ContactListItemCompt extends AutoLinearLayout implements View.OnClickListener {
    CircleImageView imgIcon;
    TextView tvChat;
    View divider;
    View marginView;
    /**
     * Each `setData` call replaces this listener; while it is null, button taps are ignored.
     */
    private OnBtnClickListener mListener;
    TextView tvUserName;
    TextView tvPostCompany;
    TextView tvIndustry;

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    public ContactListItemCompt(Context context) {
        this(context, null);
    }

    public ContactListItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Orientation and background are set in code before the layout is inflated into this row.
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.compt_layout_contact_list_item, this);

        imgIcon = (CircleImageView) findViewById(R.id.imgIcon);
        tvChat = (TextView) findViewById(R.id.tvChat);
        divider = findViewById(R.id.divider);
        marginView = findViewById(R.id.marginView);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvPostCompany = (TextView) findViewById(R.id.tv_post_company);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);

        // Only the action button takes clicks; the rest of the row has no listener here.
        tvChat.setOnClickListener(this);
    }

    /**
     * This overload sets the bottom margin, the listener, the name (the contact's remark) and the
     * icon. The position and industry views are left unchanged. The margin is shown only for the
     * last row.
     */
    public void setData(ContactEntity.DataBean.AddressBookListBean item, boolean isTail, OnBtnClickListener listener) {
        // A null entry leaves the row as it was, including any earlier listener.
        if (null != item) {
            marginView.setVisibility(isTail ? VISIBLE : GONE);
            mListener = listener;
            tvUserName.setText(item.getRemark());
            ImageLoader.display(imgIcon, item.getLinkmanIcon());
        }
    }

    /**
     * `item` must be non-null, because its getters are called with no check.
     */
    public void setData(FansEntity item, OnBtnClickListener listener) {
        // `getAttentionTypeStr` restyles the button as a side effect and also returns the label
        // set here.
        tvChat.setText(getAttentionTypeStr(item.getAttentionType()));
        // The button is hidden when the row is the signed-in user, that is, when the goal id
        // equals the id from `UserManager`.
        tvChat.setVisibility(item.getGoalId() == UserManager.getInstance().getId() ? GONE : VISIBLE);
        mListener = listener;
        tvUserName.setText(item.getNickName());
        // The line is hidden only when both values are empty. For example, position "A" with
        // company "B" gives "A-B", only "A" gives "A-", and only "B" gives "B".
        if (TextUtils.isEmpty(item.getPostion()) && TextUtils.isEmpty(item.getCompanyName())) {
            tvPostCompany.setVisibility(GONE);
        } else {
            tvPostCompany.setVisibility(VISIBLE);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(item.getPostion())) {
                builder.append(item.getPostion()).append("-");
            }
            if (!TextUtils.isEmpty(item.getCompanyName())) {
                builder.append(item.getCompanyName());
            }

            tvPostCompany.setText(builder.toString());
        }

        // The industry view is shown only when there is a value, so an empty industry takes no
        // space.
        if (TextUtils.isEmpty(item.getIndustry())) {
            tvIndustry.setVisibility(GONE);
        } else {
            tvIndustry.setVisibility(VISIBLE);
            tvIndustry.setText(item.getIndustry());
        }

        ImageLoader.display(imgIcon, item.getLogo());
    }


    /**
     * States 0 and 3 get the same unselected style with a "+" label. States 1 and 2 get the
     * selected style with their own labels. Any other value leaves the button's current style
     * unchanged and returns an empty string.
     */
    public String getAttentionTypeStr(int attentionType) {
        String btnName ="";
        switch (attentionType) {
            case 0:
                tvChat.setSelected(false);
                tvChat.setBackgroundResource(R.drawable.shape_zhi_not_followed);
                tvChat.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnName = "+".concat(getResources().getString(R.string.attention));
                break;
            case 1:
                tvChat.setSelected(true);
                tvChat.setBackgroundResource(R.drawable.shape_zhi_followed);
                tvChat.setTextColor(getResources().getColor(R.color.txtTitle));
                btnName = getResources().getString(R.string.attention_each_other);
                break;
            case 2:
                tvChat.setSelected(true);
                tvChat.setBackgroundResource(R.drawable.shape_zhi_followed);
                tvChat.setTextColor(getResources().getColor(R.color.txtTitle));
                btnName = getResources().getString(R.string.attentioned);
                break;
            case 3:
                tvChat.setSelected(false);
                tvChat.setBackgroundResource(R.drawable.shape_zhi_not_followed);
                tvChat.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnName = "+".concat(getResources().getString(R.string.attention));
                break;
        }
        return btnName;
    }


    @Override
    public void onClick(View v) {
        // The listener is called with no arguments, so the caller must know which row it belongs
        // to.
        if (null != mListener) {
            mListener.onBtnClick();
        }
    }

}
