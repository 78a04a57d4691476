/*
 * A selectable row that shows either a disc entry or a local file. It inflates item_select_file
 * into itself and binds the checkbox, icon and text views. Each of its two setData overloads
 * splits its input into folder and file cases: folders get the folder icon, no checkbox and no
 * size. Files get a name-based icon, the check state and a visible size.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 手机储存列表适配器
 */

public class InternalStorageCompt extends AutoLinearLayout{
    /**
     * The fields are package-private so that the view binder in this package can assign them.
     */
    @Bind(R.id.iv_select)
    ImageView ivSelect;
    @Bind(R.id.iv_file_type)
    ImageView ivFileType;
    @Bind(R.id.tv_file_name)
    FontTextView tvFileName;
    @Bind(R.id.tv_time)
    FontTextView tvTime;
    @Bind(R.id.tv_file_size)
    FontTextView tvFileSize;

    public InternalStorageCompt(Context context) {
        this(context, null);
    }
    public InternalStorageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    //初始化布局
    private void init(){
        // The inflate must come before the bind, or the required ids are not found.
        inflate(getContext(), R.layout.item_select_file, this);
        ButterKnife.bind(this);
    }
    /**
     * A null entry leaves the row unchanged.
     */
    public void setData(DiscsEntity data) {
        if (data != null) {
            // 文件类型 0：文件夹
            ivSelect.setVisibility(data.getFileType()==DiskConstant.FileType.FOLDER?INVISIBLE:VISIBLE);
            ivSelect.setImageResource(data.isSelect()?R.mipmap.check_box_true:R.mipmap.check_box_false);
            if (data.getFileType()==DiskConstant.FileType.FOLDER){
                ivFileType.setImageResource(R.mipmap.icon_secret_folder);
                tvFileSize.setVisibility(GONE);
            }else {
                // The literal 1 passes every non-folder to the icon lookup as a file, so only the
                // name decides its icon.
                ivFileType.setImageResource(DiscFileIcons.getIconResource(1, data.getFileName()));
                tvFileSize.setVisibility(VISIBLE);
            }
            tvFileName.setText(data.getFileName());
            tvTime.setText(data.getGmtModified());
            // The size text is set even for folders; it is only kept off screen by the GONE set
            // above.
            tvFileSize.setText(FileUtils.formatSizeFromKb(data.getFileSize(),true));
        }
    }
    /**
     * The local-file overload uses isMarked() as the folder test, where the entity overload
     * compares against FOLDER.
     */
    public void setData(AddFileInfo data) {
        if (data != null) {
            ivSelect.setVisibility(data.isMarked()?INVISIBLE:VISIBLE);
            ivSelect.setImageResource(data.isSelected()?R.mipmap.check_box_true:R.mipmap.check_box_false);
            if (data.isMarked()){
                ivFileType.setImageResource(R.mipmap.icon_secret_folder);
                tvFileSize.setVisibility(GONE);
            }else {
                ivFileType.setImageResource(DiscFileIcons.getIconResource(1, data.getName()));
                tvFileSize.setVisibility(VISIBLE);
            }
            tvFileName.setText(data.getName());
            tvTime.setText(data.getDate());
            // This passes false as the second argument to formatSizeFromKb, while the DiscsEntity
            // overload passes true.
            tvFileSize.setText(FileUtils.formatSizeFromKb(data.getSize(),false));
        }
    }

}
