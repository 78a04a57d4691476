/*
 * Idea-box screen that shows three counts for the current company and links to three other
 * screens. Once the title bar is ready, it sets the title and sends a count request for the
 * company id, showing a loading indicator until either callback runs. A successful reply is parsed
 * from JSON into a CountAdvicesEntity and written to the text views. A failed reply shows its
 * error message as a toast.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.act.SecretariesScoreActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.ideasbox.data.CountAdvicesEntity;
import me.tallaro.android.secretaries.work.ideasbox.request.CountAdvicesRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CompanyIdeaBoxActivity extends CmTitleBarActivity {
    @Bind(R.id.tv_count_ruse)
    FontTextView countRuse;
    @Bind(R.id.tv_count_chance)
    FontTextView countChance;
    @Bind(R.id.tv_count_mark)
    FontTextView countMark;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_idea_box;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.company_idea_box);
        initData();
    }

    private void initData() {
        CountAdvicesRequest request = new CountAdvicesRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        // Both callbacks dismiss the loading indicator first, so it is cleared whether the request
        // succeeds or fails.
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retString) {
                dismissLoading();
                // Parsing or view errors are only logged; the counts keep their layout text and
                // the user sees no message.
                try {
                    CountAdvicesEntity entity = JSON.parseObject(retString, CountAdvicesEntity.class);
                    setView(entity);
                } catch (Exception e) {
                    Log.e("CompanyIdeaBoxActivity", "Failed to show idea box counts", e);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retString, String errorMsg) throws Exception {
                dismissLoading();
                // The toast text is the errorMsg passed by the sender, shown as is.
                ToastUtils.showToast(getApplication(), errorMsg);
            }
        });
    }

    private void setView(CountAdvicesEntity entity) {
        // A null result from parsing leaves the three counts as they were.
        if (entity != null) {
            countRuse.setText(entity.getTotalNum());
            countChance.setText(entity.getChanceNum());
            countMark.setText(entity.getEnterpriseScores());
        }
    }

    @OnClick({R.id.tv_look_my_ruse, R.id.tv_look_my_secret_mark, R.id.at_once_contribute})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id not listed falls through with no action.
        switch (view.getId()) {
            case R.id.tv_look_my_ruse:
                //查看我的锦囊
                startActivity(new Intent(this, LookMyRuseActivity.class));
                break;
            case R.id.tv_look_my_secret_mark:
                //查看我的小秘积分
                Intent i = new Intent(this, SecretariesScoreActivity.class);
                // The score screen receives the current user's id and a companyIdeaBox flag set to
                // true.
                i.putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId());
                i.putExtra("companyIdeaBox", true);
                startActivity(i);
                break;
            case R.id.at_once_contribute:
                //立即投稿
                startActivity(new Intent(this, PublishIdeaActivity.class));
                break;
        }
    }
}
