/*
 * Shows one list of search results handed over by SearchActivity. The RESULT_TYPE int, compared
 * with SearchType ordinals, decides which single adapter is built and how RESULT_DATA is read from
 * the intent. It also decides what a row tap opens: a friend card for a contact, the tribe for a
 * group, the matching P2P chat or tribe for a message, and a task-detail web page for a task. Each
 * row shows its item through SearchResultComponent when the row view is one.
 */
package me.tallaro.android.secretaries.work.search.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.utility.AccountInfoTools;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.secretaries.search.data.SearchGroupEntity;
import me.tallaro.android.secretaries.work.index.view.SearchResultComponent;
import me.tallaro.android.secretaries.work.search.data.TaskEntity;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.im.ImHelper;
import me.tallaro.im.IMManager;

public class SearchResultActivity extends CmTitleBarActivity {
    /**
     * The ordinals are what SearchActivity sends and this screen compares, so reordering or
     * inserting constants changes which list type a sent value means.
     */
    public enum SearchType{
        CONTACT,
        GROUP,
        MESSAGE,
        FRIEND
    }

    /**
     * Intent extra keys shared with SearchActivity: RESULT_TYPE holds an ordinal and RESULT_DATA
     * the list.
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_DATA = "result_data";
    private RecyclerView search_result_list;
    /**
     * Only the adapter matching RESULT_TYPE is created; the other three stay null for the life of
     * the activity.
     */
    private QuickRecyclerAdapter<ContactEntity> mContactAdapter;
    /**
     * Holds the TaskEntity items shown for the FRIEND type.
     */
    private QuickRecyclerAdapter<TaskEntity> mAddressAdapter;
    private QuickRecyclerAdapter<YWMessage> mMessageAdapter;
    private QuickRecyclerAdapter<SearchGroupEntity> mGroupAdapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_search_result;
    }

    /**
     * All setup happens here in one pass: the list is filled once from the intent and never
     * reloaded.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("搜索结果");
        search_result_list = (RecyclerView) findViewById(R.id.search_result_list);
        search_result_list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra falls back to CONTACT. A value matching no ordinal builds no adapter and
        // leaves the list empty.
        int type = getIntent().getIntExtra(RESULT_TYPE, SearchType.CONTACT.ordinal());
        if (type == SearchType.CONTACT.ordinal()) {
            mContactAdapter = new QuickRecyclerAdapter<ContactEntity>(this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final ContactEntity item) {
                    // The instanceof check leaves a row unbound when the root of
                    // item_search_result is not a SearchResultComponent; the click listener is
                    // still attached.
                    if(holder.itemView instanceof SearchResultComponent){
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    // A new listener is set each time convert runs, capturing that call's item, so
                    // a reused row opens the item it currently shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchResultActivity.this, FriendsCardActivity.class);
                            // FriendsCardActivity receives only the name and phone under these
                            // keys, not the whole entity.
                            intent.putExtra("friends_card_name", item.getName());
                            intent.putExtra("friends_card_phone", item.getPhone());
                            startActivity(intent);
                        }
                    });
                }
            };
            search_result_list.setAdapter(mContactAdapter);
            // getParcelableArrayListExtra requires a Parcelable element type, so ContactEntity
            // must be Parcelable; the same holds for the group and task lists below.
            ArrayList<ContactEntity> dataList = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mContactAdapter.addAll(dataList);
        } else if (type == SearchType.GROUP.ordinal()) {
            mGroupAdapter = new QuickRecyclerAdapter<SearchGroupEntity>(this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final SearchGroupEntity item) {
                    if(holder.itemView instanceof SearchResultComponent){
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tribe is opened by its crowd tribe id, converted to a string.
                            ImHelper.openTribe(SearchResultActivity.this,String.valueOf(item.getCrowdTribeId()));
                        }
                    });
                }
            };
            search_result_list.setAdapter(mGroupAdapter);
            ArrayList<SearchGroupEntity> dataList = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mGroupAdapter.addAll(dataList);
        } else if (type == SearchType.MESSAGE.ordinal()) {
            mMessageAdapter = new QuickRecyclerAdapter<YWMessage>(this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final YWMessage item) {
                    if(holder.itemView instanceof SearchResultComponent){
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each step from IM kit to conversation is null-checked, and any null
                            // ends the tap silently.
                            String conversationId = item.getConversationId();
                            YWIMKit imKit = IMManager.getInstance().getKit();
                            if(imKit!=null){
                                YWIMCore imCore = imKit.getIMCore();
                                if(imCore!=null){
                                    IYWConversationService conversationService = imCore.getConversationService();
                                    if(conversationService!=null){
                                        YWConversation conversation = conversationService.getConversationByConversationId(conversationId);
                                        if(conversation!=null){
                                            YWConversationType type = conversation.getConversationType();
                                            // Only P2P and Tribe conversations open something; any
                                            // other conversation type does nothing on tap.
                                            switch (type){
                                                case P2P:
                                                    // The peer's user id is derived from the
                                                    // conversation id through AccountInfoTools before
                                                    // the chat is opened.
                                                    String userId = AccountInfoTools.getShortUserID(conversation.getConversationId());
                                                    ImHelper.openChat(SearchResultActivity.this, userId);
                                                    break;
                                                case Tribe:
                                                    // The cast relies on Tribe-type conversations being
                                                    // TribeConversation instances, whose tribe id opens
                                                    // the tribe.
                                                    TribeConversation tribeConversation = (TribeConversation) conversation;
                                                    ImHelper.openTribe(SearchResultActivity.this, String.valueOf(tribeConversation.getTribeId()));
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
            search_result_list.setAdapter(mMessageAdapter);
            // Read as Serializable to match how SearchActivity puts the list. The cast is
            // unchecked, so element types are not verified here.
            @SuppressWarnings("unchecked")
            ArrayList<YWMessage> dataList = (ArrayList<YWMessage>) getIntent().getSerializableExtra(RESULT_DATA);
            mMessageAdapter.addAll(dataList);
        } else if (type == SearchType.FRIEND.ordinal()) {
            mAddressAdapter = new QuickRecyclerAdapter<TaskEntity>(this, R.layout.item_search_result) {
                @Override
                protected void convert(RecyclerView.ViewHolder holder, final TaskEntity item) {
                    if(holder.itemView instanceof SearchResultComponent){
                        ((SearchResultComponent) holder.itemView).setData(item);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), H5Activity.class);
                            // The H5 page is opened with its own title bar off, a forced title
                            // from resources, and a URL made by formatting TASK_DETAIL with the
                            // task id.
                            intent.putExtra("variable_has_title_bar", false);
                            intent.putExtra("variable_force_title", true);
                            intent.putExtra("title", getString(R.string.message_title_my_task_detail));
                            intent.putExtra("web_url", String.format(H5UrlConst.TASK_DETAIL, item.getId()));
                            startActivity(intent);
                        }
                    });
                }
            };
            search_result_list.setAdapter(mAddressAdapter);
            ArrayList<TaskEntity> dataList = getIntent().getParcelableArrayListExtra(RESULT_DATA);
            mAddressAdapter.addAll(dataList);
        }
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

}
