/*
 * A list row that inflates its layout into itself and shows one advice entry: a cover image, the
 * creation time, the content text and the type name. setData fills the views from a
 * ListUserAdvicesEntity, and the generated binder sends clicks on the content text to onClick.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.work.ideasbox.data.ListUserAdvicesEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemLookMyRuseCompt extends AutoLinearLayout {

    @Bind(R.id.iv_avatar)
    RoundImageView image;
    @Bind(R.id.tv_time)
    FontTextView time;
    @Bind(R.id.contribute_good_plan_time)
    FontTextView contributeTime;
    @Bind(R.id.look_content)
    FontTextView content;
    @Bind(R.id.tile)
    FontTextView tile;

    public ItemLookMyRuseCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLookMyRuseCompt(Context context) {
        this(context, null);
    }

    private void init() {
        inflate(getContext(), R.layout.view_lv_item_look_my_ruse, this);
        ButterKnife.bind(this);
    }


    /**
     * Null input leaves the row as it was. With no cover picture the row decodes the bundled list
     * icon instead, and the same creation time goes into both time views.
     */
    public void setData(ListUserAdvicesEntity advicesEntity){
        if (advicesEntity!=null){
            if (advicesEntity.getCoverPic()!=null){
                BitmapLoader.loadImage(image, advicesEntity.getCoverPic());
            }else{
                image.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_ideas_box_detail_list_item));
            }
            contributeTime.setText(advicesEntity.getGmtCreate());
            time.setText(advicesEntity.getGmtCreate());
            content.setText(advicesEntity.getContent());
            tile.setText(advicesEntity.getTypeName());
        }
    }
    /**
     * Receives clicks on the content text, forwarded by the generated binder.
     */
    @OnClick(R.id.look_content)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
