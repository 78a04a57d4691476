/*
 * Connects each view in the item layout to the matching field of a SecretCircleCompt, and later
 * clears those fields. bind looks up every view by id through the ButterKnife Finder and casts it
 * to the field's type. unbind sets the same twelve fields to null, so the target no longer holds
 * its views. Both lists must stay in step with the @Bind fields of SecretCircleCompt.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

/**
 * T is bounded by SecretCircleCompt, so the assignments reach its package-private fields, which
 * works only because this class sits in the same package.
 */
public class SecretCircleCompt$$ViewBinder<T extends me.tallaro.android.secretaries.secretaries.moments.view.SecretCircleCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not of the cast type. The quoted field name is used in those error messages.
        view = (View) finder.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg'");
        target.ivHeadImg = (CircleImageView) finder.castView(view, R.id.iv_head_img, "field 'ivHeadImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = (FontTextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, R.id.full_content, "field 'fullContent'");
        target.fullContent = (FullTextView) finder.castView(view, R.id.full_content, "field 'fullContent'");
        view = (View) finder.findRequiredView(source, R.id.custom_ivs, "field 'customIvs'");
        target.customIvs = (CustomImageView) finder.castView(view, R.id.custom_ivs, "field 'customIvs'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_mark, "field 'tvTimeMark'");
        target.tvTimeMark = (FontTextView) finder.castView(view, R.id.tv_time_mark, "field 'tvTimeMark'");
        view = (View) finder.findRequiredView(source, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
        target.ivThumbsUp = (ImageView) finder.castView(view, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
        view = (View) finder.findRequiredView(source, R.id.tv_thumbs_up_people, "field 'tvThumbsUpPeople'");
        target.tvThumbsUpPeople = (FontTextView) finder.castView(view, R.id.tv_thumbs_up_people, "field 'tvThumbsUpPeople'");
        view = (View) finder.findRequiredView(source, R.id.ll_thumbs_up, "field 'llThumbsUp'");
        target.llThumbsUp = (AutoRelativeLayout) finder.castView(view, R.id.ll_thumbs_up, "field 'llThumbsUp'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view_thumbs_up, "field 'recycleViewThumbsUp'");
        target.recycleViewThumbsUp = (RecyclerView) finder.castView(view, R.id.recycler_view_thumbs_up, "field 'recycleViewThumbsUp'");
        view = (View) finder.findRequiredView(source, R.id.rl_rating, "field 'lvRating'");
        target.lvRating = (RecyclerView) finder.castView(view, R.id.rl_rating, "field 'lvRating'");
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // viewLine is declared as a plain View, so no cast is needed.
        target.viewLine = view;
        view = (View) finder.findRequiredView(source, R.id.rating_view, "field 'ratingView'");
        target.ratingView = (RatingView) finder.castView(view, R.id.rating_view, "field 'ratingView'");
    }

    @Override
    public void unbind(T target) {
        // After this the fields hold no views, and bind must run again before the target uses
        // them.
        target.ivHeadImg = null;
        target.tvUserName = null;
        target.fullContent = null;
        target.customIvs = null;
        target.tvTimeMark = null;
        target.ivThumbsUp = null;
        target.tvThumbsUpPeople = null;
        target.llThumbsUp = null;
        target.recycleViewThumbsUp = null;
        target.lvRating = null;
        target.viewLine = null;
        target.ratingView = null;
    }
}
