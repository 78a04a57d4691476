/*
 * Lets the user fill in and submit an expert application: a tag chosen from a popup, a reason text
 * with a live "n/500" counter, three account fields and a strip of images. When the host
 * activity's intent carries "extra_master_state", the form is first filled from the server's saved
 * application. Submitting splits the images into checked ones, whose paths are sent as they are,
 * and unchecked ones, which an UploadTask uploads first. All URLs are then joined with commas and
 * saved. On success it posts a UserInfoPlaceholder event, opens MasterResultActivity in state 1
 * and finishes the activity. The chosen tagEntity is shared state that gates both the submit
 * button and submission itself.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.dialog.SelectMasterTypePop;
import me.tallaro.android.base.entity.profile.MasterEntity;
import me.tallaro.android.base.entity.profile.MasterTagEntity;
import me.tallaro.android.base.entity.profile.MasterTagListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;
import me.tallaro.android.secretaries.module.profile.act.MasterResultActivity;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoPlaceholder;

import org.greenrobot.eventbus.EventBus;

public class MasterApplyFrag extends BaseFragment {

    @BindView(R.id.input_name)
    InputLayoutRatingCompt inputName;
    @BindView(R.id.edt_text)
    EditText edtContent;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.input_master_weibo)
    InputLayoutRatingCompt inputMasterWeibo;
    @BindView(R.id.input_master_accounts)
    InputLayoutRatingCompt inputMasterAccounts;
    @BindView(R.id.input_master_various)
    InputLayoutRatingCompt inputMasterVarious;
    @BindView(R.id.view_select_image)
    SelectImageViewV2 viewSelectImage;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * State read from "extra_master_state" when the intent has it; it stays 0 for a first
     * application.
     */
    private int type;
    /**
     * Tag tree for the picker, fetched on the first tap of the name field and then reused for
     * every later popup.
     */
    private List<MasterTagListEntity> tagList;
    /**
     * Kept in a field so uploadFinish can read the uploaded URLs back from this same task.
     */
    private UploadTask uploadTaskImage;
    /**
     * Selected tag, whose id and parentId go to saveMaster. It is null until the user picks one or
     * initData rebuilds it; while it is null, uploadImages does nothing and the text watcher keeps
     * the button disabled.
     */
    private MasterTagEntity tagEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_apply;
    }


    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
        // Only a re-application carries the extra, so only then is the form prefilled from the
        // server.
        if (getActivity().getIntent().hasExtra("extra_master_state")) {
            type = getActivity().getIntent().getIntExtra("extra_master_state", 0);
            initData();
        }
        // Lays the selected images out in one horizontal row.
        viewSelectImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 请求专家接口 并填写数据，重新入驻
     */
    private void initData() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .getMaster()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object t) {
                        fillForm((MasterEntity) t);
                    }

                    // Copies the saved application into the form: the tag title goes to the name
                    // field and WeChat and Baijia go to the accounts and various fields. This is
                    // the same mapping that sumbit uses when sending them back.
                    protected void fillForm(MasterEntity entity) {
                        if (entity != null) {
                            inputName.setText(entity.getSecondTagsTitle());
                            edtContent.setText(entity.getReason());
                            inputMasterWeibo.setText(entity.getWeibo());
                            inputMasterAccounts.setText(entity.getWechat());
                            inputMasterVarious.setText(entity.getBaijia());
                            // The edtContent.setText above has already fired the text watcher
                            // while tagEntity could still be null, which may have disabled the
                            // button, so it is enabled again here.
                            btnSubmit.setEnabled(true);
                            // Each comma-separated URL becomes a LocalMedia whose path and cut
                            // path are that URL and whose checked flag is false. uploadImages
                            // reads that flag to choose between sending the path as it is and
                            // uploading the item.
                            List<String> imageList = CommentsHelper.split(entity.getUrl(), ",");
                            List<LocalMedia> images = new ArrayList<>();
                            for (int i = 0; i < imageList.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(imageList.get(i));
                                localMedia.setCutPath(imageList.get(i));
                                localMedia.setChecked(false);
                                images.add(localMedia);
                            }

                            viewSelectImage.setData(images);
                            // Rebuilds the selection from the saved ids so the application can be
                            // resubmitted without opening the tag picker again.
                            tagEntity = new MasterTagEntity();
                            tagEntity.setId(entity.getSecondTagsId());
                            tagEntity.setParentId(entity.getTagsId());
                            tagEntity.setTitle(entity.getSecondTagsTitle());
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the disposable to the fragment's addSubscription, as every request
                        // in this class does.
                        addSubscription(disposable);
                    }
                });

    }

    /**
     * 初始化view
     */
    private void initView() {
        /**
         * 隐藏input_name下的线条
         */
        inputName.setLineVisiable(false);
        /**
         * 隐藏input_various下的线条
         */
        inputMasterVarious.setLineVisiable(false);
        // Tapping the name field opens the tag picker rather than letting the user type.
        inputName.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both a non-empty reason and a chosen tag are needed. For example, 12 characters
                // with no tag give a disabled button and the counter "12/500".
                btnSubmit.setEnabled(s.length() > 0 && null != tagEntity);
                tvTextNumber.setText(s.length() + "/500");
            }
        });
    }

    private void requestData() {
        // Hits the network only while the cache is empty; afterwards the stored list goes straight
        // to the popup.
        if (ListUtils.isEmpty(tagList)) {
            showLoading();
            RepoProvider.getInstance().getProfileRepo().
                    getTagsAll().subscribe(new RxSubscribe() {
                @Override
                protected void _onNext(Object t) {
                    onTagsLoaded((List<MasterTagListEntity>) t);
                }

                protected void onTagsLoaded(List<MasterTagListEntity> list) {
                    tagList = list;
                    dialog(tagList);
                }

                @Override
                protected void _onError(String errCode, String errMsg) {
                    ToastUtils.show(getContext(), errMsg);
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addSubscription(disposable);
                }
            });

        } else {
            dialog(tagList);
        }
    }

    /**
     * Shows the tag popup anchored under the name field. A non-null selection is stored, shown as
     * the field text and closes the popup; a null selection leaves the popup open and changes
     * nothing.
     */
    private void dialog(List<MasterTagListEntity> tagList) {
        final SelectMasterTypePop popup = new SelectMasterTypePop(getActivity(), tagList);
        popup.setmOnItemClickLinstener(new SelectMasterTypePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(MasterTagEntity tagEntity) {
                if (tagEntity != null) {
                    MasterApplyFrag.this.tagEntity = tagEntity;
                    // The tag is known to be set here, so only the reason length decides the
                    // button state.
                    btnSubmit.setEnabled(edtContent.length() > 0);
                    inputName.setText(tagEntity.getTitle());
                    popup.dismiss();
                }
            }
        });
        popup.showPopupWindow(inputName);
    }

    /**
     * Butter Knife wires this through the binding class's debouncing listener.
     */
    @OnClick({R.id.btnSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                uploadImages();
                break;
            default:
        }
    }

    /**
     * 上传图片，完成后提交专家信息
     */
    public void uploadImages() {
        // Without a tag nothing happens and no loading is shown. For example, with three images of
        // which two are checked, the two paths go to remotePaths and the third is queued for
        // upload.
        if (tagEntity != null) {
            showLoading();
            //需上传的图片
            List<Object> uploadImages = new ArrayList<>();
            //已上传到服务器的图片
            final List<String> remotePaths = new ArrayList<>();
            for (int i = 0; i < viewSelectImage.getData().size(); i++) {
                if (viewSelectImage.getData().get(i).isChecked()) {
                    remotePaths.add(viewSelectImage.getData().get(i).getPath());
                } else {
                    uploadImages.add(viewSelectImage.getData().get(i));
                }
            }

            //没有需上传的图片，直接提交
            if (CollectionUtils.isEmpty(uploadImages)) {
                // Nothing needs uploading, so the checked paths are saved directly without
                // starting a task.
                sumbit(CommentsHelper.join(remotePaths, ","));
                return;
            }

            uploadTaskImage = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // Newly uploaded URLs come first and the existing paths are appended, so "u1"
                    // plus "r1","r2" is saved as "u1,r1,r2".
                    List<String> uploads = uploadTaskImage.getUploadedUrls();
                    uploads.addAll(remotePaths);
                    sumbit(CommentsHelper.join(uploads, ","));
                }

                @Override
                public void pictureIllegal(List<Integer> illegalPaths) {
                    // Rejected images are reported through checkError with the fixed image-content
                    // message, which shows the toast and hides the loading.
                    checkError(0, getResources().getString(R.string.error_tip_image_porn));
                    dismissLoading();
                }

                @Override
                public void checkError(int locationType, String errorMsg) {
                    ToastUtils.show(getContext(), errorMsg);
                    dismissLoading();
                }
            }, uploadImages);

            // The upload runs through TaskExecutor; only the callback above continues to saving or
            // reporting.
            TaskExecutor.execute(uploadTaskImage);
        }
    }

    /**
    *    提交专家信息
     */
    private void sumbit(String urls) {
        // Expects tagEntity to be non-null, which uploadImages has already checked. Arguments go
        // in the order parentId, tag id, reason, weibo, accounts field, various field, joined
        // URLs.
        RepoProvider.getInstance().getProfileRepo().saveMaster(tagEntity.getParentId(), tagEntity.getId(),
                edtContent.getText().toString(), inputMasterWeibo.getText().toString(), inputMasterAccounts.getText().toString(),
                inputMasterVarious.getText().toString(), urls).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            @Override
            protected void _onNext(Object t) {
                onSaved((Boolean) t);
            }

            protected void onSaved(Boolean value) {
                // A false result leaves the user on the form; only _onComplete then hides the
                // loading.
                if (value) {
                    EventBus.getDefault().post(new UserInfoPlaceholder());
                    Intent intent = new Intent(getContext(), MasterResultActivity.class);
                    // State 1 makes MasterResultFrag show the under-review screen.
                    intent.putExtra("extra_master_state", 1);
                    startActivity(intent);
                    // Finishing the activity means Back does not return to the submitted form.
                    getActivity().finish();
                }
            }

            @Override
            protected void _onError(String errCode, String errMsg) {
                ToastUtils.show(getContext(), errMsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }
}
