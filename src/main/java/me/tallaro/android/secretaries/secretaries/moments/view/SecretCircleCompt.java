/*
 * Shows one post in the circle list: author avatar and name, text, pictures, time, a favor button,
 * the people who favored it, its comments and, for anonymous posts, a RatingView badge.
 * Construction inflates the item layout, binds the views and wires the click handlers and two list
 * adapters once. setData then fills the views from a CirclesEntity and stores it, and the click
 * handlers read that stored entity. Favor and comment taps go to a ClickListener supplied by the
 * host, or to the login screen when the user is not logged in. Picture and badge taps start
 * activities directly.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.secretaries.moments.act.RatingDetailActivity;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.moments.data.CircleRatingEntity;
import me.tallaro.android.secretaries.secretaries.moments.data.CirclesEntity;
import me.tallaro.android.secretaries.secretaries.moments.data.CommentsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

/**
 * 秘书圈列表的 item
 */
public class SecretCircleCompt extends AutoLinearLayout {
    @Bind(R.id.iv_head_img)
    CircleImageView ivHeadImg;
    @Bind(R.id.tv_user_name)
    FontTextView tvUserName;
    @Bind(R.id.full_content)
    FullTextView fullContent;
    @Bind(R.id.custom_ivs)
    CustomImageView customIvs;
    @Bind(R.id.tv_time_mark)
    FontTextView tvTimeMark;

    @Bind(R.id.iv_thumbs_up)
    ImageView ivThumbsUp;

    @Bind(R.id.tv_thumbs_up_people)
    FontTextView tvThumbsUpPeople;

    @Bind(R.id.ll_thumbs_up)
    AutoRelativeLayout llThumbsUp;

    @Bind(R.id.recycler_view_thumbs_up)
    RecyclerView recycleViewThumbsUp;


    @Bind(R.id.rl_rating)
    RecyclerView lvRating;

    @Bind(R.id.view_line)
    View viewLine;

    @Bind(R.id.rating_view)
    RatingView ratingView;

    /**
     * Holds the last non-null entity passed to setData. It stays null until then, and the click
     * handlers do nothing while it is null.
     */
    private CirclesEntity entity;
    private QuickRecyclerAdapter<CommentsEntity> thumbsUpAdapter;
    private QuickRecyclerAdapter<CommentsEntity> commentsAdapter;
    /**
     * Set through setmClickListener. Without it, favor and comment taps by a logged-in user are
     * dropped.
     */
    private ClickListener mClickListener;

    public SecretCircleCompt(Context context) {
        this(context, null);
    }

    public SecretCircleCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, and binding must happen
     * before any bound field is used below.
     */
    private void init() {
        inflate(getContext(), R.layout.item_secretaries_cicle, this);
        ButterKnife.bind(this);

        ivThumbsUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap by a logged-in user reports the post id to the listener. Otherwise the
                // login screen opens and no favor is sent.
                if (SecretariesApp.getInstance().isLogin()) {
                    if (mClickListener != null && entity != null) {
                        mClickListener.favor(entity.getId());
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        // The comment button has no bound field, so it is looked up here. It follows the same
        // login rule as the favor button.
        findViewById(R.id.iv_rating).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SecretariesApp.getInstance().isLogin()) {
                    if (mClickListener != null && entity != null) {
                        mClickListener.comment(entity.getId());
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }

            }
        });

