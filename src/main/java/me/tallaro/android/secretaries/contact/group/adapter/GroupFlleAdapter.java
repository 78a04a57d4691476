/*
 * Shows a list of group files in which each row is wrapped in a SlideView, and a tap on a row's
 * holder view sends a delete request for that file. getView binds each GetCrowdFileListEntity into
 * a new or recycled row. onSlide collapses the row remembered as open whenever another row reports
 * a slide. The kind of delete request comes from the value given to setType, and any value other
 * than 0 or 1 makes taps do nothing. A successful response removes the entity from the shared list
 * and redraws it, while an error only shows a toast.
 */
package me.tallaro.android.secretaries.contact.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.FileIconLoader;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.FileUtils;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdFileListEntity;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdFileRequest;
import me.tallaro.android.secretaries.contact.group.request.DeleteFileRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.widgets.SlideView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class GroupFlleAdapter extends BaseAdapter implements SlideView.OnSlideListener {
    private Context mContext;
    /**
     * The row that last reported slide status 2; it is shrunk as soon as a different row slides.
     */
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * The caller's list reference is kept as given, so successful deletes also remove items from
     * the caller's list.
     */
    private List<GetCrowdFileListEntity> list;

    /**
     * Starts at -1, which matches no case in the click switch, so no delete is sent until setType
     * is called with 0 or 1.
     */
    private int type = -1;

    public GroupFlleAdapter(Context context, List<GetCrowdFileListEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates is a SlideView, and its tag
        // carries the holder.
        SlideView slideView = (SlideView) convertView;
        FileViewHolder holder = null;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_item_lv_group_file_match, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            // The holder looks its views up through the SlideView, which now contains the inflated
            // item layout.
            holder = new FileViewHolder(slideView);
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        } else {
            holder = (FileViewHolder) slideView.getTag();
        }
        GetCrowdFileListEntity item = list.get(position);
        // The entity keeps a link to the row now showing it, and the row is collapsed because a
        // recycled row may still be open from the item it showed before.
        item.slideView = slideView;
        item.slideView.shrink();

        holder.selectBox.setVisibility(View.GONE);
        // The file type is passed as an extension with a leading dot.
        FileIconLoader.loadFileIcon(holder.avatar, mContext, item.getSourceUrl(), "." + item.getFileType());
        // For example, name "report" and type "pdf" are shown as "report.pdf".
        holder.fileName.setText(item.getFileName() + "." + item.getFileType());
        holder.createTime.setText(item.getGmtCreate());
        // The size value is converted to a long before FileUtils formats it.
        holder.fileSize.setText(FileUtils.formatSize(Long.valueOf(item.getFileSize())));
        // A new listener replaces the old one on every bind, so each tap uses the position of the
        // most recent bind.
        holder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a later setType applies to the next
                // tap without any rebind.
                switch (type) {
                    case 0:
                        DeleteFileRequest request = new DeleteFileRequest();
                        request.setFileId(list.get(position).getId());
                        deleteRequest(request, position);
                        break;
                    case 1:
                        DeleteCrowdFileRequest deleteCrowdFileRequest = new DeleteCrowdFileRequest();
                        deleteCrowdFileRequest.setFileId(list.get(position).getId());
                        deleteRequest(deleteCrowdFileRequest, position);
                        break;
                    default:
                        break;
                }

            }
        });
        return slideView;
    }

    private class FileViewHolder {
        public RoundImageView avatar;
        public FontTextView fileName;
        public FontTextView createTime;
        public FontTextView fileSize;
        public CheckBox selectBox;
        public ViewGroup holder;

        FileViewHolder(View view) {
            avatar = (RoundImageView) view.findViewById(R.id.iv_file_avatar);
            fileName = (FontTextView) view.findViewById(R.id.tv_file_name);
            createTime = (FontTextView) view.findViewById(R.id.tv_create_file_time);
            fileSize = (FontTextView) view.findViewById(R.id.tv_file_size);
            selectBox = (CheckBox) view.findViewById(R.id.select_box);
            holder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    @Override
    public void onSlide(View view, int status) {
        // Any other row that slides, whatever its status, collapses the remembered one.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // remember the item that is now slid open
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    private void deleteRequest(IMTOPDataObject request, final int position) {
        // The entity is captured when the request is sent, so a success removes that same entity
        // with list.remove(Object), which drops the first equal element, even if positions have
        // shifted in the meantime.
        final GetCrowdFileListEntity target = list.get(position);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String msg) {
                // On success the entity captured when the request was sent is removed and the
                // list is redrawn. The removed entity supplies the name shown in the toast.
                GetCrowdFileListEntity entity = target;
                list.remove(entity);
                notifyDataSetChanged();
                ToastUtils.show(mContext, "删除" + entity.getFileName() + "成功~");
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String errorMsg) throws Exception {
                // On error the list and the rows are left as they were.
                ToastUtils.show(mContext, errorMsg);
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }
}
