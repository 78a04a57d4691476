package me.tallaro.android.secretaries.contact.friends.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A label at the end of one axis of the radar: the axis's icon centred on the point and its name
 * below the icon.
 */
public class RadarLabel {

    private final Bitmap bitmap;
    private final String text;
    private final float x;
    private final float y;
    private final Paint paint;
    private final float textSize;

    public RadarLabel(Bitmap bitmap, String text, float x, float y, Paint paint, float textSize) {
        this.bitmap = bitmap;
        this.text = text;
        this.x = x;
        this.y = y;
        this.paint = paint;
        this.textSize = textSize;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
        if (text != null) {
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            canvas.drawText(text, x - width / 2, y + bitmap.getHeight() / 2f + textSize, paint);
        }
    }
}
