/*
 * Search screen, shown inside SearchFriendActivity, that works in one of three modes read from the
 * launching intent's FLAG extra. The LOCAL_CONTACTS and LINE_CONTACTS modes filter the list passed
 * in the DATA extra, matching on name, phone or nickname. ADD_FRIENDS instead sends the query to
 * searchNewFriend and shows the one user that comes back. A search runs when the keyboard's Done
 * action fires with non-blank text, and emptying the field clears the results. mType also decides
 * how each row is bound and what tapping it does: send a friend request, open a chat, or open a
 * user's detail page.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.BaseRVDecoration;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.contact.acts.SearchFriendActivity;
import me.tallaro.android.secretaries.module.contact.view.LinkContactsCompt;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFriendFragment extends BaseFragment<SearchFriendActivity> implements View.OnClickListener {

    /**
     * Keys of the intent extras that init reads. LinkManFragment, for one, sets both.
     */
    public static final String FLAG = "flag";
    public static final String DATA = "data";
    /**
     * Values for the FLAG extra. Any other value, including the default 0, binds no data or
     * listener in onBindView.
     */
    public static final int LOCAL_CONTACTS = 1;
    public static final int ADD_FRIENDS = 2;
    public static final int LINE_CONTACTS = 3;
    public int mType = 0;
    /**
     * init replaces this with the DATA extra. getSerializableExtra returns null when that extra is
     * absent.
     */
    public List<LinkContactsEntity> mData = new ArrayList<>();
    ClearEditText etSearch;
    TextView tvCancel;
    RecyclerView rvResult;

    private QuickRecyclerAdapter<LinkContactsEntity> mAdapter = null;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_search_friend;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // EventBus throws on a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both values come from the host activity's intent, not from fragment arguments.
        mType = getActivityCallback().getIntent().getIntExtra(FLAG, 0);
        mData = (List<LinkContactsEntity>) getActivityCallback().getIntent().getSerializableExtra(DATA);

        etSearch = (ClearEditText) view.findViewById(R.id.etSearch);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        rvResult = (RecyclerView) view.findViewById(R.id.rv_result);

        KeyboardUtils.showKeyboard(etSearch, getContext());
        tvCancel.setOnClickListener(this);

        mAdapter = new QuickRecyclerAdapter<LinkContactsEntity>(R.layout.compt_link_contacts) {
            @Override
            protected void onBindView(View view, int position, final LinkContactsEntity entity) {
                if (view instanceof LinkContactsCompt) {
                    LinkContactsCompt compt = (LinkContactsCompt) view;

                    if (mType == LOCAL_CONTACTS) {  //本地通讯录
                        // Tapping add on a local contact opens FriendRequestActivity with the
                        // contact's phone, then closes the search activity.
                        compt.setData(entity);
                        compt.setOnAddListener(new LinkContactsCompt.OnAddListener() {
                            @Override
                            public void onAdd() {
                                Intent intent = new Intent(getActivity(), FriendRequestActivity.class);
                                intent.putExtra("phone", entity.getPhone());
                                startActivity(intent);
                                getActivityCallback().finish();
                            }
                        });
                    } else if (mType == LINE_CONTACTS) {  //线上联系人
                        // Online contacts open an IM chat, but only when they have an IM id.
                        compt.setLineData(entity);
                        compt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(entity.getLinkmanUserImId())) {
                                    ImUtils.openChat(getContext(), entity.getLinkmanUserImId());
                                }
                            }
                        });
                    } else if (mType == ADD_FRIENDS) {  //添加好友
                        // A found user opens UserDetailV2Activity with the entity's id and goal
                        // type "PERSON".
                        compt.setSearchNewFriend(entity);
                        compt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                                intent.putExtra("goalId", entity.getId());
                                intent.putExtra("goalType", "PERSON");
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        };

        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.addItemDecoration(new BaseRVDecoration(0, 0, 1, 0));
        rvResult.setAdapter(mAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches. Returning true for every action marks it as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //执行搜索
                    String searchContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        // In ADD_FRIENDS mode the trimmed text is sent to the server as the query.
                        if (mType == ADD_FRIENDS) {
                            getSearchFriend(searchContent);
                        } else {
                            // The local modes filter only when there is data. Otherwise Done
                            // leaves the current results unchanged.
                            if (!CollectionUtils.isEmpty(mData)) {
                                //临时数据
                                mAdapter.setDataList(search(searchContent));
                                // The not-found tip appears only when the filtered list is empty.
                                mAdapter.setEmptyView(EmptyViewCompt.builder(getContext()).setLayoutParams().setEmptyImage(R.mipmap.ic_empty_search).setEmptyTip("未搜索到相关结果～"));
                            }
                        }
                    } else {
                        // Blank or whitespace-only input shows a message instead of searching.
                        MessageUtils.showMessage(getContext(), getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });

        //添加文本更改监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the field becomes fully empty. It clears the adapter's own list
                // in place and removes the empty view, so neither old results nor the not-found
                // tip stay on screen.
                if (s.length() == 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Scans mData in order and adds each contact at most once: name is tried first, then phone,
     * then nickname, and the first match moves on to the next contact. Matching is case-sensitive
     * and finds the text anywhere in the field. For example, "13" matches a contact whose phone is
     * 13800000000 even if the name does not contain it.
     */
    public List<LinkContactsEntity> search(String search) {
        List<LinkContactsEntity> searchList = new ArrayList<>();
        // match the typed text literally, e.g. a phone number starting with "+"
        Pattern p = Pattern.compile(Pattern.quote(search));
        for (int i = 0; i < mData.size(); i++) {
            if (!TextUtils.isEmpty(mData.get(i).getName()) && p.matcher(mData.get(i).getName()).find()) {
                searchList.add(mData.get(i));
                continue;
            } else if (!TextUtils.isEmpty(mData.get(i).getPhone()) && p.matcher(mData.get(i).getPhone()).find()) {
                searchList.add(mData.get(i));
                continue;
            } else if (!TextUtils.isEmpty(mData.get(i).getNick()) && p.matcher(mData.get(i).getNick()).find()) {
                searchList.add(mData.get(i));
                continue;
            }
        }

        return searchList;
    }

    /**
     * Receives the trimmed search text from the editor-action handler.
     */
    private void getSearchFriend(String userId){
        showLoading();
        RepoProvider.getInstance().getProfileRepo().searchNewFriend(userId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The emitted object is cast to LinkContactsEntity.
                        handleSearchResult((LinkContactsEntity)o);
                    }

                    protected void handleSearchResult(LinkContactsEntity entity) {
                        // When no user is found, a toast is shown and the previous results stay as
                        // they were.
                        if (entity.isHasPeople()){
                            List<LinkContactsEntity> temp = new ArrayList<>();
                            temp.add(entity);
                            // Replaces the results with a one-item list holding the found user.
                            mAdapter.setDataList(temp);
                            mAdapter.setEmptyView(EmptyViewCompt.builder(getContext()).setLayoutParams().setEmptyImage(R.mipmap.ic_empty_search).setEmptyTip("未搜索到相关结果～"));
                        }else{
                            ToastUtils.showToast(getContext(),"该号码不存在");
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
                        // Tracked like the other fragment subscriptions.
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(ContactRefreshEvent event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Cancel closes the whole host activity.
                getActivityCallback().finish();
                break;
            default:
                break;
        }
    }
}
