/*
 * Adapter for an area list with a first-letter header on rows. The constructor and
 * setSortFirstPinyin scan the list, record the index of the first row of each run of equal first
 * letters in countMap, and record the letters in order in sections. For names whose letters run A,
 * A, B, C, C the result is countMap {A=0, B=2, C=3} and sections [A, B, C]. The listener receives
 * this index on the first getCount call and again after each setSortFirstPinyin. getView shows the
 * header only where a row's letter differs from the previous row's, so the list is expected to be
 * sorted by first letter.
 */
package me.tallaro.android.secretaries.contact.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontTextView;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaEntity> list;
    /**
     * Maps each first letter to the position of the first row of its run; if a letter appears in
     * two separate runs, the later index wins.
     */
    private Map<String, Integer> countMap;
    /**
     * First letters in order of their runs; an unsorted list can contain the same letter twice.
     */
    private List<String> sections;


    /**
     * Set true on the first getCount call, even when no listener is attached yet, and never reset,
     * so later updates reach the listener only through setSortFirstPinyin.
     */
    private boolean flag;


    public AddressAdapter(Context mContext,List<AreaEntity> list) {
        this.mContext=mContext;
        this.list=list;
        countMap = new HashMap<>();
        sections = new ArrayList<>();

        // The list must be non-null. Row 0 has no previous row and is compared against an empty
        // string instead.
        for (int i = 0; i < list.size(); i++) {

            String currentStr = PinyinUtils.getFirstLetter(list.get(i).getName());
            String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(list.get(i - 1).getName()) : "";

            if (!previewStr.equals(currentStr)) {
                String name = PinyinUtils.getFirstLetter(list.get(i).getName());
                countMap.put(name, i);
                sections.add(name);
            }

        }
    }
    /**
     * Replaces the data and rebuilds the letter index, but does not call notifyDataSetChanged
     * itself.
     */
    public void setSortFirstPinyin(List<AreaEntity> list){
        this.list = list;
        if(countMap == null || sections == null){
            countMap = new HashMap<>();
            sections = new ArrayList<>();
        }

        // The map and list are cleared and refilled in place, so a listener that kept references
        // from an earlier callback sees the new contents.
        countMap.clear();
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = PinyinUtils.getFirstLetter(list.get(i).getName());
            // 上一个汉语拼音首字母，如果不存在为空字符串
            String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(list.get(i - 1).getName()) : "";

            if (!previewStr.equals(currentStr)) {
                String name = PinyinUtils.getFirstLetter(list.get(i).getName());
                countMap.put(name, i);
                sections.add(name);
            }

        }

        if(listener!=null){
            listener.OnFristLetterListener(countMap,sections);
        }
    }
    @Override
    public int getCount() {
        // A listener set after construction still gets the constructor's index here; one set after
        // this first call waits for setSortFirstPinyin.
        if(!flag){
            if(listener!=null){
                listener.OnFristLetterListener(countMap,sections);
            }
            flag=true;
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
        AddressViewHolder addressViewHolder;
        // New rows are inflated and their views cached in a holder tag; recycled rows reuse that
        // holder.
        if(convertView==null){
            addressViewHolder=new AddressViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.view_lv_item_city,null);
            addressViewHolder.firstAlpha=(FontTextView)convertView.findViewById(R.id.first_alpha);
            addressViewHolder.areaName=(FontTextView)convertView.findViewById(R.id.area_name);
            convertView.setTag(addressViewHolder);
        }else {
            addressViewHolder=(AddressViewHolder)convertView.getTag();
        }
        addressViewHolder.areaName.setText(list.get(position).getName());
        // Row 0 always shows its letter, and later rows show it only when the letter changes. For
        // letters A, A, B the header is shown at 0, hidden at 1 and shown at 2. Hidden headers are
        // set to GONE explicitly because a recycled row may still show one.
        if (position == 0) {
            addressViewHolder.firstAlpha.setVisibility(View.VISIBLE);
            addressViewHolder.firstAlpha.setText(PinyinUtils.getFirstLetter(list.get(position).getName()));

        } else if (position >= 1) {

            String currentStr = PinyinUtils.getFirstLetter(list.get(position).getName());
            String previewStr = PinyinUtils.getFirstLetter(list.get(position - 1).getName());

            if (!previewStr.equals(currentStr)) {
                addressViewHolder.firstAlpha.setVisibility(View.VISIBLE);
                addressViewHolder.firstAlpha.setText(currentStr);
            } else {
                addressViewHolder.firstAlpha.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    public class AddressViewHolder{
        FontTextView firstAlpha;
        FontTextView areaName;
    }

    private OnFristLetterListener listener;

    public void setOnFristLetterListener(OnFristLetterListener listener){
        this.listener=listener;
    }
    /**
     * Receives countMap and sections so a letter index can jump to the first row of a letter.
     */
    public interface OnFristLetterListener{
        void OnFristLetterListener(Map<String,Integer> map,List<String> data);
    }
}
