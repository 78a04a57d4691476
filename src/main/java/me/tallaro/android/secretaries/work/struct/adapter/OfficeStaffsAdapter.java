/*
 * Shows department members in a ListView with first-letter headers and filters them by phone
 * digits, Chinese text or pinyin. serverSource holds the full member list passed to setList, and
 * mList holds the rows on screen. setList fills both lists and builds a letter index of
 * serverSource positions. setFilter uses that index to narrow mList to one letter's run before
 * matching names. Both methods refresh the view, and setFilter also hands its result to an
 * OnSearchResultListener. Each row has a button that opens ConsummateStaffInformationActivity for
 * that member.
 */
package me.tallaro.android.secretaries.work.struct.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.act.ConsummateStaffInformationActivity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class OfficeStaffsAdapter extends BaseAdapter {
    /**
     * Rows currently on screen. getList returns this same list object, so its content changes with
     * the next setList or setFilter.
     */
    private List<DeptmentMemberEntity> mList;

    public List<DeptmentMemberEntity> getList() {
        return mList;
    }

    /**
     * Copies the given members into the adapter's own serverSource and mList, then rebuilds the
     * letter index from the pinyin first letter of each realName. mList equals serverSource at
     * this point, so the recorded positions are serverSource positions, which is how setFilter
     * reads them. Members must be ordered by that letter for each letter to form one run. The
     * letter listener is not called from here.
     */
    public void setList(List<DeptmentMemberEntity> list) {
        serverSource.clear();
        this.serverSource.addAll(list);
        mList.clear();
        this.mList.addAll(serverSource);

        countMap.clear();
        sections.clear();
        for (int i = 0; i < mList.size(); i++) {
            String firstLetter = PinyinUtils.getFirstLetter(mList.get(i).getRealName());
            String preLetter = (i - 1 >= 0) ? PinyinUtils.getFirstLetter(mList.get(i - 1).getRealName()) : "";
            if (!preLetter.equals(firstLetter)) {
                countMap.put(firstLetter, i);
                sections.add(firstLetter);
            }
        }
        notifyDataSetChanged();
    }

    private List<String> sections;
    /**
     * Full member list from the last setList; setFilter always searches this list, never mList.
     */
    private List<DeptmentMemberEntity> serverSource;
    private Context mContext;
    private int[] imgs = new int[]{
            R.drawable.circle_red_bg, R.drawable.circle_green_bg
    };
    private Map<String, Integer> countMap;
    private OnFirstLetterListener listener;
    private boolean flag;
    private OnSearchResultListener mSearchListener;

    /**
     * Starts with empty lists and an empty index; data arrives through setList.
     */
    public OfficeStaffsAdapter(Context mContext) {
        this.mContext = mContext;
        countMap = new HashMap<>();
        sections = new ArrayList<>();
        mList = new ArrayList<>();
        serverSource = new ArrayList<>();
    }

    /**
     * Tells the letter listener once, on the first size query. If setList has not run by then, the
     * listener receives the empty index, and setList never calls it later.
     */
    @Override
    public int getCount() {
        if (!flag) {
            if (listener != null) {
                listener.OnFirstLetterListener(countMap, sections);
            }
            flag = true;
        }
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfficeStaffViewHolder holder;
        if (convertView == null) {
            holder = new OfficeStaffViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_office_list_item, null);
            holder.firstAlphaView = (FontTextView) convertView.findViewById(R.id.first_alpha);
            holder.shortNameView = (AutofitTextView) convertView.findViewById(R.id.tv_short_name);
            holder.titleView = (FontTextView) convertView.findViewById(R.id.contact_title);
            holder.jobView = (FontTextView) convertView.findViewById(R.id.job_name);
            holder.leaderView = (FontTextView) convertView.findViewById(R.id.job_supervisor);
            holder.perfectDataButton = (FontButton) convertView.findViewById(R.id.btn_perfect_data);
            convertView.setTag(holder);
        } else {
            holder = (OfficeStaffViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row shows only the current member.
        holder.shortNameView.setText(mList.get(position).getRealName());
        holder.shortNameView.setBackgroundResource(imgs[position % imgs.length]);
        holder.titleView.setText(mList.get(position).getRealName());
        holder.jobView.setText(mList.get(position).getJob());
        // The proportion gets a percent sign before formatting, so 80 is inserted into the
        // perfect_data text as "80%".
        holder.perfectDataButton.setText(String.format(mContext.getString(R.string.perfect_data), mList.get(position).getProportion() + "%"));
        // A new listener is attached on every bind, so a recycled row's button opens the member
        // now at this position. It reads mList when clicked, so the id comes from whatever the
        // list holds at that moment.
        holder.perfectDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsummateStaffInformationActivity.class);
                intent.putExtra("extra_member_id", mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        // Both branches are needed because a recycled row may still carry the other visibility.
        if (!mList.get(position).isLeader()) {
            holder.leaderView.setVisibility(View.GONE);
        } else {
            holder.leaderView.setVisibility(View.VISIBLE);
        }
        // Header rule as in the letter index: shown at row 0 and where the pinyin first letter
        // differs from the row above.
        String currentFirstLetter = PinyinUtils.getFirstLetter(mList.get(position).getRealName());
        if (position == 0) {
            holder.firstAlphaView.setVisibility(View.VISIBLE);
            holder.firstAlphaView.setText(currentFirstLetter);
        } else if (position >= 1) {
            String preLetter = PinyinUtils.getFirstLetter(mList.get(position - 1).getRealName());
            if (!preLetter.equals(currentFirstLetter)) {
                holder.firstAlphaView.setVisibility(View.VISIBLE);
                holder.firstAlphaView.setText(currentFirstLetter);
            } else {
                holder.firstAlphaView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class OfficeStaffViewHolder {
        FontTextView firstAlphaView;
        FontTextView titleView;
        FontTextView leaderView;
        FontTextView jobView;
        AutofitTextView shortNameView;
        FontButton perfectDataButton;
    }

    public interface OnFirstLetterListener {
        void OnFirstLetterListener(Map<String, Integer> map, List<String> sections);
    }

    public void setOnFirstLetterListener(OnFirstLetterListener listener) {
        this.listener = listener;
    }


    /**
     * An empty filter restores every member from serverSource and reports the full list.
     */
    public void setFilter(String filter) {
        if (TextUtils.isEmpty(filter)) {
            this.mList.clear();
            this.mList.addAll(serverSource);
            notifyDataSetChanged();
            if (mSearchListener != null)
                mSearchListener.onSearchResult(mList);
            return;
        } else {
            mList.clear();
            // Input that PinyinUtils treats as a phone number matches any member whose mobile
            // phone contains it anywhere.
            if (PinyinUtils.isPhoneNumber(filter)) {//是电话号码
                for (int i = 0; i < serverSource.size(); i++) {
                    if (serverSource.get(i).getMobilephone().contains(filter)) {
                        mList.add(serverSource.get(i));
                    }
                }
            } else {//不是电话号码即为姓名
                // Name searches scan only the run of the filter's first letter. start is that
                // letter's first position, and end is the next letter's first position, or
                // serverSource's size for the last letter. With sections [L, W, Z], countMap {L=0,
                // W=3, Z=5} and seven members, a filter starting with W scans positions 3 and 4. A
                // filter starting with Z scans 5 and 6.
                String firstFilter = PinyinUtils.getFirstLetter(filter);
                Integer startIndex = countMap.get(firstFilter);
                int start = startIndex == null ? 0 : startIndex;
                int end = 0;
                int currentIndex = sections.indexOf(firstFilter);//获取当前字母的索引
                // a letter no name starts with leaves the range empty
                if (startIndex != null) {
                    if (currentIndex + 1 < sections.size()) {
                        if (currentIndex != sections.size()) {
                            String nextLetter = sections.get(currentIndex + 1);
                            end = countMap.get(nextLetter);
                        }
                    } else {
                        end = serverSource.size();
                    }
                }
                // Chinese input matches members whose real name contains it as a substring.
                if (PinyinUtils.isChinese(filter)) {
                    for (int i = start; i < end; i++) {
                        if (serverSource.get(i).getRealName().contains(filter)) {
                            mList.add(serverSource.get(i));
                        }
                    }
                } else {
                    // A single Latin letter lists the whole run unfiltered, since every name in
                    // the run already starts with that letter.
                    if (filter.length() == 1) {
                        for (int i = start; i < end; i++) {
                            mList.add(serverSource.get(i));
                        }
                    } else {
                        // Longer Latin input matches if it occurs in either the full pinyin or the
                        // pinyin initials PinyinUtils returns for the name.
                        for (int i = start; i < end; i++) {
                            String name = serverSource.get(i).getRealName();
                            String pinyin = PinyinUtils.getPinyin(name);
                            String pinyinInit = PinyinUtils.getPinyinInitials(name);
                            if (pinyin.contains(filter) || pinyinInit.contains(filter)) {
                                mList.add(serverSource.get(i));
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
            // The listener receives mList itself, which the next setFilter or setList clears and
            // refills.
            if (mSearchListener != null)
                mSearchListener.onSearchResult(mList);
        }
    }

    public void setOnSearchResultListener(OnSearchResultListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }

    public interface OnSearchResultListener {
        public void onSearchResult(List<DeptmentMemberEntity> list);
    }


}
