/*
 * Shows one page of search results handed over by the launching Intent. The int extra RESULT_TYPE,
 * a SearchType ordinal, picks which of four branches runs in onTitleInited. Each branch builds a
 * QuickRecyclerAdapter for its item class and fills it from the RESULT_DATA extra. Each adapter
 * binds rows into SearchResultComponent views. A click on a row opens a friend card, the login
 * screen, a group chat or a one-to-one chat. The sender must store the list in the form its branch
 * reads back: a parcelable list for CONTACT, GROUP and FRIEND, and a serializable ArrayList for
 * MESSAGE.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.utility.AccountInfoTools;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.secretaries.search.data.SearchGroupEntity;
import me.tallaro.android.secretaries.work.index.view.SearchResultComponent;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.im.ImHelper;
import me.tallaro.im.IMManager;

/**
 * 搜索结果显示界面
 */
public class SearchResultActivity extends CmTitleBarActivity {

    /**
     * At most one of the four adapter fields is created, the one matching the requested type; the
     * other three stay null for the life of the screen.
     */
    private QuickRecyclerAdapter<ContactEntity> mContactAdapter;

    private QuickRecyclerAdapter<SearchGroupEntity> mGroupAdapter;

    private QuickRecyclerAdapter<YWMessage> mMessageAdapter;

    private QuickRecyclerAdapter<AddressBookEntity> mAddressAdapter;

    /**
     * Extra key for the result list; MESSAGE results are read with getSerializableExtra and the
     * other types with getParcelableArrayListExtra, so the put method must match the type.
     */
    public static final String RESULT_DATA = "result_data";
    /**
     * Extra key holding SearchType.ordinal() as an int, so reordering the enum constants changes
     * what every sender's value means.
     */
    public static final String RESULT_TYPE = "result_type";

    private RecyclerView search_result_list;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("搜索结果");
        search_result_list = (RecyclerView) findViewById(R.id.search_result_list);
        search_result_list.setLayoutManager(new LinearLayoutManager(this));

        // A missing extra falls back to CONTACT (ordinal 0); a value matching no constant, such as
        // 7, builds no adapter and leaves the list empty.
        int type = getIntent().getIntExtra(RESULT_TYPE, SearchType.CONTACT.ordinal());
        if (type == SearchType.CONTACT.ordinal()) {
            //通讯录
            mContactAdapter = new QuickRecyclerAdapter<ContactEntity>(
                    SearchResultActivity.this, R.layout.item_search_result
            ) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final ContactEntity item) {
                    // If the row layout's root is not a SearchResultComponent, the row is left
                    // unfilled but still receives the click listener below.
                    if (holder.itemView instanceof SearchResultComponent) {
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked at click time; a logged-out user goes to the login
                            // screen instead, and the card is identified by name and phone rather
                            // than an id.
                            if (SecretariesApp.getInstance().isLogin()) {
                                Intent intent = new Intent(SearchResultActivity.this, FriendsCardActivity.class);
                                intent.putExtra("friends_card_name", item.getName());
                                intent.putExtra("friends_card_phone", item.getPhone());

                                SearchResultActivity.this.startActivity(intent);
                            } else {
                                SearchResultActivity.this.startActivity(new Intent(SearchResultActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }
            };
            search_result_list.setAdapter(mContactAdapter);
            ArrayList<ContactEntity> contactEntities = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mContactAdapter.addAll(contactEntities);
        } else if (type == SearchType.GROUP.ordinal()) {
            //群组
            mGroupAdapter = new QuickRecyclerAdapter<SearchGroupEntity>(SearchResultActivity.this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final SearchGroupEntity item) {
                    if (holder.itemView instanceof SearchResultComponent) {
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The long tribe id is turned into a string for ImHelper; unlike the
                            // contact branch there is no login check here.
                            ImHelper.openTribe(SearchResultActivity.this,String.valueOf(item.getCrowdTribeId()));
                        }
                    });
                }
            };
            search_result_list.setAdapter(mGroupAdapter);
            ArrayList<SearchGroupEntity> searchGroupEntities = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mGroupAdapter.addAll(searchGroupEntities);
        } else if (type == SearchType.MESSAGE.ordinal()) {
            //消息
            mMessageAdapter = new QuickRecyclerAdapter<YWMessage>(SearchResultActivity.this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final YWMessage item) {
                    if (holder.itemView instanceof SearchResultComponent) {
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The conversation is looked up through the IM kit, core and
                            // conversation service in turn; a null at any step ends the click with
                            // no navigation.
                            String conversationId = item.getConversationId();
                            YWIMKit ywimKit = IMManager.getInstance().getKit();
                            if (ywimKit == null) return;
                            YWIMCore ywimCore = ywimKit.getIMCore();
                            if (ywimCore == null) return;
                            IYWConversationService conversationService = ywimCore.getConversationService();
                            if (conversationService == null) return;
                            YWConversation conversation =
                                    conversationService.getConversationByConversationId(conversationId);
                            if (conversation == null) return;
                            // P2P chats open by the short user id taken from the conversation id;
                            // tribe chats need the TribeConversation cast to reach the tribe id;
                            // any other conversation type does nothing.
                            switch (conversation.getConversationType()) {
                                case P2P:
                                    String targetId = AccountInfoTools.getShortUserID(conversation.getConversationId());
                                    ImHelper.openChat(SearchResultActivity.this, targetId);
                                    break;
                                case Tribe:
                                    ImHelper.openTribe(SearchResultActivity.this, String.valueOf(((TribeConversation) conversation).getTribeId()));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            };
            search_result_list.setAdapter(mMessageAdapter);
            // The cast is unchecked, so a list holding other element types would only fail once an
            // element is used as a YWMessage.
            @SuppressWarnings("unchecked")
            ArrayList<YWMessage> messages = (ArrayList<YWMessage>) getIntent().getSerializableExtra(RESULT_DATA);
            mMessageAdapter.addAll(messages);
        } else if (type == SearchType.FRIEND.ordinal()) {
            //搜索用户
            mAddressAdapter = new QuickRecyclerAdapter<AddressBookEntity>(SearchResultActivity.this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final AddressBookEntity item) {
                    if (holder.itemView instanceof SearchResultComponent) {
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Found users open the friend card by user id alone, with no login
                            // check, unlike the contact branch.
                            Intent intent = new Intent(SearchResultActivity.this, FriendsCardActivity.class);
                            intent.putExtra("friends_card_user_id", item.getUserId());
                            SearchResultActivity.this.startActivity(intent);
                        }
                    });
                }
            };
            search_result_list.setAdapter(mAddressAdapter);
            ArrayList<AddressBookEntity> addressBookEntities = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mAddressAdapter.addAll(addressBookEntities);
        }
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    /**
     * Senders pass these constants by ordinal, so constants should only be added at the end.
     */
    public enum SearchType {
        CONTACT, GROUP, MESSAGE,FRIEND
    }
}
