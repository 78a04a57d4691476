/*
 * Shows the address book as a contact list indexed by letter, and sends one disk file to the
 * contact the user taps. On title setup it reads the file id and area from the intent, starts the
 * address-book request, and builds the adapter over mContactBeanList. When the response arrives,
 * setViews sorts the entries by first letter, copies them into that list, records where each
 * letter group starts, and attaches a search watcher to the name input. Tapping a row opens a
 * confirmation dialog. Choosing yes posts a send request that names that one contact as a JSON
 * array.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.watcher.ContactSearchWatcher;
import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.request.AddressBookListRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscFileSendUserRequest;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectMemberActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, SecretContactsListAdapter.OnFristLetterListener  {


    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)

    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;

    /**
     * Holds the sorted entries from the last address-book response. They are handed to the search
     * watcher as its full source list.
     */
    private List<AddressBookListEntity> dto;
    /**
     * This is the list the adapter displays. setViews refills it in place so that the adapter's
     * reference to it stays valid. The search watcher receives the same list.
     */
    private List<AddressBookListEntity> mContactBeanList = new ArrayList<>();
    private SecretContactsListAdapter adapter;
    private long fileId;
    private int fileArea;

    /**
     * Letter-to-row positions and letter order as reported by the adapter through
     * OnFristLetterListener. LetterTouchListener reads countMap to jump the list.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;

    /**
     * Letter-to-row positions over the full sorted list, built by getLetterLocationMap and passed
     * to the search watcher.
     */
    protected Map<String, Integer> allCountMap;
    protected List<String> allSections;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_single_phone_contacts;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secretaries_friedns);
        // Both extras default to 0 when the intent omits them. They are forwarded unchanged to the
        // send request.
        fileId= getIntent().getLongExtra("file_id",0);
        fileArea= getIntent().getIntExtra("file_area",0);
        // The callback of this request runs setViews, which uses the adapter that initView creates
        // below. The adapter must therefore exist before the response is handled.
        initData();
        initView();

    }

    private void initData() {
        showLoading();
        MtopRequestSender.send(new AddressBookListRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String result) {
                dismissLoading();
                try {
                    // The response body is a JSON object whose "result" string holds the entry
                    // array. Any parse error, including a missing key, is shown as a toast with
                    // the exception text.
                    JSONObject object = new JSONObject(result);
                    dto = JSON.parseArray(object.getString("result"), AddressBookListEntity.class);
                    setViews(dto);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplication(), e.toString());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        });
    }



    private void initView() {
        // The adapter wraps mContactBeanList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new SecretContactsListAdapter(this, mContactBeanList, true);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);
    }

    private void setViews(List<AddressBookListEntity> dto) {
        // A null parse result leaves the list unchanged and attaches no search watcher.
        if (dto != null) {
            // Sorting has to come first, because getLetterLocationMap finds letter groups by
            // comparing each entry with the one before it. Collections.sort is stable, so entries
            // with the same letter keep their response order.
            Collections.sort(dto, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
            InName.addTextChangedListener(new ContactSearchWatcher(dto, mContactBeanList, allCountMap, allSections, adapter, mLetterListView));
        }

    }

    /**
     * Orders entries by the string from getFirstLetter using String.compareTo, which compares
     * UTF-16 code units; for example "B" sorts before "a".
     */
    Comparator<AddressBookListEntity> comparator = new Comparator<AddressBookListEntity>() {

        @Override
        public int compare(AddressBookListEntity o1, AddressBookListEntity o2) {
            return compareFirstLetter(o1, o2);
        }


        public int compareFirstLetter(AddressBookListEntity o1, AddressBookListEntity o2) {
            String strLetter0 = o1.getFirstLetter();
            String strLetter1 = o2.getFirstLetter();
            int x = strLetter0.compareTo(strLetter1);
            if (x == 0) {
                return strLetter0.compareTo(strLetter1);
            } else {
                return x;
            }
        }

    };

    /**
     * The adapter calls this to report its letter positions. LetterTouchListener later reads them.
     */
    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * Example: first letters [A, A, B, D, D] get tags 0 to 4, and the method builds allCountMap
     * {A:0, B:2, D:3} and allSections [A, B, D].
     */
    private void getLetterLocationMap(List<AddressBookListEntity> dto) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        String lastNamePy = "";
        for (int i = 0; i < dto.size(); i++) {
            // tag records each entry's index in the full sorted list. It is set before any search
            // filtering happens.
            dto.get(i).tag = i;
            String firstNamePy = dto.get(i).getFirstLetter();

            if (i - 1 >= 0) {
                lastNamePy = dto.get(i - 1).getFirstLetter();
            } else {
                lastNamePy = "";
            }

            // An entry starts a new section only when its letter differs from the previous entry's
            // letter. Each letter is therefore added once, at its first index.
            if (!lastNamePy.equals(firstNamePy)) {

                allCountMap.put(dto.get(i).getFirstLetter(), i);
                allSections.add(dto.get(i).getFirstLetter());

            }

        }

    }

    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no entry returns null and is ignored. Otherwise the list scrolls to
            // the row where that letter begins.
            if (countMap.get(s) != null) {
                int position = countMap.get(s);
                mContactListView.setSelection(position);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mContactBeanList directly, so it matches the adapter's rows only while
        // the list view has no header views. The remark serves as the display name.
        dialog(mContactBeanList.get(position).getRemark(),getJsonUserIds(mContactBeanList.get(position)));
    }

    /**
     * Builds a one-element array such as [{"sendUserId":..., "sendUserName":"...",
     * "sendUserImage":""}]. If a JSON exception occurs it returns "".
     */
    private String getJsonUserIds(AddressBookListEntity entity) {
        String ids="";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sendUserId", entity.getLinkmanUserId());
            object.put("sendUserName", entity.getRemark());
            object.put("sendUserImage", "");
            jsonArray.put(object);
            ids = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    private void dialog(String sendUserName, final String sendUserId) {
        // The prompt text ends with the contact's remark. The assist button only dismisses the
        // dialog. The primary button sends the file first and then dismisses.
        final CmDialogFragment fragment = CmDialogFragment.getInstance(getString(R.string.prompt),
                "确定发送文件到" + sendUserName, getString(R.string.no),getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                sendFile(sendUserId);
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    private void sendFile(String Ids) {
        showLoading();
        CreateDiscFileSendUserRequest request = new CreateDiscFileSendUserRequest();
        // Send type 0 is used with the company id from the app instance. userIds is the JSON array
        // string from getJsonUserIds.
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setSendType(0);
        request.setFileId(fileId);
        request.setUserIds(Ids);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String result) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // The boolean "result" chooses the success or the failure toast. A parse error
                    // also counts as a failure.
                    boolean sent = object.getBoolean("result");
                    ToastUtils.show(getApplication(),sent?R.string.send_success:R.string.send_fail, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplication(), R.string.send_fail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(SelectMemberActivity.this, retMsg);
            }
        });
    }



}
