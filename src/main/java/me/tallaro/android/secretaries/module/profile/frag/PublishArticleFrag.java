/*
 * Keeps the article being written in two places: the views, and the content field. Both are
 * mirrored into SpUtils under keys that end with the user id, so each account keeps its own draft.
 * init restores the draft and wires listeners that save on every change and recompute whether
 * submit is allowed. Then, for an id above 0, init calls getArticle, which replaces the draft with
 * the server's article. Pictures for the content go through SelectSinglePictureDialog and an
 * UploadTask on TaskExecutor, and the returned URLs are inserted into the editor.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.profile.NewsDetailEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.RichEditor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PublishArticleActivity;
import me.tallaro.android.secretaries.module.profile.view.RichEditControlView;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;

/**
 * 发布文章: title and rich-text content. Both are kept as a draft per user while typing; submit
 * hands them, with the cover photos, to the channel step (PublishToChannelActivity), whose
 * RESULT_OK closes PublishArticleActivity. An article id (edit) loads that article first.
 */
public class PublishArticleFrag extends BaseFragment<PublishArticleActivity> {

    /**
     * Serves two purposes: it is the prefix of the saved content draft key, with the user id
     * appended, and it is the name of the content extra sent to PublishToChannelActivity.
     */
    public static final String PUBLISH_ARTICLE_CONTENT = "publish_article_content";

    /**
     * Has the same two purposes for the title: it is the draft key prefix and the name of the
     * extra.
     */
    private static final String PUBLISH_ARTICLE_TITLE = "publish_article_title";

