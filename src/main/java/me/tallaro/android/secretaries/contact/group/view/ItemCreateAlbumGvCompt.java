/*
 * Renders one album grid cell in one of two modes, chosen from the album DTO. If the album has no
 * name, the cell is a "create" placeholder. Otherwise it shows the album's name and its cover
 * image. The constructor inflates cmpt_create_album_item and binds the four views, and setData
 * then switches their visibility and the cell background. A null DTO changes nothing.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoAlbumDTO;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemCreateAlbumGvCompt extends AutoLinearLayout {
    private Context context;
    @Bind(R.id.album_name)
    FontTextView albumName;
    @Bind(R.id.tv_create)
    FontTextView tvCreate;
    @Bind(R.id.iv_album_photo)
    RoundImageView avatar;
    @Bind(R.id.ll_album_photo)
    View llAlbum;
    public ItemCreateAlbumGvCompt(Context context) {
        this(context, null);
    }

    public ItemCreateAlbumGvCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.cmpt_create_album_item, this);
        ButterKnife.bind(this);
    }
    public  void  setData(GetCrowdPhotoAlbumDTO datas){
        if(datas!=null){
            // Only a null album name selects the placeholder. An empty string goes to the named
            // branch and shows an empty title.
            if(datas.getAlbumName()==null){
                // INVISIBLE keeps the name's space in the layout, while GONE removes the avatar
                // entirely.
                albumName.setVisibility(INVISIBLE);
                avatar.setVisibility(GONE);
                tvCreate.setVisibility(VISIBLE);
                llAlbum.setBackgroundResource(R.drawable.rectangle_while_corner_10_line_primary_1px);
            }else{
                // Both branches set the visibility of every view and the background, so a cell
                // switched from placeholder to album, or back, is fully restored.
                albumName.setVisibility(VISIBLE);
                avatar.setVisibility(VISIBLE);
                tvCreate.setVisibility(GONE);
                albumName.setText(datas.getAlbumName());
                // With no cover photo, the default album icon is set, so a reused cell does not
                // keep another album's image.
                if(datas.getCrowdPhoto()!=null)
                    BitmapLoader.load(avatar,datas.getCrowdPhoto().getPicUrl3());
                else
                    avatar.setImageResource(R.mipmap.ic_photo_album_default);
                llAlbum.setBackgroundResource(R.drawable.rectangle_while_corner_10px);
            }

        }
    }
}
