/*
 * Result page shown after publishing to a channel, offering to open the published article or share
 * it. init underlines the see-detail text and reads the article id from the arguments. The bound
 * click handler then sends that id either to MasterArticleActivity or to the share dialog.
 * mArticleId stays -1 when no id is given, and that value is passed on unchanged.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;

public class PublishChannelResultFrag extends BaseFragment<PublishToChannelActivity> {
    /**
     * Argument key for the article id that init reads.
     */
    public static final String EXTRA_ARTICLE_ID = "extra_article_id";
    @BindView(R.id.tvSeeDetail)
    TextView tvSeeDetail;
    private long mArticleId = -1;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_channel_result;
    }

    @Override
    protected void init(View view,Bundle bundle) {
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        tvSeeDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSeeDetail.getPaint().setAntiAlias(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to -1 when the key is absent.
            mArticleId = arguments.getInt(EXTRA_ARTICLE_ID, -1);
        }

        Logger.d("mArticleId="+mArticleId);
    }
    @OnClick({R.id.tvSeeDetail, R.id.tvShare})
    public void onClick(View view) {
        // Both clickable views share this one handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.tvShare:
                onShare();
                break;
            case R.id.tvSeeDetail:
                Intent intent = new Intent(getActivity(), MasterArticleActivity.class);
                // The article id is sent as a long under the extra_key_master_id key.
                intent.putExtra("extra_key_master_id", mArticleId);
                startActivity(intent);
                break;
        }
    }
    public void onShare() {
        // The share dialog gets the article id as text, and the listener ignores completion, error
        // and cancel alike.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ARTICLE_SHARE, String.valueOf(mArticleId), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

}