    /**
     * Passed to startActivityForResult on the activity, so the result comes back to the activity
     * with this code, not to the fragment.
     */
    private static final int REQUEST_PUBLISH_CHANNEL = 1;

    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.rich_editor)
    RichEditor mEditor;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.view_rich_control)
    RichEditControlView viewRichControl;

    /**
     * Holds the editor's current HTML, as delivered by the change callback. This field, not a read
     * of the view, feeds isSubmitEnabled and onClick.
     */
    private String content;
    /**
     * The cover photos as one string taken from the arguments, handed on unchanged to the channel
     * screen. It is null when there are no arguments.
     */
    private String photos;
    /**
     * -1 marks a new article. Only a value above 0 triggers getArticle, so an id of 0 also counts
     * as new.
     */
    private long articleId = -1;
    /**
     * Kept as a field so the upload callbacks, which run later, can read the URLs of the finished
     * task.
     */
    private UploadTask uploadContentImg;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_article;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            photos = getArguments().getString(PublishArticleActivity.EXTRA_PHOTO_LIST);
            // If the extra is missing, articleId also falls back to -1.
            articleId = getArguments().getLong(PublishArticleActivity.EXTRA_ARTICLE_ID, -1);
        }
        mEditor.setEditorFontSize(14);
        mEditor.setEditorFontColor(getResources().getColor(R.color.rgb_01));
        mEditor.setPlaceholder(getString(R.string.publish_article_content_hint));
        // The saved draft of this user comes back first; an article to edit replaces it below.
        edtTitle.setText(SpUtils.getString(getContext(), PUBLISH_ARTICLE_TITLE + UserManager.getInstance().getId(), ""));
        // The content draft goes into this field as well as into the editor, so a restored draft
        // already counts for the submit check before any typing.
        content = SpUtils.getString(getContext(), PUBLISH_ARTICLE_CONTENT + UserManager.getInstance().getId(), "");
        // When there is no saved content, the editor is left untouched.
        if (!TextUtils.isEmpty(content)) {
            mEditor.setHtml(content);
        }
        // This listener is added after the title was restored, so putting the saved title back
        // does not trigger a save. Every later change does save, including the setText in
        // getArticle.
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the untrimmed text; trimming happens only in the submit checks.
                SpUtils.putString(getContext(), PUBLISH_ARTICLE_TITLE + UserManager.getInstance().getId(), s.toString());
                btnSubmit.setEnabled(isSubmitEnabled());
            }
        });
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // The field is updated before the save and the button check, because the check
                // reads it.
                content = text;
                SpUtils.putString(getContext(), PUBLISH_ARTICLE_CONTENT + UserManager.getInstance().getId(), text);
                btnSubmit.setEnabled(isSubmitEnabled());
            }
        });
        // Gives the formatting toolbar the editor to act on; its add-picture action comes back
        // through the callback below.
        viewRichControl.setData(mEditor);
        viewRichControl.setCallback(new RichEditControlView.RichEditCallback() {
            @Override
            public void addImageView() {
                addImageContent();
            }
        });
        // Sets the starting state from the restored draft, because the listeners only run on later
        // changes.
        btnSubmit.setEnabled(isSubmitEnabled());
        // Runs last, so a loaded article overwrites the draft that was just restored.
        if (articleId > 0) {
            getArticle(articleId);
        }
    }

    private boolean isSubmitEnabled() {
        // Example: a title of "  " trims to empty, so the button stays disabled even when content
        // exists.
        return !TextUtils.isEmpty(edtTitle.getText().toString().trim()) && !TextUtils.isEmpty(content);
    }

    private void getArticle(long id) {
        // Paired with the dismissLoading call in _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getNewsDetail(id).subscribe(new RxSubscribe<NewsDetailEntity>() {
            @Override
            protected void _onNext(NewsDetailEntity entity) {
                // A null entity changes nothing, so the restored draft stays in place.
                if (entity == null) return;
                // setText fires the title watcher, so the loaded title is also saved as the draft.
                edtTitle.setText(entity.getTitle());
                content = entity.getContent();
                mEditor.setHtml(content);
                btnSubmit.setEnabled(isSubmitEnabled());
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    // Pictures picked for the content are uploaded and inserted into the editor by URL.
    private void addImageContent() {
        // Starts from a new empty list, so earlier picks are not preselected.
        SelectSinglePictureDialog.show(getContext(), 9, new ArrayList<>(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> selectList) {
                // Cancelling, or picking nothing, does nothing and shows no loading.
                if (selectList == null || selectList.isEmpty()) return;
                showLoading();
                // Each pick creates a new task and stores it in the field that the callbacks below
                // read.
                uploadContentImg = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // The task runs through TaskExecutor.execute, so each callback posts its
                        // view work back through TaskExecutor.runOnUiThread.
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < uploadContentImg.getImageUrls().size(); i++) {
                                    // Each URL is inserted in list order, with an empty string as
                                    // the second argument.
                                    mEditor.insertImage(uploadContentImg.getImageUrls().get(i), "");
                                }
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> list) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                            }
                        });
                    }

                    @Override
                    public void checkError(int checkIndex, String message) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastUtils.show(getContext(), message);
                            }
                        });
                    }
                }, selectList);
                // The loading indicator stays up until one of the three callbacks above dismisses
                // it.
                TaskExecutor.execute(uploadContentImg);
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        // Repeats the two checks from isSubmitEnabled, each with its own toast: the title hint
        // first, then the content hint.
        String title = edtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(getContext(), R.string.publish_article_title_hint);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getContext(), R.string.publish_article_content_hint);
            return;
        }
        // The title is sent trimmed and the content as raw HTML; photos may be null.
        Intent intent = new Intent(getContext(), PublishToChannelActivity.class);
        intent.putExtra(PublishArticleActivity.EXTRA_PHOTO_LIST, photos);
        intent.putExtra(PUBLISH_ARTICLE_TITLE, title);
        intent.putExtra(PUBLISH_ARTICLE_CONTENT, content);
        // Started from the activity, so its onActivityResult clears the draft and closes on RESULT_OK.
        getActivity().startActivityForResult(intent, REQUEST_PUBLISH_CHANNEL);
    }
}
