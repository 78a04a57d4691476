package me.tallaro.android.mod_enterprise.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.enterprise.CompanyNewsPointDTO;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.AdJumpUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.base.widget.banner.BannerCallBack;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;
import me.tallaro.android.mod_enterprise.acts.StartInterviewActivity;
import me.tallaro.android.mod_enterprise.acts.StartOfferActivity;

/**
 * Enterprise home page with a banner, unread dots for offers and interviews, and entries that list
 * or publish them. It sets RESULT_OK once the unread total reaches zero.
 */
public class EnterpriseHomeFragment extends BaseFragment<EnterpriseHomeActivity> {

    @BindView(R.id.banner_list)
    AutoScrollCycleBannerView<ZMAdEntity> bannerView;
    @BindView(R.id.iv_invite_unread)
    ImageView ivInviteUnread;
    @BindView(R.id.iv_offer_unread)
    ImageView ivOfferUnread;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_enterprise_home;
    }

    @OnClick(R.id.view_offer_list)
    public void viewOfferList() {
        ivOfferUnread.setVisibility(View.GONE);
        // No subtraction and no result happen before the first response arrives, because the
        // counts are still unknown.
        if (companyNewsPointDTO != null) {
            // The total starts as interview plus offer unread. For example, 2 + 3 = 5, and opening
            // offers leaves 2. Only an exact 0 sets RESULT_OK.
            totalCount = totalCount - companyNewsPointDTO.getOfferUnRead();
            if (totalCount == 0)
                getActivity().setResult(Activity.RESULT_OK);
        }
        startActivity(new Intent(getContext(), OfferRecordActivity.class));
    }

    @OnClick(R.id.tv_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.view_interview_list)
    public void viewInterviewList() {
        ivInviteUnread.setVisibility(View.GONE);
        if (companyNewsPointDTO != null) {
            totalCount = totalCount - companyNewsPointDTO.getInterviewUnRead();
            if (totalCount == 0)
                getActivity().setResult(Activity.RESULT_OK);
        }
        startActivity(new Intent(getContext(), InterAppointRecordActivity.class));
    }

    @OnClick(R.id.view_offer_publish)
    public void viewOfferPublish() {
        startActivity(new Intent(getActivity(), StartOfferActivity.class));
    }

    @OnClick(R.id.view_interview_publish)
    public void viewInterviewPublish() {
        startActivity(new Intent(getActivity(), StartInterviewActivity.class));
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The banner advances every 4000 ms, which is 4 s.
        bannerView.setTimerPeriod(4000);
        requestInfo();
    }

    /**
     * Filled by the companyNewsPoint response and null until it arrives.
     */
    CompanyNewsPointDTO companyNewsPointDTO;
    /**
     * Unread interviews plus unread offers that have not yet been opened from this page.
     */
    int totalCount = 0;

    private void requestInfo() {
        showLoading();
        RepoProvider.getInstance().getEnterpriseRepo().companyNewsPoint().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showCompanyNews((CompanyNewsPointDTO) o);
            }

            protected void showCompanyNews(CompanyNewsPointDTO newsPointDTO) {
                companyNewsPointDTO = newsPointDTO;
                // Recomputed from each response, so later clicks subtract from the latest counts.
                totalCount = newsPointDTO.getInterviewUnRead() + newsPointDTO.getOfferUnRead();
                bannerView.setup(newsPointDTO.getAdvertisings(), new BannerCallBack.ImageListener() {
                    @Override
                    public void display(Object item, ImageView iv) {
                        loadImage((ZMAdEntity) item, iv);
                    }

                    @Override
                    public void onClick(Object item, int position, View iv) {
                        openAd((ZMAdEntity) item, position, iv);
                    }

                    public void loadImage(ZMAdEntity item, ImageView iv) {
                        ImageLoader.loadImage(iv, item.getImages2X());
                    }

                    public void openAd(ZMAdEntity item, int position, View iv) {
                        AdJumpUtils.jump(getContext(), item);
                    }
                });
                // A dot shows only when its unread count is above zero.
                ivOfferUnread.setVisibility(newsPointDTO.getOfferUnRead() > 0 ? View.VISIBLE : View.GONE);
                ivInviteUnread.setVisibility(newsPointDTO.getInterviewUnRead() > 0 ? View.VISIBLE : View.GONE);
                tvTitle.setText(newsPointDTO.getCompanyName());
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Handed to addSubscription so the request is held by the base fragment.
                addSubscription(d);
            }
        });
    }

    /**
     * Auto-scroll runs only while the fragment is resumed, which pairs this with onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerView.pauseAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startAutoScroll();
    }
}
