/*
 * A cell view that inflates an image layout into itself and shows one picture. The picture is
 * either a locally picked LocalMedia, loaded by its path, or an idea's PicsEntity, loaded by its
 * URL. Both go through Glide with a placeholder, center crop and result disk caching. The delete
 * icon is exposed so the caller can attach removal.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.work.ideasbox.data.PicsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class ItemRecylerCompt extends AutoLinearLayout {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.delete)
    ImageView delete;

    public ItemRecylerCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemRecylerCompt(Context context) {
        this(context, null);
    }

    private void init() {
        inflate(getContext(), R.layout.view_recycler_item_local_image, this);
        ButterKnife.bind(this);
    }

    /**
     * Null input leaves whatever image the view already shows.
     */
    public void setData(LocalMedia path) {
        if (path!=null){
            Glide.with(getContext()).load(path.getPath()).placeholder(R.drawable.image_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(image);
        }
    }

    public void setIdeasDetailsData(PicsEntity url) {
        if (url!=null){
            Glide.with(getContext()).load(url.getUrl()).placeholder(R.drawable.image_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(image);
        }
    }

    /**
     * The caller attaches its own click handling to this icon.
     */
    public ImageView getDelete() {
        return delete;
    }
}
