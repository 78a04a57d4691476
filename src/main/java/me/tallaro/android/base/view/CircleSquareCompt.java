/*
 * Renders one topic entry from ZhishuoListEntity.TopicsBean as a row: author head and name, follow
 * button, text with mention and topic spans, images, a voice clip, counts and, for a relayed
 * entry, a card showing the original. setData does the full bind. The other setters either call it
 * and then hide sections, so their hiding has to come after it, or, like setShowInSearch, switch
 * to the search block without calling it. Child taps go to one OnChildTypeClickListener, and voice
 * playback goes through the shared AudioPlayer singleton. showDealContent and formatForwardText
 * fill the instance's stringBuilder and forwardEntityList, which setData then reads to split a
 * relayed entry's text.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.R;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class CircleSquareCompt extends AutoLinearLayout {
    /**
     * Values of attentionButtonType: they pick whether a tap on tvAttention reports onAttention or
     * onDelete.
     */
    private static final int ATTENTION = 0x01;
    private static final int DELETE = 0x02;
    /**
     * Compared with getRealNameType and getOriginRealNameType; some later checks use the literals
     * 2 and 3 for the same cases.
     */
    private static final int REAL_NAME = 0x01;
    private static final int NICK_NAME = 0x02;
    private static final int COMPANY_NAME = 0x03;

    private ImageView ivIdentity;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvAttention;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvContent;
    private CustomImageView ivImages;
    private TextView tvTimeDown;
    private TextView tvLike;
    private TextView tvShare;
    private TextView tvMessage;
    private RelativeLayout rlContent;
    private LinearLayout llSearchContent;
    private TextView tvSearchContent;
    private TextView tvSearchTime;
    private CustomImageView ivSearchImages;
    private AutoLinearLayout rlBottom;
    private View viewLine;
    private ImageView ivMenu;
    private AutoRelativeLayout rlOriginal;
    private ImageView ivOriginalHead;
    private TextView tvOriginalTitle;
    private TextView tvOriginalContent;
    private TextView tvOriginalDelete;
    /**
     * Set only in setData and only while a user is logged in; until then it is 0, and a tap on
     * tvAttention matches neither constant and does nothing.
     */
    private int attentionButtonType;

    private PlayVoiceViewV2 viewVoice;

    /**
     * When true, setData caps tvContent's lines for entries that are not relays;
     * setDataTopicDetail turns it off, and nothing turns it back on.
     */
    private boolean isLimitLine = true;
    /**
     * Only setCollectMode sets it, and setData reads it, so it must be set before binding to hide
     * the menu.
     */
    private boolean collectMode = false;

    private OnChildTypeClickListener onChildTypeClickListener;
    /**
     * Id of the last entity bound by setData, passed to onDelete.
     */
    private long topicId;
    private AudioPlayer mAudioPlayer;
    /**
     * Url from the last parsed voice JSON; a tap on viewVoice plays this url.
     */
    private String voiceUrl;
    /**
     * Reused by each setShowInSearch call: cleared, then refilled with the split image urls.
     */
    private List<String> mListImgs = new ArrayList<>();
    /**
     * Scratch buffers reset on each showDealContent call; afterwards forwardEntityList holds the
     * mention spans of the text just formatted, and setData's relay branch reads it.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private List<MultyTypeTextUtil.MentionSpanInfo> forwardEntityList = new ArrayList<>();

    public void setOnChildTypeClickListener(OnChildTypeClickListener onChildTypeClickListener) {
        this.onChildTypeClickListener = onChildTypeClickListener;
    }

    public CircleSquareCompt(Context context) {
        this(context, null);
    }

    /**
     * Inflation must run before initListener, because the listeners are attached to the views that
     * initView looks up.
     */
    public CircleSquareCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        // Inflating with this view as the root adds the layout's children here, so the
        // findViewById calls below resolve against them.
        inflate(context, R.layout.item_circle_square, this);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvPosition = (TextView) findViewById(R.id.tv_post);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvContent = (TextView) findViewById(R.id.tv_content);
        viewVoice = (PlayVoiceViewV2) findViewById(R.id.viewVoice);
        tvTimeDown = (TextView) findViewById(R.id.tv_time_down);
        ivImages = (CustomImageView) findViewById(R.id.iv_images);
        tvLike = (TextView) findViewById(R.id.tv_like);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        llSearchContent = (LinearLayout) findViewById(R.id.ll_search_content);
        tvSearchContent = (TextView) findViewById(R.id.tv_search_content);
        tvSearchTime = (TextView) findViewById(R.id.tv_search_time);
        ivSearchImages = (CustomImageView) findViewById(R.id.iv_search_images);
        rlBottom = (AutoLinearLayout) findViewById(R.id.rl_bottom);
        viewLine = findViewById(R.id.view_line);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        rlOriginal = (AutoRelativeLayout) findViewById(R.id.rl_original);
        ivOriginalHead = (ImageView) findViewById(R.id.iv_original_head);
        tvOriginalTitle = (TextView) findViewById(R.id.tv_original_title);
        tvOriginalContent = (TextView) findViewById(R.id.tv_original_content);
        tvOriginalDelete = (TextView) findViewById(R.id.tv_original_delete);
        ivIdentity = (ImageView) getView(R.id.ivIdentity);
        // When the shared player finishes a clip, the listener stops this row's voice animation.
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewVoice.stopAnim();
            }
        });

    }

    private void initListener() {
        viewVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared player starts this row's clip unless it holds it already; then a tap
                // pauses it while playing and plays it on otherwise. The animation follows the state.
                if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                    // Rows are told apart by data source: if row A's clip is loaded and row B is
                    // tapped, B's url is started; a repeat tap on A toggles pause and resume.
                    if (!TextUtils.equals(voiceUrl, mAudioPlayer.getDataSource())) {
                        mAudioPlayer.start(voiceUrl);
                    } else if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.pause();
                    } else {
                        mAudioPlayer.getMediaPlayer().start();
                    }
                    // The animation follows the player's state read after the toggle, not the
                    // branch that was taken.
                    if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                        viewVoice.startAnim();
                    } else {
                        viewVoice.stopAnim();
                    }
                }
            }
        });
        ivHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onHead();
                }
            }
        });
        tvAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ATTENTION reports a follow tap, and DELETE reports a delete with the bound
                // topicId; any other value is ignored.
                if (attentionButtonType == ATTENTION) {
                    if (onChildTypeClickListener != null) {
                        onChildTypeClickListener.onAttention();
                    }
                } else if (attentionButtonType == DELETE) {
                    if (onChildTypeClickListener != null) {
                        onChildTypeClickListener.onDelete(topicId);
                    }
                }
            }
        });
        tvLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onLike();
                }
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onShare();
                }
            }
        });
        tvMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onMessage();
                }
            }
        });
        ivMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildTypeClickListener != null) {
                    onChildTypeClickListener.onMenu(v);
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
    }

    /**
     * 关注按钮是否显示
     */
    public void setAttentionVisible(boolean isVisible) {
        tvAttention.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds every section of the row from one entity; repeated calls on a reused row overwrite the
     * previous visibilities and texts.
     */
    public void setData(ZhishuoListEntity.TopicsBean entity) {
        topicId = entity.getId();
        // Shows the normal content block and hides the search block that setShowInSearch switches
        // on.
        rlContent.setVisibility(VISIBLE);
        llSearchContent.setVisibility(GONE);
        //头像
        if (entity.getRealNameType() == REAL_NAME) {
            ImageLoader.loadImage(ivHead, entity.getLogo());
        } else if (entity.getRealNameType() == NICK_NAME) {
            ivHead.setImageResource(R.mipmap.ic_nick_logo);
        } else if (entity.getRealNameType() == COMPANY_NAME) {
            ivHead.setImageResource(R.mipmap.ic_my_work_exp);
        } else {
            ImageLoader.loadImage(ivHead, entity.getLogo());
        }
        // The position is hidden only for type 2.
        tvPosition.setVisibility(entity.getRealNameType() != 2 ? View.VISIBLE : View.GONE);
        tvName.setText(entity.getNickName());
        tvPosition.setText(entity.getPostion());
        tvAddress.setText(entity.getLocation());
        tvTime.setText(entity.getTopicData());
        //关注状态0未关注1互粉2已关注
        if (entity.getAttentionType() == 0 || entity.getAttentionType() == 3) {// 未关注
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_not_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tvAttention.setText(getContext().getString(R.string.not_followed));
        } else if (entity.getAttentionType() == 1) {// 互粉
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
            tvAttention.setText(getContext().getString(R.string.attention_each_other));
        } else {// 已关注
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
            tvAttention.setText(getContext().getString(R.string.followed));
        }

        // The menu is hidden in collect mode or when goalId equals the current user's id.
        if (collectMode) {
            //收藏模式不显示菜单按钮
            ivMenu.setVisibility(GONE);
        } else {
            if (entity.getGoalId() == UserManager.getInstance().getId()) {
                ivMenu.setVisibility(GONE);
            } else {
                ivMenu.setVisibility(VISIBLE);
            }
        }

        tvLike.setText(DeviceUtils.formatNumber(entity.getUpNum()));
        tvShare.setText(DeviceUtils.formatNumber(entity.getRelayNum()));
        tvMessage.setText(DeviceUtils.formatNumber(entity.getCommentNum()));

        // This call fills forwardEntityList with the mention spans of the full content, and the
        // relay branch reads that list next, so the call must come first.
        showDealContent(tvContent, entity.getContent());
        if (entity.isRelay()) {
            rlOriginal.setVisibility(VISIBLE);
            ivImages.setVisibility(GONE);
            String mThemeName;

            mThemeName = entity.getThemeName();
            // The tail starts at the last mention's start offset and runs to the end; with no
            // mentions it is the whole content. For "hi<goal>5,a@b</goal>x" the start is 2, the
            // tail is "<goal>5,a@b</goal>x" and the title becomes "b".
            String parallelContent = entity.getContent().substring(CollectionUtils.isEmpty(forwardEntityList) ? 0 : forwardEntityList.get(forwardEntityList.size() - 1).start, entity.getContent().length());
            String mNickName = "";
            if (!CollectionUtils.isEmpty(forwardEntityList)) {
                mNickName = forwardEntityList.get(forwardEntityList.size() - 1).text;
            }

            // A topic end marker after index 0 makes the original text "#theme#" plus everything
            // after the marker; the substring keeps the marker, and replace then strips it.
            int entityEnd = parallelContent.indexOf("@#@}");
            tvOriginalTitle.setText(mNickName.replace("@",""));
            if (entityEnd > 0) {
                tvOriginalContent.setText(String.format("#%s#%s", mThemeName, parallelContent.substring(entityEnd, parallelContent.length()).replace("@#@}", "")));
                // tvContent is re-rendered with the content up to the last "<goal>" minus the two
                // characters before it; Math.max keeps the end at 0 or above when the tag is
                // missing or near the start.
                showDealContent(tvContent, entity.getContent().substring(0, Math.max(0, entity.getContent().lastIndexOf("<goal>") - 2)));
            } else {
                // Otherwise the original text is what follows the last "</goal>" plus one more
                // character. For ":x" after the tag at index 11, 11+8=19 gives "x"; Math.min keeps
                // the start inside the string.
                int firstEnd = parallelContent.lastIndexOf("</goal>");
                if (firstEnd > 0) {
                    String originOnlyContent = parallelContent.substring(Math.min(firstEnd + 8, parallelContent.length()),
                            parallelContent.length());
                    showDealContent(tvOriginalContent, originOnlyContent);
                    showDealContent(tvContent, entity.getContent().substring(0, Math.max(0, entity.getContent().lastIndexOf("<goal>") - 2)));
                }
            }

            //被转发的动态被删除了
            if (entity.isOriginIsDelete()) {
                tvOriginalDelete.setVisibility(VISIBLE);
                tvOriginalTitle.setVisibility(GONE);
                tvOriginalContent.setVisibility(GONE);
                tvOriginalDelete.setText("抱歉，该话题已被删除！");
                ivOriginalHead.setImageResource(0);
                ivOriginalHead.setBackgroundResource(R.mipmap.ic_app_load_error);
            } else {
                tvOriginalContent.setVisibility(VISIBLE);
                tvOriginalTitle.setVisibility(VISIBLE);
                tvOriginalDelete.setVisibility(GONE);
                // The original card's image is the first url when urls exist; otherwise it is
                // chosen by the original author's name type, in the same way as the row head.
                if (!TextUtils.isEmpty(entity.getUrls())) {
                    String[] imgs = entity.getUrls().split(",");
                    ImageLoader.loadImage(ivOriginalHead, imgs[0]);
                } else {
                    if (entity.getOriginRealNameType() == REAL_NAME) {
                        ImageLoader.loadImage(ivOriginalHead, entity.getOriginLogo());
                    } else if (entity.getOriginRealNameType() == 2) {
                        ivOriginalHead.setImageResource(R.mipmap.ic_nick_logo);
                    } else if (entity.getOriginRealNameType() == 3) {
                        ivOriginalHead.setImageResource(R.mipmap.ic_my_work_exp);
                    } else {
                        ImageLoader.loadImage(ivOriginalHead, entity.getOriginLogo());
                    }
                }
            }

        } else {
            rlOriginal.setVisibility(GONE);
            // Without a relay, the images come from the comma-split urls. The text is capped at 2
            // lines when there are images and at 4 without, but only when isLimitLine is set.
            ivImages.setData(DeviceUtils.splitToList(entity.getUrls(), ","));
            if (!TextUtils.isEmpty(entity.getUrls())) {
                if (isLimitLine) {
                    tvContent.setMaxLines(2);
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                }
            } else {
                if (isLimitLine) {
                    tvContent.setMaxLines(4);
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }

        if (TextUtils.isEmpty(entity.getVoices())) {
            viewVoice.setVisibility(GONE);
        } else {
            // Voices holds JSON parsed into a VoiceBean; a null result hides the voice view, as an
            // empty string does.
            ZhishuoListEntity.VoiceBean bean = new Gson().fromJson(entity.getVoices(), ZhishuoListEntity.VoiceBean.class);
            if (bean != null) {
                // The row keeps its voice url; a tap loads it into the shared player.
                voiceUrl = bean.getUrl();
                viewVoice.setData(bean.getLongTime(), false);
                viewVoice.setVisibility(VISIBLE);
            } else {
                viewVoice.setVisibility(GONE);
            }
        }
        // The follow button is shown here, hidden for name types 2 and 3, and then shown again as
        // delete for the user's own entries, so the owner check must stay last.
        tvAttention.setVisibility(VISIBLE);
        // Master takes precedence over self-able when both are set.
        if (entity.isMaster()) {
            ivIdentity.setVisibility(VISIBLE);
            ivIdentity.setImageResource(R.mipmap.ic_master_v);
        } else if (entity.isSelfAble()) {
            ivIdentity.setVisibility(VISIBLE);
            ivIdentity.setImageResource(R.mipmap.ic_real_name_auth);
        } else {
            ivIdentity.setVisibility(GONE);
        }
        int type = entity.getRealNameType();
        if (type == 2 || type == 3) {
            tvAttention.setVisibility(GONE);
        }
        // With no logged-in user, attentionButtonType keeps its earlier value.
        if (UserManager.getInstance().getUser() != null) {
            // Only the text changes to delete; the background and color chosen from the follow
            // state stay.
            if (entity.getCreateUserId() == UserManager.getInstance().getUser().getId()) {
                attentionButtonType = DELETE;
                tvAttention.setVisibility(View.VISIBLE);
                tvAttention.setText(R.string.delete);
            } else {
                attentionButtonType = ATTENTION;
            }
        }
    }

    /**
     * Binds fully, then moves the time below the content and hides the content block and the menu.
     */
    public void setDataUserTopic(ZhishuoListEntity.TopicsBean entity, OnClickListener listener) {
        setData(entity);
        rlContent.setVisibility(GONE);
        tvTimeDown.setVisibility(VISIBLE);
        tvTimeDown.setText(entity.getTopicData());
        ivMenu.setVisibility(GONE);
    }

    /**
     * The line limit is turned off before setData, so the caps are never applied; the bottom bar
     * and the divider are hidden afterwards.
     */
    public void setDataTopicDetail(ZhishuoListEntity.TopicsBean entity) {
        isLimitLine = false;
        setData(entity);
        rlBottom.setVisibility(GONE);
        viewLine.setVisibility(GONE);
    }


    /**
     * Full bind with the content block hidden.
     */
    public void setMasterItem(ZhishuoListEntity.TopicsBean item) {
        setData(item);
        rlContent.setVisibility(GONE);
    }

    /**
     * Restyles the follow button with the same mapping as setData for 0 to 2 and 3; any other
     * value leaves the button as it is.
     */
    public void setAttertion(long topicsBean) {
        if (topicsBean == 0 || topicsBean == 3) {// 未关注
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_not_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tvAttention.setText(getContext().getString(R.string.not_followed));
        } else if (topicsBean == 1) {// 互粉
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
            tvAttention.setText(getContext().getString(R.string.attention_each_other));
        } else if (topicsBean == 2) {// 已关注
            tvAttention.setBackgroundResource(R.drawable.shape_zhi_followed);
            tvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
            tvAttention.setText(getContext().getString(R.string.followed));

        }
    }

    /**
     * Switches the row to the search block without calling setData, so topicId,
     * attentionButtonType and the head keep their earlier values.
     */
    public void setShowInSearch(ZhishuoListEntity.TopicsBean item) {
        if (!CollectionUtils.isEmpty(mListImgs)) {
            mListImgs.clear();
        }
        rlContent.setVisibility(GONE);
        tvContent.setVisibility(GONE);
        ivImages.setVisibility(GONE);
        llSearchContent.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(item.getUrls())) {
            ivSearchImages.setVisibility(VISIBLE);
            // "a.jpg,b.jpg" gives two entries; an empty url string hides the search images
            // instead.
            String[] imgs = item.getUrls().split(",");
            mListImgs.addAll(Arrays.asList(imgs));
            ivSearchImages.setData(mListImgs);
        } else {
            ivSearchImages.setVisibility(GONE);
        }

        tvSearchTime.setText(item.getTopicData());

        // Counts here are plain numbers, not passed through DeviceUtils.formatNumber.
        tvLike.setText("" + item.getUpNum());
        tvShare.setText("" + item.getRelayNum());
        tvMessage.setText("" + item.getCommentNum());
        showDealContent(tvSearchContent, item.getContent());
        tvLike.setText(String.valueOf(item.getUpNum()));
        tvShare.setText(String.valueOf(item.getRelayNum()));
        tvMessage.setText(String.valueOf(item.getCommentNum()));
        showDealContent(tvSearchContent, item.getContent());

    }

    /**
     * Clears the shared buffers, expands mention tags with formatForwardText, and passes the
     * result and its spans to MultyTypeTextUtil.formatText, which sets the styled text on the
     * given view.
     */
    private void showDealContent(TextView textView, String content) {
        if (stringBuilder != null && stringBuilder.length() > 0) {
            stringBuilder.setLength(0);
        }
        if (!CollectionUtils.isEmpty(forwardEntityList)) forwardEntityList.clear();
        formatForwardText(stringBuilder, content, forwardEntityList);
        // Topic markers become percent signs, so "{@#@news@#@}" reaches formatText as "%news%".
        textView.setText(MultyTypeTextUtil.formatText(stringBuilder.toString().replace
                        ("{@#@", "%").replace("@#@}", "%")
                , getContext(), textView, forwardEntityList, new MultyTypeTextUtil.OnTxtClickListener() {
                    @Override
                    public void onCLick(int clickType, MultyTypeTextUtil.MentionSpanInfo entity) {
                        // Click type 2 is a topic and is reported with its percent signs removed;
                        // every other type is reported as a user mention.
                        if (clickType == 2) {
                            if (onChildTypeClickListener != null) {
                                onChildTypeClickListener.onTopic(entity.text.replace("%",""));
                            }
                        } else {
                            if (onChildTypeClickListener != null) {
                                onChildTypeClickListener.onUser(entity);
                            }
                        }
                    }
                }));
    }

    /**
     * One-way switch; there is no setter to turn collect mode off.
     */
    public void setCollectMode() {
        collectMode = true;
    }

    /**
     * Receives every child tap; the row itself does no action beyond calling these.
     */
    public interface OnChildTypeClickListener {
        void onHead();

        void onAttention();

        void onDelete(long id);

        void onLike();

        void onShare();

        void onMessage();

        void onTopic(String name);

        void onUser(MultyTypeTextUtil.MentionSpanInfo entity);

        void onMenu(View view);

        void onOriginal();
    }

    public static void formatForwardText(StringBuilder stringBuilder, String content, List<MultyTypeTextUtil.MentionSpanInfo> forwardEntityList) {
        int entityStart = content.indexOf("<goal>");
        if (entityStart >= 0) {
            StringBuilder forwardContent = new StringBuilder();
            int entityEnd = content.indexOf("</goal>");
            String mentionBody = content.substring(entityStart + "<goal>".length(), entityEnd);
            String[] realName = mentionBody.split(",");
            // A body without a comma, or a name part without "@", stops the expansion, and the
            // remaining text is appended unchanged, later tags included.
            if (realName.length >= 2) {
                MultyTypeTextUtil.MentionSpanInfo forwardEntity = new MultyTypeTextUtil.MentionSpanInfo();
                forwardEntity.start = entityStart;
                String mentionName = realName[1];
                String[] parts = mentionName.split("@");
                if (parts.length >= 2) {
                    // The length counts the added "@" as well as the display name.
                    int length = parts[1].length() + 1;
                    forwardEntity.length = length;
                    // An empty id or the literal "null" gives 0; any other text goes to
                    // Long.parseLong, which throws NumberFormatException if it is not numeric.
                    forwardEntity.id = (TextUtils.isEmpty(realName[0]) || "null".equals(realName[0])) ? 0
                            : Long.parseLong(realName[0]);
                    forwardEntity.name = parts[0];
                    forwardEntity.text = "@" + parts[1];
                    forwardEntityList.add(forwardEntity);
                    forwardContent.append(content.substring(0, entityStart))
                            .append(forwardEntity.text)
                            .append(content.substring(entityEnd + "</goal>".length(), content.length()));
                    formatForwardText(stringBuilder, forwardContent.toString(), forwardEntityList);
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

    public static void formatForwardTopicText(StringBuilder stringBuilder, String content,
                                              List<MultyTypeTextUtil.MentionSpanInfo> forwardEntityList) {
        int entityStart = content.indexOf("{@#@");
        if (entityStart > 0) {
            StringBuilder forwardContent = new StringBuilder();
            int entityEnd = content.indexOf("@#@}");
            String mentionBody = content.substring(entityStart + "{@#@".length(), entityEnd);
            MultyTypeTextUtil.MentionSpanInfo forwardEntity = new MultyTypeTextUtil.MentionSpanInfo();
            forwardEntity.id = (entityStart);
            forwardEntity.text = "#" + mentionBody + "#";
            forwardEntityList.add(forwardEntity);

            forwardContent.append(content.substring(0, entityStart))
                    .append(forwardEntity.text)
                    .append(content.substring(entityEnd + "@#@}".length(), content.length()));
            formatForwardTopicText(stringBuilder, forwardContent.toString(), forwardEntityList);
        } else {
            stringBuilder.append(content);
        }
    }
}
