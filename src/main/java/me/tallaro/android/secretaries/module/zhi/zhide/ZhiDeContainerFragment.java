/*
 * Builds a tabbed pager of news channels. It fetches the "news_zhide" classifications and always
 * puts a recommend tab first, followed by one tab per returned entry, each backed by a
 * ZhideListFragment created from that entry's marker. A tab chosen by name through updateBundle
 * may arrive before or after the channel data. It is stored in parentIndex and applied either at
 * once, if tabs exist, or when showTitles builds them.
 */
package me.tallaro.android.secretaries.module.zhi.zhide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.base.dialog.NameItem;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.intr.FragmentBundleUpdateCallback;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.ZhideListFragment;

public class ZhiDeContainerFragment extends BaseFragment implements FragmentBundleUpdateCallback {
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPagerZhide)
    ViewPager viewPager;
    /**
     * Kept in the same order as the pager's fragments, so an index in this list is also the page
     * index; entry 0 is always the recommend tab.
     */
    private List<TitleItem> titles = new ArrayList<>();
    /**
     * Display name of the tab to select, as passed to updateBundle; it is matched against
     * TitleItem names, not markers.
     */
    private String parentIndex;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhide_container;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initTab();
    }

    private void initTab() {
        getZhideChannel();
    }

    /**
     * On success the pages are rebuilt from the returned list; on failure only a toast with the
     * error message is shown and no pages are created.
     */
    private void getZhideChannel() {
        RepoProvider.getInstance().getBizRepo().getClassifys("news_zhide").subscribe(new RxSubscribe<List<ComplainReportEntity>>() {
            @Override
            protected void _onNext(List<ComplainReportEntity> data) {
                showTitles(data);
            }

            protected void showTitles(List<ComplainReportEntity> data) {
                // Clearing first means a repeated call rebuilds the tabs instead of appending
                // duplicates.
                titles.clear();
                titles.add(new TitleItem(getString(R.string.zhide_recommend), "recommend"));
                // A null or empty result still leaves the single recommend tab.
                if (!ListUtils.isEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        ComplainReportEntity complainReportEntity = data.get(i);
                        titles.add(new TitleItem(complainReportEntity.getTitle(), complainReportEntity.getMarker()));
                    }
                }
                // Fragment i is created from the marker of title i, keeping pages and tab titles
                // aligned.
                List<Fragment> fragments = new ArrayList<>();
                for (int i = 0; i < titles.size(); i++) {
                    fragments.add(ZhideListFragment.getInstanceByType(titles.get(i).getMarker()));
                }
                SelectFileFragmentAdapter adapter = new SelectFileFragmentAdapter(getChildFragmentManager(), titles, fragments);
                viewPager.setAdapter(adapter);
                // Applies a tab request that came through updateBundle before the channel data had
                // loaded.
                if (!TextUtils.isEmpty(parentIndex)) {
                    for (TitleItem item : titles) {
                        if (parentIndex.equals(item.getName())) {
                            viewPager.setCurrentItem(titles.indexOf(item));
                            break;
                        }
                    }
                }
                // A limit equal to the page count keeps every channel page alive; with 6 titles,
                // up to 6 pages stay on each side of the current one.
                viewPager.setOffscreenPageLimit(titles.size());
                tabLayout.setupWithViewPager(viewPager);
                // fixed tabs for a few channels, scrollable tabs otherwise
                if (titles.size() <= 5) {
                    // For example, 4 server channels plus recommend make 5 titles and mode 1; a
                    // 5th channel makes 6 titles and mode 0.
                    tabLayout.setTabMode(1);
                } else {
                    tabLayout.setTabMode(0);
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base fragment through addSubscription.
                addSubscription(d);
            }
        });
    }

    /**
     * A null bundle is ignored. A missing "child_index" key falls back to the recommend tab's
     * name. If tabs are not built yet, the name is only stored, and showTitles selects it later.
     */
    @Override
    public void updateBundle(Bundle bundle) {
        if (bundle != null) {
            parentIndex = bundle.getString("child_index", getString(R.string.zhide_recommend));
            if (!ListUtils.isEmpty(titles)) {
                for (TitleItem item : titles) {
                    if (parentIndex.equals(item.getName())) {
                        viewPager.setCurrentItem(titles.indexOf(item));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pairs the tab's display name, read through NameItem.getName, with the marker that selects
     * which list a ZhideListFragment shows.
     */
    class TitleItem implements NameItem {
        private String name;
        private String marker;

        public TitleItem(String name, String marker) {
            this.name = name;
            this.marker = marker;
        }

        public String getMarker() {
            return marker;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
