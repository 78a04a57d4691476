/*
 * Searches four sources while the user types and marks each source whose search found anything.
 * Each text change clears the contact matches in memory and refills them from the system contacts.
 * When the user is logged in, it also searches groups and users through remote requests and
 * filters chat messages loaded from every IM conversation. Each search fills its own result list
 * and then checks its CheckedTextView, and that checked state is the only thing onClick reads
 * before opening SearchResultActivity with that list. The job-search row goes through two status
 * requests in a row before FindJobActivity opens.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.mine.acts.OnLineResumeActivity;
import me.tallaro.android.secretaries.secretaries.search.data.IDCardStatus;
import me.tallaro.android.secretaries.secretaries.search.data.SearchGroupEntity;
import me.tallaro.android.secretaries.secretaries.search.data.UserSearchDTO;
import me.tallaro.android.secretaries.secretaries.search.request.CheckIDCardRequest;
import me.tallaro.android.secretaries.secretaries.search.request.CheckResumeCompleteRequest;
import me.tallaro.android.secretaries.secretaries.search.request.SearchGroupRequest;
import me.tallaro.android.secretaries.secretaries.search.request.UserSearchRequest;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.im.IMManager;
import me.tallaro.android.base.widget.ClearEditText;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

  /**
   * The checked state of these four views doubles as the "has results" flag: onClick only opens a
   * result list for a row whose view is checked.
   */
  @Bind(R.id.ctv_contact) CheckedTextView ctv_contact;
  @Bind(R.id.ctv_group) CheckedTextView ctv_group;
  @Bind(R.id.ctv_chat) CheckedTextView ctv_chat;
  @Bind(R.id.ctv_zhimi) CheckedTextView ctv_zhimi;
  @Bind(R.id.et_search) ClearEditText et_search;

  /**
   * Filled on a background thread by initData, so a search typed before that load finishes scans a
   * partial or empty list.
   */
  private ArrayList<ContactEntity> mAllContacts = new ArrayList<>();
  private ArrayList<ContactEntity> mSearchContacts = new ArrayList<>();
  private ArrayList<SearchGroupEntity> mSearchGroups = new ArrayList<>();
  private ArrayList<AddressBookEntity> mSearchAddressBooks = new ArrayList<>();
  /**
   * Stays null until the first chat search and then points at the list cached for the latest
   * keyword.
   */
  private ArrayList<YWMessage> mSearchYwMessage;
  /**
   * Cache of chat matches keyed by the exact trimmed keyword. It is never cleared while the
   * activity lives, so typing "ab", then "abc", then "ab" again reuses the first result for "ab"
   * without rescanning.
   */
  private Map<String, List<YWMessage>> mSearchYwMessageMap = new HashMap<>();
  private List<YWMessage> mAllYWMessage = new ArrayList<>();

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_search;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // initData runs before the watcher is attached, and it loads chat messages on the calling
    // thread, so mAllYWMessage is complete before the first keystroke.
    initData();
    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, and trims it, so input of only spaces counts as
        // empty.
        String content = et_search.getText().toString().trim();
        // Emptying the box only unchecks the rows. The old result lists stay in memory, but
        // onClick ignores unchecked rows.
        if (TextUtils.isEmpty(content)) {
          ctv_contact.setChecked(false);
          ctv_group.setChecked(false);
          ctv_chat.setChecked(false);
          ctv_zhimi.setChecked(false);
        } else {
          // Contact search runs even when logged out. The group, chat and user searches run only
          // after a login.
          searchContact(content);
          if (SecretariesApp.getInstance().isLogin()) {
            searchGroup(content);
            searchChatHistory(content);
            searchZhimiContact(content);
          }
        }
      }
    });
  }

  private void initData() {
    // System contacts load in the background and are appended, so mAllContacts grows after init
    // returns.
    TaskExecutor.runInBackground(new Runnable() {
      @Override
      public void run() {
        List<ContactEntity> systemContactList =
            ContactSyncManager.getInstance().getSystemContactList(getApplicationContext());
        mAllContacts.addAll(systemContactList);
      }
    });
    YWIMKit ywimKit = IMManager.getInstance().getKit();
    if (ywimKit != null) {
      IYWConversationService ywConversationService = ywimKit.getIMCore().getConversationService();
      if (ywConversationService != null) {
        List<YWConversation> conversationList = ywConversationService.getConversationList();
        if (CollectionUtils.isEmpty(conversationList)) {
          return;
        }
        for (YWConversation conversation : conversationList) {
          // Asks each conversation for up to Integer.MAX_VALUE messages with no callback, so in
          // effect every loaded message is collected into one flat list.
          List<YWMessage> ywMessages =
              conversation.getMessageLoader().loadMessage(Integer.MAX_VALUE, null);
          mAllYWMessage.addAll(ywMessages);
        }
      }
    }
  }

  private void searchContact(final String keyword) {
    TaskExecutor.runInBackground(new Runnable() {
      @Override
      public void run() {
        // Rebuilds the matches on a background thread. A contact matches when its name, phone or
        // first letter contains the keyword as a plain, case-sensitive substring, so "138" matches
        // phone "13800001111".
        mSearchContacts.clear();
        for (ContactEntity contact : mAllContacts) {
          if (contact.getName().contains(keyword)
              || contact.getPhone().contains(keyword)
              || contact.getFirstLetter().contains(keyword)) {
            mSearchContacts.add(contact);
          }
        }
        // The checked state is set on the UI thread after a 200 ms delay, because views may only
        // be touched there.
        TaskExecutor.runOnUiThreadDelayed(new Runnable() {
          @Override
          public void run() {
            ctv_contact.setChecked(!CollectionUtils.isEmpty(mSearchContacts));
          }
        }, 200);
      }
    });
  }

  private void searchGroup(String keyword) {
    SearchGroupRequest searchGroupRequest = new SearchGroupRequest();
    searchGroupRequest.setKeyword(keyword);
    MtopRequestSender.sendRequest(searchGroupRequest, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject resData, String retData) {
        // Clearing before parsing means a JSONException leaves the list empty, so the row below is
        // then unchecked.
        mSearchGroups.clear();
        try {
          JSONObject jsonObject = new JSONObject(retData);
          List<SearchGroupEntity> searchGroupEntities =
              JSON.parseArray(jsonObject.optString("result"), SearchGroupEntity.class);
          // parseArray can return null for an empty or missing result, so only a real list is
          // added.
          if (searchGroupEntities != null) {
            mSearchGroups.addAll(searchGroupEntities);
          }
        } catch (JSONException e) {

        }
        ctv_group.setChecked(!CollectionUtils.isEmpty(mSearchGroups));
      }

      @Override
      public void error(MtopResponse response, IMTOPDataObject resData, String retCode, String retMsg)
          throws Exception {
        // On a request error it only logs the message and does not touch the list or the checked
        // state.
        Logger.d(("retMsg = " + retMsg));
      }
    });
  }

  private void searchChatHistory(final String keyword) {
    TaskExecutor.runInBackground(new Runnable() {
      @Override
      public void run() {
        // A cached keyword skips the scan and reuses the stored list.
        if (mSearchYwMessageMap.get(keyword) != null) {
          mSearchYwMessage = (ArrayList<YWMessage>) mSearchYwMessageMap.get(keyword);
        } else {
          List<YWMessage> keywordMessageList = new ArrayList<>();
          for (YWMessage message : mAllYWMessage) {
            // A message matches when its content contains the keyword, like the contact search.
            String messageContent = message.getMessageBody().getContent();
            if (messageContent != null && messageContent.contains(keyword)) {
              keywordMessageList.add(message);
            }
          }
          // Stores even an empty match list, so a keyword that matched nothing is not scanned
          // again.
          mSearchYwMessageMap.put(keyword, keywordMessageList);
          mSearchYwMessage = (ArrayList<YWMessage>) keywordMessageList;
        }
        TaskExecutor.runOnUiThreadDelayed(new Runnable() {
          @Override
          public void run() {
            ctv_chat.setChecked(!CollectionUtils.isEmpty(mSearchYwMessage));
          }
        }, 200);
      }
    });
  }

  private void searchZhimiContact(String keyword) {
    // The loading indicator covers only this request, and both callbacks dismiss it.
    showLoading();
    UserSearchRequest request = new UserSearchRequest();
    request.setKeyword(keyword);
    MtopRequestSender.sendRequest(request, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject resData, String retData) {
        dismissLoading();
        try {
          JSONObject jsonObject = new JSONObject(retData);
          // getString throws when "result" is missing, and the catch below then clears the list
          // and unchecks the row.
          List<UserSearchDTO> userSearchDTOList =
              JSON.parseArray(jsonObject.getString("result"), UserSearchDTO.class);
          mSearchAddressBooks.clear();
          // Turns each returned user into an address-book entry with a formatted phone. The
          // display name is the user name when present, otherwise the nickname, otherwise empty
          // with "#" as its first letter. For example, an empty user name and the nickname "Lee"
          // give remark "Lee" and the first letter PinyinUtils derives from "Lee".
          for (int i = 0; i < userSearchDTOList.size(); i++) {
            AddressBookEntity addressBookEntity = new AddressBookEntity();
            addressBookEntity.setLinkmanUserPhone(PhoneFormatUtils.formatPhone(
                userSearchDTOList.get(i).getPhone()));
            addressBookEntity.setUserId(userSearchDTOList.get(i).getUserId());
            if (!TextUtils.isEmpty(userSearchDTOList.get(i).getUserName())) {
              addressBookEntity.setRemark(userSearchDTOList.get(i).getUserName());
              addressBookEntity.setFirstLetter(PinyinUtils.getFirstLetter(userSearchDTOList.get(i)
                  .getUserName()));
            } else if (!TextUtils.isEmpty(userSearchDTOList.get(i).getNickName())) {
              addressBookEntity.setRemark(userSearchDTOList.get(i).getNickName());
              addressBookEntity.setFirstLetter(PinyinUtils.getFirstLetter(userSearchDTOList.get(i)
                  .getNickName()));
            } else {
              addressBookEntity.setRemark("");
              addressBookEntity.setFirstLetter("#");
            }
            mSearchAddressBooks.add(addressBookEntity);
          }
          // Tested on the parsed list, which always has the same size as mSearchAddressBooks at
          // this point.
          ctv_zhimi.setChecked(!CollectionUtils.isEmpty(userSearchDTOList));
        } catch (Exception e) {
          mSearchAddressBooks.clear();
          ctv_zhimi.setChecked(false);
          Logger.d("user search parse failed: " + e);
        }
      }

      @Override
      public void error(MtopResponse response, IMTOPDataObject resData, String retCode, String retMsg)
          throws Exception {
        dismissLoading();
        // Shows the server's error message as a toast. The previous user results and checked state
        // stay as they were.
        ToastUtils.showToast(getApplication(), retMsg);
      }
    });
  }

  @Override
  public boolean needButterKnife() {
    return true;
  }

  @OnClick(
      {
          R.id.img_back, R.id.ll_search_work, R.id.ll_contact_result, R.id.ll_group_result,
          R.id.ll_message_result, R.id.ll_friend_result
      })
  public void onClick(View v) {
    // Each result row opens SearchResultActivity only when its view is checked. The extra
    // "result_type" carries the SearchType ordinal that tells the receiver how to read
    // "result_data".
    switch (v.getId()) {
      case R.id.img_back:
        this.finish();
        break;
      case R.id.ll_contact_result:
        if (ctv_contact.isChecked()) {
          Intent intentContact = new Intent(this, SearchResultActivity.class);
          // These lists are ArrayLists, so putExtra takes its Serializable overload and the
          // elements are serialized into the intent.
          intentContact.putExtra("result_data", mSearchContacts);
          intentContact.putExtra("result_type", SearchResultActivity.SearchType.CONTACT.ordinal());
          startActivity(intentContact);
        }
        break;
      case R.id.ll_group_result:
        if (ctv_group.isChecked()) {
          Intent intentGroup = new Intent(this, SearchResultActivity.class);
          intentGroup.putExtra("result_data", mSearchGroups);
          intentGroup.putExtra("result_type", SearchResultActivity.SearchType.GROUP.ordinal());
          startActivity(intentGroup);
        }
        break;
      case R.id.ll_message_result:
        if (ctv_chat.isChecked()) {
          Intent intentChat = new Intent(this, SearchResultActivity.class);
          // Cannot be null here, because ctv_chat is checked only after a non-empty chat search.
          intentChat.putExtra("result_data", mSearchYwMessage);
          intentChat.putExtra("result_type", SearchResultActivity.SearchType.MESSAGE.ordinal());
          startActivity(intentChat);
        }
        break;
      case R.id.ll_friend_result:
        if (ctv_zhimi.isChecked()) {
          Intent intentFriend = new Intent(this, SearchResultActivity.class);
          intentFriend.putExtra("result_data", mSearchAddressBooks);
          intentFriend.putExtra("result_type", SearchResultActivity.SearchType.FRIEND.ordinal());
          startActivity(intentFriend);
        }
        break;
      // The job search needs a login; without one it opens the login screen. With one it runs two
      // requests in order. An incomplete resume shows the resume dialog and stops there. Otherwise
      // the ID card status is fetched, and FindJobActivity opens when both status values equal 2;
      // otherwise the ID card dialog shows.
      case R.id.ll_search_work:
        if (SecretariesApp.getInstance().isLogin()) {
          // Neither request in this chain has an error handler body, so a failed request leaves
          // the screen unchanged.
          MtopRequestSender.sendRequest(new CheckResumeCompleteRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject resData, String retData) {
              try {
                // The resume check answers with a BooleanDTO, and a false result stops the chain
                // before the ID card request is sent.
                if (!JSON.parseObject(retData, BooleanDTO.class).isResult()) {
                  showResumeDialog();
                  return;
                }
                MtopRequestSender.sendRequest(new CheckIDCardRequest(), new MtopInfoCallback() {
                  @Override
                  public void success(MtopResponse response, IMTOPDataObject resData, String retData) {
                    try {
                      IDCardStatus status = JSON.parseObject(retData, IDCardStatus.class);
                      boolean flag = 2 == status.getUploadedAble() && 2 == status.getApproveAble();

                      if (!flag) {
                        showIDCardDialog();
                        return;
                      }
                      startActivity(new Intent(SearchActivity.this, FindJobActivity.class));
                    } catch (Exception e) {
                      Logger.d("id card status parse failed: " + e);
                    }

                  }

                  @Override
                  public void error(MtopResponse response, IMTOPDataObject resData, String retCode,
                      String retMsg) throws Exception {

                  }
                });
              } catch (Exception e) {
                Logger.d("resume check parse failed: " + e);
              }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resData, String retCode,
                String retMsg) throws Exception {

            }
          });
        } else {
          startActivity(new Intent(this, LoginActivity.class));
        }
        break;
    }
  }

  /**
   * Builds a two-button dialog. getInstance takes the assist label before the primary label. The
   * primary button opens OnLineResumeActivity and the assist button only dismisses.
   */
  private void showResumeDialog() {
    String title = getString(R.string.home_search_dlg_title_resume);
    String content = getString(R.string.home_search_dlg_content_resume);
    String primary = getString(R.string.home_search_dlg_complete_resume);
    String assist = getString(R.string.home_search_dlg_assist);

    final CmDialogFragment dialog = CmDialogFragment.getInstance(title, content, assist, primary);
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
    // Both dialogs are shown under the same fragment tag.
    dialog.show(getSupportFragmentManager(), "ResumeDialog");
  }

  /**
   * Same dialog layout as the resume dialog, with the ID card title and button text. The primary
   * button opens the web page H5UrlConst.PEOPLE_UPLOADER in H5Activity.
   */
  private void showIDCardDialog() {
    String title = getString(R.string.home_search_dlg_title_idcard);
    String content = getString(R.string.home_search_dlg_content_resume);
    String primary = getString(R.string.home_search_dlg_complete_idcard);
    String assist = getString(R.string.home_search_dlg_assist);

    final CmDialogFragment dialog = CmDialogFragment.getInstance(title, content, assist, primary);
    dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
      @Override
      public void onPrimaryClick() {
        Intent intent = new Intent(getApplicationContext(), H5Activity.class);
        // H5Activity reads the page to load from the "web_url" extra.
        intent.putExtra("web_url", H5UrlConst.PEOPLE_UPLOADER);
        startActivity(intent);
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
}
