/*
 * Shows a fixed list of five rating feature rows and a start button that opens RatingHomeActivity.
 * init first builds the adapter and a layout manager that does not scroll, then fills the adapter
 * with hard-coded RatingItemEntity rows. lazyLoad is empty, so all content comes from init.
 */
package me.tallaro.android.secretaries.secretaries.rating;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingHomeActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingItemEntity;
import me.tallaro.fontmanager.widgets.FontTextView;

public class RatingFragment extends LazyFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter is created in initView, and initData must run after it because it adds the rows
     * to this adapter.
     */
    QuickRecyclerAdapter<RatingItemEntity> myAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_rating;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // convert fills one row from its entity. The icon and colour are resource ids, and the
        // colour is resolved through getResources before it is applied to the name text.
        myAdapter = new QuickRecyclerAdapter<RatingItemEntity>(getContext(), R.layout.item_rating) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, RatingItemEntity secretaryEntity) {
                ImageButton iv_icon = (ImageButton) holder.itemView.findViewById(R.id.iv_icon);
                FontTextView tv_name = (FontTextView) holder.itemView.findViewById(R.id.tv_name);
                FontTextView tv_content = (FontTextView) holder.itemView.findViewById(R.id.tv_content);

                iv_icon.setImageResource(secretaryEntity.getIcon());
                tv_content.setText(secretaryEntity.getContent());
                tv_name.setText(secretaryEntity.getName());
                tv_name.setTextColor(getResources().getColor(secretaryEntity.getColor()));
            }
        };
        // Both scroll checks return false, so the recycler view never scrolls its own content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        List<RatingItemEntity> ratingList = new ArrayList<>();

        // Rows appear in the order they are added here, each with an icon, two texts and a colour
        // resource.
        ratingList.add(new RatingItemEntity(R.mipmap.icon_rating_rating, "随心所欲", "评价如此简单", R.color.rgb_f05b5b));
        ratingList.add(new RatingItemEntity(R.mipmap.icon_rating_score, "职场职秘分", "用人之前先查一下职秘分", R.color.rgb_97dd4e));
        ratingList.add(new RatingItemEntity(R.mipmap.icon_rating_identity, "匿名评价", "不用担心暴露身份", R.color.rgb_f05b5b));
        ratingList.add(new RatingItemEntity(R.mipmap.icon_rating_protect, "各种使用场景丰富多变", "为你的生活保驾护航", R.color.rgb_3eadf6));
        ratingList.add(new RatingItemEntity(R.mipmap.icon_rating_diff, "爽约投诉差评", "直接影响对方职秘分，飞一下", R.color.rgb_fac84e));


        myAdapter.addAll(ratingList);
    }

    /**
     * 点击
     */
    @OnClick({R.id.tv_start_rating})
    public void onClick(View view) {
        // Only the start-rating id is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_start_rating:
                startActivity(new Intent(getContext(), RatingHomeActivity.class));
                break;
        }


    }
}
