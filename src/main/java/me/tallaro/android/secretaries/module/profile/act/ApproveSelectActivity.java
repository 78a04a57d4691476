/*
 * Lets the user pick between personal and company approval. It opens the matching approval screen
 * for a result and closes itself once either one reports success. The class is marked deprecated.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.secretaries.R;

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
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.approve_describe));
        // Colors characters 31 to 42 of the approve_describe string; the end index 43 is
        // exclusive. The string must be at least 43 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 31, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        describe.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Request code 1 marks the personal screen and 2 the company screen, but onActivityResult
        // does not tell them apart.
        int id = v.getId();
        if (id == R.id.person) {
            startActivityForResult(new Intent(this, PersonApproveActivity.class), 1);
        } else if (id == R.id.company) {
            startActivityForResult(new Intent(this, CompanyApproveActivity.class), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either child is passed up as this screen's own RESULT_OK, and the screen
        // then closes. On cancel or any other result code the picker stays open. The returned data
        // Intent is not forwarded.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
