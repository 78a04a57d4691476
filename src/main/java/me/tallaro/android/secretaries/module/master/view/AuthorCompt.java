/*
 * Shows an author row: avatar, name, a formatted creation time, and a follow button whose text and
 * selected state come from a numeric attention type. The constructor inflates the layout into this
 * view and binds the four child views. setData fills every part from one MasterNewsEntity.
 * setAttertion later changes only the button, and only for statuses 0 and 2. setAttentionVisible
 * lets a parent hide the button.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class AuthorCompt extends AutoLinearLayout {

    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    public AuthorCompt(Context context) {
        this(context, null);
    }

    public AuthorCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, which binding
        // then finds by id, so bind must come after inflate.
        inflate(context, R.layout.author_compt, this);
        ButterKnife.bind(this);
    }

    public void setData(MasterNewsEntity entity) {
        // A null entity leaves every view showing whatever it held before.
        if (null == entity) {
            return;
        }
        ImageLoader.loadImage(ivLogo, entity.getHeadUrl());
        tvName.setText(entity.getUserName());

        String description = TimeUtils.formatTime(entity.getCreateTime());
        tvDescription.setText(description);
        // The time text is shown only when the entity's intro is non-empty; a null or empty intro
        // hides it.
        tvDescription.setVisibility(TextUtils.isEmpty(entity.getIntro()) ? GONE : VISIBLE);

        // Types 0 and 3 give the unselected follow text, and 1 and 2 give the selected state with
        // the mutual or followed text. Any other value leaves the button as it was.
        if (entity.getAttentionType() == 0) {
            tvAttention.setSelected(false);
            tvAttention.setText(getResources().getString(R.string.attention));
        } else if (entity.getAttentionType() == 1) {
            tvAttention.setSelected(true);
            tvAttention.setText(getResources().getString(R.string.attention_each_other));
        } else if (entity.getAttentionType() == 2) {
            tvAttention.setSelected(true);
            tvAttention.setText(getResources().getString(R.string.attentioned));
        } else if (entity.getAttentionType() == 3) {
            tvAttention.setSelected(false);
            tvAttention.setText(getResources().getString(R.string.attention));
        }
    }

    /**
     * Only 0 and 2 change the button; any other status, including 1, leaves it unchanged.
     * HeadMasterArticleView.updataAttention passes only these two values.
     */
    public void setAttertion(long status) {
        if (status == 0) {
            tvAttention.setSelected(false);
            tvAttention.setText(getResources().getString(R.string.attention));
        } else if (status == 2) {
            tvAttention.setSelected(true);
            tvAttention.setText(getResources().getString(R.string.attentioned));
        }
    }

    public void setAttentionVisible(boolean isVisable) {
        tvAttention.setVisibility(isVisable ? VISIBLE : GONE);
    }
}
