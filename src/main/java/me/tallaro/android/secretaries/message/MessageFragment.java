/*
 * Shows one pull-to-refresh list that merges a paged server message list with the IM SDK's local
 * conversations, which are added only when page 1 loads. Loads are started by pull gestures, IM
 * conversation-change callbacks, EventBus events and login, and pin and delete actions start a
 * pull refresh. Every load goes through requestList, and mPageNum tracks the page last asked for.
 * A list header holds search, a work-mode switch and a dismissible work-mode banner whose
 * visibility is stored per user in preferences. Swipe rows share mLastSwipeLayout so that at most
 * one row stays open. The listeners registered in init are removed in onDestroy.
 */
package me.tallaro.android.secretaries.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.common.utils.HtmlColorUtils;
import me.tallaro.android.secretaries.contact.friends.event.ConversationDeleteEvent;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.event.MessageRefreshEvent;
import me.tallaro.android.secretaries.message.acts.MyTaskListActivity;
import me.tallaro.android.secretaries.message.acts.RemindMessageActivity;
import me.tallaro.android.secretaries.message.data.MessageDTO;
import me.tallaro.android.secretaries.message.data.MessageItemEntity;
import me.tallaro.android.secretaries.message.request.GetMessageListRequest;
import me.tallaro.android.secretaries.message.view.MessageSwipeItemCompt;
import me.tallaro.android.secretaries.work.index.WorkActivity;
import me.tallaro.android.secretaries.work.search.acts.SearchActivity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.im.IMManager;
import me.tallaro.im.entity.CrowdIdEntity;
import me.tallaro.im.entity.CrowdIdEntityDao;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */
public class MessageFragment extends LazyFragment implements
    SecretariesApp.OnLoginListener, PullToRefreshBase.OnRefreshListener<ListView> {

  /**
   * Prefix of the per-user preference key for the work-mode banner; the user id is appended, so
   * user 42 gives show_work_mode_layout_42.
   */
  private static final String SHOW_WORK_MODE_LAYOUT = "show_work_mode_layout_";
  /**
   * Server pages are 1-based; a response for this page clears the adapter and appends IM
   * conversations.
   */
  private final static int PAGE_START = 1;
  private final static int PAGE_SIZE = 10;
  private YWIMCore mImCore;
  private IYWConversationService mConversationService;
  private QuickAdapter<MessageItemEntity> mAdapter;
  /**
   * Page of the most recent request: pull-up increments it before sending, a reset sets it back to
   * PAGE_START, and a failed request rolls it back.
   */
  private int mPageNum = PAGE_START;
  private View mLayoutWorkMode;
  private FontTextView mTvSwitchMode;
  private FontTextView mTvSearch;
  /**
   * The row whose swipe menu is open, or null; the swipe listeners and the row-tap handler keep it
   * current.
   */
  private SwipeLayout mLastSwipeLayout;
  /**
   * Set false when the IM re-login in initIM fails, which makes getIMConversationList return an
   * empty list; a successful re-login sets it back to true.
   */
  private boolean isIMLogin = true;

  @Bind(R.id.list_message) PullToRefreshListView mListMessage;

  @Override
  public int getLayoutRes() {
    return R.layout.frag_message;
  }

  /**
   * Left empty; the first load starts from initView's doPullRefreshing instead.
   */
  @Override
  protected void lazyLoad() {
  }

  /**
   * Registers for app login events, sets up IM, builds the list (which starts the first refresh),
   * then subscribes to EventBus; onDestroy undoes these registrations.
   */
  @Override
  protected void init(View rootView, Bundle savedInstanceState) {
    SecretariesApp.getInstance().addOnLoginListener(this);
    initIM();
    initView();
    EventBus.getDefault().register(this);
  }

  /**
   * Subscribes to conversation changes and re-logs into IM only when the state is disconnect or
   * fail. Either login outcome reloads page 1; on failure isIMLogin turns false, so only server
   * messages are listed.
   */
  private void initIM() {
    YWIMKit imKit = IMManager.getInstance().getKit();
    if (imKit != null) {
      mImCore = imKit.getIMCore();
      if (null != mImCore) {
        mConversationService = mImCore.getConversationService();
        mConversationService.addConversationListener(iywConversationListener);
        int loginState = mImCore.getLoginState().getValue();
        if (YWLoginState.disconnect.getValue() == loginState
            || YWLoginState.fail.getValue() == loginState) {
          IMManager imManager = IMManager.getInstance();
          imManager.setLoginCallback(null);
          imManager.login(imManager.getUserId(), imManager.getPassword(), new IWxCallback() {

            @Override
            public void onSuccess(Object... results) {
              isIMLogin = true;
              mPageNum = PAGE_START;
              requestList(false, mPageNum, PAGE_SIZE);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String description) {
              // The server list is still loaded after this toast, just without IM conversations.
              ToastUtils.showMessage(getContext(), "无法连接到IM服务器~");
              isIMLogin = false;
              mPageNum = PAGE_START;
              requestList(false, mPageNum, PAGE_SIZE);
            }
          });
        }
      }
    }
  }

  /**
   * Any conversation change reported by the IM SDK reloads page 1, so unread counts and pin order
   * are refreshed.
   */
  private IYWConversationListener iywConversationListener = new IYWConversationListener() {

    @Override
    public void onItemUpdated() {
      mPageNum = PAGE_START;
      requestList(false, mPageNum, PAGE_SIZE);
    }

  };

  private void initView() {
    // Rows are recycled views, so each bind replaces the data and click listener and closes the
    // swipe, which keeps a reused row from showing the menu state of its previous item.
    mAdapter = new QuickAdapter<MessageItemEntity>(getContext(), R.layout.compt_message_swipe_item) {
      @Override
      protected void convert(AdapterViewHolder helper, final MessageItemEntity item) {
        MessageSwipeItemCompt compt = (MessageSwipeItemCompt) helper.getConvertView();
        Logger.d("Position:" + helper.getPosition() + "unRead:" + item.getUnReadNum());
        compt.setData(item);
        compt.setOnComptClickListener(new MessageSwipeItemCompt.OnComptClickListener() {
          @Override
          public void onComptClick(int position) {
            // The handler treats position 0 as a tap on the row body, 1 as stick or unstick, and 2
            // as delete.
            if (position == 0) {
              // While any row is open, a tap only closes that row and opens nothing.
              if (mLastSwipeLayout != null) {
                mLastSwipeLayout.close();
                mLastSwipeLayout = null;
              } else {
                if (MessageConstant.GroupType.SYSTEM == item.getGroupType()) {//系统消息
                  Intent intent = new Intent(getActivity(), RemindMessageActivity.class);
                  startActivity(intent);
                } else if (MessageConstant.GroupType.TASK == item.getGroupType()) {//任务
                  Intent intent = new Intent(getActivity(), MyTaskListActivity.class);
                  startActivity(intent);
                } else if (MessageConstant.GroupType.IM == item.getGroupType()) {//IM
                  YWConversationType conversationType = item.getConversationType();
                  // P2P chats open with goalId, which holds the contact's user id; tribes open
                  // with the tribe id. Other conversation types do nothing.
                  switch (conversationType) {
                    case P2P:
                      ImHelper.openChat(MessageFragment.this.getContext(), String.valueOf(item.getGoalId()));
                      break;
                    case Tribe:
                      ImHelper.openTribe(MessageFragment.this.getContext(), String.valueOf(item.getGoalId()));
                      break;
                  }
                }
              }
            } else if (position == 1) {
              // Passes the inverse of the current pin flag; stickToTop uses it only to choose the
              // toast text.
              stickToTop(true, item.getId(), !item.isTop());
            } else if (position == 2) {
              delete(true, item.getId());
            }
          }
        });
        compt.getSwipeLayout().close();
        compt.getSwipeLayout().addSwipeListener(new SimpleSwipeListener() {
          @Override
          public void onOpen(SwipeLayout layout) {
            // Opening a row closes the row opened before it, so only one menu is open at a time.
            if (mLastSwipeLayout != null && mLastSwipeLayout != layout) {
              mLastSwipeLayout.close();
            }
            mLastSwipeLayout = layout;
          }

          @Override
          public void onClose(SwipeLayout layout) {
            // The field is cleared only when the row closing is the tracked one, so an old row
            // closing after a new row opens does not drop the new reference.
            if (mLastSwipeLayout == layout) {
              mLastSwipeLayout = null;
            }
          }
        });
      }
    };

    // The header is inflated once and holds the work-mode banner, its close button, the switch
    // link and the search entry; all their clicks go to mListener.
    View headView = View.inflate(getContext(), R.layout.search_item_frag_message, null);
    mLayoutWorkMode = headView.findViewById(R.id.layout_work_mode);
    headView.findViewById(R.id.img_close_work_mode).setOnClickListener(mListener);

    mTvSwitchMode = (FontTextView) headView.findViewById(R.id.tv_switch_mode);
    // Joins two colored HTML pieces: the switch-mode text in #333333, followed by the work-mode
    // text in #1aad19.
    Spanned spanned = Html.fromHtml(
        HtmlColorUtils.toColoredHtml(getString(R.string.message_box_switch_mode), "#333333") + HtmlColorUtils
            .toColoredHtml(getString(R.string.message_box_work_mode), "#1aad19"));
    mTvSwitchMode.setText(spanned);
    mTvSwitchMode.setOnClickListener(mListener);

    mTvSearch = (FontTextView) headView.findViewById(R.id.tv_search);
    mTvSearch.setOnClickListener(mListener);

    // A ListView header needs AbsListView.LayoutParams; here it fills the list's width and wraps
    // its height.
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    headView.setLayoutParams(params);
    mListMessage.getRefreshableView().setDividerHeight(0);
    // The header is added before setAdapter; older Android versions reject addHeaderView after an
    // adapter has been set.
    mListMessage.getRefreshableView().addHeaderView(headView);
    mListMessage.setOnRefreshListener(this);
    mListMessage.setAdapter(mAdapter);
    // Starts the initial pull-down refresh with no delay.
    mListMessage.doPullRefreshing(true, 0);
  }

  private View.OnClickListener mListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_search:
          startActivity(new Intent(getActivity(), SearchActivity.class));
          break;
        // Hides the banner and stores false under the user's key, so setLayoutWorkMode keeps it
        // hidden on later loads. Without user info the banner is hidden only for the current view.
        case R.id.img_close_work_mode:
          mLayoutWorkMode.setVisibility(View.GONE);
          UserEntity userEntity = SecretariesApp.getInstance().getUserInfo();
          if (userEntity != null) {
            String strKey = SHOW_WORK_MODE_LAYOUT + userEntity.getId();
            PreferenceUtils.put(mContext, strKey, false);
          }
          break;
        case R.id.tv_switch_mode:
          startActivity(new Intent(mContext, WorkActivity.class));
          break;
      }
    }
  };

  /**
   * Runs after each requestList call. Logged out, the banner is hidden; logged in, the stored
   * per-user flag decides, defaulting to false. Because login is true in that branch, showLayout
   * equals showWorkMode.
   */
  private void setLayoutWorkMode() {
    boolean showLayout = true;
    final boolean login = SecretariesApp.getInstance().isLogin();
    if (!login) {
      mLayoutWorkMode.setVisibility(View.GONE);
    } else {
      UserEntity userEntity = SecretariesApp.getInstance().getUserInfo();
      String strKey = "";
      if (userEntity != null) {
        strKey = SHOW_WORK_MODE_LAYOUT + userEntity.getId();
      }
      // SecretariesApp stores true under the key at login unless a value is stored already.
      boolean showWorkMode = (boolean) PreferenceUtils.get(mContext, strKey, false);
      Logger.d("showWorkMode = " + showWorkMode);
      showLayout = login && showWorkMode;
      mLayoutWorkMode.setVisibility(showLayout ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Maps each IM conversation to a MessageItemEntity with group type IM. It returns an empty list
   * when the kit is missing or the IM login failed, and null when the IM core is null. requestList
   * appends the result after the server items.
   */
  private List<MessageItemEntity> getIMConversationList() {
    List<MessageItemEntity> conversationList = new ArrayList<>();
    YWIMKit imKit = IMManager.getInstance().getKit();
    if (imKit != null && isIMLogin) {
      mImCore = imKit.getIMCore();
      if (null == mImCore) {
        conversationList = null;
      } else {
        mConversationService = mImCore.getConversationService();
        if (mConversationService != null) {
          // The conversation listener is registered again each time this list is built.
          mConversationService.addConversationListener(iywConversationListener);
          List<YWConversation> conversations = mConversationService.getConversationList();
          if (!CollectionUtils.isEmpty(conversations)) {
            for (YWConversation conversation : conversations) {
              MessageItemEntity tmp = new MessageItemEntity();
              tmp.setGroupType(MessageConstant.GroupType.IM);
              //会话的唯一标识
              tmp.setId(conversation.getConversationId());
              tmp.setTop(conversation.isTop());
              //会话类型
              tmp.setConversationType(conversation.getConversationType());
              //未读数
              tmp.setUnReadNum(conversation.getUnreadCount());
              //单聊部分 对方id、名字设置
              if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
                IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                tmp.setGoalId(contact.getUserId());
                tmp.setGroupName(contact.getShowName());
              }
              //群部分 群id设置
              if (conversation instanceof TribeConversation) {
                tmp.setGoalId(
                    String.valueOf(((TribeConversation) conversation).getTribeId()));
                tmp.setGroupName(((TribeConversation) conversation).getConversationName());
                if (null != mImCore) {
                  IYWTribeService tribeService = mImCore.getTribeService();
                  if (null != tribeService) {
                    long tribeId = ((TribeConversation) conversation).getTribeId();
                    CrowdIdEntityDao crowdIdEntityDao = SecretariesApp.getInstance().getDaoSession()
                        .getCrowdIdEntityDao();
                    if (crowdIdEntityDao != null) {
                      // greenDAO's unique() returns the single matching row or null and throws if
                      // more than one row matches. That exception would reach the catch in
                      // requestList's success handler.
                      CrowdIdEntity crowdIdEntity = crowdIdEntityDao.queryBuilder()
                          .where(CrowdIdEntityDao.Properties.TribeId.eq(tribeId)).unique();
                      if (crowdIdEntity != null) {
                        tmp.setLogo(crowdIdEntity.getCrowdIcon());
                        tmp.setGroupName(crowdIdEntity.getCrowdName());
                      }
                    } else {
                      // Tribe ids of zero or less are not looked up.
                      if (tribeId > 0) {
                        YWTribe tribe = tribeService.getTribe(tribeId);
                        if (tribe != null) {
                          tmp.setLogo(tribe.getTribeNotice());
                        }
                      }
                    }
                  }
                }
              }
              conversationList.add(tmp);
            }
          }
        }
      }
    }
    return conversationList;
  }

  /**
   * Loads one page of server messages and, for the first page, appends the local IM conversations.
   */
  private void requestList(final boolean showProgress, final int pageNum, int pageSize) {
    // A progress dialog is shown only when the caller asks for it; every caller in this class
    // passes false.
    if (showProgress) {
      showLoading();
    }

    GetMessageListRequest request = new GetMessageListRequest();
    request.setPageSize(pageSize);
    request.setPageNum(pageNum);
    MtopRequestSender.send(request, new MtopInfoCallback() {

      @Override
      public void success(MtopResponse response, IMTOPDataObject dataObject, String jsonObject) {
        if (showProgress) {
          dismissLoading();
        }
        try {
          // Parses the raw JSON string rather than dataObject. If parsing yields null, the next
          // dereference throws and the catch below shows the failure toast.
          MessageDTO messageDTO = JSON.parseObject(jsonObject, MessageDTO.class);
          // The adapter is cleared inside the response handler, so the old rows stay visible until
          // new data arrives.
          if (PAGE_START == pageNum) {
            mAdapter.clear();
          }
          // When the server marks the last page, auto-load on scroll and the more-data footer are
          // turned off.
          mListMessage.setAutoScrollLoadEnabled(!messageDTO.isLastPage());
          mListMessage.setHasMoreData(!messageDTO.isLastPage());
          mAdapter.addAll(messageDTO.getResult());
          // IM conversations are appended only after the first page's server results.
          if (PAGE_START == pageNum) {
            List<MessageItemEntity> imList = getIMConversationList();
            mAdapter.addAll(imList);
          }
        } catch (Exception e) {
          Logger.e(e, "message list update failed");
          ToastUtils.showMessage(getContext(), "消息列表加载失败~");
        }
        // Both indicators are completed regardless of which gesture started the load, so neither
        // stays spinning.
        mListMessage.onPullDownRefreshComplete();
        mListMessage.onPullUpRefreshComplete();
      }

      @Override
      public void error(MtopResponse response, IMTOPDataObject dataObject, String agoo,
          String msg) throws Exception {
        if (showProgress) {
          dismissLoading();
        }
        // The page is rolled back only when the failed request is the latest one. For example,
        // pull-up sets 3, the request fails and the counter returns to 2, so the next pull-up asks
        // for 3 again. A failed page 1 leaves 0, so the next pull-up requests page 1, which clears
        // and reloads the list.
        if (pageNum == mPageNum) {
          mPageNum--;
        }
        mListMessage.onPullDownRefreshComplete();
        mListMessage.onPullUpRefreshComplete();
        ToastUtils.showMessage(getContext(), msg);
      }
    });
    // Runs right after the request is queued, without waiting for the response.
    setLayoutWorkMode();
  }

  /**
   * Looks up the conversation through the IM SDK and toggles its pin state based on the
   * conversation's own current flag; isTop only picks the toast message. It then starts a pull
   * refresh to rebuild the list.
   */
  private void stickToTop(boolean fromKit, String conversationId, final boolean isTop) {
    if (null == mConversationService) {
      return;
    }
    YWConversation conversation = mConversationService
        .getConversationByConversationId(String.valueOf(conversationId));
    if (null == conversation) {
      ToastUtils.showResource(mContext, isTop ? R.string.message_stick_top_fail
          : R.string.message_stick_top_cancel_fail, Toast.LENGTH_SHORT);
      return;
    }
    // If the conversation is pinned it is unpinned, and if it is not pinned it is pinned.
    if (conversation.isTop()) {
      mConversationService.removeTopConversation(conversation);
    } else {
      mConversationService.setTopConversation(conversation);
    }
    ToastUtils.showResource(mContext, isTop ? R.string.message_stick_top_success
        : R.string.message_stick_top_cancel_success, Toast.LENGTH_SHORT);
    mListMessage.doPullRefreshing(true, 0);
  }

  /**
   * Deletes the conversation in the IM SDK, then starts a pull refresh so the row disappears. A
   * null service returns silently, and an unknown id shows the failure toast.
   */
  private void delete(boolean fromKit, String conversationId) {
    if (null == mConversationService) {
      return;
    }
    YWConversation conversation = mConversationService
        .getConversationByConversationId(String.valueOf(conversationId));
    if (null == conversation) {
      ToastUtils.showResource(mContext, R.string.department_delete_fail, Toast.LENGTH_SHORT);
      return;
    }
    mConversationService.deleteConversation(conversation);
    mListMessage.doPullRefreshing(true, 0);
    ToastUtils.showResource(mContext, R.string.department_delete_success, Toast.LENGTH_SHORT);
  }

  /**
   * Any non-null delete event reloads page 1.
   */
  @Subscribe
  public void onEvent(ConversationDeleteEvent event) {
    if (event != null) {
      mPageNum = PAGE_START;
      requestList(false, mPageNum, PAGE_SIZE);
    }
  }

  /**
   * Reloads page 1 only when the event asks for a refresh.
   */
  @Subscribe
  public void onEvent(MessageRefreshEvent event) {
    if (event != null && event.shouldRefresh()) {
      mPageNum = PAGE_START;
      requestList(false, mPageNum, PAGE_SIZE);
    }
  }

  /**
   * Removes the conversation listener, the login listener and the EventBus subscription added in
   * init and initIM, and drops the open-row reference.
   */
  @Override
  public void onDestroy() {
    mLastSwipeLayout = null;
    if (mConversationService != null) {
      mConversationService.removeConversationListener(iywConversationListener);
    }
    SecretariesApp.getInstance().removeOnLoginListener(this);
    EventBus.getDefault().unregister(this);
    SecretariesApp.getInstance().removeOnLoginListener(this);
    super.onDestroy();
  }

  /**
   * Pull-down always restarts at page 1, which clears the list and re-adds IM conversations.
   */
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    mPageNum = PAGE_START;
    requestList(false, mPageNum, PAGE_SIZE);
  }

  /**
   * Increments before sending; the error handler rolls the counter back if this page fails.
   */
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    mPageNum++;
    requestList(false, mPageNum, PAGE_SIZE);
  }

  /**
   * Repeats IM setup for the new session, then starts a pull refresh after 500 ms. The null check
   * covers calls that arrive while the list view is not bound.
   */
  @Override
  public void onLogin() {
    initIM();
    if (mListMessage != null) {
      mListMessage.doPullRefreshing(true, 500L);
    }
  }

  /**
   * Stops listening for conversation changes and empties the list without starting a request.
   */
  @Override
  public void onLogout() {
    if (mConversationService != null) {
      mConversationService.removeConversationListener(iywConversationListener);
    }
    if (mAdapter != null) {
      mAdapter.clear();
    }
  }
}
