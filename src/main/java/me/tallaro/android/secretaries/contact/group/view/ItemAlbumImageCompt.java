/*
 * Shows one album photo as a rounded image inside a linear layout. Each constructor inflates the
 * item layout into the view itself and then binds the image field, so setData works only on a
 * constructed instance. setData passes the entity's getPicUrl3 URL to the bitmap loader.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoListEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemAlbumImageCompt extends AutoLinearLayout {
    @Bind(R.id.iv_album_image)
    RoundImageView image;

    public ItemAlbumImageCompt(Context context) {
        // Passes null attributes so that both constructors reach init.
        this(context, null);
    }

    public ItemAlbumImageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflation has to come before binding, because bind searches the inflated children for
        // iv_album_image.
        inflate(getContext(), R.layout.view_item_gv_album_image, this);
        ButterKnife.bind(this);
    }
    public void setData(GetCrowdPhotoListEntity datas){
        // A null entity or a null URL leaves the current image unchanged.
        if(datas!=null && datas.getPicUrl3()!=null){
            BitmapLoader.load(image,datas.getPicUrl3());
        }
    }
}
