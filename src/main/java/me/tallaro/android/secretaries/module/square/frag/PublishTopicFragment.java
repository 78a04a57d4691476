/*
 * Form for publishing a topic: a title that is forced to start with '#', body text, optional
 * images and an optional location. The selected images live in the host PublishTopicActivity;
 * updateUI copies them into the SelectImageViewV2, and removing one from the view also deletes the
 * matching entry from the host's list. Publishing compresses any images, uploads them through
 * UploadTask, joins the returned URLs with commas and sends a PIC topic; with no images it sends a
 * TEXT topic with empty content. The publish button is disabled while this runs, and the image
 * failure callbacks and the completion of the publish request re-enable it.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.compress.CompressConfig;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.CommentsConstant;
import me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;
import me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity;
import me.tallaro.android.secretaries.module.square.event.PublishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布话题V2
 */

public class PublishTopicFragment extends BaseFragment<PublishTopicActivity> {

    /**
     * Argument key written by addTitleBar and read by initData.
     */
    private static final String TITLE_BAR_TAG = "need_title_bar";
    /**
     * Values for the type argument of sendTopicV2: PIC goes with a comma-joined URL list, and TEXT
     * goes with an empty string.
     */
    private static final String PIC = "PIC";
    private static final String VIDEO = "VIDEO";
    private static final String TEXT = "TEXT";

