/*
 * Shows the user's contacts as a letter-sorted list with a side letter index and a search box,
 * loaded once through AddressBookManagerImpl. Loaded entries are copied into AddressBookListEntity
 * objects, sorted by first letter, and put into the adapter's backing list. The first row index of
 * each letter is recorded for the search watcher. Tapping a row confirms either sending the FILE
 * extra to that contact or sending a card. Sending a card here only posts a SendCardEvent, which
 * SelectMemberActivity receives to make the request and save the contact.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntity;
import me.tallaro.android.secretaries.contact.friends.event.SendCardEvent;
import me.tallaro.android.secretaries.contact.friends.watcher.ContactSearchWatcher;
import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.android.secretaries.work.secretdisk.data.SendFileEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.SendFileRequest;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.im.ImHelper;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

//选择秘友
public class SelectSecretariesFriendActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener,
        SecretContactsListAdapter
                .OnFristLetterListener {

    @Bind(R.id.lv_contact)
    ListView mContactListView;
    /**
     * Backing list shared with the adapter and the search watcher. Row clicks index it directly,
     * so it must match what the list shows.
     */
    private List<AddressBookListEntity> mContactBeanList = new ArrayList<>();
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    private SecretContactsListAdapter adapter;
    private List<AddressBookListEntity> dto;
    /**
     * Letter-to-row positions reported by the adapter through OnFristLetterListener; the letter
     * index jumps use this map, not allCountMap.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Positions of each letter's first row in the full sorted list, rebuilt by
     * getLetterLocationMap and handed to ContactSearchWatcher.
     */
    protected Map<String, Integer> allCountMap;
    protected List<String> allSections;
    @Bind(R.id.input_name)
    FontEditText InName;
    private SendFileEntity sendFileEntity;


    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secretaries_friedns);
        sendFileEntity = getIntent().getParcelableExtra(SelectMemberActivity.FILE);
        // initView attaches the adapter to the still-empty mContactBeanList, so initData only has
        // to fill that list and notify the adapter.
        initView();
        initData();
    }

    private void initData() {
        showLoading();
        AddressBookManagerImpl.getInstance().getContacts(new DataCallback<AddressBookEntity>() {
            @Override
            public void success(List<AddressBookEntity> data) {
                // Each contact is copied field by field (id, remark, phone, first letter, linkman
                // user id) into the list entity type the adapter displays.
                List<AddressBookListEntity> dta = new ArrayList<>();
                for (AddressBookEntity at : data) {
                    AddressBookListEntity atle = new AddressBookListEntity();
                    atle.setId(at.getId());
                    atle.setRemark(at.getRemark());
                    atle.setLinkmanUserPhone(at.getLinkmanUserPhone());
                    atle.setFirstLetter(at.getFirstLetter());
                    atle.setLinkmanUserId(at.getLinkmanUserId());
                    dta.add(atle);
                }
                dismissLoading();
                // dto is the same list object that setViews sorts in place, so it ends up in
                // sorted order too.
                dto = dta;
                setViews(dta);

            }

            @Override
            public void fail(Throwable t) {
                dismissLoading();
                // Failure only hides the loading indicator and toasts the message, leaving the
                // list empty.
                ToastUtils.show(getApplication(), t.getMessage());
            }
        });
    }

    private void initView() {
        adapter = new SecretContactsListAdapter(SelectSecretariesFriendActivity.this, mContactBeanList, true);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);

    }

    private void setViews(List<AddressBookListEntity> data) {
        if (data != null) {
            // Sorting first groups equal first letters together, which the run detection in
            // getLetterLocationMap relies on.
            Collections.sort(data, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(data);
            adapter.updateFirstLetter(data);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(data);

            // setViews runs once per successful load from initData, so one search watcher is
            // attached, built from the full sorted data and the maps computed just above.
            InName.addTextChangedListener(new ContactSearchWatcher(data, mContactBeanList, allCountMap, allSections,
                    adapter, mLetterListView));
        }
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A FILE extra switches row taps from sending a card to sending that file.
        if (sendFileEntity != null) {
            // This ListView has no header, so position indexes mContactBeanList directly.
            SendFileDialog(mContactBeanList.get(position).getRemark(), mContactBeanList.get(position).getLinkmanUserId
                    () + "");
        } else dialog(mContactBeanList.get(position));
    }

    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters absent from the adapter's map, or touched before the adapter reported one,
            // are ignored.
            if (countMap != null && countMap.get(s) != null) {
                int position = countMap.get(s);
                mContactListView.setSelection(position);
            }

        }
    }

    /**
     * Collections.sort is stable, so contacts that share a first letter keep the order getContacts
     * returned them in.
     */
    Comparator<AddressBookListEntity> comparator = new Comparator<AddressBookListEntity>() {
        @Override
        public int compare(AddressBookListEntity lhs, AddressBookListEntity rhs) {
            return compareFirstLetters(lhs, rhs);
        }

        // Orders by first letter only. Empty or null letters sort before all others and compare as 0 among themselves.
        public int compareFirstLetters(AddressBookListEntity lhs, AddressBookListEntity rhs) {
            String lhsFristLetter = lhs.getFirstLetter();
            String rhsFristLetter = rhs.getFirstLetter();
            int result = 0;
            if (!TextUtils.isEmpty(lhsFristLetter) && !TextUtils.isEmpty(rhsFristLetter)) {
                result = lhsFristLetter.compareTo(rhsFristLetter);
                if (result == 0) {
                    result = lhsFristLetter.compareTo(rhsFristLetter);
                }
            } else if (!TextUtils.isEmpty(lhsFristLetter)) {
                result = 1;
            } else if (!TextUtils.isEmpty(rhsFristLetter)) {
                result = -1;
            }
            return result;
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_single_phone_contacts;
    }


    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * Tags each entity with its index and records where each run of equal first letters starts.
     * For example, letters A, A, B give allCountMap {A: 0, B: 2} and allSections [A, B]. Index 0
     * is compared with an empty string, so an empty first letter there starts no section.
     */
    private void getLetterLocationMap(List<AddressBookListEntity> mList) {
        allCountMap = new HashMap<String, Integer>();
        allSections = new ArrayList<String>();
        for (int index = 0; index < mList.size(); index++) {
            mList.get(index).tag = index;
            String mChar = mList.get(index).getFirstLetter();
            String prevChar = (index - 1) >= 0 ? mList.get(index - 1).getFirstLetter() : "";
            if (TextUtils.equals(prevChar, mChar)) {
            } else {
                mChar = mList.get(index).getFirstLetter();
                allCountMap.put(mChar, index);
                allSections.add(mChar);
            }
        }
    }

    /**
     * Confirm dialog for a card. On confirm it builds a used-contact entry with type "2", the
     * contact's remark as name and the contact's phone, then posts it with the linkman user id as
     * a SendCardEvent.
     */
    private void dialog(final AddressBookListEntity addressBook) {
        final CmDialogFragment fragment = CmDialogFragment
                .getInstance(getString(R.string.prompt), getString(R.string.send_card_prompt, addressBook.getRemark()
                ), getString(R
                        .string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The dialog is dismissed before posting because EventBus delivers the event
                // synchronously on this thread by default, running SelectMemberActivity's request
                // and database insert inside this call.
                fragment.dismiss();
                UsedContactEntity entity = new UsedContactEntity();
                entity.setUserId(addressBook.getLinkmanUserId() + "");
                entity.setType("2");
                entity.setName(addressBook.getRemark());
                entity.setPhone(addressBook.getLinkmanUserPhone());
                EventBus.getDefault().post(new SendCardEvent(String.valueOf(addressBook
                        .getLinkmanUserId()), entity));
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }



    /**
     * Confirm dialog for a file. The primary listener sends sendFileEntity as fastjson JSON to the
     * chosen user, and does nothing but close the dialog when the extra is missing.
     */
    private void SendFileDialog(String name, final String userId) {
        final CmDialogFragment fragment = CmDialogFragment
                .getInstance(getString(R.string.prompt), getString(R.string.send_file_prompt, name), getString(R
                        .string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                if (sendFileEntity != null) {
                    sendFileRequest(userId, JSON.toJSON(sendFileEntity).toString());
                }
                fragment.dismiss();

            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    //发送文件请求
    private void sendFileRequest(String selectUserId, String fileJson) {
        // Same flow as in SelectMemberActivity: the loading indicator is shown here and hidden in
        // both callbacks, and any extracted message is forwarded to IM.
        showLoading();
        SendFileRequest request = new SendFileRequest();
        request.setSelectUserId(selectUserId);
        request.setFileJson(fileJson);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                // Dismissal happens before extraction, so a JSONException, which is only logged,
                // still leaves the indicator hidden.
                dismissLoading();
                try {
                    String message = JsonHelper.extractMessage(data);
                    if (message != null) {
                        ImHelper.sendMessage(SelectSecretariesFriendActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String errMsg) throws
                    Exception {
                // The server's error message is toasted as is, then the indicator is hidden.
                ToastUtils.show(SelectSecretariesFriendActivity.this, errMsg);
                dismissLoading();
            }
        });
    }
}
