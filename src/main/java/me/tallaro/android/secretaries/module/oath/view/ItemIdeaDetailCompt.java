/*
 * Shows one attached file as a row: icon, name, time, size, a selection checkbox, a delete icon
 * and an action label. init inflates the layout and finds the views; setAddFileData then fills
 * them from an AddFileInfo, with flags that pick which controls show. The action label appears
 * only when the delete icon is hidden, and its text follows a download percent, while the icon is
 * chosen from how the file name ends.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.utils.FileUtils;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ItemIdeaDetailCompt extends AutoLinearLayout {
    RoundImageView image;

    TextView name;

    TextView time;

    TextView size;

    CheckBox box;

    ImageView delete;

    TextView setType;

    public ItemIdeaDetailCompt(Context context) {
        this(context, null);
    }

    public ItemIdeaDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_item_lv_group_file, this);
        image = (RoundImageView) findViewById(R.id.iv_file_avatar);
        name = (TextView) findViewById(R.id.tv_file_name);
        time = (TextView) findViewById(R.id.tv_create_file_time);
        size = (TextView) findViewById(R.id.tv_file_size);
        box = (CheckBox) findViewById(R.id.select_box);
        delete = (ImageView) findViewById(R.id.idea_file_delete);
        setType = (TextView) findViewById(R.id.set_type);
    }

    /**
     * The delete icon and the action label are exposed so code outside can attach handlers to
     * them.
     */
    public ImageView getDelete() {
        return delete;
    }

    public TextView getSetType() {
        return setType;
    }

    /**
     * A null addFileInfo leaves every view as it was.
     */
    public void setAddFileData(AddFileInfo addFileInfo, boolean isShowtime, boolean isShowDelete, boolean isShowCheckbox, int percent) {
        if (addFileInfo != null) {
            box.setVisibility(isShowCheckbox ? VISIBLE : GONE);
            delete.setVisibility(isShowDelete ? VISIBLE : GONE);
            time.setVisibility(isShowtime ? VISIBLE : GONE);
            // Delete mode and the action label exclude each other: with isShowDelete true the
            // label is hidden whatever the percent is.
            if (isShowDelete) {
                setType.setVisibility(GONE);
            } else {
                setType.setVisibility(VISIBLE);
                // Percent picks the label: 0 or below gives download, 1 to 99 gives downloading,
                // and 100 or more gives view; for example, 50 shows downloading and 120 shows
                // view.
                if (percent <= 0) {
                    setType.setText(R.string.oath_detail_download);
                } else if (percent > 0 && percent < 100) {
                    setType.setText(R.string.oath_detail_downloading);
                } else {
                    setType.setText(R.string.oath_detail_view);
                }
            }
            name.setText(addFileInfo.getName());
            time.setText(addFileInfo.getTime());
            // The size is turned into a long and formatted by FileUtils.formatSize for display.
            size.setText(FileUtils.formatSize(Long.valueOf(addFileInfo.getSize())));
            // The checkbox mirrors the entry's isSelected field on every bind.
            box.setChecked(addFileInfo.isSelected);
            // Checks run in order and the first matching ending wins. endsWith is case sensitive,
            // so "a.PDF" falls through to the unknown-file icon while "a.pdf" gets the PDF icon.
            if (addFileInfo.getName().endsWith(".docx") || addFileInfo.getName().endsWith(".doc")) {
                image.setImageResource(R.mipmap.icon_secret_doc);
            } else if (addFileInfo.getName().endsWith(".ppt") || addFileInfo.getName().endsWith(".pptx")) {
                image.setImageResource(R.mipmap.icon_secret_ppt);
            } else if (addFileInfo.getName().endsWith(".xls") || addFileInfo.getName().endsWith(".xlsx")) {
                image.setImageResource(R.mipmap.icon_secret_xls);
            } else if (addFileInfo.getName().endsWith(".jpg") || addFileInfo.getName().endsWith(".png") || addFileInfo.getName().endsWith(".jpeg")) {
                image.setImageResource(R.mipmap.icon_secret_img);
            } else if (addFileInfo.getName().endsWith(".psd")) {
                image.setImageResource(R.mipmap.icon_secret_psd);
            } else if (addFileInfo.getName().endsWith(".apk")) {
                image.setImageResource(R.mipmap.icon_secret_apk);
            } else if (addFileInfo.getName().endsWith(".txt")) {
                image.setImageResource(R.mipmap.icon_secret_txt);
            } else if (addFileInfo.getName().endsWith(".pdf")) {
                image.setImageResource(R.mipmap.icon_secret_pdf);
            } else if (addFileInfo.getName().endsWith(".rar") || addFileInfo.getName().endsWith(".zip") || addFileInfo.getName().endsWith(".aar")) {
                image.setImageResource(R.mipmap.icon_secret_package);
            } else if (addFileInfo.getName().endsWith(".avi") || addFileInfo.getName().endsWith(".rm") || addFileInfo.getName().endsWith(".rmvb")
                    || addFileInfo.getName().endsWith(".flv") || addFileInfo.getName().endsWith(".mpg") || addFileInfo.getName().endsWith(".mov") || addFileInfo.getName().endsWith(".mp4")) {
                image.setImageResource(R.mipmap.icon_secret_video);
            } else if (addFileInfo.getName().endsWith(".mp3") || addFileInfo.getName().endsWith(".wma")) {
                image.setImageResource(R.mipmap.icon_secret_voice);
            } else if (addFileInfo.getName().endsWith(".gif")) {
                image.setImageResource(R.mipmap.icon_secret_gif);
            } else if (addFileInfo.getName().endsWith(".ai")) {
                image.setImageResource(R.mipmap.icon_secret_ai);
            } else {
                // Any name whose ending matches none of the checks above, including a name with no
                // dot, gets this icon.
                image.setImageResource(R.mipmap.icon_secret_unknow_file);
            }
        }

    }
}
