/*
 * A single contact row view that inflates one item layout and offers several binders, each filling
 * the same fixed set of child views for a different list: lettered contact lists, add-friend rows,
 * search results and blocked users. Callers pick one binder per row. No binder sets every child
 * view, so what is shown also depends on earlier calls on the same instance. Clicks on the status
 * view go to one of two no-argument listeners: onAddListener for friend rows and onRemoveListener
 * for block rows. The caller sets these listeners beforehand.
 */
package me.tallaro.android.secretaries.module.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.utils.AvatarTextUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

/**
 * 功能描述:联系人列表
 */

public class LinkContactsCompt extends AutoLinearLayout {
    /**
     * Child views are looked up once in initView, and every binder writes into these same
     * references.
     */
    TextView tvLetter, tvReal, tvPost,tvName,tvStatus;
    CircleImageView ivHead;
    TextView tvHead;

    /**
     * Status codes are matched against entity.getStatus() in the friend-row binders; ADD and
     * REFUSE both render the same enabled add button.
     */
    public static final int ADD = 0; //添加
    public static final int FRIENDS = 1; //本人已申请,好友列表
    public static final int APPLICATION = 2; //本人已申请,待通过审核
    public static final int REFUSE = 3;  //被拒绝

    /**
     * Both listeners stay null until set, and each click handler checks for null, so with no
     * listener set a click does nothing.
     */
    OnAddListener onAddListener;
    OnRemoveListener onRemoveListener;

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public interface OnRemoveListener {
        public void onRemove();
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        public void onAdd();
    }

    /**
     * Constructor for use from code; it passes null attrs so that inflation and lookups happen in
     * the two-argument constructor.
     */
    public LinkContactsCompt(Context context) {
        this(context, null);
    }

