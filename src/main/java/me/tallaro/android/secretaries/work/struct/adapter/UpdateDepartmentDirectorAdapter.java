/*
 * Lists department members for choosing a director. The first size entries are pinned at the top
 * under one current-director header, and the rest are grouped under first-letter headers. The
 * constructor builds the letter index only over positions from size on, recording positions in the
 * full list. That index goes to the OnFristLetterListener on the first getCount. getView picks
 * between the two header rules by comparing each position with size.
 */
package me.tallaro.android.secretaries.work.struct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class UpdateDepartmentDirectorAdapter extends BaseAdapter {
    private List<DeptmentMemberEntity> list;
    private Context mContext;
    private int[] imgs = new int[]{
            R.drawable.circle_red_bg, R.drawable.circle_green_bg
    };
    /**
     * Number of leading entries shown as current director; they are left out of the letter index.
     */
    private int size;
    private Map<String, Integer> countMap;
    private OnFristLetterListener listener;
    private boolean flag;
    private List<String> sections;

    /**
     * The scan starts at size and treats the entry before it as having no letter, so position size
     * always opens a section. With size 1 followed by letters C, C, L, countMap is {C=1, L=3} and
     * sections is [C, L]. Entries from size on must be ordered by pinyin first letter for each
     * letter to form one run.
     */
    public UpdateDepartmentDirectorAdapter(Context mContext, List<DeptmentMemberEntity> list, int size, int unused) {
        this.mContext = mContext;
        this.list = list;
        this.size = size;
        countMap = new HashMap<>();
        sections = new ArrayList<>();
        for (int i = size; i < list.size(); i++) {
            String firstLetter = PinyinUtils.getFirstLetter(list.get(i).getRealName());
            String preLetter = (i - 1 >= size) ? PinyinUtils.getFirstLetter(list.get(i - 1).getRealName()) : "";
            if (!preLetter.equals(firstLetter)) {
                countMap.put(firstLetter, i);
                sections.add(firstLetter);
            }
        }
    }

    @Override
    public int getCount() {
        // The index is reported once, on the first size query; a listener set after that is not
        // called from here.
        if (!flag) {
            if (listener != null) {
                listener.OnFristLetterListener(countMap, sections);
            }
            flag = true;
        }
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectorViewHolder holder;
        if (convertView == null) {
            holder = new DirectorViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            holder.firstAlphaView = (FontTextView) convertView.findViewById(R.id.first_alpha);
            holder.titleView = (FontTextView) convertView.findViewById(R.id.contact_title);
            holder.phoneView = (FontTextView) convertView.findViewById(R.id.contact_phone_num);
            holder.iconView = (AutofitTextView) convertView.findViewById(R.id.contact_icon_id);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_box);
            convertView.setTag(holder);
        } else {
            holder = (DirectorViewHolder) convertView.getTag();
        }
        // Checked state comes from the member on every bind, so a recycled row does not keep an
        // old tick.
        holder.selectBox.setChecked(list.get(position).isSelect());

        holder.iconView.setText(list.get(position).getRealName());
        // Even positions get the red circle and odd positions the green one.
        holder.iconView.setBackgroundResource(imgs[position % imgs.length]);
        holder.titleView.setText(list.get(position).getRealName());
        holder.phoneView.setText(list.get(position).getMobilephone());

        // Row 0 carries the current-director header and rows 1 to size - 1 hide theirs, so the
        // pinned block reads as one group. When size is 0, the check below overrides row 0 with
        // its letter, because position equals size.
        if (position == 0) {
            holder.firstAlphaView.setVisibility(View.VISIBLE);
            holder.firstAlphaView.setText(mContext.getString(R.string.current_director));
        } else if (position < size) {
            holder.firstAlphaView.setVisibility(View.GONE);
        }

        // Row size opens the letter groups without comparing to the row above, which belongs to
        // the pinned block. Later rows show a header only where the letter changes. With size 2,
        // row 2 always shows its letter, and row 3 shows one only if its letter differs from row
        // 2's.
        if (position == size) {
            holder.firstAlphaView.setVisibility(View.VISIBLE);
            holder.firstAlphaView.setText(PinyinUtils.getFirstLetter(list.get(position).getRealName()));
        } else if (position > size) {
            String currentFirstLetter = PinyinUtils.getFirstLetter(list.get(position).getRealName());
            if (!PinyinUtils.getFirstLetter(list.get(position - 1).getRealName()).equals(currentFirstLetter)) {
                holder.firstAlphaView.setVisibility(View.VISIBLE);
                holder.firstAlphaView.setText(currentFirstLetter);
            } else {
                holder.firstAlphaView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class DirectorViewHolder {
        //首字母分类
        FontTextView firstAlphaView;
        FontTextView titleView;
        FontTextView phoneView;
        AutofitTextView iconView;
        CheckBox selectBox;
    }

    public interface OnFristLetterListener {
        void OnFristLetterListener(Map<String, Integer> map, List<String> sections);
    }

    public void setOnFristLetterListener(OnFristLetterListener listener) {
        this.listener = listener;
    }
}
