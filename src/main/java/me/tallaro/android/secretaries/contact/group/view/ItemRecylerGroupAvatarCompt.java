/*
 * Shows one group member's avatar in a circular image view inflated from its own layout. setData
 * picks the image source in a fixed order: a nonzero resource id from the entity wins, otherwise
 * its icon is loaded through BitmapLoader, and with no icon a fixed default mipmap is shown.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.data.CrowdDetailsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.CircleImageView;

public class ItemRecylerGroupAvatarCompt extends AutoLinearLayout{
    @Bind(R.id.iv_group_avatar)
    CircleImageView avatar;


    public ItemRecylerGroupAvatarCompt(Context context) {
        this(context, null);
    }

    public ItemRecylerGroupAvatarCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_gv_item_group_member, this);
        ButterKnife.bind(this);
    }

    public void setData(CrowdDetailsEntity entity){
        // Android never uses 0 as a valid resource id, so 0 falls through to the icon path; for
        // example, id 0 with a null icon gives the default image.
        if(entity.getResourcesId() == 0){
            if (entity.getIcon() != null) {
                BitmapLoader.display(avatar, entity.getIcon());
            } else {
                avatar.setImageResource(R.mipmap.icon_mine_my);
            }
        }else{
            avatar.setImageResource(entity.getResourcesId());
        }

    }
}
