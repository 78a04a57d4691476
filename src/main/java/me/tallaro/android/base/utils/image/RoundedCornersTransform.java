/*
 * A Glide transformation that draws the source through a clamped BitmapShader into a bitmap of the
 * source's own size, ignoring the requested output size. It paints a rounded rectangle inset by
 * the margin. For a one-sided type it then paints a strip over the opposite edge so those two
 * corners come out square.
 */
package me.tallaro.android.base.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a picture: all of them or those of one side, with the given radius and an
 * inset margin (pixels).
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransform(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool may have no bitmap of this size and return null, so a new bitmap is created
        // instead.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // The corners that stay square are painted over with plain rectangles.
        switch (cornerType) {
            case TOP:
                // For example, a 200x100 picture with radius 20, margin 0 and type TOP gets a
                // strip from y 80 to 100 that squares off the bottom corners, leaving only the top
                // two round.
                canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(right - radius, margin, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(margin, margin, margin + radius, bottom), paint);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide caches results under this id, so every field that changes the drawing must appear
        // in it, or two different looks would share one cached bitmap.
        return "RoundedCornersTransform(radius=" + radius + ", margin=" + margin + ", type=" + cornerType + ")";
    }
}
