/*
 * A grid cell that shows one selectable photo with a check box. Construction inflates the layout
 * into the view itself and binds the two child views. setData then fills them from an entity, or
 * hides the cell when given null. A click on the cell does not toggle the box itself. Instead it
 * hands the check box to the registered listener, which decides what to change.
 */
package me.tallaro.android.secretaries.secretaries.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.secretaries.camera.data.ImageSelectEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class ImageSelectCompt extends AutoRelativeLayout implements View.OnClickListener {
    @Bind(R.id.img_photo)
    ImageView mImgPhoto;
    @Bind(R.id.cb_select)
    CheckBox mCheckBox;
    private ImageSelectEntity mEntity;
    private OnPhotoCheckListener mCheckListener;

    public ImageSelectCompt(Context context) {
        this(context, null);
    }

    public ImageSelectCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_image_select, this);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    public void setData(ImageSelectEntity entity) {
        // Null hides the cell but keeps the previous entity, so getData still returns the last
        // non-null entity.
        if (entity == null) {
            setVisibility(GONE);
        } else {
            mEntity = entity;
            setVisibility(VISIBLE);
            BitmapLoader.loadImage(mImgPhoto, entity.getImgPath());
            mCheckBox.setChecked(entity.isCheck());
        }

    }

    public ImageSelectEntity getData() {
        return mEntity;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing.
        if (mCheckListener != null) {
            mCheckListener.onPhotoCheck(mCheckBox);
        }
    }

    /**
     * 设置点击事件处理
     */
    public void setOnPhotoCheckListener(OnPhotoCheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public interface OnPhotoCheckListener {
        void onPhotoCheck(CheckBox checkBox);
    }
}