    @BindView(R.id.et_input_title)
    EditText etInputTitle;
    @BindView(R.id.et_input_content)
    EditText etinputContent;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tvCurrAddress)
    TextView tvCurrAddress;
    @BindView(R.id.selectImage)
    SelectImageViewV2 selectImage;
    @BindView(R.id.cm_title_bar)
    CmTitleBar cmTitleBar;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Location picked in SelectCurrentPositionActivity; while null, publishTopic sends empty lat,
     * lng and address.
     */
    private AddressEntity addressDetail;
    /**
     * Kept in a field so the finish callback can read the uploaded URLs from the same task.
     */
    private UploadTask mUploadImgTask;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_topic;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initData();
        initListener();
    }

    private void initData() {
        Bundle data = getArguments();
        if (data != null) {
            // The title bar is shown only when addTitleBar set the flag before the fragment was
            // added; otherwise it stays as the layout declares it.
            boolean needTitle = data.getBoolean(TITLE_BAR_TAG, false);
            if (needTitle) {
                cmTitleBar.setVisibility(View.VISIBLE);
                cmTitleBar.setTitle("发布话题");
                cmTitleBar.setWhiteTheme();
                cmTitleBar.needBackIcon(false);
            }
        }
        updateUI();
    }

    private void initListener() {
        selectImage.setCallback(new SelectImageViewV2.AddImageCallback() {
            @Override
            public void addImage() {
                getActivityCallback().replaceShowPicFrag();
            }
        });
        selectImage.setRemoveCallback(new SelectImageViewV2.OnImageRemoveCallback() {
            @Override
            public void onImageRemove(LocalMedia media) {
                // Removes only the first entity whose path equals the removed media's path,
                // keeping the host's list in step with the view.
                List<ImageSelectEntity> mSelectEntities = getActivityCallback().getSelectEntities();
                for (int i = 0; i < mSelectEntities.size(); i++) {
                    if (mSelectEntities.get(i).getImgPath().equals(media.getPath())) {
                        mSelectEntities.remove(i);
                        break;
                    }
                }
                setPublishButtonEnable();
            }
        });

        etInputTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty title that does not start with '#' gets one prepended, so typing "a"
                // gives "#a". setText fires this watcher again, but that text now starts with '#',
                // so there is only one extra pass. The cursor is moved to the end because setText
                // resets it.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().charAt(0) != '#') {
                    etInputTitle.setText("#" + s.toString());
                    etInputTitle.setSelection(etInputTitle.getText().toString().length());
                }
                setPublishButtonEnable();
            }
        });

        etinputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length against 120, so "hi " shows 3/120.
                tvTextCount.setText(etinputContent.getText().length() + "/120");
                setPublishButtonEnable();

            }
        });
    }

    private void setPublishButtonEnable() {
        boolean isTitleEmpty = false;
        boolean isContentEmpty = false;
        // A title of only "#" counts as empty, since the trimmed title needs at least two
        // characters.
        String etTitle = etInputTitle.getText().toString().trim();
        if (TextUtils.isEmpty(etTitle)) {
            isTitleEmpty = true;
        } else if (etTitle.length() <= 1) {
            isTitleEmpty = true;
        }

        if (TextUtils.isEmpty(etinputContent.getText().toString().trim())) {
            // The body counts as missing only when the trimmed text is blank and the image view
            // holds at most one entry; a single entry is treated the same as none.
            if (selectImage.getData().size() <= 1) {
                isContentEmpty = true;
            }
        }
        Logger.d("isTitleEmpty=" + isTitleEmpty + ",isContentEmpty=" + isContentEmpty);
        // Enabled only when both the title and the body (text or images) are present.
        btnPublish.setEnabled(!(isTitleEmpty || isContentEmpty));
    }


    /**
     * 上传图片到服务器
     */
    public void uploadImages(List<LocalMedia> images) {
        String uploadType;
        String uploadContent = "";

        // No images means no upload, and the topic goes out as TEXT with empty content.
        if (CollectionUtils.isEmpty(images)) {
            uploadType = TEXT;
            publishTopic(uploadType, uploadContent);
        } else {
            mUploadImgTask = null;
            if (mUploadImgTask == null) {
                mUploadImgTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Each upload callback runs its work through TaskExecutor.post before it
                        // touches views or publishes.
                        TaskExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                StringBuilder images = new StringBuilder();
                                // Joins the URLs with a comma between each pair and none at the
                                // end, so [u1, u2] becomes "u1,u2".
                                for (int i = 0; i < mUploadImgTask.getImageUrls().size(); i++) {
                                    images.append(mUploadImgTask.getImageUrls().get(i));
                                    if (i == mUploadImgTask.getImageUrls().size() - 1) {
                                        images.append("");
                                    } else {
                                        images.append(",");
                                    }
                                }
                                String uploadType = PIC;
                                String uploadContent = images.toString();
                                publishTopic(uploadType, uploadContent);
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> illegalList) {
                        TaskExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                // One rejected image stops the publish. The loading state is
                                // dismissed and publish enabled again.
                                ToastUtils.showRes(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                btnPublish.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void checkError(int position, final String security) {
                        TaskExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the message passed in by the upload check, then clears
                                // loading so the user can try again.
                                ToastUtils.show(getContext(), security);
                                dismissLoading();
                                btnPublish.setEnabled(true);
                            }
                        });
                    }
                }, images);
            }
            // Starts the upload; its callbacks then carry the flow on to publishTopic or back to
            // an enabled button.
            TaskExecutor.execute(mUploadImgTask);
        }
    }

    /**
     * 图片压缩
     */
    private void compressImage(List<LocalMedia> mSelectImage) {
        //压缩参数
        CompressConfig config = CompressConfig.ofDefaultConfig();

        // Uses the picture library's default settings. On success the compressed list goes on to
        // uploadImages; on failure loading is cleared and publish is re-enabled.
        com.luck.picture.lib.compress.CompressImageImpl.of(getContext(), config, mSelectImage, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                uploadImages(images);
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
                Logger.d("onCompressError=" + msg);
                ToastUtils.show(getContext(), "图片上传失败，请重试");
                dismissLoading();
                btnPublish.setEnabled(true);
            }
        }).compress();
    }

    /**
     * 发布话题
     */
    private void publishTopic(String type, String content) {
        String title = etInputTitle.getText().toString().trim();
        // Strips the leading '#' that the title watcher adds, so "#travel" is sent as "travel".
        String _title = title.substring(1, title.length()); //去掉 #
        String text = etinputContent.getText().toString().trim();
        String lat = "";
        String lng = "";
        String address = "";
        if (addressDetail != null) {
            lat = addressDetail.getLat();
            lng = addressDetail.getLng();
            // Uses the same "city·place" format as the address label set in onActivityResult.
            address = addressDetail.getNewCityName() + "·" + addressDetail.getNewPoiName();
        }

        RepoProvider.getInstance().getCircleSquareRepo().sendTopicV2(_title, text, type, content, lat, lng, address)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Long) o);
                    }

                    protected void handleResult(Long result) {
                        ToastUtils.show(getContext(), "" + result);
                        // A result of -1 shows the inline error text. Any other value counts as
                        // success: the host activity gets RESULT_OK and is finished, and a
                        // PublishEvent is posted on the default EventBus.
                        if (result == -1) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_tip));
                        } else {
                            ToastUtils.show(getContext(), getString(R.string.publish_success));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivityCallback().finish();
                            EventBus.getDefault().post(new PublishEvent(true, true));
                        }

                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Loading is cleared and the button re-enabled here once the publish
                        // request completes.
                        dismissLoading();
                        btnPublish.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Replaces the whole arguments bundle with just the title flag, so call it before the fragment
     * is added, before initData reads it.
     */
    public void addTitleBar() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TITLE_BAR_TAG, true);
        setArguments(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The request code onClick uses for the location picker.
                case CommentsConstant.RequestCode.SELECT_CURRENT_POSITION_ACTIVITY: //展示当前位置
                    if (data != null) {
                        // The picker returns its choice as the "address_detail" parcelable; with
                        // no data intent, the earlier choice is kept.
                        addressDetail = data.getParcelableExtra("address_detail");
                    }
                    if (addressDetail != null && !TextUtils.isEmpty(addressDetail.getCity())) {
                        // A city equal to the not_show_address string clears the location: the
                        // label goes back to its default and publishTopic sends no address.
                        if (addressDetail.getCity().equals(getString(R.string.not_show_address))) {
                            tvCurrAddress.setText(getString(R.string.curr_address));
                            addressDetail = null;
                        } else {
                            tvCurrAddress.setText(addressDetail.getNewCityName() + "·" + addressDetail.getNewPoiName());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 表单校验
     */
    private void checkVaild() {
        // Shows a toast for a missing title, or for missing body text and images, using the same
        // limits as setPublishButtonEnable.
        String etTitle = etInputTitle.getText().toString().trim();

        if (TextUtils.isEmpty(etTitle) || etTitle.length() <= 1) {
            ToastUtils.show(getContext(), "话题标题不能为空！");
        } else {
            String etContent = etinputContent.getText().toString().trim();
            int imageCount = selectImage.getData().size();
            if (TextUtils.isEmpty(etContent) && imageCount <= 1) {
                ToastUtils.show(getContext(), "话题内容或话题图片不能都为空！");
            }
        }
    }

    @OnClick({R.id.tvCurrAddress, R.id.btn_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCurrAddress:
                startActivityForResult(new Intent(getContext(), SelectCurrentPositionActivity.class),
                        CommentsConstant.RequestCode.SELECT_CURRENT_POSITION_ACTIVITY);
                break;
            case R.id.btn_publish: {
                checkVaild();

                showLoading();
                btnPublish.setEnabled(false); //防止重复点击
                //如果有图片，需要上传图片内容，然后再调取上传
                List<LocalMedia> images = new ArrayList<>();
                // Works on a copy so the view's own list is left untouched; the last entry is
                // dropped when its isChecked flag is set.
                images.addAll(selectImage.getData());
                if (!CollectionUtils.isEmpty(images) && images.get(images.size() - 1).isChecked()) {
                    images.remove(images.size() - 1);
                }

                if (!CollectionUtils.isEmpty(images)) {

                    //先压缩图片
                    compressImage(images);
                } else {
                    publishTopic(TEXT, "");
                }
            }
            break;
        }
    }


    /**
     * Rebuilds the image view from the host's entities, setting only their paths. It does nothing
     * before the views are bound (selectImage is null) or when the list is empty, and the view
     * then keeps its current data.
     */
    public void updateUI() {
        if (selectImage != null) {
            List<ImageSelectEntity> mSelectEntities = getActivityCallback().getSelectEntities();
            if (!CollectionUtils.isEmpty(mSelectEntities)) {
                ArrayList<LocalMedia> mImages = new ArrayList<>();
                for (int i = 0; i < mSelectEntities.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(mSelectEntities.get(i).getImgPath());
                    mImages.add(media);
                }
                selectImage.setData(mImages);
            }
        }
    }

}
