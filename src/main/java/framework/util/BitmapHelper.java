/*
 * Decodes an image resource into a Bitmap by opening it as a raw stream and decoding it with
 * RGB_565 options, then closing the stream whether or not decoding succeeded.
 */
package framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bitmaps from resources.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /** Decodes a drawable or mipmap resource in RGB_565 to keep large images small. */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so any transparent areas in
        // the image come out opaque.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        TypedValue value = new TypedValue();
        InputStream is = context.getResources().openRawResource(resId, value);
        try {
            // decodeStream returns null when the data is not a decodable image, and the finally
            // block still closes the stream.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
