/*
 * Shows the user's contacts in a pull-to-refresh list with a search header and a letter index bar.
 * getContacts fetches from the circle contact repository, flattens the address-book list of every
 * group, sorts it by first letter, and stores the result both in mAllDatas and in the adapter.
 * search filters mAllDatas by remark into mSearchDatas and swaps the adapter contents. A fetch
 * runs on init, on pull-down, and on every contact-deleted, remark, friend-changed or login event.
 * The fragment registers with EventBus in init and unregisters in onDestroy.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.tallaro.android.base.adapter.ItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.ContactListItemCompt;
import me.tallaro.android.base.widget.BladeView;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.FriendChangedEvent;
import me.tallaro.android.secretaries.module.contact.event.ContactDeletedEvent;
import me.tallaro.android.secretaries.module.contact.event.ContactRemarkedEvent;
import me.tallaro.android.secretaries.module.contact.acts.AddFriendActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录联系人列表
 */

public class CircleContactFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.refreshLayout)
    PtrClassicFrameLayout ptrFrameLayout;

    @BindView(R.id.listContact)
    ListView listContact;

    @BindView(R.id.bladeView)
    BladeView bladeView;

    /**
     * Holds the rows currently visible, which may be a filtered subset; the letter bar searches
     * this list, not mAllDatas.
     */
    private QuickAdapter<ContactEntity.DataBean.AddressBookListBean> mAdapter;

    private EditText mEtSearch;
    private TextView mTvCancel;
    /**
     * Full sorted list from the last successful fetch; every search filters from here, so clearing
     * the query restores it.
     */
    private ArrayList<ContactEntity.DataBean.AddressBookListBean> mAllDatas = new ArrayList<>();
    /**
     * Reused buffer for search hits, cleared at the start of each non-empty query.
     */
    private ArrayList<ContactEntity.DataBean.AddressBookListBean> mSearchDatas = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.frag_circle_contact;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        mAdapter = new QuickAdapter<ContactEntity.DataBean.AddressBookListBean>(getActivity(),
                R.layout.compt_contact_list_item) {
            @Override
            protected void convert(ItemHolder holder, final ContactEntity.DataBean.AddressBookListBean
                    bean) {
                ContactListItemCompt compt = (ContactListItemCompt) holder.getView();
                // The row's button opens an IM chat by the contact's IM id, while a click on the
                // row itself opens the detail page by linkman user id with goal type "PERSON".
                compt.setData(bean, true, new ContactListItemCompt.OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        ImUtils.openChat(getActivity(), bean.getLinkmanUserImId());
                    }
                });
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                        intent.putExtra("extra_key_id", bean.getLinkmanUserId());
                        intent.putExtra("extra_key_goaltype", "PERSON");
                        startActivity(intent);
                    }
                });
            }
        };
        // The header is added before setAdapter; before API 19, ListView rejects headers added
        // after an adapter is set.
        setHeader();
        listContact.setAdapter(mAdapter);
        // Pull-down refetches the whole list; _onComplete ends the refresh indicator.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getContacts();
            }
        });
        bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String alpha) {
                // For a letter, scrolls to the first row whose first letter matches
                // case-insensitively, shifted by the header count because ListView positions
                // include headers. For example, with one header and the first "B" contact at index
                // 3, it scrolls to position 4. If no row has that letter, nothing moves. "#" goes
                // to position 0, the header.
                if (!"#".equals(alpha)) {
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        String firstLetter = mAdapter.getList().get(i).getFirstLetter();
                        if (alpha.equalsIgnoreCase(firstLetter)) {
                            listContact.smoothScrollToPosition(i + listContact.getHeaderViewsCount());
                            Logger.d("alpha=" + alpha + ",postion=" + i);
                            return;
                        }
                    }
                } else {
                    listContact.smoothScrollToPosition(0);
                }
            }
        });
        getContacts();
        // EventBus throws when one subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setHeader() {
        View header = View.inflate(getActivity(), R.layout.header_circle_contact, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its content.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        header.findViewById(R.id.layoutAdd).setOnClickListener(this);
        mTvCancel = (TextView) header.findViewById(R.id.tvCancel);
        mEtSearch = (EditText) header.findViewById(R.id.etSearch);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again; because of the trim, a query of only spaces acts like
                // an empty one and restores the full list.
                search(s.toString().trim());
            }
        });
        mTvCancel.setOnClickListener(this);
        listContact.addHeaderView(header);
    }

    private void search(String searchName) {
        if (TextUtils.isEmpty(searchName)) {
            mTvCancel.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.addAll(mAllDatas);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
            mSearchDatas.clear();
            // Case-sensitive substring test on the remark only; for example, "Li" matches the
            // remark "Li Wei" but not "li wei".
            for (int i = 0; i < mAllDatas.size(); i++) {
                String remark = mAllDatas.get(i).getRemark();
                if (remark.contains(searchName)) {
                    mSearchDatas.add(mAllDatas.get(i));
                }
            }
            mAdapter.clear();
            mAdapter.addAll(mSearchDatas);
        }
    }

    private void getContacts() {
        RepoProvider.getInstance().getCircleContactRepo().acquireDifferentVersions(0)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(Object o) {

                        showContacts((ContactEntity) o);
                    }

                    protected void showContacts(ContactEntity contactEntity) {
                        // Both lists are cleared before refilling, so an empty or null response
                        // leaves the list empty rather than showing the old rows.
                        mAdapter.clear();
                        mAllDatas.clear();
                        ArrayList<ContactEntity.DataBean.AddressBookListBean> contactLists = new
                                ArrayList<>();
                        contactLists.clear();
                        if (contactEntity != null && !ListUtils.isEmpty(contactEntity.getData())) {
                            List<ContactEntity.DataBean> data = contactEntity.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Groups are concatenated in response order before sorting.
                                contactLists.addAll(data.get(i).getAddressBookList());
                            }
                            Collections.sort(contactLists, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    ContactEntity.DataBean.AddressBookListBean
                                            contact1 = (ContactEntity.DataBean
                                            .AddressBookListBean) o1;
                                    ContactEntity.DataBean.AddressBookListBean
                                            contact2 = (ContactEntity.DataBean
                                            .AddressBookListBean) o2;
                                    return compareByFirstLetter(contact1, contact2);
                                }

                                // Contacts without a first letter are sorted first.
                                public int compareByFirstLetter(ContactEntity.DataBean
                                                                        .AddressBookListBean contact1,
                                                                ContactEntity.DataBean
                                                                        .AddressBookListBean contact2) {
                                    String letter1 = contact1.getFirstLetter();
                                    String letter2 = contact2.getFirstLetter();
                                    if (TextUtils.isEmpty(letter1)) {
                                        return TextUtils.isEmpty(letter2) ? 0 : -1;
                                    }
                                    if (TextUtils.isEmpty(letter2)) {
                                        return 1;
                                    }
                                    // Case is ignored, so "a" and "A" tie and "A" sorts before
                                    // "b". Collections.sort is stable, so tied contacts keep their
                                    // order from the response.
                                    return letter1.compareToIgnoreCase(letter2);
                                }
                            });
                            // The same sorted list fills both stores, so without a search adapter
                            // index i equals mAllDatas index i.
                            mAllDatas.addAll(contactLists);
                            mAdapter.addAll(contactLists);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String retMsg) {
                        // On error the list keeps its current contents; only the message is
                        // logged.
                        Logger.d("retMsg = " + retMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        // Runs for any completed fetch, not only ones started by pull-down.
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Each of the four event handlers reloads the full list; none patches a single row.
     */
    @Subscribe
    public void onContactDeleted(ContactDeletedEvent event) {
        getContacts();
    }

    @Subscribe
    public void onContactRemarked(ContactRemarkedEvent event) {
        getContacts();
    }

    @Subscribe
    public void onContactAccepted(FriendChangedEvent event) {
        getContacts();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        getContacts();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event starts a fetch on a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutAdd:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.tvCancel:
                mTvCancel.setVisibility(View.GONE);
                // setText("") fires the watcher, so search("") restores the full list as well.
                mEtSearch.setText("");
                mEtSearch.clearFocus();
                break;
        }
    }
}
