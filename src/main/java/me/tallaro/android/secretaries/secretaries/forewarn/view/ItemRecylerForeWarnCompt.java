/*
 * Image tile that inflates view_item_recycler_forewarn into itself, binds an image, a delete icon
 * and a background view, and shows either a LocalMedia picture or an image URL. getView and
 * getDelete hand out the bound views so callers can reach them.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class ItemRecylerForeWarnCompt extends AutoLinearLayout {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.view_bg)
    View view;


    public ItemRecylerForeWarnCompt(Context context) {
        this(context, null);
    }

    public ItemRecylerForeWarnCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_recycler_forewarn, this);
        ButterKnife.bind(this);
    }

    public void setData(LocalMedia localMedia) {
        if (localMedia != null) {
            // A media item with no path shows the upload_image placeholder instead of loading
            // anything.
            if (localMedia.getPath() == null) {
                image.setImageResource(R.mipmap.upload_image);
            } else {
                BitmapLoader.load(image, localMedia.getCutPath());
            }
        }
    }
    public void setOriginateDetailsData(String url) {
        // A null url leaves the current image in place.
        if (url != null) {
            BitmapLoader.load(image, url);
        }
    }

    public View getView() {
        return view;
    }

    public ImageView getDelete() {
        return delete;
    }
}
