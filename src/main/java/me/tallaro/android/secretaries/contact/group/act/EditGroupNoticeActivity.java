/*
 * Lets the user edit a group notice and send it to the server. onTitleInited reads the crowd id
 * and the current notice from the launching intent, fills the input, and then attaches a watcher.
 * The watcher keeps the save button enabled only while the input has text. Tapping save runs
 * request, which checks the length and sends CreateOrUpdateCrowdNoticeRequest. On a true result
 * the activity returns RESULT_GROUP_NOTICE to its caller and closes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.group.request.CreateOrUpdateCrowdNoticeRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class EditGroupNoticeActivity extends CmTitleBarActivity {

    @Bind(R.id.il_input_character)
    InputLayout input;
    @Bind(R.id.btn_save)
    FontButton save;

    /**
     * -1 marks a missing "crowdId" extra, in which case request sends nothing.
     */
    private long crowdId = -1l;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_edit_group_notice;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.edit_group_notice);
        Intent intent = getIntent();
        crowdId = intent.getLongExtra("crowdId", -1l);
        String oldNotice = intent.getStringExtra("EDIT");
        if (oldNotice != null){
            input.setText(oldNotice);
        }
        // The watcher is added after setText, so filling in the old notice does not run
        // afterTextChanged; the save button keeps its layout state until the first edit.
        input.addTextChangedListener(new NoticeTextWatcher());
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                request(input.getText());
                break;
        }
    }

    private void request(String str) {
        if (crowdId != -1) {
            // Above 500 characters a toast is shown and nothing is sent; exactly 500 still goes
            // through.
            if (str.length() > 500){
                ToastUtils.show(getApplication(), R.string.edit_group_notice_describe, Toast.LENGTH_SHORT);
                return;
            }
            CreateOrUpdateCrowdNoticeRequest request = new CreateOrUpdateCrowdNoticeRequest();
            request.setCrowdId(crowdId);
            request.setCrowdNotice(str);
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    dismissLoading();
                   try{
                       JSONObject json = new JSONObject(data);
                       // getBoolean throws if "result" is missing, and that, like a false result,
                       // leaves the activity open with no message.
                       boolean isSuccess = json.getBoolean("result");
                       if (isSuccess){
                           Intent intent = new Intent();
                           // The caller receives the RESULT_GROUP_NOTICE code rather than
                           // RESULT_OK.
                           setResult(Tppe.AddressType.RESULT_GROUP_NOTICE, intent);
                           finish();
                       }
                   }catch (Exception e){
                   }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), message);
                }
            });
        }
    }

    private class NoticeTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the input rather than s; clearing the text, for example by deleting its last
            // character, disables save so an empty notice cannot be submitted by a tap.
            if (!TextUtils.isEmpty(input.getText())){
                save.setEnabled(true);
            }else {
                save.setEnabled(false);
            }
        }
    }
}
