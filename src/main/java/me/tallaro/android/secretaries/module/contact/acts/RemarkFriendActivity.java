/*
 * Edits the remark shown for a contact. The user id, nickname and current remark come from intent
 * extras when the title is set up. Tapping the title's right text sends the trimmed remark through
 * the contact repository. When a response arrives, the screen shows a toast, posts
 * ContactRemarkedEvent, updates the IM remark when the response carries an IM id, and finishes. An
 * error only shows its message, and the screen stays open.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.ContactRemarkedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 备注与昵称
 */
public class RemarkFriendActivity extends CmTitleBarActivity {

    TextView tvNick;
    ClearEditText tvRemark;

    /**
     * The id is 0 when the "extra_key_id" extra is missing.
     */
    private long userId;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_remark_friend;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.remark_friend_title);
        setCmTitleRightText(R.string.remark_friend_finish);

        tvNick = (TextView) findViewById(R.id.tvNick);
        tvRemark = (ClearEditText) findViewById(R.id.tvRemark);

        if (getIntent() != null) {
            userId = getIntent().getLongExtra("extra_key_id", 0);
            String nickName = getIntent().getStringExtra("extra_nick_name");
            if (!TextUtils.isEmpty(nickName)) {
                tvNick.setText(nickName);
            }

            String remark = getIntent().getStringExtra("extra_remark");
            if (!TextUtils.isEmpty(remark)) {
                tvRemark.setText(remark);
            }
        }
    }

    @Override
    public void onRightTextClick() {
        // A remark that is empty or only whitespace is rejected with a toast and no request is
        // sent.
        if (TextUtils.isEmpty(tvRemark.getText().toString().trim())) {
            ToastUtils.show(this, R.string.remark_friend_remark_empty);
        } else {
            setRemark();
        }
    }

    private void setRemark() {
        showLoading();
        final String remark = tvRemark.getText().toString().trim();
        // The subscription is handed to addSubscription so the activity can manage it, and the
        // loading indicator is dismissed in _onComplete.
        RepoProvider.getInstance().getCircleContactRepo().setRemarkToUser(userId,remark,String.valueOf(userId)).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                onRemarkResult((ResultImEntity) data);
            }

            protected void onRemarkResult(ResultImEntity data) {
                // The event is posted and the screen finishes whether isResult is true or false;
                // only the toast text differs.
                ToastUtils.show(getApplicationContext(), data.isResult() ? R.string.remark_friend_succ : R.string.remark_friend_fail);
                EventBus.getDefault().post(new ContactRemarkedEvent(userId, remark));
                if (data.getImId() != null) {
                    ImUtils.setFriendRemark(data.getImId(), remark, null);
                }
                finish();
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getApplicationContext(), message);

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
