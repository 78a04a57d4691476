/*
 * Lets the user pick several contacts from an alphabetized list, then returns the whole list with
 * each entry's isSelect flag, plus the selected count. Contacts come from the "friend_list" intent
 * extra when it is non-empty, otherwise from AddressBookManagerImpl asynchronously. Either way
 * they are sorted by first letter, copied into the adapter's list and indexed by letter position.
 * Row taps and the header's select-all box both update the shared count, the counter text and the
 * confirm label, and the tag flag keeps one from re-triggering the other. The confirm button
 * passes dto back through setResult and finishes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.watcher.ContactSearchWatcher;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

/**
 * 多选 秘书
 */
public class MoreSelectSecretariesFriendActivity extends CmTitleBarActivity implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        SecretContactsListAdapter.OnFristLetterListener {

    @Bind(R.id.lv_contact)
    ListView mContactListView;

    @Bind(R.id.id_letterview)
    LetterView mLetterListView;

    @Bind(R.id.input_name)
    FontEditText InName;

    @Bind(R.id.person_number)
    FontTextView person;

    @Bind(R.id.btn_sure)
    FontButton sure;

    /**
     * Header holding the select-all box; adding it to the list shifts list positions by one, which
     * onItemClick undoes.
     */
    private View view;

    private SecretContactsListAdapter adapter;

    /**
     * Backing list given to the adapter; addAll copies references, so toggling isSelect here
     * changes the same entries that save returns in dto.
     */
    private List<AddressBookListEntity> mContactBeanList = new ArrayList<>();

    /**
     * Number of entries marked selected; setPersonNumber never lets it drop below zero.
     */
    private int count = 0;

    /**
     * True only while setPersonNumber sets allBox, so onCheckedChanged ignores that programmatic
     * change.
     */
    private boolean tag = false;

    private CheckBox allBox;

    private String moreTag;

    /**
     * Letter-to-position index reported by the adapter through OnFristLetterListener;
     * LetterTouchListener scrolls by this map.
     */
    private Map<String, Integer> countMap;

    private List<String> sections;

    /**
     * Index built by getLetterLocationMap over the full sorted list and handed to the search
     * watcher.
     */
    protected Map<String, Integer> allCountMap;

    protected List<String> allSections;

