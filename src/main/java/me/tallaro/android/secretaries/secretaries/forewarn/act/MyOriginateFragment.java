/*
 * Shows the user's own originated treaties as a paged pull-to-refresh list and offers a marker
 * picker dialog for starting a new one. init or a refresh gesture calls initData, which sends a
 * paged request; on success the reply is parsed and passed to setView, which merges pages into the
 * field list and rebuilds the adapter from it. The back_bound image marks an empty list. pageNo is
 * shared state: gestures, login and bus events set it before initData, and the callbacks read it
 * to decide which refresh indicator to stop. Tapping the originate icon fetches markers through
 * requestMarkets and then shows the cached DownOriginteDialog.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdDTO;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerDTO;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.dialog.DownOriginteDialog;
import me.tallaro.android.secretaries.secretaries.forewarn.request.FindTreatyByUserIdRequest;
import me.tallaro.android.secretaries.secretaries.forewarn.request.MarketRequest;
import me.tallaro.android.secretaries.secretaries.forewarn.view.ItemLvMyOriginateCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

//我发起的
public class MyOriginateFragment extends LazyFragment implements AdapterView.OnItemClickListener, SecretariesApp.OnLoginListener {

    /**
     * The generated binder fills these three views; image is shown whenever there are no rows to
     * display or the user is logged out.
     */
    @Bind(R.id.lv_view)
    PullToRefreshListView listView;
    @Bind(R.id.back_bound)
    ImageView image;
    /**
     * Anchor view: its position on screen sets the dialog height, and the dialog is shown against
     * it.
     */
    @Bind(R.id.view)
    View view;
    private QuickAdapter<FindTreatyByUserIdEntity> adapter;
    /**
     * Markers paired into rows for the dialog; only requestMarkets fills this list.
     */
    private List<MarkerDTO> markerDTOList = new ArrayList<>();
    /**
     * The marker whose marker value is "contractScene_custom", kept out of the paired rows and
     * passed to the dialog on its own.
     */
    private MarkerEntity entity = null;
    /**
     * Built on the first show and reused afterwards, so marker data fetched later does not reach a
     * dialog that already exists.
     */
    private DownOriginteDialog popupWindow = null;
    /**
     * 1-based page index. A pull-up increments it before the request, and a failed pull-up
     * decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * All rows loaded so far across pages. The adapter is refilled from this list, and onItemClick
     * indexes into it.
     */
    private List<FindTreatyByUserIdEntity> list = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    /**
     * Registers with EventBus and for login changes. It then loads page 1 with the loading dialog
     * only when the user is already logged in; a logged-out user sees the empty-state image
     * instead.
     */
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // The isRegistered guard keeps EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SecretariesApp.getInstance().addOnLoginListener(this);
        initView();
        if (SecretariesApp.getInstance().isLogin()) {
            initData(true);
        } else {
            image.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Each row view is an ItemLvMyOriginateCompt inflated from the row layout, so convert only
        // has to hand it the entity.
        adapter = new QuickAdapter<FindTreatyByUserIdEntity>(getContext(), R.layout.compt_my_originate_lv_view) {
            @Override
            protected void convert(AdapterViewHolder holder, FindTreatyByUserIdEntity entity) {
                ((ItemLvMyOriginateCompt) holder.getView()).setData(entity);
            }
        };
        // Gestures load without the loading dialog (isShow false), so the callbacks stop the
        // matching refresh indicator instead.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing before the request makes initData ask for the next page; the error
                // callback rolls this back.
                pageNo = pageNo + 1;
                initData(false);
            }
        });
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
    }

    /**
     * isShow chooses the feedback: true shows and later dismisses the loading dialog, false
     * completes a pull refresh. Example: a pull-up from page 2 sets pageNo to 3, so success calls
     * onPullUpRefreshComplete, and on error pageNo returns to 2.
     */
    private void initData(final boolean isShow) {
        FindTreatyByUserIdRequest request = new FindTreatyByUserIdRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        if (isShow) {
            showLoading();
        }
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {

                if (isShow) {
                    dismissLoading();
                } else {
                    // pageNo above 1 means the request came from a pull-up, because pull-down,
                    // login and bus events all reset it to 1.
                    if (pageNo > 1) {
                        listView.onPullUpRefreshComplete();
                    } else {
                        listView.onPullDownRefreshComplete();
                    }
                }
                try {
                    // The raw reply string s is mapped onto FindTreatyByUserIdDTO, whose
                    // getTreatyInfo supplies this page's rows.
                    FindTreatyByUserIdDTO dto = JSON.parseObject(s, FindTreatyByUserIdDTO.class);
                    setView(dto);
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                if (isShow) {
                    dismissLoading();
                } else {
                    if (pageNo > 1) {
                        listView.onPullUpRefreshComplete();
                        pageNo = pageNo - 1;
                    } else {
                        listView.onPullDownRefreshComplete();
                    }
                }
                // The empty-state image follows what is already displayed, because a failed
                // request leaves the adapter unchanged.
                if (CollectionUtils.isEmpty(adapter.getList())) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
                ToastUtils.show(getContext(), message);
            }
        });
    }

    /**
     * Page 1 replaces the stored rows and later pages append to them; the adapter is then cleared
     * and refilled with the whole list. Example: page 1 with 15 rows and then page 2 with 4 rows
     * shows 19 rows. A null dto changes nothing.
     */
    private void setView(FindTreatyByUserIdDTO dto) {
        if (dto != null) {
            if (pageNo == 1) {
                list.clear();
            }
            list.addAll(dto.getTreatyInfo());
            adapter.clear();
            adapter.addAll(list);
            if (CollectionUtils.isEmpty(adapter.getList())) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position indexes the field list, which holds the same rows in the same order as the adapter.
     * The selected row's id goes to OriginateDetailsActivity as "id".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OriginateDetailsActivity.class);
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    @OnClick({R.id.iv_my_originate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_originate:
                // Markers are fetched only while neither the custom marker nor any rows are
                // cached; otherwise the dialog is shown at once, and setpopupWindow still needs
                // both to build it.
                if (entity == null && CollectionUtils.isEmpty(markerDTOList)) {
                    requestMarkets();
                } else
                    setpopupWindow(markerDTOList, entity);
                break;


        }
    }

    /**
     * Fetches the marker list, sets the custom marker apart, pairs the rest into rows and stores
     * them in the fields. It opens the dialog only when both the custom marker and at least one
     * row are present.
     */
    private void requestMarkets() {
        MarketRequest request = new MarketRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This local list and the local markerDTOList below shadow the fields of the
                    // same names, which is why the fields are reached through
                    // MyOriginateFragment.this.
                    List<MarkerEntity> list = JSON.parseArray(jsonObject.getString("result"), MarkerEntity.class);
                    if (!CollectionUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            // A match is stored in the entity field and removed from the list so
                            // it is not paired into a row.
                            if (list.get(i).getMarker().equals("contractScene_custom")) {
                                entity = list.get(i);
                                list.remove(i);
                            }
                        }
                        // pair the remaining markers two per row; an odd one out goes alone in the last row
                        List<MarkerDTO> markerDTOList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(list)) {
                            // Example: four markers A, B, C, D give rows (B, A) and (D, C),
                            // because an even count pairs each odd index with the one before it.
                            // Three markers A, B, C give (A, B) and then (C) alone.
                            boolean size = list.size() % 2 == 0 ? true : false;
                            for (int i = 0; i < list.size(); i++) {
                                if (size) {
                                    if (i % 2 != 0) {

                                        MarkerDTO dto = new MarkerDTO();
                                        markerDTOList.add(dto);
                                        dto.setEntityOne(list.get(i));
                                        dto.setEntityTwo(list.get(i - 1));
                                    }
                                } else {
                                    if (i == list.size() - 1) {
                                        MarkerDTO dto = new MarkerDTO();
                                        markerDTOList.add(dto);
                                        dto.setEntityOne(list.get(i));
                                    } else {
                                        if (i % 2 == 0) {
                                            MarkerDTO dto = new MarkerDTO();
                                            markerDTOList.add(dto);
                                            dto.setEntityOne(list.get(i));
                                            dto.setEntityTwo(list.get(i + 1));
                                        }
                                    }
                                }
                            }
                        }
                        // The field list is replaced rather than appended to, so a second fetch
                        // does not duplicate rows.
                        MyOriginateFragment.this.markerDTOList.clear();
                        MyOriginateFragment.this.markerDTOList.addAll(markerDTOList);
                        if (MyOriginateFragment.this.entity != null && !CollectionUtils.isEmpty(MyOriginateFragment.this.markerDTOList)) {
                            setpopupWindow(MyOriginateFragment.this.markerDTOList, MyOriginateFragment.this.entity);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                ToastUtils.show(getContext(), message);
            }
        });
    }

    /**
     * Builds the dialog only once, and only when there is both a row list and a custom marker;
     * later calls just show the cached dialog. Its height runs from the anchor view's top to the
     * bottom of the screen: a 1920-pixel screen with the anchor at y 300 gives 1620.
     */
    private void setpopupWindow(List<MarkerDTO> markerDTOList, MarkerEntity entity) {
        if (popupWindow == null && markerDTOList != null && entity != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int height = DownOriginteDialog.getScreenHeight(getContext()) - location[1];
            popupWindow = new DownOriginteDialog(getActivity(), height, markerDTOList, entity);
            popupWindow.setClickListener(new DownOriginteDialog.ClickListener() {
                @Override
                public void Click(MarkerEntity entity) {
                    // The chosen marker goes to ForwarnActivity as "market_entity", which needs
                    // MarkerEntity to be Parcelable or Serializable for putExtra to compile.
                    Intent intent = new Intent(getContext(), ForwarnActivity.class);
                    intent.putExtra("market_entity", entity);
                    startActivity(intent);
                }
            });
        }
        if (popupWindow != null) {
            popupWindow.showPopupWindow(view);
        }
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int px2dip(Context context, float pxValue) {
        // Rounds to the nearest dp by adding 0.5 before truncating: 100 px at density 3.0 gives
        // 33.83, so 33.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Any posted FindTreatyByUserIdEntity reloads from page 1 with the loading dialog.
     */
    @Subscribe
    public void onChageEvent(FindTreatyByUserIdEntity entity) {
        pageNo = 1;
        initData(true);
    }

    /**
     * Undoes both registrations made in init, so neither the bus nor the app calls back into a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SecretariesApp.getInstance().removeOnLoginListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_originate;
    }

    /**
     * A login reloads page 1 without the loading dialog, so the success path completes the
     * pull-down indicator.
     */
    @Override
    public void onLogin() {
        pageNo = 1;
        initData(false);
    }

    /**
     * Clears both the row list and the adapter so the previous user's rows are gone, then shows
     * the empty-state image.
     */
    @Override
    public void onLogout() {
        list.clear();
        adapter.clear();
        image.setVisibility(View.VISIBLE);
    }

}
