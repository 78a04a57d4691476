package me.tallaro.android.secretaries.contact.group.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Builds a group's avatar from its members' pictures: a square grid of the first pictures (up to
 * columns x columns of them) on a light background.
 */
public class GroupAvatarBuilder {

    private static final int SIZE_DP = 60;
    private static final int GAP_DP = 2;

    public static Bitmap build(int columns, Context context, Bitmap[] bitmaps) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (SIZE_DP * density);
        int gap = (int) (GAP_DP * density);
        Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        canvas.drawColor(Color.rgb(0xdd, 0xdd, 0xdd));
        if (bitmaps == null || columns <= 0) {
            return avatar;
        }
        int cell = (size - gap * (columns + 1)) / columns;
        int count = Math.min(bitmaps.length, columns * columns);
        int rows = (count + columns - 1) / columns;
        // The grid is centred vertically when it has fewer rows than columns.
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < count; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            int left = gap + (i % columns) * (cell + gap);
            int y = top + (i / columns) * (cell + gap);
            canvas.drawBitmap(bitmaps[i], null, new Rect(left, y, left + cell, y + cell), null);
        }
        return avatar;
    }
}
