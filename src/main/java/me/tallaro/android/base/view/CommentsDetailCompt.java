/*
 * Renders one comment (avatar, name, time, like count, content and replies) from a
 * `CommentsEntity` given to `setData`. Replies appear in a nested, non-scrolling list. Three click
 * paths build a `SendReplyData` and pass it to the `ICommentsItemCallback`: a reply row, the
 * comment count, and the reply option of the popup. A like tap sends the comment id to
 * `callback.onFabulous`. The shown like count is updated by `FabulousChange` events from EventBus,
 * which the view receives only while attached to a window. Tapping the content highlights it and
 * opens a `CommentOperateDialog`, and dismissing the dialog clears the highlight.
 */
package me.tallaro.android.base.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import framework.util.CollectionUtils;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CommentOperateDialog;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentsDetailCompt extends AutoLinearLayout implements View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvNiceName;
    private TextView tvTime;
    private TextView tvFabulous;
    private TextView tvContent;
    private RecyclerView rvComments;
    private AutoRelativeLayout llComments;
    private TextView tvComments;
    /**
     * These are the unliked and liked icons. Their bounds are set in `init` because
     * `setCompoundDrawables` draws a drawable using the bounds it already has.
     */
    private Drawable commentsLike, commentsLikeYellew;
    private ICommentsItemCallback callback;
    /**
     * This stays null until `setData` receives a non-null entity; click handlers and event
     * handling check it before use.
     */
    private CommentsEntity item;
    private QuickRecyclerAdapter<ReplayEntity> mAdapter;
    private TextView tvHead;

    public CommentsDetailCompt(Context context) {
        this(context, null);
    }

    public CommentsDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Subscribe
    public void onSubscribe(FabulousChange fabulousChange) {
        // The event's comment id is a string, so the item id is converted before comparing; for
        // example, id 42 matches "42".
        if (item != null && String.valueOf(item.getId()).equals(fabulousChange.getCommentId())) {
            // A like adds one, and an unlike subtracts one but never goes below zero. For example,
            // 0 stays 0, and 3 becomes 2.
            item.setUpNum(fabulousChange.isFabousChange() ? item.getUpNum() + 1 : Math.max(0, item.getUpNum() - 1));
            // When the count reaches zero, the label falls back to the fixed text instead of
            // showing "0".
            tvFabulous.setText(item.getUpNum() > 0 ? DeviceUtils.formatCount(item.getUpNum()) : "喜欢");
            tvFabulous.setCompoundDrawables(fabulousChange.isFabousChange() ? commentsLikeYellew : commentsLike, null, null, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard prevents a second registration, which EventBus rejects with an exception, if
        // the view is attached again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(CommentsDetailCompt.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach pairs with the registration on attach, so the bus stops
        // delivering events to a view that has left the window.
        EventBus.getDefault().unregister(CommentsDetailCompt.this);
        super.onDetachedFromWindow();
    }

    private void init() {
        inflate(getContext(), R.layout.item_comment_detail, this);
        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        tvNiceName = (TextView) findViewById(R.id.tvNiceName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvFabulous = (TextView) findViewById(R.id.tvFabulous);
        tvContent = (TextView) findViewById(R.id.tvContent);
        rvComments = (RecyclerView) findViewById(R.id.rvComments);
        llComments = (AutoRelativeLayout) findViewById(R.id.llComments);
        tvComments = (TextView) findViewById(R.id.tvComments);
        tvHead = (TextView) findViewById(R.id.tvHead);

        tvComments.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        tvFabulous.setOnClickListener(this);

        // Bounds come from each drawable's minimum size so the icons draw at their natural size
        // beside the text.
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight()); //设置边界
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight()); //设置边界

        // Both scroll directions are disabled, so the reply list lays out every row inside this
        // view and scrolling is left to the enclosing container.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setLayoutManager(layoutManager);
        mAdapter = new QuickRecyclerAdapter<ReplayEntity>(R.layout.compt_commentss_reply) {
            @Override
            protected void onBindView(View holderView, int position, final ReplayEntity reply) {
                // Each row's root view is cast to `CommentsReplyCompt`, so the row layout must
                // have that type at its root.
                CommentsReplyCompt compt = (CommentsReplyCompt) holderView;
                compt.setData(reply);
                // Each bind sets a new listener, which replaces the one left on a recycled row
                // view.
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `item` is read when the row is clicked, so the reply uses the comment
                        // from the most recent `setData`.
                        if (null != callback && null != item) {
                            SendReplyData dada = new SendReplyData();
                            dada.setCommentId(item.getId());
                            // A reply to a reply aims at that reply's sender. The flag `comment`
                            // is false here, unlike the paths that reply to the comment itself.
                            dada.setReplyId(reply.getId());//回复id
                            dada.setToUserId(reply.getFromGoalId());//回复人id
                            dada.setToUserName(reply.getFromUserName());//回复人名字
                            dada.setComment(false);
                            dada.setToGoalType(item.getGoalType());
                            dada.setRealNameType(item.getRealNameType());

                            callback.reply(dada);
                        }
                    }
                });
            }
        };
        rvComments.setAdapter(mAdapter);
    }

    public void setData(CommentsEntity item) {
        // A null entity is ignored, and the view keeps whatever it showed before.
        if (null != item) {
            this.item = item;

            setHead(item.getRealNameType(), item.getLogo(), item.getUserName());
            tvNiceName.setText(item.getUserName());
            tvTime.setText(item.getCommentDate());
            tvFabulous.setText(DeviceUtils.formatCount(item.getUpNum(), "喜欢"));
            tvFabulous.setCompoundDrawables(item.isIsFavor() ? commentsLikeYellew : commentsLike, null, null, null);
            tvContent.setText(item.getContent());
            // An empty or null reply list hides the reply container. Otherwise the adapter is
            // cleared and refilled with the new replies.
            if (CollectionUtils.isEmpty(item.getReplays())) {
                llComments.setVisibility(GONE);
            } else {
                llComments.setVisibility(VISIBLE);
                mAdapter.clear();
                mAdapter.addAll(item.getReplays());
            }
            // A null or empty reply list counts as 0 for the comment count label.
            tvComments.setText(DeviceUtils.formatCount(CollectionUtils.isEmpty(item.getReplays()) ? 0 : item.getReplays().size(), "评论"));
        }
    }

    /**
     * The image view is made visible before the switch. Types 2 and 3 always show an image: type 2
     * uses a fixed icon, and type 3 uses the logo or a placeholder. Any other type shows the user
     * name as text when no logo is set.
     */
    private void setHead(int realNameType, String logo, String userName) {
        tvHead.setVisibility(GONE);
        ivHead.setVisibility(VISIBLE);
        switch (realNameType) {
            // 昵称
            case 2:
                ivHead.setImageResource(R.mipmap.ic_nick_logo);
                break;

            case 3:
                if (TextUtils.isEmpty(logo)) {
                    ivHead.setImageResource(R.mipmap.ic_my_work_exp);
                } else {
                    ImageLoader.display(ivHead, logo);
                }

                break;

            default:
                if (TextUtils.isEmpty(logo)) {
                    tvHead.setText(userName);
                    tvHead.setVisibility(VISIBLE);
                    ivHead.setVisibility(GONE);
                } else {
                    tvHead.setVisibility(GONE);
                    ivHead.setVisibility(VISIBLE);
                    ImageLoader.display(ivHead, logo);
                }
                break;
        }
    }

    public void setCallback(ICommentsItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Replying from the count view targets the comment's author, sets `comment` to true and
        // sets no reply id.
        if (id == R.id.tvComments) {
            if (null != callback && null != item) {
                SendReplyData dada = new SendReplyData();
                dada.setCommentId(item.getId());
                dada.setToUserId(item.getGoalId());
                dada.setToUserName(item.getUserName());
                dada.setComment(true);
                dada.setToGoalType(item.getGoalType());
                dada.setRealNameType(item.getRealNameType());
                callback.reply(dada);
            }
        } else if (id == R.id.tvFabulous) {
            if (null != callback && null != item) {
                // The id is passed as a string; for example, 42 becomes "42". The count itself
                // changes only when a `FabulousChange` event arrives.
                callback.onFabulous(item.getId() + "");
            }
        } else if (id == R.id.tvContent) {
            dialog((TextView) v);
        }
    }

    /**
     * Highlights the text and shows the reply / share / copy / complain popup for it.
     */
    public void dialog(final TextView textView) {
        // The highlight is set before the popup opens and is removed only by the dismiss listener
        // below.
        textView.setBackgroundColor(getResources().getColor(R.color.bg_d0d3dc_a40));

        CommentOperateDialog operateDialog = new CommentOperateDialog(getContext(), new CommentOperateDialog.OperationCallback() {
            @Override
            public void onReply(long id, String name) {
                if (null != callback && null != item) {
                    SendReplyData dada = new SendReplyData();
                    dada.setCommentId(item.getId());
                    // The popup's reply path sets the reply id to the comment's own id, while the
                    // count-view path leaves it unset.
                    dada.setReplyId(item.getId());
                    dada.setToUserId(item.getGoalId());
                    dada.setToUserName(item.getUserName());
                    dada.setComment(true);
                    dada.setToGoalType(item.getGoalType());
                    dada.setRealNameType(item.getRealNameType());
                    callback.reply(dada);
                }
            }

            @Override
            public void onShare(long id) {
                if (null != callback) {
                    // Share passes the text currently shown in the tapped view together with the
                    // comment entity.
                    callback.onShare(textView.getText().toString(), item);
                }
            }

            @Override
            public void onCopy(long id) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                // The clipboard receives the trimmed content, and a toast confirms the copy.
                cmb.setText(textView.getText().toString().trim()); //设置文本到剪贴板
                ToastUtils.show(getContext(), "已复制内容到剪贴板~");
            }

            @Override
            public void onComplaints(long id) {
                if (null != callback) {
                    callback.onComplaints();
                }
            }
        });
        operateDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        operateDialog.showPopupWindow(textView);
    }
}