    public LinkContactsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the row layout into this view itself, so the findViewById calls below must come
     * after the inflate or they find nothing.
     */
    private void initView() {
        inflate(getContext(), R.layout.item_link_contacts, this);
        setBackgroundResource(R.drawable.bg_click_default);
        tvLetter = (TextView) findViewById(R.id.tv_letter);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvHead = (TextView) findViewById(R.id.tv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvReal = (TextView) findViewById(R.id.tv_real);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvStatus = (TextView) findViewById(R.id.tv_status);

    }

    /**
     * Lettered list row with a photo avatar, showing the nick, the certified name (or the
     * not-verified text when isApproveAble is false) and the company.
     */
    public void setData(LinkContactsEntity entity, int position, List<LinkContactsEntity> items) {
        if (TextUtils.isEmpty(entity.getHeadUrl())) {
            ivHead.setImageResource(R.mipmap.icon_default_head);
        } else {
            ImageLoader.load(ivHead, entity.getHeadUrl());
        }
        tvLetter.setText(entity.getFirstLetter());
        tvName.setText(entity.getNick());
        // Visibility is reset before the empty check, so a row with a nick shows it even if an
        // earlier bind on this view hid it.
        tvName.setVisibility(VISIBLE);
        if(TextUtils.isEmpty(entity.getNick())){
            tvName.setVisibility(GONE);
        }
        if (entity.isApproveAble()) {
            tvReal.setText("认证姓名：" + entity.getName());
        }else {
            tvReal.setText("认证姓名：未实名");
        }
        if(TextUtils.isEmpty(entity.getCompany())){
            tvPost.setVisibility(GONE);
        }else {
            tvPost.setVisibility(VISIBLE);
            tvPost.setText(entity.getCompany());
        }

        // The header letter shows for the first row and wherever the letter changes from the
        // previous item: for letters A, A, B at positions 0, 1, 2 it shows, hides, shows. items
        // must hold index position - 1 for any position above zero.
        if (position == 0) {
            tvLetter.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.equals(entity.getFirstLetter(), items.get(position - 1).getFirstLetter())) {
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                tvLetter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text-avatar row for adding contacts, with no letter header. Link-man entries show job info
     * and hide the status view; other entries show the phone and a button styled from their
     * status.
     */
    public void setData(LinkContactsEntity entity) {

        ivHead.setVisibility(View.GONE);
        tvHead.setVisibility(View.VISIBLE);
        tvHead.setText(AvatarTextUtils.getAvatarText(entity.getName()));
        tvLetter.setVisibility(GONE);
        tvName.setText(entity.getName());
        // Both views are made visible first, so the branches below only need to hide them.
        tvStatus.setVisibility(View.VISIBLE);
        tvPost.setVisibility(View.VISIBLE);
        // Job text is built in steps: the post is set, the company overwrites it, and when both
        // exist they are joined as post-company. Post Manager with company Acme gives
        // Manager-Acme; if only one is set, that one shows; if neither is set, the line is hidden.
        if(entity.isLinkMan()){
            tvStatus.setVisibility(GONE);
            if(!TextUtils.isEmpty(entity.getPost())){
                tvPost.setText(entity.getPost());
            }
            if(!TextUtils.isEmpty(entity.getCompany())){
                tvPost.setText(entity.getCompany());
            }
            if(TextUtils.isEmpty(entity.getPost()) && TextUtils.isEmpty(entity.getCompany())){
                tvPost.setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(entity.getPost()) && !TextUtils.isEmpty(entity.getCompany())){
                tvPost.setText(entity.getPost()+"-"+entity.getCompany());
            }
        }else {
            tvPost.setText(entity.getPhone());
            // A status outside the four constants matches no case and keeps whatever style and
            // text the status view already had.
            switch (entity.getStatus()) {
                case ADD:
                case REFUSE:
                    tvStatus.setEnabled(true);
                    tvStatus.setBackgroundResource(R.drawable.shape_stroke_primary_3dp);
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));
                    // setTextSize with a single argument takes scaled pixels.
                    tvStatus.setTextSize(28);
                    tvStatus.getLayoutParams().width = AutoLayoutUtils.scaleWidth(120);
                    tvStatus.setGravity(Gravity.CENTER);
                    tvStatus.setText(getContext().getString(R.string.add));
                    break;
                case FRIENDS:
                    // A disabled view performs no click, so the add listener below fires only
                    // while the status view is enabled, as it is for ADD and REFUSE.
                    tvStatus.setEnabled(false);
                    tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.txtSubTitle2));
                    tvStatus.setText(getContext().getString(R.string.already));
                    break;
                case APPLICATION:
                    tvStatus.setEnabled(false);
                    tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.txtSubTitle2));
                    tvStatus.setText(getContext().getString(R.string.wait_verify));
                    break;
            }

            // The listener is replaced on every bind, and onAdd carries no row data, so the caller
            // must know which entity this row shows.
            tvStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddListener != null) {
                        onAddListener.onAdd();
                    }
                }
            });
        }
    }

    /**
     * Photo-avatar row with no letter header that fills the nick, certified name and company as
     * the lettered binder does. Unlike that binder, it sets tvName and tvPost to GONE when they
     * are empty but never back to VISIBLE.
     */
    public void setLineData(LinkContactsEntity entity) {
        if (TextUtils.isEmpty(entity.getHeadUrl())) {
            ivHead.setImageResource(R.mipmap.icon_default_head);
        } else {
            ImageLoader.load(ivHead, entity.getHeadUrl());
        }
        tvLetter.setVisibility(GONE);
        tvName.setText(entity.getNick());
        if(TextUtils.isEmpty(entity.getNick())){
            tvName.setVisibility(GONE);
        }
        if (entity.isApproveAble()) {
            tvReal.setText("认证姓名：" + entity.getName());
        }else {
            tvReal.setText("认证姓名：未实名");
        }
        if(TextUtils.isEmpty(entity.getCompany())){
            tvPost.setVisibility(GONE);
        }else {
            tvPost.setText(entity.getCompany());
        }

    }

    /**
     * Search result row: the display name is the real name, else the nick, else the phone, and the
     * text avatar follows the same choice.
     */
    public void setSearchNewFriend(LinkContactsEntity entity) {

        ivHead.setVisibility(View.GONE);
        tvHead.setVisibility(View.VISIBLE);
        tvLetter.setVisibility(GONE);
        tvPost.setText(entity.getPhone());
        if (TextUtils.isEmpty(entity.getName())){
            tvHead.setText(AvatarTextUtils.getAvatarText(entity.getNick()));
            tvName.setText(entity.getNick());
        }else {
            tvHead.setText(AvatarTextUtils.getAvatarText(entity.getName()));
            tvName.setText(entity.getName());
        }
        if(TextUtils.isEmpty(entity.getName()) && TextUtils.isEmpty(entity.getNick())){
            // With neither name set, the avatar gets the phone as a hint, which TextView draws
            // only while its text is empty.
            tvHead.setHint(AvatarTextUtils.getAvatarText(entity.getPhone()));
            tvName.setText(entity.getPhone());
        }

    }

    /**
     * Text-avatar row with a letter header. A true hideStatus hides the status button and false
     * shows it. This is applied last, so it overrides the link-man branch.
     */
    public void setData(LinkContactsEntity entity, int position, List<LinkContactsEntity> items, boolean hideStatus) {

        // The photo avatar is swapped for a text avatar built from the real name, and the name
        // line shows the real name rather than the nick.
        ivHead.setVisibility(View.GONE);
        tvHead.setVisibility(View.VISIBLE);
        tvHead.setText(AvatarTextUtils.getAvatarText(entity.getName()));
        tvLetter.setText(entity.getFirstLetter());
        tvName.setText(entity.getName());
        if(entity.isLinkMan()){
            // Same job-text steps as the single-argument binder, but tvPost is not made visible
            // first here, so it keeps any earlier GONE.
            tvStatus.setVisibility(GONE);
            if(!TextUtils.isEmpty(entity.getPost())){
                tvPost.setText(entity.getPost());
            }
            if(!TextUtils.isEmpty(entity.getCompany())){
                tvPost.setText(entity.getCompany());
            }
            if(TextUtils.isEmpty(entity.getPost()) && TextUtils.isEmpty(entity.getCompany())){
                tvPost.setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(entity.getPost()) && !TextUtils.isEmpty(entity.getCompany())){
                tvPost.setText(entity.getPost()+"-"+entity.getCompany());
            }
        }else {
            tvPost.setText(entity.getPhone());
            switch (entity.getStatus()){
                case ADD:
                case REFUSE:
                    tvStatus.setEnabled(true);
                    tvStatus.setBackgroundResource(R.drawable.shape_stroke_primary_3dp);
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvStatus.setTextSize(28);
                    tvStatus.getLayoutParams().width = AutoLayoutUtils.scaleWidth(120);
                    tvStatus.setGravity(Gravity.CENTER);
                    tvStatus.setText(getContext().getString(R.string.add));
                    break;
                case FRIENDS:
                    tvStatus.setEnabled(false);
                    tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.txtSubTitle2));
                    tvStatus.setText(getContext().getString(R.string.already));
                    break;
                case APPLICATION:
                    tvStatus.setEnabled(false);
                    tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.txtSubTitle2));
                    tvStatus.setText(getContext().getString(R.string.wait_verify));
                    break;
            }
            tvStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onAddListener != null){
                        onAddListener.onAdd();
                    }
                }
            });
        }

        // Same header rule as the lettered binder: the letter shows on the first row or when it
        // differs from the item at position - 1.
        if(position == 0){
            tvLetter.setVisibility(VISIBLE);
        }else {
            if(!TextUtils.equals(entity.getFirstLetter(), items.get(position -1).getFirstLetter())){
                tvLetter.setVisibility(VISIBLE);
            }else {
                tvLetter.setVisibility(GONE);
            }
        }

        if(hideStatus){
            tvStatus.setVisibility(GONE);
        }else {
            tvStatus.setVisibility(VISIBLE);
        }
    }

    /**
     * Blocked-user row: the status view becomes an enabled remove button wired to
     * onRemoveListener, the company line is hidden, and the caller decides through isLetterShow
     * whether the header letter shows.
     */
    public void setBlockData(BlockContactEntity entity, boolean isLetterShow) {

        // The default head resource is passed to loadWithDefault here, in place of the empty-URL
        // check the other binders do.
        ImageLoader.loadWithDefault(ivHead, entity.getUserImageSource(), R.mipmap.icon_default_head);
        tvLetter.setText(entity.getFirstLetter());
        tvName.setText(entity.getUserName());
        tvStatus.setVisibility(VISIBLE);
        tvStatus.setEnabled(true);
        tvStatus.setText(getContext().getString(R.string.block_remove));
        tvStatus.setBackgroundResource(R.drawable.shape_stroke_primary_3dp);
        tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));

        tvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRemoveListener != null){
                    onRemoveListener.onRemove();
                }
            }
        });

        tvPost.setVisibility(GONE);

        tvLetter.setVisibility(isLetterShow ? VISIBLE : GONE);
    }
}
