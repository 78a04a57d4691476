/*
 * Header view for a topic detail screen. It inflates its own layout, shows the topic through a
 * CircleSquareCompt, and lists the hot comments in a RecyclerView that does not scroll. setData
 * must come first, because it stores the topic in mCurJob. The counter and attention update
 * methods then change mCurJob in place and redisplay it after the host reports a result, and they
 * do nothing while it is null. Taps on the topic, its buttons and each comment row are forwarded
 * to the ITopicHeadCallback, except opening the author page or the quoted original, which start
 * activities directly.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.entity.square.TopicDetailEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.inter.ITopicHeadCallback;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;

public class HeadTopicDetailsCompt extends AutoLinearLayout implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Holds the hot comments of the current topic. update indexes into this list, so its positions
     * match those the callback received.
     */
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    private CircleSquareCompt compt;
    private TextView tvTranspond, tvCollect, tvComplain, tvCommentsNum, tvFabulousCount, tvCommentSize;
    /**
     * Icons for the collected and not-collected states of tvCollect. Their bounds are set once in
     * init because setCompoundDrawables draws a drawable only within its bounds.
     */
    private Drawable yellowDrawable;
    private Drawable whiteDrawable;
    /**
     * May stay null, and every forwarding call checks for that. It is read when an event fires, so
     * a callback set after setData still takes effect.
     */
    private ITopicHeadCallback callback;
    /**
     * The topic currently shown. setData replaces it, and the update methods mutate it in place so
     * its counts stay in step with the text views.
     */
    private ZhishuoListEntity.TopicsBean mCurJob;

    public HeadTopicDetailsCompt(Context context) {
        this(context, null);
    }

    public void setCallback(ITopicHeadCallback callback) {
        this.callback = callback;

    }

    public HeadTopicDetailsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this view itself, so the ids below are found among its own children; this
        // has to happen before any other method runs.
        inflate(getContext(), R.layout.head_topic_detail, this);
        recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        compt = (CircleSquareCompt) findViewById(R.id.compt_circle);
        tvTranspond = (TextView) findViewById(R.id.tvTranspond);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvComplain = (TextView) findViewById(R.id.tvComplain);
        tvCommentsNum = (TextView) findViewById(R.id.tvCommentsNum);
        tvFabulousCount = (TextView) findViewById(R.id.tvFabulousCount);
        tvCommentSize= (TextView) findViewById(R.id.tv_comment_size);
        yellowDrawable = getResources().getDrawable(R.mipmap.ic_comments_collect);
        yellowDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
        whiteDrawable = getResources().getDrawable(R.mipmap.ic_comments_not_collect);
        whiteDrawable.setBounds(0, 0, whiteDrawable.getMinimumWidth(), whiteDrawable.getMinimumHeight());
        // Both scroll checks return false, so the comment list never scrolls by itself and
        // scrolling is left to whatever contains this header.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail) {
            @Override
            protected void onBindView(View itemView, final int position, CommentsEntity entity) {
                if (itemView instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) itemView;
                    compt.setData(entity);
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            if (callback != null) {
                                callback.reply(data, position);
                            }
                        }

                        @Override
                        public void onShare(String type, CommentsEntity entity) {
                            if (callback != null) {
                                callback.onShare(type,entity,position);
                            }
                        }

                        @Override
                        public void onComplaints() {
                            if (callback != null) {
                                callback.onComplaints(position);
                            }
                        }

                        @Override
                        public void onFabulous(String action) {
                            if (callback != null) {
                                callback.onFabulous(action, position);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Only these four views are wired to onClick, which is why onClick handles exactly their
        // ids.
        tvCollect.setOnClickListener(this);
        tvComplain.setOnClickListener(this);
        tvTranspond.setOnClickListener(this);
        findViewById(R.id.llFabulous).setOnClickListener(this);
    }

    /**
     * Puts size into a fixed label, e.g. 12 becomes "共12条评论". setData does not touch this view,
     * unlike tvCommentsNum.
     */
    public void setCommntSize(long size) {
        tvCommentSize.setText("共" + size + "条评论");
    }


    /**
     * Appends the reply to the replies of the comment at position, then redraws the whole list.
     * position must be a valid index into the current hot comments, or List.get throws.
     */
    public void update(ReplayEntity replayEntity, int position) {
        mAdapter.getData().get(position).getReplays().add(replayEntity);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * isNews true adds one and shows the collected icon; false subtracts one and shows the other
     * icon. For example, a count of 5 becomes 6 or 4. The text goes through DeviceUtils.formatNum,
     * as in setData.
     */
    public void updateColls(boolean isNews) {
        if (mCurJob != null) {
            long collNum;
            if (isNews) {
                collNum = mCurJob.getCollectionNum() + 1;
            } else {
                collNum = mCurJob.getCollectionNum() - 1;
            }

            mCurJob.setCollectionNum(collNum);
            tvCollect.setText(DeviceUtils.formatNum(collNum));
            tvCollect.setCompoundDrawables(isNews ? yellowDrawable : whiteDrawable, null, null, null);
        }
    }

    public void updataAttention(boolean attention) {
        if (mCurJob != null) {
            // Handles the pair 0/2 and the pair 1/3 separately. Within each pair, attention true
            // selects 2 or 1 and false selects 0 or 3; for example, type 3 with true becomes 1.
            // Any other value is left unchanged, and the header is refreshed either way.
            switch (mCurJob.getAttentionType()) {
                case 2:
                    mCurJob.setAttentionType(attention ? 2 : 0);
                    break;
                case 0:
                    mCurJob.setAttentionType(attention ? 2 : 0);
                    break;
                case 3:
                    mCurJob.setAttentionType(attention ? 1 : 3);
                    break;
                case 1:
                    mCurJob.setAttentionType(attention ? 1 : 3);
                    break;
            }
            compt.setAttertion(mCurJob.getAttentionType());
        }
    }

    /**
     * Adds one to the relay count and shows the raw number, without formatNum.
     */
    public void updataTranspond() {
        if (mCurJob != null) {
            mCurJob.setRelayNum(mCurJob.getRelayNum() + 1);
            tvTranspond.setText(mCurJob.getRelayNum() + "");
        }

    }

    /**
     * A null entity is ignored. Otherwise the comment list is always replaced, but the header and
     * counters are filled only when the entity has a topic. With no topic they keep what was shown
     * before, while mCurJob becomes null and the update methods stop acting.
     */
    public void setData(TopicDetailEntity topicDetailEntity) {
        if (topicDetailEntity != null) {
            mCurJob = topicDetailEntity.getTopic();
            mAdapter.clear();
            mAdapter.addAll(topicDetailEntity.getHotComments());
            if (mCurJob != null) {
                compt.setDataTopicDetail(mCurJob);
                // A new listener is set on every call. Its methods read mCurJob when they fire, so
                // they act on the latest topic.
                compt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener() {
                    @Override
                    public void onHead() {
                        // The author page opens only when getRealNameType() is 1; for any other
                        // value the head tap does nothing.
                        if (mCurJob != null && mCurJob.getRealNameType() == 1) {
                            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                            intent.putExtra("goalId", mCurJob.getGoalId());
                            intent.putExtra("goalType", mCurJob.getGoalType());
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void onAttention() {
                        if (callback != null) {
                            callback.onAttention(mCurJob);
                        }
                    }

                    @Override
                    public void onTopic(String id) {
                        if (callback != null) {
                            callback.onTopic(id);
                        }
                    }

                    @Override
                    public void onLike() {

                    }

                    @Override
                    public void onShare() {

                    }

                    @Override
                    public void onMessage() {

                    }

                    @Override
                    public void onDelete(long id) {
                        if (callback != null) {
                            callback.onDelete(id);
                        }
                    }

                    @Override
                    public void onUser(MultyTypeTextUtil.MentionSpanInfo info) {
                        if (callback != null) {
                            callback.onUser(info);
                        }
                    }

                    @Override
                    public void onMenu(View v) {
                    }

                    @Override
                    public void onOriginal() {
                        if (mCurJob != null) {
                            // An origin type of "BIGNEWS" opens MasterArticleActivity, and any
                            // other type opens ZhishuoDetailActivity. Both receive
                            // getOriginTopicId() under their own extra key.
                            if ("BIGNEWS".equals(mCurJob.getOriginType())) {
                                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                                intent.putExtra("extra_key_master_id", mCurJob.getOriginTopicId());
                                getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                                intent.putExtra("extra_zhishuo_id", mCurJob.getOriginTopicId());
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
                tvTranspond.setText(mCurJob.getRelayNum() + "");
                tvCollect.setText(DeviceUtils.formatNum(mCurJob.getCollectionNum()));
                tvCollect.setCompoundDrawables(mCurJob.isCollection() ? yellowDrawable : whiteDrawable, null, null, null);
                tvFabulousCount.setText(mCurJob.getUpNum() + "");
                // The total comment count is converted to a string and passed as the argument of a
                // string resource.
                tvCommentsNum.setText(getResources().getString(R.string.all_comments_number, mCurJob.getCommentNum() + ""));
            }
        }
    }


    /**
     * Liking adds one; unliking subtracts one but never goes below zero. For example, 0 stays 0
     * and 3 becomes 2.
     */
    public void updateFabulous(boolean isFabulous) {
        if (mCurJob != null) {
            mCurJob.setUpNum(isFabulous ? mCurJob.getUpNum() + 1 : Math.max(0, mCurJob.getUpNum() - 1));
            tvFabulousCount.setText(mCurJob.getUpNum() + " ");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvComplain:
                if (callback != null) {
                    callback.onComplaints();
                }
                break;
            case R.id.tvCollect:
                if (callback != null) {
                    callback.onCollect();
                }
                break;
            case R.id.llFabulous:
                if (callback != null) {
                    callback.onFabulou();
                }
                break;
            case R.id.tvTranspond:
                if (callback != null) {
                    // Passes mCurJob as it is, which is null until setData has supplied a topic.
                    callback.onTranspond(mCurJob);
                }
                break;
        }
    }
}