        // Shows the avatar of each person who favored the post. setData fills it only when there
        // are more than three of them.
        thumbsUpAdapter = new QuickRecyclerAdapter<CommentsEntity>(getContext(), R.layout.item_thumbs_up_imageview) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, CommentsEntity commentsEntity) {
                if (commentsEntity != null) {
                    BitmapLoader.displayImage((CircleImageView) holder.itemView.findViewById(R.id.iv_thumbs_ups), commentsEntity.getLogo());
                }
            }
        };
        LinearLayoutManager ma = new LinearLayoutManager(getContext());
        ma.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleViewThumbsUp.setLayoutManager(ma);
        recycleViewThumbsUp.setAdapter(thumbsUpAdapter);

        // The badge opens the detail screen only for posts marked isSeeDetail. It passes the
        // anonymous fields copied by getCirclesEntity under the key circle_rating_entity.
        ratingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && entity.isSeeDetail()) {
                    Intent intent = new Intent(getContext(), RatingDetailActivity.class);
                    intent.putExtra("circle_rating_entity", getCirclesEntity(entity));
                    getContext().startActivity(intent);
                }
            }
        });

        customIvs.setOnImageItemClickLinstener(new CustomImageView.OnImageItemClickLinstener() {
            @Override
            public void itemClick(List<String> pics, int position) {

                // Ignores taps on an empty list or at a position past its end, so the viewer
                // always gets a valid start index.
                if (pics != null && pics.size() != 0 && position < pics.size()) {
                    Intent mintent = new Intent(getContext(), MultiPhotoViewActivity.class);
                    mintent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) pics);
                    mintent.putExtra("extra_image_select_index", position);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                    // Activity, and SINGLE_TOP reuses the viewer if it is already on top.
                    mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(mintent);
                }

            }
        });
        commentsAdapter = new QuickRecyclerAdapter<CommentsEntity>(getContext(), R.layout.item_comments) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, CommentsEntity commentsEntity) {
                if (commentsEntity != null) {
                    // Only the first row hides its divider and shows the rating icon. Later rows
                    // set the icon INVISIBLE, so it still takes up its space.
                    holder.itemView.findViewById(R.id.view_commonts_line).setVisibility(holder.getPosition() == 0 ? GONE : VISIBLE);
                    ImageView ivUserRatingImg = (ImageView) holder.itemView.findViewById(R.id.iv_item_rating_img);
                    ImageView ivItemUserHead = (ImageView) holder.itemView.findViewById(R.id.iv_item_user_head);
                    FontTextView tvItemUserName = (FontTextView) holder.itemView.findViewById(R.id.tv_item_user_name);
                    FontTextView tvItemContent = (FontTextView) holder.itemView.findViewById(R.id.tv_item_content);
                    ivUserRatingImg.setVisibility(holder.getPosition() == 0 ? VISIBLE : INVISIBLE);
                    BitmapLoader.displayImage(ivItemUserHead, commentsEntity.getLogo());
                    tvItemUserName.setText(commentsEntity.getNickName());
                    try {
                        // Comment text is URL-decoded before display, so "a%20b+c" is shown as "a
                        // b c".
                        tvItemContent.setText(URLDecoder.decode(commentsEntity.getComment(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        // Both scroll directions are refused, so the comment list never scrolls inside the item
        // and moves only with the list that contains it.
        LinearLayoutManager mlayoutmanager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        lvRating.setLayoutManager(mlayoutmanager);
        lvRating.setAdapter(commentsAdapter);
    }


    /**
     * A null entity is ignored and the previous contents stay. The number of favors picks the
     * display: none hides the favor area, one to three show the names joined by commas, and four
     * or more show the avatar row instead.
     */
    public void setData(CirclesEntity entity) {
        if (entity != null) {
            this.entity = entity;
            BitmapLoader.displayImage(ivHeadImg, entity.getIcon());
            tvUserName.setText(entity.getNickName());
            fullContent.setData(entity.getContent() == null ? "" : entity.getContent());
            // Pictures arrive as one comma-separated string and are split into a list for the
            // image grid.
            customIvs.setData(CommaListUtils.split(entity.getPics(), ","));
            tvTimeMark.setText(entity.getTimeMark());
            ivThumbsUp.setImageResource(entity.isFavor() ? R.mipmap.icon_like_effect : R.mipmap.icon_like_default);
            if ((entity.getFavors() != null && entity.getFavors().size() != 0)) {
                llThumbsUp.setVisibility(View.VISIBLE);
                if (entity.getFavors().size() > 3) {
                    tvThumbsUpPeople.setVisibility(GONE);
                    recycleViewThumbsUp.setVisibility(View.VISIBLE);
                    // Item views are reused for different posts, so each adapter is cleared before
                    // the new list is added.
                    thumbsUpAdapter.clear();
                    thumbsUpAdapter.addAll(entity.getFavors());
                } else {
                    tvThumbsUpPeople.setVisibility(View.VISIBLE);
                    recycleViewThumbsUp.setVisibility(GONE);
                    tvThumbsUpPeople.setText(getStringHead(entity.getFavors()));
                }
            } else {
                llThumbsUp.setVisibility(View.GONE);
            }
            if (entity.getComments() != null && entity.getComments().size() > 0) {
                commentsAdapter.clear();
                commentsAdapter.addAll(entity.getComments());
                lvRating.setVisibility(View.VISIBLE);
            } else {
                lvRating.setVisibility(GONE);
            }

            // The divider between the favor area and the comments appears only when both lists are
            // non-empty.
            viewLine.setVisibility((entity.getFavors() != null && entity.getComments() != null && entity.getFavors().size() > 0 && entity.getComments().size() > 0) ? VISIBLE : GONE);

            if (entity.isAnonymous()) {
                ratingView.setVisibility(View.VISIBLE);
                // The anonymous type becomes the badge title and the description its content. An
                // unparseable colour string leaves the badge's previous colour.
                ratingView.setData(entity.getAnonymousType(), entity.getAnonymousDesc(), entity.getAnonymousColor());
            } else {
                ratingView.setVisibility(View.GONE);
            }
        }
    }

    public void setmClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Joins the nicknames with commas and drops the trailing one, so [A, B] becomes "A,B," and
     * then "A,B". A null or empty list gives an empty string.
     */
    private String getStringHead(List<CommentsEntity> favors) {
        if (favors != null && favors.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < favors.size(); i++) {
                sb.append(favors.get(i).getNickName() + ",");
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Both callbacks receive entity.getId() of the tapped post.
     */
    public interface ClickListener {
        void favor(long companyId);

        void comment(long companyId);
    }

    /**
     * Copies only the anonymous-post fields into a new CircleRatingEntity for the detail screen. A
     * null input gives an empty entity rather than null.
     */
    public CircleRatingEntity getCirclesEntity(CirclesEntity circlesEntity) {
        CircleRatingEntity circleRatingEntity = new CircleRatingEntity();
        if (circlesEntity != null) {
            circleRatingEntity.setAnonymousCityName(circlesEntity.getAnonymousCityName());
            circleRatingEntity.setAnonymousColor(circlesEntity.getAnonymousColor());
            circleRatingEntity.setAnonymousCountyName(circlesEntity.getAnonymousCountyName());
            circleRatingEntity.setAnonymousDesc(circlesEntity.getAnonymousDesc());
            circleRatingEntity.setAnonymousProvinceName(circlesEntity.getAnonymousProvinceName());
            circleRatingEntity.setAnonymousObject(circlesEntity.getAnonymousObject());
            circleRatingEntity.setAnonymousPics(circlesEntity.getAnonymousPics());
            circleRatingEntity.setAnonymousTags(circlesEntity.getAnonymousTags());
            circleRatingEntity.setAnonymousSendAddress(circlesEntity.getAnonymousSendAddress());
            circleRatingEntity.setAnonymousType(circlesEntity.getAnonymousType());
            circleRatingEntity.setAnonymousTime(circlesEntity.getAnonymousTime());
        }
        return circleRatingEntity;
    }

}
