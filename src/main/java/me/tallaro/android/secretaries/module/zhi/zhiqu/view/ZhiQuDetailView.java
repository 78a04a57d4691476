/*
 * Fills an activity detail screen: title, date range, author, up to five joiner avatars, an HTML
 * description in a web view, a time or address line, the share strip and the bottom bar. setData
 * fills these from one entity, chooses the ONLINE or other layout in onType, and hands the entity
 * to zhiquDetailBottom. Phone, apply, ranking and sign-in taps, and both share actions relayed
 * from shareCompt, all go to the single OnClickCallback.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.webkit.WebSettings;

import java.io.File;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.MyWebView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.view.FlowLayout;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.zhi.zhiqu.util.WeekDayFormatter;

public class ZhiQuDetailView extends AutoLinearLayout {
    @BindView(R.id.webview)
    MyWebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_all_number)
    TextView tvAllNumber;
    @BindView(R.id.ll_all_number)
    AutoLinearLayout llAllNumber;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.zhiqu_detail_bottom)
    ZhiQuDetailBottomView zhiquDetailBottom;
    @BindView(R.id.share_compt)
    ShareCompt shareCompt;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * tv_apply and ll_sign_in belong to the embedded bottom view. This route passes
     * zhiquDetailBottom, the same object the bottom view passes as this.
     */
    @OnClick({R.id.iv_phone, R.id.tv_apply, R.id.ll_all_number, R.id.ll_sign_in})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                if (callback != null) {
                    callback.onCallPhone();
                }
                break;
            case R.id.tv_apply:
                if (callback != null) {
                    callback.onApply(zhiquDetailBottom);
                }
                break;
            case R.id.ll_all_number:
                if (callback != null) {
                    callback.onRank();
                }
                break;
            case R.id.ll_sign_in:
                if (callback != null) {
                    callback.onCalender(zhiquDetailBottom);
                }
                break;
        }
    }

    private OnClickCallback callback;
    /**
     * Stays true until the first non-empty detail HTML is loaded. Later setData calls refresh the
     * text fields but leave the page as it is.
     */
    private boolean isSetWebview = true;

    public ZhiQuDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private static final int MAX_NEW_FRIEND = 5;

    public ZhiQuDetailView(Context context) {
        this(context, null);
    }

    private void init() {
        inflate(getContext(), R.layout.view_zhiqu_detail, this);
        ButterKnife.bind(this);
        initWebView();

        // This relay reads this.callback at tap time, so a callback set later still receives share
        // events.
        shareCompt.setCallback(new ShareCompt.ShareCallback() {
            @Override
            public void shareWeiXin() {
                if (callback != null) callback.shareWeiXin();
            }

            @Override
            public void shareWeiXinFriends() {
                if (callback != null) callback.shareWeiXinFriends();
            }
        });
    }

    public void setData(ZhiQuDetailEntity mEntity) {
        if (mEntity != null) {
            tvTitle.setText(mEntity.getTitle());
            String starTime = DateUtils.format("yyyy.MM.dd", mEntity.getStarDay());
            String endTime = DateUtils.format("yyyy.MM.dd", mEntity.getEndDay());
            // An end day of 0 means no end. The range then runs from the start date to the
            // long_term_effective text, and endTime goes unused.
            String date = getContext().getString(R.string.zhiqu_to, starTime, mEntity.getEndDay() == 0 ? getContext().getString(R.string.long_term_effective) : endTime);
            tvDate.setText(date);
            tvAuthor.setText(mEntity.getNickName());
            tvAllNumber.setText(getContext().getString(R.string.zhiqu_rank_number, mEntity.getRankNum()));
            // Joiner icons arrive as one comma-separated string, which is split into a list before
            // setFriends trims it.
            setFriends(CommentsHelper.split(mEntity.getJoinIcons(), ","));

            // the detail HTML is loaded only once
            if (isSetWebview && !TextUtils.isEmpty(mEntity.getDetail())) {
                mWebView.loadDataWithBaseURL("", mEntity.getDetail(), "text/html", "UTF-8", "");
                isSetWebview = false;
            }
            onType(mEntity);
            zhiquDetailBottom.setData(mEntity);
        }
    }

    /**
     * ONLINE shows a date icon and two lines: the weekdays from the comma-separated getWeekDays
     * numbers, then the start-to-end times. It also hides the phone icon and shows the right
     * arrow.
     */
    private void onType(ZhiQuDetailEntity mEntity) {
        if (mEntity != null) {
            if ("ONLINE".equals(mEntity.getActivityType())) {
                ivAddress.setImageResource(R.mipmap.ic_zhiqu_date);
                String data = getContext().getString(R.string.zhiqu_to, mEntity.getStarTime(), mEntity.getEndTime());
                tvTime.setText(String.format("%s\n%s", WeekDayFormatter.format(CommentsHelper.splitToIntegers(mEntity.getWeekDays(), ",")), data));
                ivPhone.setVisibility(GONE);
                ivRight.setVisibility(VISIBLE);
            } else {
                ivAddress.setImageResource(R.mipmap.ic_zhiqu_address);
                // Province, city and country are joined with no separator, skipping empty parts,
                // and the street address goes on its own line. If all four are empty, the text is
                // blank.
                StringBuilder address = new StringBuilder();
                if (!TextUtils.isEmpty(mEntity.getProviceName())) {
                    address.append(mEntity.getProviceName());
                }
                if (!TextUtils.isEmpty(mEntity.getCityName())) {
                    address.append(mEntity.getCityName());
                }
                if (!TextUtils.isEmpty(mEntity.getCountryName())) {
                    address.append(mEntity.getCountryName());
                }
                if (!TextUtils.isEmpty(mEntity.getAddress())) {
                    address.append("\n").append(mEntity.getAddress());
                }

                tvTime.setText(address.toString());
                // The phone icon shows only when the viewer has joined and their id differs from
                // the entity's user id.
                ivPhone.setVisibility(mEntity.getUserId() == UserManager.getInstance().getUser().getId() || !mEntity.isHasJoin() ? GONE : VISIBLE);
                ivRight.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs once from init. It sets a single-column, wide-viewport layout fitted to the screen, no
     * zoom controls, larger text, JavaScript and DOM storage, and an app cache.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //h5适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);

        webSettings.setDomStorageEnabled(true);
        // getExternalCacheDir can return null when external storage is unavailable, so the cache
        // path is set only for a directory that exists.
        File cacheDir = getContext().getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            webSettings.setAppCachePath(cacheDir.getAbsolutePath());
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * An empty list hides the ranking row and clears both the flow layout's URLs and its child
     * views. Otherwise the list is cut to the first MAX_NEW_FRIEND entries before setUrls, so 8
     * joiners show 5.
     */
    public void setFriends(List<String> friends) {
        llAllNumber.setVisibility(ListUtils.isEmpty(friends) ? GONE : VISIBLE);
        if (!ListUtils.isEmpty(friends)) {
            flowLayout.clear();
            // subList is a view over the caller's list, not a copy.
            if (friends.size() > MAX_NEW_FRIEND)
                friends = friends.subList(0, MAX_NEW_FRIEND);
            flowLayout.setUrls(friends);
        } else {
            flowLayout.clear();
            flowLayout.removeAllViews();
        }
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }


    /**
     * A single listener for every action on the detail screen. The View given to onApply and
     * onCalender is a ZhiQuDetailBottomView, whichever of the two views handled the tap.
     */
    public interface OnClickCallback {
        //回拨电话
        void onCallPhone();

        //申请
        void onApply(View v);

        //排名
        void onRank();

        //签到日历
        void onCalender(View v);

        void shareWeiXin();

        void shareWeiXinFriends();
    }
}
