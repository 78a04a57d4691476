/*
 * Shows one tab of a paged ratings list. Its category comes from the "comments_type" argument and
 * decides which header, caching, location and delete behaviour applies. outerInit builds a
 * QuickRecyclerAdapter whose rows handle detail navigation, sharing, voice playback and deletion,
 * then addHead decides how the first page loads. Every load goes through initData, which asks the
 * comment repository for five rows per page, filtered by the search key and the stored latitude
 * and longitude, then fills, caches and paginates the adapter from the reply. Refresh, load-more,
 * search, location and audio callbacks all read and reset the shared page, key, lat/lng and
 * currPosition fields.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailActivity;
import me.tallaro.android.secretaries.module.comments.inter.ISearchClickCallback;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;
import me.tallaro.android.secretaries.module.comments.inter.IUpDataDateList;
import me.tallaro.android.secretaries.module.comments.view.CommentsTypeCompt;
import me.tallaro.android.secretaries.module.comments.view.EmptyNullViewCompt;
import me.tallaro.android.secretaries.module.comments.view.HeadCommentsTypeCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommentsTypeFragment extends CMPtrlRecyclerViewFragment implements ISearchClickCallback {

    /**
     * Last page requested, starting at 1; onLoadMore advances it before loading, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * List category from the "comments_type" argument: it is sent to the repository, used as the
     * cache-key suffix, and selects the per-type branches (3 uses location and a header, 4 to 6
     * need a logged-in user, 4 and 6 allow long-press delete).
     */
    private int type = 0;
    /**
     * Stay 0.0 until a location fix arrives, so earlier requests send "0.0" for both coordinates.
     */
    private double lat;
    private double lng;
    /**
     * Current search text; empty means unfiltered, and only unfiltered first pages are written to
     * the local cache.
     */
    private String key = "";
    private EmptyNullViewCompt emptyView;
    /**
     * Receives updateData() when a LoginEvent is posted; nothing happens until setUpadataDateList
     * is called.
     */
    private IUpDataDateList upadataDateList;
    private static final int REQUEST_ACCESS_FINE_LOCATION = 1;
    private QuickRecyclerAdapter<FindRatingsData> quickRecyclerViewAdapter;
    /**
     * Adapter position of the row whose voice clip was last started, or -1 when none; rows compare
     * against it on bind to start or stop their animation.
     */
    private int currPosition = -1;
    private AudioPlayer mAudioPlayer;
    /**
     * Search header that reports searches back through onSearchClick.
     */
    private HeadCommentsTypeCompt creditInfoHeaderCompt;

    /**
     * Registers on EventBus only if not already registered, so a repeat init cannot
     * double-register; onDestroy unregisters.
     */
    @Override
    protected void outerInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAudioPlayer = AudioPlayer.getInstance();
        type = getArguments().getInt("comments_type");

        // Type 3 needs a location before it loads anything, so its first request is triggered from
        // the location callback rather than from addHead.
        if (type == 3) {
            requestLocationPermission();
        }

        quickRecyclerViewAdapter = new QuickRecyclerAdapter<FindRatingsData>(R.layout.compt_comments_type) {
            @Override
            protected void onBindView(View view, final int position, final FindRatingsData item) {
                if (view instanceof CommentsTypeCompt) {
                    final CommentsTypeCompt compt = ((CommentsTypeCompt) view);
                    compt.setData(item, position, CommentsTypeFragment.this.type);

                    // Recycled views must be reset, so only the row matching currPosition animates
                    // and every other row stops.
                    if (position != currPosition) {
                        compt.stopAnim();
                    } else {
                        compt.startAnim();
                    }

                    // The player is a shared singleton, so each bind replaces its completion
                    // listener; whichever listener is current clears currPosition and rebinds all
                    // rows, stopping the playing animation.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currPosition = -1;
                            notifyDataSetChanged();
                        }
                    });

                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advice rows open their URL in the in-app web page with a title bar;
                            // ordinary rows open the rating detail screen by id.
                            if (item.isAdvice()) {
                                Intent intent = new Intent(getContext(), H5Activity.class);
                                intent.putExtra("web_url", item.getUrl());        //链接
                                intent.putExtra("variable_has_title_bar", true); //是否有title
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), CommentsDetailActivity.class);
                                intent.putExtra("comments_id", item.getId());
                                startActivity(intent);
                            }
                        }
                    });

                    //分享 播放 删除 回调
                    compt.setCallback(new ITranspondCallback() {
                        @Override
                        public void onTranspondClick(View v, int type) {
                            //分享
                            SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RATING_SHARE, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                                    ToastUtils.show(getContext(), "分享成功~");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    ToastUtils.show(getContext(), "分享失败~");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    ToastUtils.show(getContext(), "取消分享~");
                                }
                            });
                        }

                        @Override
                        public void onPlayVoice(View v) {
                            //播放语音
                            if (mAudioPlayer == null) return;

                            // Tapping the row that is already current toggles pause and resume on
                            // the existing MediaPlayer and only updates this row's animation,
                            // without rebinding.
                            if (position == currPosition) {
                                if (mAudioPlayer.getMediaPlayer() == null) return;
                                if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                    mAudioPlayer.getMediaPlayer().pause();
                                    compt.stopAnim();
                                } else {
                                    mAudioPlayer.getMediaPlayer().start();
                                    compt.startAnim();
                                }
                            } else {
                                // Tapping a different row starts its clip and rebinds everything,
                                // so the old row stops animating and this one starts through the
                                // currPosition check above.
                                currPosition = position;
                                mAudioPlayer.start(item.getVoices());
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onDelete(View view, int index) {
                            deleteCollect(index);
                        }

                        @Override
                        public void onEye(View view) {
                        }
                    });

                    // Long-press delete is offered only for types 4 and 6; the callback's onDelete
                    // is wired for every type.
                    if (CommentsTypeFragment.this.type == 4 || CommentsTypeFragment.this.type == 6) {
                        compt.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                deleteCollect(position);
                                return true;
                            }
                        });
                    }
                }

            }
        };

        // Empty view starts in its non-guest state; addHead switches it to the guest state for
        // types 4 to 6.
        emptyView = new EmptyNullViewCompt(getContext());
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setData(false);
        quickRecyclerViewAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickRecyclerViewAdapter);

        addHead();
    }

    /**
     * 添加headView 以及初始化数据
     */
    private void addHead() {
        // Types 0 to 2 show cached data at once, then request page 1 without the loading dialog.
        // With no break, they fall through into case 3 and also get the search header.
        switch (type) {
            case 0:
            case 1:
            case 2:
                //添加本地缓存的数据
                addDefaultData();
                page = 1;
                initData(1, false);
            // Type 3 only gets the header here; its data arrives after the location fix in
            // requestLocationPermission.
            case 3:
                creditInfoHeaderCompt = new HeadCommentsTypeCompt(getContext());
                creditInfoHeaderCompt.setCallback(CommentsTypeFragment.this);
                quickRecyclerViewAdapter.setHeaderView(creditInfoHeaderCompt);
                break;
            case 4:
            case 5:
            case 6:
                // Guests get no request for types 4 to 6, only the guest empty view.
                if (!UserManager.getInstance().isGuest()) {
                    page = 1;
                    initData(1, true);
                } else {
                    emptyView.setData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the JSON list that handleList saved for this type, e.g. key "comments_data1" for type
     * 1, and shows it before the network reply arrives; nothing is added when no cache exists.
     */
    private void addDefaultData() {
        String s = SpUtils.get(getContext(), "comments_data" + type, "");
        if (!TextUtils.isEmpty(s)) {
            List<FindRatingsData> list = new Gson().fromJson(s, new TypeToken<List<FindRatingsData>>() {
            }.getType());
            quickRecyclerViewAdapter.addAll(list);
        }
    }

    @Subscribe
    public void onScubscribe(LoginEvent event) {
        // Delegates to the registered refresh callback instead of reloading directly.
        if (upadataDateList != null) {
            upadataDateList.updateData();
        }
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // Stops playback and resets the empty view and paging before reloading page 1 quietly; the
        // search key is kept.
        currPosition = -1;
        mAudioPlayer.stop();
        emptyView.setData(false);
        page = 1;
        initData(1, false);
    }

    @Override
    protected void onRefreshBegin() {
        // Pull-to-refresh clears audio state first, because rebinding new rows would otherwise
        // leave a stale currPosition.
        currPosition = -1;
        mAudioPlayer.stop();
        page = 1;
        initData(1, false);
    }

    @Override
    protected void onLoadMore() {
        // Pre-increments, so after page 2 loads this requests page 3.
        initData(++page, false);
    }

    /**
     * request Location permission
     */
    @AfterPermissionGranted(REQUEST_ACCESS_FINE_LOCATION)
    private void requestLocationPermission() {
        // EasyPermissions re-invokes this method through the annotation once the location
        // permission is granted, so the granted branch runs after the user accepts.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            //启动定位
            LocationUtils.startLocation(getContext(), false, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Waits for a fix that includes a city name; once it has one it stores the
                    // coordinates, loads page 1 for type 3, and stops updates so the list is not
                    // reloaded on later fixes.
                    if (null != aMapLocation && !TextUtils.isEmpty(aMapLocation.getCity())) {
                        lat = aMapLocation.getLatitude();
                        lng = aMapLocation.getLongitude();
                        if (type == 3) {
                            initData(page = 1, true);
                        }
                        LocationUtils.stopLocation();
                    }
                }
            });

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 分页加载数据
     */
    private void initData(final int pageNum, boolean show) {
        // When show is true the loading dialog is shown; _onComplete dismisses it either way.
        if (show)
            showLoading();

        // Coordinates and page are sent as built strings and numbers, with a fixed page size of 5
        // and the device id.
        RepoProvider.getInstance().getCommentRepo().findRatings(type, key, "" + lat, "" + lng, pageNum,
                5, DeviceUtils.getDeviceId(getContext()))
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleList((List<FindRatingsData>) o);
                    }

                    protected void handleList(List<FindRatingsData> list) {
                        // Only unfiltered first pages are cached, so a search result never
                        // replaces the default list shown on the next launch.
                        if (pageNum == 1 && TextUtils.isEmpty(key)) {
                            SpUtils.put(getContext(), "comments_data" + type, new Gson().toJson(list));
                        }

                        // Page 1 replaces the adapter contents, which also drops the cached rows
                        // added by addDefaultData; later pages append.
                        if (pageNum == 1) {
                            quickRecyclerViewAdapter.clear();
                        }

                        if (!ListUtils.isEmpty(list))
                            quickRecyclerViewAdapter.addAll(list);

                        if (pageNum == 1) {
                            refreshComplete();
                        }

                        //isAdvice 条目不计入分页数量，满 5 条才可能还有下一页
                        int autoCommentNum = 0;
                        int itemSize = 0;
                        if (!ListUtils.isEmpty(list)) {
                            itemSize = list.size();
                            for (FindRatingsData data : list) {
                                if (data.isAdvice()) {
                                    autoCommentNum += 1;
                                }
                            }
                        }
                        // Advice rows are extra, so only ordinary rows are compared with the page
                        // size: 6 rows with 1 advice gives 5, a full page, so more may follow; 4
                        // ordinary rows means the last page.
                        if (itemSize - autoCommentNum == 5) {
                            loadMoreFinish(true, true);
                        } else {
                            loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Stops the refresh indicator for a failed first page, as handleList does
                        // on success.
                        if (pageNum == 1) {
                            refreshComplete();
                        }
                        // Rolls back a failed load-more so a retry requests the same page again:
                        // if page 3 fails, page returns to 2 and the next onLoadMore asks for 3
                        // again. The page == pageNum check skips this if page has moved on since
                        // the request.
                        if (pageNum > 1 && page == pageNum) {
                            page--;
                        }
                        loadMoreFinish(true, true);
                        // This server message sends the user to login; any other message is shown
                        // as a toast.
                        if (message.equals("登入异常"))
                            UserManager.getInstance().goToLogin();
                        else
                            ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    @Override
    public void onSearchClick(View v, String key) {
        // Stores the key for all later loads, including load-more, and restarts at page 1 with the
        // loading dialog.
        this.key = key;
        page = 1;
        initData(1, true);
    }

    /**
     * 弹出删除选项，确认后删除该条评价
     */
    private void deleteCollect(final int position) {
        // Builds a one-item chooser, so a click at index 0 is the delete confirmation.
        final CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        ArrayList<ChooseItem> items = new ArrayList<>();
        items.add(new ChooseItem("删除此默评"));
        builder.setItems(items);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener<ChooseItem>() {
            @Override
            public void onItemClick(ChooseItem chooseItem, int which) {
                handleItemClick(chooseItem, which);
            }

            public void handleItemClick(final ChooseItem chooseItem, final int which) {
                // The dialog is dismissed whatever was clicked; only index 0 deletes.
                if (which == 0)
                    delete(position);

                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void delete(final int position) {
        // The rating id is read from the adapter when the user confirms, using the position
        // captured at bind time. The row is removed locally only when the server returns true.
        RepoProvider.getInstance().getCommentRepo().deleteRating("" + quickRecyclerViewAdapter.getData().get(position).getId(), "" + type, DeviceUtils.getDeviceId(getContext()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean isSuccess) {
                        if (isSuccess)
                            quickRecyclerViewAdapter.remove(position);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 数据刷新回调
     */
    public void setUpadataDateList(IUpDataDateList upadataDateList) {
        this.upadataDateList = upadataDateList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player when the fragment leaves the foreground; currPosition is kept,
        // so tapping the same row resumes.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
        // Only type 3 started location updates, so only it stops them here, in case no city fix
        // ever arrived.
        if (type == 3) {
            LocationUtils.stopLocation();
        }
        EventBus.getDefault().unregister(this);

    }
}
