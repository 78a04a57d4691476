/*
 * Backs a selectable list of department members grouped by first letter. Each row shows the name,
 * a colored avatar circle, either the phone or the company, and a check box. The constructor and
 * updateFristLetter scan the list in order and record where each run of equal first letters
 * starts. That index goes to an OnFristLetterListener, and getView draws the matching letter
 * headers. The index and the headers agree only when the list is sorted by first letter.
 */
package me.tallaro.android.secretaries.base.h5.adapter;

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
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SelectedAddStaffsAdapter extends BaseAdapter {
	private Context mContext;
	private List<DeptmentMemberDTO> list;
	/**
	 * Avatar backgrounds alternate by row through position % 2, so rows 0 and 2 are red and row 3
	 * is green.
	 */
	private int[] imgs = { R.drawable.circle_red_bg, R.drawable.circle_green_bg };
	private boolean isShow = true;
	// 首字母List
	private List<String> sections;
	// 标识是否单选
	private boolean isSingle = false; // 默认是多选

	private Map<String, Integer> countMap;
	private OnFristLetterListener listener;
	private boolean flag;
	private boolean isShowPhone = false;
	public SelectedAddStaffsAdapter(Context context, List<DeptmentMemberDTO> members,
			boolean isSingle) {

		mContext = context;
		list = members;
		this.isSingle = isSingle;

		countMap = new HashMap<String, Integer>();
		sections = new ArrayList<String>();
		// For example, letters A, A, B, C, C give countMap {A=0, B=2, C=3} and sections [A, B, C].
		// An unsorted A, B, A gives sections [A, B, A] and maps A to 2, because put overwrites.
		for (int i = 0; i < members.size(); i++) {
			String nowLetter = PinyinUtils.getFirstLetter(members.get(i).getRealName());
			String preletter = "";
			if (i - 1 >= 0) {
				preletter = PinyinUtils.getFirstLetter(members.get(i - 1).getRealName());
			}
			if (!preletter.equals(nowLetter)) {
				String strLetter = PinyinUtils.getFirstLetter(members.get(i).getRealName());
				countMap.put(strLetter, i);
				sections.add(strLetter);
			}
		}
	}
	
	/**
	 * 重新给数据源赋值
	 * @param temps
	 */
	public void setList(List<DeptmentMemberDTO> temps){
		// This replaces only the rows, so countMap and sections still describe the earlier list;
		// updateFristLetter also rebuilds them.
		this.list = temps;
	}

	/**
	 * 更新首字母
	 * @param contacts
	 */
	public void updateFristLetter(List<DeptmentMemberDTO> contacts) {
		
		list = contacts;
		if(countMap == null || sections == null){
			countMap = new HashMap<String, Integer>();
			sections = new ArrayList<String>();
		}
		// The containers are cleared in place, so a listener that kept the earlier references sees
		// them change.
		sections.clear();
		countMap.clear();
		
		for (int i = 0; i < contacts.size(); i++) {
			String nowLetter = PinyinUtils.getFirstLetter(contacts.get(i).getRealName());
			String preletter = "";
			if (i - 1 >= 0) {
				preletter = PinyinUtils.getFirstLetter(contacts.get(i - 1).getRealName());
			}
			if (!preletter.equals(nowLetter)) {
				String strLetter = PinyinUtils.getFirstLetter(contacts.get(i).getRealName());
				countMap.put(strLetter, i);
				sections.add(strLetter);
			}
			// Because this runs inside the loop, n members notify the listener n times with the
			// partial index, and an empty list never notifies it.
			if (listener != null) {
				listener.OnFristLetterListener(countMap, sections);
			}
		}
		
	}

	@Override
	public int getCount() {
		// On the first call only, this hands the constructor's index to the listener; a listener
		// set after that call is not reached here.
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
		CheckHolder holder = null;
		// A new row is inflated with its child views cached in the tag, and recycled rows reuse
		// that holder.
		if (convertView == null) {
			holder = new CheckHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);

			holder.fristLetter = (FontTextView) convertView.findViewById(R.id.first_alpha);
			holder.userName = (FontTextView) convertView.findViewById(R.id.contact_title);
			holder.userPhone = (FontTextView) convertView.findViewById(R.id.contact_phone_num);
			holder.shortName = (AutofitTextView) convertView.findViewById(R.id.contact_icon_id);
			holder.department = (FontTextView) convertView.findViewById(R.id.contact_department);

			holder.box = (CheckBox) convertView.findViewById(R.id.select_box);

			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}

		// Set on every bind, because a recycled row still carries the previous member's check
		// state.
		holder.box.setChecked(list.get(position).isSelect);

		if (isSingle) {
			holder.box.setVisibility(View.GONE);
		}
		holder.shortName.setText(list.get(position).getRealName());
		holder.shortName.setBackgroundResource(imgs[position % imgs.length]);

		holder.userName.setText(list.get(position).getRealName());
		
		if(isShowPhone){
			holder.userPhone.setText(list.get(position).getMobilephone());
		}else{
			holder.userPhone.setText(SecretariesApp.getInstance().getCompany());
		}
		

		// A header shows on row 0 and wherever the letter differs from the row above, and
		// setShow(false) hides every header. Other rows are set to GONE explicitly, because a
		// recycled view may still show a header.
		if (position == 0) {
			holder.fristLetter.setVisibility(View.VISIBLE);
			String letter = PinyinUtils.getFirstLetter(list.get(position).getRealName());
			holder.fristLetter.setText(letter);
			if (isShow) {
				holder.fristLetter.setVisibility(View.VISIBLE);
			} else {
				holder.fristLetter.setVisibility(View.GONE);
			}
		} else if (position >= 1) {

			String nowLetter = PinyinUtils.getFirstLetter(list.get(position).getRealName());
			String preletter = PinyinUtils.getFirstLetter(list.get(position - 1).getRealName());
			if (!preletter.equals(nowLetter)) {
				holder.fristLetter.setVisibility(View.VISIBLE);
				holder.fristLetter.setText(nowLetter);

				if (isShow) {
					holder.fristLetter.setVisibility(View.VISIBLE);
				} else {
					holder.fristLetter.setVisibility(View.GONE);
				}
			} else {
				holder.fristLetter.setVisibility(View.GONE);
			}
		}

		return convertView;

	}

	public class CheckHolder {
		FontTextView fristLetter;
		FontTextView userName;
		FontTextView userPhone;
		FontTextView department;
		AutofitTextView shortName;
		CheckBox box;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * 设置是否显示电话号码
	 * @param isShow
	 */
	public void setShowPhone(boolean isShow){
		this.isShowPhone = isShow;
	}
	
	public void setOnFristLetterListener(OnFristLetterListener onFristLetterListener) {
		this.listener = onFristLetterListener;
	}

	// 首字母回调
	public interface OnFristLetterListener {
		public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections);
	}
}
