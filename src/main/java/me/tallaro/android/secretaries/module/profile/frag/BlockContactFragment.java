/*
 * Shows the user's blacklist sorted by first letter, with a divider on the first row of each
 * letter group. Each row lets the user remove that entry after a confirm dialog, or open the
 * user's detail screen. getData loads the full list through the circle contact repo, sorts it and
 * replaces the adapter content. It runs in init and again on EventBus events for login, friend
 * list updates and friend status 2. The fragment registers for events in onCreate and unregisters
 * in onDestroy. Removal calls the server first, then clears the IM blacklist when the entry has an
 * IM id, then drops the row locally.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.contact.BlockContactEntity;
import me.tallaro.android.base.event.FriendStatusEvent;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.FriendListUpdatedEvent;
import me.tallaro.android.secretaries.module.contact.view.LinkContactsCompt;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlockContactFragment extends BaseFragment {

    @BindView(R.id.recycler_block_contact)
    RecyclerView recyclerBlockContact;
    public QuickRecyclerAdapter<BlockContactEntity> mAdapter;
    private EmptyViewCompt emptyView;

    private String mLinkmanImId = null;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_block_contact;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // Rows are bound only when the inflated item view is a LinkContactsCompt; any other view
        // is left as inflated.
        mAdapter = new QuickRecyclerAdapter<BlockContactEntity>(R.layout.compt_link_contacts) {
            @Override
            protected void onBindView(View itemView, final int position, final BlockContactEntity entity) {
                if (itemView instanceof LinkContactsCompt) {
                    final LinkContactsCompt compt = (LinkContactsCompt) itemView;
                    boolean divider;
                    // The divider depends on the previous row, so the list must already be sorted;
                    // letters A, A, B give true, false, true.
                    if (position == 0) {
                        divider = true;
                    } else {
                        BlockContactEntity preEntity = mAdapter.getData().get(position - 1);
                        divider = !preEntity.getFirstLetter().equals(entity.getFirstLetter());
                    }
                    compt.setBlockData(entity, divider);
                    compt.setOnRemoveListener(new LinkContactsCompt.OnRemoveListener() {
                        @Override
                        public void onRemove() {
                            // Only the primary button gets a listener here; it closes the dialog
                            // before starting the request.
                            final CmDialogFragment instance = CmDialogFragment.getInstance("提示", "确认移出黑名单?", getString(R.string.cancel), getString(R.string.confirm));
                            instance.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                                @Override
                                public void onPrimaryClick() {
                                    instance.dismiss();
                                    showLoading();
                                    RepoProvider.getInstance().getCircleContactRepo().blackUserDelete(entity.getBlackUserId())
                                            .subscribe(new RxSubscribe<Boolean>() {
                                                @Override
                                                protected void _onNext(Boolean data) {
                                                    onRemoveSuccess(data);
                                                }

                                                protected void onRemoveSuccess(Boolean data) {
                                                    if (data) {

                                                        //移除黑名单
                                                        if (!TextUtils.isEmpty(entity.getLinkmanImId())) {
                                                            // The IM-level blacklist is cleared only when the
                                                            // entry carries a non-empty IM id, with a null
                                                            // callback.
                                                            ImUtils.removeFromBlacklist(getActivity(), entity.getLinkmanImId(), null);
                                                        }

                                                        ToastUtils.show(getContext(), "移出黑名单成功~");
                                                        // The row is dropped locally instead of reloading
                                                        // the whole list.
                                                        mAdapter.remove(position);
                                                    }
                                                }

                                                @Override
                                                protected void _onError(String code, String message) {
                                                    ToastUtils.show(getContext(), message);
                                                }

                                                @Override
                                                protected void _onComplete() {
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    addSubscription(d);
                                                }
                                            });
                                }
                            });
                            instance.show(getChildFragmentManager(), "dialog");
                        }
                    });

                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                            // Opens the detail screen with the blocked user's id plus fixed
                            // goalType and blackType extras.
                            intent.putExtra("goalId", entity.getBlackUserId());
                            intent.putExtra("goalType", "PERSON");
                            intent.putExtra("blackType", true);
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        // The empty view is created once and reused; getData changes its text when the server
        // returns an empty list.
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("没有数据");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);

        recyclerBlockContact.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerBlockContact.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 2-pixel gap below it, since Rect offsets are in pixels.
                outRect.bottom = 2;
            }
        });
        recyclerBlockContact.setAdapter(mAdapter);
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a subscriber registers twice, so registration is skipped if already
        // done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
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
    public void onMessageEvent(FriendStatusEvent event) {
        // Friend status 2 triggers a reload; any other status is ignored.
        if (event.getFriendStatus() == 2) {
            getData();

        }
    }

    private void getData() {
        showLoading();
        // Page 1 with Integer.MAX_VALUE as size requests the whole blacklist in one page.
        RepoProvider.getInstance().getCircleContactRepo().getBlackList(1, Integer.MAX_VALUE).subscribe(new RxSubscribe<List<BlockContactEntity>>() {
            @Override
            protected void _onNext(List<BlockContactEntity> data) {
                onBlackListLoaded(data);
            }

            protected void onBlackListLoaded(List<BlockContactEntity> data) {
                // A null list leaves the current rows as they are; otherwise the adapter is
                // cleared before the new data is sorted.
                if (data != null) {
                    mAdapter.clear();
                    Collections.sort(data, new Comparator<BlockContactEntity>() {
                        @Override
                        public int compare(BlockContactEntity o1, BlockContactEntity o2) {
                            return compareFirstLetter(o1, o2);
                        }

                        //首字母排序
                        public int compareFirstLetter(BlockContactEntity o1, BlockContactEntity o2) {
                            // Only first letters are compared with an English Collator;
                            // Collections.sort is stable, so rows within one letter keep their
                            // server order.
                            return Collator.getInstance(Locale.ENGLISH).
                                    compare(o1.getFirstLetter(), o2.getFirstLetter());
                        }
                    });

                    // For an empty list only the empty view's text changes; the adapter was
                    // already cleared above.
                    if (data.size() == 0) {
                        emptyView.setEmptyText("暂无联系人");
                        mAdapter.setEmptyView(emptyView);
                    } else {
                        mAdapter.setDataList(data);
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }
}
