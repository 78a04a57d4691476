/*
 * Fills a lighter detail header from a CommentsDetailV2Data: author, times, location, text,
 * pictures, an optional voice clip and a comment total. ButterKnife.bind in init finds
 * HeadCommentsDetailV2_ViewBinding, which fills the @BindView fields, so those fields cannot be
 * private. There are no callbacks or reply list; the only interaction is toggling the voice clip
 * on the AudioPlayer.getInstance() player, with a completion listener that stops the animation.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.entity.comments.CommentsDetailV2Data;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;

public class HeadCommentsDetailV2 extends AutoLinearLayout {

    @BindView(R.id.imgHead)
    CircleImageView imgHead;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvCurrAddress)
    TextView tvCurrAddress;
    @BindView(R.id.viewInfoLine)
    View viewInfoLine;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivImages)
    CustomImageView ivImages;
    @BindView(R.id.viewVoice)
    PlayVoiceView viewVoice;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    private AudioPlayer mAudioPlayer;
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            viewVoice.stopAnim();
        }
    };


    public HeadCommentsDetailV2(Context context) {
        this(context, null);
    }

    public HeadCommentsDetailV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.head_comments_detail_v2, this);
        // Binding must follow inflate, since the required lookups search this layout and throw
        // when a view is missing.
        ButterKnife.bind(this);

        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.setOnCompletionListener(mCompletionListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(mCompletionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener means playback completion after detach no longer touches this
        // view; onAttachedToWindow sets it back.
        super.onDetachedFromWindow();
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(null);
        }
    }

    public void setData(CommentsDetailV2Data data) {
        // A null argument is ignored; no reference to data is kept, so only this method reads it.
        if (data != null) {
            // Passes a default head icon as the placeholder for the avatar load.
            ImageLoader.loadImageWithPlaceholder(imgHead, data.getRatingNickIcon(), R.mipmap.icon_default_head);
            tvTitle.setText(data.getRatingNickName());
            tvCreateTime.setText(DateUtils.formatTime("yyyy.MM.dd HH:mm", data.getGmtCreate()));
            String address = data.getCurrentLocation();
            if (!TextUtils.isEmpty(address)) {
                tvCurrAddress.setVisibility(VISIBLE);
                tvCurrAddress.setText(address);
            } else {
                tvCurrAddress.setVisibility(GONE);
            }


            // The divider is hidden only when there is no address, no city and write time equals
            // creation time; otherwise it shows, although this header has no rows for those
            // values.
            if (!(!TextUtils.isEmpty(data.getAddress()) || !TextUtils.isEmpty(data.getCityName())) && data.getWriteTime() == data.getGmtCreate()) {
                viewInfoLine.setVisibility(GONE);
            } else {
                viewInfoLine.setVisibility(VISIBLE);
            }
            tvContent.setText(data.getContent());

            ivImages.setData(CommentsHelper.split(data.getRatingPics(), ","));

            if (TextUtils.isEmpty(data.getVoices())) {
                viewVoice.setVisibility(GONE);
            } else {
                mAudioPlayer.setSource("", data.getVoices());
                viewVoice.setData(data.getVoicesTime(), false);
                viewVoice.setVisibility(VISIBLE);
            }

            // The raw count goes into the text through %s, without CommentsHelper.formatCount.
            tvCommentCount.setText(String.format("共%s条评论", data.getCommentCount()));
        }
    }

    @OnClick({R.id.ivVoiceBg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivVoiceBg:
                if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                    // isPlaying is read after pause(), so the animation matches the state the
                    // player reports.
                    mAudioPlayer.pause();
                    if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                        viewVoice.startAnim();
                    } else {
                        viewVoice.stopAnim();
                    }
                }
                break;
        }
    }
}
