/*
 * A row view that inflates a file-item layout into itself and shows one file, either a local file
 * picked for adding (setAddFileData) or an attachment of an existing idea (setIdeasDetail). Both
 * paths hide the checkbox, fill in name and size, and choose the icon from the end of the file
 * name, loading a preview through Glide for jpg, png and jpeg names. The attachment path also
 * checks whether a file of that name already exists in the app's file folder and sets the setType
 * label to the check or download string. Callers reach the delete icon and setType label through
 * getters to attach their own handlers.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemIdeaDetailCompt extends AutoLinearLayout {

    @Bind(R.id.iv_file_avatar)
    RoundImageView image;
    @Bind(R.id.tv_file_name)
    FontTextView name;
    @Bind(R.id.tv_create_file_time)
    FontTextView time;
    @Bind(R.id.tv_file_size)
    FontTextView size;
    /**
     * Both setters hide this box, but setAddFileData still sets its checked state from
     * hasThumbnail.
     */
    @Bind(R.id.select_box)
    CheckBox box;

    @Bind(R.id.idea_file_delete)
    ImageView delete;

    /**
     * Label whose text setIdeasDetail switches between the check and download strings.
     */
    @Bind(R.id.set_type)
    FontTextView setType;

    /**
     * Used when inflated from XML; init runs here, so the bound fields are only usable once the
     * constructor returns.
     */
    public ItemIdeaDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Code-created instance with no attributes, going through the same init.
     */
    public ItemIdeaDetailCompt(Context context) {
        this(context, null);
    }

    /**
     * Passing this as the root attaches the layout's views as children of this view, and
     * ButterKnife.bind then finds them by id; binding before inflating would fail the required
     * lookups.
     */
    private void init() {
        inflate(getContext(), R.layout.view_item_lv_group_file, this);
        ButterKnife.bind(this);
    }


    public ImageView getDelete() {
        return delete;
    }

    public FontTextView getSetType() {
        return setType;
    }

    /**
     * Does nothing on null. getName must not be null because endsWith is called on it, and getSize
     * must be a decimal string, since Long.valueOf throws NumberFormatException otherwise; the
     * parsed count goes to FileUtils.formatSize for display.
     */
    public void setAddFileData(AddFileInfo addFileInfo) {
        if (addFileInfo!=null){
            box.setVisibility(View.GONE);
            name.setText(addFileInfo.getName());
            time.setText(addFileInfo.getDate());
            size.setText(FileUtils.formatSize(Long.valueOf(addFileInfo.getSize())));
            box.setChecked(addFileInfo.hasThumbnail);

            // Suffixes are checked in this order and the first match wins, and the match is
            // case-sensitive: photo.JPG matches none of them and gets file_type_unknow.
            if (addFileInfo.getName().endsWith(".docx") || addFileInfo.getName().endsWith(".doc")) {
                image.setImageResource(R.mipmap.icon_secret_doc);
            }else if(addFileInfo.getName().endsWith(".ppt")||addFileInfo.getName().endsWith(".pptx")){
                image.setImageResource(R.mipmap.icon_secret_pdf);
            }else if(addFileInfo.getName().endsWith(".xls")){
                image.setImageResource(R.mipmap.ic_xls);
            }else if (addFileInfo.getName().endsWith(".jpg")||addFileInfo.getName().endsWith(".png")||addFileInfo.getName().endsWith(".jpeg")){
                // Image files get a preview loaded from the local path instead of a fixed icon;
                // the placeholder shows until Glide finishes, and RESULT keeps the transformed
                // image in the disk cache.
                Glide.with(getContext()).load(addFileInfo.getPath()).placeholder(R.drawable.image_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(image);
            }else if(addFileInfo.getName().endsWith(".txt")){
                image.setImageResource(R.mipmap.file_type_txt);
            }else if(addFileInfo.getName().endsWith(".pdf")){
                image.setImageResource(R.mipmap.file_type_pdf);
            }else if(addFileInfo.getName().endsWith(".psd")){
                image.setImageResource(R.mipmap.file_type_psd);
            }else if(addFileInfo.getName().endsWith(".ai")){
                image.setImageResource(R.mipmap.file_type_ai);
            }else if (addFileInfo.getName().endsWith(".zip") || addFileInfo.getName().endsWith(".aar")) {
                image.setImageResource(R.mipmap.icon_secret_package);
            }else if(addFileInfo.getName().endsWith(".avi")||addFileInfo.getName().endsWith(".rm")||addFileInfo.getName().endsWith(".rmvb")
                    ||addFileInfo.getName().endsWith(".flv")||addFileInfo.getName().endsWith(".mpg")||addFileInfo.getName().endsWith(".mov")){
                image.setImageResource(R.mipmap.icon_secret_video);
            }else if(addFileInfo.getName().endsWith(".mp3")||addFileInfo.getName().endsWith(".wma")){
                image.setImageResource(R.mipmap.icon_secret_voice);
            }else{
                image.setImageResource(R.mipmap.file_type_unknow);
            }
        }
    }

    /**
     * Uses the same icon choice as setAddFileData, but shows the size string unchanged, leaves the
     * time view as it was, and loads image previews from the entity's URL.
     */
    public void setIdeasDetail(AccessoriesEntity accessories) {
        if (accessories!=null){
            box.setVisibility(View.GONE);
            name.setText(accessories.getName());
            size.setText(accessories.getSize());
            if (accessories.getName().endsWith(".docx") || accessories.getName().endsWith(".doc")) {
                image.setImageResource(R.mipmap.icon_secret_doc);
            }else if(accessories.getName().endsWith(".ppt")||accessories.getName().endsWith(".pptx")){
                image.setImageResource(R.mipmap.icon_secret_pdf);
            }else if(accessories.getName().endsWith(".xls")){
                image.setImageResource(R.mipmap.ic_xls);
            }
            else if (accessories.getName().endsWith(".jpg")||accessories.getName().endsWith(".png")||accessories.getName().endsWith(".jpeg")){
                Glide.with(getContext()).load(accessories.getUrl()).placeholder(R.drawable.image_placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(image);
            }else if(accessories.getName().endsWith(".txt")){
                image.setImageResource(R.mipmap.file_type_txt);
            }else if(accessories.getName().endsWith(".pdf")){
                image.setImageResource(R.mipmap.file_type_pdf);
            }else if(accessories.getName().endsWith(".psd")){
                image.setImageResource(R.mipmap.file_type_psd);
            }else if(accessories.getName().endsWith(".ai")){
                image.setImageResource(R.mipmap.file_type_ai);
            } else if (accessories.getName().endsWith(".zip") || accessories.getName().endsWith(".aar")) {
                image.setImageResource(R.mipmap.icon_secret_package);
            }else if(accessories.getName().endsWith(".avi")||accessories.getName().endsWith(".rm")||accessories.getName().endsWith(".rmvb")
                    ||accessories.getName().endsWith(".flv")||accessories.getName().endsWith(".mpg")||accessories.getName().endsWith(".mov")){
                image.setImageResource(R.mipmap.icon_secret_video);
            }else if(accessories.getName().endsWith(".mp3")||accessories.getName().endsWith(".wma")){
                image.setImageResource(R.mipmap.icon_secret_voice);
            }else{
                image.setImageResource(R.mipmap.file_type_unknow);
            }
            // Already downloaded files can be viewed, others must be downloaded first
            File file=new File(Constants.Path.FILE_PATH+"/"+accessories.getName());
            // The path is the folder from Constants.Path.FILE_PATH plus the bare name, so two
            // attachments with the same name map to the same local file.
            if (file.exists()){
                setType.setText(getContext().getString(R.string.check));
            }else{
                setType.setText(getContext().getString(R.string.download));
            }
        }
    }
}
