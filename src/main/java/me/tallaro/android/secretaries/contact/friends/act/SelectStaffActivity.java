/*
 * Lets the user pick a colleague from a department member list passed in the launching Intent,
 * either to send a business card or, when a file extra is present, to send that file. The list is
 * sorted by the first letter of each real name, copied into the list shown by
 * SelectedAddStaffsAdapter, and indexed into first-letter sections. Typing in the search box
 * refilters the shown list against the full list, and the letter bar jumps using the index the
 * adapter reports. A tap is confirmed in a dialog, then either posts a SendCardEvent on EventBus
 * or sends an Mtop request whose parsed result goes out as an IM message.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import me.tallaro.android.secretaries.base.h5.adapter.SelectedAddStaffsAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntity;
import me.tallaro.android.secretaries.contact.friends.event.SendCardEvent;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.secretdisk.data.SendFileEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.SendFileRequest;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 选择同事
 */
public class SelectStaffActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, SelectedAddStaffsAdapter.OnFristLetterListener {

    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;

    private FontTextView tvDepartmentName;


    /**
     * Read from the "file" extra; when non-null, tapping a member offers to send this file instead
     * of a card, and it is serialized to JSON only at send time.
     */
    private SendFileEntity sendFileEntity;

    /**
     * List currently displayed; the adapter is constructed with it, and each search clears and
     * refills it in place.
     */
    private List<DeptmentMemberDTO> mContactBeanList = new ArrayList<>();
    private SelectedAddStaffsAdapter adapter;
    /**
     * Full member list from the Intent, sorted in place by setViews; search results and
     * allCountMap positions both refer to this list, not to the shown one.
     */
    private List<DeptmentMemberDTO> dto;
    /**
     * Header holding the department label; because it is added to the ListView, item positions
     * there are shifted by one.
     */
    private View view;
    private String departmentName;

