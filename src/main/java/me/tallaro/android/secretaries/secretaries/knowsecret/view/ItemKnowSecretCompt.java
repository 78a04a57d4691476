/*
 * Shows one news entry: the title goes into a text view, and one bitmap loaded by Glide is layered
 * into four stacked image views at different opacities, one of them as a blurred shadow. The
 * constructors inflate the layout and bind the views, so setData works only on a constructed view;
 * each setData makes a new load target, and bitmaps for older targets are dropped.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.knowsecret.data.GetNewsListByTypeEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemKnowSecretCompt extends AutoLinearLayout {
    @Bind(R.id.iv_image_four)
    RoundImageView imageFour;
    @Bind(R.id.iv_image_one)
    RoundImageView imageOne;
    @Bind(R.id.iv_image_three)
    RoundImageView imageThree;
    @Bind(R.id.iv_image_two)
    RoundImageView imageTwo;
    @Bind(R.id.tv_saying)
    FontTextView saying;

    /**
     * Replaced on every setData; only the target stored here may apply its bitmap.
     */
    private SimpleTarget<Bitmap> imageTarget;

    public ItemKnowSecretCompt(Context context) {
        this(context, null);
    }

    public ItemKnowSecretCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_know_secret, this);
        // Must follow inflate, because binding looks up the inflated children by id.
        ButterKnife.bind(this);
    }

    public void setData(GetNewsListByTypeEntity entity) {
        // A null entity leaves the title, images and any pending load as they were.
        if (entity != null) {
            saying.setText(entity.getTitle());
            imageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A later setData has replaced this target, so this bitmap belongs to another entity.
                    if (this != imageTarget) {
                        return;
                    }
                    applyBitmapToImages(resource, glideAnimation);
                }
            };
            // The load is asynchronous, so the images change only when onResourceReady runs for
            // the current target.
            Glide.with(getContext())
                    .load(entity.getImages())
                    .asBitmap()
                    .into(imageTarget);
        }
    }

    private void applyBitmapToImages(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

        // The same bitmap is layered at different opacities: imageOne at 0.2, imageTwo at 0.4, and
        // imageFour at whatever alpha it already has.
        imageOne.setAlpha(0.2f);
        imageOne.setImageBitmap(resource);

        imageTwo.setAlpha(0.4f);
        imageTwo.setImageBitmap(resource);

        imageFour.setImageBitmap(resource);


        // imageThree gets the blurred copy at 0.1 alpha and is shown only once a bitmap has
        // arrived.
        imageThree.setImageBitmap(getShadowBitmap(resource));
        imageThree.setAlpha(0.1f);
        imageThree.setVisibility(VISIBLE);
    }


    private Bitmap getShadowBitmap(Bitmap image) {

        Paint ptShadow = new Paint();
        ptShadow.setMaskFilter(new BlurMaskFilter(6.0f, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        // With a blurring paint, extractAlpha returns a mask larger than the image and writes the
        // mask's origin, relative to the image, into offsetXY.
        Bitmap bitmapShadow = image.extractAlpha(ptShadow, offsetXY);

        Bitmap bitmapCombined = Bitmap.createBitmap(bitmapShadow.getWidth(), bitmapShadow.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmapCombined);

        canvas.drawBitmap(bitmapShadow, 0, 0, ptShadow);
        // Negating the offset lines the image up over its mask; an offset of (-6, -6) draws the
        // image at (6, 6).
        canvas.drawBitmap(image, -offsetXY[0], -offsetXY[1], null);

        // The mask is needed only for drawing, so it is freed here, and the caller owns the
        // combined bitmap.
        bitmapShadow.recycle();
        return bitmapCombined;
    }
}
