/*
 * Renders one rating row in a list: author avatar and name, time, like and comment counts, text,
 * pictures and an optional voice clip. Taps on the voice area and the eye icon go to an
 * ITranspondCallback set through setCallback. Two bind methods accept different record types and
 * fill different subsets of the views. startAnim and stopAnim drive the voice view's animation.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.comments.RatingCommentVOsBean;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;

public class CommentsListV2Compt extends AutoLinearLayout {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until then.
     */
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvComments)
    TextView tvComments;
    @BindView(R.id.tvFabulous)
    TextView tvFabulous;
    @BindView(R.id.tvNiceName)
    TextView tvNiceName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivImages)
    CustomImageView ivImages;
    @BindView(R.id.viewVoice)
    PlayVoiceView viewVoice;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    /**
     * Receives voice and eye taps; those taps are ignored while it is null.
     */
    private ITranspondCallback callback;

    public CommentsListV2Compt(Context context) {
        this(context, null);
    }

    public CommentsListV2Compt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind, which looks up the fields' ids
        // among this view's children. initView runs after bind because it uses ivEye.
        inflate(context, R.layout.item_comments_list_v2, this);
        ButterKnife.bind(this);
        initView();
    }

    public void setCallback(ITranspondCallback callback) {
        this.callback = callback;
    }

    private void initView() {
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());

        // Playback is started by the voice background, not by viewVoice itself, and the tapped
        // view is passed on to the callback.
        findViewById(R.id.ivVoiceBg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPlayVoice(v);
                }
            }
        });
        ivEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEye(v);
                }
            }
        });
    }

    public void setData(FindRatingsData item) {
        if (item == null)
            return;
        ImageLoader.loadImageWithDefault(ivHead, item.getRatingNickIcon(), R.mipmap.icon_default_head);
        tvNiceName.setText(item.getRatingNickName());
        tvTime.setText(item.getShortTime());
        tvFabulous.setText(CommentsHelper.formatCount(item.getFabulousCount()));
        tvFabulous.setCompoundDrawables(item.isMakeFabulous() ? commentsLikeYellew : commentsLike, null, null, null);
        // The text gets four lines when there are neither pictures nor voice; otherwise it gets
        // two, leaving room for media.
        if (TextUtils.isEmpty(item.getRatingPics()) && TextUtils.isEmpty(item.getVoices())) {
            tvContent.setMaxLines(4);
        } else {
            tvContent.setMaxLines(2);
        }
        tvContent.setText(item.getContent());
        // Empty text hides the text view entirely.
        tvContent.setVisibility(TextUtils.isEmpty(item.getContent()) ? GONE : VISIBLE);
        tvComments.setText(CommentsHelper.formatCount(item.getCommentCount()));
        ivImages.setBig(false);
        // Picture addresses arrive as one string and are split on commas before the image grid
        // receives them.
        ivImages.setData(CommentsHelper.split(item.getRatingPics(), ","));
        // The eye icon reflects isCloseRating; the eye's visibility is set only by the
        // two-argument overload.
        ivEye.setImageResource(item.isCloseRating() ? R.mipmap.ic_comments_eye_yes : R.mipmap.ic_comments_eye_no);
        // The voice view appears only when a voice value exists, and it shows the duration from
        // getVoicesTime.
        if (TextUtils.isEmpty(item.getVoices())) {
            viewVoice.setVisibility(GONE);
        } else {
            viewVoice.setData(item.getVoicesTime(), false);
            viewVoice.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the eye's visibility before binding; the one-argument version leaves it as it was last
     * set.
     */
    public void setData(FindRatingsData item, boolean show) {
        ivEye.setVisibility(show ? VISIBLE : GONE);
        setData(item);
    }

    /**
     * Binds fewer views than the FindRatingsData version. The like icon, comment count, text line
     * limit, text visibility, eye and picture size keep values from any earlier binding, and the
     * like count is shown unformatted.
     */
    public void setData(RatingCommentVOsBean item) {
        if (item == null)
            return;
        ImageLoader.loadImageWithDefault(ivHead, item.getRatingNickIcon(), R.mipmap.icon_default_head);
        tvNiceName.setText(item.getRatingNickName());
        tvTime.setText(item.getShortTime());
        tvFabulous.setText(String.valueOf(item.getFabulousCount()));
        tvContent.setText(item.getContent());
        ivImages.setData(CommentsHelper.split(item.getRatingPics(), ","));
        if (TextUtils.isEmpty(item.getVoices())) {
            viewVoice.setVisibility(GONE);
        } else {
            viewVoice.setData(item.getVoicesTime(), false);
            viewVoice.setVisibility(VISIBLE);
        }
    }

    /**
     * Both methods guard against a null viewVoice, which is its value after the binding's unbind
     * clears it.
     */
    public void startAnim() {
        if (viewVoice != null) {
            viewVoice.startAnim();
        }
    }

    public void stopAnim() {
        if (viewVoice != null) {
            viewVoice.stopAnim();
        }
    }
}
