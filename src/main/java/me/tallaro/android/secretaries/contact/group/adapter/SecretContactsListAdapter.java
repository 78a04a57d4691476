/*
 * Lists address-book contacts grouped by the first letter each entity provides, with a checkbox, a
 * colored initial badge, a remark and a phone number in each row. The constructor and
 * updateFirstLetter build a letter index. In it, countMap maps each letter to the position where
 * its run starts, and sections keeps the letters in order of appearance, assuming the list is
 * ordered by letter. An OnFristLetterListener gets that index once on the first getCount call and
 * again on each updateFirstLetter call. getView shows a letter header only on the first row of
 * each run, and isShow can hide all headers.
 */
package me.tallaro.android.secretaries.contact.group.adapter;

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
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SecretContactsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list reference is kept, and updateFirstLetter replaces it.
     */
    private List<AddressBookListEntity> list;
    private Map<String, Integer> countMap;
    private List<String> sections;

    private boolean isShow = true;
    /**
     * Becomes true after the first getCount, so the index built in the constructor reaches the
     * listener only once.
     */
    private boolean flag;

    /**
     * Fixed at construction; when true, every row's checkbox is hidden.
     */
    private boolean isSingle = false;

    private OnFristLetterListener listener;

    /**
     * Replaces the list and rebuilds the index in place. For example, letters A, B, B, C give
     * countMap {A:0, B:1, C:3} and sections [A, B, C], and the listener is notified at once.
     */
    public void updateFirstLetter(List<AddressBookListEntity> list) {
        this.list = list;
        if (countMap == null || sections == null) {
            countMap = new HashMap<>();
            sections = new ArrayList<>();
        }
        countMap.clear();
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getFirstLetter();
            // Row 0 has no predecessor, so it is compared with an empty string instead.
            String prePinyin = i - 1 >= 0 ? list.get(i - 1).getFirstLetter() : "";
            if (!prePinyin.equals(title)) {
                String pinyin = list.get(i).getFirstLetter();
                // A letter that appears in two separate runs keeps the later start index in
                // countMap and shows up twice in sections.
                countMap.put(pinyin, i);
                sections.add(pinyin);
            }
        }
        if (listener != null) {
            listener.OnFristLetterListener(countMap, sections);
        }
    }

    private int[] imgs = {R.drawable.circle_red_bg, R.drawable.circle_green_bg};

    /**
     * Builds the same index but notifies no one, because no listener can be set yet, so the first
     * getCount delivers it.
     */
    public SecretContactsListAdapter(Context context, List<AddressBookListEntity> mList, boolean isSingle) {
        this.mContext = context;
        this.list = mList;
        this.isSingle = isSingle;
        countMap = new HashMap<>();
        sections = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String title = mList.get(i).getFirstLetter();
            String prePinyin = i - 1 >= 0 ? mList.get(i - 1).getFirstLetter() : "";
            if (!prePinyin.equals(title)) {
                String pinyin = mList.get(i).getFirstLetter();
                countMap.put(pinyin, i);
                sections.add(pinyin);
            }
        }
    }

    @Override
    public int getCount() {
        // The first getCount, during the first layout, is the earliest point at which a listener
        // set after construction can receive the index.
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
        ContactViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            holder.firstAlpha = (FontTextView) convertView.findViewById(R.id.first_alpha);
            holder.title = (FontTextView) convertView.findViewById(R.id.contact_title);
            holder.phoneNum = (FontTextView) convertView.findViewById(R.id.contact_phone_num);
            holder.icon = (AutofitTextView) convertView.findViewById(R.id.contact_icon_id);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_box);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // The checked state comes from the entity's isSelect on every bind, so recycled rows never
        // keep a previous contact's selection.
        holder.checkBox.setChecked(list.get(position).isSelect);
        if (isSingle) {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The badge and the title both show the remark text.
        holder.icon.setText(list.get(position).getRemark());
        // Badge colors alternate by position: for example, 0 gives circle_red_bg and 5 gives 5 % 2
        // = 1, which is circle_green_bg.
        holder.icon.setBackgroundResource(imgs[position % imgs.length]);
        holder.title.setText(list.get(position).getRemark());
        holder.phoneNum.setText(list.get(position).getLinkmanUserPhone());

        // A header appears on row 0 and where a row's letter differs from the row above, and every
        // other row hides it because rows are recycled.
        if (position == 0) {
            holder.firstAlpha.setVisibility(View.VISIBLE);
            holder.firstAlpha.setText(list.get(position).getFirstLetter());
            if (isShow) {
                holder.firstAlpha.setVisibility(View.VISIBLE);
            } else {
                holder.firstAlpha.setVisibility(View.GONE);
            }
        } else if (position >= 1) {
            String nowPinyin = list.get(position).getFirstLetter();
            String prePinyin = list.get(position - 1).getFirstLetter();
            if (!prePinyin.equals(nowPinyin)) {
                holder.firstAlpha.setVisibility(View.VISIBLE);
                holder.firstAlpha.setText(nowPinyin);
                if (isShow) {
                    holder.firstAlpha.setVisibility(View.VISIBLE);
                } else {
                    holder.firstAlpha.setVisibility(View.GONE);
                }
            } else {
                holder.firstAlpha.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public class ContactViewHolder {
        FontTextView firstAlpha;
        FontTextView title;
        FontTextView phoneNum;
        AutofitTextView icon;
        CheckBox checkBox;
    }

    /**
     * Receives the live map and list, which updateFirstLetter clears and refills in place.
     */
    public interface OnFristLetterListener {
        void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections);
    }

    public void setOnFristLetterListener(OnFristLetterListener listener) {
        this.listener = listener;
    }
}
