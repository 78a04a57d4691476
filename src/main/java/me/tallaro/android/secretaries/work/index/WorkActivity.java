package me.tallaro.android.secretaries.work.index;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.index.data.CompanyInfoEntity;
import me.tallaro.android.secretaries.work.index.data.WorkUpdateEntity;
import me.tallaro.android.secretaries.work.index.request.CompanyInfoRequest;

/**
 * The work index: WorkFragmentVersion on top (its back leaves this screen) and the work modules
 * below, each a ModuleView that opens its screen. Until the company is activated only the
 * activation module shows; the company is reloaded when the screen shows and whenever a
 * WorkUpdateEntity is posted.
 */
public class WorkActivity extends BaseActivity {

    private View mActiveModule;
    private View mCompanyModules;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActiveModule = findViewById(R.id.mv_work_active);
        mCompanyModules = findViewById(R.id.ll_work_modules);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_work_version, new WorkFragmentVersion())
                    .commit();
        }
        showCompany(SecretariesApp.getInstance().getCompanyInfoEntity());
        EventBus.getDefault().register(this);
    }

    /** Reloaded whenever the screen shows again: the activation screen opened from here may have activated it. */
    @Override
    protected void onResume() {
        super.onResume();
        loadCompany();
    }

    private void loadCompany() {
        MtopRequestSender.send(new CompanyInfoRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String retId) {
                CompanyInfoEntity company = null;
                try {
                    company = JSON.parseObject(retId, CompanyInfoEntity.class);
                } catch (Exception e) {
                }
                // An answer without a company keeps the one the log-in brought.
                if (company != null && company.getId() > 0) {
                    // Kept with the signed-in user, who carries the company in its features.
                    UserEntity user = SecretariesApp.getInstance().getUserInfo();
                    if (user != null && user.getFeatures() != null) {
                        SecretariesApp.getInstance().setCompanyInfoEntity(company);
                    }
                    showCompany(company);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject requestObject, String code,
                              String msg) throws Exception {
                ToastUtils.show(getApplication(), msg);
            }
        });
    }

    private void showCompany(CompanyInfoEntity company) {
        boolean activated = company != null && company.isIsActivate();
        mActiveModule.setVisibility(activated ? View.GONE : View.VISIBLE);
        mCompanyModules.setVisibility(activated ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkUpdate(WorkUpdateEntity entity) {
        if (entity != null && entity.isUpdate()) {
            loadCompany();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
