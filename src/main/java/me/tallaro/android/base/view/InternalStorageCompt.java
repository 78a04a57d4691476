/*
 * Shows one row of a file picker: a checkbox, a type icon, the name, a date and a size. setData
 * copies an AddFileInfo onto child views that were looked up once after the layout
 * item_select_file was inflated into this view. Folders get a folder icon, a hidden checkbox that
 * keeps its space, and no size. Files get an icon chosen from their name and a visible size.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.FileUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * 内部存储
 */

public class InternalStorageCompt extends AutoLinearLayout {
    private ImageView ivSelect;
    private ImageView ivFileType;
    private TextView tvFileName;
    private TextView tvTime;
    private TextView tvFileSize;

    public InternalStorageCompt(Context context) {
        this(context, null);
    }

    public InternalStorageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
         // Inflating with this as the root attaches the row's views directly, which is why
         // findViewById works on the following lines.
         inflate(getContext(), R.layout.item_select_file, this);

        ivSelect = (ImageView) findViewById(R.id.iv_select);
        ivFileType = (ImageView) findViewById(R.id.iv_file_type);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvFileSize = (TextView) findViewById(R.id.tv_file_size);
    }

    public void setData(AddFileInfo info) {
        // A null info leaves the row showing whatever it displayed before.
        if (info != null) {
            // INVISIBLE rather than GONE keeps the checkbox's space, so folder and file names stay
            // aligned.
            ivSelect.setVisibility(info.isFolder() ? View.INVISIBLE : View.VISIBLE);
            ivSelect.setImageResource(info.isCheck() ? R.mipmap.check_box_true : R.mipmap.check_box_false);
            if (info.isFolder()) {
                ivFileType.setImageResource(R.mipmap.icon_secret_folder);
                tvFileSize.setVisibility(View.GONE);
            } else {
                ivFileType.setImageResource(DeviceUtils.getFileIconRes(1, info.getName()));
                tvFileSize.setVisibility(View.VISIBLE);
            }
            tvFileName.setText(info.getName());
            // The time is shown as a date only, in year-month-day form, using
            // DateUtils.formatDate.
            tvTime.setText(DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(Long.valueOf(info.getTime()))));
            tvFileSize.setText(FileUtils.formatSize(Long.valueOf(info.getSize())));
        }

    }


}
