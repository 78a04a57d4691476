/*
 * Screen for rating a friend, whose user id and name arrive as intent extras. On start it builds
 * the UI, asks for the microphone permission, and fetches scoring topics, which are shown in a
 * list of ScoreTopicCompt rows. The user can write a one-line comment in a dialog and record a
 * voice clip by pressing and holding ivVoice. On submit, a recorded clip is uploaded first and its
 * URL is then sent with the comment and the selected items as JSON, after which
 * FriendAddScoreActivity opens with the result. The screen shares state across its callbacks in
 * marksHim (comment), currFilePath (local recording), filePath (uploaded URL) and dataList
 * (topics, read back at submit time).
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AppraiseScoreEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicItemEntity;
import me.tallaro.android.secretaries.contact.friends.request.AppraiseRequest;
import me.tallaro.android.secretaries.contact.friends.request.GetScoreTopicItemsRequest;
import me.tallaro.android.secretaries.contact.friends.view.PlayVoiceView;
import me.tallaro.android.secretaries.contact.friends.view.ScoreTopicCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.tools.audio.AudioRecorder;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.SiriView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MarkHimActivity extends CmTitleBarActivity {
    @Bind(R.id.tv_commend)
    FontTextView tvCommend;
    /**
     * Starts as an empty string so isUpload and appraise see "no comment" rather than null before
     * the dialog is used.
     */
    private String marksHim = "";
    @Bind(R.id.lv_mark_him)
    RecyclerView lvMarkHim;
    /**
     * Left as 0 when the "user_id" extra is missing.
     */
    private long userId;
    @Bind(R.id.ll_myself_evaluation)
    AutoLinearLayout llMyselfEvaluation;
    private String name;
    static final int REQUEST_MEDIA_RECORD = 1;
    @Bind(R.id.ll_recording_start)
    AutoLinearLayout llRecordingStart;
    @Bind(R.id.ll_recording)
    AutoLinearLayout llRecording;
    @Bind(R.id.rl_recording_end)
    AutoRelativeLayout rlRecordingEnd;
    private AudioPlayer mAudioPlayer;
    private AudioRecorder mAudioRecorder;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.siriView)
    SiriView siriView;
    @Bind(R.id.iv_play_voice)
    PlayVoiceView ivPlayVoice;
    /**
     * Path of the last recording that passed the length check; deleting the clip sets it to "",
     * which TextUtils.isEmpty treats like null.
     */
    private String currFilePath;
    @Bind(R.id.time)
    FontTextView tvTime;
    /**
     * Running peak level used to scale the wave; it starts at 40 and only grows, and it is not
     * reset between recordings.
     */
    private float max = 40;
    /**
     * Seconds shown in tvTime; it is reset on each press and incremented by the Timer's background
     * thread.
     */
    private int time = 0;
    private Timer timer;
    private List<ScoreTopicEntity> dataList;
    private QuickRecyclerAdapter<ScoreTopicEntity> mAdapter;
    /**
     * Remote URL returned by the upload, sent as the voice field of the appraisal; it stays null
     * until an upload succeeds.
     */
    private String filePath;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_mark_him;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("user_id", 0);
        name = getIntent().getStringExtra("friends_name");
        setCmTitle("给他或者她打分");
        initView();
        // The recorder and adapter are created in initView first, so the topic response has an
        // adapter to fill.
        requestScoreTopicData(true);
    }

    @Override
    protected void onDestroy() {
        // The recorder is stopped here only if a Timer exists, which happens only after at least
        // one press on ivVoice.
        if (timer != null) {
            timer.cancel();
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
            }
        }
        // Releases the underlying MediaPlayer so it does not outlive the activity.
        if (mAudioPlayer != null && mAudioPlayer.getPlayer() != null) {
            mAudioPlayer.getPlayer().release();
        }
        super.onDestroy();
    }

    /**
     * EasyPermissions calls this method again once RECORD_AUDIO is granted under
     * REQUEST_MEDIA_RECORD, so the touch listener is installed after the user accepts.
     */
    @AfterPermissionGranted(REQUEST_MEDIA_RECORD)
    private void requestMediaRecord() {
        // Without the permission no touch listener is set on ivVoice, and pressing it does
        // nothing.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            voiceTouchListener();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_MEDIA_RECORD, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void initView() {
        ivPlayVoice.stopAnim();

        // The wave stays hidden with zero height until a recording starts and the recorder reports
        // levels.
        siriView.setVisibility(View.INVISIBLE);
        siriView.stop();
        siriView.stop();
        siriView.setWaveHeight(0);
        siriView.setWaveWidth(5);
        siriView.setWaveColor(Color.rgb(39, 188, 136));
        siriView.setWaveOffsetX(0);
        siriView.setWaveAmount(4);
        siriView.setWaveSpeed(0.1f);

        mAudioPlayer = new AudioPlayer();
        // When playback reaches the end, the play button's animation stops.
        mAudioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPlayVoice.stopAnim();
            }
        });

        setRecordingState(0);
        mAudioRecorder = new AudioRecorder();
        mAudioRecorder.setStatusListener(new AudioRecorder.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double dB, long time) {
                // The level is normalised against the loudest value seen so far. For example, with
                // max 40 a dB of 30 gives height 0.75, while a dB of 50 first raises max to 50 and
                // gives 1.0.
                if (max < dB) {
                    max = (float) dB;
                }
                siriView.setWaveHeight((float) dB / max);
            }

            @Override
            public void onStop(String filePath, long time) {
                ivPlayVoice.stopAnim();
                siriView.stop();
                siriView.setVisibility(View.INVISIBLE);
                tvTime.setVisibility(View.INVISIBLE);
                timer.cancel();

                // Only a clip longer than RECORDER_SHORT_TIME replaces currFilePath and switches
                // to the playback state. A shorter clip only shows a toast, and the previous state
                // and path stay as they were.
                if (time > SecretariesConstant.Constant.RECORDER_SHORT_TIME) {
                    mAudioPlayer.setSource(filePath);
                    currFilePath = filePath;
                    setRecordingState(2);
                } else {
                    ToastUtils.show(MarkHimActivity.this, "录音太短！");
                }
            }
        });

        // The comment text cannot be tapped until a comment exists; until then, llMyselfEvaluation
        // opens the dialog.
        tvCommend.setClickable(false);

        mAdapter = new QuickRecyclerAdapter<ScoreTopicEntity>(this, R.layout.compt_marks_him) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, ScoreTopicEntity entity) {
                // The cast relies on compt_marks_him having a ScoreTopicCompt as its root view.
                ScoreTopicCompt mark = (ScoreTopicCompt) holder.itemView;
                mark.setData(entity);
            }
        };
        // Scrolling is turned off in both directions, so the list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMarkHim.setLayoutManager(linearLayoutManager);
        lvMarkHim.setAdapter(mAdapter);

        // Runs last so that mAudioRecorder already exists when the touch listener may be
        // installed.
        requestMediaRecord();
    }

    private void voiceTouchListener() {
        ivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and hold to record: ACTION_DOWN starts recording and the timer, and
                // release or cancel stops it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        if (mAudioRecorder != null) {
                            mAudioRecorder.start();
                            tvTime.setText("00:00");
                            time = 0;
                            tvTime.setVisibility(View.VISIBLE);
                            siriView.setVisibility(View.VISIBLE);

                            // A new Timer is made for each press; the first tick comes after 1000
                            // ms and then every 1000 ms.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    time++;
                                    // TimerTask runs off the main thread, so the TextView update
                                    // is posted back to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Pads single digits: time 5 shows "00:05", time 12
                                            // shows "00:12".
                                            tvTime.setText(time > 9 ? "00:" + time : "00:0" + time);
                                        }
                                    });
                                }
                            }, 1000, 1000);
                        }
                        break;

                    // A cancelled gesture is handled like a release, so recording also stops when
                    // the touch is taken away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:// 提起
                        if (mAudioRecorder != null) {
                            mAudioRecorder.stop();
                        }
                        break;
                }

                // Returning true consumes the gesture so the later UP or CANCEL event reaches this
                // listener.
                return true;
            }
        });
    }

    private void requestScoreTopicData(boolean showProgress) {
        if (showProgress) showLoading();
        GetScoreTopicItemsRequest request = new GetScoreTopicItemsRequest();
        request.setType("scoreType_personal");
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String result) {
                if (showProgress) dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // The topics are read from the "result" field of the response JSON. Any
                    // failure here or in initData shows the parse-failure toast instead.
                    dataList = JSON.parseArray(object.optString("result"), ScoreTopicEntity.class);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(MarkHimActivity.this, "数据解析失败");
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {
                if (showProgress) dismissLoading();
                ToastUtils.show(MarkHimActivity.this, msg);
            }
        });
    }

    private void initData() {
        if (dataList != null) {
            // Each title gets the friend's name filled in and a suffix marking it as multi-select
            // or single-select.
            for (int i = 0; i < dataList.size(); i++) {
                String title = replace(dataList.get(i).getTitle());
                dataList.get(i).setTitle(dataList.get(i).isMultiselectAble() ? title + "(多选)" : title + "(单选)");

                // Topics that allow a custom value get one extra item with only a title set.
                // getItemJsonStr later sends items without a positive id by their title.
                if (dataList.get(i).isDefinedValueAble()) {
                    ScoreTopicItemEntity entity = new ScoreTopicItemEntity();
                    entity.setTitle("自定义");
                    dataList.get(i).getItemValues().add(entity);
                }
            }
            // If parsing gave null, the adapter is left empty.
            mAdapter.addAll(dataList);
        }
    }

    private String replace(String title) {
        // Replaces every ${evalUser} with the friend's name, e.g. "Rate ${evalUser}" with name "X"
        // becomes "Rate X"; titles without the token are returned as they are.
        if (title.contains("${evalUser}")) {
            title = title.replace("${evalUser}", name);
        }

        return title;
    }

    public void commendDialog() {
        // The dialog opens with the current comment filled in and accepts up to 220 characters.
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle("一句话描述他/她吧").setHint("请用一句话描述他/她吧！").
                setMaxLength(220).setContent(marksHim).
                setAssistText(getString(R.string.cancel)).setPrimaryText(getString(R.string.confirm)).build();
        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // An empty result restores the placeholder, makes the text untappable and shows
                // the evaluation row again. A non-empty result shows the comment, makes it
                // tappable for editing and hides the row.
                marksHim = dialog.getContent().getText().toString();
                if (marksHim.isEmpty()) {
                    tvCommend.setText(getString(R.string.describe_him));
                    tvCommend.setClickable(false);
                    tvCommend.setTextColor(getResources().getColor(R.color.rgb_33_a60));
                    llMyselfEvaluation.setVisibility(View.VISIBLE);
                } else {
                    tvCommend.setText(marksHim);
                    tvCommend.setClickable(true);
                    tvCommend.setTextColor(getResources().getColor(R.color.rgb_33));
                    llMyselfEvaluation.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    public boolean isUpload() {
        boolean flag = true;
        // A submit needs at least a comment or a recording; if both are empty a toast is shown and
        // false is returned.
        if (TextUtils.isEmpty(marksHim) && TextUtils.isEmpty(currFilePath)) {
            ToastUtils.show(this, "语音和自定义评论必须要有一个");
            flag = false;
        }

        return flag;
    }

    @OnClick({R.id.tv_commend, R.id.ll_myself_evaluation, R.id.iv_play_voice, R.id.iv_delete_voice, R.id.btn_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_myself_evaluation:
            case R.id.tv_commend:
                commendDialog();
                break;
            case R.id.iv_voice:
                if (mAudioRecorder != null) {
                    mAudioRecorder.start();
                    setRecordingState(1);
                }
                break;
            case R.id.iv_play_voice:
                if (mAudioPlayer != null || mAudioPlayer.getPlayer() != null) {
                    // After pause(), the animation follows whether the underlying MediaPlayer
                    // reports that it is playing.
                    mAudioPlayer.pause();
                    if (mAudioPlayer.getPlayer().isPlaying()) {
                        ivPlayVoice.startAnim();
                    } else {
                        ivPlayVoice.stopAnim();
                    }
                    setRecordingState(2);
                }
                break;
            case R.id.iv_delete_voice:
                // Clears both the local clip and any uploaded URL so a later submit sends no
                // voice, then shows the start controls again.
                currFilePath = "";
                filePath = null;
                setRecordingState(0);
                break;
            case R.id.btn_friends:
                if (isUpload()) {
                    // Without a clip, the appraisal is sent at once. With one, the upload runs
                    // first and appraise is called from its success callback.
                    if (TextUtils.isEmpty(currFilePath)) {
                        appraise(true, userId, getItemJsonStr());
                    } else {
                        // This loading indicator is dismissed by the upload callback; appraise
                        // then shows its own.
                        showLoading();
                        upLoadFile(currFilePath);
                    }
                }
                break;
        }
    }

    public void upLoadFile(String filePath) {
        UploadFileInfo fileInfo = new UploadFileInfo();
        fileInfo.setBizCode("-1");
        fileInfo.setFilePath(filePath);
        FileUploadMgr.getInstance().addTask(fileInfo, new UploadListener() {
            @Override
            public void onError(String message) {
                ToastUtils.show(MarkHimActivity.this, message);
                dismissLoading();
            }

            @Override
            public void onSuccess(String url) {
                // Qualified because the filePath parameter of upLoadFile hides the field; the URL
                // must land in the field that appraise reads.
                MarkHimActivity.this.filePath = url;
                dismissLoading();
                appraise(true, userId, getItemJsonStr());
            }
        });
    }

    /**
     * 录音状态
     */
    private void setRecordingState(int state) {
        // Exactly one of the three containers is shown; a state other than 0, 1 or 2 leaves
        // visibility unchanged.
        switch (state) {
            case 0:// 初始态
                llRecordingStart.setVisibility(View.VISIBLE);
                llRecording.setVisibility(View.GONE);
                rlRecordingEnd.setVisibility(View.GONE);
                break;

            case 1:// 录音态
                llRecordingStart.setVisibility(View.GONE);
                llRecording.setVisibility(View.VISIBLE);
                rlRecordingEnd.setVisibility(View.GONE);
                break;

            case 2:// 播放态
                llRecordingStart.setVisibility(View.GONE);
                llRecording.setVisibility(View.GONE);
                rlRecordingEnd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the comment, the voice URL (null when none was uploaded) and the item JSON. The userId
     * parameter hides the field, but callers pass the field itself.
     */
    private void appraise(final boolean showProgress, long userId, String itemJson) {
        if (showProgress) showLoading();
        AppraiseRequest request = new AppraiseRequest();
        request.setUserId(userId);
        request.setAppraiseContent(marksHim);
        request.setAppraiseVoice(filePath);
        request.setItemJsonStr(itemJson);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String result) {
                if (showProgress) dismissLoading();
                try {
                    AppraiseScoreEntity entity = JSON.parseObject(result, AppraiseScoreEntity.class);
                    // On a parsed result the entity is passed on as "appraise_score" and this
                    // screen finishes; a null entity leaves the screen open with no message.
                    if (entity != null) {
                        startActivity(new Intent(MarkHimActivity.this, FriendAddScoreActivity.class).
                                putExtra("appraise_score", entity));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(MarkHimActivity.this, "数据解析失败");
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {
                if (showProgress) dismissLoading();
                ToastUtils.show(MarkHimActivity.this, msg);
            }
        });
    }

    /**
     * Builds one object per topic with dimensionId, itemIdList and customItemStrList. For example,
     * topic 7 with item 3 and a custom "kind" selected gives
     * {"dimensionId":7,"itemIdList":[3],"customItemStrList":["kind"]}.
     */
    private String getItemJsonStr() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("dimensionId", dataList.get(i).getId());

                JSONArray array1 = new JSONArray();
                JSONArray array2 = new JSONArray();
                for (int j = 0; j < dataList.get(i).getItemValues().size(); j++) {
                    if (dataList.get(i).getItemValues().get(j).isSelect()) {
                        // Selected items with a positive id are sent by id; the others, such as
                        // the added custom entry, are sent by title.
                        if (dataList.get(i).getItemValues().get(j).getId() > 0) {
                            array1.put(dataList.get(i).getItemValues().get(j).getId());
                        } else {
                            array2.put(dataList.get(i).getItemValues().get(j).getTitle());
                        }
                    }
                }
                object.put("itemIdList", array1);
                object.put("customItemStrList", array2);

                array.put(object);
            }
        } catch (Exception e) {

        }

        return array.toString();
    }
}
