/*
 * Shows two privacy switches, friend authentication and contact matching, plus a row that opens
 * the blocked-contacts screen. init fetches the stored settings and sets both switches from them.
 * Each toggle by the user sends the new value to the profile repository as 1 or 0 under that
 * switch's own key. If the server answers false or the call fails, the switch is flipped back. The
 * reverting flag, set only inside revertSwitch, keeps that flip-back from being taken as a new
 * toggle that would send another request.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.profile.SettingInfoEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.BlockContactActivity;

/**
 * 隐私设置
 */
public class PrivateSettingFragment extends BaseFragment {

    @BindView(R.id.switchAuth)
    SwitchCompat switchAuth;

    @BindView(R.id.switchContactMatch)
    SwitchCompat switchContactMatch;

    /**
     * True only while a switch is being flipped back in code; both checked handlers return at once
     * while it is set.
     */
    private boolean reverting;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_private_setting;
    }

    @OnCheckedChanged(R.id.switchAuth)
    public void onAuthChecked(final boolean checked) {
        // Example: the user turns the switch on and the server rejects it. revertSwitch then turns
        // it off with reverting set to true, so this call for false returns here and sends no
        // request.
        if (reverting) {
            return;
        }
        showLoading();
        RepoProvider.getInstance().getProfileRepo().privacyButtonSet("friendsAutentication", checked ? 1 : 0).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            protected void handleResult(Boolean result) {
                // On success setChecked(checked) matches the current state, so it fires no second
                // request. On false or an error the switch goes back to its previous position
                // without a new request. A null result throws when unboxed.
                if (result) {
                    switchAuth.setChecked(checked);
                } else {
                    revertSwitch(switchAuth, checked);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // On failure the toast shows the server message, and then the switch returns to
                // the state it had before the tap.
                revertSwitch(switchAuth, checked);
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

    @OnCheckedChanged(R.id.switchContactMatch)
    public void onContactMatchChecked(final boolean checked) {
        if (reverting) {
            return;
        }
        showLoading();
        // Follows the same flow as the auth switch, using the "contactsMatching" key.
        RepoProvider.getInstance().getProfileRepo().privacyButtonSet("contactsMatching", checked ? 1 : 0).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    switchContactMatch.setChecked(checked);
                } else {
                    revertSwitch(switchContactMatch, checked);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                revertSwitch(switchContactMatch, checked);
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

    @OnClick(R.id.llContactBlack)
    public void contactBlack() {
        // Opens the blocked-contacts list; no request is made here.
        startActivity(new Intent(getContext(), BlockContactActivity.class));
    }

    /**
     * Sets the switch to the opposite of the requested value, which is where it was before the
     * tap. setChecked calls the checked listener synchronously, so clearing the flag right
     * afterwards is enough, because the handler has already seen the flag and returned.
     */
    private void revertSwitch(SwitchCompat view, boolean checked) {
        reverting = true;
        view.setChecked(!checked);
        reverting = false;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getprivacyList().subscribe(new RxSubscribe<SettingInfoEntity>() {
            @Override
            protected void _onNext(SettingInfoEntity infoEntity) {
                handleSettings(infoEntity);
            }

            protected void handleSettings(SettingInfoEntity entity) {
                switchAuth.setChecked(entity.isFriendsAutentication());
                switchContactMatch.setChecked(entity.isContactsMatching());
            }

            @Override
            protected void _onError(String code, String message) {
                // Errors only show a toast, so the switches keep the state they had from the
                // layout.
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
}
