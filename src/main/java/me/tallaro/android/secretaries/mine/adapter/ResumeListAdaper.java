/*
 * Turns a list of resume entries into timeline rows with a head, theme, content and an optional
 * edit link. Views are reused through a holder stored as the view's tag. An edit tap passes the
 * row's entry to a listener that the owner sets.
 */
package me.tallaro.android.secretaries.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.mine.entity.ResumeListInfo;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ResumeListAdaper extends BaseAdapter{

    private Context mContext;
    /**
     * Kept by reference, so the owner can change this list and call notifyDataSetChanged to
     * redraw.
     */
    private List<ResumeListInfo> list;
    private boolean isShowEdit = false;
    private OnEditClickListener mListener;

    public ResumeListAdaper(Context context, List<ResumeListInfo> list){
        this.list = list;
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ResumeListViewHolder holder = null;

        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // from its tag.
        if(contentView == null){
            holder = new ResumeListViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.view_resume_list_item, null);
            holder.head = (FontTextView) contentView.findViewById(R.id.text_head);
            holder.theme = (FontTextView) contentView.findViewById(R.id.text_theme);
            holder.content = (FontTextView) contentView.findViewById(R.id.text_content);
            holder.edit = (FontTextView) contentView.findViewById(R.id.text_edit);
            holder.lineUp = contentView.findViewById(R.id.line_up);
            contentView.setTag(holder);
        } else {
            holder = (ResumeListViewHolder) contentView.getTag();
        }

        // The top connector line is hidden only on the first row; INVISIBLE keeps its space so the
        // rows stay aligned.
        if(0 == position) {
            holder.lineUp.setVisibility(View.INVISIBLE);
        } else {
            holder.lineUp.setVisibility(View.VISIBLE);
        }
        holder.head.setText(list.get(position).getHead());
        holder.theme.setText(list.get(position).getTheme());
        holder.content.setText(list.get(position).getContent());

        // 编辑按钮
        if(isShowEdit) {
            holder.edit.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so a recycled row reports its current
            // position rather than the one it was first built for.
            holder.edit.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // With no listener set, edit taps do nothing.
                    if(null != mListener) {
                        mListener.onEditClick(list.get(position));
                    }
                }
            });

        } else {
            holder.edit.setVisibility(View.GONE);
        }


        return contentView;
    }

    /**
     * Also refreshes, so rows already on screen pick up the new visibility.
     */
    public void setVisibilityEdit(boolean visibility) {
        isShowEdit = visibility;
        notifyDataSetChanged();
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mListener = listener;
    }

    public interface OnEditClickListener {
        void onEditClick(ResumeListInfo info);
    }

    public class ResumeListViewHolder{
        public FontTextView head;
        public FontTextView theme;
        public FontTextView content;
        public FontTextView edit;
        public View lineUp;
    }
}
