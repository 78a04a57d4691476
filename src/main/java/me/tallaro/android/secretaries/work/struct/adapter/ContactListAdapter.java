/*
 * Adapts a list of ContactEntity rows for a ListView and groups them under first-letter headers. A
 * letter index is built in the constructor and rebuilt in UpdateFirstLetter. countMap maps each
 * letter to the position of its first row, and sections holds the letters in display order. The
 * index goes to an OnFristLetterListener once, on the first getCount, and again after each
 * rebuild. getView assumes the rows are already ordered by first letter. It compares each row with
 * the one above to decide whether to show a header.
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
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class ContactListAdapter extends BaseAdapter {
    private List<ContactEntity> list;
    private List<String> sections;
    private Context mContext;
    /**
     * Two circle backgrounds, picked by row position parity for the name icon.
     */
    private int[] imgs = new int[]{
            R.drawable.circle_red_bg, R.drawable.circle_green_bg
    };
    /**
     * Letter to position of the first row of that letter's run; filled together with sections.
     */
    private Map<String, Integer> countMap;
    private OnFristLetterListener listener;
    /**
     * Set by the first getCount, so that call site reports the index to the listener at most once.
     */
    private boolean flag;
    /**
     * When true, the select check box is hidden on every row.
     */
    private boolean isSingle;
    /**
     * Headers are shown by default; setShow(false) hides them on rows bound afterwards.
     */
    private boolean isShow = true;

    /**
     * Scans once and opens a new section whenever a row's letter differs from the row before. The
     * empty string used before row 0 makes the first row always open one. For letters A, A, B, C,
     * C this gives countMap {A=0, B=2, C=3} and sections [A, B, C]. If a letter comes back after a
     * different letter, it is added to sections again and its map entry moves to the later
     * position.
     */
    public ContactListAdapter(Context mContext, List<ContactEntity> list, boolean isSingle) {
        this.mContext = mContext;
        this.list = list;
        this.isSingle = isSingle;
        countMap = new HashMap<>();
        sections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String firstLetter = list.get(i).getFirstLetter();
            String preLetter = (i - 1 >= 0) ? list.get(i - 1).getFirstLetter() : "";
            if (!preLetter.equals(firstLetter)) {
                firstLetter = list.get(i).getFirstLetter();
                countMap.put(firstLetter, i);
                sections.add(firstLetter);
            }
        }
    }

    /**
     * Swaps in the new list and rebuilds the index the same way as the constructor, then reports
     * it to the listener straight away. It does not call notifyDataSetChanged itself.
     */
    public void UpdateFirstLetter(List<ContactEntity> list) {
        this.list = list;
        if (countMap == null || sections == null) {
            countMap = new HashMap<>();
            sections = new ArrayList<>();
        }
        countMap.clear();
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            String firstLetter = list.get(i).getFirstLetter();
            String preLetter = (i - 1 >= 0) ? list.get(i - 1).getFirstLetter() : "";
            if (!preLetter.equals(firstLetter)) {
                firstLetter = list.get(i).getFirstLetter();
                countMap.put(firstLetter, i);
                sections.add(firstLetter);
            }
        }
        if (listener != null) {
            listener.OnFristLetterListener(countMap, sections);
        }
    }

    /**
     * Reports the index the first time the list asks for its size. flag is set even when no
     * listener is present, so a listener registered after that call only hears from
     * UpdateFirstLetter.
     */
    @Override
    public int getCount() {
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
        ContactViewHolder holder;
        // The child views are looked up once per inflated row and read back from the tag when the
        // row is recycled.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            holder.firstAlphaView = (FontTextView) convertView.findViewById(R.id.first_alpha);
            holder.titleView = (FontTextView) convertView.findViewById(R.id.contact_title);
            holder.phoneView = (FontTextView) convertView.findViewById(R.id.contact_phone_num);
            holder.iconView = (AutofitTextView) convertView.findViewById(R.id.contact_icon_id);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_box);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Checked state is set from the entity on every bind, so a recycled row never keeps the
        // previous row's tick.
        holder.selectBox.setChecked(list.get(position).isSelect);
        if (isSingle) {
            holder.selectBox.setVisibility(View.GONE);
        }

        holder.iconView.setText(list.get(position).getName());
        // Position 3 gives 3 % 2 = 1, the green circle; even positions get the red one.
        holder.iconView.setBackgroundResource(imgs[position % imgs.length]);
        holder.titleView.setText(list.get(position).getName());
        holder.phoneView.setText(list.get(position).getPhone());

        // A header appears at row 0 and wherever the letter changes from the row above; isShow can
        // then hide it. Rows inside a run set it to GONE, which also clears a header left on a
        // recycled view.
        if (position == 0) {
            holder.firstAlphaView.setVisibility(View.VISIBLE);
            holder.firstAlphaView.setText(list.get(position).getFirstLetter());
            if (isShow) {
                holder.firstAlphaView.setVisibility(View.VISIBLE);
            } else {
                holder.firstAlphaView.setVisibility(View.GONE);
            }
        } else if (position >= 1) {
            String currentFirstLetter = list.get(position).getFirstLetter();
            if (!list.get(position - 1).getFirstLetter().equals(currentFirstLetter)) {
                holder.firstAlphaView.setVisibility(View.VISIBLE);
                holder.firstAlphaView.setText(currentFirstLetter);
                if (isShow) {
                    holder.firstAlphaView.setVisibility(View.VISIBLE);
                } else {
                    holder.firstAlphaView.setVisibility(View.GONE);
                }
            } else {
                holder.firstAlphaView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ContactViewHolder {
        FontTextView firstAlphaView;
        FontTextView titleView;
        FontTextView phoneView;
        AutofitTextView iconView;
        CheckBox selectBox;
    }

    /**
     * Does not refresh the list; only rows bound after the call use the new value.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public interface OnFristLetterListener {
        void OnFristLetterListener(Map<String, Integer> map, List<String> sections);
    }

    public void setOnFristLetterListener(OnFristLetterListener listener) {
        this.listener = listener;
    }
}
