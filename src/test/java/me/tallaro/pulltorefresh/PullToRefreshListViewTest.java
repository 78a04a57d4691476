package me.tallaro.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

    @Test
    public void refreshFromCodeAsksTheListenerAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        List<String> rows = new ArrayList<>();
        rows.add("a");
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        final int[] downs = new int[1];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                downs[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        view.doPullRefreshing(true, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, downs[0]);
        assertTrue(view.isPullRefreshing());

        view.onPullDownRefreshComplete();
        assertEquals(LoadingLayout.State.RESET, view.getHeaderLoadingLayout().getState());
    }

    @Test
    public void noMoreDataShowsOnTheAutoLoadFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.setAutoScrollLoadEnabled(true);
        view.setHasMoreData(false);
        assertEquals(LoadingLayout.State.NO_MORE_DATA, view.getFooterLoadingLayout().getState());
        assertEquals(1, view.getRefreshableView().getFooterViewsCount());
    }
}