    /**
     * Index reported by the adapter through OnFristLetterListener; read only by the letter bar.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Index built by getLetterLocationMap over dto: each first letter maps to the position where
     * its run starts, and allSections keeps the letters in list order; read only by the search.
     */
    protected Map<String, Integer> allCountMap;
    protected List<String> allSections;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_single_phone_contacts;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.select_company_friends));

        // getParcelableExtra gives null when the extra is absent, which selects card mode.
        sendFileEntity= (SendFileEntity) getIntent().getParcelableExtra("file");

        // initView must run first because setViews uses the adapter it creates.
        initView();
        initData();
    }

    private void initView() {

        // Inflated without a parent and added as a non-selectable header, so it is not treated as
        // a member item.
        view = LayoutInflater.from(this).inflate(R.layout.head_select_staff, null);
        tvDepartmentName = (FontTextView) view.findViewById(R.id.tv_department_name);
        mContactListView.addHeaderView(view, null, false);

        adapter = new SelectedAddStaffsAdapter(this, mContactBeanList, true);
        adapter.setShowPhone(true);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterScrollListener());
        mContactListView.setOnItemClickListener(this);

    }

    /**
     * Colours the first name.length() + 4 characters of the formatted prompt, which relies on the
     * name sitting at the start of the resource text and the text being at least that long, or
     * setSpan throws; name must be non-null.
     */
    private void setDepartmentName(String name) {

        if (tvDepartmentName != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.input_deparment_name, name));
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, name.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDepartmentName.setText(spannable);
        }
    }

    private void initData() {

        // A null member list makes setViews skip all setup, including the search listener.
        departmentName = getIntent().getStringExtra("department_name");
        dto = getIntent().getParcelableArrayListExtra("department_member_list");

        setDepartmentName(departmentName);

        setViews(dto);
    }

    private void setViews(List<DeptmentMemberDTO> dto) {
        if (dto != null) {
            // Sorting must come first: getLetterLocationMap records only where each letter run
            // begins, so equal letters have to be adjacent.
            Collections.sort(dto, comparator);
            mContactBeanList.clear();
            // Copies the elements, so dto and mContactBeanList stay separate lists and a search
            // can clear one while reading the other.
            mContactBeanList.addAll(dto);
            adapter.updateFristLetter(dto);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
            // Attached only when data is present; with no member list, typing has no effect.
            InName.addTextChangedListener(new SelectStaffActivity.SearchTextWatcher());

        }
    }


    /**
     * Search mode (isShow false) hides the letter bar and department label, whose positions are
     * computed over the full list; the flag is also passed to the adapter.
     */
    private void showHeadView(boolean isShow) {
        if (view != null) {
            if (isShow) {
                mLetterListView.setVisibility(View.VISIBLE);
                tvDepartmentName.setVisibility(View.VISIBLE);

            } else {
                mLetterListView.setVisibility(View.GONE);
                tvDepartmentName.setVisibility(View.GONE);
            }
            adapter.setShow(isShow);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(sendFileEntity!=null){
            // position - 1 skips the header at position 0; the numeric id is turned into a string
            // for the request.
            DeptmentMemberDTO dto = mContactBeanList.get(position-1);
            SendFileDialog(dto.getRealName(),dto.getId() + "");

        }else{
            dialog(mContactBeanList.get(position-1));
        }

    }


    /**
     * 分享名片
     *
     * @param dto
     */
    private void dialog(final DeptmentMemberDTO dto) {

        // The assist button carries the "no" label and only dismisses; the primary "yes" button
        // does the work.
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(
                getString(R.string.prompt),
                getString(R.string.send_card_prompt, dto.getRealName()),
                getString(R.string.no),
                getString(R.string.yes));

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Builds a contact record of type "2" from the member's phone, name and id and
                // posts it with the id in a SendCardEvent; delivery is left to EventBus
                // subscribers.
                UsedContactEntity entity = new UsedContactEntity();
                entity.setPhone(dto.getMobilephone());
                entity.setType("2");
                entity.setName(dto.getRealName());
                entity.setUserId(String.valueOf(dto.getId()));
                EventBus.getDefault().post(new SendCardEvent(String.valueOf(dto.getId()), entity));
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * 发送文件dialog
     */
    private void SendFileDialog(String realName,final String userId) {

        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(
                getString(R.string.prompt),
                getString(R.string.send_file_prompt, realName),
                getString(R.string.no),
                getString(R.string.yes));

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // fastjson turns the whole entity into a JSON string that is sent along with the
                // chosen user id.
                if(sendFileEntity!=null){
                    sendFileRequest(userId,JSON.toJSON(sendFileEntity).toString());
                }
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * 发送工作文件
     */
    private void sendFileRequest(String selectUserId, String fileJson ) {
        // The loading indicator is dismissed in both the success and the error callback.
        showLoading();

        final SendFileRequest request = new SendFileRequest();
        request.setSelectUserId(selectUserId);
        request.setFileJson(fileJson);


        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopMsgObject, String resultJson) {

                dismissLoading();
                try {
                    // JsonHelper.parseData extracts the payload; only a non-null result is
                    // forwarded as an IM message, and a JSONException is just printed, with no
                    // message sent and no toast.
                    String json = JsonHelper.parseData(resultJson);
                    if (json !=null) {
                        ImHelper.sendMessage(SelectStaffActivity.this,json);
                    }

                } catch (JSONException e) {
                   e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopMsgObject, String errorCode, String errorMessage) throws Exception {
                // Shows the server's error message unchanged.
                ToastUtils.show(SelectStaffActivity.this, errorMessage);
                dismissLoading();
            }
        });
    }



    /**
     * LetterScrollListener reads countMap without a null check, so this callback must have run
     * before the letter bar is touched.
     */
    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * Walks the sorted list once, tagging each member with its index and recording where each new
     * first letter starts. Example: first letters A, A, B, D, D give allCountMap {A=0, B=2, D=3}
     * and allSections [A, B, D]; an empty list leaves both empty.
     */
    private void getLetterLocationMap(List<DeptmentMemberDTO> list) {//通信录索引的数据

        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).tag = i;
            String currentSection = PinyinUtils.getFirstLetter(list.get(i).getRealName());
            String prevSection;
            if (i - 1 >= 0) {
                prevSection = PinyinUtils.getFirstLetter(list.get(i - 1).getRealName());
            } else {
                prevSection = "";
            }
            if (!prevSection.equals(currentSection)) {
                String section = PinyinUtils.getFirstLetter(list.get(i).getRealName());
                allCountMap.put(section, i);
                allSections.add(section);
            }
        }
    }

    /**
     * Fills results in place, clearing it first, and returns it. Returns null without touching
     * results when datas or results is null or sections is empty, and an empty results when the
     * index is empty. sections must be non-null because its size is read first.
     */
    private List<DeptmentMemberDTO> checkResult(String s, List<DeptmentMemberDTO> datas, List<DeptmentMemberDTO> results, Map<String, Integer> countMap, List<String> sections) {

        if (datas == null || sections.size() == 0 || results == null) {
            return null;
        }

        if (results.size() > 0) {
            results.clear();  //先清除结果集
        }

        if (countMap == null || countMap.size() == 0 || sections == null || sections.size() == 0) {
            return results;
        }


        // All-digit query: substring match on every member's mobile number, ignoring sections;
        // "138" keeps each member whose mobile contains 138.
        if (PinyinUtils.isNumeric(s)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getMobilephone().contains(s)) {
                    results.add(datas.get(i));
                }
            }
        } else {
            // Otherwise the query's first letter picks one section, and only startPos up to
            // nextPos (exclusive) is scanned; a letter with no section gives no results. Example:
            // with {A=0, B=2, D=3} over five members, a B query scans index 2 only, and a D query
            // scans 3 and 4, since the last section runs to datas.size().
            String eachSection = PinyinUtils.getFirstLetter(s);
            if (countMap.containsKey(eachSection)) {
                int startPos = countMap.get(eachSection);
                int nextPos;
                int indexNow = sections.indexOf(eachSection);
                if (indexNow != sections.size() - 1) {
                    nextPos = countMap.get(sections.get(indexNow + 1));
                } else {
                    nextPos = datas.size();
                }
                // Chinese query: plain substring match on the real name.
                if (PinyinUtils.isChinese(s)) {
                    for (int i = startPos; i < nextPos; i++) {
                        String name = datas.get(i).getRealName();
                        if (name.contains(s)) {
                            results.add(datas.get(i));
                        }
                    }
                } else {
                    // A single Latin letter keeps the whole section.
                    if (s.length() == 1) {
                        for (int i = startPos; i < nextPos; i++) {
                            results.add(datas.get(i));
                        }
                    } else {
                        // Longer Latin text matches if it occurs in the name's full pinyin or in
                        // its initials.
                        for (int i = startPos; i < nextPos; i++) {
                            String name = datas.get(i).getRealName();
                            String fullPinyin = PinyinUtils.getPinyin(name);
                            String firstPinyin = PinyinUtils.getInitials(name);
                            if (fullPinyin.contains(s) || firstPinyin.contains(s)) {
                                results.add(datas.get(i));
                            }
                        }
                    }
                }
            }
        }

        return results;
    }

    /**
     * Orders by the first letter of the real name only; the ternary repeats the same comparison,
     * so equal letters give 0 and the stable Collections.sort keeps the incoming order within each
     * letter. The raw Comparator type is why the casts are needed.
     */
    Comparator<DeptmentMemberDTO> comparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            DeptmentMemberDTO left = (DeptmentMemberDTO) lhs;
            DeptmentMemberDTO right = (DeptmentMemberDTO) rhs;
            return compareRealName(left, right);

        }

        public int compareRealName(DeptmentMemberDTO left, DeptmentMemberDTO right) {
            String lStr = PinyinUtils.getFirstLetter(left.getRealName());
            String rStr = PinyinUtils.getFirstLetter(right.getRealName());
            int ret = lStr.compareTo(rStr);
            return ret == 0 ? lStr.compareTo(rStr) : ret;
        }
    };



    /**
     * 通信录索引的点击事件
     */
    private class LetterScrollListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // countMap positions count from the adapter's first item, so the header count is added
            // to get the ListView position; letters without an entry are ignored.
            if (null != countMap.get(s)) {
                int position = countMap.get(s);
                mContactListView.setSelection(position + mContactListView.getHeaderViewsCount());
            }
        }
    }


    /**
     * 查询联系人
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The shown list is cleared first and checkResult refills it in place from dto, its
            // return value unused; an empty or whitespace-only query restores the full list
            // instead.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {

                checkResult(s.toString().trim(), dto, mContactBeanList, allCountMap, allSections);

            } else {
                mContactBeanList.addAll(dto);
            }
            // The letter bar and label return only when the trimmed query is empty.
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.setList(mContactBeanList);
            adapter.notifyDataSetChanged();
        }
    }


}
