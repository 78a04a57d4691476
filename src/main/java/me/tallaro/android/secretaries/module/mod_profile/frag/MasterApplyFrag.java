/*
 * Shows the master application form. On init it calls setLineVisiable(false) on the name and
 * various inputs and enables the submit button. One click handler covers two views: the upload
 * image asks viewSelectImage to upload, and the submit button opens MasterResultActivity.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.MasterResultActivity;
import me.tallaro.android.secretaries.module.mod_profile.view.SelectImageView;

/**
 * 大师申请
 */

public class MasterApplyFrag extends BaseFragment {
    @BindView(R.id.input_name)
    InputLayoutRatingCompt inputName;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.input_master_weibo)
    InputLayoutRatingCompt inputMasterWeibo;
    @BindView(R.id.input_master_accounts)
    InputLayoutRatingCompt inputMasterAccounts;
    @BindView(R.id.input_master_various)
    InputLayoutRatingCompt inputMasterVarious;
    @BindView(R.id.iv_upload_image)
    ImageView ivUploadImage;
    @BindView(R.id.view_select_image)
    SelectImageView viewSelectImage;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_apply;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        inputName.setLineVisiable(false);
        inputMasterVarious.setLineVisiable(false);
        // Enabled at start, regardless of what the inputs contain.
        btnSubmit.setEnabled(true);
    }

    @OnClick({R.id.btnSubmit, R.id.iv_upload_image})
    public void onClick(View view) {
        // Dispatches on the view id because one method is bound to both the upload image and the
        // submit button.
        switch (view.getId()) {
            case R.id.iv_upload_image:
                viewSelectImage.uploadImg();
                break;
            case R.id.btnSubmit:
                // Starts the result screen without extras.
                startActivity(new Intent(getContext(), MasterResultActivity.class));
                break;
        }
    }


}
