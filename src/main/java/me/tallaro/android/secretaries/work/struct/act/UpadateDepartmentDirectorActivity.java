/*
 * Lets the user choose a department's directors from its member list and hands the chosen members
 * back to the caller. On start it shows an empty list, then fetches the members of the department
 * from the intent; current directors, those with departRole 1, are marked selected and placed on
 * top, and the rest are sorted by the pinyin of their real names beneath them. Row taps toggle
 * selection and move a running count shown in the label and the confirm button; the letter index
 * scrolls by a map the adapter reports back. Confirm returns every selected member and finishes.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.adapter.UpdateDepartmentDirectorAdapter;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.request.GetMembersRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UpadateDepartmentDirectorActivity extends CmTitleBarActivity
        implements AdapterView.OnItemClickListener, UpdateDepartmentDirectorAdapter.OnFristLetterListener {

    /**
     * Key under which the selected members go back to the caller as a parcelable ArrayList.
     */
    public static final String EXTRA_SELECT_MEMEBERS = "extra_select_memebers";

    @Bind(R.id.lv_contact)
    ListView mContactListView;

    @Bind(R.id.id_letterview)
    LetterView mLetterListView;

    /**
     * Letter to list position, supplied by the adapter callback; null until then, and while null
     * letter touches do nothing.
     */
    private Map<String, Integer> countMap;
    /**
     * Backing list of the adapter, so row positions index it directly; after loading it holds the
     * current directors first, then everyone else.
     */
    private List<DeptmentMemberEntity> mContactBeanList = new ArrayList<>();

    private List<String> sections;
    /**
     * Holds -1 when the caller passes no department id; the value is sent in the request as is.
     */
    private long mDepartmentId;

    /**
     * Members whose departRole was 1 in the last reply; its size is passed to the adapter.
     */
    private List<DeptmentMemberEntity> currentDirectorList = new ArrayList<DeptmentMemberEntity>();

    private UpdateDepartmentDirectorAdapter adapter;
    /**
     * Number of selected rows, kept in step by setPersonNumber on each toggle rather than
     * recounted.
     */
    private int count = 0;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;

    /**
     * Orders members by String.compareTo of PinyinUtils.toPinyin applied to each real name; used
     * only on the non-director part of the list.
     */
    Comparator<DeptmentMemberEntity> comparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByRealName((DeptmentMemberEntity) o1, (DeptmentMemberEntity) o2);
        }

        public int compareByRealName(DeptmentMemberEntity deptmentMemberEntity1, DeptmentMemberEntity deptmentMemberEntity2) {
            String pinyin1 = PinyinUtils.toPinyin(deptmentMemberEntity1.getRealName());
            String pinyin2 = PinyinUtils.toPinyin(deptmentMemberEntity2.getRealName());
            int i = pinyin1.compareTo(pinyin2);
            if (i == 0) {
                return pinyin1.compareTo(pinyin2);
            }
            return i;
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.update_department_director);
        // Falls back to -1 when the extra is missing.
        mDepartmentId = getIntent().getLongExtra("extra_department_id", -1L);
        //初始化控件
        initView();
        //请求成员数据
        requestMembers();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The list is still empty here, so this first adapter shows nothing until requestMembers
        // replaces it.
        adapter = new UpdateDepartmentDirectorAdapter(this, mContactBeanList,
                currentDirectorList.size(), R.layout.contact_list_item);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterScrollListener());
        mContactListView.setOnItemClickListener(this);
        // R.string.sure takes the selected count and the list size; before loading both are 0.
        String sure = String.format(getString(R.string.sure), 0, mContactBeanList.size());
        this.sure.setText(sure);
    }

    /**
     * 请求成员数据
     */
    private void requestMembers() {
        showLoading();
        GetMembersRequest getMembersRequest = new GetMembersRequest();
        getMembersRequest.setId(mDepartmentId);
        MtopRequestSender.send(getMembersRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retData) {
                dismissLoading();
                // Only an API-level success is parsed; otherwise the list is left as it was with
                // no message, and a JSON failure is only logged.
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(retData);
                        List<DeptmentMemberEntity> mMemberList = JSON.parseArray(jsonObject.getJSONArray("result").toString(), DeptmentMemberEntity.class);
                        if (mMemberList != null) {

                            // Both lists are cleared first so a reply replaces the previous
                            // contents rather than adding to them.
                            currentDirectorList.clear();
                            mContactBeanList.clear();
                            for (int i = 0; i < mMemberList.size(); i++) {
                                if (mMemberList.get(i).getDepartRole() == 1)
                                    currentDirectorList.add(mMemberList.get(i));
                                else
                                    mContactBeanList.add(mMemberList.get(i));
                            }
                            // Directors are then inserted at index 0 one at a time, which puts
                            // them above the sorted rest in reverse reply order: directors A then
                            // B give B, A, then the sorted others.
                            Collections.sort(mContactBeanList, comparator);
                            for (int i = 0; i < currentDirectorList.size(); i++) {
                                currentDirectorList.get(i).setSelect(true);
                                mContactBeanList.add(0,currentDirectorList.get(i));
                            }

                            // count starts at the director total because each director was marked
                            // selected above; the second number in the button text counts all
                            // members, directors included.
                            count = currentDirectorList.size();
                            person.setText(count + "");

                            UpadateDepartmentDirectorActivity.this.sure.setText(String.format(getString(R.string.sure), count, mContactBeanList.size()));

                            // A new adapter is built on the refilled list, so the first-letter
                            // listener has to be set on it again.
                            adapter = new UpdateDepartmentDirectorAdapter(UpadateDepartmentDirectorActivity.this, mContactBeanList,
                                    currentDirectorList.size(), R.layout.contact_list_item);
                            adapter.setOnFristLetterListener(UpadateDepartmentDirectorActivity.this);
                            mContactListView.setAdapter(adapter);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        }, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes mContactBeanList directly; the toggled state is then passed on so the
        // count rises or falls by one.
        mContactBeanList.get(position).setSelect(!mContactBeanList.get(position).isSelect());
        setPersonNumber(mContactBeanList.get(position).isSelect());
        adapter.notifyDataSetChanged();
        enableButton();
    }


    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Collects selected members in list order, so directors kept from before appear
                // first in the result.
                ArrayList<DeptmentMemberEntity> deptmentMemberEntities = new ArrayList<DeptmentMemberEntity>();
                for (DeptmentMemberEntity mdeptmentMemberEntity : mContactBeanList) {
                    if (mdeptmentMemberEntity.isSelect())
                        deptmentMemberEntities.add(mdeptmentMemberEntity);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(UpadateDepartmentDirectorActivity.EXTRA_SELECT_MEMEBERS, deptmentMemberEntities);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private class LetterScrollListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no entry in the map is ignored, so touching it does not scroll.
            if (countMap != null && countMap.get(s) != null) {
                int pos = countMap.get(s);
                mContactListView.setSelection(pos);
            }
        }
    }

    /**
     * Enabled while at least one member is selected; the whole list is rescanned on each call
     * rather than relying on count.
     */
    private void enableButton() {
        boolean flag = false;
        for (DeptmentMemberEntity item : mContactBeanList) {
            flag |= item.isSelect();
        }
        sure.setEnabled(flag);
    }

    /**
     * count never drops below 0: from 0 a deselect leaves 0. Both the label and the confirm text
     * are refreshed, the latter showing count against the full list size.
     */
    private void setPersonNumber(boolean add) {

        if (add) {
            count++;
            person.setText(count + "");
        } else {
            count--;
            count = count < 0 ? 0 : count;
            person.setText(count + "");
        }
        this.sure.setText(String.format(getString(R.string.sure), count, mContactBeanList.size()));

    }
}
