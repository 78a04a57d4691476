/*
 * Shows one top-level comment with its author, time, like count and a nested list of replies, and
 * turns taps into reply, like, share, copy and complaint requests sent to an
 * ICommentsItemCallback. setData binds the comment, while setCallback and setCommentsData supply
 * the listener and the parent detail that sharing needs. Tapping like only calls the callback. The
 * shown count changes when a FabulousEvent for the same comment id arrives on the default
 * EventBus, which the view listens to only while it is attached to a window.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CommentOperateDialog;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.RatingCommentVOsBean;
import me.tallaro.android.base.entity.comments.RatingReplysBean;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.events.FabulousEvent;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsItemCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import framework.util.CollectionUtils;

public class CommentsDetailCompt extends AutoLinearLayout implements View.OnClickListener {
    private CircleImageView ivHead;
    private TextView tvNiceName;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvFabulous;
    private TextView tvContent;
    private RecyclerView rvComments;
    private AutoRelativeLayout llComments;
    private QuickRecyclerAdapter<RatingReplysBean> mAdapter;
    /**
     * Like icons for the off and on states; their bounds are set in init because
     * setCompoundDrawables draws each drawable at its own bounds.
     */
    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    /**
     * The comment last passed to setData; null until then, and the event handler and every click
     * path except copy return early while it is null.
     */
    private RatingCommentVOsBean item;
    /**
     * Parent detail from setCommentsData; sharing stops silently while it is null, and its id, not
     * the comment's id, selects the share URL.
     */
    private CommentsDetailData commentsDetailData;

    /**
     * Runs for each FabulousEvent posted to the default EventBus while the view is attached; it
     * acts only when the event's comment id equals this comment's id as text.
     */
    @Subscribe
    public void onSubscribe(FabulousEvent fabulousEvent) {
        if (item == null)
            return;
        if (String.valueOf(item.getId()).equals(fabulousEvent.getCommentId())) {
            // Adds one on a like and subtracts one on an unlike, never going below zero: a count
            // of 5 becomes 6 or 4, and a count of 0 that is unliked stays 0.
            long num = fabulousEvent.getFabulous() ? item.getFabulousCount() + 1 : Math.max(0, item.getFabulousCount() - 1);
            //点赞之后更改数字
            item.setFabulousCount(num);
            tvFabulous.setText(String.valueOf(item.getFabulousCount()));
            // The icon follows the event's state; the item's isMakeFabulous flag is not updated
            // here.
            tvFabulous.setCompoundDrawables(fabulousEvent.getFabulous() ? commentsLikeYellew : commentsLike, null, null, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view can be attached more than once, and EventBus throws if an already registered
        // subscriber registers again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach means the bus no longer holds or calls a view that has left the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public CommentsDetailCompt(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the layout, drawables and adapter exist before any setter
     * runs.
     */
    public CommentsDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.item_comments_detail, this);
        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        tvNiceName = (TextView) findViewById(R.id.tvNiceName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvFabulous = (TextView) findViewById(R.id.tvFabulous);
        tvContent = (TextView) findViewById(R.id.tvContent);
        rvComments = (RecyclerView) findViewById(R.id.rvComments);
        llComments = (AutoRelativeLayout) findViewById(R.id.llComments);
        // The reply icon, the content text and the like count are the three direct click targets,
        // all routed to onClick.
        findViewById(R.id.ivComments).setOnClickListener(this);
        tvContent.setOnClickListener(this);
        tvFabulous.setOnClickListener(this);
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        // Bounds are set to the drawable's minimum size; without bounds, setCompoundDrawables
        // would draw nothing visible.
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());
        // Scrolling is refused in both directions, so the reply list never scrolls on its own and
        // moves only with this view.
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
        layoutManager.setOrientation(VERTICAL);
        rvComments.setLayoutManager(layoutManager);
        mAdapter = new QuickRecyclerAdapter<RatingReplysBean>(R.layout.compt_comments_reply) {
            @Override
            protected void onBindView(View view, int position, final RatingReplysBean ratingReplysBean) {
                // Only rows inflated as CommentsReplyCompt are bound; any other row view is left
                // unchanged.
                if (view instanceof CommentsReplyCompt) {
                    CommentsReplyCompt commentsReplyCompt = (CommentsReplyCompt) view;
                    commentsReplyCompt.setData(ratingReplysBean);
                    // Each bind installs a new listener. It reads callback and item when the click
                    // happens, so later setCallback or setData calls take effect.
                    commentsReplyCompt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback == null || item == null)
                                return;
                            SendReplyData data = new SendReplyData();
                            // commentId is the top-level comment, while replyId and the target
                            // user come from the tapped reply. This threads the answer under the
                            // parent and addresses it to the reply's author.
                            data.setCommentId(item.getId());//这里传入的是一级评论的id
                            data.setReplyId(ratingReplysBean.getId());
                            data.setReplyType("reply");
                            data.setToUserId(ratingReplysBean.getFromUserId());
                            data.setToUserName(ratingReplysBean.getFromUserName());
                            callback.reply(data);
                        }
                    });
                }
            }
        };
        rvComments.setAdapter(mAdapter);
    }

    /**
     * Null leaves the previous comment shown. The like icon comes from isMakeFabulous here, and
     * from FabulousEvent afterwards.
     */
    public void setData(RatingCommentVOsBean item) {
        if (item == null)
            return;
        this.item = item;
        ImageLoader.loadImage(ivHead, item.getUserIcon());
        tvNiceName.setText(item.getUserName());
        tvAddress.setText(item.getAddress());
        tvTime.setText(item.getShortTime());
        tvFabulous.setText(String.valueOf(item.getFabulousCount()));
        tvFabulous.setCompoundDrawables(item.isMakeFabulous() ? commentsLikeYellew : commentsLike, null, null, null);
        tvContent.setText(item.getContent());
        // With no replies the reply block is hidden and the adapter is left as it was. Otherwise
        // the adapter is cleared first, so rows from an earlier comment do not stay alongside the
        // new ones.
        if (CollectionUtils.isEmpty(item.getRatingReplys())) {
            llComments.setVisibility(GONE);
        } else {
            llComments.setVisibility(VISIBLE);
            mAdapter.clear();
            mAdapter.addAll(item.getRatingReplys());
        }
    }

    /**
     * Receiver for user actions; while it is null, every action except copy is dropped.
     */
    private ICommentsItemCallback callback;

    public void setCallback(ICommentsItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivComments) {
            if (callback == null || item == null)
                return;
            // Replies to the main comment itself: commentId and replyId are both its id, the type
            // is comment, and the target is its author.
            SendReplyData data = new SendReplyData();
            data.setCommentId(item.getId());
            data.setReplyId(item.getId());
            data.setReplyType("comment");
            data.setToUserId(item.getUserId());
            data.setToUserName(item.getUserName());
            callback.reply(data);
        } else if (id == R.id.tvContent) {
            // A tap on the text opens the operation popup anchored to that text.
            dialog(((TextView) v));
        } else if (id == R.id.tvFabulous) {
            if (callback == null || item == null)
                return;
            // Only asks the callback; the count and icon stay unchanged until a matching
            // FabulousEvent arrives.
            callback.onFabulous(item.getId() + "");
        }
    }

    /**
     * Highlights the given text view, shows a CommentOperateDialog anchored to it, and removes the
     * highlight when the dialog closes. The commentId each dialog action receives is not used;
     * every payload is built from item.
     */
    public void dialog(final TextView textView) {
        //显示选中背景
        textView.setBackgroundColor(getResources().getColor(R.color.bg_d0d3dc_a40));
        CommentOperateDialog dialog = new CommentOperateDialog(getContext(), new CommentOperateDialog.OperationCallback() {
            @Override
            public void onReply(long commentId, String content) {
                // Sends the same payload as the reply icon in onClick.
                if (callback == null || item == null)
                    return;
                SendReplyData data = new SendReplyData();
                data.setCommentId(item.getId());
                data.setReplyId(item.getId());
                data.setReplyType("comment");
                data.setToUserId(item.getUserId());
                data.setToUserName(item.getUserName());
                callback.reply(data);
            }

            @Override
            public void onShare(long commentId) {
                // Needs both the callback and the parent detail. The share URL is requested with
                // the rating share tag and the detail id, and the share entity is built only after
                // the request succeeds.
                if (callback == null || commentsDetailData == null) {
                    return;
                }
                RepoProvider.getInstance()
                        .getBizRepo()
                        .getShareUrl(SharePlatformDialog.ShareType.RATING_SHARE.getShareTag(), commentsDetailData.getId() + "", null)
                        .subscribe(new RxSubscribe<ShareDataEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            protected void _onNext(ShareDataEntity o) {
                                buildShare(o);
                            }

                            @Override
                            protected void _onError(String message, String code) {
                                // On failure only a toast is shown and the callback is not called.
                                ToastUtils.show(getContext(), "构造分享失败，请重试~");
                            }

                            @Override
                            protected void _onComplete() {
                            }

                            // Combines the comment's content, author icon and author name with the
                            // tapped text, trimmed, and uses the returned URL as the QR code
                            // address.
                            protected void buildShare(ShareDataEntity shareDataEntity) {
                                ZmShareEntity shareEntity = new ZmShareEntity();
                                shareEntity.setTitle(item.getContent());
                                shareEntity.setComment(textView.getText().toString().trim());
                                shareEntity.setLogo(item.getUserIcon());
                                shareEntity.setQrcodeUrl(shareDataEntity.getUrl());
                                shareEntity.setNickname(item.getUserName());
                                callback.onShare(shareEntity);
                            }
                        });
            }

            @Override
            public void onCopy(long commentId) {
                // Copies the trimmed visible text and works even without a callback.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(textView.getText().toString().trim());
                ToastUtils.show(getContext(), "已复制内容到剪贴板~");
            }

            @Override
            public void onComplaints(long commentId) {
                if (callback != null) {
                    callback.onComplaints();
                }
            }
        });
        // However the popup closes, the highlight is cleared by setting the background to 0, which
        // is fully transparent.
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景
                textView.setBackgroundColor(0);
            }
        });
        dialog.showPopupWindow(textView);
    }

    /**
     * Must be called before a share is attempted; the reference is read only inside onShare.
     */
    public void setCommentsData(CommentsDetailData commentsDetailData) {
        this.commentsDetailData = commentsDetailData;
    }
}
