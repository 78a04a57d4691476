/*
 * Displays one comment-style message as a clickable row. setData fills the avatar, nickname and
 * time from a MessageEntity, then parses its goalValue JSON for the body text, the reply line, and
 * the commentId and title it keeps for later actions. A click on the row reads the stored entity's
 * goal type and opens the matching detail activity with the goal id as an extra. The reply line is
 * built by passing a formatted prefix-plus-title string through ZhiShuoCompt.formatForwardText and
 * MultyTypeTextUtil.buildSpannable, using two reused buffers, and then tinting its prefix. setData
 * must run before the first click, because the click handler reads the entity that setData stores.
 */
package me.tallaro.android.secretaries.module.message.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.CommentOperateDialog;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCompt extends AutoRelativeLayout {

    /**
     * Goal-type values are matched against MessageEntity.getGoalType(), both in the click handler
     * here and in SystemMessageCompt, so changing a value changes which messages navigate where.
     */
    public static final String RATING_NEW_POINT = "ratingNewPoint";
    public static final String NEWS_NEW_POINT = "newsNewpoint";
    public static final String TOPIC_NEW_POINT = "topicNewpoint";
    public static final String JOB_NEW_POINT = "jobNewPoint";
    public static final String TREATY_NEW_POINT = "treatyNewpoint";

    @BindView(R.id.civ_logo)
    CircleImageView civLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    /**
     * Holds the last entity passed to setData and is read by the click handler and the operation
     * callbacks. It stays null until setData receives a non-null entity.
     */
    private MessageEntity commentEntity;
    /**
     * Parsed from the "commentId" key of goalValue. A message without that key keeps the id from
     * the previous setData call, and the value stays 0 until one is seen.
     */
    private long commentId;

    private Callback callback;

    private boolean needReply = true;


    private boolean silentReply = false;

    public void setSilentReply(boolean silentReply) {
        this.silentReply = silentReply;
    }

    /**
     * Taken from the "title" key of goalValue and copied into the share entity. Like commentId, it
     * is not reset when a later message lacks the key.
     */
    private String title;

    public void setNeedReply(boolean needReply) {
        this.needReply = needReply;
    }

    //处理@人
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Together with stringBuilder, this buffer is reused on every setData call that builds a reply
     * line. Both are emptied first, so mention entries from an earlier message are not mixed into
     * the new one.
     */
    private List<MultyTypeTextUtil.MentionSpanInfo> forwardEntityList = new ArrayList<>();

    public CommentCompt(Context context) {
        this(context, null);
    }

    public CommentCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates compt_comment into this layout so that ButterKnife.bind(this) can find
        // civ_logo, tv_nickname, tv_time, tv_content and tv_reply. The bind must follow the
        // inflate, or the required-view lookup throws.
        inflate(context, R.layout.compt_comment, this);
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTargetView();
            }
        });
    }

    /**
     * Chooses the target screen from the stored entity's goal type and passes getGoalId() under a
     * screen-specific extra key. TREATY_NEW_POINT and any other value match no case, so the click
     * starts nothing.
     */
    private void gotoTargetView() {
        String goalType = commentEntity.getGoalType();
        // A switch on a String compares with equals, so the goal-type text must match a constant
        // exactly, including case.
        switch (goalType) {
            case RATING_NEW_POINT: {
                Intent intent = new Intent(getContext(), CommentsDetailV2Activity.class);
                intent.putExtra("extra_user_id", commentEntity.getGoalId());
                getContext().startActivity(intent);
                break;
            }
            case NEWS_NEW_POINT: {
                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                intent.putExtra("extra_key_master_id", commentEntity.getGoalId());
                getContext().startActivity(intent);
                break;
            }
            case TOPIC_NEW_POINT: {
                Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                intent.putExtra("extra_zhishuo_id", commentEntity.getGoalId());
                getContext().startActivity(intent);
                break;
            }
            case JOB_NEW_POINT: {
                Intent intent = new Intent(getContext(), JobDetailV2Activity.class);
                intent.putExtra("extra_job_id", commentEntity.getGoalId());
                getContext().startActivity(intent);
                break;
            }
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void showPopMenu() {

        tvContent.setBackgroundColor(Color.parseColor("#99d0d3dc"));
        CommentOperateDialog commentOperateDialog = new CommentOperateDialog(getContext(), new CommentOperateDialog.OperationCallback() {
            @Override
            public void onReply(long reviewType, String content) {
                if (callback != null) {
                    if (commentId > 0) {
                        callback.onReply(commentId, commentEntity.getFromUserId(), commentEntity.getGoalType(), content);
                    }
                } else {
                    ToastUtils.show(getContext(), "reply");
                }
            }

            @Override
            public void onShare(long reviewType) {
                if (callback != null) {
                    RepoProvider.getInstance().getBizRepo().getShareUrl(RATING_NEW_POINT.equals(commentEntity.getGoalType()) ? SharePlatformDialog.ShareType.RATING_SHARE.getShareTag() : SharePlatformDialog.ShareType.ARTICLE_SHARE.getShareTag(), String.valueOf(reviewType), null)
                            .subscribe(new RxSubscribe() {
                                @Override
                                protected void _onNext(Object o) {
                                    handleShareData((ShareDataEntity) o);
                                }

                                protected void handleShareData(ShareDataEntity data) {
                                    ZmShareEntity entity = new ZmShareEntity();
                                    entity.setTitle(title);
                                    entity.setComment(tvContent.getText().toString().trim());
                                    entity.setLogo(commentEntity.getFromLogo());
                                    entity.setQrcodeUrl(data.getUrl());
                                    entity.setNickname(commentEntity.getFromNickName());
                                    callback.onShare(entity);
                                }

                                @Override
                                protected void _onError(String code, String msg) {
                                    ToastUtils.show(getContext(), "构造分享失败，请重试~");
                                    Logger.e(msg);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                protected void _onComplete() {

                                }
                            });
                } else {
                    ToastUtils.show(getContext(), "share");
                }
            }

            @Override
            public void onCopy(long reviewType) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvContent.getText().toString().trim());
                ToastUtils.show(getContext(), "已复制内容到剪贴板~");
            }

            @Override
            public void onComplaints(long reviewType) {
                if (callback != null) {
                    if (commentId > 0) {
                        callback.onComplaints(commentId, commentEntity.getGoalType());
                    }
                } else {
                    ToastUtils.show(getContext(), "complaints");
                }
            }
        });
        if (commentEntity != null)
            commentOperateDialog.setData(commentEntity.getGoalId(), commentEntity.getFromNickName());
        commentOperateDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvContent.setBackgroundColor(0);
            }
        });
        commentOperateDialog.showPopupWindow(tvContent);
    }

    /**
     * A null entity is ignored, and the view keeps showing the previous message. Avatar, nickname
     * and time are set before parsing, so malformed goalValue JSON still updates them while
     * content and reply text are cleared.
     */
    public void setData(MessageEntity entity) {

        if (entity != null) {
            this.commentEntity = entity;

            // The avatar source depends on fromRealType. For 1 and any value other than 2 or 3,
            // getFromLogo() is loaded through ImageLoader; for 2 and 3, a bundled mipmap image is
            // shown instead.
            switch (entity.getFromRealType()) {
                case 1:
                    ImageLoader.loadImage(civLogo, entity.getFromLogo());
                    break;
                case 2:
                    civLogo.setImageResource(R.mipmap.ic_nick_logo);
                    break;
                case 3:
                    civLogo.setImageResource(R.mipmap.ic_my_work_exp);
                    break;
                default:
                    ImageLoader.loadImage(civLogo, entity.getFromLogo());
                    break;
            }
            tvNickname.setText(entity.getFromNickName());
            tvTime.setText(entity.getTimeMark());
            // goalValue is a JSON object string, and every value below is read from it. A
            // JSONException from parsing, or from getLong on a non-numeric commentId, goes to the
            // catch block.
            String goalValue = entity.getGoalValue();
            try {
                JSONObject  jsonObject = new JSONObject(goalValue);
                // A missing key clears the matching view, so a reused view does not show text
                // from an earlier message.
                if (jsonObject.has("content")) {
                    String contentStr = jsonObject.getString("content");
                    tvContent.setText(contentStr);
                } else {
                    tvContent.setText("");
                }

                // reforwardStr stays null unless "title" is present; author only decides which
                // prefix is used. For example, author "Li" and title "Hi" give 评论Li的帖子:Hi, while a
                // missing or empty author gives 回复我的评论:Hi.
                String reforwardStr = null;
                String author = null;
                if (jsonObject.has("author")) {
                    author = jsonObject.getString("author");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                    if (TextUtils.isEmpty(author)) {
                        reforwardStr = String.format("回复我的评论:%1$s", title);
                    } else {
                        reforwardStr = String.format("评论%1$s的帖子:%2$s", author, title);
                    }
                }
                if (jsonObject.has("commentId")) {
                    commentId = jsonObject.getLong("commentId");
                }


                // tvReply is rewritten when a "title" key was present and cleared otherwise.
                if (!TextUtils.isEmpty(reforwardStr)) {
                    // Empties the shared buffers before formatForwardText is handed reforwardStr,
                    // so each rebuild starts from an empty builder and an empty mention list.
                    if (stringBuilder != null && stringBuilder.length() > 0)
                        stringBuilder.setLength(0);
                    if (!CollectionUtils.isEmpty(forwardEntityList))
                        forwardEntityList.clear();
                    ZhiShuoCompt.formatForwardText(stringBuilder, reforwardStr, forwardEntityList);
                    // The {@#@ and @#@} markers in the built text are replaced with % before
                    // buildSpannable turns the text into spans for tvReply using
                    // forwardEntityList. The click listener is empty, so tapping a mention does
                    // nothing.
                    SpannableStringBuilder spannable = MultyTypeTextUtil.buildSpannable(stringBuilder.toString().replace("{@#@", "%").replace("@#@}", "%"), getContext(), tvReply, forwardEntityList, new MultyTypeTextUtil.OnTxtClickListener() {
                        @Override
                        public void onCLick(int type, MultyTypeTextUtil.MentionSpanInfo object) {

                        }
                    });

                    SpannableString spannableString = new SpannableString(spannable);
                    // Tints from index 0 up to, but not including, the first colon of
                    // reforwardStr. For 评论Li的帖子:Hi the colon is at index 7, so the seven
                    // characters 评论Li的帖子 get the sc_2ca0da colour. For 回复我的评论:Hi the first 6
                    // characters are coloured. An author that contains a colon moves the end of
                    // the tint earlier.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sc_2ca0da)), 0, reforwardStr.indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvReply.setText(spannableString);
                } else {
                    tvReply.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tvContent.setText("");
                tvReply.setText("");
            }
        }
    }

    /**
     * Receives the actions chosen from the comment's operation popup. onReply and onComplaints get
     * the commentId parsed in setData as their first argument and are only called when that id is
     * above 0.
     */
    public interface Callback {
        void onReply(long reviewType, long commentUserId, String goalType, String content);

        void onShare(ZmShareEntity entity);

        void onComplaints(long reviewType, String goalType);
    }
}
