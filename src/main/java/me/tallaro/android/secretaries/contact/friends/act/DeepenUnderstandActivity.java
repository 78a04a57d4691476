/*
 * Shows a paged list of the appraisals friends left for a user, where each row can play a voice
 * recording. Pulling down reloads page 1, and pulling up asks for the next page of 10 items. Pages
 * after the first are appended, and auto-load stays on only while the server reports more pages.
 * One AudioPlayer is shared by all rows. currPosition marks the row whose recording is loaded, and
 * convert and the click handler compare against it to keep the play animations in step. onStop
 * stops playback and clears that mark, and onDestroy releases the player.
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
import me.tallaro.android.secretaries.contact.ContactConstant;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesEntity;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesItemEntity;
import me.tallaro.android.secretaries.contact.friends.request.GetFriendAppraiseListRequest;
import me.tallaro.android.secretaries.contact.friends.view.DeepenUnderstandCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class DeepenUnderstandActivity extends CmTitleBarActivity {

    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;

    private QuickAdapter<FriendsAppriesItemEntity> mAdapter;

    /**
     * 1-based number of the last page requested. A failed pull-up moves it back one page.
     */
    private int mPage;
    private long userId;
    private AudioPlayer mAudioPlayer;
    /**
     * Adapter position of the row whose voice is loaded, or -1 when there is none.
     */
    private int currPosition = -1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_member_applictation;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("看看朋友对你说了什么");
        userId = getIntent().getLongExtra(ContactConstant.ExtraKey.USER_ID,0);
        initView();
    }

    private void initView() {
        mAudioPlayer = new AudioPlayer();
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a recording finishes, clearing the mark and redrawing lets convert stop the
                // animation on every row.
                currPosition = -1;
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter = new QuickAdapter<FriendsAppriesItemEntity>(this, R.layout.compt_deeped_understand) {

            @Override
            protected void convert(final AdapterViewHolder holder, final FriendsAppriesItemEntity item) {
                final DeepenUnderstandCompt compt = (DeepenUnderstandCompt) holder.getConvertView();
                compt.setData(item);
                // Recycled rows can carry an animation started for another item, so rows other
                // than the current one are stopped; the current row is left as it is.
                if (holder.getPosition() != currPosition){
                    compt.stopAnim();
                }
                compt.setOnImageViewClickListener(new DeepenUnderstandCompt.OnImageViewClickListener() {
                    @Override
                    public void click(View view) {
                        if (mAudioPlayer != null) {
                            // Tapping the current row again pauses or resumes the same MediaPlayer
                            // and does not restart the recording.
                            if (holder.getPosition() == currPosition) {
                                if (mAudioPlayer.getMediaPlayer() != null) {
                                    if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                        mAudioPlayer.getMediaPlayer().pause();
                                        compt.stopAnim();
                                    } else {
                                        mAudioPlayer.getMediaPlayer().start();
                                        compt.startAnim();
                                    }
                                }
                            } else {
                                 // The mark moves before the redraw, so convert stops the old
                                 // row's animation and leaves this row running after startAnim.
                                 currPosition = holder.getPosition();
                                 mAudioPlayer.start(item.getAppraiseVoice());
                                 notifyDataSetChanged();
                                 compt.startAnim();
                            }
                        }
                    }
                });
            }
        };
        refreshListView.setAdapter(mAdapter);
        // Off until the first response reports that more pages exist.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Sets mPage to 1 and requests page 1, which then clears the list in the success
                // path.
                requestFriendsList(mPage = 1,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Increments before sending, so with mPage at 2 this requests page 3.
                requestFriendsList(++mPage,false);
            }
        });
        requestFriendsList(mPage = 1,true);
    }

    private void requestFriendsList(final int pageNum, final boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showLoading();
        }
        GetFriendAppraiseListRequest request = new GetFriendAppraiseListRequest();
        request.setUserId(userId);
        request.setPageNum(pageNum);
        request.setPageSize(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject result, String resultStr) {
                if (showLoadingDialog) {
                    dismissLoading();
                }

                FriendsAppriesEntity entity = JSON.parseObject(resultStr, FriendsAppriesEntity.class);
                // Only page 1 clears the adapter, so later pages are appended below earlier ones.
                if (pageNum == 1){
                    mAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                }else{
                    refreshListView.onPullUpRefreshComplete();
                }

                if (entity != null){
                    List<FriendsAppriesItemEntity> result1 = entity.getResult();
                    if (result1 != null) {
                        mAdapter.addAll(result1);
                    }
                    // For example, with totalPages 3, loading page 2 keeps auto-load on, while
                    // page 3 turns it off.
                    refreshListView.setAutoScrollLoadEnabled(entity.getTotalPages() > pageNum);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject result, String code, String msg) throws Exception {
                if (showLoadingDialog) {
                    dismissLoading();
                }

                if (pageNum == 1){
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                }else{
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                    // Rolls back only if no newer request has changed mPage, so a failed page 3
                    // sets mPage to 2, and the next pull-up asks for page 3 again.
                    if (mPage == pageNum) {
                        mPage = pageNum - 1;
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the activity leaves the screen, and currPosition is reset.
        if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
            mAudioPlayer.stop();
        }
        currPosition = -1;
        // Guarded because mAdapter is assigned only in initView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            // Releases the player that onStop has already stopped; onStop skips its stop call when
            // getMediaPlayer() is null.
            mAudioPlayer.getMediaPlayer().release();
        }
    }
}
