/*
 * Second step of publishing a notice: picks an optional single cover image, then sends a save
 * request built from the intent extras of the first step, the uploaded cover URL and the privacy
 * switch. If a cover was picked it is uploaded first, and publish runs only when that upload
 * finishes. On success the screen finishes with RESULT_OK, which the first step forwards; on error
 * the server message is shown and the button is enabled again.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.notice.PhotoContainerView;
import me.tallaro.android.secretaries.work.notice.request.NoticeServiceSaveRequest;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class NoticePublishStep2Activity extends CmTitleBarActivity {

    /**
     * Extra keys shared with the first step, which fills them when it starts this screen.
     */
    public static final String KEY_TITLE = "key_title";
    //发布人
    public static final String KEY_AUTHOR = "key_author";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_PICS = "key_pics";

    @Bind(R.id.btn_publish)
    Button btnPublish;

    @Bind(R.id.switch_notice_protect)
    SwitchCompat switchNoticeProtect;

    @Bind(R.id.photo_container)
    PhotoContainerView photoContainer;

    /**
     * Holds the cover upload of the current publish tap; publish reads it, so it is null when no
     * cover was picked.
     */
    private UploadTask uploadTask;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.notice_publish_step2;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("发布公告");
    }

    @OnClick({R.id.layout_take_picture,R.id.btn_publish})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_take_picture:
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCopyMode(0);
                config.setSelectMedia(photoContainer.getData());
                config.setSelectMode(2);
                // A limit of one selection keeps the cover to a single image.
                config.setMaxSelectNum(1);
                config.setEnableCrop(true);
                PictureConfig.init(config);
                final Intent intentGrid = new Intent(this, PictureImageGridActivity.class);
                intentGrid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentGrid.putExtra("function_config", config);
                startActivity(intentGrid);
                // The pick comes back through this PictureConfig callback, and each tap replaces
                // the callback from the previous tap.
                PictureConfig.getInstance().resultCallback = new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> medias) {
                        photoContainer.setDataList(medias);
                        photoContainer.setVisibility( View.VISIBLE);
                    }
                };
                break;
            case R.id.btn_publish:
                showLoading();
                // Stays disabled until the request's success or error callback, so one tap sends
                // at most one request.
                btnPublish.setEnabled(false);
                if(CollectionUtils.isEmpty(photoContainer.getData())){
                    uploadTask = null;
                    publish();
                }else{
                    // publish is called only from uploadFinish, after the cover upload is done.
                    uploadTask = new UploadTask(new UploadTask.UploadCallback() {
                        @Override
                        public void uploadFinish() {
                            publish();
                        }
                    },photoContainer.getData());
                    TaskExecutor.execute(uploadTask);
                }

                break;
        }
    }

    /**
     * Builds the save request and sends it, using the loading state and disabled button that
     * onClick set.
     */
    private void publish() {
        NoticeServiceSaveRequest request = new NoticeServiceSaveRequest();
        String author = getIntent().getStringExtra(KEY_AUTHOR);
        // Empty or missing values are left off the request rather than sent as empty strings.
        if(!TextUtils.isEmpty(author)){
            request.setAuthor(author);
        }
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        String content = getIntent().getStringExtra(KEY_CONTENT);
        if(!TextUtils.isEmpty(content)){
            request.setContent(content);
        }
        //封面
        if(uploadTask != null){
            ArrayList<String> results = uploadTask.getUploadResults();
            if(!CollectionUtils.isEmpty(results)){
                // Only the first upload result is used as the cover, and only if it is non-empty.
                String s = results.get(0);
                if(!TextUtils.isEmpty(s))request.setCoverUrl(s);
            }
        }
        request.setIsecrecy(switchNoticeProtect.isChecked());
        String title = getIntent().getStringExtra(KEY_TITLE);
        if(!TextUtils.isEmpty(title)){
            request.setTitle(title);
        }
        ArrayList<String> pics = getIntent().getStringArrayListExtra(KEY_PICS);
        // Joins picture URLs with commas, then removes the trailing one: ["a","b"] becomes "a,b,"
        // then "a,b". With no pictures, setPics is not called.
        StringBuilder sb = new StringBuilder();
        if(!CollectionUtils.isEmpty(pics)){
            for(String s : pics){
                sb.append(s).append(",");
            }
            if(sb.length() > 0)sb.deleteCharAt(sb.lastIndexOf(","));
            request.setPics(sb.toString());
        }

        // Runs only after any cover upload, so the cover URL above is already known.
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                ToastUtils.show(NoticePublishStep2Activity.this,"发布公告成功~");
                dismissLoading();
                // RESULT_OK tells the first step to finish as well.
                setResult(RESULT_OK);
                finish();
                btnPublish.setEnabled(true);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String retCode, String retMsg) throws Exception {
                // The server's message is shown as is, and the button is enabled again so the user
                // can retry; a retry uploads the cover again.
                ToastUtils.show(NoticePublishStep2Activity.this,retMsg);
                dismissLoading();
                btnPublish.setEnabled(true);

            }
        });
    }
}
