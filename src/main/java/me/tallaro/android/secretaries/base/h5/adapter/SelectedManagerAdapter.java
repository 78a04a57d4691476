/*
 * Backs a selectable list of leaders grouped by first letter. Each row shows the name, avatar
 * circle, department, company name and a check box. The letter-run index lives in countMap and
 * sections and is built in the constructor and again by updateFristLetter. It goes to an
 * OnFristLetterListener on the first getCount call and during updates, while getView draws headers
 * at the same run starts.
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
import me.tallaro.android.secretaries.base.h5.entity.LeaderMembersEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SelectedManagerAdapter extends BaseAdapter {
	private Context mContext;
	private List<LeaderMembersEntity> list;
	/**
	 * Row parity picks the avatar background, so even rows are red and odd rows are green.
	 */
	private int[] imgs = { R.drawable.circle_red_bg, R.drawable.circle_green_bg };
	private boolean isShow = true;

	private Map<String, Integer> countMap;
	private List<String> sections;// 首字母List
	private OnFristLetterListener listener;
	/**
	 * Set after the first getCount, so only that call notifies the listener.
	 */
	private boolean flag;

	// 标识是否单选
	private boolean isSingle = false; // 默认是多选

	public SelectedManagerAdapter(Context context, List<LeaderMembersEntity> members, boolean isSingle) {
		mContext = context;
		list = members;
		this.isSingle = isSingle;

		countMap = new HashMap<String, Integer>();
		sections = new ArrayList<String>();
		// A letter is recorded only where it differs from the previous item's letter. For example,
		// C, C, D, F gives countMap {C=0, D=2, F=3} and sections [C, D, F].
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

	// 更新首字母
	public void updateFristLetter(List<LeaderMembersEntity> contacts) {

		list = contacts;

		if(countMap == null || sections == null){
			countMap = new HashMap<String, Integer>();
			sections = new ArrayList<String>();
		}
		
		// Both containers are reused rather than replaced, so references already given to the
		// listener are emptied and refilled.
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
			// The listener fires once per member with the index as built so far, and not at all
			// for an empty list.
			if (listener != null) {
				listener.OnFristLetterListener(countMap, sections);
			}
		}
	}

	@Override
	public int getCount() {
		// Only the first call passes the constructor's index to the listener; any later data
		// arrives through updateFristLetter.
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
		// The row views are looked up once and stored in the tag, so recycled rows skip
		// findViewById.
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

		// Reset on every bind so a recycled row does not keep another leader's check state.
		holder.box.setChecked(list.get(position).isSelect);

		if (isSingle) {
			holder.box.setVisibility(View.GONE);
		}

		// The department line is made visible here, unlike the staff adapter that shares this
		// layout.
		holder.department.setVisibility(View.VISIBLE);
		holder.department.setText(list.get(position).getDepartmentName());

		holder.shortName.setText(list.get(position).getRealName());
		holder.shortName.setBackgroundResource(imgs[position % imgs.length]);
		holder.userName.setText(list.get(position).getRealName());
		// The phone slot shows the company name, not a number.
		holder.userPhone.setText(list.get(position).getCompanyName());

		// A header appears on row 0 and on the first row of each new letter, hidden entirely by
		// setShow(false). Repeats are set to GONE because recycled rows may still show a header.
		if (position == 0) {
			holder.fristLetter.setVisibility(View.VISIBLE);
			holder.fristLetter.setText(PinyinUtils.getFirstLetter(list.get(position).getRealName()));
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

	public void setOnFristLetterListener(
			OnFristLetterListener onFristLetterListener) {
		this.listener = onFristLetterListener;
	}
	
	// 首字母回调
	public interface OnFristLetterListener {
		/**
		 * The map and list passed in are the adapter's own instances and are not copies.
		 */
		public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections);
	}

}
