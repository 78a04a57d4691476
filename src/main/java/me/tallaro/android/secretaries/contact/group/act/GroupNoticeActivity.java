/*
 * Shows a group's notice. onTitleInited reads the crowd id and two YES/NO role flags from the
 * launching intent, hides both content panels, and fetches the notice; the reply decides which
 * panel is shown and whether edit controls appear. The title's right text and the rewrite button
 * open EditGroupNoticeActivity for a result, and a matching result code triggers a fresh fetch.
 * The remove label sends a delete request through commonRequest, which flips the page to the
 * empty-notice state when the reply's "result" is true.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdNoticeEntity;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdNoticeRequest;
import me.tallaro.android.secretaries.contact.group.request.GetCrowdNoticeRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 群公告
 */
public class GroupNoticeActivity extends CmTitleBarActivity {


    /**
     * -1 means no id was passed, and both initData and the remove action then skip their requests.
     */
    private long crowdId = -1;//群组id
    /**
     * setViews compares these flags against the literal strings "YES" and "NO"; onTitleInited
     * overwrites both defaults with intent extras.
     */
    private String isMaster = "NO";
    private String isOnlyOwnerManage = "YES";

    @Bind(R.id.content)
    FontTextView content;
    @Bind(R.id.rl_no_notice)
    View noNotice;
    @Bind(R.id.sv_have_notice)
    View haveNotice;
    @Bind(R.id.btn_anew_edit)
    FontButton btn;
    @Bind(R.id.tv_remove)
    FontTextView remove;


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.group_notice);
        Intent intent = getIntent();
        crowdId = intent.getLongExtra("crowdId", -1);
        isMaster = intent.getStringExtra("IsMaster");
        isOnlyOwnerManage = intent.getStringExtra("isOnlyOwnerManage");
        // Both panels start hidden, so neither shows until the fetch reply picks one.
        noNotice.setVisibility(View.GONE);
        haveNotice.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // When the id is -1, no request is sent and no loading indicator is shown, so both panels
        // stay hidden.
        if (crowdId != -1) {
            showLoading();
            GetCrowdNoticeRequest request = new GetCrowdNoticeRequest();
            request.setCrowdId(crowdId);
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                    // Loading is dismissed before parsing, so the indicator goes away even if
                    // parsing throws; a parse failure is swallowed and the panels stay as they
                    // were.
                    dismissLoading();
                    try {
                        GetCrowdNoticeEntity entity = JSON.parseObject(json, GetCrowdNoticeEntity.class);
                        setViews(entity);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

    /**
     * An empty notice (null or "") shows the no-notice panel and, for a master or a group not
     * limited to owner management, an edit title text. A non-empty notice shows its text and
     * clears that title text. Example: isMaster "NO", isOnlyOwnerManage "NO", notice "" gives edit
     * title text, a visible noNotice panel, and visible btn and remove. With isMaster "NO" and
     * isOnlyOwnerManage "YES", the title text is left untouched and btn and remove are hidden.
     */
    private void setViews(GetCrowdNoticeEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.getNotice())) {
                if (isMaster.equals("YES")) {
                    setCmTitleRightText(getString(R.string.edit));
                } else if (isOnlyOwnerManage.equals("NO")) {
                    setCmTitleRightText(getString(R.string.edit));
                }
                noNotice.setVisibility(View.VISIBLE);
                haveNotice.setVisibility(View.GONE);
            } else {
                if (isMaster.equals("YES")) {
                    setCmTitleRightText("");
                } else if (isOnlyOwnerManage.equals("NO")) {
                    setCmTitleRightText("");
                }
                noNotice.setVisibility(View.GONE);
                haveNotice.setVisibility(View.VISIBLE);
                content.setText(entity.getNotice());
            }
            // The rewrite and remove controls follow the same permission rule whether or not a
            // notice exists.
            if (isMaster.equals("YES")) {
                btn.setVisibility(View.VISIBLE);
                remove.setVisibility(View.VISIBLE);
            } else if (isOnlyOwnerManage.equals("NO")) {
                btn.setVisibility(View.VISIBLE);
                remove.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
                remove.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onTitleRightTextClick() {
        // This title-bar path passes only the crowd id. The rewrite button also passes the current
        // notice text as "EDIT".
        Intent intent = new Intent(this, EditGroupNoticeActivity.class);
        intent.putExtra("crowdId", crowdId);
        startActivityForResult(intent, Tppe.AddressType.REQUEST_GROUP_NOTICE_AREA);
    }

    @OnClick({R.id.tv_remove, R.id.btn_anew_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                if (crowdId != -1) {
                    DeleteCrowdNoticeRequest request = new DeleteCrowdNoticeRequest();
                    request.setCrowdId(crowdId);
                    // The toast messages are passed as resource ids, and commonRequest resolves
                    // them only once the reply arrives.
                    commonRequest(request, R.string.department_delete_success, R.string.department_delete_fail);
                }
                break;
            case R.id.btn_anew_edit:
                Intent intent = new Intent(this, EditGroupNoticeActivity.class);
                intent.putExtra("crowdId", crowdId);
                intent.putExtra("EDIT", content.getText().toString());
                startActivityForResult(intent, Tppe.AddressType.REQUEST_GROUP_NOTICE_AREA);
                break;
        }
    }

    /**
     * Sends any request object and reads the JSON reply's boolean "result". On true it resets the
     * page to the empty-notice state with the edit title text, which matches the delete request it
     * serves here. A missing or non-boolean "result" throws, and that exception is swallowed
     * without a toast.
     */
    private void commonRequest(IMTOPDataObject object, final int success, final int failure) {
        showLoading();
        MtopRequestSender.send(object, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        setCmTitleRightText(getString(R.string.edit));
                        noNotice.setVisibility(View.VISIBLE);
                        haveNotice.setVisibility(View.GONE);
                        ToastUtils.show(getApplication(), getString(success));
                    } else {
                        ToastUtils.show(getApplication(), getString(failure));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page refreshes only when both the request code and the edit screen's result code
        // match; a cancel or any other result leaves it as it is.
        if (requestCode == Tppe.AddressType.REQUEST_GROUP_NOTICE_AREA) {
            //编辑群公告后，刷新公告
            if (resultCode == Tppe.AddressType.RESULT_GROUP_NOTICE)
                initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
