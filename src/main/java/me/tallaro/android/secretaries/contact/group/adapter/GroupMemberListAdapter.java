/*
 * Shows group members grouped by the first pinyin letter of each user name, with an optional
 * checkbox, an owner tag and an avatar in each row. The constructor and setSortFirstPinyin both
 * build a letter index. In it, countMap maps each letter to the position where its run starts, and
 * sections keeps the letters in order of first appearance. Both structures assume the list is
 * already ordered by that letter. The index goes to an OnFristLetterListener once on the first
 * getCount call and again on each setSortFirstPinyin call. getView draws a letter header only on
 * the first row of each run.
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
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.data.CrowdMemberListEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class GroupMemberListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CrowdMemberListEntity> list;
    /**
     * Maps a first letter to the position where its run starts, for jumping from a letter to the
     * list.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;

    /**
     * When false, every letter header is hidden, even on rows that start a run.
     */
    private boolean isShow = true;
    /**
     * Becomes true after the first getCount, so the index built in the constructor is sent to the
     * listener only once.
     */
    private boolean flag;

    /**
     * None of the setters call notifyDataSetChanged, so a change shows only when rows are next
     * bound.
     */
    private boolean boxIsShow = true;

    private OnFristLetterListener listener;

    /**
     * Replaces the list and rebuilds the index in the same map and list objects. For example,
     * names starting A, A, B give countMap {A:0, B:2} and sections [A, B], and an empty list
     * leaves both empty.
     */
    public void setSortFirstPinyin(List<CrowdMemberListEntity> list) {
        this.list = list;
        if (countMap == null || sections == null) {
            countMap = new HashMap<>();
            sections = new ArrayList<>();
        }
        countMap.clear();
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            String title = PinyinUtils.getFirstLetter(list.get(i).getUserName());
            // Row 0 has no predecessor and is compared with an empty string in its place.
            String prePinyin = i - 1 >= 0 ? PinyinUtils.getFirstLetter(list.get(i - 1).getUserName()) : "";
            if (!prePinyin.equals(title)) {
                String pinyin = PinyinUtils.getFirstLetter(list.get(i).getUserName());
                // put overwrites, so a letter that appears in two separate runs keeps the start of
                // the later run, while sections lists that letter twice.
                countMap.put(pinyin, i);
                sections.add(pinyin);
            }
        }
        // This path notifies the listener at once, unlike the constructor, which leaves it to
        // getCount.
        if (listener != null) {
            listener.OnFristLetterListener(countMap, sections);
        }
    }

    private int[] imgs = {R.drawable.circle_red_bg, R.drawable.circle_green_bg};

    /**
     * Builds the same index as setSortFirstPinyin but notifies no one, because a listener can only
     * be set after construction.
     */
    public GroupMemberListAdapter(Context context, List<CrowdMemberListEntity> mList) {
        this.mContext = context;
        this.list = mList;
        countMap = new HashMap<>();
        sections = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String title = PinyinUtils.getFirstLetter(mList.get(i).getUserName());
            String prePinyin = i - 1 >= 0 ? PinyinUtils.getFirstLetter(mList.get(i - 1).getUserName()) : "";
            if (!prePinyin.equals(title)) {
                String pinyin = PinyinUtils.getFirstLetter(mList.get(i).getUserName());
                countMap.put(pinyin, i);
                sections.add(pinyin);
            }
        }
    }

    public void setBoxVisibility(boolean boxIsShow) {
        this.boxIsShow = boxIsShow;
    }

    @Override
    public int getCount() {
        // The first layout pass calls getCount, and that is when the listener first gets the
        // index.
        if (!flag) {
            if (listener != null) {
                listener.OnFristLetterListener(countMap, sections);
            }
            flag = true;
        }
        return list.size();
    }

    @Override
    public CrowdMemberListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_group_member_lv_item, null);
            holder.firstAlpha = (FontTextView) convertView.findViewById(R.id.first_alpha);
            holder.title = (FontTextView) convertView.findViewById(R.id.contact_title);
            holder.ownerTag = (FontTextView) convertView.findViewById(R.id.tv_group_owner);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.contact_icon_id);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_box);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

		// Visibility is set on every bind because recycled rows keep whatever state they had
		// before.
		if (boxIsShow) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setChecked(list.get(position).isSelect);

        // A null icon clears the image so a recycled row does not keep the previous member's
        // avatar.
        if (list.get(position).getUserIcon() != null) {
            BitmapLoader.loadImage(holder.icon, list.get(position).getUserIcon());
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.title.setText(list.get(position).getUserName());
        // Only the exact string "YES" shows the owner tag.
        if (list.get(position).getIsCrowdMaster().equals("YES")) {
            holder.ownerTag.setVisibility(View.VISIBLE);
        } else {
            holder.ownerTag.setVisibility(View.GONE);
        }

        // A header appears on row 0 and on any row whose letter differs from the row above. For
        // example, rows A, A, B show headers at 0 and 2 only.
        if (position == 0) {
            holder.firstAlpha.setVisibility(View.VISIBLE);
            holder.firstAlpha.setText(PinyinUtils.getFirstLetter(list.get(position).getUserName()));
            if (isShow) {
                holder.firstAlpha.setVisibility(View.VISIBLE);
            } else {
                holder.firstAlpha.setVisibility(View.GONE);
            }
        } else if (position >= 1) {
            String nowPinyin = PinyinUtils.getFirstLetter(list.get(position).getUserName());
            String prePinyin = PinyinUtils.getFirstLetter(list.get(position - 1).getUserName());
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

    public class MemberViewHolder {
        FontTextView firstAlpha;
        FontTextView title;
        FontTextView ownerTag;
        CircleImageView icon;
		CheckBox checkBox;
    }

    /**
     * Receives the live map and list, which later setSortFirstPinyin calls clear and refill in
     * place.
     */
    public interface OnFristLetterListener {
        void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections);
    }

    public void setOnFristLetterListener(OnFristLetterListener listener) {
        this.listener = listener;
    }
}
