/*
 * Compound list row for friend-request entries. The constructor inflates item_find_new_friend into
 * this layout and caches its child views. setNewFriendData then redraws the row from one entity's
 * status. For each status it shows the other party: the recipient when the current user sent the
 * request, otherwise the sender. Only APPLY gets an active button, which reports onAdd or onAgree
 * to the registered listener. PASS and REJECT show a disabled, white-background label on the
 * right. Any other status value, including ADD, matches no case and leaves the buttons as they
 * were.
 */
package me.tallaro.android.secretaries.module.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.contact.NewFriendEntity;
import me.tallaro.android.base.utils.NickUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class FindNewFriendCompt extends AutoLinearLayout {

    /**
     * ADD through REJECT are the values of getStatus() that setStatus matches.
     */
    public static final int ADD = 0;
    public static final int APPLY = 1;
    public static final int PASS = 2;
    public static final int REJECT = 3;
    public static final int FRIENDS = 1;
    public static final int APPLICATION = 2;
    public static final int REFUSE = 3;

    /**
     * May be null; the click handlers check for it before calling.
     */
    OnRightBottomListener onRightBottomListener;
    CircleImageView ivHead;
    TextView tvHead;
    TextView tvName;
    TextView tvReason;
    LinearLayout llUserInfo;
    TextView tvPost;
    TextView tvConnection;

    TextView tvLeft;
    TextView tvRight;

    public void setOnRightBottomListener(OnRightBottomListener onRightBottomListener) {
        this.onRightBottomListener = onRightBottomListener;
    }

    public FindNewFriendCompt(Context context) {
        // Delegates with null attributes so initView runs exactly once, from the two-argument
        // constructor.
        this(context, null);
    }

    public FindNewFriendCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_find_new_friend, this);

        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvHead = (TextView) findViewById(R.id.tv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        llUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvConnection = (TextView) findViewById(R.id.tv_connection);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);

    }

    /**
     * Forces the reason text on and the user-info block off before drawing the status, so a reused
     * row does not keep the previous item's layout.
     */
    public void setNewFriendData(NewFriendEntity.NewFriendsEntity item) {

        tvReason.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.GONE);
        setStatus(item);

    }

    public void setLeftButtonEnable(boolean enabled) {
        tvLeft.setEnabled(enabled);
    }

    /**
     * Each branch sets its own visibility, text and colours, because the row may be reused for an
     * item with another status.
     */
    private void setStatus(final NewFriendEntity.NewFriendsEntity item) {
        switch (item.getStatus()) {
            case APPLY:
                tvLeft.setVisibility(VISIBLE);
                tvRight.setVisibility(GONE);

                // The sender check picks whose data to show. If the current user's id equals
                // getFromUserId(), the row shows the recipient with an "add again" button and a
                // waiting note. Otherwise it shows the sender's nick and explanation with an
                // accept button.
                if (item.getFromUserId() == UserManager.getInstance().getUser().getId()) {
                    setHeadIcon(item.getToIcon(), item.getToNick());
                    tvName.setText(item.getToNick());
                    tvLeft.setText("再次添加");
                    tvReason.setText("待对方接收");
                    // setOnClickListener replaces any earlier handler, so a reused row calls only
                    // the action for the current item.
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRightBottomListener != null) {
                                onRightBottomListener.onAdd();
                            }
                        }
                    });
                } else {
                    setHeadIcon(item.getIcon(), item.getFromNick());
                    tvName.setText(item.getFromNick());
                    tvLeft.setText("接受");
                    tvReason.setText(item.getExplainText());
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRightBottomListener != null) {
                                onRightBottomListener.onAgree();
                            }
                        }
                    });
                }
                break;
            case PASS:
                if (item.getFromUserId() == UserManager.getInstance().getUser().getId()) {
                    setHeadIcon(item.getToIcon(), item.getToNick());
                    tvName.setText(item.getToNick());
                    tvReason.setText("对方接受了好友请求");
                } else {
                    setHeadIcon(item.getIcon(), item.getFromNick());
                    tvName.setText(item.getFromNick());
                    // For an incoming accepted request the reason line shows the remark. An
                    // outgoing one shows a fixed "accepted" note instead.
                    tvReason.setText(item.getRemark());
                }
                // The right view works only as a status badge here: it is disabled, white-backed
                // and uses the subtitle colour.
                tvRight.setEnabled(false);
                tvLeft.setVisibility(GONE);
                tvRight.setVisibility(VISIBLE);
                tvRight.setBackgroundColor(getResources().getColor(R.color.white));
                tvRight.setTextColor(getResources().getColor(R.color.txtSubTitle2));
                tvRight.setText("已添加");
                break;
            case REJECT:
                if (item.getFromUserId() == UserManager.getInstance().getUser().getId()) {
                    setHeadIcon(item.getToIcon(), item.getToNick());
                    tvName.setText(item.getToNick());
                } else {
                    setHeadIcon(item.getIcon(), item.getFromNick());
                    tvName.setText(item.getFromNick());
                }
                // Unlike PASS, the remark is shown whichever side sent the request.
                tvReason.setText(item.getRemark());
                tvRight.setEnabled(false);
                tvLeft.setVisibility(GONE);
                tvRight.setVisibility(VISIBLE);
                tvRight.setBackgroundColor(getResources().getColor(R.color.white));
                tvRight.setText(getContext().getString(R.string.rejected));
                tvRight.setTextColor(getResources().getColor(R.color.txtSubTitle2));
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either one switches to the text avatar, built by
     * NickUtils.getHeadText from the nick. Otherwise the image view is shown and loaded from the
     * URL, so exactly one of the two head views is visible.
     */
    private void setHeadIcon(String head, String nick) {
        if (TextUtils.isEmpty(head)) {
            ivHead.setVisibility(GONE);
            tvHead.setVisibility(VISIBLE);
            tvHead.setText(NickUtils.getHeadText(nick));
        } else {
            ivHead.setVisibility(VISIBLE);
            tvHead.setVisibility(GONE);
            ImageLoader.loadImage(ivHead, head);
        }
    }

    /**
     * Receives the row's button actions. In this class only onAdd and onAgree are called, both
     * from the left button.
     */
    public interface OnRightBottomListener {

        void onAgree();

        void onAdd();

        void onRefuse();

    }

}
