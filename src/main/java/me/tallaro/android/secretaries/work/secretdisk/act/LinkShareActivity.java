/*
 * Shows a share link for one disk file, passed in as a DiscsEntity extra. On start it asks the
 * server for the file's share URL. Only when the reply parses does it fill the icon, name and link
 * views and store the URL. The share row passes the file id to the inherited share flow, and the
 * copy row puts the stored URL on the clipboard.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.DiskConstant;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.FindDiscShareUrlRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class LinkShareActivity extends ShareActivity {

    @Bind(R.id.iv_file_type)
    ImageView ivFileType;
    @Bind(R.id.tv_file_name)
    FontTextView tvFileName;
    @Bind(R.id.tv_link)
    FontTextView tvLink;

    private DiscsEntity mDiscsEntity;
    private String shareUrl;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_link_share;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {

        setCmTitle(R.string.link_share);

        mDiscsEntity = getIntent().getParcelableExtra(DiskConstant.FILE_OBJECT);

        // Without the extra no request is made, the views stay empty and both buttons do nothing.
        if(mDiscsEntity != null) {
            getData(mDiscsEntity.getId());
        }

    }

    private void initData(String url) {
        if(mDiscsEntity != null){
            // shareUrl is set only here, after the request succeeds. Until then it is null, and
            // copying does nothing.
            shareUrl = url;
            ivFileType.setImageResource(DiscFileIcons.getIconResource(mDiscsEntity.getFileType(), mDiscsEntity.getFileName()));
            tvFileName.setText(mDiscsEntity.getFileName());
            tvLink.setText(url);
        }
    }

    @OnClick({R.id.ll_share, R.id.ll_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                if (mDiscsEntity != null) {
                    // Sharing needs only the file id, so it works even before the link request has
                    // returned.
                    this.doShareWithType(ShareType.DISC_SHARE, String.valueOf(mDiscsEntity.getId()));
                }
                break;
            case R.id.ll_copy:
                onClickCopy();
                break;
        }
    }

    /**
     * Requests the share URL for the file id within the current company. The loading indicator is
     * shown before sending and dismissed on both outcomes.
     */
    private void getData(long id) {
        showLoading();
        FindDiscShareUrlRequest findDiscShareUrlRequest = new FindDiscShareUrlRequest();
        findDiscShareUrlRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        findDiscShareUrlRequest.setId(id);
        MtopRequestSender.send(findDiscShareUrlRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject info, String data) {
                dismissLoading();
                // A reply that is not JSON or has no shareUrl string is ignored. The link view
                // then stays empty and copying stays disabled.
                try {
                    JSONObject result = new JSONObject(data);
                    String url = result.getString("shareUrl");
                    initData(url);
                } catch (Exception e) {
                    // 忽略即可
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject info, String state, String code) throws Exception {
                dismissLoading();
                // The toast shows the error code string as the callback gives it.
                ToastUtils.show(LinkShareActivity.this, code);
            }
        });
    }

    private void onClickCopy() {

        if(mDiscsEntity != null && shareUrl != null){
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip has no label, only the URL text.
            cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl));

            ToastUtils.show(this, "复制成功");
        }
    }
}
