/*
 * Lets the user enter a name and ID-card number and attach front and back ID-card photos, then
 * submits them for personal verification. On start it loads any saved attestation to prefill the
 * fields, the images and the two placeholder labels. Each photo is picked through a picture
 * dialog, previewed locally at once and uploaded in the background, and the resulting web URL is
 * kept in frontWebUrl or backWebUrl. InputWatcher is the one gate for the submit button: it runs
 * after text edits, after loading and after uploads, and enables the button only when both fields
 * are non-blank and both URLs are set. Submitting first checks the ID length, and on a true result
 * it asks the hosting PersonApproveActivity to show the result page.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.profile.UserAttestation;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;

public class PersonApproveFragment extends BaseFragment {

    @BindView(R.id.et_name)
    ClearEditText inputName;
    @BindView(R.id.inputIdentity)
    ClearEditText inputIdentity;
    @BindView(R.id.imageIdentity)
    ImageView imageIdentity;
    @BindView(R.id.imageIdentityBack)
    ImageView imageIdentityBack;
    @BindView(R.id.label_behind)
    TextView labelBehind;
    @BindView(R.id.label_front)
    TextView labelFront;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Shared by both text fields and also called directly with null from the load and upload
     * callbacks. This works because its afterTextChanged reads the fields and URLs itself and
     * ignores its argument.
     */
    private InputWatcher state;

    /**
     * Kept in fields so each upload callback can read getUploadedUrls() from the same task once it
     * finishes. Each new pick replaces the earlier task.
     */
    private UploadTask frontUploadTask;
    private UploadTask backUploadTask;

    /**
     * Remote URLs of the uploaded or previously saved photos, sent to saveUserAttestation as they
     * are. An empty value means no photo yet, which keeps submit disabled.
     */
    private String backWebUrl = "";
    private String frontWebUrl = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_person_approve;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        state = new InputWatcher();
        inputName.addTextChangedListener(state);
        inputIdentity.addTextChangedListener(state);

        // Loading runs after the watcher is attached, so the setText calls in the result handler
        // also refresh the button.
        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().getUserAttestation()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleAttestation((UserAttestation) data);
                    }

                    // A placeholder label stays visible only when its image URL is empty. Both
                    // URLs are stored before the watcher runs, so the button reflects them. For
                    // example, a saved name, ID and both URLs enable submit straight away.
                    protected void handleAttestation(UserAttestation attestation) {
                        inputName.setText(attestation.getName());
                        inputIdentity.setText(attestation.getIdCardNumber());
                        ImageLoader.load(imageIdentity, attestation.getIdCardPicFront());
                        ImageLoader.load(imageIdentityBack, attestation.getIdCardPicBack());
                        labelBehind.setVisibility(TextUtils.isEmpty(attestation.getIdCardPicBack()) ? View.VISIBLE : View.GONE);
                        labelFront.setVisibility(TextUtils.isEmpty(attestation.getIdCardPicFront()) ? View.VISIBLE : View.GONE);
                        backWebUrl = attestation.getIdCardPicBack();
                        frontWebUrl = attestation.getIdCardPicFront();
                        state.afterTextChanged(null);
                    }

                    // Load failures leave the form unfilled and show nothing, so the button simply
                    // stays disabled.
                    @Override
                    protected void _onError(String code, String message) {

                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the request's disposable to the fragment through addSubscription.
                        PersonApproveFragment.this.addSubscription(d);
                    }
                });
    }

    /**
     *  正面身份证
     */
    @OnClick(R.id.view_front)
    public void uploadIdentity() {
        // Only the first selected item is used, both for the preview and for the uploaded URL.
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> list) {
                // The preview shows the local image before the upload. frontWebUrl keeps its
                // earlier value until the upload finishes, so the button keeps its current state
                // until then.
                labelFront.setVisibility(View.GONE);
                ImageLoader.load(imageIdentity, SelectSinglePictureDialog.getImageURL(list.get(0)));
                frontUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // View and state updates from the upload callbacks are posted through
                        // TaskExecutor.runOnUiThread before they touch any views.
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Takes the first uploaded URL, which matches the single picture
                                // list passed to the task.
                                frontWebUrl = frontUploadTask.getUploadedUrls().get(0);
                                state.afterTextChanged(null);
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> indexs) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a rejected picture it shows the message and hides any loading
                                // indicator, and frontWebUrl keeps its earlier value.
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void checkError(int code, final String message) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), message);
                            }
                        });
                    }
                }, list);
                // The callbacks above are the only way the upload result reaches this fragment.
                TaskExecutor.execute(frontUploadTask);
            }
        });
    }

    /**
     * 反面身份证
     */
    @OnClick(R.id.view_behind)
    public void uploadIdentityBack() {
        // Same flow as the front photo, but it uses the back image, label, task and backWebUrl.
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> list) {
                labelBehind.setVisibility(View.GONE);
                ImageLoader.load(imageIdentityBack, SelectSinglePictureDialog.getImageURL(list.get(0)));
                backUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Here the URL is stored before posting to the UI thread, and only the
                        // button refresh is posted.
                        backWebUrl = backUploadTask.getUploadedUrls().get(0);
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                state.afterTextChanged(null);
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> indexs) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                // After a rejected or failed back upload, the button state is
                                // worked out again from the current fields and URLs.
                                state.afterTextChanged(null);
                            }
                        });
                    }

                    @Override
                    public void checkError(int code, final String message) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), message);
                                state.afterTextChanged(null);
                            }
                        });
                    }
                }, list);
                TaskExecutor.execute(backUploadTask);
            }
        });
    }

    /**
     * EditText键入状态监听
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are trimmed, so input made only of whitespace counts as empty. For
            // example, name "A", an ID filled in and frontWebUrl set, but backWebUrl empty, leaves
            // submit disabled.
            String nameS = inputName.getText().toString().trim();
            String iden = inputIdentity.getText().toString().trim();
            if (TextUtils.isEmpty(nameS) || TextUtils.isEmpty(iden) || TextUtils.isEmpty(frontWebUrl) || TextUtils.isEmpty(backWebUrl)) {
                submit.setEnabled(false);
            } else
                submit.setEnabled(true);
        }
    }

    /**
     * 传数据 审核
     */
    @OnClick(R.id.submit)
    public void submit() {
        // Only the ID length is checked here. The other conditions are enforced only through the
        // button's enabled state.
        if (check()) {
            showLoading();
            // Disabled while the request is in flight so repeated taps don't resubmit. It is
            // re-enabled in _onComplete.
            submit.setEnabled(false);
            RepoProvider.getInstance().getProfileRepo()
                    .saveUserAttestation(inputName.getText().toString().trim(), inputIdentity.getText().toString().trim(), frontWebUrl, backWebUrl)
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object data) {
                            handleResult((Boolean) data);
                        }

                        protected void handleResult(Boolean result) {
                            // On true, the host activity switches to the result screen if it is a
                            // PersonApproveActivity. On false, the fixed message goes through
                            // _onError, so the user sees the same toast as for a request error.
                            if (result) {
                                if (PersonApproveFragment.this.getActivityCallback() instanceof PersonApproveActivity) {
                                    ((PersonApproveActivity) PersonApproveFragment.this.getActivityCallback()).jump2Result();
                                }
                            } else {
                                _onError("", "个人认证提交失败,请稍后重试~");
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.show(PersonApproveFragment.this.getContext(), message);
                        }

                        @Override
                        protected void _onComplete() {
                            // When the stream completes, the loading indicator is hidden and
                            // submit is enabled again.
                            PersonApproveFragment.this.dismissLoading();
                            submit.setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            PersonApproveFragment.this.addSubscription(d);
                        }
                    });
        }
    }

    /**
     * 验证身份证号
     */
    private boolean check() {
        // Counts the untrimmed field length, so anything of 16 or more characters passes. For
        // example, 15 characters shows a toast and returns false, while 18 returns true.
        if (inputIdentity.length() < 16) {
            ToastUtils.show(getContext(), "请输入正确的身份证号");
            return false;
        }
        return true;
    }


}
