/*
 * A row view for a ranking list: it inflates item_ganking_list, looks up its child views by id
 * once, and setData fills them from one rank entry and its zero-based position. The avatar comes
 * from the entry's logo URL, or from a placeholder chosen by realNameType when the URL is empty.
 * Position 0 gets a crown, positions below 3 get a highlight color for the number, and a marker
 * appears when the entry's user id matches the signed-in user.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.GankListEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhiQuItemGankingCompt extends AutoLinearLayout {
    TextView tvNum;
    CircleImageView ivHead;
    ImageView ivCrown;
    TextView tvName;
    TextView tvAccount;
    TextView tvContinue;
    TextView tvMyGanking;

    public ZhiQuItemGankingCompt(Context context) {
        this(context, null);
    }

    public ZhiQuItemGankingCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_ganking_list, this);
        tvNum = view.findViewById(R.id.tv_num);
        ivHead = view.findViewById(R.id.iv_head);
        ivCrown = view.findViewById(R.id.iv_crown);
        tvName = view.findViewById(R.id.tv_name);
        tvAccount = view.findViewById(R.id.tv_account);
        tvContinue = view.findViewById(R.id.tv_continue);
        tvMyGanking = view.findViewById(R.id.tv_my_ganking);
    }

    /**
     * Does nothing for null data, so the previous contents stay in place. position is zero-based
     * and is shown one-based.
     */
    public void setData(GankListEntity.RankEntity data, int position) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getLogo())) {
                ImageLoader.load(ivHead, data.getLogo());
            } else {
                // Placeholder by realNameType: 2 and 3 each get their own image, and any other
                // value gets the default head.
                if (data.getRealNameType() == 2) {
                    ivHead.setImageResource(R.mipmap.ic_nick_logo);
                } else if (data.getRealNameType() == 3) {
                    ivHead.setImageResource(R.mipmap.ic_my_work_exp);
                } else {
                    ivHead.setImageResource(R.mipmap.icon_default_head);
                }
            }
            if (position == 0) {
                ivCrown.setVisibility(VISIBLE);
            } else {
                ivCrown.setVisibility(GONE);
            }
            // Only positions 0 to 2 set the number color; any other position keeps whatever color
            // the view already has.
            if (position < 3) {
                tvNum.setTextColor(ContextCompat.getColor(getContext(), R.color.fc_40a5fb));
            }
            // position + 1 is added before the string concatenation, so position 0 shows "1", not
            // "01".
            tvNum.setText(position + 1 + "");
            tvName.setText(data.getName());
            tvAccount.setText("累计签到" + data.getClockNum() + "次");
            tvContinue.setText("连续打卡" + data.getContinuityNum() + "天");
            // The own-entry marker is updated only when a user is signed in; with no user, its
            // visibility stays as it was.
            if (UserManager.getInstance().getUser() != null) {
                if (data.getUserId() == UserManager.getInstance().getUser().getId()) {
                    tvMyGanking.setVisibility(VISIBLE);
                } else {
                    tvMyGanking.setVisibility(GONE);
                }
            }
        }
    }
}
