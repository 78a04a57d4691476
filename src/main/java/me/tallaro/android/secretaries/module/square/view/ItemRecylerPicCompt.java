/*
 * Picture cell that inflates an image with a delete icon. It shows either a plain path or URL
 * string, or the best available path of a picked LocalMedia item.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ItemRecylerPicCompt extends AutoLinearLayout {

    private RoundImageView image;
    private ImageView delete;

    public ItemRecylerPicCompt(Context context) {
        this(context, null);
    }

    public ItemRecylerPicCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_recycler_forewarn, this);
        image = (RoundImageView) findViewById(R.id.image);
        delete = (ImageView) findViewById(R.id.delete);
    }

    public void setOriginateDetailsData(String postImage) {
        ImageLoader.load(image, postImage);
    }

    /**
     * A null item leaves the previous image in place. Empty paths fall through in turn; for
     * example, with no compressed path but a cut path set, the cut path is loaded and the original
     * path is never read.
     */
    public void setData(LocalMedia item) {
        if (item != null) {
            String path = item.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = item.getCutPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = item.getPath();
            }
            // 压缩图、裁剪图、原图依次优先显示
            ImageLoader.load(image, path);
        }
    }
    /**
     * Returned so the caller can attach its own click handling, since nothing in this view listens
     * on the icon.
     */
    public ImageView getDelete() {
        return delete;
    }

    public RoundImageView getImage() {
        return image;
    }
}
