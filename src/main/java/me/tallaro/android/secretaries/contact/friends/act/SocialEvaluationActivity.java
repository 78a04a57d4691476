/*
 * Shows a paged list of social appraisal entries for the user id passed in the intent, and lets
 * each row play an attached voice clip. Pages of ten come from a remote request. Pull-down reloads
 * page one, pull-up asks for the next page, and mPage tracks the last page asked for. One shared
 * AudioPlayer serves every row. currPosition marks the row whose clip is loaded, and it decides
 * both the play/pause toggle and which row keeps its animation.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesEntity;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesItemEntity;
import me.tallaro.android.secretaries.contact.friends.request.GetSocietyAppraiseList;
import me.tallaro.android.secretaries.contact.friends.view.DeepenUnderstandCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SocialEvaluationActivity extends CmTitleBarActivity{

    private long userId;
    private int mPage = 1;
    private QuickAdapter<FriendsAppriesItemEntity> mAdapter;

    @Bind(R.id.refresh_view) PullToRefreshListView refreshListView;
    private AudioPlayer mAudioPlayer;
    /**
     * This is the adapter position of the row whose clip is loaded. The value -1 means none, and
     * it matches no row.
     */
    private int currPosition=-1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_member_applictation;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("你在社会上的价值表现在哪些方面");

        userId = getIntent().getLongExtra("user_id", 0);

        initView();
    }

    private void initView() {
        mAudioPlayer = new AudioPlayer();
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting to -1 and redrawing makes convert stop the animation on every row once
                // a clip ends.
                currPosition = -1;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new QuickAdapter<FriendsAppriesItemEntity>(this, R.layout.compt_deeped_understand) {
            @Override
            protected void convert(final AdapterViewHolder holder, final FriendsAppriesItemEntity item) {
                final DeepenUnderstandCompt understandCompt = (DeepenUnderstandCompt) holder.getView();
                understandCompt.setData(item);
                // Each row other than the selected one has its animation stopped as it is drawn,
                // so after a redraw at most the selected row animates.
                if (holder.getPosition()!=currPosition) {
                    understandCompt.stopAnim();
                }
                understandCompt.setOnImageViewClickListener(new DeepenUnderstandCompt.OnImageViewClickListener() {
                    @Override
                    public void click(View imageView) {
                        if (mAudioPlayer != null) {

                            // A tap on the loaded row toggles pause and resume on the same player
                            // without reloading the clip.
                            if (holder.getPosition()==currPosition){

                                if(mAudioPlayer.getMediaPlayer() != null){
                                    if(mAudioPlayer.getMediaPlayer().isPlaying()){
                                        mAudioPlayer.getMediaPlayer().pause();
                                        understandCompt.stopAnim();
                                    }else{
                                        mAudioPlayer.getMediaPlayer().start();
                                        understandCompt.startAnim();
                                    }
                                }
                            }else{
                                // The order matters. The position is stored before the redraw, so
                                // convert leaves this row's animation alone and stops the one that
                                // was playing before. Then this row starts animating.
                                currPosition = holder.getPosition();
                                mAudioPlayer.start(item.getAppraiseVoice());
                                notifyDataSetChanged();
                                understandCompt.startAnim();
                            }
                        }
                    }
                });
            }
        };

        refreshListView.setAdapter(mAdapter);
        // Auto-loading on scroll stays off until a response shows that more pages remain.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                requestSocialList(mPage, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves mPage ahead before asking, and the error callback rolls it back if
                // the request fails.
                mPage ++;
                requestSocialList(mPage, false);
            }
        });

        requestSocialList(mPage, true);
    }


    /**
     * Fetches one page of ten entries: page 1 replaces the list and later pages append to it.
     * showLoading is true only for the first load from initView, and the callbacks dismiss the
     * dialog only in that case.
     */
    private void requestSocialList(final int page, final boolean showLoading) {

        if (showLoading) {
            showLoading();
        }

        GetSocietyAppraiseList request = new GetSocietyAppraiseList();
        request.setUserId(userId);
        request.setPageNum(page);
        request.setPageSize(10);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject significantObj, String retData) {

                if (showLoading) {
                    dismissLoading();
                }

                FriendsAppriesEntity fes = JSON.parseObject(retData, FriendsAppriesEntity.class);

                // The first page clears the old rows before the new ones are added, which is what
                // makes pull-down a full reload.
                if (page == 1) {
                    mAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }

                if (fes != null) {
                    List<FriendsAppriesItemEntity> list  =fes.getResult();
                    if (list!=null) {
                        mAdapter.addAll(list);
                    }
                    // This compares against the field mPage, not page. With totalPages 3, after
                    // page 2 loads, 3 > 2 keeps scroll loading on; after page 3 loads, it turns
                    // off.
                    refreshListView.setAutoScrollLoadEnabled(fes.getTotalPages() > mPage);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {

                if (showLoading) {
                    dismissLoading();
                }

                if (page == 1) {
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    // Example: mPage is 2, pull-up raises it to 3, and the request for page 3
                    // fails. mPage drops back to 2, so the next pull-up asks for page 3 again.
                    mPage = page - 1;
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves the foreground, but only if the player holds a
        // MediaPlayer.
        if (mAudioPlayer!=null) {
            if(mAudioPlayer.getMediaPlayer()!=null) {
                mAudioPlayer.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            mAudioPlayer.getMediaPlayer().release();
        }
    }
}
