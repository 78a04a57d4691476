/*
 * Lets the user edit the nickname and avatar shown with their reviews. On init it loads the
 * current values from the comment repository into an EditText and ImageView. A picked picture is
 * uploaded through FileUploadMgr, and the web URL that comes back is kept in webLogoUrl. Save
 * sends the trimmed nickname with that URL back to the repository and finishes the hosting
 * activity on success. The same enable check for the save button (nickname text and webLogoUrl
 * both non-empty) runs after loading, after each text edit and after each finished upload.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.profile.DefaultReviewEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

public class SettingDefaultReviewFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting_default_review;
    }

    private Button btnSave;
    private EditText edtNickName;
    private ImageView ivUploadImg;
    /**
     * Server URL of the avatar. It is filled from the loaded info, replaced by the URL an upload
     * returns, and sent with the nickname on save. A picked file's local path never goes here;
     * only the preview image shows it.
     */
    private String webLogoUrl;

    @Override
    protected void init(View layoutView, Bundle savedInstanceState) {
        // All setup is delegated to initView, which binds the views and starts the first load.
        initView(layoutView);
    }

    private void initView(View layoutView) {
        btnSave = (Button) layoutView.findViewById(R.id.btnSave);
        edtNickName = (EditText) layoutView.findViewById(R.id.edtNickName);
        ivUploadImg = (ImageView) layoutView.findViewById(R.id.ivUploadImg);
        btnSave.setOnClickListener(this);
        ivUploadImg.setOnClickListener(this);
        // The watcher is attached before requestInfo runs, so the setText in showReviewInfo also
        // passes through afterTextChanged.
        edtNickName.addTextChangedListener(buttonStart);
        // Started only after the listeners are in place, so loaded values go through the same
        // enable rule as user edits.
        requestInfo();
    }

    private void requestInfo() {
        RepoProvider.getInstance().getCommentRepo()
                .findRatingUserInfo()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The repository emits an untyped Object, which this cast treats as the
                        // loaded review profile.
                        showReviewInfo((DefaultReviewEntity) o);
                    }

                    protected void showReviewInfo(DefaultReviewEntity info) {
                        // Assigned before setText below, because setText fires the watcher, and
                        // the watcher must already see the loaded URL.
                        webLogoUrl = info.getNickIcon();
                        ImageLoader.load(ivUploadImg, webLogoUrl, R.mipmap.ic_upload_headimg);
                        edtNickName.setText(info.getNickName());
                        // Example: a nickname "Ann" with an empty icon URL leaves the button
                        // disabled until an upload sets webLogoUrl.
                        if (!TextUtils.isEmpty(edtNickName.getText().toString()) && !TextUtils.isEmpty(webLogoUrl)) {
                            btnSave.setEnabled(true);
                        } else {
                            btnSave.setEnabled(false);
                        }
                    }

                    @Override
                    protected void _onError(String error, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the request with the base fragment through addSubscription.
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave://保存
                // The trim means a name of only spaces is rejected here with a toast, even though
                // the untrimmed text enabled the button.
                String nickName = edtNickName.getText().toString().trim();// 昵称
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show(getContext(), "昵称不可为空~");
                } else {
                    updateInfo(nickName);
                }
                break;
            case R.id.ivUploadImg://点击换头像
                selectPic();
                break;
        }
    }

    private void updateInfo(String nickName) {
        showLoading();
        // Disabled for the length of the request so a second tap cannot send a second save;
        // _onComplete turns it back on.
        btnSave.setEnabled(false); // 防止重复点击-->按钮置为不可点击
        RepoProvider.getInstance().getCommentRepo()
                .saveRatingUserInfo(nickName, webLogoUrl)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onSaveResult((Boolean) o);
                    }

                    protected void onSaveResult(Boolean result) {
                        // A false result leaves the page open with no message, and the button is
                        // re-enabled in _onComplete.
                        if (result) {
                            ToastUtils.show(getContext(), "修改信息成功~");
                            //更新完之后关闭当前页面
                            getActivity().finish();
                        }
                    }

                    @Override
                    protected void _onError(String error, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        // Re-enabled without rechecking the nickname or URL.
                        btnSave.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private void selectPic() {
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> result) {
                // Only the first selected item is used, matching the single-picture dialog.
                LocalMedia localPathModel = result.get(0);
                String filePath = SelectSinglePictureDialog.getImageURL(localPathModel);
                // The local file is previewed at once; webLogoUrl keeps its previous value until
                // onFinish reports the uploaded URL.
                ImageLoader.display(ivUploadImg, filePath);

                //上传文件
                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                uploadFileInfo.setBizCode("-1");
                uploadFileInfo.setFilePath(filePath);
                uploadFileInfo.setType(FileUploadTypeEnum.NORMAL);// 上传文件夹的类型是普通文件类型
                FileUploadMgr.getInstance().addTask(true, uploadFileInfo, new FileUploadBaseListener() {
                    @Override
                    public void onError(String localUrl, String error, String message) {
                        // This error code gets its own string resource; any other failure shows
                        // the server's message. In both cases webLogoUrl is left unchanged.
                        if ("PIC_WITH_ILLEGAL".equals(error)) {
                            ToastUtils.show(getContext(), R.string.error_tip_image_porn); // 图片存在不合法因素
                        } else {
                            ToastUtils.show(getContext(), message);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(UploadFileInfo upFile, String webUrl) {
                        // 文件上传成功-->保存返回的url
                        webLogoUrl = webUrl;
                        // Rechecked here because a finished upload can be what completes both
                        // conditions, for example when the name was typed before any avatar
                        // existed.
                        if (!TextUtils.isEmpty(edtNickName.getText().toString()) && !TextUtils.isEmpty(webLogoUrl)) {
                            btnSave.setEnabled(true);
                        } else {
                            btnSave.setEnabled(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only afterTextChanged acts; it applies the save-button rule after every change, including
     * changes from setText.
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
            if (!TextUtils.isEmpty(edtNickName.getText().toString()) && !TextUtils.isEmpty(webLogoUrl)) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }
    };
}
