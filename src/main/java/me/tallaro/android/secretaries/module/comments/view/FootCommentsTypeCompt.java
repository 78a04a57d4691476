/*
 * Footer of a rating row that shows comment, like and step-on counts. The constructor inflates the
 * layout and preloads four icons, a plain and a highlighted one each for like and step-on. setData
 * formats the counts with CommentsHelper.formatCount. It picks the highlighted icon when the
 * entry's isMakeFabulous or isMakeStepon flag is set. CommentsTypeCompt supplies the callback and
 * position on each bind.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;

/**
 * 评论类型 底部
 */
public class FootCommentsTypeCompt extends AutoLinearLayout {

    private TextView tvCommentsNum;
    private TextView tvLike;
    private TextView tvStepon;
    /**
     * The plain and yellow variants are loaded once and reused on every bind instead of being
     * reloaded per call.
     */
    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    private Drawable steponDrawable;
    private Drawable steponDrawableYellew;
    private ITranspondCallback callback;
    private int position;

    public FootCommentsTypeCompt(Context context) {
        this(context, null);
    }

    public FootCommentsTypeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.foot_comments_type, this);

        tvCommentsNum = (TextView) findViewById(R.id.tvCommentsNum);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvStepon = (TextView) findViewById(R.id.tvStepon);

        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        // setCompoundDrawables uses each drawable's existing bounds and draws nothing if they are
        // empty, so each icon is sized here to its minimum width and height.
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_yellow);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());
        steponDrawable = getResources().getDrawable(R.mipmap.ic_comments_trample);
        steponDrawable.setBounds(0, 0, steponDrawable.getMinimumWidth(), steponDrawable.getMinimumHeight());
        steponDrawableYellew = getResources().getDrawable(R.mipmap.ic_comments_trample_yellow);
        steponDrawableYellew.setBounds(0, 0, steponDrawableYellew.getMinimumWidth(), steponDrawableYellew.getMinimumHeight());
    }

    public void setCallback(ITranspondCallback callback) {
        this.callback = callback;
    }

    /**
     * Null data leaves the footer unchanged. Only the left drawable slot is filled; the other
     * three are set to null on each call.
     */
    public void setData(FindRatingsData data, int position) {
        if (null != data) {
            this.position = position;
            tvCommentsNum.setText(CommentsHelper.formatCount(data.getCommentCount()));
            tvLike.setText(CommentsHelper.formatCount(data.getFabulousCount()));
            tvLike.setCompoundDrawables(data.isMakeFabulous() ? commentsLikeYellew : commentsLike, null, null, null);
            tvStepon.setText(CommentsHelper.formatCount(data.getSteponCount()));
            tvStepon.setCompoundDrawables(data.isMakeStepon() ? steponDrawableYellew : steponDrawable, null, null, null);
        }
    }
}
