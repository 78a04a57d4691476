/*
 * Shows a screen with an advert banner above a list of recommended jobs. onTitleInited sets up the
 * list adapter, then sends two requests through MtopRequestSender. Each success callback reads the
 * "result" array out of the raw JSON with fastjson, and either appends jobs to the adapter or
 * hands adverts to the banner. Tapping a job row opens JobDetailActivity with that job's id, and
 * the learn-about link opens a ZhimiRecommandDialog. Banner auto-scroll follows the lifecycle: it
 * starts in onResume and after adverts load, and pauses in onPause and onDestroy.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.dialog.ZhimiRecommandDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.compt.JobRecmdCompt;
import me.tallaro.android.secretaries.mine.entity.GetAdvertisingsEntity;
import me.tallaro.android.secretaries.mine.request.GetAdvertisingsRequest;
import me.tallaro.android.secretaries.secretaries.search.data.ZhimiJobRecmdEntity;
import me.tallaro.android.secretaries.secretaries.search.request.GetRecmdJobListRequest;
import me.tallaro.widgets.MyListView;
import me.tallaro.android.base.widget.banner.AutoScrollBannerView;
import me.tallaro.android.base.widget.banner.BannerCallBack;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class FindJobActivity extends CmTitleBarActivity {
    /**
     * FindJobActivity$$ViewBinder fills this from the layout and sets it back to null in its
     * unbind, hence the null checks in the lifecycle methods.
     */
    @Bind(R.id.banner_view)
    AutoScrollBannerView mBanner;
    @Bind(R.id.list_recmd_job)
    MyListView mListView;

    /**
     * Created in onTitleInited before any request is sent, so the success callback always has an
     * adapter to append to.
     */
    private QuickAdapter<ZhimiJobRecmdEntity> mAdapterRecommand;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_find_job;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.title_find_job);

        mListView.setDividerHeight(0);
        mAdapterRecommand = new QuickAdapter<ZhimiJobRecmdEntity>(this, R.layout.compt_job_recmd) {
            @Override
            protected void convert(AdapterViewHolder helper, final ZhimiJobRecmdEntity entity) {
                // The view from helper.getView() for compt_job_recmd must be a JobRecmdCompt, or
                // this cast throws ClassCastException.
                JobRecmdCompt compt = (JobRecmdCompt) helper.getView();
                compt.setData(entity);
                // A fresh listener is set on every convert, so a reused row opens the job it
                // currently shows rather than the one it showed before.
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FindJobActivity.this, JobDetailActivity.class);
                        intent.putExtra("job_position_id", entity.getId());
                        FindJobActivity.this.startActivity(intent);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapterRecommand);

        // The two requests are sent one after the other, and neither callback touches the other's
        // view.
        getJobRecmdList();

        getAdvertisings();

    }

    private void getJobRecmdList() {
        GetRecmdJobListRequest request = new GetRecmdJobListRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String json) {
                // Any parse or adapter error is shown as a toast: the list keeps its current rows.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // For a reply such as {"result":[{...},{...}]}, str holds the array text and
                    // parseArray yields two entities.
                    String str = jsonObject.optString("result");
                    List<ZhimiJobRecmdEntity> list = JSON.parseArray(str, ZhimiJobRecmdEntity.class);
                    // addAll appends to the rows already present instead of replacing them.
                    mAdapterRecommand.addAll(list);
                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), e.toString());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String message) throws Exception {
                // On failure the error message is shown as a toast, and the list keeps whatever
                // rows it already has.
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    private void getAdvertisings() {
        GetAdvertisingsRequest request = new GetAdvertisingsRequest();
        request.setMarker("adType_zhimiPush");
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String str = jsonObject.optString("result");
                    List<GetAdvertisingsEntity> list = JSON.parseArray(str, GetAdvertisingsEntity.class);
                    // When parsing yields no list, the banner is neither set up nor started.
                    if (list != null) {
                        mBanner.setup(list, new BannerCallBack.ImageListener() {
                            @Override
                            public void display(Object item, ImageView imageView) {
                                showBanner((GetAdvertisingsEntity) item, imageView);
                            }

                            @Override
                            public void onClick(Object item, int position, View view) {
                                onBannerClick((GetAdvertisingsEntity) item, position, view);
                            }

                            public void showBanner(GetAdvertisingsEntity item, ImageView imageView) {
                                // Each slide shows the advert's getImages2X image.
                                BitmapLoader.load(imageView, item.getImages2X());
                            }

                            public void onBannerClick(GetAdvertisingsEntity item, int position, View view) {
                            }
                        });
                        // Started here because onResume ran before any adverts had arrived.
                        mBanner.startAutoScroll();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String message) throws Exception {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    /**
     * Single handler for the listed view ids, wired through FindJobActivity$$ViewBinder; the
     * default branch ignores any other id.
     */
    @OnClick({
            R.id.tv_learn_about
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_learn_about:
                new ZhimiRecommandDialog().show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the banner when the views are not bound.
        if (mBanner != null) {
            mBanner.startAutoScroll();
        }
    }

    /**
     * Stops the banner whenever the screen is paused. Scrolling restarts in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.pauseAutoScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pausing here as well leaves the banner stopped when the screen is destroyed.
        if (mBanner != null) {
            mBanner.pauseAutoScroll();
        }
    }
}
