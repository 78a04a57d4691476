/*
 * Searches four sources for the typed keyword and marks each source whose search found anything:
 * system contacts and chat messages held in memory, plus groups and tasks fetched from the server.
 * initData fills the in-memory lists once. After that, every text change or send/Enter action
 * calls setSearch, which either fires all four searches or, for an empty keyword, clears every
 * mark. Contact and chat searches scan on TaskExecutor and post their mark to the UI thread after
 * 200 ms, while group and task searches set theirs in MtopRequestSender callbacks. onClick opens
 * SearchResultActivity with a source's list only while that source's mark is set.
 */
package me.tallaro.android.secretaries.work.search.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.acts.OnLineResumeActivity;
import me.tallaro.android.secretaries.secretaries.search.data.SearchGroupEntity;
import me.tallaro.android.secretaries.secretaries.search.request.SearchGroupRequest;
import me.tallaro.android.secretaries.work.search.data.TaskEntity;
import me.tallaro.android.secretaries.work.search.request.SearchTaskRequest;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.im.IMManager;
import me.tallaro.android.base.widget.ClearEditText;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.ctv_contact)
    CheckedTextView ctv_contact;
    @Bind(R.id.ctv_group)
    CheckedTextView ctv_group;
    @Bind(R.id.ctv_chat)
    CheckedTextView ctv_chat;
    @Bind(R.id.ctv_zhimi)
    CheckedTextView ctv_zhimi;

    @Bind(R.id.et_search)
    ClearEditText et_search;
    /**
     * Filled by the background task in initData while searches may already be iterating it.
     * Copy-on-write iteration walks a snapshot, so a search started before loading ends sees only
     * the contacts added so far.
     */
    private List<ContactEntity> mAllContacts = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole, never mutated, on the UI thread by each contact search; this is the
     * list onClick sends.
     */
    private ArrayList<ContactEntity> mSearchContacts = new ArrayList<>();
    /**
     * Cleared and refilled by each successful group response; a failed request leaves the previous
     * list and mark in place.
     */
    private ArrayList<SearchGroupEntity> mSearchGroups = new ArrayList<>();

    /**
     * Task results, handled like mSearchGroups but shown under ctv_zhimi and sent as the FRIEND
     * type.
     */
    private ArrayList<TaskEntity> mTaskList = new ArrayList<>();
    /**
     * Null until the first chat search; afterwards it points at the same list instance held in
     * mSearchYwMessageMap for that keyword.
     */
    private ArrayList<YWMessage> mSearchYwMessage;
    // 按关键词缓存的聊天记录搜索结果
    private Map<String, List<YWMessage>> mSearchYwMessageMap = new ConcurrentHashMap<>();
    /**
     * Built once in initData on the calling thread and afterwards only read by the chat searches.
     * If the IM kit is unavailable it stays empty, so chat never gets a mark.
     */
    private List<YWMessage> mAllYWMessage = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_work_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each typed character launches all four searches, two of
            // them network requests.
            @Override
            public void afterTextChanged(Editable s) {
                setSearch();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the event only for the send action or an Enter key event; other actions
                // fall through to default handling. The null check is needed because IME actions
                // can arrive without a KeyEvent.
                boolean handled=false;
                if(actionId == EditorInfo.IME_ACTION_SEND
                        ||(event!=null) &&( event.getKeyCode()== KeyEvent.KEYCODE_ENTER)
                        ) {
                    setSearch();
                    handled=true;
                }

                return handled;
            }
        });
    }

    private void setSearch(){
        // Surrounding whitespace is dropped, so "  ab " searches for "ab" and a field holding only
        // blanks counts as empty.
        String keyword = et_search.getText().toString().trim();
        // An empty keyword only clears the marks. The old result lists stay, but onClick cannot
        // open them while their marks are off.
        if (TextUtils.isEmpty(keyword)) {
            ctv_contact.setChecked(false);
            ctv_group.setChecked(false);
            ctv_chat.setChecked(false);
            ctv_zhimi.setChecked(false);
            return;
        }
        // The four searches run independently and finish in any order; each writes only its own
        // list and mark.
        searchContact(keyword);
        searchGroup(keyword);
        searchChatHistory(keyword);
        searchTask(keyword);
    }

    /**
     * Contacts load asynchronously, while the messages of every conversation are loaded here
     * synchronously. A null kit or conversation service, or an empty conversation list, skips
     * message loading.
     */
    private void initData() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<ContactEntity> contactList = ContactSyncManager.getInstance().getSystemContactList(getApplicationContext());
                mAllContacts.addAll(contactList);
            }
        });

        YWIMKit imKit = IMManager.getInstance().getKit();
        if (imKit != null) {
            IYWConversationService conversationService = imKit.getIMCore().getConversationService();
            if (conversationService != null) {
                List<YWConversation> conversationList = conversationService.getConversationList();
                if (!CollectionUtils.isEmpty(conversationList)) {
                    for (YWConversation conversation : conversationList) {
                        List<YWMessage> list = conversation.getMessageLoader().loadMessage(Integer.MAX_VALUE, null);
                        mAllYWMessage.addAll(list);
                    }
                }
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on name, phone or first letter. Each task fills
     * its own list, which replaces mSearchContacts on the main thread together with the check mark
     * through postDelayed after 200 ms.
     */
    private void searchContact(final String keyword) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ContactEntity> searchContacts = new ArrayList<>();
                // Iterates a snapshot of mAllContacts. Example: keyword "0012" matches phone
                // "13800001234", and keyword "Li" matches name "Lily" but not "lily".
                for (ContactEntity contactEntity : mAllContacts) {
                    if(contactEntity.getName().contains(keyword)
                            || contactEntity.getPhone().contains(keyword)
                            || contactEntity.getFirstLetter().contains(keyword)
                            ){
                        searchContacts.add(contactEntity);
                    }
                }
                TaskExecutor.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each search task posts its own list, so with overlapping searches the
                        // field holds whichever post ran last. The mark is computed from that same
                        // list, which keeps the two in step.
                        mSearchContacts = searchContacts;
                        ctv_contact.setChecked(!CollectionUtils.isEmpty(mSearchContacts));
                    }
                }, 200);
            }
        });
    }

    /**
     * Sends the keyword to the server; the success callback parses the "result" member of the
     * response text as a JSON array of SearchGroupEntity.
     */
    private void searchGroup(String keyword) {
        SearchGroupRequest searchGroupRequest = new SearchGroupRequest();
        searchGroupRequest.setKeyword(keyword);

        MtopRequestSender.send(searchGroupRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data) {
                // Clearing first means a response that cannot be parsed, or that has no array,
                // ends with an empty list and the mark cleared.
                mSearchGroups.clear();
                try {
                    JSONObject object = new JSONObject(data);
                    String resultString = object.optString("result");
                    List<SearchGroupEntity> groupList = JSON.parseArray(resultString, SearchGroupEntity.class);
                    if (groupList != null) {
                        mSearchGroups.addAll(groupList);
                    }
                } catch (JSONException e) {
                }
                ctv_group.setChecked(!CollectionUtils.isEmpty(mSearchGroups));
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                // Errors are only logged; the list and mark from the previous keyword stay as they
                // were.
                Logger.d("retMsg = " + retMsg);
            }
        });
    }

    /**
     * A message matches when its content contains the keyword.
     * Results are cached per keyword, and an empty list is cached too, so a repeated keyword skips
     * the scan.
     */
    private void searchChatHistory(final String keyword) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Entries are never removed, so every distinct keyword typed keeps its result list
                // for the life of the activity.
                if (mSearchYwMessageMap.get(keyword) != null) {
                    mSearchYwMessage = (ArrayList<YWMessage>) mSearchYwMessageMap.get(keyword);
                } else {
                    List<YWMessage> list = new ArrayList<>();
                    for (YWMessage ywMessage : mAllYWMessage) {
                        // Messages with null content never match.
                        String content = ywMessage.getMessageBody().getContent();
                        if(content != null && content.contains(keyword)){
                            list.add(ywMessage);
                        }
                    }
                    mSearchYwMessageMap.put(keyword, list);
                    // The cast holds because list was created as an ArrayList just above. This
                    // method is the only writer of the map, so cached values are ArrayLists too.
                    mSearchYwMessage = (ArrayList<YWMessage>) list;
                }
                TaskExecutor.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mSearchYwMessage when the post runs, and a later search may
                        // already have replaced it by then.
                        ctv_chat.setChecked(!CollectionUtils.isEmpty(mSearchYwMessage));
                    }
                }, 200);
            }
        });
    }

    private void searchTask(String keyword) {
        SearchTaskRequest searchTaskRequest = new SearchTaskRequest();
        searchTaskRequest.setKey(keyword);
        // Page 1 with a page size of Integer.MAX_VALUE asks the server for every match in a single
        // page.
        searchTaskRequest.setPageNum(1);
        searchTaskRequest.setPageSize(Integer.MAX_VALUE);

        MtopRequestSender.send(searchTaskRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data) {
                // Same clear-then-parse as in searchGroup, here for TaskEntity items; the result
                // drives ctv_zhimi.
                mTaskList.clear();
                try {
                    JSONObject object = new JSONObject(data);
                    String resultString = object.optString("result");
                    List<TaskEntity> taskList = JSON.parseArray(resultString, TaskEntity.class);
                    if (taskList != null) {
                        mTaskList.addAll(taskList);
                    }
                } catch (JSONException e) {
                }
                ctv_zhimi.setChecked(!CollectionUtils.isEmpty(mTaskList));
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                Logger.d("retMsg = " + retMsg);
            }
        });
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    /**
     * Builds a two-button dialog from string resources. The primary button opens
     * OnLineResumeActivity and the assist button only dismisses, and both paths close the dialog.
     */
    private void showResumeDialog() {
        String primaryStr = getString(R.string.home_search_dlg_title_resume);
        String content = getString(R.string.home_search_dlg_content_resume);
        String assist = getString(R.string.home_search_dlg_assist);
        String completeChat = getString(R.string.home_search_dlg_complete_resume);
        final CmDialogFragment dialog = CmDialogFragment.getInstance(primaryStr, content, assist, completeChat);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                startActivity(new Intent(getApplicationContext(), OnLineResumeActivity.class));
                dialog.dismiss();
            }
        });

        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "ResumeDialog");
    }

    /**
     * Back finishes the activity. Each result row opens SearchResultActivity only while its mark
     * is checked. It passes its list under RESULT_DATA and the SearchType ordinal under
     * RESULT_TYPE, which the result screen compares to choose how to show the items.
     */
    @OnClick({R.id.img_back, R.id.ll_contact_result, R.id.ll_group_result, R.id.ll_message_result, R.id.ll_friend_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_contact_result:
                if (ctv_contact.isChecked()) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra(SearchResultActivity.RESULT_DATA, mSearchContacts);
                    intent.putExtra(SearchResultActivity.RESULT_TYPE, SearchResultActivity.SearchType.CONTACT.ordinal());
                    startActivity(intent);
                }
                break;

            case R.id.ll_group_result:
                if (ctv_group.isChecked()) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra(SearchResultActivity.RESULT_DATA, mSearchGroups);
                    intent.putExtra(SearchResultActivity.RESULT_TYPE, SearchResultActivity.SearchType.GROUP.ordinal());
                    startActivity(intent);
                }
                break;

            case R.id.ll_message_result:
                if (ctv_chat.isChecked()) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    // An ArrayList matches no Intent.putExtra overload except Serializable, so the
                    // message list travels that way and is read back with getSerializableExtra.
                    intent.putExtra(SearchResultActivity.RESULT_DATA, mSearchYwMessage);
                    intent.putExtra(SearchResultActivity.RESULT_TYPE, SearchResultActivity.SearchType.MESSAGE.ordinal());
                    startActivity(intent);
                }
                break;
            // The ll_friend_result row carries the task list under the FRIEND type.
            case R.id.ll_friend_result:
                if (ctv_zhimi.isChecked()) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra(SearchResultActivity.RESULT_DATA, mTaskList);
                    intent.putExtra(SearchResultActivity.RESULT_TYPE, SearchResultActivity.SearchType.FRIEND.ordinal());
                    startActivity(intent);
                }
                break;
        }
    }
}
