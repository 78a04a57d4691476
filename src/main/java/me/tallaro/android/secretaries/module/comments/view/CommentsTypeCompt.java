/*
 * Renders one rating entry from a FindRatingsData as a list row. The constructor inflates the item
 * layout, caches its child views, and wires clicks on the forward text, type icon, delete text and
 * voice background to an ITranspondCallback. setData fills the avatar, name, pictures, voice,
 * content and delete button, adjusts the header for the tab type, and finally calls commentsType.
 * commentsType switches between an advertisement look and a regular look, handing the footer the
 * same callback and position. The click handlers read the callback, position and isAdvice fields
 * stored by setCallback and setData, so a click reports a meaningful position only after setData
 * has run.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.utils.image.ImageLoaderUtil;
import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;

/**
 * 评论类型Compt
 */
public class CommentsTypeCompt extends AutoLinearLayout {

    private CircleImageView ivHead;
    private ImageView ivHeadImg;
    private TextView tvNearby;
    private TextView tvTitle;
    private TextView tvDelete;
    private TextView tvAdvertising;
    private ImageView ivType;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvAddress;
    private CustomImageView ivImages;
    private FootCommentsTypeCompt footView;
    private PlayVoiceView viewVoice;
    private AutoLinearLayout llTimeAddress;
    private AutoLinearLayout llUserInfo;
    private AutoLinearLayout llHead;
    private View viewTimeLine;
    private View viewLine;
    private TextView tvTranspond;
    private ImageView ivAuthentication;
    /**
     * Receives click events. It may be null, in which case every click handler does nothing.
     * commentsType also copies it into the footer.
     */
    private ITranspondCallback callback;
    /**
     * Index last passed to setData. It is reported back through the callback so the receiver can
     * tell which row was clicked.
     */
    private int position;
    /**
     * Copied from the data in setData. It gates the type-icon click, which is forwarded only for
     * advertisement rows.
     */
    private boolean isAdvice;

    public CommentsTypeCompt(Context context) {
        this(context, null);
    }

    public CommentsTypeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view itself, so the findViewById lookups below search its
        // children.
        inflate(context, R.layout.item_comments_type, this);

        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        ivHeadImg = (ImageView) findViewById(R.id.ivHeadImg);
        tvNearby = (TextView) findViewById(R.id.tvNearby);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvAdvertising = (TextView) findViewById(R.id.tvAdvertising);
        ivType = (ImageView) findViewById(R.id.ivType);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        ivImages = (CustomImageView) findViewById(R.id.ivImages);
        footView = (FootCommentsTypeCompt) findViewById(R.id.footView);
        viewVoice = (PlayVoiceView) findViewById(R.id.viewVoice);
        llTimeAddress = (AutoLinearLayout) findViewById(R.id.llTimeAddress);
        llUserInfo = (AutoLinearLayout) findViewById(R.id.llUserInfo);
        llHead = (AutoLinearLayout) findViewById(R.id.llHead);
        viewTimeLine = findViewById(R.id.viewTimeLine);
        viewLine = findViewById(R.id.viewLine);
        ivAuthentication = (ImageView) findViewById(R.id.ivAuthentication);

