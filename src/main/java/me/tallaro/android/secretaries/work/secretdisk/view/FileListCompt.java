/*
 * A list-row view for one disc entry. It inflates item_department_file into itself and binds the
 * icon and four text fields. It then fills them from a DiscsEntity. The row either shows author,
 * time and size, or a placeholder with time and size hidden.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 私密空间文件列表适配器
 */

public class FileListCompt extends AutoLinearLayout{
    @Bind(R.id.iv_file)
    ImageView ivFile;
    @Bind(R.id.tv_file_name)
    FontTextView tvFileName;
    @Bind(R.id.tv_author)
    FontTextView tvAutor;
    @Bind(R.id.tv_time)
    FontTextView tvTime;
    @Bind(R.id.tv_file_size)
    FontTextView tvFileSize;

    public FileListCompt(Context context) {
        // Both constructors end in init(), so a row built from code and one built from XML get the
        // same layout.
        this(context, null);
    }

    public FileListCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    //初始化布局
    private void init(){
        // The layout is inflated with this view as the parent, so its views become children of
        // this row.
        inflate(getContext(), R.layout.item_department_file, this);
        // Binding must follow the inflate, because the required ids do not exist before it and the
        // bind would fail.
        ButterKnife.bind(this);
    }

    /**
     * A null entry is ignored, and the row keeps whatever it showed before.
     */
    public void setData(DiscsEntity data) {
        if (data != null) {
            //按文件类型设置图标
            ivFile.setImageResource(DiscFileIcons.getIconResource(data.getFileType(), data.getFileName()));
            tvFileName.setText(data.getFileName());
            // Author, time and size show when the size is not 0 or the type is not a no-content type.
            // Otherwise the row reads 暂无内容 and hides time and size.
            if (data.getFileSize()!=0|| !DiscFileIcons.isNoContentType(data.getFileType())){
                tvAutor.setText(data.getCreateUserName());
                tvTime.setText(data.getCreateTime());
                tvFileSize.setText(FileUtils.formatSizeFromKb(data.getFileSize(),true));
                // Time and size are made visible again here because a recycled row may have hidden
                // them in the other branch.
                tvTime.setVisibility(VISIBLE);
                tvFileSize.setVisibility(VISIBLE);
            }else {
                tvAutor.setText("暂无内容");
                tvTime.setVisibility(GONE);
                tvFileSize.setVisibility(GONE);

            }
        }
    }

}
