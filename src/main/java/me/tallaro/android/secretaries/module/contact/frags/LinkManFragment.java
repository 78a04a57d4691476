/*
 * Shows the user's online contacts as a list sorted by first letter, with a header row for search
 * and new friends and a side letter index. init builds the adapter, empty view, header and item
 * spacing, then calls getData. getData runs again whenever a LoginEvent or FriendListUpdatedEvent
 * arrives on EventBus. Each load fetches the address book and refills mListContacts in place. It
 * then sorts the list, hands it to the adapter and calls setIndex, which maps list positions to
 * letters in mLetterData so that tapping a letter scrolls to that letter's first contact.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.entity.profile.LinkManEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.NewFriendReadEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.LetterIndexView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.FriendListUpdatedEvent;
import me.tallaro.android.secretaries.module.contact.acts.FindNewFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.SearchFriendActivity;
import me.tallaro.android.secretaries.module.contact.view.LinkContactsCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkManFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_link_man)
    RecyclerView rvLinkMan;
    @BindView(R.id.listIndex)
    LetterIndexView rvIndex;

    /**
     * These views live in the header layout, not the fragment layout, so ButterKnife does not bind
     * them. They stay null until init looks them up on the inflated header.
     */
    TextView tvSearch=null;
    TextView tvNewFriend=null;
    TextView tvNum=null;

    /**
     * Maps each position in mListContacts to that contact's first letter. Keys are data positions,
     * which do not count the header row. setIndex rebuilds it after every load.
     */
    private HashMap<Integer, String> mLetterData = new HashMap<>();
    /**
     * Distinct first letters of the current contacts. setIndex sorts them into the list shown by
     * rvIndex.
     */
    private Set<String> mIndex = new HashSet<>();
    /**
     * The same list object is given to the adapter and to every LinkContactsCompt row. handleData
     * clears and refills it in place rather than replacing it.
     */
    public List<LinkContactsEntity> mListContacts ;
    private EmptyViewCompt emptyView;
    public QuickRecyclerAdapter<LinkContactsEntity> mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_link_man;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mListContacts = new ArrayList<>();
        // Each row gets its position and the whole contact list as well as its own entity.
        mAdapter = new QuickRecyclerAdapter<LinkContactsEntity>(R.layout.compt_link_contacts) {
            @Override
            protected void onBindView(View view, final int position, final LinkContactsEntity entity) {
                if (view instanceof LinkContactsCompt) {
                    final LinkContactsCompt compt = (LinkContactsCompt) view;
                    compt.setData(entity, position, mListContacts);
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A contact with no IM id ignores taps.
                            if (!TextUtils.isEmpty(entity.getLinkmanUserImId())) {
                                ImUtils.openChat(getContext(), entity.getLinkmanUserImId());
                            }
                        }
                    });
                }
            }
        };

        emptyView = new EmptyViewCompt(getContext());
        // Starts with empty text so no message shows during the first load. handleData sets the
        // no-contacts text only when a load returns zero friends.
        emptyView.setEmptyText("");
        // The empty view fills the list area.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);

       rvLinkMan.setLayoutManager(new LinearLayoutManager(getContext()));
       rvLinkMan.addItemDecoration(new RecyclerView.ItemDecoration() {
           @Override
           public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               super.getItemOffsets(outRect, view, parent, state);
               // Adds 2 pixels below every item, the header included.
               outRect.bottom = 2;
           }
       });
       rvLinkMan.setAdapter(mAdapter);
       // Bound before the first fetch, so the adapter already holds the list that handleData later
       // fills.
       mAdapter.setDataList(mListContacts);


        // Inflated with a null parent, so the root's XML layout params are dropped; they are set
        // explicitly on the next line.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.head_link_man, null);
        topView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // The header takes adapter position 0, so every data position is one lower than its
        // adapter position.
        mAdapter.setHeaderView(topView);
        tvSearch=topView.findViewById(R.id.tv_search);
        tvNewFriend=topView.findViewById(R.id.tv_new_friend);
        tvNum=topView.findViewById(R.id.tv_num);
        tvSearch.setOnClickListener(this);
        tvNewFriend.setOnClickListener(this);


        // First load of the list. Later loads come from the EventBus handlers.
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus throws if an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        getData();
    }

    @Subscribe
    public void onMessageEvent(FriendListUpdatedEvent event) {
        getData();
    }
    @Subscribe
    public void onMessageEvent(NewFriendReadEvent event) {
        // Hides the count badge without fetching the list again.
        tvNum.setVisibility(View.GONE);
    }
    private void getData() {
        // dismissLoading is called from _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getAddressBook(null, true)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The emitted object is cast to LinkManEntity, so a different type would
                        // throw ClassCastException here.
                        handleData((LinkManEntity)o);
                    }

                    protected void handleData(LinkManEntity linkManEntity) {
                        // The badge shows the friend count, for example "3" for 3. A count of 0 or
                        // below hides it.
                        if(linkManEntity.getFriendCount()>0){
                            tvNum.setVisibility(View.VISIBLE);
                            tvNum.setText(String.valueOf(linkManEntity.getFriendCount()));
                        }else {
                            tvNum.setVisibility(View.GONE);
                        }
                        // Clearing in place keeps the adapter's reference to this list valid.
                        if (mListContacts.size() > 0) {
                            mListContacts.clear();
                        }
                        // Copies each friend into a new entity flagged as a link man. The order
                        // they are added in does not matter, because the list is sorted next.
                        for (int i = 0; i < linkManEntity.getFriends().size(); i++) {
                            LinkContactsEntity linkContactsEntity = new LinkContactsEntity();
                            linkContactsEntity.setLinkMan(true);
                            linkContactsEntity.setPost(linkManEntity.getFriends().get(i).getJobName());
                            linkContactsEntity.setCompany(linkManEntity.getFriends().get(i).getCompanyName());
                            linkContactsEntity.setId(linkManEntity.getFriends().get(i).getLinkmanUserId());
                            linkContactsEntity.setPhone(linkManEntity.getFriends().get(i).getLinkmanUserPhone());
                            linkContactsEntity.setHeadUrl(linkManEntity.getFriends().get(i).getLinkmanIcon());
                            linkContactsEntity.setNick(linkManEntity.getFriends().get(i).getNick());
                            linkContactsEntity.setName(linkManEntity.getFriends().get(i).getName());
                            linkContactsEntity.setApproveAble(linkManEntity.getFriends().get(i).isApproveAble());
                            linkContactsEntity.setLinkmanUserImId(linkManEntity.getFriends().get(i).getLinkmanUserImId());
                            mListContacts.add(linkContactsEntity);

                        }
                        // Compares first letters only, with an English Collator. Collections.sort
                        // is stable, so contacts with the same letter keep the order the server
                        // sent them in.
                        Collections.sort(mListContacts, new Comparator<LinkContactsEntity>() {
                            @Override
                            public int compare(LinkContactsEntity entity1, LinkContactsEntity entity2) {
                                return Collator.getInstance(Locale.ENGLISH).compare(entity1.getFirstLetter(), entity2.getFirstLetter());
                            }
                        });
                        // Here the list is already empty from clear(), so only the empty text
                        // changes. setIndex still runs so the letter index is emptied too.
                        if(mListContacts.size()==0){
                            emptyView.setEmptyText("暂无联系人");
                            mAdapter.setEmptyView(emptyView);
                            setIndex();
                        }else {
                            // Handing the refilled list over again makes the adapter refresh.
                            mAdapter.setDataList(mListContacts);
                            setIndex();
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(),msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the fragment's tracked subscriptions.
                        addSubscription(d);
                    }
                });
    }

    /**
     * Rebuilds the letter index from mListContacts and wires letter taps to scroll the contact
     * list. It must run after the list is sorted, because it records positions.
     */
    private void setIndex(){
        // rebuild from the current list so letters of removed contacts do not linger
        mIndex.clear();
        mLetterData.clear();
        for (int i = 0; i < mListContacts.size(); i++) {
            mIndex.add(mListContacts.get(i).getFirstLetter());
            mLetterData.put(i, mListContacts.get(i).getFirstLetter());
        }
        List<String> letterList = new ArrayList<>();
        letterList.addAll(mIndex);
        // The sort ignores case, so the index order does not depend on letter case.
        Collections.sort(letterList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        rvIndex.setData(letterList);
        // Each rebuild installs a new layout manager and a new click listener on the index.
        rvIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        rvIndex.setOnItemClickListener(new LetterIndexView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String tag) {
                // Example: contact letters [A, A, B, C] give {0:A, 1:A, 2:B, 3:C}. Tapping B finds
                // position 2 and scrolls to adapter position 3.
                if (mLetterData.containsValue(tag)) {
                    int position_temp = Integer.MAX_VALUE;
                    // HashMap keys come back in no set order, so every entry is checked and the
                    // smallest matching position is kept.
                    for (Integer key : mLetterData.keySet()) {
                        if (mLetterData.get(key).equals(tag)) {
                            position_temp = Math.min(position_temp, key);
                        }
                    }

                    if (position_temp != Integer.MAX_VALUE) {
                        LinearLayoutManager manager = (LinearLayoutManager) rvLinkMan.getLayoutManager();
                        // +1 skips the header view
                        manager.scrollToPositionWithOffset(position_temp + 1, 0);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getContext(), SearchFriendActivity.class);
                // LINE_CONTACTS makes the search screen bind online-contact rows and filter this
                // list on the device.
                intent.putExtra(SearchFriendFragment.FLAG, SearchFriendFragment.LINE_CONTACTS);
                // The search screen receives the adapter's current contacts and filters them
                // locally instead of fetching again.
                intent.putExtra(SearchFriendFragment.DATA, (Serializable) mAdapter.getData());
                startActivity(intent);
                break;
            case R.id.tv_new_friend:
                startActivity(new Intent(getContext(), FindNewFriendActivity.class));
                break;
            default:
                break;
        }
    }
}
