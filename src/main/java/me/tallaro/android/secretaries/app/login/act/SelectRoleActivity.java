/*
 * Lets the user choose a personal or enterprise identity, with personal chosen at start. Tapping
 * either image moves the selected state between them. The confirm button sends "personal" or
 * "enterprise" through the profile repository while a loading view shows. A true result shows a
 * toast, sets RESULT_OK and closes the activity. A false result or an error shows a toast and
 * leaves the screen open.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

/**
 * 选择身份
 */
public class SelectRoleActivity extends CmTitleBarActivity {

    @BindView(R.id.person)
    ImageView person;
    @BindView(R.id.company)
    ImageView company;

    /**
     * This is the only state for the choice; the two images' selected flags mirror it, with one
     * set and the other cleared.
     */
    private boolean isPersonSelected = true;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setWhiteTheme();
        setCmTitle(R.string.select_role);
        needTitleBarBackIcon(false);

        person.setSelected(isPersonSelected);
        company.setSelected(!isPersonSelected);
    }

    @OnClick({R.id.person, R.id.company, R.id.sureSelect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person:
                isPersonSelected = true;
                person.setSelected(isPersonSelected);
                company.setSelected(!isPersonSelected);
                break;
            case R.id.company:
                isPersonSelected = false;
                person.setSelected(isPersonSelected);
                company.setSelected(!isPersonSelected);
                break;
            case R.id.sureSelect:
                showLoading();
                // The role string is derived from isPersonSelected. The disposable received in
                // onSubscribe is passed to addSubscription.
                RepoProvider.getInstance().getProfileRepo().modifyUserType(isPersonSelected?"personal":"enterprise").subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The repository result is cast to Boolean and read as the success flag.
                        handleSelectResult((Boolean) o);
                    }

                    protected void handleSelectResult(Boolean success) {
                        if (success){
                            ToastUtils.show(SelectRoleActivity.this,"选择身份成功~");
                            // RESULT_OK tells the caller that the role was saved.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else _onError("","选择身份失败~");
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(SelectRoleActivity.this,message);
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
                break;
        }
    }
}
