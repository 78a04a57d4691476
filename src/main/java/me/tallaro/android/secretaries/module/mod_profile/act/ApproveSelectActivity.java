/*
 * Lets the user choose between personal and company verification, opening PersonApproveActivity or
 * CompanyApproveActivity for a result. When either child screen returns RESULT_OK, this screen
 * passes RESULT_OK back to its own caller and closes, so the caller sees one success from the
 * whole flow. The describe text has one fixed character range tinted in the primary colour.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.secretaries.R;

//个人认证，企业认证入口的选择界面
@Deprecated
public class ApproveSelectActivity extends CmTitleBarActivity implements View.OnClickListener {

    private TextView describe;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_approve_select;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secret_approve_select);
        setTitleBarBackground(R.color.colorPrimary);
        initView();
    }

    private void initView() {
        findViewById(R.id.person).setOnClickListener(this);
        findViewById(R.id.company).setOnClickListener(this);

        describe = (TextView) findViewById(R.id.approve_describe);
        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.approve_describe));
        // Tints characters 31 up to, but not including, 43 of the approve_describe text; the range
        // is fixed, so the string resource must be at least 43 characters long or setSpan will
        // reject it.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        describe.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person:
                Intent intentPer = new Intent(this, PersonApproveActivity.class);
                // Request codes 1 and 2 tell the two flows apart, but onActivityResult only checks
                // the result code, so either flow closes this screen.
                startActivityForResult(intentPer, 1);
                break;
            case R.id.company:
                Intent intentCpy = new Intent(this, CompanyApproveActivity.class);
                startActivityForResult(intentCpy, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either child is forwarded unchanged; a cancelled child leaves this screen
        // open so the user can pick again.
        if (resultCode == RESULT_OK) { //认证申请提交成功，关闭当前界面
            setResult(RESULT_OK);
            finish();
        }
    }
}
