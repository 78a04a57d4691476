/*
 * Loads the user's contacts through AddressBookManagerImpl, turns them into AddressBookListEntity
 * items, sorts them by first letter and shows them with a letter sidebar and a name search box.
 * The loaded list dto and the displayed list mContactBeanList end up holding the same item
 * objects, so toggling isSelect on a row is also seen through dto. Two letter indexes are kept:
 * countMap, handed over by the adapter's first-letter callback for sidebar jumps, and allCountMap
 * with allSections, built here for the search watcher. Each tap reports the selected count against
 * the number loaded.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.watcher.ContactSearchWatcher;
import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

/**
 * 从加号选择秘书朋友
 */

public class MoreSelectSecretariesFriendFragment extends BaseFragment implements AdapterView.OnItemClickListener, SecretContactsListAdapter.OnFristLetterListener {

    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;

    /**
     * Handed to the adapter at construction; setViews refills this same instance rather than
     * assigning a new one.
     */
    private List<AddressBookListEntity> mContactBeanList = new ArrayList<>();
    private SecretContactsListAdapter adapter;
    /**
     * Holds the entries from the latest successful load; this is the list that gets sorted and
     * whose size is reported as the total.
     */
    List<AddressBookListEntity> dto = new ArrayList<>();
    private int count = 0;
    private CountListener mCountListener;
    /**
     * Built by getLetterLocationMap from the sorted list; null until the first load succeeds.
     */
    protected Map<String, Integer> allCountMap;
    protected List<String> allSections;
    private Map<String, Integer> countMap; // 每个A、B。。Z属性下边角标的集合
    private List<String> sections; // 每个A、B。。Z 的属性集合

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_phone_contacts;
    }

    private void initView() {
        adapter = new SecretContactsListAdapter(getContext(), mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);

    }

    private void initData() {
        showLoading();
        AddressBookManagerImpl.getInstance().getContacts(new DataCallback<AddressBookEntity>() {
            @Override
            public void success(List<AddressBookEntity> data) {
                dismissLoading();
                // A null result only dismisses the loading indicator and leaves the current list
                // as it is.
                if (data != null) {
                    // Cleared first so a repeated load does not append duplicates.
                    dto.clear();
                    for (AddressBookEntity contactBean : data) {
                        AddressBookListEntity dto1 = new AddressBookListEntity();
                        dto1.setId(contactBean.getId());
                        dto1.setRemark(contactBean.getRemark());
                        dto1.setLinkmanUserPhone(contactBean.getLinkmanUserPhone());
                        dto1.setFirstLetter(contactBean.getFirstLetter());
                        dto1.setUserId(contactBean.getUserId());
                        dto1.setLinkmanIcon(contactBean.getLinkmanIcon());
                        dto1.setDicussionId(contactBean.getDicussionId());

                        dto.add(dto1);
                    }
                    setViews(dto);
                }
            }

            @Override
            public void fail(Throwable error) {
                dismissLoading();
                // On failure the list stays as it was and the error message is shown as a toast.
                ToastUtils.showToast(getContext(), error.getMessage());
            }
        });
    }


    Comparator<AddressBookListEntity> comparator = new Comparator<AddressBookListEntity>() {
        @Override
        public int compare(AddressBookListEntity o1, AddressBookListEntity o2) {
            return compareByFirstLetter(o1, o2);
        }

        public int compareByFirstLetter(AddressBookListEntity o1, AddressBookListEntity o2) {
            String firstLetter1 = o1.getFirstLetter();
            String firstLetter2 = o2.getFirstLetter();
            // compareTo on a null first letter from o1 throws NullPointerException, so every entry
            // needs a first letter.
            int flag = firstLetter1.compareTo(firstLetter2);
            // Both branches return the same first-letter comparison, so entries with equal letters
            // compare as 0 and the stable Collections.sort keeps their load order.
            if (flag == 0) {
                return firstLetter1.compareTo(firstLetter2);
            } else {
                return flag;
            }
        }
    };

    private void setViews(List<AddressBookListEntity> result) {
        if (result != null) {
            // Sorts result in place, which is dto itself when called from initData, so dto and the
            // displayed list share the same order.
            Collections.sort(result, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(result);
            adapter.updateFirstLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
            // Must run before the watcher is built, because it creates the allCountMap and
            // allSections instances passed to it.
            getLetterLocationMap(result);
            // Each call adds a new watcher holding the lists and maps of that call.
            InName.addTextChangedListener(new ContactSearchWatcher(result, mContactBeanList,
                    allCountMap, allSections, adapter, mLetterListView));
        }
    }

    // 收集已选中的联系人
    private void save() {
        List<AddressBookListEntity> data = new ArrayList<>();
        for (int i = 0; i < dto.size(); i++) {
            if (dto.get(i).isSelect) {
                data.add(dto.get(i));
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no header here, so position indexes mContactBeanList directly.
        mContactBeanList.get(position).isSelect = !mContactBeanList.get(position).isSelect;
        setPersonNumber(mContactBeanList.get(position).isSelect);
        adapter.notifyDataSetChanged();

    }


    private void setPersonNumber(boolean isSelect) {
        if (isSelect) {
            count++;
        } else {
            count--;
            count = count >= 0 ? count : 0;
        }
        // 传递已选人数和总人数
        if (mCountListener != null) {
            // The total is dto.size(); three selected of forty loaded reports data(3, 40).
            mCountListener.data(count, dto.size());
        }
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> map, List<String> sections) {
        // Keeps the adapter's letter map, used only by the sidebar; it stays null until the
        // adapter calls back.
        countMap = map;
        this.sections = sections;
    }

    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry, and touches before countMap is set, leave the list where it
            // is.
            Integer integer = countMap != null ? countMap.get(s) : null;
            if (integer != null) {
                int selectIndex = countMap.get(s);
                mContactListView.setSelection(selectIndex);
            }

        }
    }


    public interface CountListener {
        void data(int count, int p);
    }

    public void setmCountListener(CountListener mCountListener) {
        this.mCountListener = mCountListener;
    }

    /**
     * Walks the sorted list once, tags each item with its index and records the index where each
     * new first letter starts. For letters A, A, B, C, C it yields allCountMap {A=0, B=2, C=3} and
     * allSections [A, B, C]. The input must be sorted: a letter in two separate runs would be
     * listed twice and mapped to its later start.
     */
    private void getLetterLocationMap(List<AddressBookListEntity> mContactBeanList) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < mContactBeanList.size(); i++) {
            AddressBookListEntity item = mContactBeanList.get(i);
            item.tag = i;
            String nowStr = mContactBeanList.get(i).getFirstLetter();
            String preStr = (i - 1) >= 0 ? mContactBeanList.get(
                    i - 1).getFirstLetter() : ""; // 上一个首字母，如果不存在为空字符串
            if (!preStr.equals(nowStr)) {
                String name = mContactBeanList.get(i).getFirstLetter();
                allCountMap.put(name, i); // 存放存在的汉语拼音首字母和与之对应的需要显示的位置
                allSections.add(name);
            }
        }
    }


}
