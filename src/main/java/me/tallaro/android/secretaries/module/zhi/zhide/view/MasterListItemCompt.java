/*
 * A white person row with an avatar, name, tags, introduction and a follow button. setData fills
 * these from a MasterListBean and remembers both the bean and a listener. The follow button's
 * selected state, text and colour come from the bean's attention type. Taps on the button reach
 * onAttention through the binder's click handler, which passes the stored attention type to the
 * listener.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class MasterListItemCompt extends AutoLinearLayout {

    @BindView(R.id.imgIcon)
    CircleImageView imgIcon;
    @BindView(R.id.tvMasterName)
    TextView tvMasterName;
    @BindView(R.id.tvMasterCate)
    TextView tvMasterCate;
    @BindView(R.id.tvMasterIntro)
    TextView tvMasterIntro;
    @BindView(R.id.tvAttention)
    TextView tvAttention;

    public MasterListItemCompt(Context context) {
        this(context, null);
    }

    public MasterListItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.compt_layout_master_list_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Kept from the last non-null setData so that onAttention can report that entry's attention
     * type. It stays null until the first such call.
     */
    private MasterListBean entity;
    private OnBtnClickListener mListener;

    public void setData(MasterListBean entity, OnBtnClickListener listener) {
        if (entity != null) {
            this.entity = entity;
            mListener = listener;
            ImageLoader.loadImage(imgIcon, entity.getHeadUrl(), R.mipmap.icon_default_head);
            tvMasterName.setText(entity.getName());
            tvMasterCate.setText(entity.getTags());
            String intro = entity.getIntro();
            // A null or empty intro shows a fixed placeholder sentence, so the row never shows a
            // blank or a previous entry's intro.
            if (!TextUtils.isEmpty(intro)) {
                tvMasterIntro.setText(intro);
            } else {
                tvMasterIntro.setText("这个人很懒，什么都没有留下~");
            }
            // Types 0 and 3 get the same look: unselected, attention label, white text. Types 1
            // and 2 are selected, use the title colour and carry their own labels. Any other value
            // matches no case and leaves the button as earlier data set it.
            switch (entity.getAttentionType()) {
                case 0://0-未关注
                    tvAttention.setSelected(false);
                    tvAttention.setText(getResources().getString(R.string.attention));
                    tvAttention.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1://1-相互关注
                    tvAttention.setSelected(true);
                    tvAttention.setText(getResources().getString(R.string.attention_each_other));
                    tvAttention.setTextColor(getResources().getColor(R.color.txtTitle));
                    break;
                case 2://2-已关注
                    tvAttention.setSelected(true);
                    tvAttention.setText(getResources().getString(R.string.attentioned));
                    tvAttention.setTextColor(getResources().getColor(R.color.txtTitle));
                    break;
                case 3:
                    tvAttention.setSelected(false);
                    tvAttention.setText(getResources().getString(R.string.attention));
                    tvAttention.setTextColor(getResources().getColor(R.color.white));
                    break;
            }

        }
    }

    /**
     * The binder attaches this through a debounced click listener. It reports the attention type
     * stored by the last setData, not a value read back from the button.
     */
    @OnClick(R.id.tvAttention)
    public void onAttention() {
        if (mListener != null) {
            mListener.onAttention(entity.getAttentionType());
        }
    }

    /**
     * Implemented by the row's owner to react to a follow tap. attentionType is the same value the
     * switch in setData used to style the button.
     */
    public interface OnBtnClickListener {
        void onAttention(int attentionType);
    }
}
