/*
 * Renders one row of a file list in two modes. setData shows a GetCrowdFileListEntity with the
 * checkbox hidden. setAddFileData shows an AddFileInfo with the checkbox visible and checked from
 * hasThumbnail. Both fill in the name, date and formatted size, then choose an icon by trying a
 * fixed list of name endings in order. The constructor inflates view_item_lv_group_file and binds
 * the views before either setter can run.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdFileListEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemGroupFileCompt extends AutoLinearLayout {
    @Bind(R.id.tv_file_name)
    FontTextView name;
    @Bind(R.id.iv_file_avatar)
    RoundImageView image;
    @Bind(R.id.tv_create_file_time)
    FontTextView time;
    @Bind(R.id.tv_file_size)
    FontTextView size;
    @Bind(R.id.select_box)
    CheckBox box;

    public ItemGroupFileCompt(Context context) {
        this(context, null);
    }

    public ItemGroupFileCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_lv_group_file, this);
        ButterKnife.bind(this);
    }

    /**
     * A null entity changes nothing. For a non-null one, getFileType is matched with a dot put
     * before it.
     */
    public void setData(GetCrowdFileListEntity entity) {
        if (entity != null) {
            box.setVisibility(View.GONE);
            // The shown name joins file name and type with a dot, so "report" and "pdf" become
            // "report.pdf".
            name.setText(entity.getFileName()+"."+entity.getFileType());
            time.setText(entity.getGmtCreate());
            // The size goes through Long.valueOf and FileUtils.formatSize, and the result is
            // inserted into the what_KB string resource.
            size.setText(getContext().getString(R.string.what_KB, FileUtils.formatSize(Long.valueOf(entity.getFileSize()))));
            // Adding the dot makes endsWith match whole extensions. "doc" becomes ".doc" and
            // matches, while "xdoc" becomes ".xdoc" and does not.
            String type = "." + entity.getFileType();
            // Matching is case-sensitive, so "PDF" matches no branch. When nothing matches, the
            // image keeps whatever icon it already showed.
            if (type.endsWith(".docx")||type.endsWith(".doc")) {
                image.setImageResource(R.mipmap.file_type_doc);
            }else if(type.endsWith(".ppt")||type.endsWith(".pptx")){
                image.setImageResource(R.mipmap.file_type_pdf);
            }
            else if (type.endsWith(".xls")) {
                image.setImageResource(R.mipmap.ic_xls);
            }else if(type.endsWith(".pdf")) {
                image.setImageResource(R.mipmap.file_type_pdf);
            }else if(type.endsWith(".txt")) {
                image.setImageResource(R.mipmap.file_type_txt);
            }
        }
    }
    public void setAddFileData(AddFileInfo entity){
        if(entity!=null) {
            // In this mode the checkbox is shown and its state is set on every call, so a reused
            // row never keeps another file's check.
            box.setVisibility(View.VISIBLE);
            name.setText(entity.getName());
            time.setText(entity.getDate());
            // Here the formatted size is shown on its own, without the what_KB wrapper used by
            // setData.
            size.setText(FileUtils.formatSize(Long.valueOf(entity.getSize())));
            box.setChecked(entity.hasThumbnail);
            // Matching runs on the full name instead of a separate type. It adds a .jpg/.png image
            // branch that setData does not have, and otherwise uses the same order and icons.
            if (entity.getName().endsWith(".docx")||entity.getName().endsWith(".doc")) {
                image.setImageResource(R.mipmap.file_type_doc);
            }else if(entity.getName().endsWith(".ppt")||entity.getName().endsWith(".pptx")){
                image.setImageResource(R.mipmap.file_type_pdf);
            }
            else if (entity.getName().endsWith(".xls")) {
                image.setImageResource(R.mipmap.ic_xls);
            }else if(entity.getName().endsWith(".pdf")) {
                image.setImageResource(R.mipmap.file_type_pdf);
            }else if(entity.getName().endsWith(".txt")) {
                image.setImageResource(R.mipmap.file_type_txt);
            }
            else if(entity.getName().endsWith(".jpg")||entity.getName().endsWith(".png")) {
                image.setImageResource(R.mipmap.icon_secret_img);
            }
        }
    }
}
