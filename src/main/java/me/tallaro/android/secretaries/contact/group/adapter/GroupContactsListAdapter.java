/*
 * Adapter for group members sorted by the first letter of their user name. Each row shows an
 * optional checkbox, the avatar, the name, the formatted phone and, where the letter changes, a
 * letter header. The constructor and setSortFirstPinyin compute countMap, the first row index per
 * letter run, and sections, the letters in order. The listener receives them on the first getCount
 * call and after every setSortFirstPinyin. boxIsShow and isShow are applied to all rows in
 * getView, but setBoxVisibility and setShow do not refresh the list themselves.
 */
package me.tallaro.android.secretaries.contact.group.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.data.CrowdMemberListEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class GroupContactsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CrowdMemberListEntity> list;
	private Map<String, Integer> countMap;
	private List<String> sections;
	private int[] imgs={R.drawable.circle_red_bg,R.drawable.circle_green_bg};
	/**
	 * Marks that getCount has already sent the constructor's index; it is set even when no
	 * listener is attached and never cleared.
	 */
	private boolean flag;
	/**
	 * When false, every letter header is hidden, including on row 0.
	 */
	private boolean isShow=true;

	/**
	 * Controls whether each row's checkbox is visible; it is read in getView.
	 */
	private boolean boxIsShow=true;

	public GroupContactsListAdapter(Context mContext,List<CrowdMemberListEntity> list){
		this.mContext=mContext;
		this.list=list;
		countMap = new HashMap<>();
		sections = new ArrayList<>();
		countMap = new HashMap<>();
		sections = new ArrayList<>();
		// For user names starting M, M, W the loop gives countMap {M=0, W=2} and sections [M, W];
		// the list must be non-null.
		for(int i=0;i<list.size();i++){
			String currentStr=PinyinUtils.getFirstLetter(list.get(i).getUserName());
			String preStr=(i-1)>=0?PinyinUtils.getFirstLetter(list.get(i-1).getUserName()):"";
			if(!preStr.equals(currentStr)){
				String name= PinyinUtils.getFirstLetter(list.get(i).getUserName());
				countMap.put(name,i);
				sections.add(name);
			}
		}
		
	}

	/**
	 * 更新数据并重新计算首字母分组
	 * @param list
     */
	public void setSortFirstPinyin(List<CrowdMemberListEntity> list){
		this.list = list;
		if(countMap == null || sections == null){
			countMap = new HashMap<>();
			sections = new ArrayList<>();
		}

		// Cleared in place, so the listener receives the same map and list objects on every
		// callback; notifyDataSetChanged is not called here.
		countMap.clear();
		sections.clear();
		for(int i=0;i<list.size();i++){
			String currentStr=PinyinUtils.getFirstLetter(list.get(i).getUserName());
			String preStr=(i-1)>=0?PinyinUtils.getFirstLetter(list.get(i-1).getUserName()):"";
			if(!preStr.equals(currentStr)){
				String name= PinyinUtils.getFirstLetter(list.get(i).getUserName());
				countMap.put(name,i);
				sections.add(name);
			}
		}
		if(listener!=null){
			listener.OnFristLetterListener(countMap, sections);
		}
	}
	
	public void setBoxVisibility(boolean boxIsShow){
		this.boxIsShow = boxIsShow;
	}
	
	@Override
	public int getCount() {
		// Runs only on the first getCount call, so a listener attached later depends on
		// setSortFirstPinyin for updates.
		if (!flag){
			//在这里将countMap,sections回调

			if(listener!=null){
				listener.OnFristLetterListener(countMap, sections);
			}
			//将标记置为true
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
		GroupContactViewHolder groupContactViewHolder;
		// Views are looked up once per inflated row and kept in the tag holder for recycling.
		if(convertView==null){
			groupContactViewHolder=new GroupContactViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.view_group_contact_list_item, null);
			groupContactViewHolder.firstAlpha=(FontTextView)convertView.findViewById(R.id.first_alpha);
			groupContactViewHolder.contactTitle=(FontTextView)convertView.findViewById(R.id.contact_title);
			groupContactViewHolder.contactPhoneNum=(FontTextView)convertView.findViewById(R.id.contact_phone_num);
			groupContactViewHolder.contactIcon=(CircleImageView)convertView.findViewById(R.id.contact_icon_id);
			groupContactViewHolder.selectBox=(CheckBox)convertView.findViewById(R.id.select_box);
			convertView.setTag(groupContactViewHolder);

		}else {
			groupContactViewHolder=(GroupContactViewHolder)convertView.getTag();
		}
		
		//设置多选框显示与否
		if (boxIsShow) {
			// Both branches set the visibility because a recycled row keeps its previous state.
			groupContactViewHolder.selectBox.setVisibility(View.VISIBLE);
		} else {
			groupContactViewHolder.selectBox.setVisibility(View.GONE);
		}
		//多选框选中与否的显示
		groupContactViewHolder.selectBox.setChecked(list.get(position).isSelect);
		
		// An empty icon URL clears the drawable so a recycled row does not keep the previous
		// member's picture.
		if (!TextUtils.isEmpty(list.get(position).getUserIcon())) {
			BitmapLoader.load(groupContactViewHolder.contactIcon, list.get(position).getUserIcon());
		} else {
			groupContactViewHolder.contactIcon.setImageDrawable(null);
		}
		groupContactViewHolder.contactTitle.setText(list.get(position).getUserName());
		// The phone is formatted only when present; otherwise the text is cleared for the same
		// recycling reason.
		if (!TextUtils.isEmpty(list.get(position).getPhone())) {

			groupContactViewHolder.contactPhoneNum.setText(PhoneFormatUtils.format(list.get(position).getPhone()));
		} else {
			groupContactViewHolder.contactPhoneNum.setText("");
		}

		// The header text is always set on row 0, but the isShow branch below decides its final
		// visibility.
		if (position == 0) {
			groupContactViewHolder.firstAlpha.setVisibility(View.VISIBLE);
			groupContactViewHolder.firstAlpha.setText(PinyinUtils.getFirstLetter(list.get(position).getUserName()));
			if(isShow){
				groupContactViewHolder.firstAlpha.setVisibility(View.VISIBLE);
			}else {
				groupContactViewHolder.firstAlpha.setVisibility(View.GONE);
			}
		} else if (position >= 1){
			//当前汉语拼音首字母
			String currentStr = PinyinUtils.getFirstLetter(list.get(position).getUserName());
			//上一个汉语拼音首字母
			String previewStr = PinyinUtils.getFirstLetter(list.get(position - 1).getUserName());
			// A header appears only where the letter changes: for M, M, W, row 1 hides it and row
			// 2 shows W if isShow is true.
			if (!previewStr.equals(currentStr)) {
				groupContactViewHolder.firstAlpha.setVisibility(View.VISIBLE);
				groupContactViewHolder.firstAlpha.setText(currentStr);
				if(isShow){
					groupContactViewHolder.firstAlpha.setVisibility(View.VISIBLE);
				}else {
					groupContactViewHolder.firstAlpha.setVisibility(View.GONE);
				}
			} else {
				// Rows that share the previous row's letter always hide the header, whatever
				// isShow holds.
				groupContactViewHolder.firstAlpha.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


	

	
	public class GroupContactViewHolder {
		FontTextView firstAlpha;
		FontTextView contactTitle;
		FontTextView contactPhoneNum;
		CircleImageView contactIcon;
		CheckBox selectBox;
	}
	
	private OnFristLetterListener listener;
	/**
	 * Only changes the field; rows pick it up the next time getView runs.
	 */
	public void setShow(boolean flag){
		this.isShow=flag;
	}
	public void setOnFristLetterListener(OnFristLetterListener listener){
		this.listener=listener;
	}
	/**
	 * Receives countMap and sections so a letter index can jump to the first member of each
	 * letter.
	 */
	public interface OnFristLetterListener{
		void OnFristLetterListener(Map<String,Integer> map,List<String> data);
	}

}
