/*
 * Head section of a comment form that gathers text, up to nine pictures and one voice clip, then
 * uploads the media. Pictures come from SelectSinglePictureDialog into a horizontal list. The clip
 * is recorded while imgUpdateAttach is held down and is kept in filePath and time once onStop
 * accepts it. getData builds a fresh SendCommentsData from the current input, and uploadImages
 * must follow it because both upload steps write into that object. The uploads run in order,
 * images through UploadTask and then the clip through FileUploadMgr, and the remote addresses
 * reach uploadImagesVoiceCallback.callback while failures go to its error method.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.audio.AudioRecorder;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.data.SendCommentsData;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.oath.view.ItemRecylerForeWarnCompt;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SendCommentsHeadCompt extends AutoLinearLayout implements View.OnClickListener, View.OnTouchListener {
    private EditText edtContent;
    private TextView tvError;
    private ImageView imgUpdateImage, imgUpdateAttach;
    private RecyclerView listImage;
    private QuickRecyclerAdapter<LocalMedia> mImageAdapter;
    private PlayVoiceView viewVoice;
    /**
     * Request code that ties the permission request to the method marked with
     * AfterPermissionGranted.
     */
    static final int REQUEST_MEDIA_RECORD = 1;
    private final int MAX_COUNT_IMAGE = 9;
    private SendCommentsData data;
    private UploadTask uploadTaskImage;
    private AudioRecorder mAudioRecorder;
    /**
     * Becomes true only once both the recording and the storage permission are held. Until then,
     * pressing the record button asks for them again instead of recording.
     */
    private boolean isRecordLimits = false;
    /**
     * Local path of the accepted recording, with its length in milliseconds in time. voiceState(5)
     * resets them to empty and zero when the clip is deleted.
     */
    private String filePath;
    private long time;
    private AudioPlayer mAudioPlayer;
    private uploadImagesVoiceCallback callback;
    private TextView tvVoiceTimeLendth;
    private SwitchCompat switchCompt;
    /**
     * Whether the error text is showing. The text watcher reads it to hide the error on the next
     * edit.
     */
    private boolean isError;

    public SwitchCompat getSwitchCompt() {
        return switchCompt;
    }

    public SendCommentsHeadCompt(Context context) {
        this(context, null);
    }

    public SendCommentsHeadCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        inflate(context, R.layout.head_send_comments, this);
        edtContent = (EditText) findViewById(R.id.edtContent);
        tvError = (TextView) findViewById(R.id.tvError);
        imgUpdateImage = (ImageView) findViewById(R.id.imgUpdateImage);
        imgUpdateAttach = (ImageView) findViewById(R.id.imgUpdateAttach);
        listImage = (RecyclerView) findViewById(R.id.listImage);
        viewVoice = (PlayVoiceView) findViewById(R.id.viewVoice);
        switchCompt = (SwitchCompat) findViewById(R.id.switchSelect);
        tvVoiceTimeLendth = (TextView) findViewById(R.id.tvVoiceTimeLendth);
        // Uses a touch listener rather than a click listener, because a recording spans the press
        // and the release.
        imgUpdateAttach.setOnTouchListener(this);
        imgUpdateImage.setOnClickListener(this);
        findViewById(R.id.ivVoiceDelete).setOnClickListener(this);
        findViewById(R.id.ivVoiceBg).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(linearLayoutManager);
        mImageAdapter = new QuickRecyclerAdapter<LocalMedia>(R.layout.compt_recyler_forewarn) {
            @Override
            protected void onBindView(View convertView, final int position, final LocalMedia item) {
                ItemRecylerForeWarnCompt compt = ((ItemRecylerForeWarnCompt) convertView);
                compt.setOriginateDetailsData(SelectSinglePictureDialog.getImageURL(item));
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.delete:
                                // Any deletion takes the count below nine, so the add button is
                                // re-enabled and gets its normal icon back.
                                mImageAdapter.remove(position);
                                mImageAdapter.notifyItemRemoved(position);
                                imgUpdateImage.setImageResource(R.mipmap.ic_oath_update_image);
                                imgUpdateImage.setEnabled(true);
                                break;
                            case R.id.image:
                                Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
                                ArrayList<String> temp = new ArrayList<>();
                                // Collects one address per picture in list order, so the viewer
                                // opens on the same index that was tapped.
                                for (int i = 0; i < mImageAdapter.getData().size(); i++) {
                                    temp.add(SelectSinglePictureDialog.getImageURL(mImageAdapter.getData().get(i)));
                                }
                                intent.putStringArrayListExtra("extra_image_url", temp);
                                intent.putExtra("extra_image_select_index", position);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getContext().startActivity(intent);
                                break;
                        }
                    }
                };
                compt.getDelete().setOnClickListener(onClickListener);
                compt.getImage().setOnClickListener(onClickListener);
            }
        };
        listImage.setAdapter(mImageAdapter);

        // Checks permissions as soon as the view is built, so isRecordLimits is already set when
        // they were granted before.
        requestMediaRecord();
        viewVoice.stopAnim();
        mAudioRecorder = new AudioRecorder();
        voiceState(0);
        mAudioRecorder.setOnAudioStatusUpdateListener(audioListener);
        mAudioPlayer = AudioPlayer.getInstance();
        // Stops the play animation when playback of the clip ends.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewVoice.stopAnim();
            }
        });
        edtContent.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces data on every call. The picture field holds the local image addresses joined by
     * commas, voices holds the local clip path, and voicesTime holds the length in milliseconds as
     * text, such as "4500". uploadRecord later swaps voices for the remote address.
     */
    public SendCommentsData getData() {
        data = new SendCommentsData();
        data.setContent(edtContent.getText().toString());
        data.setRatingPics(CommentsHelper.join(CommentsHelper.getImageUrls(mImageAdapter.getData()), ","));
        data.setVoices(filePath);
        data.setVoicesTime(time + "");
        return data;
    }

    public void uploadImages() {
        // With no pictures, the picture field is set to an empty string and the voice step runs
        // straight away.
        if (CollectionUtils.isEmpty(mImageAdapter.getData())) {
            data.setRatingPics("");
            uploadRecord("");
        } else {
            // The UploadTask runs on TaskExecutor. When it finishes, the uploaded addresses are
            // joined by commas and passed on to the voice step.
            uploadTaskImage = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    uploadRecord(CommentsHelper.join(uploadTaskImage.getUploadUrls(), ","));
                }

                @Override
                public void pictureIllegal(List<Integer> index) {
                    if (callback != null) {
                        callback.error(getResources().getString(R.string.error_tip_image_porn));
                    }
                }

                @Override
                public void checkError(int errorType, String error) {
                    if (callback != null) {
                        callback.error(error);
                    }
                }
            }, mImageAdapter.getData());
            TaskExecutor.execute(uploadTaskImage);
        }
    }

    /**
     * Ends the upload chain. Without a recording it reports the pictures with an empty voice
     * string. Otherwise it uploads the clip, stores the remote address in data.voices, and reports
     * both addresses when the upload finishes.
     */
    private void uploadRecord(final String image) {
        if (TextUtils.isEmpty(filePath)) {
            callback.callback(image, "");
        } else {
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setBizCode("-1");
            uploadFileInfo.setFilePath(filePath);
            FileUploadMgr.getInstance().addTask(false, uploadFileInfo, new FileUploadBaseListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onError(String bizCode, String filePath, String errorMsg) {
                    callback.error(errorMsg);
                }

                @Override
                public void onFinish(UploadFileInfo uploadFileInfo, String url) {
                    data.setVoices(url);
                    if (callback != null) {
                        callback.callback(image, url);
                    }
                }
            });
        }
    }

    public void setCallback(uploadImagesVoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Limits the dialog to the free slots: four pictures already shown leave 9 - 4 = 5.
            // Reaching exactly nine greys out and disables the button.
            case R.id.imgUpdateImage:
                SelectSinglePictureDialog.show(getContext(), MAX_COUNT_IMAGE - mImageAdapter.getData().size(), new ArrayList<LocalMedia>(), new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(List<LocalMedia> index) {
                        mImageAdapter.addAll(index);
                        if (mImageAdapter.getData().size() == MAX_COUNT_IMAGE) {
                            imgUpdateImage.setImageResource(R.mipmap.ic_oath_update_image_gray);
                            imgUpdateImage.setEnabled(false);
                        }
                    }
                });
                break;
            case R.id.ivVoiceDelete:
                // Clears the stored clip and re-enables recording, which stays disabled while a
                // clip is kept.
                voiceState(5);
                imgUpdateAttach.setImageResource(R.mipmap.ic_start_record);
                imgUpdateAttach.setEnabled(true);
                break;
            case R.id.ivVoiceBg:
                // Calls pause on the player, then sets the animation to match whether the player
                // is still playing afterwards.
                if (mAudioPlayer != null && mAudioPlayer.getMediaPlayer() != null) {
                    mAudioPlayer.pause();
                    if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                        viewVoice.startAnim();
                    } else {
                        viewVoice.stopAnim();
                    }
                }
                break;
        }
    }


    /**
     * EasyPermissions calls this method again once the permissions for request code 1 are granted
     * and the result is forwarded to it; that call is what sets isRecordLimits. The request needs
     * the view's context to be an Activity.
     */
    @AfterPermissionGranted(REQUEST_MEDIA_RECORD)
    private void requestMediaRecord() {
        if (EasyPermissions.hasPermissions(getContext(),
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isRecordLimits = true;
        } else {
            EasyPermissions.requestPermissions((Activity) getContext(), getResources().getString(R.string.rationale_phone_state),
                    REQUEST_MEDIA_RECORD, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the press, so the matching UP or CANCEL also arrives here and
        // stops the recording. A press made without the permissions only requests them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isRecordLimits) {
                    requestMediaRecord();
                } else {
                    if (mAudioRecorder != null) {
                        mAudioRecorder.startRecord();
                        voiceState(1);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mAudioRecorder != null && isRecordLimits) {
                    mAudioRecorder.stopRecord();
                }
                break;
        }
        return true;
    }

    private AudioRecorder.OnAudioStatusUpdateListener audioListener = new AudioRecorder.OnAudioStatusUpdateListener() {

        @Override
        public void onUpdate(double db, long time) {
            // show a countdown during the last 10 of the 30 seconds
            long m = 30 - time / 1000;
            if (m <= 10) {
                if (m < 0)
                    m = 0;
                tvVoiceTimeLendth.setText(m + "''");
            }
        }

        @Override
        public void onStop(String filePath, long Time) {
            // recordings of one second or less are discarded
            if (Time > 1000) {
                // An accepted clip becomes the player's source and its path and length are stored.
                // The record button then stays disabled until the clip is deleted.
                mAudioPlayer.setSource(filePath, "");
                SendCommentsHeadCompt.this.filePath = filePath;
                SendCommentsHeadCompt.this.time = Time;
                viewVoice.setData(Time);
                voiceState(2);
                imgUpdateAttach.setImageResource(R.mipmap.ic_start_record_gray);
                imgUpdateAttach.setEnabled(false);
            } else {
                voiceState(0);
                ToastUtils.show(getContext(), getResources().getString(R.string.record_shot));
            }
            // The countdown text is cleared whether or not the clip was kept.
            tvVoiceTimeLendth.setText("");
        }
    };


    /**
     * Maps state codes to the record button and the clip view: 0 is the idle icon, 1 the recording
     * animation, 2 a ready clip with the animation stopped and the clip view shown, and 5 a
     * deleted clip. Case 2 casts the current drawable, so it expects the animation set by case 1
     * to still be on the button.
     */
    private void voiceState(int type) {
        switch (type) {
            case 0:
                imgUpdateAttach.setImageResource(R.mipmap.ic_start_record);
                break;
            case 1:
                imgUpdateAttach.setImageResource(R.drawable.record_voice);
                AnimationDrawable animationDrawable = (AnimationDrawable) imgUpdateAttach.getDrawable();
                animationDrawable.start();
                break;
            case 2:
                AnimationDrawable animationDrawable2 = (AnimationDrawable) imgUpdateAttach.getDrawable();
                animationDrawable2.stop();
                imgUpdateAttach.setImageResource(R.mipmap.ic_start_record);
                viewVoice.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewVoice.setVisibility(View.GONE);
                filePath = "";
                time = 0;
                break;
        }
    }

    /**
     * Stores the flag as well as showing or hiding the message, so the next edit can clear it.
     */
    public void updateTextError(boolean isError) {
        this.isError = isError;
        tvError.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the first edit after an error does any work; later edits find isError false.
            if (isError) {
                updateTextError(false);
            }
        }
    };

    /**
     * callback receives the remote picture addresses joined by commas and the remote clip address,
     * and either may be empty. error receives a message.
     */
    public interface uploadImagesVoiceCallback {
        void callback(String image, String voice);

        void error(String error);
    }
}
