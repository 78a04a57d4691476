/*
 * Shows the entries returned by FindTreatyByUserIdRequest in a paged list and opens
 * OriginateDetailsActivity for the tapped one. The first page is fetched once the title bar is
 * ready and replaces the list contents. Later pages are fetched by addData when the list is
 * scrolled to its end, and they are appended. The list field and the adapter hold the same entries
 * in the same order, which onItemClick relies on to turn a position into an id. isLoadMore gates
 * paging, and pageNo names the next page to request.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdDTO;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.request.FindTreatyByUserIdRequest;
import me.tallaro.android.secretaries.secretaries.forewarn.view.ItemLvMyOriginateCompt;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MyOriginateActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_view)
    ListView listView;
    private QuickAdapter<FindTreatyByUserIdEntity> adapter;

    private LinearLayout loadFoot;
    /**
     * Number of the next page to request; it starts at 1 and advances only after a full page
     * arrives.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * True means no further page may be requested. It is set while a page request is in flight,
     * and it stays set once a short page shows there is nothing more. Starting at true keeps
     * scrolling from loading anything before the first page returns.
     */
    private boolean isLoadMore = true;
    /**
     * Mirrors the adapter contents so onItemClick can look up entries by position.
     */
    List<FindTreatyByUserIdEntity> list = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_my_originate_list;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.my_originate);
        initView();
        initData();
    }

    //控件的设置
    private void initView() {
        // The footer is inflated without a parent and taken by id from that layout; it stays
        // hidden except while addData waits for a page.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //加载更多的footer
        loadFoot = (LinearLayout) layoutInflater.inflate(R.layout.load_foot, null).findViewById(R.id.load_foot);
        //将当前的footer隐藏
        loadFoot.setVisibility(View.GONE);
        //添加footer
        listView.addFooterView(loadFoot);
        //添加listview的滑动监听
        setMyonClick();
        //设置适配器
        adapter = new QuickAdapter<FindTreatyByUserIdEntity>(this, R.layout.compt_my_originate_lv_view) {
            @Override
            protected void convert(AdapterViewHolder holder, FindTreatyByUserIdEntity entity) {
                ((ItemLvMyOriginateCompt) holder.getConvertView()).setData(entity);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 请求第一页的网络数据
     */
    private void initData() {
        FindTreatyByUserIdRequest request = new FindTreatyByUserIdRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject business, String ret) {
                dismissLoading();
                try {
                    // Any exception while parsing or displaying the result is swallowed without a
                    // message.
                    FindTreatyByUserIdDTO dto = JSON.parseObject(ret, FindTreatyByUserIdDTO.class);
                    setView(dto);
                    if (dto != null) {
                        // Example: with pageSize 15, a first page of 15 entries sets pageNo to 2
                        // and unblocks paging, while 9 entries leave paging blocked for good.
                        if (dto.getTreatyInfo().size() < MyOriginateActivity.this.pageSize) {
                            MyOriginateActivity.this.isLoadMore = true;
                        } else {
                            MyOriginateActivity.this.isLoadMore = false;
                            MyOriginateActivity.this.pageNo++;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject business, String code, String msg) throws Exception {
                dismissLoading();
                ToastUtils.showToast(getApplication(), msg);
            }
        });
    }

    //设置适配器数据
    private void setView(FindTreatyByUserIdDTO dto) {
        // A null result leaves the current entries untouched; otherwise the list and the adapter
        // are both cleared and refilled so they stay in step.
        if (dto != null) {
            list.clear();
            list.addAll(dto.getTreatyInfo());
            adapter.clear();
            adapter.addAll(list);
        }
    }

    /**
     * 加载更多的数据，主要完成分页加载以及加载更多footer的显示
     */
    private void addData() {
        FindTreatyByUserIdRequest request = new FindTreatyByUserIdRequest();
        request.setPageNo(this.pageNo);
        request.setPageSize(this.pageSize);
        // Shown while the request runs and hidden again on both success and error.
        loadFoot.setVisibility(View.VISIBLE);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject business, String ret) {
                loadFoot.setVisibility(View.GONE);
                try {
                    FindTreatyByUserIdDTO dto = JSON.parseObject(ret, FindTreatyByUserIdDTO.class);
                    if (dto != null) {
                        // Same page-size rule as in initData, so each full page advances pageNo
                        // and lets the next scroll to the end fetch again.
                        if (dto.getTreatyInfo().size() < MyOriginateActivity.this.pageSize) {
                            MyOriginateActivity.this.isLoadMore = true;
                        } else {
                            MyOriginateActivity.this.isLoadMore = false;
                            MyOriginateActivity.this.pageNo++;
                        }
                        // Appended to both the list and the adapter in the same order, so
                        // positions keep matching.
                        list.addAll(dto.getTreatyInfo());
                        adapter.addAll(dto.getTreatyInfo());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplication(), e.getMessage());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject business, String code, String msg) throws Exception {
                loadFoot.setVisibility(View.GONE);
                // After an error isLoadMore stays true and pageNo is unchanged, so further
                // scrolling sends no new request.
                ToastUtils.showToast(getApplication(), msg);
            }
        });
    }

    /**
     * 设置滑动监听
     */
    private void setMyonClick() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoadMore) {
                    // The second test covers a list short enough to fit on screen entirely.
                    // Setting the flag before calling addData stops the many onScroll calls of a
                    // single scroll from sending duplicate requests.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount) {
                        isLoadMore = true;
                        addData();
                    }
                }
            }
        });
    }

    //点击子条目事件处理
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size belong to the load footer, which has no entry to
        // open.
        if (position >= list.size()) {
            return;
        }
        Intent intent = new Intent(this, OriginateDetailsActivity.class);
        // Only the entry's id is passed to the detail screen, under the key id.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }
}
