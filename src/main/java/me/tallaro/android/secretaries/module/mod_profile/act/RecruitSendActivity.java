/*
 * Shows the recruitment-submission list with a "清空" action in the title bar. Tapping that action
 * opens a confirmation dialog, and its assist button starts a server request to delete the
 * records. On success, the dialog is closed and the list fragment is told to clear itself; on
 * failure, a toast shows the message. A loading indicator is shown before the request and hidden
 * in the completion callback.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.RecruitSendFragment;

public class RecruitSendActivity extends FragmentTitleActivity {

    /**
     * Set by getAttachFragment; clearRecord's success path calls this instance, so it must be the
     * fragment that is actually attached.
     */
    private RecruitSendFragment recruitSendFragment;

    /**
     * Kept in a field so the request callback can close the dialog once the delete succeeds.
     */
    private CmDialogFragment dialogFragment;

    @Override
    public BaseFragment getAttachFragment() {
        recruitSendFragment = new RecruitSendFragment();
        return recruitSendFragment;
    }

    @Override
    public void init() {
        setCmTitle("招聘投递");
        setCmTitleRightText("清空");
    }

    @Override
    public void onTitleRightTextClick() {
        dialogFragment = CmDialogFragment.getInstance(null, "是否清空投递记录？",
                getString(R.string.confirm), getString(R.string.cancel));
        // Only the assist click is given a listener; it starts the delete request.
        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                clearRecord();
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * 清空记录
     */
    private void clearRecord() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().delRecruitIntention()
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean isSuccess) {
                        handleClearResult(isSuccess);
                    }

                    /**
                     * 处理删除记录的结果
                     */
                    protected void handleClearResult(Boolean isSuccess) {
                        // The dialog is closed and the list cleared only when the server reports
                        // success.
                        if (isSuccess) {
                            dialogFragment.dismiss();
                            recruitSendFragment.clearRecord();
                        } else {
                            // A false result goes through _onError with an empty code, so it shows
                            // the same kind of toast as a request error.
                            _onError("", "清空投递记录失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(RecruitSendActivity.this, message);
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading indicator shown before the request is hidden here.
                        RecruitSendActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                    }
                });
    }
}
