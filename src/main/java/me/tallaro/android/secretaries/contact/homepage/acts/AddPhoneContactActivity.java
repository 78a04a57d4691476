/*
 * Shows the phone's address book as a list grouped by first letter, from which the user can send a
 * friend request to any contact. With READ_CONTACTS granted, readLocalContacts loads and sorts the
 * contacts off the main thread. Back on the main thread it stores them in mBeanList, records where
 * each first letter starts in countMap and allSections, and fills the adapter. The letter bar
 * scrolls to those start positions. The search box rebuilds mContactBeanList from mBeanList
 * through filterContacts, which depends on the list staying sorted and on the index matching it.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.ContactsBaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import me.tallaro.android.secretaries.contact.homepage.view.AddPhoneContactCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从手机通讯录添加好友
 */
public class AddPhoneContactActivity extends ContactsBaseActivity {

    /**
     * These three fields are filled by the generated view binder, which is why they are not
     * private.
     */
    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;

    private QuickAdapter<ContactEntity> mAdapter;
    /**
     * The full sorted contact list; it stays null until loading finishes, so a search typed before
     * then shows no rows.
     */
    private List<ContactEntity> mBeanList;
    /**
     * Kept in the same order as the sorted list, so the entry after a letter marks where that
     * letter's block ends.
     */
    protected List<String> allSections;//拼音A-Z的List
    /**
     * Each value is the index in mBeanList of the first contact with that letter.
     */
    private Map<String, Integer> countMap;//拼音A-Z各个索引值

    /**
     * Backgrounds are cycled by row position, so row 5 gets index 5 % 4 = 1.
     */
    private int[] iconRes = {R.drawable.circle_green_bg, R.drawable.circle_yellow_bg, R.drawable.circle_blue_bg,
            R.drawable.circle_red_bg};

    /**
     * The rows currently shown, either a copy of mBeanList or the search result; it is cleared and
     * refilled on every text change.
     */
    private List<ContactEntity> mContactBeanList = new ArrayList<>();

