/*
 * Hosts a RecruitSendFragment under a title bar that has a right-side text action for clearing the
 * user's application records. Tapping the action shows a confirmation dialog. Confirming calls the
 * profile repository's delRecruitIntention. When the result is true, the dialog is dismissed and
 * the fragment is told to clear its own list; a false result or an error shows a toast.
 */
package me.tallaro.android.secretaries.module.profile.act;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.RecruitSendFragment;

public class RecruitSendActivity extends FragmentTitleActivity {

    private RecruitSendFragment recruitSendFragment;

    /**
     * Kept in a field so the request callback can dismiss the dialog after a success.
     */
    private CmDialogFragment dialogFragment;

    @Override
    public BaseFragment getAttachFragment() {
        // A new fragment is stored on every call, so clearRecord reaches the most recently
        // attached one.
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
        // The title is null. Only the assist click gets a listener here.
        dialogFragment = CmDialogFragment.getInstance(null, "是否清空投递记录？",
                getString(R.string.confirm),
                getString(R.string.cancel));

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {

                clearRecord();
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "");
    }

    private void clearRecord() {
        // The loading indicator shown here is hidden in _onComplete.
        showLoading();
        RepoProvider.getInstance()
                .getProfileRepo()
                .delRecruitIntention()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        // The repository result is treated as a Boolean success flag.
                        handleResult((Boolean) result);
                    }

                    protected void handleResult(Boolean pass) {
                        if (pass) {
                            // The dialog is dismissed only on success, so after a failure it stays
                            // open behind the toast.
                            dialogFragment.dismiss();
                            recruitSendFragment.clearRecord();
                        } else {
                            // A false result goes through the same toast path as a request error,
                            // with an empty error code.
                            _onError("", "清空投递记录失败~");
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(RecruitSendActivity.this, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
