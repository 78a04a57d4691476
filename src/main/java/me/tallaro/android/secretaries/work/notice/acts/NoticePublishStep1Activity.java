/*
 * First step of publishing a notice: collects title, author and content plus optional photos, then
 * opens the second step. Photos are picked in a picture-picker screen whose selection comes back
 * through a callback on the shared PictureConfig instance. On next, any picked photos are uploaded
 * first, and the upload results travel with the text as intent extras. When the second step
 * reports RESULT_OK, this screen also finishes with RESULT_OK, so both steps close together.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.work.notice.PhotoContainerView;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.widgets.InputLayout;

public class NoticePublishStep1Activity extends CmTitleBarActivity implements TextWatcher{

    /**
     * Request code for the second step; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    @Bind(R.id.photo_container)
    PhotoContainerView photoContainer;
    @Bind(R.id.et_notice_content)
    InputLayout etContent;
    @Bind(R.id.et_notice_author)
    InputLayout etAuthor;
    @Bind(R.id.et_notice_title)
    InputLayout etTitle;

    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Holds the upload of the current next click; toNotice2 reads its results, so it must be null
     * when nothing was uploaded.
     */
    private UploadTask uploadTask;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.notice_publish_step1;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("发布公告");
        // All three inputs share this activity as watcher, and every edit re-runs the check in
        // afterTextChanged.
        etAuthor.addTextChangedListener(this);
        etTitle.addTextChangedListener(this);
        etContent.addTextChangedListener(this);
    }

    @OnClick({R.id.layout_take_picture,R.id.btn_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_take_picture:
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCopyMode(0);
                // Passes the photos already shown, so the picker opens with them as the current
                // selection.
                config.setSelectMedia(photoContainer.getData());
                config.setCheckedBoxDrawable(R.drawable.select_cb);
                config.setEnableCrop(true);
                PictureConfig.init(config);
                final Intent intentGrid = new Intent(this, PictureImageGridActivity.class);
                intentGrid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentGrid.putExtra("function_config", config);
                startActivity(intentGrid);
                // The selection returns through this callback on the PictureConfig singleton, not
                // through onActivityResult, and each tap replaces the callback from the previous
                // tap.
                PictureConfig.getInstance().resultCallback = new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> medias) {
                        photoContainer.setDataList(medias);
                        photoContainer.setVisibility(View.VISIBLE);
                    }
                };
                break;
            case R.id.btn_next:
                showLoading();
                // The button stays disabled until toNotice2 has launched the next screen, so a
                // second tap cannot start another upload.
                btnNext.setEnabled(false);
                if(CollectionUtils.isEmpty(photoContainer.getData())){
                    // Clears any task left from an earlier click so stale upload results are not
                    // passed on.
                    uploadTask = null;
                    dismissLoading();
                    toNotice2();
                }else{
                    // dismissLoading and toNotice2 run only from uploadFinish, after the upload
                    // task is done.
                    uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                        @Override
                        public void uploadFinish() {
                            dismissLoading();
                            toNotice2();

                        }
                    },photoContainer.getData());
                    TaskExecutor.execute(uploadTask);
                }

                break;
        }
    }

    /**
     * Passes the input text and any uploaded picture results to the second step and waits for its
     * result.
     */
    private void toNotice2() {
        Intent intent = new Intent(this, NoticePublishStep2Activity.class);
        intent.putExtra(NoticePublishStep2Activity.KEY_TITLE,etTitle.getText());
        intent.putExtra(NoticePublishStep2Activity.KEY_AUTHOR,etAuthor.getText());
        intent.putExtra(NoticePublishStep2Activity.KEY_CONTENT,etContent.getText());
        // The pictures extra is left out when nothing was uploaded or the upload produced no
        // results.
        if(uploadTask != null && uploadTask.getUploadResults().size() > 0){
            intent.putStringArrayListExtra(NoticePublishStep2Activity.KEY_PICS,uploadTask.getUploadResults());
        }
        startActivityForResult(intent,REQUEST_CODE);
        // Re-enables the button that onClick disabled, so the user can come back and go on again.
        btnNext.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Title and content must both be non-empty to go on; author is optional. For example, a
        // title with empty content disables the button.
        boolean flag = !TextUtils.isEmpty(etTitle.getText()) && !TextUtils.isEmpty(etContent.getText());
        btnNext.setEnabled(flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of step two, leaves this screen open with
        // its input.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            setResult(RESULT_OK);
            finish();
        }
    }
}
