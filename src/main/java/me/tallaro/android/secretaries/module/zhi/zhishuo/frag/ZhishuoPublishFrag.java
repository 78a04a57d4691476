/*
 * Builds a post from typed text with an optional topic, picked images, one voice recording, a
 * location and a chosen identity, then publishes it. initView wires the text, touch and image
 * callbacks, creates the recorder and player, and loads the user's identities, which also picks a
 * default identity. Pressing submit runs a fixed chain: setData fills publishBean, uploadImages
 * uploads pictures, uploadRecord uploads the voice file, and publishZhishuo sends everything. Each
 * step starts the next only on success, and every failure path hides the loading view and
 * re-enables the submit button. The fields filePath and time, lat/lng/city and chooseEntity carry
 * state between the recorder, location, dialog callbacks and that chain.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.MultipleChooseEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.audio.AudioRecorder;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.comments.data.SendCommentsData;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.view.PlayVoiceView;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoPublishActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.bean.ZhishuoBean;
import me.tallaro.android.secretaries.module.zhi.zhishuo.event.ZhishuoPublishEvent;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.IdentityCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.TopicEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 致说发布
 */
public class ZhishuoPublishFrag extends BaseFragment<ZhishuoPublishActivity> {
    /**
     * Request code for the hot topic screen; onActivityResult only reacts to this code.
     */
    private static final int RCODE_HOT_TOPIC = 100;
    @BindView(R.id.edt_content)
    TopicEditText edtContent;
    @BindView(R.id.view_select_image)
    SelectImageViewV2 viewSelectImage;

    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    // 声音布局
    @BindView(R.id.view_voice)
    PlayVoiceView viewVoice;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    /**
     * Created in initView; the voice button's touch handler checks it for null before starting a
     * recording.
     */
    private AudioRecorder mAudioRecorder;
    @BindView(R.id.btn_voice)
    Button btnVoice;
    @BindView(R.id.ll_state)
    AutoLinearLayout llState;
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;

    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.iv_voice_volume)
    ImageView ivVoiceVolume;
    @BindView(R.id.tv_voice_hint)
    TextView tvVoiceHint;
    @BindView(R.id.ll_voice_state)
    AutoLinearLayout llVoiceState;
    @BindView(R.id.ll_voice)
    AutoRelativeLayout llVoice;

    //身份组件
    @BindView(R.id.identityCompt)
    IdentityCompt identityCompt;

    private UploadTask uploadTaskImage;
    private AudioPlayer mAudioPlayer;
    private String filePath;
    /**
     * True while the voice button is showing in place of the keyboard; inputMethodOperating flips
     * it.
     */
    private boolean voiceFlag;//是否显示录音按钮
    private boolean isUpCancel;//是否上滑取消
    /**
     * Becomes true once both record-audio and storage permissions are held; until then pressing
     * the voice button asks for them instead of recording.
     */
    private boolean isRecordLimits = false;
    /**
     * Seconds left in the 30 second countdown; stays 0 until the last 10 seconds of a recording
     * and is reset to 0 when a recording stops.
     */
    private long downTime = 0;

    /**
     * Stay null until a location fix with a non-empty city arrives, and are sent with the post as
     * they are.
     */
    private String lat, lng, city;

    private SendCommentsData data;
    private ZhishuoBean publishBean;

    private long userId = 503L;
    private int ratingType = 1;

    private AddressEntity addressDetail;

    //相关身份信息
    private IdentityEntity mIdentityEntity;
    private CmChooseDialogFragment mIdentityDialog;
    /**
     * Identity attached to the post; getInfo sets a default and the identity dialog replaces it.
     * While null, setData sends no identity fields.
     */
    private MultipleChooseEntity chooseEntity;
    private boolean isShowDialog = false;
    /**
     * During recording holds elapsed seconds from onUpdate; after a recording stops it holds the
     * raw value passed to onStop; voiceState(5) resets it to 0. uploadRecord sends this value in
     * the voice JSON.
     */
    private long time;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhishuo_publish;

    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Reads optional extras from the hosting activity's intent; a missing extra leaves the
        // field default in place.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("extra_user_id"))
            userId = intent.getLongExtra("extra_user_id", 0);
        if (intent.hasExtra("extra_rating_type"))
            ratingType = intent.getIntExtra("extra_rating_type", 1);
        initView();
    }

    private void initView() {
        edtContent.setOutWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count followed by a fixed resource suffix, then
                // rechecks whether submit may be enabled.
                tvTextNumber.setText(s.length() + getString(R.string.oath_commt_length));
                setBtnEnable();
            }
        });
        // On finger up, shows the bottom panels and, if the voice button is showing, switches back
        // to the keyboard. Returning false lets the EditText handle the touch normally.
        edtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llTop.setVisibility(View.VISIBLE);
                    llState.setVisibility(View.VISIBLE);
                    if (voiceFlag) inputMethodOperating();
                }
                return false;
            }
        });
        // Press-and-hold recording. Returning true consumes every event, which is what keeps MOVE
        // and UP events coming to this button after DOWN.
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isUpCancel = false;
                        // Without permission, the first press only asks for it; the user must
                        // press again after granting to record.
                        if (!isRecordLimits) {
                            requestMediaRecord();
                        } else {
                            if (mAudioRecorder != null) {
                                mAudioRecorder.startRecord();
                                voiceState(1);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button but is compared with the height of
                        // llVoice, so dragging above or below that range marks the recording for
                        // cancelling.
                        isUpCancel = wantToCancel((int) event.getY());
                        if (isUpCancel) {
                            tvVoiceHint.setText(R.string.voice_up_cancel);
                        } else {
                            // Before the countdown starts, downTime is 0, so the same hint string
                            // as the cancel case is shown.
                            if (downTime < 1) {
                                tvVoiceHint.setText(getString(R.string.voice_up_cancel));
                            } else
                                tvVoiceHint.setText(getString(R.string.voice_rest_time, "" + downTime));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Nothing was started without permission, so stopping is skipped. A
                        // stopped recording is handled in audioListener.onStop.
                        if (mAudioRecorder == null || !isRecordLimits) {
                            break;
                        }
                        mAudioRecorder.stopRecord();
                        break;
                }
                return true;
            }
        });
        viewSelectImage.setCallback(new SelectImageViewV2.AddImageCallback() {
            @Override
            public void addImage() {
                // Allows up to nine images in total, counting one list entry as not an image. For
                // example, a list of 4 entries gives 9 - 4 + 1 = 6 more picks.
                int size = 9 - viewSelectImage.getData().size() + 1;
                SelectSinglePictureDialog.show(getActivityCallback(), size, new ArrayList<LocalMedia>(), new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(List<LocalMedia> localMedias) {
                        if (!CollectionUtils.isEmpty(localMedias)) {
                            viewSelectImage.setData(localMedias);
                        }
                        setBtnEnable();
                    }
                });
            }
        });
        viewSelectImage.setRemoveCallback(new SelectImageViewV2.OnImageRemoveCallback() {
            @Override
            public void onImageRemove(LocalMedia localMedias) {
                setBtnEnable();
            }
        });
        // Asking for recording permission here makes the prompt appear when the screen opens
        // rather than on the first press of the voice button.
        requestMediaRecord();
        // Starts with the keyboard, voice button and side panels hidden.
        updateEditTextBodyVisible();
        viewVoice.stopAnim();
        mAudioRecorder = new AudioRecorder();
        //录制音频初始化
        voiceState(0);
        mAudioRecorder.setOnAudioStatusUpdateListener(audioListener);
        mAudioPlayer = AudioPlayer.getInstance();
        // Stops the voice view animation when playback reaches the end.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewVoice.stopAnim();
            }
        });
        publishBean = new ZhishuoBean();
        // Loads identities with the loading view showing; the result sets the default identity
        // shown in identityCompt.
        getInfo(true);
    }

    private void setBtnEnable() {
        // Submit is allowed with non-blank text or with more than one entry in the image list,
        // which matches uploadImages dropping a trailing checked entry before upload.
        boolean flag = !TextUtils.isEmpty(edtContent.getText().toString().trim()) || viewSelectImage.getData().size() > 1;
        btnSubmit.setEnabled(flag);
    }

    //手指是否滑出录音区域
    private boolean wantToCancel(int y) {
        // Any y outside 0 to the layout height counts as a slide-out; for example, -5 or a value
        // greater than the height both return true.
        if (y < 0 || y > llVoice.getHeight()) {
            return true;
        }
        return false;
    }

    //输入法操作
    private void inputMethodOperating() {
        // When voiceFlag is true, this opens the keyboard and hides the voice button. When it is
        // false, it closes the keyboard and slides the voice button in. The icon shows the mode
        // the next tap switches to.
        edtContent.requestFocus();
        if (voiceFlag) {
            KeyboardUtils.openKeyboard(edtContent.getContext(), edtContent);
            btnVoice.setVisibility(View.GONE);
            ivState.setImageResource(R.mipmap.ic_voices);
        } else {
            KeyboardUtils.closeKeyboard(edtContent, getContext());
            btnVoice.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            btnVoice.startAnimation(animation);
            ivState.setImageResource(R.mipmap.ic_keyboard);
        }
        voiceFlag = !voiceFlag;
    }

    //软键盘收起实体面板处理
    public void updateEditTextBodyVisible() {
        // Collapses the input panels; it is called from the top bar click and after a recording is
        // accepted.
        KeyboardUtils.hideKeyboard(edtContent.getContext(), edtContent);
        btnVoice.setVisibility(View.GONE);
        llState.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);

    }

    //隐藏键盘
    public void hideKeyboard() {
        // Hides the keyboard only when it is currently shown.
        final boolean isShowSoftInput = KeyboardUtils.isSoftInputShown(getContext());
        if (isShowSoftInput) {
            KeyboardUtils.hideKeyboard(edtContent.getContext(), edtContent);
        }
    }


    static final int REQUEST_READ_PHONE_STATE = 1;
    static final int REQUEST_MEDIA_RECORD = 2;

    /**
     * EasyPermissions calls this method again once both permissions are granted, which then sets
     * isRecordLimits.
     */
    @AfterPermissionGranted(REQUEST_MEDIA_RECORD)
    private void requestMediaRecord() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            isRecordLimits = true;
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_phone_state),
                    REQUEST_MEDIA_RECORD, perms);
        }
    }


    /**
     * Receives the recorder's progress and stop events, drives the volume icon and countdown, and
     * keeps an accepted recording.
     */
    private AudioRecorder.OnAudioStatusUpdateListener audioListener = new AudioRecorder.OnAudioStatusUpdateListener() {
        @Override
        public void onUpdate(double db, long time) {
            ZhishuoPublishFrag.this.time = time / 1000;
            // The countdown starts 10 seconds before 30. For example, time 23500 gives 23 seconds
            // elapsed and downTime 7. Past 30 seconds it is clamped to 0.
            if ((30 - time / 1000) <= 10) {
                downTime = 30 - time / 1000;
                downTime = downTime < 0 ? 0 : downTime;
                if (!isUpCancel) tvVoiceHint.setText(getString(R.string.voice_rest_time, "" + downTime));
            }
            if (isUpCancel) {
                ivVoiceVolume.setImageResource(R.mipmap.ic_voice_cancel);
            } else {
                // Picks one of three volume icons: below 15, below 30, or 30 and above. A pending
                // cancel shows the cancel icon instead.
                if (db < 15.0) {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_one);
                } else if (db < 30.0) {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_two);
                } else {
                    ivVoiceVolume.setImageResource(R.mipmap.ic_voice_three);
                }
            }
        }


        @Override
        public void onStop(String filePath, long time) {
            downTime = 0;
            // Only recordings longer than 1000 are kept. A kept recording is prepared for
            // playback, its path and length are stored, and the voice button is disabled so there
            // is only one recording until it is deleted.
            if (time > 1000) {
                mAudioPlayer.prepare(filePath, "");
                ZhishuoPublishFrag.this.filePath = filePath;
                ZhishuoPublishFrag.this.time = time;
                viewVoice.setData(time);
                voiceState(2);
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                btnVoice.setEnabled(false);
                updateEditTextBodyVisible();//收起键盘
            } else {
                // A too-short recording resets the button and shows a toast; filePath keeps its
                // previous value.
                voiceState(0);
                ToastUtils.show(getContext(), getResources().getString(R.string.record_shot));
            }

            // A slide-out cancel runs after the branches above, so even a long recording is
            // discarded: voiceState(5) clears filePath and time and re-enables the button.
            if (isUpCancel) {
                voiceState(5);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RCODE_HOT_TOPIC:
                    if (data != null) {
                        String topic = data.getStringExtra("extra_topic_name");
                        // Strips every '#' from the returned topic, e.g. "#abc#" becomes "abc",
                        // before storing it in the bean and the editor.
                        topic = topic.replaceAll("#", "");
                        publishBean.setTopic(topic);
                        edtContent.setTopic(topic);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the identity options in the order company (type 3), nickname (type 2), real name
     * (type 1), skipping empty names. These type codes are the ones getLogo and the dialog
     * callback switch on.
     */
    private List<MultipleChooseEntity> getChooseList() {
        List<MultipleChooseEntity> ll = new ArrayList<>();
        if (mIdentityEntity != null) {
            if (!TextUtils.isEmpty(mIdentityEntity.getCompanyName())) {
                ll.add(new MultipleChooseEntity(3, mIdentityEntity.getCompanyName()));
            }
            if (!TextUtils.isEmpty(mIdentityEntity.getNickName())) {
                ll.add(new MultipleChooseEntity(2, mIdentityEntity.getNickName()));
            }
            if (!TextUtils.isEmpty(mIdentityEntity.getRealName())) {
                ll.add(new MultipleChooseEntity(1, mIdentityEntity.getRealName()));
            }
        }
        return ll;
    }

    /**
     * When no identity has been loaded yet, this only starts a new fetch. With loaded data, it
     * shows the dialog only when there are at least two options to choose from.
     */
    private void showIdentityDialog() {
        if (mIdentityEntity == null) {
            getInfo(true);
        } else {
            List<MultipleChooseEntity> chooseList = getChooseList();
            if (chooseList.size() > 1) {
                // The dialog is built once and then reused, keeping the option list from its first
                // build.
                if (mIdentityDialog == null) {
                    CmChooseDialogFragment.ChooseDialogBuilder mBuilder = new CmChooseDialogFragment.ChooseDialogBuilder<>();
                    mBuilder.setParams((ArrayList) chooseList, "设置完成", true, false, true);
                    mIdentityDialog = mBuilder.build();
                    mIdentityDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            onEntitySelected((MultipleChooseEntity) o, position);
                        }

                        // Stores the pick and updates identityCompt's icon. A nickname uses a
                        // fixed icon. A company uses its logo, or a fixed icon when the logo is
                        // empty. Any other type uses the user icon.
                        public void onEntitySelected(MultipleChooseEntity entity, int position) {
                            if (entity != null) {
                                chooseEntity = entity;
                                if (entity.getType() == 2) {//昵称
                                    identityCompt.setData(R.mipmap.ic_nick_logo, entity.getTitle());
                                } else if (entity.getType() == 3) { //公司
                                    if (TextUtils.isEmpty(mIdentityEntity.getCompanyLogo())) {
                                        identityCompt.setData(R.mipmap.ic_my_work_exp, entity.getTitle());
                                    } else {
                                        identityCompt.setData(mIdentityEntity.getCompanyLogo(), entity.getTitle());
                                    }
                                } else {//真实姓名
                                    identityCompt.setData(mIdentityEntity.getIcon(), entity.getTitle());
                                }
                                mIdentityDialog.dismiss();
                            }
                        }
                    });
                }
                mIdentityDialog.show(getFragmentManager(), ZhishuoDetailReplyFrag.class.getName());
            }
        }
    }

    @OnClick({R.id.tv_gps, R.id.btn_submit, R.id.identityCompt, R.id.ll_top, R.id.iv_state, R.id.imgTopic,
            R.id.ivVoiceBg, R.id.ivVoiceDelete})
    public void onClick(View v) {
        // Dispatches clicks from the views listed in the annotation.
        switch (v.getId()) {
            case R.id.tv_gps:
                requestPermissionBeforePost();
                break;
            case R.id.btn_submit:
                setData();
                break;
            case R.id.identityCompt:
                showIdentityDialog();
                break;
            case R.id.ll_top:
                updateEditTextBodyVisible();
                break;
            case R.id.iv_state:
                inputMethodOperating();
                break;
            case R.id.imgTopic:
                // Opens the topic list asking for a topic to be returned; the answer arrives in
                // onActivityResult under RCODE_HOT_TOPIC.
                Intent intent = new Intent(getActivityCallback(), ZhishuoHotTopicActivity.class);
                intent.putExtra("extra_is_return_topic", true);
                startActivityForResult(intent, RCODE_HOT_TOPIC);
                break;
            case R.id.ivVoiceBg:
                // Calls pause() and then picks the animation from isPlaying(), so the animation
                // matches the player's state after the call.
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
            default:
                break;
        }
    }

    //发送数据
    private void setData() {
        // Disables submit right away so a second tap cannot start a second upload chain; each
        // failure path and the publish completion turn it back on.
        showLoading();
        btnSubmit.setEnabled(false);
        String topic = edtContent.getTopic();
        if (!TextUtils.isEmpty(topic)) {
            // A topic wrapped in '#' on both ends is unwrapped, e.g. "#abc#" becomes "abc". Any
            // other non-empty topic is kept as it is, and an empty one is sent as null.
            if (topic.startsWith("#") && topic.endsWith("#") ){
                topic = topic.substring(1, topic.length() - 1);
                publishBean.setTopic(topic);
            }else{
                publishBean.setTopic(topic);
            }
        } else {
            publishBean.setTopic(null);
        }
        publishBean.setContent(edtContent.getContent());
        // The post type is "TEXT" when the image list has at most one entry and "PIC" otherwise,
        // the same threshold setBtnEnable uses.
        if (viewSelectImage.getData().size() <= 1) {
            publishBean.setContentType("TEXT");
        } else {
            publishBean.setContentType("PIC");
        }
        publishBean.setLat(lat);
        publishBean.setLng(lng);
        publishBean.setCity(city);

        if (chooseEntity != null) {
            publishBean.setIdentityName(chooseEntity.getTitle());
            publishBean.setIdentityLogo(getLogo(chooseEntity.getType()));
            publishBean.setIdentityType(chooseEntity.getType());
        }
        // Starts the asynchronous chain; the loading view stays up until publishing completes or a
        // step fails.
        uploadImages();
    }

    //获取logo
    private String getLogo(int type) {
        String url = "";
        if (mIdentityEntity == null) {
            return url;
        }
        switch (type) {
            case 1://真实姓名
                url = mIdentityEntity.getIcon();
                break;
            case 3://公司
                url = mIdentityEntity.getCompanyLogo();
                break;
        }
        return url;
    }

    //上传图片
    public void uploadImages() {
        // Works on a copy so removing the trailing checked entry does not change the list shown in
        // the view.
        List<LocalMedia> images = new ArrayList<>();
        images.addAll(viewSelectImage.getData());
        if (!CollectionUtils.isEmpty(images) && images.get(images.size() - 1).isChecked()) {
            images.remove(images.size() - 1);
        }
        // With no images, the field is set to an empty string and the chain moves on to the voice
        // upload.
        if (CollectionUtils.isEmpty(images)) {
            publishBean.setImages("");
            uploadRecord();
        } else {
            uploadTaskImage = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // Joins the uploaded URLs with commas into a single field and continues with
                    // the voice upload.
                    publishBean.setImages(CommentsHelper.join(uploadTaskImage.getUploadedUrls(), ","));
                    uploadRecord();
                }

                @Override
                public void pictureIllegal(List<Integer> positions) {
                    ToastUtils.show(getContext(), getResources().getString(R.string.error_tip_image_porn));
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void checkError(int code, String msg) {
                    ToastUtils.show(getContext(), msg);
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }
            }, images);
            TaskExecutor.execute(uploadTaskImage);
        }
    }

    //上传语音
    private void uploadRecord() {
        // With no recording, voice is sent as an empty string. Otherwise the file is uploaded
        // first and its URL and length are sent as a JSON string.
        if (TextUtils.isEmpty(filePath)) {
            publishBean.setVoice("");
            publishZhishuo();
        } else {
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setBizCode("-1");
            uploadFileInfo.setFilePath(filePath);
            FileUploadMgr.getInstance().addTask(false, uploadFileInfo, new FileUploadBaseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(UploadFileInfo uploadFileInfo, String url) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("url", url);
                        jsonObject.put("time", time);
                        publishBean.setVoice(jsonObject.toString());
                    } catch (JSONException e) {

                    }
                    publishZhishuo();
                }

                @Override
                public void onError(String bizCode, String errorCode, String desc) {
                    ToastUtils.show(getContext(), desc);
                    dismissLoading();
                    btnSubmit.setEnabled(true);
                }
            });
        }
    }

    //获取身份信息
    private void getInfo(boolean isShow) {
        // The isShow flag only controls the loading view; the result is handled the same way
        // either way.
        if (isShow)
            showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getInfos().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleIdentity((IdentityEntity) o);
            }

            protected void handleIdentity(IdentityEntity identity) {
                mIdentityEntity = identity;
                if (mIdentityEntity != null) {
                    if (!TextUtils.isEmpty(identity.getCompanyName())) {
                        // Appends a fixed suffix to the company name on the entity itself, so the
                        // dialog options and the identity name sent with the post include it.
                        identity.setCompanyName(identity.getCompanyName() + "员工");
                    }
                    // The default identity is the real name when present, otherwise the nickname.
                    // isShowDialog is true in the real-name case, or when there is no company
                    // name.
                    if (!TextUtils.isEmpty(mIdentityEntity.getRealName())) {
                        chooseEntity = (new MultipleChooseEntity(1,
                                mIdentityEntity.getRealName()));
                        identityCompt.setData(mIdentityEntity.getIcon(), mIdentityEntity.getRealName());
                        isShowDialog = true;
                    } else {
                        identityCompt.setData(R.mipmap.ic_nick_logo, mIdentityEntity.getNickName());
                        chooseEntity = (new MultipleChooseEntity(2,
                                mIdentityEntity.getNickName()));
                        isShowDialog = TextUtils.isEmpty(identity.getCompanyName());
                    }
                }
            }

            @Override
            protected void _onError(String errno, String errmsg) {
                ToastUtils.show(getContext(), errmsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription with the base fragment through addSubscription.
                addSubscription(d);
            }
        });
    }

    //发布致说
    private void publishZhishuo() {
        RepoProvider.getInstance().getCircleSquareRepo().sendTopicV3(publishBean.getTopic(),
                publishBean.getContent(), publishBean.getContentType(), publishBean.getImages(), publishBean.getLat(), publishBean
                        .getLng(), publishBean.getCity(), publishBean.getIdentityName(), publishBean.getIdentityLogo(), publishBean.getVoice(),
                publishBean.getIdentityType()).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Long) o);
            }

            protected void handleResult(Long result) {
                // A positive id means success: other screens are notified through EventBus and the
                // activity closes. Any other value shows a toast saying the content contains
                // sensitive words.
                if (result > 0) {
                    EventBus.getDefault().post(new ZhishuoPublishEvent(true));
                    getActivity().finish();
                } else {
                    ToastUtils.show(getContext(), "您发布的内容含有敏感词汇,请重新编辑~");
                }

            }

            @Override
            protected void _onError(String errno, String errmsg) {
                ToastUtils.show(getContext(), errmsg);
            }

            @Override
            protected void _onComplete() {
                // Runs after the result, so the loading view is hidden and submit re-enabled even
                // when the content was rejected.
                dismissLoading();
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }


    /**
     * 声音的播放状态存取
     *
     * @param state 0:录制声音  1:长按说话 2:播放声音 5:删除音频
     */
    private void voiceState(int state) {
        // Unknown states do nothing. Only state 5 clears the stored recording, and it re-enables
        // the voice button that a kept recording disabled.
        switch (state) {
            case 0://按钮
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                llVoiceState.setVisibility(View.GONE);
                break;
            case 1://长按说话
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_touch);
                llVoiceState.setVisibility(View.VISIBLE);
                break;
            case 2://播放音频
                btnVoice.setBackgroundResource(R.mipmap.bg_voice_normal);
                viewVoice.setVisibility(View.VISIBLE);
                llVoiceState.setVisibility(View.GONE);
                break;
            case 5://删除音频
                llVoiceState.setVisibility(View.GONE);
                viewVoice.setVisibility(View.GONE);
                filePath = "";
                time = 0;
                btnVoice.setEnabled(true);
                break;
        }
    }

    //发表之前获取经纬度
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        // Location is fetched only with fine-location permission. Otherwise the permission is
        // requested, and the annotation reruns this method once it is granted.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void getLatLng() {
        showLoading();
        // Takes the first fix and stops updates. The fields and the city label change only when
        // the fix has a non-empty city, otherwise the earlier values stay.
        LocationUtils.startLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                LocationUtils.stopLocation();
                if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
                    lat = aMapLocation.getLatitude() + "";
                    lng = aMapLocation.getLongitude() + "";
                    city = aMapLocation.getCity();
                    tvGps.setText(city);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player comes from getInstance and may outlive this view, so its completion listener
        // is cleared to stop it from touching views that are gone.
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnCompletionListener(null);
        }
    }
}
