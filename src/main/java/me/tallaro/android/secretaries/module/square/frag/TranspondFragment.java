/*
 * Forwards an existing square post, with optional added text. The post is read from the activity's
 * intent under "entity", and its logo and formatted content are shown. The added text's length is
 * tracked against a 140 display. The publish button is enabled unless the checkbox is checked and
 * the input is empty. Publishing sends the post id, the trimmed text and the checkbox state to the
 * repository. A result of -1 shows an error; any other result posts a TranspondEvent and closes
 * the activity.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.event.TranspondEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.TranspondActivity;

import org.greenrobot.eventbus.EventBus;

public class TranspondFragment extends BaseFragment<TranspondActivity> {
    private EditText etInput;
    private TextView tvTextCount;
    private ImageView ivHead;
    private TextView tvContent;
    private Button btnPublish;
    private int residueTextCount;
    private LinearLayout llCb;
    private CheckBox cb;
    private SquareListItemEntity entity;
    /**
     * Receives the forwarded content as rewritten by formatForwardText, which fills it together
     * with mListForward.
     */
    private StringBuilder mStringBuilder;
    /**
     * Mention spans collected while formatting, passed on to formatText so it can render them.
     */
    private List<MultyTypeTextUtil.MentionSpanInfo> mListForward;
    /**
     * Id of the post being forwarded. It is copied from the entity and sent with publish.
     */
    private long topicId;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_transpond;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView(rootView);
        initData();
        initListener();
    }

    private void initView(View rootView) {
        etInput = (EditText) rootView.findViewById(R.id.et_input);
        tvTextCount = (TextView) rootView.findViewById(R.id.tv_text_count);
        ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        btnPublish = (Button) rootView.findViewById(R.id.btn_publish);
        llCb = (LinearLayout) rootView.findViewById(R.id.ll_cb);
        cb = (CheckBox) rootView.findViewById(R.id.cb);
    }

    private void initData() {
        mStringBuilder = new StringBuilder();
        mListForward=new ArrayList<>();
        // Everything below depends on the intent extra. Without an intent the views keep their
        // layout defaults.
        if (getActivityCallback().getIntent() != null) {
            entity = (SquareListItemEntity) getActivityCallback().getIntent().getParcelableExtra("entity");
            topicId = entity.getId();
            ImageLoader.loadAvatar(ivHead, entity.getLogo());
            // formatForwardText fills both mStringBuilder and mListForward from the content, so it
            // must run before formatText reads them.
            CircleSquareCompt.formatForwardText(mStringBuilder,entity.getContent(),mListForward);
            tvContent.setText(
                    MultyTypeTextUtil.formatText(mStringBuilder.toString().replace("{@#@","#").replace("@#@}","#"),
                            getContext(),
                            tvContent,
                            mListForward,
                            new MultyTypeTextUtil.OnTxtClickListener() {
                                // Taps on spans in the forwarded content do nothing here.
                                @Override
                                public void onCLick(int tag, MultyTypeTextUtil.MentionSpanInfo data) {

                                }
                            }));
        }
    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is refreshed on every change and shows the current length over 140,
                // such as "12/140".
                tvTextCount.setText(etInput.getText().length()+"/140");
                // With the box checked, publishing needs at least one character. With it
                // unchecked, publish stays enabled even when the input is empty.
                if (cb.isChecked()) {
                    if (etInput.length() > 0)
                        btnPublish.setEnabled(true);
                    else
                        btnPublish.setEnabled(false);
                } else {
                    btnPublish.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles the box. setChecked also fires the checked listener
                // below when the state changes, which applies the same rule again.
                cb.setChecked(!cb.isChecked());
                if (cb.isChecked()) {
                    if (etInput.length() > 0)
                        btnPublish.setEnabled(true);
                    else
                        btnPublish.setEnabled(false);
                } else {
                    btnPublish.setEnabled(true);
                }
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same enable rule applies when the box itself is toggled.
                if (isChecked) {
                    if (etInput.length() > 0)
                        btnPublish.setEnabled(true);
                    else
                        btnPublish.setEnabled(false);
                } else {
                    btnPublish.setEnabled(true);
                }
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selfContent = etInput.getText().toString().trim();
                // The checkbox state is sent as the fromCurrent flag.
                publish(selfContent, cb.isChecked());
            }
        });
    }

    private void publish(String selfContent, boolean fromCurrent) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().forwardTopic(topicId, selfContent, fromCurrent).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The repository result is read as a Long.
                onForwardResult((Long) o);
            }

            protected void onForwardResult(Long topicId) {
                // -1 signals failure, and the screen stays open so the user can try again.
                if (topicId == -1) {
                    ToastUtils.show(getContext(), getString(R.string.error_tip));
                } else {
                    ToastUtils.show(getContext(), getString(R.string.publish_success));
                    // A TranspondEvent is posted before finishing so that subscribers elsewhere
                    // can react to the new forward.
                    EventBus.getDefault().post(new TranspondEvent());
                    getActivityCallback().finish();
                }
            }

            @Override
            protected void _onError(String code, String message) {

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
}
