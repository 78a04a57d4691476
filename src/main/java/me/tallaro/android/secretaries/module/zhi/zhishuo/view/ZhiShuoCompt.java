/*
 * Renders one post card. setData fills the header, voice clip, follow button, counters and body
 * text, and for reposts it also fills an embedded block that describes the original post. Click
 * listeners wired at construction forward taps to an optional OnChildTypeClickListener.
 * formatForwardText parses the body, rewriting each <goal>id,type@name</goal> tag into an @name
 * mention and recording its span in forwardEntityList. showDealContent then hands the rewritten
 * text and spans to MultyTypeTextUtil for clickable rendering. forwardEntityList and stringBuilder
 * are shared and reset on every showDealContent call, so setData must read the spans from one call
 * before making the next.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.view.PlayVoiceView;

public class ZhiShuoCompt extends AutoConstraintLayout {
    /**
     * Receives taps from the card's child views. It may stay null, and every dispatch checks it
     * first.
     */
    private OnChildTypeClickListener onChildTypeClickListener;
    public void setOnChildTypeClickListener(OnChildTypeClickListener onChildTypeClickListener) {
        this.onChildTypeClickListener = onChildTypeClickListener;
    }

    @BindView(R.id.iv_head)
    CircleImageView ivHead = null;
    @BindView(R.id.tv_name)
    TextView tvName = null;
    @BindView(R.id.tv_post)
    TextView tvPost = null;
    @BindView(R.id.tv_time)
    TextView tvTime = null;
    @BindView(R.id.tv_content)
    TextView tvContent = null;
    @BindView(R.id.viewVoice)
    PlayVoiceView viewVoice = null;
    @BindView(R.id.iv_images)
    CustomImageView ivImages = null;
    @BindView(R.id.iv_identity)
    AppCompatImageView ivIdentity = null;
    @BindView(R.id.iv_original_head)
    ImageView ivOriginalHead = null;
    @BindView(R.id.tv_original_title)
    TextView tvOriginalTitle = null;
    @BindView(R.id.tv_original_content)
    TextView tvOriginalContent = null;
    @BindView(R.id.tv_original_delete)
    TextView tvOriginalDelete = null;
    @BindView(R.id.rl_original)
    AutoConstraintLayout rlOriginal = null;
    @BindView(R.id.view_line)
    View viewLine = null;
    @BindView(R.id.tv_message)
    TextView tvMessage = null;
    @BindView(R.id.tv_share)
    TextView tvShare = null;
    @BindView(R.id.tv_like)
    TextView tvLike = null;
    @BindView(R.id.tv_address)
    TextView tvAddress = null;
    @BindView(R.id.tv_followed_status)
    TextView tvFollowedStatus = null;
    @BindView(R.id.tv_base_line)
    View tvBaseLine = null;

    //隐藏使用
    @BindView(R.id.rl_head)
    View rlHead = null;
    @BindView(R.id.layoutName)
    View layoutName = null;


    private boolean isLimitLine = true;//是否限制行数
    private boolean collectMode = false;//收藏模式

    /**
     * Shared output buffer for formatForwardText, emptied at the start of each showDealContent
     * call.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * Mention spans from the most recent showDealContent call only. setData reads them between two
     * such calls to split a repost into its own text and the original's text.
     */
    private List<MultyTypeTextUtil.MentionSpanInfo> forwardEntityList = new ArrayList<>();

    public ZhiShuoCompt(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and binds the views before attaching listeners, because initListener
     * dereferences the bound fields.
     */
    public ZhiShuoCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.white);
        // Inflating with this as root attaches the layout's views as children of this card.
        inflate(context, R.layout.item_zhishuo, this);
        ButterKnife.bind(this);
    }

    private void initListener() {
        // Each listener reads onChildTypeClickListener at click time, so a listener set after
        // construction still receives taps.
        ivHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onHead();
                }
            }
        });
        rlOriginal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onOriginal();
                }
            }
        });
        tvFollowedStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onAttention();
                }
            }
        });
        viewVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onPlayVoice(v);
                }
            }
        });
    }

    /**
     * Does nothing for a null bean. Order matters: the body is parsed by the showDealContent call
     * before the repost branch reads forwardEntityList.
     */
    public void setData(ZhishuoListEntity.TopicsBean bean) {
        if (bean != null) {
                // For guests the follow state comes from the local circle-square cache. It is 2
                // when a cached attention exists for this goal type and id, and 0 otherwise; the
                // styling below shows these as followed and not followed.
                if (UserManager.getInstance().isGuest()) {
                    bean.setAttentionType(RepoProvider.getInstance().getCircleSquareRepo().getAttentionIfCacheExist(bean.getGoalType(), bean.getGoalId())?2:0);
                }

            String vodie = bean.getVoices();
            // voices holds JSON for a VoiceBean. A null string, a null parse result or any parse
            // exception hides the player; otherwise the player gets the clip's length.
            if (vodie == null) {
                viewVoice.setVisibility(GONE);
            } else {
                try {
                    ZhishuoListEntity.VoiceBean voiceBean = new Gson().fromJson(vodie, ZhishuoListEntity.VoiceBean.class);
                    if (voiceBean != null) {
                        viewVoice.setData(voiceBean.getLongTime(), false);
                        viewVoice.setVisibility(VISIBLE);
                    } else {
                        viewVoice.setVisibility(GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    viewVoice.setVisibility(GONE);
                }
            }

            //-- 是否匿名logo

            int realNameType = bean.getRealNameType();

            // Type 1 and any unlisted value both load the poster's logo, while types 2 and 3 show
            // fixed local icons instead.
            if (realNameType == 1) {
                ImageLoader.loadImage(ivHead, bean.getLogo());
            } else if (realNameType == 2) {
                ivHead.setImageResource(R.mipmap.ic_nick_logo);
            } else if (realNameType == 3) {
                ivHead.setImageResource(R.mipmap.ic_my_work_exp);
            } else {
                ImageLoader.loadImage(ivHead, bean.getLogo());
            }

            //-- 是否匿名nickname

            if (!TextUtils.isEmpty(bean.getNickName())) {
                tvName.setText(bean.getNickName());
            } else {
                // Clearing the text keeps an earlier bean's name from remaining on the card.
                tvName.setText("");
            }

            //-- 是否匿名post

            tvPost.setVisibility(bean.getRealNameType() == 2 ? GONE : (TextUtils.isEmpty(bean.getPostion()) ? GONE : VISIBLE));
            // The text is written only when a position exists. When the position is empty, the
            // line above has already hidden the view; type 2 hides it even when a position exists.
            if (!TextUtils.isEmpty(bean.getPostion())) {
                tvPost.setText(bean.getPostion());
            }

            //-- 地址
            if (!TextUtils.isEmpty(bean.getLocation())) {
                tvAddress.setVisibility(VISIBLE);
                tvAddress.setText(bean.getLocation());
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_address);
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                // INVISIBLE rather than GONE keeps the address view's space in the layout.
                tvAddress.setVisibility(INVISIBLE);
            }

            tvTime.setText(bean.getTopicData());

            // Resetting visibility here stops a GONE from an earlier setData call from carrying
            // over. The own-post check and the anonymity check below may hide it again.
            tvFollowedStatus.setVisibility(VISIBLE);//默认先显示，后面通过类型隐藏
            //-- 认证标识
            if (bean.isMaster()) {
                ivIdentity.setVisibility(VISIBLE);
                ivIdentity.setImageResource(R.mipmap.ic_master_v);
            } else if (bean.isSelfAble()) {
                ivIdentity.setVisibility(VISIBLE);
                ivIdentity.setImageResource(R.mipmap.ic_real_name_auth);
            } else {
                ivIdentity.setVisibility(GONE);
            }

            //自己发的不显示关注
            if (UserManager.getInstance().getUser() != null && bean.getCreateUserId() == UserManager.getInstance().getUser().getId())
                tvFollowedStatus.setVisibility(GONE);

            //预先设置好关注状态的前期样式
            if (bean.getAttentionType() == 0 || bean.getAttentionType() == 3) {
                // Attention type 0 or 3 gets the not-followed style and 1 gets mutual follow. Any
                // other value, such as the 2 set for guests above, gets followed.
                tvFollowedStatus.setBackgroundResource(R.drawable.shape_zhi_not_followed);
                tvFollowedStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                tvFollowedStatus.setText(getContext().getString(R.string.not_followed));
            } else {
                if (bean.getAttentionType() == 1) {
                    tvFollowedStatus.setBackgroundResource(R.drawable.shape_zhi_followed);
                    tvFollowedStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
                    tvFollowedStatus.setText(getContext().getString(R.string.attention_each_other));
                } else {
                    tvFollowedStatus.setBackgroundResource(R.drawable.shape_zhi_followed);
                    tvFollowedStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
                    tvFollowedStatus.setText(getContext().getString(R.string.followed));
                }
            }

            //匿名不显示！！！
            if (realNameType == 2 || realNameType == 3) {
                // This runs after the styling, so types 2 and 3 hide the button whatever the
                // attention state.
                tvFollowedStatus.setVisibility(GONE);
            }

            tvLike.setText(DeviceUtils.formatCount(bean.getUpNum(), "喜欢"));
            tvShare.setText(DeviceUtils.formatCount(bean.getRelayNum(), "转发"));
            tvMessage.setText(DeviceUtils.formatCount(bean.getCommentNum(), "评论"));

            Drawable likeDrawable;
            if (bean.isFavor()) {
                likeDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_comments_like_yellow);
            } else {
                likeDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_comments_like);
            }

            tvLike.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);

            // Parses the full body first; the repost branch below reads the mention spans this
            // call leaves in forwardEntityList.
            showDealContent(tvContent, bean.getContent());

            if (bean.isRelay()) {
                rlOriginal.setVisibility(VISIBLE);

                // A repost shows the original's block instead of the image grid.
                ivImages.setVisibility(GONE);

                String themeName = bean.getThemeName();
                // originText runs from the start offset of the last mention recorded by the parse
                // above to the end of the raw content, or is the whole content when no mention was
                // found. originTitle is that mention's @name text, or empty.
                String originText = bean.getContent().substring(CollectionUtils.isEmpty(forwardEntityList) ? 0 : forwardEntityList.get(forwardEntityList.size() - 1).start, bean.getContent().length());

                String originTitle = !CollectionUtils.isEmpty(forwardEntityList) ? forwardEntityList.get(forwardEntityList.size() - 1).text : "";
                /*------- 重新解析内容 ------*/
                int index = originText.lastIndexOf("@#@}");
                // Every '@' is removed, so '@Tom' shows as 'Tom'.
                tvOriginalTitle.setText(originTitle.replace("@",""));
                // A '@#@}' marker after position 0 means a shared theme post. The original content
                // becomes '#theme#' plus the text from the marker on, with the marker removed. For
                // example, themeName 'job' and tail '@#@}hello' give '#job#hello'.
                if (index > 0) {
                    //分享主题贴
                    tvOriginalContent.setText(String.format("#%s#%s",themeName, originText.substring(index, originText.length()).replace("@#@}", "")));

                    // Re-renders the body without the repost tail: it keeps everything before the
                    // last '<goal>' minus two more characters. A '<goal>' at 10 keeps the first 8
                    // characters; with no '<goal>', max(0, -3) gives an empty body. This call
                    // clears forwardEntityList, so originText and originTitle had to be taken
                    // first.
                    showDealContent(tvContent, bean.getContent().substring(0, Math.max(0, bean.getContent().lastIndexOf("<goal>") - 2)));
                } else {
                    // Otherwise the original content is the text after the last '</goal>'. If none
                    // is found past position 0, neither text view is rewritten here.
                    int index1 = originText.lastIndexOf("</goal>");
                    if (index1 > 0) {
                        // 跳过 </goal> 及其后一个字符
                        String originContent = originText.substring(Math.min(index1 + 8, originText.length()), originText.length());
                        showDealContent(tvOriginalContent, originContent);

                        showDealContent(tvContent, bean.getContent().substring(0, Math.max(0, bean.getContent().lastIndexOf("<goal>") - 2)));
                    }
                }

                /*------- 原创信息 -----*/

                if (bean.isOriginIsDelete()) {
                    // A deleted original hides its title and content and shows a fixed notice
                    // instead.
                    tvOriginalDelete.setVisibility(VISIBLE);
                    tvOriginalTitle.setVisibility(GONE);
                    tvOriginalContent.setVisibility(GONE);
                    tvOriginalDelete.setText("抱歉，该职说已被删除！");
                    // Clearing the image first lets the error icon, set as background, show
                    // through.
                    ivOriginalHead.setImageResource(0);
                    ivOriginalHead.setBackgroundResource(R.mipmap.ic_app_load_error);
                } else {
                    tvOriginalContent.setVisibility(VISIBLE);
                    tvOriginalTitle.setVisibility(VISIBLE);
                    tvOriginalDelete.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getUrls())) {
                        String[] urls = bean.getUrls().split(",");
                        // Only the first of the comma-separated URLs is shown as the original's
                        // thumbnail. Without URLs, the original author's avatar follows the same
                        // anonymity rules as the header.
                        ImageLoader.loadImage(ivOriginalHead, urls[0]);

                    } else {
                        if (bean.getOriginRealNameType() == 1) {
                            ImageLoader.loadImage(ivOriginalHead, bean.getOriginLogo());
                        } else if (bean.getOriginRealNameType() == 2) {
                            ivOriginalHead.setImageResource(R.mipmap.ic_nick_logo);
                        } else if (bean.getOriginRealNameType() == 3) {
                            ivOriginalHead.setImageResource(R.mipmap.ic_my_work_exp);
                        } else {
                            ImageLoader.loadImage(ivOriginalHead, bean.getOriginLogo());
                        }
                    }
                }

                /*------- 设置外部基础样式 ----- */
                tvContent.setMaxLines(3);
                // Repost bodies are always capped at three lines, whatever isLimitLine holds.
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                rlOriginal.setVisibility(GONE);

                // Non-repost: the URL list, split on commas, fills the image grid.
                ivImages.setData(DeviceUtils.splitToList(bean.getUrls(), ","));

                if (!TextUtils.isEmpty(bean.getUrls())) {
                    // With images the body is capped at three lines and without images at five.
                    // When isLimitLine is false no cap is set here, so any cap set earlier on this
                    // view stays.
                    if (isLimitLine) {
                        tvContent.setMaxLines(3);
                        tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    }
                } else {
                    if (isLimitLine) {
                        tvContent.setMaxLines(5);
                        tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            }
            if(TextUtils.isEmpty(bean.getContent())){
                // An empty body collapses the text view to 1 pixel high rather than hiding it;
                // layout param heights are in pixels.
                tvContent.getLayoutParams().height = 1;
            } else {
                tvContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }


    /**
     * viewVoice is null after the binding's unbind clears it, so the animation calls are skipped
     * then.
     */
    public void startAnim() {
        if (viewVoice != null)
            viewVoice.startAnim();
    }

    public void stopAnim() {
        if (viewVoice != null)
            viewVoice.stopAnim();
    }


    /**
     * Callbacks for taps inside the card. Click listeners here dispatch onHead, onOriginal,
     * onAttention and onPlayVoice, and onTopic and onUser come from spans in the parsed text.
     */
    public interface OnChildTypeClickListener {
        void onTopic(String topic);
        void onDelete();
        void onUser(MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo);
        void onHead();
        void onOriginal();
        void onAttention();
        void onPlayVoice(View view);
        void onLike();
        void onShare();
        void onMessage();
        void onMenu(View v);
    }

    public void setCollectMode() {
        collectMode = true;
    }

    /**
     * 处理@
     */
    private void showDealContent(TextView textView, String content) {
        // Resets the shared buffer and span list. formatForwardText only appends, so leftovers
        // from the previous call would otherwise prefix this text and shift its spans.
        if (stringBuilder != null && stringBuilder.length() > 0) {
            stringBuilder.setLength(0);
        }

        if (!CollectionUtils.isEmpty(forwardEntityList)) {
            forwardEntityList.clear();
        }

        formatForwardText(stringBuilder, content, forwardEntityList);

        // The topic markers '{@#@' and '@#@}' are each replaced with '%' before rendering, so
        // 'x{@#@job@#@}' becomes 'x%job%'.
        textView.setText(MultyTypeTextUtil.format(stringBuilder.toString().replace("{@#@", "%").replace("@#@}", "%"),
                getContext(),
                textView,
                forwardEntityList,
                new MultyTypeTextUtil.OnTxtClickListener() {
                    @Override
                    public void onCLick(int position, final MultyTypeTextUtil.MentionSpanInfo spanInfo) {
                        // Position 2 is handled as a topic tap and passes only the span text.
                        // Every other position is handled as a user mention and passes the whole
                        // span.
                        if (position == 2) {
                            if (onChildTypeClickListener != null) {
                                onChildTypeClickListener.onTopic(spanInfo.text);
                            }
                        } else {
                            if (onChildTypeClickListener != null) {
                                onChildTypeClickListener.onUser(spanInfo);
                            }
                        }
                    }
                }));
    }

    public static void formatForwardText(StringBuilder stringBuilder, String content, List<MultyTypeTextUtil.MentionSpanInfo> forwardInfoList) {
        int findStart = content.indexOf("<goal>");
        int findEnd = content.indexOf("</goal>");
        if (findStart >= 0 && findEnd > 0) {
            StringBuilder newString = new StringBuilder();
            String[] goalStrings = content
                    .substring(findStart + "<goal>".length(), findEnd)
                    .split(",");
            if (goalStrings.length >= 2) {
                MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo = new MultyTypeTextUtil.MentionSpanInfo();
                mentionSpanInfo.start = findStart;
                String[] infoStrings = goalStrings[1].split("@");
                if (infoStrings.length >= 2) {
                    mentionSpanInfo.length =infoStrings[1].length()+1;//加上@
                    if (!TextUtils.isEmpty(goalStrings[0]) && !"null".equals(goalStrings[0])) {
                        // An empty or literal 'null' id leaves id at its default; any other
                        // non-numeric value makes parseLong throw.
                        mentionSpanInfo.id=Long.parseLong(goalStrings[0]);
                    }
                    mentionSpanInfo.type=infoStrings[0];

                    //前面加上@
                    mentionSpanInfo.text ="@"+ infoStrings[1];
                    forwardInfoList.add(mentionSpanInfo);

                    newString.append(content.substring(0, findStart))
                            .append(mentionSpanInfo.text)
                            .append(content.substring(findEnd + "</goal>".length(), content.length()));

                    formatForwardText(stringBuilder, newString.toString(), forwardInfoList);
                } else {
                    stringBuilder.append(content);
                }
            } else {
                stringBuilder.append(content);
            }
        } else {
            stringBuilder.append(content);
        }
    }

    public static void formatForwardTopicText(StringBuilder stringBuilder, String content, List<MultyTypeTextUtil.MentionSpanInfo> forwardInfoList) {
        int findStart = content.indexOf("{@#@");
        if (findStart > 0) {
            StringBuilder newString = new StringBuilder();
            int findEnd = content.indexOf("@#@}");
            String s = content.substring(findStart + "{@#@".length(), findEnd);
            MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo = new MultyTypeTextUtil.MentionSpanInfo();
            mentionSpanInfo.id = findStart;
            //前后加上#
            mentionSpanInfo.text ="#"+s+"#";
            forwardInfoList.add(mentionSpanInfo);
            newString.append(content.substring(0, findStart))
                    .append(mentionSpanInfo.text)
                    .append(content.substring(findEnd + "@#@}".length(), content.length()));
            formatForwardTopicText(stringBuilder, newString.toString(), forwardInfoList);
        } else {
            stringBuilder.append(content);
        }
    }

    /**
     * setData makes tvFollowedStatus visible again, so call this after setData for the header to
     * stay hidden.
     */
    public void hideHeadLayout() {
        tvFollowedStatus.setVisibility(GONE);
        layoutName.setVisibility(GONE);
        rlHead.setVisibility(GONE);
        tvTime.setVisibility(GONE);
    }

    /**
     * Nothing in this class hides the line again, so it stays visible once shown.
     */
    public void showBaseLine() {
        tvBaseLine.setVisibility(VISIBLE);
    }

}
