/*
 * Fills one referrer row from a ZmReferrerEntity.BaseReferrer, showing the referrer's name,
 * relationship, "identity-company" line and recommendation text. A section title is shown only at
 * the start of each run of entries that share the same title, which makes the list read as grouped
 * headers.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.entity.profile.ZmReferrerEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZmReferrerCompt extends AutoLinearLayout {

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvPost;
    private TextView tvConnection;
    private TextView tvContent;
    private TextView tvLookLetter;
    /**
     * The listener is only stored by setOnLookListener.
     */
    OnLookListener onLookListener;

    public void setOnLookListener(OnLookListener onLookListener) {
        this.onLookListener = onLookListener;
    }

    public ZmReferrerCompt(Context context) {
        this(context, null);
    }

    public ZmReferrerCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_zm_referrer, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPost = (TextView) view.findViewById(R.id.tv_post);
        tvConnection = (TextView) view.findViewById(R.id.tv_connection);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvLookLetter = (TextView) view.findViewById(R.id.tv_look_letter);
    }

    /**
     * position must index into list, because the previous entry is read from list at position - 1
     * to decide whether the title is shown.
     */
    public void setData(final ZmReferrerEntity.BaseReferrer referrer, int position, List<ZmReferrerEntity.BaseReferrer> list) {
        tvName.setText(referrer.getRecommendationName());
        tvConnection.setText(referrer.getRelationShip());
        // The identity and company are joined with a hyphen. For example, "Director" and "Acme"
        // give "Director-Acme".
        tvPost.setText(referrer.getIdentity() + "-" + referrer.getCompanyName());
        tvTitle.setText(referrer.getTitle());
        tvContent.setText(referrer.getRecommendDocument());
        if (position == 0) {
            tvTitle.setVisibility(VISIBLE);
        } else {
            // A title is hidden when it matches the previous entry's title. For example, titles A,
            // A, B give shown, hidden, shown. TextUtils.equals treats two null titles as equal.
            if (TextUtils.equals(referrer.getTitle(), list.get(position - 1).getTitle())) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
            }
        }
    }

    public interface OnLookListener {
        void onLook();
    }
}
