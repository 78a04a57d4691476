/*
 * Lets the user enter a name, an ID number and front and back ID photos, then submits them as a
 * personal attestation. On start it fetches any saved attestation and fills the fields and the two
 * stored photo URLs. Each photo tap opens a single-picture picker, shows the local file at once,
 * and uploads it on a background task whose finish callback stores the remote URL. The submit
 * button's enabled state is recomputed in three places: the text watcher on both fields and the
 * finish callback of each upload. Submitting checks the ID length, sends all four values, and on
 * success asks the host activity to show the result screen.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import me.tallaro.android.secretaries.module.mod_profile.act.PersonApproveActivity;

public class PersonApproveFragment extends BaseFragment {
    @BindView(R.id.et_name)
    ClearEditText inputName;
    @BindView(R.id.inputIdentity)
    ClearEditText inputIdentity;
    @BindView(R.id.imageIdentity)
    ImageView imageIdentity;
    @BindView(R.id.imageIdentityBack)
    ImageView imageIdentityBack;

    @BindView(R.id.submit)
    Button submit;

    /**
     * Kept as fields so each finish callback can read getUploadedUrls from the task it belongs to;
     * a second tap on the same photo replaces the task.
     */
    private UploadTask frontUploadTask, backUploadTask;
    /**
     * Remote URLs of the two photos, empty until a saved attestation arrives or an upload
     * finishes; the watcher keeps submit disabled while either is empty.
     */
    private String backWebUrl = "";
    private String frontWebUrl = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_person_approve;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // One watcher serves both fields because it reads both fields itself instead of the
        // Editable it is given.
        SubmitEnableWatcher watcher = new SubmitEnableWatcher();
        inputName.addTextChangedListener(watcher);
        inputIdentity.addTextChangedListener(watcher);
        // Runs after the watcher is attached, so filling the fields from the server also runs the
        // enable check.
        requestData();
    }

    private void requestData() {
        // The result arrives as Object and is cast to UserAttestation; the error and completion
        // callbacks do nothing, so a failed fetch leaves the form as it was.
        RepoProvider.getInstance().getProfileRepo().getUserAttestation().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                fillAttestation((UserAttestation) o);
            }

            @Override
            protected void _onError(String s, String s1) {
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the Disposable to the base fragment through addSubscription.
                addSubscription(d);
            }
        });
    }

    /**
     * setText below fires SubmitEnableWatcher, and the watcher reads frontWebUrl and backWebUrl as
     * they are at that moment, so they are assigned before the setText calls.
     */
    protected void fillAttestation(UserAttestation userAttestation) {
        backWebUrl = userAttestation.getIdCardPicBack();
        frontWebUrl = userAttestation.getIdCardPicFront();

        inputName.setText(userAttestation.getName());
        inputIdentity.setText(userAttestation.getIdCardNumber());
        // Previews come from the stored remote URLs here, not from local files.
        ImageLoader.loadImage(imageIdentity, userAttestation.getIdCardPicFront());
        ImageLoader.loadImage(imageIdentityBack, userAttestation.getIdCardPicBack());

    }

    @OnClick(R.id.imageIdentity)
    public void uploadIdentity() {
        // The picker callback reads only the first picture, so it needs a non-empty list.
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> pictures) {
                // Shows the picked local image at once; frontWebUrl keeps its old value until the
                // upload finishes.
                ImageLoader.loadImage(imageIdentity, SelectSinglePictureDialog.getImageURL(pictures.get(0)));
                frontUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // View and URL updates are posted to the UI thread.
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This path checks that the back URL and the name are present
                                // before enabling submit. The ID number is checked by the watcher
                                // and by check().
                                frontWebUrl = (String) frontUploadTask.getUploadedUrls().get(0);
                                if (!TextUtils.isEmpty(backWebUrl) && !TextUtils.isEmpty(inputName.getText().toString().trim())) {
                                    submit.setEnabled(true);
                                } else {
                                    submit.setEnabled(false);
                                }
                            }
                        });

                    }

                    @Override
                    public void pictureIllegal(List<Integer> errorIndexList) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For a rejected picture this shows a toast and closes the loading
                                // indicator, leaving frontWebUrl and the button as they were.
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void checkError(int index, final String tips) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the upload task's message for that picture; the button
                                // state is not touched on this path.
                                ToastUtils.show(getContext(), tips);
                            }
                        });
                    }
                }, pictures);
                // Runs the upload on the executor, so the picker callback returns at once.
                TaskExecutor.execute(frontUploadTask);
            }
        });
    }

    @OnClick(R.id.imageIdentityBack)
    public void uploadIdentityBack() {
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> pictures) {
                ImageLoader.loadImage(imageIdentityBack, SelectSinglePictureDialog.getImageURL(pictures.get(0)));
                backUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Here the URL is stored before the post, and only the button update runs
                        // on the UI thread.
                        backWebUrl = (String) backUploadTask.getUploadedUrls().get(0);
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This path looks only at the front URL, not at the text fields;
                                // the watcher checks all four values again on the next edit.
                                if (!TextUtils.isEmpty(frontWebUrl)) {
                                    submit.setEnabled(true);
                                } else {
                                    submit.setEnabled(false);
                                }
                            }
                        });

                    }

                    @Override
                    public void pictureIllegal(List<Integer> errorIndexList) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                // After a rejected back picture, submit stays enabled only if both
                                // URLs are set, for example when an earlier back upload already
                                // finished.
                                submit.setEnabled(!TextUtils.isEmpty(backWebUrl) && !TextUtils.isEmpty(frontWebUrl));
                            }
                        });
                    }

                    @Override
                    public void checkError(int index, final String tips) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), tips);
                                // After the message, submit is enabled whatever the two URLs hold.
                                submit.setEnabled(true);
                            }
                        });
                    }
                }, pictures);
                TaskExecutor.execute(backUploadTask);
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        // check covers only the ID length; the name and URLs are not checked again here.
        if (check()) {
            showLoading();
            // Disabled before the request so that repeated taps cannot send a second save;
            // _onComplete turns it back on.
            submit.setEnabled(false);
            RepoProvider.getInstance().getProfileRepo().saveUserAttestation(inputName.getText().toString().trim(), inputIdentity.getText().toString().trim(), frontWebUrl, backWebUrl).subscribe(new RxSubscribe() {
                @Override
                protected void _onNext(Object o) {
                    handleSubmitResult((Boolean) o);
                }

                // True moves the host to the result screen if it is a PersonApproveActivity; false
                // goes through _onError with a fixed message, so both kinds of failure end in the
                // same toast.
                protected void handleSubmitResult(Boolean success) {
                    if (success) {
                        if (getActivityCallback() instanceof PersonApproveActivity) {
                            ((PersonApproveActivity) getActivityCallback()).jump2Result();
                        }
                    } else {
                        _onError("", "个人认证提交失败,请稍后重试~");
                    }
                }

                @Override
                protected void _onError(String s, String s1) {
                    ToastUtils.show(getContext(), s1);
                }

                @Override
                protected void _onComplete() {
                    // Clears the loading indicator and makes submit usable again once the request
                    // completes.
                    dismissLoading();
                    submit.setEnabled(true);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }
            });
        }
    }


    private boolean check() {
        // length() counts the untrimmed characters, spaces included, so 15 characters are rejected
        // and 16 or 18 pass; nothing beyond the length is checked.
        if (inputIdentity.length() < 16) {
            ToastUtils.show(getContext(), "请输入正确的身份证号");
            return false;
        }

        return true;
    }

    /**
     * Recomputes submit after every edit of either field: it is enabled only when the trimmed
     * name, the trimmed ID and both photo URLs are all non-empty. For example, a name and ID with
     * a front URL but an empty back URL gives disabled.
     */
    private class SubmitEnableWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = inputName.getText().toString().trim();
            String idCard = inputIdentity.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) ||
                    TextUtils.isEmpty(frontWebUrl) ||
                    TextUtils.isEmpty(backWebUrl)) {
                submit.setEnabled(false);
            } else {
                submit.setEnabled(true);
            }
        }
    }
}
