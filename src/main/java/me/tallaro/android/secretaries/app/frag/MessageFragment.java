/*
 * Shows the chat conversation list and a message-summary header, or a login prompt for guests,
 * inside a lazily initialised fragment. On first visibility it finds the pull-to-refresh frame and
 * list, then builds the adapter and header. For a logged-in user it also brings up the IM core,
 * fetches the message summary through RxJava and copies the IM conversations into the adapter.
 * Pull-to-refresh, later visibility and EventBus events re-run those loads. mImCore,
 * mConversationService and isIMLogin are shared by the loaders, the row click handlers and the IM
 * login callback.
 */
package me.tallaro.android.secretaries.app.frag;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.login.YWLoginState;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.LineDecoration;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImManager;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.im.ConversationManager;
import me.tallaro.android.base.biz.im.event.ConversationChangedEvent;
import me.tallaro.android.base.biz.im.event.ConversationDeletedEvent;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.entity.message.NewPointMessageEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.SecretariesApp;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.app.view.MessageCompt;
import me.tallaro.android.secretaries.app.view.MessageHeaderCompt;
import me.tallaro.android.secretaries.module.contact.acts.LinkManActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseLazyFragment {

    /**
     * messageContentLayout is the same view that onFirstUserVisible later stores in
     * ptrFrameLayout. This field is used only to toggle visibility.
     */
    @BindView(R.id.load_more_list_view_ptr_frame)
    View messageContentLayout;
    @BindView(R.id.login_content)
    View loginContent;
    @BindView(R.id.iv_linkMan)
    ImageView ivLinkman;
    PtrFrameLayout ptrFrameLayout;
    /**
     * Starts true so the first conversation read is tried. It turns false after a failed IM
     * re-login and blocks getIMConversationList until a later re-login succeeds.
     */
    private boolean isIMLogin = true;

    private MessageHeaderCompt headerCompt;
    private QuickRecyclerAdapter<YWConversation> adapter;
    protected RecyclerView recyclerView;

    private IYWConversationService mConversationService;
    /**
     * Null until an IM kit exists. It is reassigned by both initIM and getIMConversationList,
     * which is why the row handlers null-check it.
     */
    private YWIMCore mImCore;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_message;
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        // All view lookup and setup waits for the first time the fragment is actually visible.
        if (!isVisibleToUser) return;

        this.ptrFrameLayout = (PtrFrameLayout) getContentView().findViewById(R.id.load_more_list_view_ptr_frame);
        this.recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);

        // Setting the LinearLayoutManager first is what makes the instanceof check in
        // checkCanDoRefresh take its own branch.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        outerInit();

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // A pull only starts a refresh when the list is fully at the top. The first
                    // visible position, the header, must be 0 and its top edge must be at 0.
                    // Position 0 scrolled up by even 1 px blocks the pull.
                    boolean isTop = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0;
                    View firstChild = recyclerView.getChildAt(0);
                    isTop = isTop && firstChild.getTop() == 0;
                    return isTop;
                }

                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshBegin();
            }
        });
    }

    /**
     * Sets the guest or login visibility, builds the adapter with its header, and then, for
     * non-guests only, starts IM setup and the first loads.
     */
    void outerInit() {
        updateStatsUI();

        adapter = new QuickRecyclerAdapter<YWConversation>(R.layout.recycler_item_message) {
            @Override
            protected void onBindView(View view, int position, final YWConversation conversation) {
                if (view instanceof MessageCompt)
                    ((MessageCompt) view).setData(conversation);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tribe rows open the tribe chat by its numeric id as a string. P2P rows
                        // open a chat with the contact's user id. Other conversation types do
                        // nothing on click.
                        if (conversation instanceof TribeConversation) {
                            if (mImCore != null && mImCore.getTribeService() != null) {
                                long tribeId = ((TribeConversation) conversation).getTribeId();
                                ((TribeConversation) conversation).setHasUnreadAtMsg(true);
                                ImUtils.openTribeChatting(MessageFragment.this.getContext(), String.valueOf(tribeId));
                            }

                        } else if (conversation instanceof P2PConversation)

                        {
                            if (mImCore.getTribeService() != null) {
                                IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                                String userId = contact.getUserId();
                                ImUtils.openChat(MessageFragment.this.getContext(), String.valueOf(userId));
                            }
                        }
                    }
                });

                // Long press offers one choice. Picking index 0 removes the row from the adapter
                // and, when the IM core exists, deletes the conversation from the IM service too.
                // The dialog is dismissed either way.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
                        List<ChooseItem> chooseItems = new ArrayList<>();
                        chooseItems.add(new ChooseItem("删除此消息"));
                        builder.setItems((ArrayList<ChooseItem>) chooseItems);
                        final CmChooseDialogFragment fragment = builder.build();
                        fragment.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object item, int position) {
                                onItemSelected((ChooseItem) item, position);
                            }

                            public void onItemSelected(ChooseItem item, int position) {
                                if (position == 0) {
                                    MessageFragment.this.adapter.remove(conversation);
                                    if (mImCore != null) {
                                        mImCore.getConversationService().deleteConversation(conversation);
                                    }
                                }
                                fragment.dismiss();
                            }
                        });
                        fragment.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
                        // Returning true marks the long press as consumed.
                        return true;
                    }
                });
            }
        };

        headerCompt = new MessageHeaderCompt(getContext());
        headerCompt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(headerCompt);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDecoration(getContext()));

        if (!UserManager.getInstance().isGuest()) {
            // A known IM user id means IM can be set up now. Otherwise the application initialises
            // IM first and calls initIM only on success. Progress and errors from that callback
            // are ignored.
            if (!TextUtils.isEmpty(UserManager.getInstance().getImUserId())) {
                initIM();
            } else {
                Application app = getActivity().getApplication();
                if (app instanceof SecretariesApp) {
                    ((SecretariesApp) app).imInit(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            initIM();
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int errCode, String description) {

                        }
                    });
                }
            }
            // These loads run at once, before any asynchronous IM init finishes. The conversation
            // list can therefore come back empty and only fill on a later refresh, visibility
            // change or ConversationChangedEvent.
            requestList(false);
            loadConversations();
        }
    }

    /**
     * Only P2P and Tribe conversations are kept, in the service's order. A null or empty source
     * clears the adapter.
     */
    private void loadConversations() {
        List<YWConversation> list = getIMConversationList();

        List<YWConversation> conversationList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (YWConversation conversation : list) {
                YWConversationType type = conversation.getConversationType();
                if (type == YWConversationType.P2P) {
                    conversationList.add(conversation);
                } else if (type == YWConversationType.Tribe) {
                    conversationList.add(conversation);
                }
            }
        }

        // This guard is needed because event handlers can call in here before outerInit has
        // created the adapter.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(conversationList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the IM core and conversation service and registers the shared conversation listener.
     * When the login state is disconnect or fail, it logs out and logs back in with the stored
     * credentials. Success reloads the list, and failure sets isIMLogin to false and shows a
     * toast. Any other login state leaves the session as it is.
     */
    private void initIM() {
        // 阿里IM初始化
        YWIMKit ywimKit = ImManager.getInstance().getImKit();
        if (ywimKit != null) {
            mImCore = ywimKit.getIMCore();
            if (mImCore != null) {
                mConversationService = mImCore.getConversationService();
                ConversationManager.getInstance().registerConversationListener();
                int loginState = mImCore.getLoginState().getValue();
                if (YWLoginState.disconnect.getValue() == loginState
                        || YWLoginState.fail.getValue() == loginState) {
                    ImManager imManager = ImManager.getInstance();
                    imManager.logout((IWxCallback) null);
                    imManager.login(imManager.getImUserId2(), imManager.getImPwd2(), new IWxCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            isIMLogin = true;
                            loadConversations();
                        }

                        @Override
                        public void onError(int code, String info) {
                            ToastUtils.show(MessageFragment.this.getContext(), "无法连接到IM服务器~");
                            isIMLogin = false;
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null when the kit is missing, IM login has failed, or the core or service is null.
     * loadConversations treats null as an empty list.
     */
    private List<YWConversation> getIMConversationList() {
        List<YWConversation> list = null;
        YWIMKit ywimKit = ImManager.getInstance().getImKit();
        if (ywimKit != null && isIMLogin) {
            mImCore = ywimKit.getIMCore();
            if (mImCore != null) {
                mConversationService = mImCore.getConversationService();
                if (mConversationService != null) {
                    list = mConversationService.getConversationList();
                }
            }
        }
        return list;
    }

    private void deleteConversation(YWConversation conversation) {
        adapter.remove(conversation);
        ImUtils.deleteConversation2(getContext(), conversation);
    }

    @OnClick(R.id.btn_login)
    public void gotoLogin() {
        LoginActivity.toLogin(getContext());
    }

    @OnClick(R.id.iv_linkMan)
    public void gotoLinkMan() {
        // goToLogin returning true ends the handler before the contact list is opened.
        if (UserManager.getInstance().goToLogin())
            return;
        startActivity(new Intent(getContext(), LinkManActivity.class));
    }

    @Subscribe
    public void onDeleteConversation(ConversationDeletedEvent event) {
        if (event == null || TextUtils.isEmpty(event.getUserId()))
            return;

        // Only the first P2P row whose contact id equals the event's id is deleted. Returning
        // right after the removal avoids stepping over a list that has just shifted.
        for (int i = 0; i < adapter.getData().size(); i++) {
            YWConversation conversation = adapter.getData().get(i);
            if (conversation.getConversationType() == YWConversationType.P2P
                    && conversation.getConversationBody() instanceof YWP2PConversationBody) {
                IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                String uid = contact.getUserId();
                if (event.getUserId().equals(uid)) {
                    deleteConversation(conversation);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onSubscribe(ConversationChangedEvent event) {
        // Any non-null change event reloads the whole list rather than patching one row.
        if (event != null) {
            loadConversations();
        }
    }

    /**
     * isRefresh decides whether errors are toasted and whether a successful result stops the
     * refresh spinner. _onComplete stops it in every case.
     */
    private void requestList(final boolean isRefresh) {
        RepoProvider.getInstance().getMessageRepo().getMessageList()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleMessageList((NewPointMessageEntity) data);
                    }

                    protected void handleMessageList(NewPointMessageEntity pointMessageEntity) {
                        // A friend count above 0 switches the contact icon to its red variant. A
                        // count of 0 or below uses the plain one.
                        if (pointMessageEntity.getFriendCount() > 0) {
                            ivLinkman.setImageResource(R.mipmap.ic_linkman_red);
                        } else {
                            ivLinkman.setImageResource(R.mipmap.ic_linkman);
                        }
                        headerCompt.setData(pointMessageEntity.getResult());
                        if (isRefresh) {
                            MessageFragment.this.refreshComplete();
                        }
                    }

                    @Override
                    protected void _onError(String code, String errorMsg) {
                        if (isRefresh)
                            ToastUtils.show(MessageFragment.this.getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        MessageFragment.this.refreshComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable to the base class lets it be tracked with the
                        // fragment's other subscriptions.
                        MessageFragment.this.addSubscription(d);
                    }
                });
    }

    private void updateStatsUI() {
        boolean isGuest = UserManager.getInstance().isGuest();
        // Exactly one of the two areas is visible. Guests see only the login content, and
        // logged-in users see only the message list.
        messageContentLayout.setVisibility(isGuest ? View.GONE : View.VISIBLE);
        loginContent.setVisibility(!isGuest ? View.GONE : View.VISIBLE);
    }

    public void refreshBegin() {
        requestList(true);
        loadConversations();
    }

    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // onCreate from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registration lasts from onCreate to onDestroy, so events are handled even while the view
        // is hidden.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUserVisible(boolean isRefresh) {
        // A visibility change reloads only when the caller asks for a refresh and the user is not
        // a guest.
        if (!isRefresh || UserManager.getInstance().isGuest())
            return;
        requestList(false);
        loadConversations();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        updateStatsUI();
        // Login updates the visible area at once but defers IM setup by 500 ms. After the delay,
        // setup is handed through a second TaskExecutor.post.
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageFragment.this.initIM();
                    }
                });
            }
        }, 500L);
    }

    @Subscribe
    public void onMessageEvent(LogoutEvent event) {
        // Logout only switches the visible area. Adapter contents and the cached IM fields stay as
        // they were.
        updateStatsUI();
    }
}
