/*
 * Builds a comment from text, optional images, an optional voice clip, an optional city location
 * and a real-name checkbox, then posts it. Holding the voice button records through an
 * AudioRecorder, and its listener drives the countdown hint, the volume icon and the switching
 * done by voiceState. On submit, setData copies the form into a SendCommentsData. uploadImages,
 * uploadRecord and sumbit then run in that order, each starting from the previous step's success
 * callback, until the serialized data reaches the comment repository. Any upload failure shows a
 * toast, hides loading and re-enables submit. A true result posts an EventHolder and closes the
 * activity.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.audio.AudioRecorder;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.data.SendCommentsData;
import me.tallaro.android.secretaries.module.comments.events.EventHolder;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.view.PlayVoiceView;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PublicCommentsFrag extends BaseFragment {

    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.cb_real_name)
    CheckBox cbRealName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.ll_state)
    AutoLinearLayout llState;
    @BindView(R.id.btn_voice)
    Button btnVoice;
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;
    @BindView(R.id.view_voice)
    PlayVoiceView viewVoice;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    @BindView(R.id.ll_voice)
    AutoRelativeLayout llVoice;
    @BindView(R.id.iv_voice_volume)
    ImageView ivVoiceVolume;
    @BindView(R.id.tv_voice_hint)
    TextView tvVoiceHint;
    @BindView(R.id.ll_voice_state)
    AutoLinearLayout llVoiceState;

    /**
     * True while the voice button is showing instead of the keyboard; it starts false, and only
     * inputMethodOperating flips it.
     */
    private boolean voiceFlag;

    @BindView(R.id.view_select_image)
    SelectImageViewV2 viewSelectImage;

    /**
     * Set only when a recording longer than one second ends, and cleared to empty by
     * voiceState(5); uploadRecord skips the audio upload while it is null or empty.
     */
    private String filePath;
    private UploadTask uploadTaskImage;
    private AudioRecorder mAudioRecorder;
    private AudioPlayer mAudioPlayer;
    /**
     * Sent as voicesTime; both audio listener callbacks write it, and voiceState(5) resets it to
     * 0.
     */
    private long time;

    /**
     * These three stay null until a location fix arrives with a non-empty city, and they are sent
     * as they are.
     */
    private String city;
    private String lat;
    private String lng;

    /**
     * Becomes true once both the audio-recording and the external-storage permissions are held;
     * until then a press on the voice button asks for permission instead of recording.
     */
    private boolean isRecordLimits = false;
    /**
     * Seconds left before the 30 second limit; it is set only during the last 10 seconds and
     * clamped at 0, and onStop resets it to 0.
     */
    private long downTime = 0;
    /**
     * True while the finger is outside the voice panel's vertical bounds; each new press resets
     * it.
     */
    private boolean isUpCancel;

    /**
     * These defaults are used when the launching intent lacks the matching extras, and they equal
     * the fallbacks passed in init.
     */
    private long userId = 503;
    private int ratingType = 1;

    /**
     * Created fresh on each submit and filled in stages by the upload callbacks before sumbit
     * serializes it.
     */
    private SendCommentsData data;

    /**
     * These request codes tie permission results to the methods annotated with the same code,
     * which EasyPermissions runs again once the permission is granted.
     */
    static final int REQUEST_READ_PHONE_STATE = 1;
    static final int REQUEST_MEDIA_RECORD = 2;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_public_comments;
    }

    @Override
    protected void init(View layout, Bundle savedInstanceState) {
        // Reads the hosting activity's intent, so the fragment must be attached when init runs;
        // the hasExtra checks keep the field defaults when an extra is absent.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("extra_user_id"))
            userId = intent.getLongExtra("extra_user_id", 503L);

        if (intent.hasExtra("extra_rating_type"))
            ratingType = intent.getIntExtra("extra_rating_type", 1);

        initView();
    }

    private void initView() {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit follows whether the text is non-empty. The counter shows the length
                // followed by a suffix string, so 12 typed characters give "12" plus that suffix.
                btnSubmit.setEnabled(s.length() > 0);

                tvTextNumber.setText(s.length() + getString(R.string.oath_commt_length));
            }
        });

        edtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts, the panels are shown again, and voice mode switches back
                // to the keyboard. Returning false still lets the EditText handle the touch
                // itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llTop.setVisibility(View.VISIBLE);
                    llState.setVisibility(View.VISIBLE);
                    if (voiceFlag) {
                        inputMethodOperating();
                    }
                }
                return false;
            }
        });

        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press records only if permission is already held and otherwise asks for it. A
                // move updates the cancel flag and the hint. A lift or cancel stops the recorder,
                // which then reports through audioListener.onStop. Returning true claims the whole
                // gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isUpCancel = false;
                        if(!isRecordLimits) {
                            requestMediaRecord();
                        }else {
                            if (mAudioRecorder != null) {
                                mAudioRecorder.startRecord();
                                voiceState(1);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isUpCancel = wantToCancel((int) event.getY());
                        if (isUpCancel) {
                            tvVoiceHint.setText(R.string.voice_up_cancel);
                        } else {
                            // Before the countdown begins, downTime is 0, so the hint keeps the
                            // cancel text rather than showing a countdown of 0.
                            if (downTime < 1) {
                                tvVoiceHint.setText(getString(R.string.voice_up_cancel));
                            } else {
                                tvVoiceHint.setText(getString(R.string.voice_rest_time, "" + downTime));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mAudioRecorder != null) {
                            // Stops only when the permission flag is set, the same condition under
                            // which a press starts recording.
                            if(isRecordLimits)
                                mAudioRecorder.stopRecord();
                        }
                        break;
                }


                return true;
            }
        });

        // Asks for the recording permissions up front so that the first press can record, then
        // collapses the panels and sets the idle state before attaching the recorder listener.
        requestMediaRecord();
        updateEditTextBodyVisible();
        viewVoice.stopAnim();
        mAudioRecorder = new AudioRecorder();
        voiceState(0);
        mAudioRecorder.setOnAudioStatusUpdateListener(audioListener);
        // The shared player stops the playback animation whenever a clip ends; onDestroyView
        // clears this listener.
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewVoice.stopAnim();
            }
        });
    }

    /**
     * y is measured from the touched button and checked against the voice panel's height. With a
     * height of 200, y = -5 or y = 250 means cancel, and y = 100 does not.
     */
    private boolean wantToCancel(int y) {
        if (y < 0 || y > llVoice.getHeight()) {
            return true;
        }
        return false;

    }


    private AudioRecorder.OnAudioStatusUpdateListener audioListener = new AudioRecorder.OnAudioStatusUpdateListener() {


        //录音中....db为声音分贝，time为录音时长
        @Override
        public void onUpdate(double db, long time) {
            // Milliseconds are turned into whole seconds here. For 21500 ms that gives 21, and 30
            // - 21 = 9 <= 10, so the hint shows 9; past 30 s the difference would go negative and
            // is clamped to 0.
            PublicCommentsFrag.this.time = (time / 1000);
            // 最长录音30秒，最后10秒显示倒计时
            if (30L - (time / 1000) <= 10) {
                downTime = 30L - (time / 1000);
                if (downTime < 0) downTime = 0;
                if (!isUpCancel) {
                    tvVoiceHint.setText(getString(R.string.voice_rest_time, "" + downTime));
                }

            }
            if (isUpCancel) {
                ivVoiceVolume.setImageResource(R.mipmap.ic_voice_cancel);
            } else {
                // The volume icon has three bands: below 15 dB, below 30 dB, and anything louder,
                // so 22 dB shows the second icon. The cancel icon takes priority while isUpCancel
                // is set.
                if (db < 15) {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_one);
                } else if (db < 30) {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_two);
                } else {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_three);
                }
            }

        }

        //录音结束，filePath为保存路径
        @Override
        public void onStop(String filePath, long duration) {
            downTime = 0;
            // A recording of 1000 ms or less is dropped with a short-record toast. A longer one is
            // prepared for playback and kept for upload, and it disables the voice button so only
            // one clip exists until it is deleted.
            if (duration > 1000L) {
                mAudioPlayer.prepare(filePath, "");

                PublicCommentsFrag.this.filePath = filePath;
                PublicCommentsFrag.this.time = duration;
                viewVoice.setData(duration);
                voiceState(2);

                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                btnVoice.setEnabled(false);
                updateEditTextBodyVisible();
            } else {
                voiceState(0);
                ToastUtils.show(getContext(), getResources().getString(R.string.record_shot));
            }
            // A release outside the panel applies state 5, which hides the clip, clears filePath
            // and time, and re-enables the voice button.
            if (isUpCancel) {
                voiceState(5);
            }
        }
    };

    /**
     * Hides the keyboard and collapses the voice button and both panels; touching the text field
     * shows the panels again.
     */
    public void updateEditTextBodyVisible() {
        KeyboardUtils.hideKeyboard(edtContent.getContext(), edtContent);
        btnVoice.setVisibility(View.GONE);
        llState.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
    }


    /**
     * EasyPermissions runs this again after REQUEST_MEDIA_RECORD is granted, and then the flag
     * gets set. Both permissions must be held, and the cast requires the fragment's context to be
     * an Activity.
     */
    @AfterPermissionGranted(REQUEST_MEDIA_RECORD)
    private void requestMediaRecord() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isRecordLimits = true;
        } else {
            EasyPermissions.requestPermissions(((Activity)getContext()), getResources().getString(R.string.rationale_phone_state),
                    REQUEST_MEDIA_RECORD, new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});

        }
    }

    @OnClick({R.id.tv_gps, R.id.btn_submit, R.id.ll_top, R.id.iv_state, R.id.ivVoiceBg, R.id.ivVoiceDelete})
    public void onClick(View v) {
        // One handler serves six views, chosen by id: location, submit, collapse, keyboard or
        // voice toggle, play or pause, and delete clip.
        switch (v.getId()) {
            case R.id.tv_gps:
                requestPermissionBeforePost();
                break;
            case R.id.btn_submit:
                setData();
                break;
            case R.id.ll_top:
                updateEditTextBodyVisible();
                break;
            case R.id.iv_state:
                inputMethodOperating();
                break;
            case R.id.ivVoiceBg:
                // isPlaying is read after pause(), so the animation matches whatever state the
                // player is left in.
                if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                    mAudioPlayer.pause();
                    if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                        viewVoice.startAnim();
                    } else {
                        viewVoice.stopAnim();
                    }
                }
                break;

            case R.id.ivVoiceDelete:
                voiceState(5);
                break;
        }
    }

    private void inputMethodOperating() {
        edtContent.requestFocus();
        // Each branch handles the mode being left, because the flag is flipped only at the end:
        // leaving voice mode shows the keyboard, and entering it slides the voice button up.
        if (voiceFlag) {
            KeyboardUtils.showKeyboard(edtContent.getContext(), edtContent);
            btnVoice.setVisibility(View.GONE);
            ivState.setImageResource(R.mipmap.ic_voices);
        } else {
            KeyboardUtils.closeKeyboard(edtContent, getContext());
            btnVoice.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            btnVoice.startAnimation(anim);
            ivState.setImageResource(R.mipmap.ic_keyboard);
        }
        voiceFlag = !voiceFlag;
    }

    public void setData() {
        // Loading is shown and submit disabled first, so another tap cannot start a parallel
        // upload; every failure path and the request's completion undo both.
        showLoading();
        btnSubmit.setEnabled(false);
        data = new SendCommentsData();
        data.setContent(edtContent.getText().toString());
        data.setVoicesTime(time + "");
        data.setUserId(userId);
        data.setLat(lat);
        data.setLng(lng);
        data.setCurrentLocation(city);
        data.setReadRating(cbRealName.isChecked());
        uploadImages();
    }

    public void uploadImages() {
        List<LocalMedia> medias = new ArrayList<>();
        medias.addAll(viewSelectImage.getData());
        // The selector's last item is dropped when its isChecked flag is set. If nothing is left,
        // the pictures field is set to an empty string and the chain goes straight to the voice
        // upload.
        if (!CollectionUtils.isEmpty(medias) && medias.get(medias.size() - 1).isChecked()) {
            medias.remove(medias.size() - 1);
        }
        if (CollectionUtils.isEmpty(medias)) {
            data.setRatingPics("");
            uploadRecord();
        } else {
            uploadTaskImage = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // The returned file ids are joined with commas, so ids a and b give "a,b".
                    data.setRatingPics(CommentsHelper.join(uploadTaskImage.getFileIds(), ","));
                    uploadRecord();
                }

                @Override
                public void pictureIllegal(List<Integer> illegals) {
                    ToastUtils.show(getContext(), getResources().getString(R.string.error_tip_image_porn));
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void checkError(int checkCode, String message) {
                    ToastUtils.show(getContext(), message);
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }
            }, medias);
            TaskExecutor.execute(uploadTaskImage);
        }
    }

    private void uploadRecord() {
        // With no recording, voices is set to an empty string and the data is submitted at once;
        // otherwise the file is uploaded and its returned id is stored before submitting.
        if (TextUtils.isEmpty(filePath)) {
            data.setVoices("");
            sumbit();
        } else {
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setBizCode("-1");
            uploadFileInfo.setFilePath(filePath);
            FileUploadMgr.getInstance().addTask(false, uploadFileInfo, new FileUploadBaseListener() {

                @Override
                public void onError(String fileUuid, String type, String msg) {
                    ToastUtils.show(getContext(), msg);
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(UploadFileInfo fileInfo, String fileId) {
                    data.setVoices(fileId);
                    sumbit();
                }
            });
        }
    }

    private void sumbit() {
        // Gson serializes the whole SendCommentsData, which is sent with ratingType, and the
        // subscription is registered through addSubscription.
        RepoProvider.getInstance().getCommentRepo().saveRatingV2(new Gson().toJson(data), ratingType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object value) {
                // The value is cast to Boolean, so the repository must emit one. A false result
                // keeps the screen open, and completion then re-enables submit.
                handleResult((Boolean) value);
            }

            protected void handleResult(Boolean isSuccess) {
                if (isSuccess) {
                    // The EventHolder is posted on the default EventBus before the hosting
                    // activity finishes.
                    EventBus.getDefault().post(new EventHolder());
                    getActivity().finish();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }
        });
    }


    /**
     * @param type 0正常 1录音中 2 录音完成 5取消
     */
    private void voiceState(int type) {
        // Only state 5 changes filePath, time and whether the button is enabled; state 2 leaves
        // the button disabled as onStop set it, and any other value does nothing.
        switch (type) {
            case 0:
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                llVoiceState.setVisibility(View.GONE);
                break;
            case 1:
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_touch);
                llVoiceState.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                viewVoice.setVisibility(View.VISIBLE);
                llVoiceState.setVisibility(View.GONE);
                break;
            case 5:
                llVoiceState.setVisibility(View.GONE);
                viewVoice.setVisibility(View.GONE);
                filePath = "";
                time = 0;
                btnVoice.setEnabled(true);
                break;
        }
    }

    /**
     * 定位前申请权限
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        // Locating needs only READ_PHONE_STATE here; if it is granted later, the annotation runs
        // this method again, and then it locates.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE});
        }

    }

    /**
     * 定位
     */
    private void getLatLng() {
        // Loading is hidden on the first callback even if it carries nothing. Location stops, and
        // the fields update, only for a non-null fix with a non-empty city, so a fix without a
        // city keeps the previous values.
        showLoading();
        LocationUtils.startLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                if (aMapLocation != null) {
                    LocationUtils.stopLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        lat = aMapLocation.getLatitude() + "";
                        lng = aMapLocation.getLongitude() + "";
                        city = aMapLocation.getCity();
                        tvGps.setText(city);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the completion listener from the shared player so that it no longer reaches this
        // fragment's views after they are released.
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(null);
        }
    }
}
