/*
 * Lets the user pick one channel from a list fetched from the business repository, then publishes
 * the article whose data sits in the host activity's intent to that channel. init builds a
 * single-choice adapter over the list view and calls getZhideChannel to fill it. The submit click
 * checks that a row is selected before publishNews reads the intent extras and the chosen row's
 * marker and calls the publishing repository. Both requests show a loading indicator, pass their
 * Disposable to addSubscription and dismiss the indicator in _onComplete. A positive id in the
 * publish result is handed to the activity's toResultChannelFrag.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.PublishArticleFrag;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ChannelListItemCompt;

public class PublishSecondChannelFrag extends BaseFragment<PublishToChannelActivity> {

    @BindView(R.id.listCate)
    ListView listCate;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_second_channel;
    }

    /**
     * Holds the channel rows; each entity's select flag is the only record of the user's choice,
     * and both onClick and publishNews read it from here.
     */
    private QuickAdapter<ComplainReportEntity> mAdapter;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mAdapter = new QuickAdapter<ComplainReportEntity>(getActivityCallback(), R.layout.compt_channel_list_item) {
            @Override
            protected void convert(ListItemHolder holder, ComplainReportEntity entity) {
                ChannelListItemCompt compt = (ChannelListItemCompt) holder.getConvertView();
                compt.setData(entity);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row that is already selected does nothing, so a choice cannot
                        // be cleared by tapping it again.
                        if (!entity.isSelect()) {
                            List<ComplainReportEntity> dataList = mAdapter.getList();
                            for (int i = 0; i < dataList.size(); i++) {
                                // Every flag is rewritten so only the tapped position stays
                                // selected, e.g. tapping row 2 of 4 leaves false, false, true,
                                // false.
                                dataList.get(i).setSelect(i == holder.getPosition());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        listCate.setAdapter(mAdapter);
        getZhideChannel();
    }

    private void getZhideChannel() {
        showLoading();
        RepoProvider.getInstance()
                .getBizRepo()
                .getClassifys("news_zhide")
                .subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object _result) {
                // The untyped result is cast straight to the entity list before use.
                setChannels((List<ComplainReportEntity>) _result);
            }

            protected void setChannels(List<ComplainReportEntity> categoryList) {
                // A null or empty list leaves the rows already shown in place instead of clearing
                // them.
                if (!ListUtils.isEmpty(categoryList)) {
                    mAdapter.clear();
                    mAdapter.addAll(categoryList);
                }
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
                // The Disposable is handed to the fragment's addSubscription as soon as the
                // request starts.
                addSubscription(d);
            }
        });
    }

    private void publishNews() {
        showLoading();
        // These defaults only survive when there is no intent or no selected row; getStringExtra
        // returns null for an absent extra, so the three intent values can become null.
        String imgPath = "", title = "", content = "", marker = "";
        Intent intent = getActivityCallback().getIntent();
        if (intent != null) {
            imgPath = intent.getStringExtra("extra_photo_list");
            title = intent.getStringExtra("publish_article_title");
            content = intent.getStringExtra(PublishArticleFrag.PUBLISH_ARTICLE_CONTENT);
        }
        List<ComplainReportEntity> dataList = mAdapter.getList();
        // Takes the marker of the first selected row and stops; the row click handler keeps at
        // most one row selected.
        for (int i = 0; i < dataList.size(); i++) {
            ComplainReportEntity channel = dataList.get(i);
            if (channel.isSelect()) {
                marker = channel.getMarker();
                break;
            }
        }
        RepoProvider.getInstance()
                .getZhideRepo()
                .publishNews("news_zhide", content, title, imgPath, marker, "")
                .subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object _result) {
                handlePublishResult((ResultEntity) _result);
            }

            protected void handlePublishResult(ResultEntity<Integer> result) {
                // Only a non-null result holding a value above zero counts as success; a value of
                // 0, or a missing value, shows the failure toast instead.
                if (result != null && result.getResult() != null && result.getResult() > 0) {
                    // The positive id from the server is what the result screen receives.
                    getActivityCallback().toResultChannelFrag(result.getResult());

                } else {
                    ToastUtils.show(getActivity(), R.string.publish_article_fail);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getActivity(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // isSelected turns true at the first selected row and stays true, e.g. flags
                // false, true, false end with true.
                boolean isSelected = false;
                List<ComplainReportEntity> dataList = mAdapter.getList();
                for (int i = 0; i < dataList.size(); i++) {
                    isSelected = (isSelected || dataList.get(i).isSelect()) ? true : false;
                }
                if (isSelected) {
                    publishNews();
                } else {
                    // With no row selected nothing is sent and the hint toast asks the user to
                    // choose a channel.
                    ToastUtils.show(getActivityCallback(), R.string.publish_channel_select_hint);
                }
                break;
        }
    }
}
