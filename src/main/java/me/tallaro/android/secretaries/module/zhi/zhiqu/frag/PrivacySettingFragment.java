/*
 * Privacy settings screen for one item, whose id comes from the host intent. On start it loads the
 * current settings. These set the public-info switch, whether the identity row is visible, and
 * which identity (logo and name) is shown. Toggling the switch asks the server to flip the setting
 * and mirrors the server's answer. Tapping the identity row fetches the user's identities once,
 * caches them, and shows a choice dialog. Picking an entry sends the chosen logo, name and type to
 * the server and refreshes the row on success.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.entity.MultipleChooseEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.PrivacySettingEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PrivacySettingActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.IdentityCompt;

/**
 * 隐私设置
 */

public class PrivacySettingFragment extends BaseFragment<PrivacySettingActivity> {

    /**
     * Identity type codes. They are sent to updateSetInfo and compared against realNameType when
     * settings are shown.
     */
    public static final int REAL_NAME = 1;
    public static final int ANONY_NAME = 2;
    public static final int COMPANY_NAME = 3;

    @BindView(R.id.switchPublicInfo)
    SwitchCompat scInfo;
    @BindView(R.id.rl_info_show)
    AutoRelativeLayout rlInfoShow;
    @BindView(R.id.identityCompt)
    IdentityCompt identityCompt;
    private CmChooseDialogFragment mIdentityDialog;

    /**
     * Read from the intent extra "id". It stays 0 when the extra is absent. Every repository call
     * in this fragment uses it.
     */
    private long id;
    /**
     * Null until getInfo succeeds. After that, taps on the identity row reuse it without fetching
     * again.
     */
    private IdentityEntity mIdentityEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_privacy_setting;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            id = getActivityCallback().getIntent().getLongExtra("id", 0);
            getData();
        }
        identityCompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdentityEntity == null) {
                    getInfo();
                } else {
                    showIdentityDialog(mIdentityEntity);
                }
            }
        });
    }


    /**
     * Builds the dialog only once and reuses it, so the identity captured on first use stays in
     * effect. Entries are added only for non-empty fields, in the order nickname, company, real
     * name. For example, a user with only a company name "X" sees one entry titled "X员工".
     */
    private void showIdentityDialog(final IdentityEntity identity) {
        if (mIdentityDialog == null) {
            CmChooseDialogFragment.ChooseDialogBuilder<MultipleChooseEntity> builder =
                    new CmChooseDialogFragment.ChooseDialogBuilder<>();

            List<MultipleChooseEntity> identities = new ArrayList<>();

            if (!TextUtils.isEmpty(identity.getNickName())) {
                MultipleChooseEntity nameEntity = new MultipleChooseEntity(ANONY_NAME, identity.getNickName());
                identities.add(nameEntity);
            }
            if (!TextUtils.isEmpty(identity.getCompanyName())) {
                MultipleChooseEntity workEntity = new MultipleChooseEntity(COMPANY_NAME, identity.getCompanyName() + "员工");
                identities.add(workEntity);
            }
            if (!TextUtils.isEmpty(identity.getRealName())) {
                MultipleChooseEntity nameChought = new MultipleChooseEntity(REAL_NAME, identity.getRealName());
                identities.add(nameChought);
            }
            builder.setParams((ArrayList) identities, "设置完成", true, false, true);
            mIdentityDialog = builder.build();
            mIdentityDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    applyChoice((MultipleChooseEntity) data, position);
                }

                // The company choice sends data.getTitle(), which includes the "员工" suffix added
                // above. The anonymous choice always sends an empty logo, so the row falls back to
                // the nickname icon.
                public void applyChoice(MultipleChooseEntity data, int position) {
                    switch (data.getType()) {
                        case REAL_NAME:
                            updateInfo(identity.getIcon(), identity.getRealName(), REAL_NAME);
                            break;
                        case ANONY_NAME:
                            updateInfo("", identity.getNickName(), ANONY_NAME);
                            break;
                        case COMPANY_NAME:
                            updateInfo(identity.getCompanyLogo(), data.getTitle(), COMPANY_NAME);
                            break;

                    }
                    mIdentityDialog.dismiss();
                }

            });
        }
        mIdentityDialog.show(getFragmentManager(), PrivacySettingActivity.class.getName());
    }

    /**
     * Shows loading, which is dismissed on completion. A null entity changes nothing.
     */
    private void getData() {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getSet(id).subscribe(new RxSubscribe<PrivacySettingEntity>() {


            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }


            @Override
            protected void _onNext(PrivacySettingEntity obj) {
                showSettings(obj);
            }

            protected void showSettings(PrivacySettingEntity entity) {
                if (entity != null) {
                    scInfo.setChecked(entity.isDisplay());
                    rlInfoShow.setVisibility(entity.isDisplay() ? View.VISIBLE : View.GONE);
                    // With no logo, type 2 gets the nickname icon and type 3 the work icon. Any
                    // other type, including REAL_NAME, leaves the row unchanged.
                    if (TextUtils.isEmpty(entity.getLogo())) {
                        if (entity.getRealNameType() == 2) {
                            identityCompt.setData(R.mipmap.ic_nick_logo, entity.getName());
                        } else if (entity.getRealNameType() == 3) {
                            identityCompt.setData(R.mipmap.ic_my_work_exp, entity.getName());
                        }
                    } else {
                        identityCompt.setData(entity.getLogo(), entity.getName());
                    }
                    // The listener is attached after setChecked, so the initial state from the
                    // server does not trigger an update call.
                    scInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            update();
                        }
                    });


                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showText(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

        });
    }

    /**
     * Sends only the id, with no desired state. The switch and the visibility of the info row are
     * then set from the boolean the server returns, not from what the user tapped.
     */
    private void update() {

        RepoProvider.getInstance().getZhiQuRepo().updateSet(id).subscribe(new RxSubscribe<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Boolean aBoolean) {
                showUpdateResult(aBoolean);
            }

            protected void showUpdateResult(Boolean aBoolean) {
                scInfo.setChecked(aBoolean);
                rlInfoShow.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showText(getContext(), msg);
            }

            @Override
            protected void _onComplete() {

            }

        });
    }

    /**
     * Called only while mIdentityEntity is null. A successful result is cached and opens the
     * choice dialog at once.
     */
    private void getInfo() {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getInfos().subscribe(new RxSubscribe<IdentityEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(IdentityEntity obj) {
                showInfo(obj);
            }

            protected void showInfo(IdentityEntity entity) {
                mIdentityEntity = entity;
                showIdentityDialog(mIdentityEntity);
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showText(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

        });
    }

    /**
     * On a true result, shows a toast and refreshes the row. With an empty logo it uses the work
     * icon for type 3 and the nickname icon otherwise. A false result changes nothing and shows no
     * message.
     */
    private void updateInfo(final String logo, final String name, final int type) {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().updateSetInfo(id, logo, name, type).subscribe(new RxSubscribe<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Boolean result) {
                showUpdateInfoResult(result);
            }

            protected void showUpdateInfoResult(Boolean result) {
                if (result){
                    ToastUtils.showText(getContext(),"设置成功~");
                    if (TextUtils.isEmpty(logo)){
                        if (type==3){
                            identityCompt.setData(R.mipmap.ic_my_work_exp,name);
                        }else {
                            identityCompt.setData(R.mipmap.ic_nick_logo,name);
                        }
                    }else {
                        identityCompt.setData(logo,name);
                    }

                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showText(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
               dismissLoading();
            }

        });
    }

}
