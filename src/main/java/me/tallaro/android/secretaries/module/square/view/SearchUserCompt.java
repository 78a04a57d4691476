/*
 * Renders one user row from a search result: avatar, nickname and a follow button whose label and
 * selected state come from the entity's attention type. The constructor inflates the row and wires
 * the button once, and setData can then be called again for each new entity. A click on the button
 * only goes to the listener registered with setOnAttentionListener. That listener gets no
 * arguments, so the caller has to know which user the row shows.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.square.SquareUserEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SearchUserCompt extends AutoLinearLayout {

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvAttention;
    OnAttentionListener onAttentionListener;

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }

    public SearchUserCompt(Context context) {
        this(context, null);
    }

    public SearchUserCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_search_user, this);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
    }

    private void initListener() {
        tvAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after construction, so it is read at click time, and a
                // click with none set is ignored.
                if (onAttentionListener != null) {
                    onAttentionListener.onAttention();
                }
            }
        });
    }

    public void setData(SquareUserEntity entity) {
        ImageLoader.loadImage(ivHead, entity.getLogo());
        tvName.setText(entity.getNickName());
        // Types 1 and 2 mark the button selected, while 0 and 3 leave it unselected with the plain
        // follow label. Any other value keeps the state from the previous setData call.
        if (entity.getAttentionType() == 0) {
            tvAttention.setSelected(false);
            tvAttention.setText(getResources().getString(R.string.attention));
        } else if (entity.getAttentionType() == 1) {
            tvAttention.setSelected(true);
            tvAttention.setText(getResources().getString(R.string.attention_each_other));
        } else if (entity.getAttentionType() == 2) {
            tvAttention.setSelected(true);
            tvAttention.setText(getResources().getString(R.string.attentioned));
        } else if (entity.getAttentionType() == 3) {//自己
            tvAttention.setSelected(false);
            tvAttention.setText(getResources().getString(R.string.attention));
        }
    }

    public interface OnAttentionListener {
        void onAttention();
    }
}
