/*
 * Binds either a topic or a master into views the layout already holds, found by id with nothing
 * inflated here, and routes follow-button taps to one callback along with the bound item. Both
 * setData overloads share show for the visual state and replace the click listener on each call,
 * so a reused card reports only its latest item.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * Card of one hot topic owner or one master: head, name, tag and the follow button, whose taps go
 * to the AttentionCallback with the bound item. Root of R.layout.compt_hot_topic.
 */
public class HotTopicCompt extends AutoLinearLayout {

    /**
     * Read at click time, so setting it after setData still takes effect. With none set, taps do
     * nothing.
     */
    private AttentionCallback callback;

    public HotTopicCompt(Context context) {
        this(context, null);
    }

    public HotTopicCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(final IndexDTO.TopicBean topic) {
        show(topic.getHeadUrl(), topic.getName(), topic.getTags(), topic.getAttentionType());
        findViewById(R.id.tv_attention).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onAttention(topic);
            }
        });
    }

    public void setData(final MasterListBean master) {
        show(master.getHeadUrl(), master.getName(), master.getTags(), master.getAttentionType());
        findViewById(R.id.tv_attention).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onAttention(master);
            }
        });
    }

    /**
     * attentionType: 0 not followed, 1 followed each other, 2 followed.
     */
    private void show(String headUrl, String name, String tag, int attentionType) {
        ImageLoader.load((ImageView) findViewById(R.id.iv_head), headUrl, R.mipmap.ic_nick_logo);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_tag)).setText(tag);
        TextView tvAttention = (TextView) findViewById(R.id.tv_attention);
        // Selected is set for types 1 and 2 only. Any other value, not just 0, is shown as not
        // followed with the plain follow text.
        boolean followed = attentionType == 1 || attentionType == 2;
        tvAttention.setSelected(followed);
        tvAttention.setText(attentionType == 1 ? R.string.attention_each_other
                : attentionType == 2 ? R.string.attentioned : R.string.attention);
    }

    public void setCallback(AttentionCallback callback) {
        this.callback = callback;
    }

    /**
     * Follow taps, with the item the card shows.
     */
    public interface AttentionCallback {
        /**
         * Two overloads, so the card calls the one that matches the type passed to setData and the
         * implementer receives the item with its own type.
         */
        void onAttention(IndexDTO.TopicBean topic);

        void onAttention(MasterListBean master);
    }
}