    /**
     * Passed to each row as it is bound; false while a search term is entered and the letter bar
     * is hidden.
     */
    private boolean isShow = true;


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_phone_contacts;
    }

    /**
     * The adapter is created before initData because loading results are added to it.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.phone_contacts);
        initView();
        initData();
    }

    private void initData() {
        if (hasPermission(android.Manifest.permission.READ_CONTACTS)) {
            readLocalContacts();
        } else {
            // Without the permission, contacts are not read here; the permission request uses code
            // 1.
            requestPermission(1, android.Manifest.permission.READ_CONTACTS);
        }
    }


    private void initView() {
        mAdapter = new QuickAdapter<ContactEntity>(getApplicationContext(), R.layout.compt_add_phone_contact) {
            @Override
            protected void convert(AdapterViewHolder holder, final ContactEntity entity) {
                AddPhoneContactCompt compt = (AddPhoneContactCompt) holder.getView();
                compt.setShow(isShow);
                int position = holder.getPosition();
                int iconSize = iconRes.length;
                // For a non-negative position, position % 4 is already in 0..3; the check only
                // catches a negative position.
                int index = position % iconSize;
                if (index < 0 || index >= iconSize) {
                    index = 0;
                }

                // Row 0 has no previous entry, so null is passed in its place; later rows get the
                // entry just above them.
                if (position == 0) {
                    compt.setData(entity, null, iconRes[index]);
                } else if (position >= 1) {
                    ContactEntity beforeEntity = mAdapter.getItem(position - 1);
                    compt.setData(entity, beforeEntity, iconRes[index]);
                }
                // A new listener is set on every bind and captures this row's entity, so a
                // recycled view acts on the contact it now shows.
                compt.setOnAddClickListener(new AddPhoneContactCompt.OnAddClickListener() {
                    @Override
                    public void onAddClick() {
                        showAddFriendDialog(entity);
                    }
                });
            }
        };

        mContactListView.setAdapter(mAdapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        InName.addTextChangedListener(new SearchTextWatcher());
    }

    //设置字母索引栏的显示和隐藏
    private void showHeadView(boolean isVisable) {
        if (isVisable) {
            mLetterListView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            mLetterListView.setVisibility(View.INVISIBLE);
        }
        // Only rows bound after this call see the new value, which is why afterTextChanged calls
        // this before refilling the adapter.
        isShow = isVisable;
    }

    //弹出对话框
    private void showAddFriendDialog(final ContactEntity contact) {
        if (contact != null) {
            final String title = getString(R.string.contact_phone_add_friend);
            final String hint = getString(R.string.contact_phone_add_friend_hint);
            // The message is prefilled with the current user's nickname, and the dialog limits
            // input to 8 characters.
            String content = getString(R.string.contact_phone_add_friend_default, SecretariesApp.getInstance
                    ().getUserInfo().getNickName());
            String cancelText = getString(R.string.cm_cancel);
            String confirmText = getString(R.string.cm_ok);

            final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().title(title)
                    .hint(hint).cancelText(cancelText).content(content).confirmText(confirmText)
                    .maxLength(8).build();
            dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    String textContext = dialog.getContent().getText().toString().trim();
                    // Blank or whitespace-only text shows the hint as a toast and leaves the
                    // dialog open.
                    if (TextUtils.isEmpty(textContext)) {
                        ToastUtils.showToast(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                    } else {
                        // dismissOnDone is true here, so both callbacks also call dismissLoading.
                        addFriendLocal(dialog, true, contact, textContext);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "AddDialog");
        }
    }


    // 通讯录加好友
    private void addFriendLocal(final CmEditDialogFragment dialog, final boolean dismissOnDone, final
    ContactEntity entity, String explainText) {
        // A null entity sends nothing and leaves the dialog open.
        if (entity != null) {
            AddFriendLocalRequest request = new AddFriendLocalRequest();
            request.setName(entity.getName());
            request.setPhone(entity.getPhone());
            request.setExplainText(explainText);

            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject dataObject, String ret) {
                    if (dismissOnDone) {
                        dismissLoading();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        // The response is parsed as JSON with a boolean "result". If parsing
                        // fails, no toast is shown but the dialog has already been closed.
                        JSONObject object = new JSONObject(ret);
                        boolean result = object.getBoolean("result");
                        if (result) {
                            // Only a successful add posts ContactRefreshEvent(true) on the default
                            // EventBus.
                            EventBus.getDefault().post(new ContactRefreshEvent(true));
                        }
                        ToastUtils.showToast(getApplicationContext(), result ? R.string
                                        .contact_phone_add_friend_success : R.string
                                .contact_phone_add_friend_fail,
                                Toast.LENGTH_SHORT);
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject dataObject, String code,
                                  String msg) throws
                        Exception {
                    if (dismissOnDone) {
                        dismissLoading();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Shows the message supplied with the error.
                    ToastUtils.showToast(getApplicationContext(), msg);
                }
            });
        }

    }


    @Override
    protected void readLocalContacts() {
        // This sync runs as a separate background task and has no set order relative to the load
        // below.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                ContactSyncManager.getInstance().async(null);
            }
        });
        // showLoading runs before the load is queued; dismissLoading runs on the main thread once
        // the list arrives.
        showLoading();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<ContactEntity> list = ContactSyncManager.getInstance().getSystemContactList(AddPhoneContactActivity.this);
                // The list must be sorted before getLetterLocationMap, because the letter index
                // expects each first letter to form one run.
                Collections.sort(list, comparator);

                // Fields and views are only changed on the main thread.
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mBeanList = list;
                        dismissLoading();
                        // The index is built from mBeanList, so its positions match both mBeanList
                        // and the adapter's unfiltered contents.
                        getLetterLocationMap(mBeanList);
                        mContactBeanList.clear();
                        mContactBeanList.addAll(mBeanList);
                        mAdapter.addAll(mContactBeanList);
                    }
                });
            }
        });
    }


    //获取listview中首字母第一次出现的索引
    private void getLetterLocationMap(List<ContactEntity> list) {
        countMap = new HashMap<>();
        allSections = new ArrayList<>();
        int i;
        for (i = 0; i < list.size(); i++) {
            // Each entity's tag is set to its index in the full list.
            list.get(i).tag = i;
            String currentStr = list.get(i).getFirstLetter();
            String previewStr = (i - 1) >= 0 ? list.get(i - 1).getFirstLetter() : "";
            // A section is recorded when the letter differs from the previous one. For example,
            // first letters A, A, B, C give allSections [A, B, C] and countMap {A=0, B=2, C=3}.
            if (!previewStr.equals(currentStr)) {
                String name = list.get(i).getFirstLetter();
                countMap.put(name, i);
                allSections.add(name);
            }
        }
    }

    //用于排序的比较器
    Comparator<ContactEntity> comparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            ContactEntity entity1 = (ContactEntity) o1;
            ContactEntity entity2 = (ContactEntity) o2;
            return compareByFirstLetter(entity1, entity2);
        }
    };

    //根据字母大小进行排序
    private int compareByFirstLetter(ContactEntity entity1, ContactEntity entity2) {
        String firstLetter1 = entity1.getFirstLetter();
        String firstLetter2 = entity2.getFirstLetter();
        // Uses String.compareTo on UTF-16 code units; a null first letter on either side throws
        // here.
        int result = firstLetter1.compareTo(firstLetter2);
        if (result == 0) {
            return firstLetter1.compareTo(firstLetter2);
        } else {
            return result;
        }
    }


    /**
     * 分完组之后，监听事件
     */
    private class LetterTouchListener implements LetterView
            .OnTouchingLetterChangedListener {

        /**
         * Letters with no contacts are absent from countMap and do nothing; any other letter
         * scrolls the list to its first row.
         */
        @Override
        public void onTouchingLetterChanged(final String letter) {
            //该字母首次出现的位置
            if (countMap != null && countMap.get(letter) != null) {
                int position = countMap.get(letter);
                mContactListView.setSelection(position);
            }
        }

    }


    private class SearchTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable edt) {
            // Every change clears both the adapter and mContactBeanList, then refills them from
            // the filter result or, for blank text, from the whole list.
            mAdapter.clear();
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(edt.toString().trim())) {
                // filterContacts fills mContactBeanList in place, so its return value is not
                // needed here.
                filterContacts(edt.toString().trim(), mBeanList, mContactBeanList, countMap, allSections);
            } else if (mBeanList != null) {
                mContactBeanList.addAll(mBeanList);
            }
            // The letter bar is shown only while the search box is blank.
            boolean isVisable = TextUtils.isEmpty(edt.toString().trim());
            showHeadView(isVisable);
            // showHeadView has already run, so the rows added here see the current isShow.
            mAdapter.addAll(mContactBeanList);
        }

    }

    /**
     * Clears destContactList, fills it with the contacts that match key, and returns it. It
     * returns null if a list argument is null or allSections is empty. Numeric keys are matched
     * against phone numbers across the whole list; any other key is searched only in the block of
     * contacts that share its first letter.
     */
    private List<ContactEntity> filterContacts(String key, List<ContactEntity> contactlist, List<ContactEntity>
            destContactList, Map<String, Integer> countMap, List<String> allSections) {
        int startIndex = 0;
        int endIndex = 0;
        if (null == contactlist || null == allSections || allSections.size() == 0 || null == destContactList) {
            return null;
        }
        if (destContactList.size() > 0) {
            destContactList.clear();
        }
        // An empty letter index gives an empty result.
        if (null == countMap || countMap.size() == 0 || null == allSections || allSections.size() == 0) {
            return destContactList;
        }
        boolean isPhoneNumber = PinyinUtils.isNumeric(key);
        if (isPhoneNumber) {
            for (int i = 0; i < contactlist.size(); i++) {
                // Phone numbers are not grouped by letter, so every contact is checked; getPhone
                // must not return null.
                if (contactlist.get(i).getPhone().contains(key)) {
                    destContactList.add(contactlist.get(i));
                }
            }
        } else {
            // 姓名搜索
            String letter = PinyinUtils.getFirstLetter(key);
            // 如果countmap中不包含此姓名首字母，则无匹配
            if (!countMap.containsKey(letter)) {
                return destContactList;
            }
            // The block ends where the next section starts, or at the list end for the last
            // section. For example, with countMap {A=0, B=2, C=5} and letter B, entries 2 to 4 are
            // searched.
            startIndex = countMap.get(letter);
            int index = allSections.indexOf(letter);
            if (index == allSections.size() - 1) {
                endIndex = contactlist.size();
            } else {
                index++;
                endIndex = countMap.get(allSections.get(index));
            }
            boolean isChineseText = PinyinUtils.containsChinese(key);
            if (isChineseText) {
                // 搜索内容是中文，则采用普通的contains匹配算法
                for (int i = startIndex; i < endIndex; i++) {
                    String name = contactlist.get(i).getName();
                    if (name.contains(key)) {
                        destContactList.add(contactlist.get(i));
                    }
                }
            } else {
                // 搜索内容是英文，则这算法实现支持通过全拼和首字母匹配
                if (key.length() == 1) {
                    // A single Latin letter matches the whole block, since every entry in it
                    // shares that first letter.
                    for (int i = startIndex; i < endIndex; i++) {
                        destContactList.add(contactlist.get(i));
                    }
                } else {
                    for (int i = startIndex; i < endIndex; i++) {
                        String name = contactlist.get(i).getName();
                        String wholeP = PinyinUtils.getFullPinyin(name);
                        String firstLetterP = PinyinUtils.getPinyinInitials(name);
                        // A contact matches if the key appears in the full pinyin or in the
                        // initials of its name; String.contains is case-sensitive.
                        if (wholeP.contains(key) || firstLetterP.contains(key)) {
                            destContactList.add(contactlist.get(i));
                        }
                    }
                }
            }
        }

        return destContactList;
    }
}