        tvTranspond = (TextView) findViewById(R.id.tvTranspond);
        tvTranspond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onTranspondClick(v, position);
                }
            }
        });
        // For advertisement rows commentsType swaps this icon to the forward image and clicks are
        // forwarded. For regular rows it shows the person or company image and clicks are ignored.
        ivType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdvice && null != callback) {
                    callback.onTranspondClick(v, position);
                }
            }
        });

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onDelete(v, position);
                }
            }
        });

        // Voice playback is left to the callback; this view only drives the animation through
        // startAnim and stopAnim.
        findViewById(R.id.ivVoiceBg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onPlayVoice(v);
                }
            }
        });
    }

    /**
     * Set this before setData if the footer should get it, because commentsType copies the current
     * callback into the footer at bind time.
     */
    public void setCallback(ITranspondCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds one entry. Null data leaves every view and the stored position unchanged. For tabType,
     * 4 swaps the avatar and user info for a person or company icon, 3 shows the range text for
     * non-advertisement rows, and 5 hides the header and user info. Any other value keeps the
     * layout as inflated.
     */
    public void setData(FindRatingsData data, int position, int tabType) {
        if (null != data) {
            this.position = position;
            isAdvice = data.isAdvice();
            ImageLoaderUtil.display(ivHead, data.getRatingNickIcon());
            tvTitle.setText(data.getRatingNickName());
            // A true isRantingType picks the person icon and false picks the company icon.
            // commentsType overwrites this with the forward icon for advertisements.
            ivType.setImageResource(data.isRantingType() ? R.mipmap.ic_comments_person : R.mipmap.ic_comments_company);

            ivImages.setBig(false);
            // Pictures arrive as a single string that is split on commas before being handed to
            // the image grid.
            ivImages.setData(CommentsHelper.split(data.getRatingPics(), ","));

            // The voice player is shown only when a voice value exists. Its duration comes from
            // getVoicesTime.
            if (TextUtils.isEmpty(data.getVoices())) {
                viewVoice.setVisibility(GONE);
            } else {
                viewVoice.setData(data.getVoicesTime(), false);
                viewVoice.setVisibility(VISIBLE);
            }
            ivAuthentication.setVisibility(data.isCard() ? VISIBLE : GONE);
            // Content gets four lines when the entry has neither pictures nor voice, and two lines
            // when either is present.
            if (TextUtils.isEmpty(data.getRatingPics()) && TextUtils.isEmpty(data.getVoices())) {
                tvContent.setMaxLines(4);
            } else {
                tvContent.setMaxLines(2);
            }
            tvContent.setText(data.getContent());
            // Empty content sets the text view to GONE, so it takes no space at all.
            tvContent.setVisibility(TextUtils.isEmpty(data.getContent()) ? GONE:VISIBLE);
            // Delete is offered only when isMakeOneself is true.
            tvDelete.setVisibility(data.isMakeOneself() ? VISIBLE:GONE);
            if (tabType == 4) {
                llUserInfo.setVisibility(GONE);
                ivHead.setVisibility(GONE);
                ivHeadImg.setVisibility(VISIBLE);
                ivHeadImg.setImageResource(data.isRantingType() ? R.mipmap.ic_comments_person : R.mipmap.ic_comments_company);
            } else if (tabType == 3) {
                tvNearby.setVisibility(data.isAdvice() ?GONE:VISIBLE);
                // The range value is formatted into the nearby_text string resource. The text is
                // set even when the view is hidden.
                tvNearby.setText(getResources().getString(R.string.nearby_text,data.getRange()));
            } else if (tabType == 5) {
                llHead.setVisibility(GONE);
                llUserInfo.setVisibility(GONE);
            }
            // Runs last so that, for advertisements, its forward icon replaces the type icon set
            // above.
            commentsType(data, position);
        }
    }

    /**
     * Advertisement rows show the advertising label and hide the footer, the time and address
     * block and the timeline. Other rows show and fill those views. Each branch sets all four
     * views, so a row bound again switches between the two looks without leftovers.
     */
    private void commentsType(FindRatingsData data, int position) {
        if (data.isAdvice()) {
            tvAdvertising.setVisibility(VISIBLE);
            footView.setVisibility(GONE);
            llTimeAddress.setVisibility(GONE);
            viewTimeLine.setVisibility(GONE);
            ivType.setImageResource(R.mipmap.ic_comments_transpond);
        } else {
            tvAdvertising.setVisibility(GONE);
            footView.setVisibility(VISIBLE);
            llTimeAddress.setVisibility(VISIBLE);
            viewTimeLine.setVisibility(VISIBLE);
            tvTime.setText(data.getShortTime());
            // The address is built from the province, city and county names through
            // CommentsHelper.joinNonEmpty.
            tvAddress.setText(CommentsHelper.joinNonEmpty(data.getProvinceName(),
                    data.getCityName(), data.getCountyName()));
            // The footer receives the current callback and the same position on each bind.
            footView.setCallback(callback);
            footView.setData(data, position);
        }
    }


    /**
     * Forwards animation control to the voice view. The null check makes the call a no-op when the
     * layout has no such view.
     */
    public void startAnim(){
        if(null != viewVoice){
            viewVoice.startAnim();
        }
    }

    public void stopAnim(){
        if(null != viewVoice){
            viewVoice.stopAnim();
        }
    }
}
