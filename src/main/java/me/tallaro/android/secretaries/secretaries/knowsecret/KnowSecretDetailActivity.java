/*
 * Loads one news item by id and shows it. onTitleInited reads the id, shows a loading state and
 * sends a GetNewsRequest through MtopRequestSender. The success callback takes the "result" field
 * out of the response text and maps it with fastjson into a GetNewsListByTypeEntity, which setView
 * writes into the title, content and image views. Both callbacks dismiss the loading state before
 * doing anything else.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.knowsecret.data.GetNewsListByTypeEntity;
import me.tallaro.android.secretaries.secretaries.knowsecret.request.GetNewsRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 知秘新闻详情：按列表传来的 "id" 读取新闻，显示标题、配图和正文。
 */
public class KnowSecretDetailActivity extends CmTitleBarActivity {

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_know_secret_detail_secr;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.know_secret_detail_secr);
        // -1 marks a missing extra. In that case the method returns before showLoading, so the
        // page shows only its title and no request is sent.
        long id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            return;
        }
        GetNewsRequest request = new GetNewsRequest();
        request.setId(id);
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    // The body is parsed in two steps: org.json extracts "result" as a string,
                    // then fastjson maps that string to the entity. Any exception in either step
                    // is caught and ignored, so the views keep their layout defaults.
                    JSONObject jsonObject = new JSONObject(s);
                    setView(JSON.parseObject(jsonObject.getString("result"), GetNewsListByTypeEntity.class));
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                // The server's message is shown with the application context, so the toast does
                // not depend on this activity still being alive.
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    /**
     * Only fills views; the title bar text is already set before the request is sent.
     */
    private void setView(GetNewsListByTypeEntity entity) {
        // A null entity leaves every view as laid out, including the image's default visibility.
        if (entity == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_news_title)).setText(entity.getTitle());
        ((TextView) findViewById(R.id.tv_news_content)).setText(entity.getContent());
        ImageView image = (ImageView) findViewById(R.id.iv_news_image);
        // images is treated as one address. Null or empty text hides the view entirely, so no
        // blank area remains above or below the text.
        if (TextUtils.isEmpty(entity.getImages())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            BitmapLoader.load(image, entity.getImages());
        }
    }
}
