/*
 * A list-row view for one secret-disk entry: the constructor inflates the item layout into itself
 * and binds its children, and the setters fill them from a DiscsEntity. setData and setDataTop
 * first decide whether the permission-setting button shows, then both hand off to setSecretDisk
 * for the name, counts, size, time and styling. Button taps are forwarded to whatever listener is
 * set at the moment of the click.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SecretDiskCompt extends AutoLinearLayout {
    //get View
    @Bind(R.id.iv_file)
    ImageView ivFile;

    @Bind(R.id.tv_name)
    FontTextView tvName;

    @Bind(R.id.tv_power)
    FontTextView tvPower;

    @Bind(R.id.tv_file_number)
    FontTextView tvFileNumber;

    @Bind(R.id.tv_file_size)
    FontTextView tvFileSize;

    @Bind(R.id.tv_time)
    FontTextView tvTime;

    @Bind(R.id.btn_setting_power)
    FontButton btnSettingPower;

    @Bind(R.id.rl_all)
    AutoRelativeLayout rlAll;


    /**
     * Read at click time, so it may be set or replaced after init; while it is null, button taps
     * do nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * 设置权限按钮点击
     */
    public void setmOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public SecretDiskCompt(Context context) {
        // Passes null attributes so both constructors end in the same init.
        this(context, null);
    }

    public SecretDiskCompt(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflation must come before binding, since the bound fields are children of the inflated
        // layout; in the other order bind would not find them.
        inflate(getContext(), R.layout.item_secret_disk, this);
        ButterKnife.bind(this);

        btnSettingPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.click(v);
                }
            }
        });
    }

    /**
     * 设置布局数据
     *
     * @param discsEntity 涉密盘的实体
     */
    public void setData(DiscsEntity discsEntity,int type) {
        // A null entity leaves the row untouched, including the button.
        if (discsEntity != null) {
            // type 0 hides the button, 1 shows it, and 2 shows it only when isDempFile is true;
            // any other value keeps the button's current visibility.
            switch (type){
                case 0:
                    btnSettingPower.setVisibility(GONE);
                    break;
                case 1:
                    btnSettingPower.setVisibility(VISIBLE);
                    break;
                case 2:
                    btnSettingPower.setVisibility(discsEntity.isDempFile()?VISIBLE:GONE);
                    break;
            }

            setSecretDisk(discsEntity);
        }
    }

    /**
     * 置顶头展示
     */
    public void setDataTop(DiscsEntity discsEntity,int type) {
        if (discsEntity != null) {
            // Visible only for type 1 with file area 0; for example, type 1 with area 2, or type 0
            // with area 0, hides it.
            if(type == 1 && discsEntity.getFileArea() == 0){
                btnSettingPower.setVisibility(VISIBLE);
            }else{
                btnSettingPower.setVisibility(GONE);
            }
            setSecretDisk(discsEntity);
        }
    }

    /**
     * Expects a non-null entity, since it makes no check of its own.
     */
    public void setSecretDisk(DiscsEntity discsEntity) {
        tvName.setText(discsEntity.getFileName());
        //设置权限
        int rightType = discsEntity.getFileReadType();
        // Read type 1 shows the permission label; every other value hides it.
        tvPower.setVisibility(rightType == 1 ? VISIBLE : GONE);
        tvFileNumber.setText(getContext().getString(R.string.file_number, discsEntity.getFileNum()));
        tvFileSize.setText(FileUtils.formatSizeFromKb(discsEntity.getFileSize(), true));
        tvTime.setText(discsEntity.getCreateTime());

        // File area 0 picks the share background and icon; any other area gets the department
        // ones.
        rlAll.setBackgroundResource(discsEntity.getFileArea() == 0 ? R.drawable.bg_rgb_3eadf6_a8_r20 :
                R.drawable.bg_stork1_rgb_33_a8_r20);
        ivFile.setImageResource(discsEntity.getFileArea() == 0 ? R.mipmap.icon_secret_share :
                R.mipmap.icon_secret_department);

    }


    public interface OnButtonClickListener {
        void click(View view);
    }
}
