/*
 * Shows a pull-to-refresh list of news items plus a voice clip that the user can play, pause and
 * resume. init registers for login changes and EventBus events and loads the list with
 * GetNewsListByTypeRequest. setView replaces the rows and stores the returned voice, flagged as
 * new so the next tap starts it from its URL. When a clip finishes, reuestVoice fetches the next
 * clip and plays it at once. Playback is paused when the page is hidden, paused or switched away,
 * and onDestroy undoes the registrations and releases the player.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.entity.SwitchoverEvenBusEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.knowsecret.data.GetNewsListByTypeDTO;
import me.tallaro.android.secretaries.secretaries.knowsecret.data.GetNewsListByTypeEntity;
import me.tallaro.android.secretaries.secretaries.knowsecret.data.VoiceEntity;
import me.tallaro.android.secretaries.secretaries.knowsecret.request.GetNewsListByTypeRequest;
import me.tallaro.android.secretaries.secretaries.knowsecret.request.GetVoiceRequest;
import me.tallaro.android.secretaries.secretaries.knowsecret.view.ItemKnowSecretCompt;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 了解秘书
 */
public class KnowSecretfragment extends BaseFragment implements AdapterView.OnItemClickListener, SecretariesApp.OnLoginListener {


    @Bind(R.id.lv_view)
    PullToRefreshListView refreshListView;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.tv_voice_explain)
    FontTextView voiceExplain;
    @Bind(R.id.view_voice)
    View viewVoice;

    /**
     * True after setView stores a voice that has not been started yet; onClick reads it to choose
     * between starting from the URL and resuming.
     */
    private  boolean isNewVoice;
    private QuickAdapter<GetNewsListByTypeEntity> adapter;
    /**
     * Mirrors the adapter rows in the same order so onItemClick can turn a row position into a
     * news id.
     */
    private List<GetNewsListByTypeEntity> list = new ArrayList<>();
    private long time = 0;
    /**
     * Created in initView and set to null in onDestroy, which is why the pause paths check it for
     * null.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Stays null until a response carries a voice; until then taps on the icon are ignored.
     */
    private VoiceEntity voice;
    /**
     * Tracks onAttach and onDetach so updateUI calls getString only while the fragment has a
     * context.
     */
    private boolean attachActivity = false;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_know_secret;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        SecretariesApp.getInstance().addOnLoginListener(this);
        // initView must run before initData, because setView writes into the adapter that initView
        // creates.
        initView();
        //初始化数据
        initData(true);
        EventBus.getDefault().register(this);
    }


    private void initView() {
        // Each row's view is cast to ItemKnowSecretCompt, so the root of the
        // compt_know_secret_view layout must be that class.
        adapter = new QuickAdapter<GetNewsListByTypeEntity>(getContext(), R.layout.compt_know_secret_view) {
            @Override
            protected void convert(AdapterViewHolder helper, GetNewsListByTypeEntity item) {
                ItemKnowSecretCompt compt = (ItemKnowSecretCompt) helper.getView();
                compt.setData(item);
            }
        };
        refreshListView.setAdapter(adapter);
        mAudioPlayer = new AudioPlayer();
        // When a clip ends the icon is deselected and the next clip is requested; reuestVoice
        // starts it on success, so clips play one after another.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivVoice.setSelected(false);
                reuestVoice();
            }
        });

        //设置点击事件
        refreshListView.getRefreshableView().setOnItemClickListener(this);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle fades the explain text in over 500 ms, a touch scroll hides it, and a fling
                // fades it out and hides it only when the fade ends.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        voiceExplain.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(500);
                        voiceExplain.setAnimation(animation);

                        break;

                    // 正在滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Animation anim = new AlphaAnimation(1, 0);
                        anim.setDuration(300);
                        voiceExplain.setAnimation(anim);
                        // Unlike the fling case, the view is set GONE straight away instead of
                        // after the fade finishes.
                        voiceExplain.setVisibility(View.GONE);
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        SetAnimationAlpha();
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //自动加载
        refreshListView.setAutoScrollLoadEnabled(false);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


                //判断声音是否还在播放
                if (mAudioPlayer.getDataSource() != null) {
                    if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
                        mAudioPlayer.pause();
                        ivVoice.setSelected(false);
                    }
                }
                // Passing false skips the loading dialog; the callbacks close the pull-down
                // indicator instead.
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attachActivity = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachActivity = false;
    }

    /**
     * Fades the explain text out over 300 ms and sets it GONE in onAnimationEnd, so it disappears
     * only after the fade.
     */
    private void SetAnimationAlpha() {
        Animation EndAnim = new AlphaAnimation(1, 0);
        EndAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                voiceExplain.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        EndAnim.setDuration(300);
        voiceExplain.setAnimation(EndAnim);

    }


    /**
     * 初始化数据
     */
    private void initData(final boolean loading) {
        // The loading flag picks the progress UI: true shows the dialog, false relies on the pull
        // indicator. success and error both close whichever one was used.
        if (loading) {
            showLoading();
        }
        MtopRequestSender.send(new GetNewsListByTypeRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject result, String data) {
                if (loading) {
                    dismissLoading();
                } else {
                    refreshListView.onPullDownRefreshComplete();
                }
                //刷新ui
                try {
                    // If parsing or setView throws, the exception is swallowed and the current
                    // list and voice stay as they were.
                    GetNewsListByTypeDTO typeDTO = JSON.parseObject(data, GetNewsListByTypeDTO.class);
                    setView(typeDTO);
                } catch (Exception e) {

                }


            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopbaseOutputData, String retCode, String retMsg) throws Exception {
                // A failed request shows the server's retMsg as a toast and leaves the list
                // unchanged.
                ToastUtils.show(getContext(), retMsg);
                if (loading) {
                    dismissLoading();
                } else {
                    refreshListView.onPullDownRefreshComplete();
                }
            }
        });
    }

    /**
     * 刷新ui
     *
     * @param typeEntity
     */
    private void setView(GetNewsListByTypeDTO typeEntity) {
        // A null result changes nothing on screen.
        if (typeEntity == null) {
            return;
        }

        //设置新闻列表
        if (typeEntity.getNews() != null) {
            adapter.clear();
            list.clear();
            list.addAll(typeEntity.getNews());
            adapter.addAll(list);
        }

        // A null voice keeps the earlier clip and its flag; a new one shows the voice area and
        // waits for a tap to start.
        if (typeEntity.getVoice() != null) {
            //设置新的数据
            isNewVoice = true;
            viewVoice.setVisibility(View.VISIBLE);
            voice = typeEntity.getVoice();
        }

    }


    /**
     * Chooses the explain text and background from the current login state; nothing changes while
     * the fragment is detached.
     */
    private void updateUI() {
        if (attachActivity) {
            if (SecretariesApp.getInstance().isLogin()) {
                voiceExplain.setText(getString(R.string.voice_login_evaluate_describe));
                voiceExplain.setBackgroundResource(R.mipmap.ic_mine_playing_voice_text_login);
            } else {
                voiceExplain.setText(getString(R.string.voice_world_describe));
                voiceExplain.setBackgroundResource(R.mipmap.ic_mine_playing_voice_text_world);
            }

        }
    }

    @Override
    public void onLogout() {

        // A logout refreshes the explain text and reloads the list with the loading dialog.
        updateUI();

        //首页刷新
        initData(true);
    }

    @Override
    public void onLogin() {

        // A login follows the same path as a logout: new explain text, then a full reload with the
        // dialog.
        updateUI();
        //首页刷新
        initData(true);

    }

    //播放
    @OnClick({R.id.iv_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice:
                // With no voice loaded yet the tap does nothing.
                if (voice == null) {
                    return;
                }
                // The first tap after new voice data starts playback from the file URL. Later taps
                // pause a playing clip or play a paused one on.
                if (isNewVoice) {
                    isNewVoice = false;
                    mAudioPlayer.start(voice.getFileUrl());
                    ivVoice.setSelected(true);
                } else {
                    // When the player has no data source, this branch only calls pause and leaves
                    // the icon as it is.
                    if (mAudioPlayer.getDataSource() == null || isNewVoice) {
                        mAudioPlayer.pause();
                    } else {
                        if (mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                            ivVoice.setSelected(false);
                        } else {
                            // Resumes the underlying MediaPlayer from its paused position instead
                            // of reloading the URL.
                            mAudioPlayer.getMediaPlayer().start();
                            ivVoice.setSelected(true);
                        }
                    }
                }
                break;
        }
    }

    //请求声音
    private void reuestVoice() {
        MtopRequestSender.send(new GetVoiceRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject result, String data) {
                //刷新ui
                try {
                    // The next clip starts right away, so it is not marked as new; a null result
                    // leaves the player idle after the previous clip.
                    VoiceEntity typeDTO = JSON.parseObject(data, VoiceEntity.class);
                    if (typeDTO != null) {
                        voice = typeDTO;
                        isNewVoice = false;
                        mAudioPlayer.start(voice.getFileUrl());
                        ivVoice.setSelected(true);

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopbaseOutputData, String retCode, String retMsg) throws Exception {

                // On failure only a toast is shown; nothing here requests another clip.
                ToastUtils.show(getContext(), retMsg);
            }
        });
    }

    //跳转到详情页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), KnowSecretDetailActivity.class);
        // The click position is used directly as an index into list, which relies on list matching
        // the adapter rows.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    //不可见时暂停声音
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Null checks cover calls that arrive before initView has created the player or after
            // onDestroy has cleared it.
            if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.getMediaPlayer().pause();
                    ivVoice.setSelected(false);
                }
            }
        }

    }

    //离开声音就暂停了
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses a playing clip and deselects the icon; returning does not
        // resume it.
        if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.getMediaPlayer().pause();
                ivVoice.setSelected(false);
            }
        }
    }


    //切换是否显示声音暂停
    @Subscribe
    public void onEvent(SwitchoverEvenBusEntity type) {
        // A hidden switch event pauses playback in the same way as onPause; a shown event does
        // nothing.
        if (type.isHidden()) {
            //判断声音是否还在播放
            if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.getMediaPlayer().pause();
                    ivVoice.setSelected(false);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus and login registrations made in init.
        EventBus.getDefault().unregister(this);
        SecretariesApp.getInstance().removeOnLoginListener(this);
        if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
            // Releasing the MediaPlayer frees its native resources; clearing the field afterwards
            // makes later pause paths skip it.
            mAudioPlayer.getMediaPlayer().release();
        }
        mAudioPlayer = null;
    }
}
