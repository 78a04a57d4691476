/*
 * Lists the users signed up for one activity, identified by an id passed in the fragment
 * arguments. init reads that id and builds an adapter that inflates an attendee row per entry and
 * tells each row whether to show its letter heading. It then sets the empty view, a vertical list
 * layout and row spacing, and finally calls getData. getData fetches the attendee list through the
 * repository and hands it to the adapter, with a loader shown until completion and errors shown as
 * a toast.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhiqu.ActivityUserEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.AttendUserCompt;

/**
 * 参与人员
 *
 */
public class AttendUserFragment extends BaseFragment {

  @BindView(R.id.rv_link_man) RecyclerView rvLinkMan;

  private EmptyViewCompt emptyView;

  /**
   * The bind callback also reads this adapter's data to compare each row's letter with the one
   * above.
   */
  public QuickRecyclerAdapter<ActivityUserEntity> mAdapter;

  private long activityId;

  @Override public int getLayoutRes() {
    return R.layout.fragment_link_man;
  }

  @Override protected void init(View view, Bundle savedInstanceState) {

    Bundle bundle = getArguments();
    if (bundle != null) {
      // Bundle.getLong returns 0 for a missing key, and a null bundle leaves the field at 0 as
      // well.
      activityId = bundle.getLong("tag_activity_id");//从Bundle中获取活动Id
    }

    this.mAdapter = new QuickRecyclerAdapter<ActivityUserEntity>(R.layout.compt_attend_user) {
      @Override
      protected void onBindView(View view, int position, ActivityUserEntity entity) {
        // Views that are not AttendUserCompt are left unbound.
        if (view instanceof AttendUserCompt) {
          // A row shows its letter heading when it is first or when its letter differs from the
          // row above; letters A, A, B give true, false, true. Only neighbours are compared, so
          // headings group correctly only when the list arrives ordered by letter.
          if (position > 0) {
            ((AttendUserCompt) view).setData(entity,
                !entity.getLetter().equals(mAdapter.getData().get(position - 1).getLetter()));
          } else {
            ((AttendUserCompt) view).setData(entity, true);
          }
        }
      }
    };

    emptyView = new EmptyViewCompt(getContext());

    emptyView.setEmptyText("暂无报名用户");
    emptyView.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
    // Handed to the adapter as its empty view, with match-parent params so it fills the list area.
    mAdapter.setEmptyView(emptyView);

    rvLinkMan.setLayoutManager(new LinearLayoutManager(getContext()));
    rvLinkMan.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds 2 pixels below each row, since outRect values are in pixels.
        outRect.bottom = 2;
      }
    });

    rvLinkMan.setAdapter(mAdapter);

    // Runs last, once the adapter and layout manager are attached to the list.
    getData();
  }

  /**
   * 获取数据 报名用户列表
   */
  private void getData() {
    // Uses the activityId read in init; the loader shown here is dismissed in _onComplete.
    showLoading();
    RepoProvider.getInstance()
        .getZhiQuRepo()
        .getJoin(activityId)
        .subscribe(new RxSubscribe() {
          @Override protected void _onNext(Object result) {
            onAttendUsersLoaded((List<ActivityUserEntity>) result);
          }

          protected void onAttendUsersLoaded(List<ActivityUserEntity> listWrapper) {
            mAdapter.addAll(listWrapper);
          }

          @Override protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override protected void _onComplete() {
            dismissLoading();
          }

          @Override public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }
}
