/*
 * Shows a paged list of ratings for one user id and rating type, both read from the host
 * activity's intent, and lets each row play a voice clip. outerInit builds the adapter, registers
 * on EventBus and loads page 1. Refresh, load-more and updateData all go through initData, which
 * replaces the list on page 1, appends on later pages, and allows more loading only after a full
 * page of 10. currPosition links binding and audio: it marks the row whose clip is current, and
 * each rebind starts or stops a row's animation from it. EventBus events update the like state of
 * a matching comment, or pass a login change on to the IUpDataDateList listener.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.comments.events.CollectEvent;
import me.tallaro.android.secretaries.module.comments.inter.ITranspondCallback;
import me.tallaro.android.secretaries.module.comments.inter.IUpDataDateList;
import me.tallaro.android.secretaries.module.comments.view.CommentsListV2Compt;
import me.tallaro.android.secretaries.module.comments.view.EmptyNullViewCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentsListV2Fragment extends CMPtrlRecyclerViewFragment {

    /**
     * 1-based number of the last page requested; load-more raises it before the request and the
     * error path can lower it again.
     */
    private int page = 1;
    private int type = 0;
    private String key = "";
    private QuickRecyclerAdapter<FindRatingsData> quickRecyclerViewAdapter;


    private EmptyNullViewCompt emptyView;
    private AudioPlayer mAudioPlayer;
    private IUpDataDateList upadataDateList;
    /**
     * Adapter position of the row whose clip is current, or -1 for none; refresh, updateData and
     * playback completion reset it to -1.
     */
    private int currPosition = -1;
    private long userId = 503;
    private int ratingType = 1;
    private double lat, lng;

    @Override
    protected void outerInit() {
        // Intent extras replace the field defaults only when present, so a missing extra keeps the
        // preset user id and rating type.
        final Intent intent = getActivity().getIntent();
        if(intent.hasExtra("extra_user_id")) {
            userId = intent.getLongExtra("extra_user_id", 503);
        }
        if(intent.hasExtra("extra_rating_type")) {
            ratingType = intent.getIntExtra("extra_rating_type", 1);
        }
        // The guard stops a second registration, which EventBus would reject if outerInit ran
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAudioPlayer = AudioPlayer.getInstance();
        //实体类，布局。
        quickRecyclerViewAdapter = new QuickRecyclerAdapter<FindRatingsData>(R.layout.compt_comments_list_v2) {
            @Override
            protected void onBindView(View view, final int position, final FindRatingsData findRatingsData) {
                if (view instanceof CommentsListV2Compt) {
                    final CommentsListV2Compt compt = (CommentsListV2Compt) view;
                    // The second argument is true when the listed user is the logged-in user.
                    compt.setData(findRatingsData, userId == UserManager.getInstance().getId());
                    // A full rebind visits every visible row, so the animation follows
                    // currPosition: tapping play on row 3 sets it to 3, and after
                    // notifyDataSetChanged only row 3 animates.
                    if (position != currPosition ) {
                        compt.stopAnim();
                    } else {
                        compt.startAnim();
                    }
                    // The player is a shared singleton, so each bind replaces its completion
                    // listener; when a clip ends, currPosition becomes -1 and a full rebind stops
                    // every animation.
                    mAudioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currPosition = -1;
                            notifyDataSetChanged();
                        }
                    });
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CommentsDetailV2Activity.class);
                            // The detail screen gets the rating's id under the same key this
                            // fragment reads its own user id from.
                            intent.putExtra("extra_user_id", findRatingsData.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                    compt.setCallback(new ITranspondCallback() {
                        @Override
                        public void onTranspondClick(View view, int type) {

                        }

                        @Override
                        public void onPlayVoice(View view) {
                            if(mAudioPlayer != null){
                                // A tap on the current row toggles pause and resume on the
                                // underlying MediaPlayer and animates only this view. A tap on
                                // another row starts that row's clip and rebinds everything so the
                                // old row stops animating.
                                if (position == currPosition) {
                                    if(mAudioPlayer.getPlayer() != null){
                                        if(mAudioPlayer.getPlayer().isPlaying()){
                                            mAudioPlayer.getPlayer().pause();
                                            compt.stopAnim();
                                        } else {
                                            mAudioPlayer.getPlayer().start();
                                            compt.startAnim();
                                        }
                                    }
                                } else {
                                    currPosition = position;
                                    mAudioPlayer.start(findRatingsData.getVoices());
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onDelete(View view, int type) {

                        }

                        @Override
                        public void onEye(View view) {
                            // Asks for the opposite of the row's current closed state; the row
                            // changes only after the server replies.
                            chageEye(position, findRatingsData.getId(), !findRatingsData.isCloseRating());
                        }
                    });
                }
            }
        };
        emptyView = new EmptyNullViewCompt(getContext());
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView.setData(false);
        // The adapter shows this view when it holds no items; setData(false) sets its initial
        // state.
        quickRecyclerViewAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickRecyclerViewAdapter);
        // Page 1 with showLoading true: the first load shows the loading indicator and replaces
        // the list.
        page = 1;
        initData(page, true);
    }

    @Subscribe
    public void onScubscribe(LoginEvent event) {

        // Login events are not handled here; they go to the listener only if one was set.
        if(upadataDateList != null){
            upadataDateList.updateData();
        }

    }

    @Subscribe
    public void onScubscribe(CollectEvent event) {
        if(event != null) {
            for (int i = 0; i < quickRecyclerViewAdapter.getData().size(); i++) {
                // The numeric id is turned into text to compare with the event's comment id; only
                // the first match is changed, then the loop stops.
                if((quickRecyclerViewAdapter.getData().get(i).getId() + "").equals(event.getCommentId())) {
                    quickRecyclerViewAdapter.getData().get(i).setMakeFabulous(event.getCollected());
                    // The count moves one step toward the new state and is floored at 0; for
                    // example, 0 with an un-collect gives -1, stored as 0.
                    int count = quickRecyclerViewAdapter.getData().get(i).getFabulousCount() + (event.getCollected() ? 1 : -1);
                    quickRecyclerViewAdapter.getData().get(i).setFabulousCount(count > 0 ? count : 0);
                    quickRecyclerViewAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

   /**
    * Public reload: unlike onRefreshBegin it also resets the empty view, and it shows no loading
    * indicator.
    */
   public void updateData(){
      currPosition = -1;
       mAudioPlayer.stop();
       emptyView.setData(false);
       page = 1;
       initData(page,false);
   }

    @Override
    protected void onRefreshBegin() {
        // The list is about to be replaced, so playback and the current row are cleared first so
        // that no row stays marked.
        currPosition = -1;
        mAudioPlayer.stop();
        page = 1;
        initData(page, false);
    }

    @Override
    protected void onLoadMore() {
        // Raised before the request; _onError lowers it again if this page fails.
        page += 1;
        initData(page, false);
    }


    /**
     * pageNum is captured by the callbacks, so each response knows which page it answers even if
     * page has moved on. The loading indicator is shown only when asked and hidden in _onComplete.
     */
    private void initData(final int pageNum, boolean showLoading) {
        if (showLoading) showLoading();
        // Requests pages of 10 rows and sends the device id with the request.
        RepoProvider.getInstance().getCommentRepo().findRatingsByUserId(userId,ratingType,pageNum,10,DeviceUtils.getDeviceId(getContext()))
                .subscribe(new RxSubscribe<List<FindRatingsData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(List<FindRatingsData> findRatingsDatas) {
                        handleData(findRatingsDatas);

                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        // A failed page 1 just ends the refresh. A later page is rolled back only
                        // if page still equals it: page 3 failing while page is 3 sets it to 2, so
                        // the next load-more asks for 3 again.
                        if(pageNum==1)
                            refreshComplete();
                        else if (page == pageNum)
                            page = pageNum - 1;
                        loadMoreFinish(true, true);
                        // A message equal to this fixed text sends the user to login; any other
                        // message is shown as a toast.
                        if(message.equals("登入异常")){
                            UserManager.getInstance().goToLogin();
                        }else {
                            ToastUtils.showToast(getContext(), message);
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleData(List<FindRatingsData> findRatingsDatas) {
                        // Page 1 clears old rows before adding, so a refresh replaces the list
                        // instead of growing it.
                        if (pageNum == 1) {
                            quickRecyclerViewAdapter.clear();
                            refreshComplete();
                        }

                        if (CollectionUtils.isEmpty(findRatingsDatas)) {
                            loadMoreFinish(false, false);
                        } else {
                            // Only a full page of 10 allows more loading; 7 rows mean the last
                            // page, and an empty reply stops load-more at once.
                            boolean hasMore = findRatingsDatas.size() == 10;
                            loadMoreFinish(hasMore, hasMore);
                            quickRecyclerViewAdapter.addAll(findRatingsDatas);
                        }
                    }
                });

    }

    /**
     * position and closeRating are captured from the bind, so on success the row at that position
     * gets the requested flag and is redrawn.
     */
    private void chageEye(final int position, long commentId, final boolean closeRating) {
        RepoProvider.getInstance().getCommentRepo().updateRatingCloseRating( commentId,closeRating)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleCloseRating(aBoolean);

                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void handleCloseRating(Boolean aBoolean) {
                        quickRecyclerViewAdapter.getData().get(position).setCloseRating(closeRating);
                        quickRecyclerViewAdapter.notifyItemChanged(position);
                    }
                });

    }

    /**
     * The listener receives login events; a null listener makes them be ignored.
     */
    public void setUpadataDateList(IUpDataDateList upadataDateList) {
        this.upadataDateList = upadataDateList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player so a clip does not keep playing once the fragment is no longer
        // in the foreground.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and undoes the registration made in outerInit, so EventBus no longer
        // calls this destroyed fragment.
        AudioPlayer.getInstance().stop();
        EventBus.getDefault().unregister(this);
    }
}
