/*
 * Row view for one points-history entry: it inflates item_my_integral into itself and binds the
 * title, time and score badge with ButterKnife. setData fills these from an
 * IntegeralEntity.ListBean. The sign shown before the score depends on the entry type.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.IntegeralEntity;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.widget.BadgeView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class MyIntegralCompt extends AutoLinearLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tv_unread)
    BadgeView tvUnread;

    public MyIntegralCompt(Context context) {
        this(context, null);
    }

    public MyIntegralCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must happen before ButterKnife.bind, because the bound ids only exist in the
     * inflated layout.
     */
    private void init() {
        inflate(getContext(), R.layout.item_my_integral, this);
        ButterKnife.bind(this);
    }

    /**
     * A null entry leaves the row as it was. Otherwise the title is set, and the time is set
     * through TimeUtils.formatTime.
     */
    public void setData(IntegeralEntity.ListBean listBean) {
        if (listBean == null) return;
        tvTitle.setText(listBean.getTitle());
        tvTime.setText(TimeUtils.formatTime(listBean.getTime()));
        // "sign" shows a plus and "raffle" a minus; for example, a sign entry with score 5 shows
        // "+5分". Any other type leaves the badge text unchanged. A null type throws
        // NullPointerException, because switch on a String rejects null.
        switch (listBean.getType()) {
            case "sign":
                tvUnread.setText(String.format("+%1$s分", listBean.getScore()));
                break;
            case "raffle":
                tvUnread.setText(String.format("-%1$s分", listBean.getScore()));
                break;
        }
    }

}