    /**
     * Full contact list: the total used by select-all and the counters, and the list save returns.
     */
    private List<AddressBookListEntity> dto;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_phone_contacts;
    }


    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secretaries_friedns);
        initView();

        // Entries arriving here may already carry isSelect flags, which the loop below counts into
        // the starting total.
        dto = getIntent().getParcelableArrayListExtra("friend_list");
        if (dto != null && dto.size() > 0) {
            if (dto.size() > 1) {
                // Sorting calls getFirstLetter().compareTo, so every entry needs a non-null first
                // letter.
                Collections.sort(dto, comparator);//以名字的首字母排列联系人
            }
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.updateFirstLetter(mContactBeanList);
            adapter.notifyDataSetChanged();

            getLetterLocationMap(dto);

            for (int i = 0; i < dto.size(); i++) {
                if (dto.get(i).isSelect) {
                    count++;
                }
            }
            person.setText("" + count);
            sure.setText(String.format(getString(R.string.sure), count, dto.size()));
            // The watcher gets both the full and displayed lists, the letter index, the adapter
            // and the select-all box.
            InName.addTextChangedListener(new ContactSearchWatcher(dto, mContactBeanList, allCountMap, allSections, adapter, mLetterListView, allBox));
        } else {
            // On this path count is not recomputed from the fetched entries.
            initData();
        }
    }

    /**
     * 初始化联系人数据
     *
     */
    private void initData() {
        showLoading();
        AddressBookManagerImpl.getInstance().getContacts(new DataCallback<AddressBookEntity>() {
            @Override
            public void success(List<AddressBookEntity> data) {
                dismissLoading();
                // dto is replaced before copying; if data is null it stays empty and the views are
                // not refreshed.
                dto = new ArrayList<>();
                if (data != null) {
                    for (AddressBookEntity entity : data) {
                        // The local named dto shadows the field, hence the qualified this.dto when
                        // adding.
                        AddressBookListEntity dto = new AddressBookListEntity();
                        dto.setId(entity.getId());
                        dto.setRemark(entity.getRemark());
                        dto.setLinkmanUserPhone(entity.getLinkmanUserPhone());
                        dto.setFirstLetter(entity.getFirstLetter());
                        dto.setUserId(entity.getUserId());
                        dto.setLinkmanIcon(entity.getLinkmanIcon());
                        dto.setDicussionId(entity.getDicussionId());
                        MoreSelectSecretariesFriendActivity.this.dto.add(dto);
                    }
                    setViews(MoreSelectSecretariesFriendActivity.this.dto);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                dismissLoading();
                // On failure dto keeps its previous value, possibly null, in which case select-all
                // does nothing.
                ToastUtils.show(getApplication(), throwable.getMessage());
            }
        });
    }

    private void initView() {
        view = LayoutInflater.from(this).inflate(R.layout.view_list_seek_head, null);
        allBox = (CheckBox) view.findViewById(R.id.select_all);
        allBox.setOnCheckedChangeListener(this);
        // The header is added before setAdapter, which older Android versions require.
        mContactListView.addHeaderView(view);
        adapter = new SecretContactsListAdapter(this, mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        // Letter touches read countMap, which the adapter callback must have set before the first
        // touch.
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);
    }

    /**
     * Mirrors the intent path, but always sorts and leaves the person counter text as it is.
     */
    private void setViews(List<AddressBookListEntity> dto) {
        if (dto != null) {
            Collections.sort(dto, comparator);//以名字的首字母排列联系人
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.updateFirstLetter(mContactBeanList);
            adapter.notifyDataSetChanged();

            getLetterLocationMap(dto);

            // The label receives count and the total, e.g. 0 and 12 after fetching twelve
            // contacts.
            sure.setText(String.format(getString(R.string.sure), count, dto.size()));
            InName.addTextChangedListener(new ContactSearchWatcher(dto, mContactBeanList, allCountMap, allSections, adapter, mLetterListView, allBox));
        }
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                save();
                break;
        }
    }

    private void save() {
        Intent intent = new Intent();
        // The cast holds because dto is always created as an ArrayList, either by
        // getParcelableArrayListExtra or by new ArrayList.
        intent.putParcelableArrayListExtra("list_friend", (ArrayList<? extends Parcelable>) dto);
        intent.putExtra("count", count);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips the select-all reaction when setPersonNumber syncs allBox, or while no contacts are loaded.
        if (tag || dto == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.select_all:
                if (isChecked) {
                    // Select-all marks every entry of the full list, not only rows shown after a
                    // search, and sets count to its size.
                    for (int i = 0; i < dto.size(); i++) {
                        dto.get(i).isSelect = true;
                    }
                    count = dto.size();
                } else {
                    for (int i = 0; i < dto.size(); i++) {
                        dto.get(i).isSelect = false;
                    }
                    count = 0;
                }
                person.setText("" + count);
                sure.setText(String.format(getString(R.string.sure), count, dto.size()));
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击头部视图时不处理
        if (position < 1) {
            return;
        }
        // Subtracting one skips the header, e.g. tapping list position 3 toggles mContactBeanList
        // index 2, which may be a filtered list.
        mContactBeanList.get(position - 1).isSelect = !mContactBeanList.get(position - 1).isSelect;
        setPersonNumber(mContactBeanList.get(position - 1).isSelect);
        adapter.notifyDataSetChanged();
    }

    private void setPersonNumber(boolean isSelect) {
        if (isSelect) {
            count++;
            person.setText("" + count);
        } else {
            count--;
            count = count >= 0 ? count : 0;
            person.setText("" + count);
        }
        sure.setText(String.format(getString(R.string.sure), count, dto.size()));
        // Example: with 3 contacts and 2 selected, selecting the third makes count equal
        // dto.size(), so allBox is checked while tag is true and onCheckedChanged returns early.
        tag = true;
        if (dto.size() == count) {
            allBox.setChecked(true);
        } else {
            allBox.setChecked(false);
        }
        tag = false;
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        // Stores the index the adapter computes for its current list; LetterTouchListener uses it,
        // not allCountMap.
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * A-Z的右侧菜单，按下后lv滚动到特定的某一项，如：
     * A:1--6；B:7--9；C:10--15
     *
     */
    private void getLetterLocationMap(List<AddressBookListEntity> datas) {
        // Sorted letters A, A, B, C, C give allCountMap {A=0, B=2, C=3}, allSections [A, B, C] and
        // tags 0 to 4; because the list is sorted, each letter is recorded once.
        allCountMap = new HashMap<String, Integer>();
        allSections = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            // tag records each entry's index in the full sorted list.
            datas.get(i).tag = i;
            String currentStr = datas.get(i).getFirstLetter();
            //与前一项的首字母对比，不一致则记录该首字母的位置
            String previewStr = (i - 1) >= 0 ? datas.get(i - 1).getFirstLetter() : "";
            if (!previewStr.equals(currentStr)) {
                String name = datas.get(i).getFirstLetter();
                allCountMap.put(name, i);
                allSections.add(name);
            }
        }
    }


    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry in the map are ignored.
            if (countMap.get(s) != null) {
                int position = countMap.get(s);
                // Adding the header count maps a data index to a list row, e.g. index 2 with one
                // header selects row 3.
                mContactListView.setSelection(position + mContactListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * Orders entries by String.compareTo on their first letters.
     */
    Comparator<AddressBookListEntity> comparator = new Comparator<AddressBookListEntity>() {
        @Override
        public int compare(AddressBookListEntity lhs, AddressBookListEntity rhs) {
            return compareByFirstLetter(lhs, rhs);
        }

        //依据首字母排序
        public int compareByFirstLetter(AddressBookListEntity lhs, AddressBookListEntity rhs) {
            String lhsSortLetters = lhs.getFirstLetter();
            String rhsSortLetters = rhs.getFirstLetter();
            int res = lhsSortLetters.compareTo(rhsSortLetters);
            if (res == 0) {
                res = lhsSortLetters.compareTo(rhsSortLetters);
            }
            return res;
        }
    };
}
