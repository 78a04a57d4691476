/*
 * Shows the passed topic as a preview, counts what the user types, and on publish calls
 * forwardTopicV2 with the topic id, the trimmed comment, the topic's picture string, the checkbox
 * state and the topic type. init reads bean and topicType from the host's intent, and publish uses
 * them later. A missing bean leaves the preview empty and makes publish do nothing. A result id
 * other than null or -1 counts as success: it shows a toast, posts a TranspondEvent on the default
 * EventBus and finishes the host activity.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.event.TranspondEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTranspondActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 知说转发: forwards the topic passed in "extra_zhishuo_topic_bean" (a master article when
 * "extra_zhishuo_topic_type" is "extra_zhishuo_topic_type_zhide") with an optional comment of at
 * most 140 characters; the checkbox says whether others may be mentioned.
 */
public class ZhishuoTranspondFrag extends BaseFragment<ZhishuoTranspondActivity> {
    /**
     * Used only in the counter text, such as "12/140"; nothing in this class cuts the input to
     * this length.
     */
    private static final int MAX_LENGTH = 140;

    private EditText etInput;
    private TextView tvTextCount;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private CheckBox cb;
    private Button btnPublish;
    /**
     * Stays null if the intent or the extra is missing; publish checks it before sending any
     * request.
     */
    private ZhishuoListEntity.TopicsBean bean;
    /**
     * May be null when the extra is absent, and it is then passed on as null.
     */
    private String topicType;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhishuo_transpond;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        etInput = (EditText) rootView.findViewById(R.id.et_input);
        tvTextCount = (TextView) rootView.findViewById(R.id.tv_text_count);
        ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        cb = (CheckBox) rootView.findViewById(R.id.cb);
        btnPublish = (Button) rootView.findViewById(R.id.btn_publish);

        if (getActivityCallback().getIntent() != null) {
            bean = getActivityCallback().getIntent().getParcelableExtra("extra_zhishuo_topic_bean");
            topicType = getActivityCallback().getIntent().getStringExtra("extra_zhishuo_topic_type");
        }
        if (bean != null) {
            // A topic shows its first picture, else its author's logo; a master article its head picture.
            String pic = bean.getUrls();
            if (!TextUtils.isEmpty(pic)) {
                // Only the first entry of the comma-separated list is loaded, so "a.jpg,b.jpg"
                // shows a.jpg.
                pic = pic.split(",")[0];
            } else {
                pic = bean.getLogo();
            }
            ImageLoader.loadImage(ivHead, pic);
            tvName.setText(bean.getNickName());
            tvContent.setText(bean.getContent());
        }
        // Sets the counter before any typing, because onTextChanged only fires on edits.
        tvTextCount.setText("0/" + MAX_LENGTH);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, including the spaces that publish trims: "  hi " shows
                // 5/140 but sends "hi".
                tvTextCount.setText(etInput.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment may be empty after trimming, and it is sent as it is.
                publish(etInput.getText().toString().trim(), cb.isChecked());
            }
        });
    }

    private void publish(String content, boolean canAtPeople) {
        // Returning here also skips showLoading, so no loading indicator is left open.
        if (bean == null) {
            return;
        }
        showLoading();
        // The whole comma-separated urls string is passed, not just the first picture shown in the
        // preview.
        RepoProvider.getInstance().getCircleSquareRepo().forwardTopicV2(bean.getId(), content, bean.getUrls(),
                canAtPeople, topicType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                Long topicId = (Long) o;
                // null or -1 counts as failure: an error toast is shown and the screen stays open
                // for another try.
                if (topicId == null || topicId == -1) {
                    ToastUtils.show(getContext(), getString(R.string.error_tip));
                } else {
                    ToastUtils.show(getContext(), getString(R.string.publish_success));
                    // The event is posted before finish, so listeners hear of the forward while
                    // this screen is still open.
                    EventBus.getDefault().post(new TranspondEvent());
                    getActivityCallback().finish();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                // The loading indicator is dismissed here, on completion.
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }
}
