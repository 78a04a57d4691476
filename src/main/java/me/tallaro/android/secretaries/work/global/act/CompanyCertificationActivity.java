/*
 * Sets up the company certification screen under its title, starting with the upload row visible
 * and the upload image hidden; clicks on the row, the image and the submit button all arrive at
 * onClick.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;

public class CompanyCertificationActivity extends CmTitleBarActivity {

    @Bind(R.id.rl_upload_business_license)
    RelativeLayout rlUploadBusinessLincense;

    @Bind(R.id.iv_upload_business_license)
    ImageView ivUploadBusinessLincense;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_certification;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.company_certification);
        // Starting state: the upload row is shown, while the image view is GONE and so takes no
        // space in the layout.
        rlUploadBusinessLincense.setVisibility(View.VISIBLE);
        ivUploadBusinessLincense.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_submit, R.id.rl_upload_business_license, R.id.iv_upload_business_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upload_business_license:

                break;
            case R.id.iv_upload_business_license:

                break;
            case R.id.btn_submit:

                break;
        }
    }
}
