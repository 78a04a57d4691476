/*
 * Renders one group row with a name, an avatar and a selection checkbox, in two modes. setData
 * hides the box; setSelectedData shows it and checks it from the entity. The avatar is the crowd
 * icon, or else the first member icon. In the selectable mode, when two or more member icons
 * exist, a composite bitmap is loaded asynchronously. mBoundEntity records the last bound entity,
 * so a late callback can tell whether the row has since been rebound.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.LoadBitmapUtil;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.util.GroupAvatarBuilder;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdListEntity;
import me.tallaro.android.secretaries.contact.group.data.CrowdListEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class ItemGroupLvCompt extends AutoLinearLayout {
    @Bind(R.id.tv_group_title)
    FontTextView tvGroupName;
    @Bind(R.id.iv_group_avatar)
    CircleImageView avatar;
    @Bind(R.id.select_box)
    CheckBox box;
    Context mContext;
    /**
     * Both setters assign this before their null check, so binding null also makes any pending
     * composite load stale.
     */
    Object mBoundEntity;

    public ItemGroupLvCompt(Context context) {
        this(context, null);
    }

    public ItemGroupLvCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
    }
    private void init() {
        inflate(getContext(), R.layout.view_lv_item_group, this);
        ButterKnife.bind(this);
    }
    public   void  setData(CrowdListEntity entity){
       // Recording the entity first lets a composite load started by an earlier setSelectedData
       // see that this row now shows something else.
       mBoundEntity=entity;
       if(entity!=null){
           tvGroupName.setText(entity.getCrowdName());
           // A non-null crowd icon takes priority, then the first member icon. With neither, the
           // avatar keeps its previous image.
           if(entity.getCrowdIcon()!=null){
               BitmapLoader.load(avatar,entity.getCrowdIcon());
           }else{
               List<String> list=entity.getMemberIcon();
               if(list!=null&&list.size()>0){
                   BitmapLoader.load(avatar,list.get(0));
               }
           }
           box.setVisibility(GONE);
       }
    }
    public   void  setSelectedData(CreateCrowdListEntity entity){
        mBoundEntity=entity;
        if(entity!=null){
            tvGroupName.setText(entity.getCrowdName());
            if(entity.getCrowdIcon()!=null){
                BitmapLoader.load(avatar,entity.getCrowdIcon());
            }else{
                List<String> list=entity.getMemberIcon();
                if(list!=null&&list.size()>0){
                    BitmapLoader.load(avatar,list.get(0));
                }
            }
            // The composite is built only for two or more member icons, and it also runs when a
            // crowd icon was loaded above, so the composite replaces that icon once ready.
            if(entity.getMemberIcon()!=null&&entity.getMemberIcon().size()>1){
                // Captures the entity this request belongs to, so the callback can compare it by
                // identity with mBoundEntity.
                final Object bound=entity;
                new LoadBitmapUtil(getContext(), entity.getMemberIcon(), new LoadBitmapUtil.LoadCallback() {
                    @Override
                    public void loadFinish(Bitmap[] bitmaps) {
                        // If the row was rebound meanwhile to another object or to null, the
                        // loaded bitmaps are dropped instead of overwriting the newer avatar.
                        // Rebinding the same instance still passes this check.
                        if(mBoundEntity!=bound){
                            return;
                        }
                        // GroupAvatarBuilder merges the loaded member bitmaps into one avatar
                        // image.
                        Bitmap bitmap= GroupAvatarBuilder.build(2,mContext,bitmaps);
                        avatar.setImageBitmap(bitmap);
                    }
                });
            }
            box.setVisibility(VISIBLE);
            // Both branches set the checked state, so a recycled row always reflects this entity's
            // isSelected.
            if(entity.isSelected){
                box.setChecked(true);
            }else{
                box.setChecked(false);
            }

        }
    }
}
