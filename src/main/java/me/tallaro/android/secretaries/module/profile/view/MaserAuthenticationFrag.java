/*
 * Fragment that shows the user's real-name verification state and master application state, and
 * routes taps on each row to the matching screen. init registers it on the default EventBus and
 * loads the attestation states from the profile repository. Each result goes through initData,
 * which fills both status rows and caches the entity in a field. onClick reads that cached entity,
 * so a row can only carry state once a load has succeeded. A UserInfoPlaceholder event reloads the
 * states without the loading indicator, and onDestroy unregisters from the bus.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.profile.MasterStateEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoPlaceholder;
import me.tallaro.android.secretaries.module.profile.act.MasterApplyActivity;
import me.tallaro.android.secretaries.module.profile.act.MasterResultActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 达人认证
 */
public class MaserAuthenticationFrag extends BaseFragment {

    /**
     * Status text of the real-name row; it is marked selected whenever its state code is not 0.
     */
    @BindView(R.id.tv_real_name_state)
    TextView tvRealNameState;

    /**
     * Status text of the master application row; it is also marked selected whenever its state
     * code is not 0.
     */
    @BindView(R.id.tv_apply_state)
    TextView tvApplyState;

    /**
     * Last non-null result from the repository; it stays null until a load succeeds, and onClick
     * treats null as "not verified".
     */
    private MasterStateEntity entity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_authentication;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The isRegistered guard stops a second register call from failing if init runs again on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load shows the loading indicator; later reloads from bus events do not.
        requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in init, so the destroyed fragment no longer
        // receives UserInfoPlaceholder events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when a UserInfoPlaceholder is posted; it refreshes both states quietly
     * with isLoading false.
     */
    @Subscribe
    public void onScubscribe(UserInfoPlaceholder userInfoPlaceholder) {
        requestData(false);
    }

    /**
     * isLoading only decides whether showLoading is called; the request and its result handling
     * are the same either way.
     */
    private void requestData(final boolean isLoading) {
        if (isLoading) {
            showLoading();
        }
        // Results arrive through the RxSubscribe callbacks below: a value goes to initData, an
        // error shows its message as a toast, and completion hides the loading indicator.
        RepoProvider.getInstance().getProfileRepo().getUserAttestations().subscribe(new RxSubscribe<MasterStateEntity>() {
            @Override
            protected void _onNext(MasterStateEntity masterStateEntity) {
                handleEntity(masterStateEntity);
            }

            // Passes the value straight to initData.
            protected void handleEntity(MasterStateEntity masterStateEntity) {
                initData(masterStateEntity);
            }

            @Override
            protected void _onError(String code, String msg) {
                // Only the message is shown; code is ignored and the cached entity keeps its
                // previous value.
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                // dismissLoading is called on completion even when isLoading was false and no
                // indicator was shown.
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the Disposable to the fragment's addSubscription, so the fragment holds
                // the request's subscription.
                addSubscription(d);
            }
        });
    }

    /**
     * A null result is ignored, so the rows and the cached entity keep whatever the last
     * successful load set.
     */
    private void initData(MasterStateEntity masterStateEntity) {
        if (masterStateEntity != null) {
            this.entity = masterStateEntity;
            tvRealNameState.setText(getStateStr(masterStateEntity.getUserApproveAble(), false));
            tvApplyState.setText(getStateStr(masterStateEntity.getMasterApproveAble(), true));
            // Selected is true for states 1, 2 and 3, and for any code other than 0.
            tvApplyState.setSelected(masterStateEntity.getMasterApproveAble() != 0);
            tvRealNameState.setSelected(masterStateEntity.getUserApproveAble() != 0);

        }
    }


    /**
     * Maps a state code to label text, and isEnable picks which "go to" label is used. 0 gives
     * "前往申请" when isEnable is true and "前往认证" when it is false; 1 gives "认证中", 2 gives "认证成功" and
     * 3 gives "认证失败". Any other code falls to default, which gives the same result as 0. For
     * example, getStateStr(2, true) returns "认证成功".
     */
    public String getStateStr(int state, boolean isEnable) {
        String content;
        switch (state) {
            case 0:
                if (isEnable) {
                    content = "前往申请";
                } else {
                    content = "前往认证";
                }
                break;
            case 1:
                content = "认证中";
                break;
            case 2:
                content = "认证成功";
                break;
            case 3:
                content = "认证失败";
                break;
            default:
                if (isEnable) {
                    content = "前往申请";
                } else {
                    content = "前往认证";
                }
                break;
        }
        return content;
    }

    /**
     * Handles taps on both rows; the ids are told apart by view.getId().
     */
    @OnClick({R.id.ll_sumbit_apply, R.id.ll_real_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_real_name:
                // The approve screen opens only when UserManager.goToLogin() returns false.
                if (!UserManager.getInstance().goToLogin()) {
                    Intent intent = new Intent(getContext(), PersonApproveActivity.class);
                    // With no cached entity the screen opens without extras; with one it gets the
                    // state code, plus the remark only when the remark is non-empty.
                    if (entity != null) {
                        intent.putExtra("key_approve_able", entity.getUserApproveAble());
                        if (!TextUtils.isEmpty(entity.getUserRemark())) {
                            intent.putExtra("key_remark", entity.getUserRemark());
                        }
                    }
                    startActivity(intent);
                }
                break;
            case R.id.ll_sumbit_apply:
                // The master flow needs a cached entity whose real-name state is exactly 2. A null
                // entity or states 0, 1 and 3 only show the "请先完成实名认证" toast.
                if (entity == null || entity.getUserApproveAble() != 2) {
                    ToastUtils.show(getContext(), "请先完成实名认证");
                } else {
                    // State 0 opens the application form. Any other code opens the result screen
                    // with that code and, when it is non-empty, the master remark.
                    if (entity.getMasterApproveAble() == 0) {
                        startActivity(new Intent(getActivity(), MasterApplyActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), MasterResultActivity.class);
                        intent.putExtra("extra_master_state", entity.getMasterApproveAble());
                        if (!TextUtils.isEmpty(entity.getMasterRemark())) {
                            intent.putExtra("extra_master_state_RESULT", entity.getMasterRemark());
                        }
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


}
