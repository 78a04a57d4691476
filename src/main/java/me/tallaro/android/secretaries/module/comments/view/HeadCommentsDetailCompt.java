/*
 * Renders the header of a comment detail screen from a CommentsDetailData: author, times,
 * locations, text, pictures, an optional voice clip, counters, and a nested list of highlighted
 * replies. updateFocus(int), updateStepOn and updateColls change nothing until setData has stored
 * non-null data, because each checks it first. Taps on header controls and on list items are
 * forwarded to an ICommentsHeadCallback, with item events carrying the item's adapter position.
 * Voice playback uses the AudioPlayer.getInstance() player, whose completion listener this view
 * sets on creation, on attach and on a voice tap, and clears on detach.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.RatingCommentVOsBean;
import me.tallaro.android.base.entity.comments.RatingReplysBean;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsHeadCallback;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsItemCallback;

public class HeadCommentsDetailCompt extends AutoLinearLayout implements View.OnClickListener {
    private CircleImageView imgHead;
    private TextView tvTitle, tvCreateTime, tvCurrAddress, tvHappenTime, tvHappenAddress, tvHappenAddressDetail, tvContent, tvCollect;
    private View llHappenTime, llHappenAddress, viewInfoLine, llHappenAddressDetail;
    private TextView tvCommentsNum, tvFabulousCount, tvSteponCount, tvComplain;
    private CustomImageView ivImages;
    private PlayVoiceView viewVoice;

    private QuickRecyclerAdapter<RatingCommentVOsBean> mAdapter;
    private RecyclerView recyclerView;
    private AudioPlayer mAudioPlayer;
    private ICommentsHeadCallback callback;

    private ImageView ivCredit;

    public void setCallback(ICommentsHeadCallback callback) {
        this.callback = callback;
    }

    public HeadCommentsDetailCompt(Context context) {
        this(context, null);
    }

    public HeadCommentsDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come first, since every findViewById below looks up children of the inflated
     * layout.
     */
    private void init() {
        inflate(getContext(), R.layout.head_comments_detail, this);
        imgHead = (CircleImageView) findViewById(R.id.imgHead);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvCurrAddress = (TextView) findViewById(R.id.tvCurrAddress);
        llHappenTime = findViewById(R.id.llHappenTime);
        tvHappenTime = (TextView) findViewById(R.id.tvHappenTime);
        tvHappenAddress = (TextView) findViewById(R.id.tvHappenAddress);
        llHappenAddress = findViewById(R.id.llHappenAddress);
        tvHappenAddressDetail = (TextView) findViewById(R.id.tvHappenAddressDetail);
        llHappenAddressDetail = findViewById(R.id.llHappenAddressDetail);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivImages = (CustomImageView) findViewById(R.id.ivImages);
        viewVoice = (PlayVoiceView) findViewById(R.id.viewVoice);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvComplain = (TextView) findViewById(R.id.tvComplain);
        tvCommentsNum = (TextView) findViewById(R.id.tvCommentsNum);
        tvFabulousCount = (TextView) findViewById(R.id.tvFabulousCount);
        tvSteponCount = (TextView) findViewById(R.id.tvSteponCount);
        recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        viewInfoLine = findViewById(R.id.viewInfoLine);
        ivCredit = (ImageView) findViewById(R.id.ivCredit);
        // Both collect icons get explicit bounds because setCompoundDrawables draws a drawable at
        // its current bounds, which would otherwise be empty.
        yellowDrawable = getResources().getDrawable(R.mipmap.ic_comments_collect);
        yellowDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
        whiteDrawable = getResources().getDrawable(R.mipmap.ic_comments_not_collect);
        whiteDrawable.setBounds(0, 0, whiteDrawable.getMinimumWidth(), whiteDrawable.getMinimumHeight());
        // Neither axis scrolls, so the list shows its items in a fixed vertical column instead of
        // handling scroll gestures itself.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new QuickRecyclerAdapter<RatingCommentVOsBean>(R.layout.compt_comments_detail) {
            @Override
            protected void onBindView(View itemView, int position, RatingCommentVOsBean item) {
                // Binding only happens when the item root is a CommentsDetailCompt; any other view
                // is left as inflated.
                if (itemView instanceof CommentsDetailCompt) {
                    CommentsDetailCompt itemCompt = (CommentsDetailCompt) itemView;
                    itemCompt.setData(item);
                    // The head's current data is handed to every item at bind time, so items
                    // rebound after setData see the new detail.
                    itemCompt.setCommentsData(HeadCommentsDetailCompt.this.data);
                    // A new callback is built on each bind; it forwards with the position captured
                    // for that bind and does nothing while no head callback is set.
                    itemCompt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            if (HeadCommentsDetailCompt.this.callback != null) {
                                HeadCommentsDetailCompt.this.callback.reply(data, position);
                            }
                        }

                        @Override
                        public void onShare(ZmShareEntity shareEntity) {
                            if (HeadCommentsDetailCompt.this.data != null) {
                                // When data is present, the share title is replaced with the
                                // detail content before the entity reaches the head callback.
                                shareEntity.setTitle(HeadCommentsDetailCompt.this.data.getContent());
                            }
                            if (HeadCommentsDetailCompt.this.callback != null) {
                                HeadCommentsDetailCompt.this.callback.onShare(shareEntity, position);
                            }
                        }

                        @Override
                        public void onComplaints() {
                            if (HeadCommentsDetailCompt.this.callback != null) {
                                HeadCommentsDetailCompt.this.callback.onComplaints(position);
                            }
                        }

                        @Override
                        public void onFabulous(String uuid) {
                            if (HeadCommentsDetailCompt.this.callback != null) {
                                HeadCommentsDetailCompt.this.callback.onFabulous(uuid, position);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);

        tvCollect.setOnClickListener(this);
        tvComplain.setOnClickListener(this);

        findViewById(R.id.llFabulous).setOnClickListener(this);
        findViewById(R.id.llStepon).setOnClickListener(this);

        findViewById(R.id.ivVoiceBg).setOnClickListener(this);
        ivCredit.setOnClickListener(this);
        // HeadCommentsDetailV2 obtains its player from the same getInstance() call and also sets a
        // completion listener on it.
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.setOnCompletionListener(mCompletionListener);
    }

    /**
     * Kept final so the same instance can be registered again on attach and on a voice tap.
     */
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            viewVoice.stopAnim();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the listener that onDetachedFromWindow clears, so a reattached view again stops
        // its animation when playback ends.
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(mCompletionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching so playback completion no longer calls into this view.
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Appends a reply to the comment at the given adapter position and redraws the whole list;
     * position must be a valid index into the adapter data. It uses only adapter contents, not
     * data.
     */
    public void update(RatingReplysBean replysBean, int position) {
        mAdapter.getData().get(position).getRatingReplys().add(replysBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds count as given to one item's like count and redraws the whole list; for example 4 with
     * count 1 becomes 5.
     */
    public void updateFocus(int count, int position) {
        mAdapter.getData().get(position).setFabulousCount(mAdapter.getData().get(position).getFabulousCount() + count);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a signed delta to the header's like count, clamped at zero, and redraws only its
     * label: 3 with -1 gives 2, while 0 with -1 stays 0.
     */
    public void updateFocus(int count) {
        if (data != null) {
            data.setFabulousCount(Math.max(0, data.getFabulousCount() + count));
            tvFabulousCount.setText(CommentsHelper.formatCount(data.getFabulousCount()));
        }
    }

    /**
     * Same clamped delta rule as updateFocus(int), applied to the step-on count and its label.
     */
    public void updateStepOn(int count) {
        if (data != null) {
            data.setSteponCount(Math.max(0, data.getSteponCount() + count));
            tvSteponCount.setText(CommentsHelper.formatCount(data.getSteponCount()));
        }
    }

    /**
     * whiteDrawable marks an uncollected detail and yellowDrawable a collected one; both are
     * loaded once in init.
     */
    private Drawable whiteDrawable;
    private Drawable yellowDrawable;

    /**
     * The icon depends only on refresh, not on the count: true shows yellow, false white. setData
     * calls this with count 0 just to draw the current number and icon.
     */
    public void updateColls(int count, boolean refresh) {
        if (data != null) {
            data.setCollsCount(Math.max(0, data.getCollsCount() + count));
            tvCollect.setText(CommentsHelper.formatCount(data.getCollsCount()));
            tvCollect.setCompoundDrawables(refresh ? yellowDrawable : whiteDrawable, null, null, null);
        }
    }

    /**
     * Holds the last non-null detail given to setData; list items and the share title read it.
     */
    private CommentsDetailData data;

    /**
     * A null argument is ignored and leaves the previous content on screen. data is stored before
     * the list is refilled, so items bound after addAll receive this detail.
     */
    public void setData(CommentsDetailData data) {
        if (data != null) {
            this.data = data;

            ImageLoader.loadImage(imgHead, data.getRatingNickIcon());
            tvTitle.setText(data.getRatingNickName());
            tvCreateTime.setText(DateUtils.formatTime("yyyy.MM.dd HH:mm", data.getGmtCreate()));
            String address = data.getCurrentLocation();
            if (!TextUtils.isEmpty(address)) {
                tvCurrAddress.setVisibility(VISIBLE);
                tvCurrAddress.setText(address);
            } else {
                tvCurrAddress.setVisibility(GONE);
            }

            ivCredit.setVisibility(data.isCard() ? VISIBLE : GONE);

            // A write time equal to the creation time counts as no separate event time, so that
            // row is hidden.
            if (data.getWriteTime() == data.getGmtCreate()) {
                llHappenTime.setVisibility(GONE);
            } else {
                llHappenTime.setVisibility(VISIBLE);
                tvHappenTime.setText(DateUtils.formatTime("yyyy.MM.dd HH:mm", data.getWriteTime()));
            }
            // The event area row appears only when a city name exists; province, city and county
            // are passed to joinNonEmpty in that order.
            if (!TextUtils.isEmpty(data.getCityName())) {
                tvHappenAddress.setText(CommentsHelper.joinNonEmpty(data.getProvinceName(), data.getCityName(), data.getCountyName()));
                llHappenAddress.setVisibility(VISIBLE);
            } else {
                llHappenAddress.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(data.getAddress())) {
                llHappenAddressDetail.setVisibility(VISIBLE);
                tvHappenAddressDetail.setText(data.getAddress());
            } else {
                llHappenAddressDetail.setVisibility(GONE);
            }

            // Hides the divider exactly when all three rows above are hidden: no address, no city,
            // and write time equal to creation time. Any one of them present shows it.
            if (!(!TextUtils.isEmpty(data.getAddress()) || !TextUtils.isEmpty(data.getCityName())) && data.getWriteTime() == data.getGmtCreate()) {
                viewInfoLine.setVisibility(GONE);
            } else {
                viewInfoLine.setVisibility(VISIBLE);
            }
            tvContent.setText(data.getContent());

            // Clearing first makes the highlighted comments replace those from an earlier setData
            // instead of adding to them.
            mAdapter.clear();
            mAdapter.addAll(data.getMarvellousCommentVOs());

            // Picture addresses arrive as one comma-separated string and are split for the image
            // grid.
            ivImages.setData(CommentsHelper.split(data.getRatingPics(), ","));

            if (TextUtils.isEmpty(data.getVoices())) {
                viewVoice.setVisibility(GONE);
            } else {
                // Loads the clip on the player and shows its duration with the delete icon hidden.
                mAudioPlayer.setSource("", data.getVoices());
                viewVoice.setData(data.getVoicesTime(), false);
                viewVoice.setVisibility(VISIBLE);
            }

            updateColls(0, data.isMakeCollect());
            tvCommentsNum.setText(getResources().getString(R.string.all_comments_number, CommentsHelper.formatCount(data.getCommentCount())));

            tvFabulousCount.setText(CommentsHelper.formatCount(data.getFabulousCount()));
            tvSteponCount.setText(CommentsHelper.formatCount(data.getSteponCount()));
        }
    }

    /**
     * Dispatches by view id; each callback call is skipped while no callback is set, and the
     * credit badge only shows a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvComplain) {
            if (callback != null) callback.onComplaints();
        } else if (id == R.id.tvCollect) {
            if (callback != null) callback.onCollect();
        } else if (id == R.id.ivVoiceBg) {
            if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                // Registering again before toggling points the player's completion listener back
                // at this view, even if another view set its own since attach.
                mAudioPlayer.setOnCompletionListener(mCompletionListener);
                // After pause(), the animation follows what the MediaPlayer reports as playing
                // rather than assuming playback stopped.
                mAudioPlayer.pause();
                if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                    viewVoice.startAnim();
                } else {
                    viewVoice.stopAnim();
                }
            }
        } else if (id == R.id.llFabulous) {
            if (callback != null) callback.onFabulous();
        } else if (id == R.id.llStepon) {
            if (callback != null) callback.onStepon();
        } else if (id == R.id.ivCredit) {
            ToastUtils.show(getContext(), getResources().getString(R.string.authentication_toast));
        }
    }
}
