/*
 * Shows one cell of an image picker grid: either an "add image" placeholder or a picked image with
 * a delete button. setData chooses the look from the LocalMedia item, and taps on the image or the
 * delete button go to whichever SelectImageCallback was set last.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SelectImageCompt extends AutoLinearLayout {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.delete)
    ImageView delete;

    public SelectImageCompt(Context context) {
        this(context, null);
    }

    public SelectImageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bind must come after the inflate, because the image and delete views exist only once
        // the layout has been added to this view.
        inflate(getContext(), R.layout.item_select_image_v2, this);
        ButterKnife.bind(this);
    }

    /**
     * A null item leaves the cell as it was. For a real image, the compressed file is used first,
     * then the cropped one, then the original path, taking the first that is not empty.
     */
    public void setData(LocalMedia data) {
        if (data != null) {
            // a checked item is the "add image" placeholder
            if (data.isChecked()) {
                image.setImageResource(R.mipmap.ic_add_image_v2);
                delete.setVisibility(View.GONE);
            } else {
                String path = data.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = data.getCutPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = data.getPath();
                }
                ImageLoader.loadImage(image,path);
                delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both views share this handler, which tells them apart by id. A tap is dropped while no
     * callback is set.
     */
    @OnClick({R.id.image, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                if (callback != null) {
                    callback.image();
                }
                break;

            case R.id.delete:
                if (callback != null) {
                    callback.delete();
                }
                break;
        }
    }

    private SelectImageCallback callback;

    public void setCallback(SelectImageCallback callback) {
        this.callback = callback;
    }

    public interface SelectImageCallback {
        void image();

        void delete();
    }
}
