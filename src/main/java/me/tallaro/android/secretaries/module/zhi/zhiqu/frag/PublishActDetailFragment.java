/*
 * A screen for writing the description of an activity that is being published; the rest of the
 * activity's data arrives from the host's intent. Each change in the rich editor is stored in
 * `content` and decides whether submit is enabled. Picked images are uploaded by an `UploadTask`,
 * and the resulting URLs are inserted into the editor on the UI thread. On submit the text is
 * copied into the entity and every field is sent to the ZhiQu repository. A positive returned id
 * posts `PublishActivityEvent`, opens the success screen and finishes the host.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.zhi.zhiqu.PublishActivityEntity;
import me.tallaro.android.base.event.PublishActivityEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.RichEditor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.RichEditControlView;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivitySuccessActivity;

import org.greenrobot.eventbus.EventBus;

public class PublishActDetailFragment extends BaseFragment<PublishActDetailActivity> {

    @BindView(R.id.rich_editor)
    RichEditor mEditor;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.view_rich_control)
    RichEditControlView viewRichControl;

    /**
     * Latest editor text, overwritten on every change. It is null until the first change and is
     * the only source of the detail that gets submitted.
     */
    private String content;
    /**
     * Filled from the intent extra "entity". It stays null when the host has no intent or the
     * extra is absent.
     */
    private PublishActivityEntity mEntity;
    /**
     * Kept in a field so the upload callbacks can read the uploaded URLs. It is replaced on every
     * new picture selection.
     */
    private UploadTask uploadContentImg;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_act_detail;
    }

    @Override
    protected void init(View view, Bundle saved) {
        initView();
    }

    private void initView() {
        if (getActivityCallback().getIntent() != null) {
            mEntity = (PublishActivityEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
        }
        // Editor look is set once: 14 font size, 210 height, a colour resource and a placeholder
        // hint.
        mEditor.setEditorFontSize(14);
        mEditor.setEditorHeight(210);
        mEditor.setEditorFontColor(getResources().getColor(R.color.rgb_01));
        mEditor.setPlaceholder("请输入活动的介绍");
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                content = text;
                // Enabled state is recomputed on every change, so clearing the editor disables
                // submit again.
                btnSubmit.setEnabled(isbtnClick());
            }
        });
        // The control view acts on this editor, and its add-image action is routed to the picture
        // picker.
        viewRichControl.setData(mEditor);
        viewRichControl.setCallback(new RichEditControlView.RichEditCallback() {
            @Override
            public void addImageView() {
                addImageContent();
            }
        });
    }

    private boolean isbtnClick() {
        // `TextUtils.isEmpty` is true for both null and "", so submit stays disabled until text is
        // entered.
        return !TextUtils.isEmpty(content);
    }

    //点击添加的图片
    private void addImageContent() {
        // Allows up to 9 pictures, starting from an empty preselection.
        SelectSinglePictureDialog.show(getContext(), 9, new ArrayList<>(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> selectList) {
                // A null or empty selection does nothing, and no loading indicator is shown.
                if (!CollectionUtils.isEmpty(selectList)) {
                    showLoading();
                    uploadContentImg = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                        @Override
                        public void uploadFinish() {
                            Activity activity = getActivity();
                            // `uploadFinish` switches to the UI thread before touching the editor.
                            // If the fragment is detached, `getActivity` is null and nothing is
                            // inserted.
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // URLs are inserted in list order with empty alt text, so 3
                                    // uploaded images give 3 consecutive insertions.
                                    for (int i = 0; i < uploadContentImg.getImageUrls().size(); i++) {
                                        mEditor.insertImage(uploadContentImg.getImageUrls().get(i), "");
                                    }
                                }
                            });
                            dismissLoading();

                        }

                        @Override
                        public void pictureIllegal(List<Integer> list) {
                            // Rejected pictures only end the loading state; nothing is inserted.
                            dismissLoading();
                        }

                        @Override
                        public void checkError(int checkIndex, String content) {
                            // The failure message from the check is shown as a toast.
                            ToastUtils.show(getContext(), content);
                            dismissLoading();
                        }
                    }, selectList);
                    // The upload is handed to `TaskExecutor` rather than run inline in the picker
                    // callback.
                    TaskExecutor.execute(uploadContentImg);
                }
            }
        });
    }


    @OnClick(R.id.btn_submit)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The detail is taken from the editor text at click time, so the most recent edit
                // is what gets saved.
                mEntity.setDetail(content);
                saveActivity(mEntity);
                break;
        }
    }

    private void saveActivity(final PublishActivityEntity entity) {
        showLoading();
        // Submit is disabled while the request is pending so it cannot be sent twice.
        // `_onComplete` turns it back on.
        btnSubmit.setEnabled(false);
        // Arguments are passed positionally and must follow the order of the repository method's
        // parameters.
        RepoProvider.getInstance().getZhiQuRepo().saveActivity(entity.getActivityType(),
                entity.getCoverPic(),
                entity.getTitle(),
                entity.getCategoryId(),
                entity.getCategoryName(),
                entity.getStarDay(),
                entity.getEndDay(),
                entity.getWeekDays(),
                entity.getStarTime(),
                entity.getEndTime(),
                entity.getEnteredEndTime(),
                entity.getDetail(),
                entity.getProvinceId(),
                entity.getProviceName(),
                entity.getCityId(),
                entity.getCityName(),
                entity.getCountryId(),
                entity.getCountryName(),
                entity.getAddress())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The result is cast to `Long`, so the repository is expected to emit the
                        // new activity id.
                        onSaveResult((Long) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        btnSubmit.setEnabled(true);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered through `addSubscription` on the base
                        // fragment.
                        addSubscription(d);
                    }


                    protected void onSaveResult(Long id) {
                        // A positive id counts as success. Zero or a negative id shows a toast and
                        // keeps the user on this screen to edit.
                        if (id > 0L) {
                            EventBus.getDefault().post(new PublishActivityEvent());
                            Intent intent = new Intent(getContext(), PublishActivitySuccessActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", entity.getActivityType());
                            startActivity(intent);
                            // The success screen receives the id and activity type, and then the
                            // host activity is closed.
                            getActivityCallback().finish();
                        } else {
                            ToastUtils.show(getContext(), "你发布的活动含有敏感词汇,请重新编辑~");
                        }
                    }
                });
    }

}
