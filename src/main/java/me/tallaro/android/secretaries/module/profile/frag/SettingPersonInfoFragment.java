/*
 * Screen for editing the signed-in user's nickname and avatar. Both are prefilled from
 * UserManager. A picked image is uploaded through FileUploadMgr, and a save sends the stored logo
 * value and the trimmed nickname to the profile repository. The uploading flag and the Save
 * button's enabled state are shared by the text watcher, the upload callbacks and the save
 * request, so Save stays off while either is pending. A successful save writes both values back to
 * UserManager, posts a ChageUserHeadEvent and finishes the host activity with RESULT_OK.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.FileUploadTypeEnum;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.event.ChageUserHeadEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

import org.greenrobot.eventbus.EventBus;

public class SettingPersonInfoFragment extends BaseFragment implements View.OnClickListener {

    private Button btnSave;
    private EditText edtNickName;
    private ImageView ivUploadImg;
    /**
     * Logo value sent on save. It starts as the stored logo and is replaced by the upload's
     * requestId when an upload finishes, so an unchanged avatar is sent back as it was.
     */
    private String webLogoUrl;
    /**
     * True from the moment an image is picked until the upload reports finish or error. The text
     * watcher reads it, so typing cannot re-enable Save in the middle of an upload.
     */
    private boolean uploading;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting_person_info;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        initView(contentView);
    }

    /**
     * The watcher is attached before setText, so prefilling the nickname already runs
     * afterTextChanged and sets Save's state; an empty stored nickname leaves Save disabled.
     */
    private void initView(View view) {
        btnSave = (Button) view.findViewById(R.id.btnSave);
        edtNickName = (EditText) view.findViewById(R.id.edtNickName);
        ivUploadImg = (ImageView) view.findViewById(R.id.ivUploadImg);
        btnSave.setOnClickListener(this);
        ivUploadImg.setOnClickListener(this);
        edtNickName.addTextChangedListener(buttonStart);
        webLogoUrl = UserManager.getInstance().getLogo();
        ImageLoader.loadImage(ivUploadImg, webLogoUrl, R.mipmap.ic_upload_headimg);
        edtNickName.setText(UserManager.getInstance().getNickName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // Trimmed before the checks, so " ab " is saved as "ab" and a name of only spaces
                // gets the empty-name toast.
                String NickName = edtNickName.getText().toString().trim();
                // The empty check runs first, then the PhoneUtils character check; only a name
                // that passes both reaches updateInfo.
                if (TextUtils.isEmpty(NickName)) {
                    ToastUtils.show(getContext(), "昵称不可为空~");
                } else if (!PhoneUtils.isChineseEnglishOrDigit(NickName)) {
                    ToastUtils.show(getContext(), "只能输入中文、英文、数字~");
                } else {
                    updateInfo(NickName);
                }
                break;
            case R.id.ivUploadImg: {
                // 上传头像
                selectPic();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Save is disabled for the whole request to block a second submit; _onComplete hides the
     * loading view and enables Save again.
     */
    private void updateInfo(String NickName) {
        showLoading();
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().editUserInfo(webLogoUrl, NickName)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnSave.setEnabled(true);
                    }

                    // UserManager is updated only after the server accepts the change; the event
                    // is then posted for any EventBus subscribers before the host activity closes
                    // with RESULT_OK.
                    protected void handleResult(Boolean success) {
                        if (success) {
                            ToastUtils.show(getContext(), "修改信息成功~");
                            UserManager.getInstance().saveNickName(NickName);
                            UserManager.getInstance().saveLogo(webLogoUrl);
                            EventBus.getDefault().post(new ChageUserHeadEvent());
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to addSubscription so the fragment keeps track
                        // of the running request.
                        addSubscription(d);
                    }
                });
    }

    /**
     * Reads the EditText rather than s; after a change both hold the same text.
     */
    private TextWatcher buttonStart = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This checks for empty text and a pending upload. A name of only spaces still enables
            // the button and is then rejected on click by the trim check.
            String nickName = edtNickName.getText().toString();
            if (TextUtils.isEmpty(nickName) || uploading) {
                btnSave.setEnabled(false);
            } else {
                btnSave.setEnabled(true);
            }
        }
    };

    private void selectPic() {
        // Save stays disabled while a picked image is uploaded, so the previous logo id is
        // not saved alongside the new preview. onFinish or onError enables it again.
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {

            @Override
            public void onPictureSelect(List<LocalMedia> medias) {
                // Only the first entry of medias is used.
                String path = SelectSinglePictureDialog.getImageURL(medias.get(0));
                uploading = true;
                btnSave.setEnabled(false);
                // The local file is shown right away as a preview, before the upload result is
                // known.
                ImageLoader.loadLocalImage(ivUploadImg, path);
                // 开始上传图片
                UploadFileInfo fileInfo = new UploadFileInfo();
                fileInfo.setBizCode("-1");
                fileInfo.setFilePath(path);
                fileInfo.setType(FileUploadTypeEnum.NORMAL);
                FileUploadMgr.getInstance().addTask(true, fileInfo, new FileUploadBaseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(final UploadFileInfo fileInfo, String requestId) {
                        // The requestId becomes the logo value for the next save and is set
                        // directly in the callback. Widget changes are posted through
                        // TaskExecutor.runOnUiThread, because views must be touched on the UI
                        // thread.
                        webLogoUrl = requestId;
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploading = false;
                                btnSave.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onError(String fileId, String errorType, final String errorMsg) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploading = false;
                                btnSave.setEnabled(true);
                            }
                        });
                        // 需要特殊处理图片鉴黄的返回，其他当成普通错误处理
                        if ("PIC_WITH_ILLEGAL".equals(errorType)) {
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                }
                            });
                        } else {
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getContext(), errorMsg);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
