/*
 * Shows the phone's contacts in a searchable list and lets the user send a friend request to one
 * of them. Once READ_CONTACTS is granted, readLocalContacts loads and sorts the contacts off the
 * main thread. Back on the main thread it fills the adapter and records where each first-letter
 * section starts, in countMap and allSections. Each edit of the search box runs checkResult over
 * mBeanList, which uses those positions to narrow letter searches to one section and writes the
 * matches into mContactBeanList for the adapter. Tapping add on a row opens an edit dialog, and
 * its text is sent with the contact in an AddFriendLocalRequest.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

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
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import me.tallaro.android.secretaries.contact.homepage.view.AddPhoneContactCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.utils.ToastHelper;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearchResultActivity extends BaseActivity {

    /**
     * Request code passed to requestPermission and matched in onRequestPermissionsResult.
     */
    public static final int READ_CONTACTS = 1;
    @Bind(R.id.list_search_result)
    MyListView list_search_result;
    @Bind(R.id.et_search)
    ClearEditText mEtSearch;
    @Bind(R.id.tv_search_content)
    FontTextView mTvSearchContent;
    private QuickAdapter<ContactEntity> mAdapter;
    /**
     * Avatar backgrounds, chosen by row position in the adapter's convert.
     */
    private int[] iconRes = new int[]{R.drawable.circle_green_bg,R.drawable.circle_yellow_bg, R.drawable.circle_blue_bg,R.drawable.circle_red_bg};
    /**
     * key
     * 首字母
     * <p>
     * value
     * 该首字母在列表中第一次出现的位置
     */
    private Map<String, Integer> countMap = new HashMap<>();
    /**
     * Holds the full sorted list after loading, then is cleared and refilled by checkResult with
     * each search's matches, so it mirrors what the adapter shows.
     */
    private List<ContactEntity> mContactBeanList = new ArrayList<>();
    /**
     * 列表中出现的所有首字母
     */
    protected List<String> allSections = new ArrayList<>();

    /**
     * The complete sorted contact list: searches read from it, an empty query restores it, and
     * countMap positions index into it.
     */
    private List<ContactEntity> mBeanList;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_friend_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initData();
        // The main-thread block in readLocalContacts adds to mAdapter, which initView creates.
        initView();
    }

    private void initData() {
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            readLocalContacts();
        } else {
            requestPermission(READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    private void initView() {
        mAdapter = new QuickAdapter<ContactEntity>(getApplicationContext(), R.layout.compt_add_phone_contact) {
            @Override
            protected void convert(AdapterViewHolder holder, final ContactEntity entity) {
                AddPhoneContactCompt compt = (AddPhoneContactCompt) holder.getView();
                int index = holder.getPosition();
                // Picks a background by position modulo 4, so row 5 gives 5 % 4 = 1, the yellow
                // circle; the range check below only changes anything for a negative position.
                int i = index % iconRes.length;

                if (i < 0 || i >= iconRes.length) {
                    i = 0;
                }
                // setData also gets the previous item, or null for the first row; a negative
                // position leaves the row's data unset.
                if (index == 0) {
                    compt.setData(entity, null, iconRes[i]);
                } else if (index >= 1) {
                    compt.setData(entity, mAdapter.getItem(index - 1), iconRes[i]);
                }

                // A new listener is set on every bind because rows are recycled, and it must
                // capture this position's entity.
                compt.setOnAddClickListener(new AddPhoneContactCompt.OnAddClickListener() {
                    @Override
                    public void onAddClick() {
                        showAddFriendDialog(entity);
                    }
                });
            }

        };
        list_search_result.setAdapter(mAdapter);
        mEtSearch.addTextChangedListener(new SearchTextWatcher());
    }

    private void showAddFriendDialog(final ContactEntity contact) {
        if (contact == null) return;

        final String title = getString(R.string.contact_phone_add_friend);
        final String hint = getString(R.string.contact_phone_add_friend_hint);
        // The default request text is built from the current user's nickname.
        final String content = getString(R.string.contact_phone_add_friend_default, SecretariesApp.getInstance().getUserInfo().getNickName());
        final String cancel = getString(R.string.cm_cancel);
        final String sure = getString(R.string.cm_ok);

        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle(title).setHint(hint).setCancelText(cancel).setContent(content).setOkText(sure).setMaxLength(8).build();

        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Whitespace-only text counts as empty: the hint is toasted, the dialog stays open
                // and no request is sent.
                String explainText = dialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(explainText)) {
                    ToastUtils.show(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                } else {
                    addFriendLocal(dialog, true, contact, explainText);
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "AddDialog");

    }

    /**
     * Sends the request. On either reply it closes the dialog and, when dismissLoadingOnFinish is
     * set, hides the loading indicator; a null entity sends nothing.
     */
    private void addFriendLocal(final CmEditDialogFragment dialog, final boolean dismissLoadingOnFinish, ContactEntity entity, String explainText) {
        if (entity == null) return;

        AddFriendLocalRequest request = new AddFriendLocalRequest();
        request.setName(entity.getName());
        request.setPhone(entity.getPhone());
        request.setExplainText(explainText);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject o, String jsonData) {

                if (dismissLoadingOnFinish) dismissLoading();
                if (dialog != null) dialog.dismiss();

                // The reply's boolean "result" chooses the success or failure toast; if the JSON
                // cannot be parsed or lacks that field, no toast appears.
                try {
                    JSONObject object = new JSONObject(jsonData);
                    boolean result = object.getBoolean("result");
                    ToastUtils.show(getApplicationContext(), result ? R.string.contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject o, String code, String errorMessage) throws Exception {
                // Errors get the same cleanup as success, then the server's error message is
                // toasted.
                if (dismissLoadingOnFinish) dismissLoading();
                if (dialog != null) dialog.dismiss();
                ToastUtils.show(getApplicationContext(), errorMessage);
            }
        });
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        // Only the cancel view is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * 获取本地通讯录并进行前期的处理
     */
    protected void readLocalContacts() {
        // Paired with dismissLoading in the main-thread block once the contacts arrive.
        showLoading();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {

                // This runs off the main thread. mBeanList stays null until the main-thread block
                // below assigns it.
                final List<ContactEntity> list = ContactSyncManager.getInstance().getSystemContactList(FriendSearchResultActivity.this);


                // Sorting by first letter gathers each letter's contacts into one contiguous run.
                // The section positions below and checkResult's start/end ranges rely on this.
                Collections.sort(list, comparator);

                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mBeanList = list;
                        dismissLoading();
                        mContactBeanList.clear();
                        mContactBeanList.addAll(mBeanList);
                        mAdapter.addAll(mContactBeanList);

                        /**记录每个首字母第一次出现的位置**/
                        for (int i = 0; i < mContactBeanList.size(); i++) {
                            String currentLetter = mContactBeanList.get(i).getFirstLetter();
                            String previousLetter = i - 1 >= 0 ? mContactBeanList.get(i - 1).getFirstLetter() : "";

                            if (!previousLetter.equals(currentLetter)) {
                                //存放所有字母的位置
                                String secLetter = mContactBeanList.get(i).getFirstLetter();
                                countMap.put(secLetter, i);
                                allSections.add(secLetter);
                            }
                        }
                    }
                });


            }
        });
    }

    /**
     * Returns false at the first permission not granted, and true when all are granted or none are
     * passed.
     */
    protected boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(int requestCode, String... permission) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS:
                // An empty grantResults, which Android gives when the request is interrupted,
                // counts as denied and shows the refusal toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readLocalContacts();
                } else {
                    ToastHelper.show(this, "读取通讯录权限已被拒绝");
                }
                break;
            default:
        }
    }

    /**
     * 对搜索的字母在通讯录上进行匹配
     */
    private List<ContactEntity> checkResult(String search, List<ContactEntity> contactList, List<ContactEntity> mResultList, Map<String, Integer> indexMap, List<String> allSections) {
        Logger.d("checkResult begin = " + System.currentTimeMillis());

        // Returns null when there is no contact list, no recorded section or no result list. This
        // happens before the clear, so the result list keeps its old contents.
        if (contactList == null || allSections.size() == 0 || mResultList == null) {

            return null;
        }

        // The caller's list is reused as the output: it is emptied here, filled with matches and
        // returned.
        if (mResultList.size() > 0) {

            mResultList.clear();
        }

        if (indexMap == null || indexMap.size() == 0 || allSections == null || allSections.size() == 0) {

            return mResultList;
        }

        // A numeric query scans every contact, not just one section, and keeps any whose phone
        // number contains the digits.
        if (PinyinUtils.isNumeric(search)) {
            //搜索关键词为数字
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getPhone().contains(search)) {


                    mResultList.add(contactList.get(i));
                }
            }

        } else {
            //搜索关键词为字母或汉字
            String key = PinyinUtils.getFirstLetter(search);
            if (!indexMap.containsKey(key)) {

                return mResultList;
            }
            //通讯录中，首字母出现的第一个index
            int start = indexMap.get(key);
            //截取到的范围
            int indexOfAllSections = allSections.indexOf(key);
            int end = 0;
            // A section ends where the next one in allSections begins, or at the list end for the
            // last one. With A→0, B→2, C→3 over 5 contacts, B covers [2, 3) and C covers [3, 5).
            if (indexOfAllSections != allSections.size() - 1) {

                end = indexMap.get(allSections.get(indexOfAllSections + 1));
            } else {

                end = contactList.size();
            }


            //汉字
            if (PinyinUtils.isChinese(search)) {

                for (int i = start; i < end; i++) {
                    if (contactList.get(i).getName().contains(search)) {

                        mResultList.add(contactList.get(i));
                    }
                }
            }
            //字母或者字符
            else {

                // A single character returns the whole section, since every contact in it has that
                // first letter.
                if (search.length() == 1) {

                    for (int i = start; i < end; i++) {
                        mResultList.add(contactList.get(i));
                    }

                } else {

                    // Longer queries match either the name's full pinyin or its pinyin initials,
                    // so a name can be found by either spelling.
                    for (int i = start; i < end; i++) {
                        String name = contactList.get(i).getName();
                        String pinyin = PinyinUtils.toPinyin(name);
                        String pinyinCode = PinyinUtils.toPinyinInitials(name);
                        if (pinyin.contains(search) || pinyinCode.contains(search)) {

                            mResultList.add(contactList.get(i));
                        }
                    }
                }

            }
        }
        Logger.d("checkResult end = " + System.currentTimeMillis());
        return mResultList;

    }

    /**
     * Orders contacts by first letter alone. Contacts with the same letter compare equal, and
     * Collections.sort is stable, so they keep the order ContactSyncManager returned.
     */
    Comparator<ContactEntity> comparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity lhs, ContactEntity rhs) {
            String leftFirstLetter = lhs.getFirstLetter();
            String rightFirstLetter = rhs.getFirstLetter();
            int result = leftFirstLetter.compareTo(rightFirstLetter);
            if (result == 0) {
                return leftFirstLetter.compareTo(rightFirstLetter);
            } else {
                return result;
            }
        }
    };

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The typed text is echoed into mTvSearchContent before any filtering.
            mTvSearchContent.setText(mEtSearch.getText().toString());
            if (!TextUtils.isEmpty(s.toString().trim())) {

                mAdapter.clear();
                // The return value is not used: checkResult writes its matches into
                // mContactBeanList, which the next line gives to the adapter.
                checkResult(s.toString().trim(), mBeanList, mContactBeanList, countMap, allSections);

                mAdapter.addAll(mContactBeanList);


            } else {

                mAdapter.clear();
                // An empty or whitespace-only query shows the full list again from mBeanList,
                // because mContactBeanList may hold the last search's matches.
                mAdapter.addAll(mBeanList);
            }
        }
    }
}
