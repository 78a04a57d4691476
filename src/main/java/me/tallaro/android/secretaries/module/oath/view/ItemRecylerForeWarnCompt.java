/*
 * Shows one image thumbnail with a delete icon and loads the picture through ImageLoader, either
 * from a given string or from a LocalMedia entry.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ItemRecylerForeWarnCompt extends AutoLinearLayout {
    private RoundImageView image;

    private ImageView delete;

    public ItemRecylerForeWarnCompt(Context context) {
        this(context, null);
    }

    public ItemRecylerForeWarnCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_item_recycler_forewarn,this);
        image = (RoundImageView) findViewById(R.id.image);
        delete = (ImageView) findViewById(R.id.delete);
    }
    public void setOriginateDetailsData(String avater) {
        ImageLoader.loadImage(image, avater);
    }
    /**
     * Prefers the compressed path, then the cut path, then the plain path; for example, with no
     * compressed path but a cut path set, the cut image is loaded. A null localMedia loads nothing
     * and keeps the old image.
     */
    public void setData(LocalMedia localMedia) {
        if(localMedia != null){
            String path = localMedia.getCompressPath();
            if(TextUtils.isEmpty(path)){
                path = localMedia.getCutPath();
            }
            if(TextUtils.isEmpty(path)){
                path = localMedia.getPath();
            }
            ImageLoader.loadImage(image,path);
        }
    }

    /**
     * The delete icon and the image are exposed so code outside can attach handlers to them.
     */
    public ImageView getDelete() {
        return delete;
    }

    public RoundImageView getImage() {
        return image;
    }
}
