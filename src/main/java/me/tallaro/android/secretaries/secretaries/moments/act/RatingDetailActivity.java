/*
 * Shows one anonymous rating passed in under the intent extra "circle_rating_entity". Its tags
 * appear as coloured chips in a flow layout and its pictures in a horizontal strip that opens a
 * photo viewer. Its time, address, object and description appear as text. onTitleInited reads the
 * entity, then calls initView and then initData. initView must run first because initData adds the
 * picture URLs to imgAdapter. When no entity arrived, the activity finishes before any view is
 * filled.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.theme.ScoreTopicTheme;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.moments.data.CircleRatingEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.widgets.flowlayout.AdapterFlowLayout;
import me.tallaro.widgets.flowlayout.FlowLayoutAdapter;

/**
 * desc  : 评价详情
 */

public class RatingDetailActivity extends CmTitleBarActivity {
    /**
     * These fields are package-private because the ViewBinder in the same package assigns them
     * directly; making them private would break that assignment.
     */
    @Bind(R.id.list_image)
    RecyclerView listImage;
    @Bind(R.id.list_character)
    AdapterFlowLayout list;
    @Bind(R.id.tv_happen_time)
    FontTextView tvHappenTime;
    @Bind(R.id.tv_happen_address)
    FontTextView tvHappenAddress;
    @Bind(R.id.tv_happen_address_detail)
    FontTextView tvHappenAddressDetail;
    @Bind(R.id.tv_object)
    FontTextView tvObject;
    @Bind(R.id.tv_describe)
    FontTextView tvDescribe;

    /**
     * Holds the picture URLs; its list is also passed whole to the photo viewer when a picture is
     * tapped.
     */
    private QuickRecyclerAdapter<String> imgAdapter;
    private FlowLayoutAdapter<String> gvAdapter;

    private CircleRatingEntity mCircleRatingEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_rating_detail;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // Null when the caller did not put an entity under this exact key; initData treats that as
        // a reason to close.
        mCircleRatingEntity = getIntent().getParcelableExtra("circle_rating_entity");
        initView();
        initData();
    }

    private void initView() {
        // Each row loads its URL into a rounded image and opens the full picture set when tapped.
        imgAdapter = new QuickRecyclerAdapter<String>(this, R.layout.item_rating_detail_img) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, final String url) {
                RoundImageView roundImageView = (RoundImageView) holder.itemView.findViewById(R.id.iv_image_four);
                BitmapLoader.load(roundImageView, url);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RatingDetailActivity.this, MultiPhotoViewActivity.class);
                        // The cast only succeeds when the adapter's backing list is an ArrayList
                        // at runtime.
                        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) imgAdapter.getList());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The tapped row's adapter position lets the viewer open on that picture;
                        // for example, tapping the third picture sends 2.
                        intent.putExtra("extra_image_select_index", holder.getPosition());
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Pictures scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(linearLayoutManager);
        listImage.setHasFixedSize(true);
        // Stops the strip from passing nested scroll events to a scrolling parent.
        listImage.setNestedScrollingEnabled(false);
        listImage.setAdapter(imgAdapter);
    }

    private void initData() {
        if (mCircleRatingEntity == null) {
            finish();
            return;
        }

        setCmTitle(getString(R.string.title_object, mCircleRatingEntity.getAnonymousType()));

        // The chip row is shown only for a non-empty tag string, which getTags splits into chips.
        if (mCircleRatingEntity.getAnonymousTags() != null && !mCircleRatingEntity.getAnonymousTags().isEmpty()) {
            list.setVisibility(View.VISIBLE);
            gvAdapter = new FlowLayoutAdapter<String>(getTags(mCircleRatingEntity.getAnonymousTags())) {
                @Override
                public View getView(ViewGroup parent, int position, String info) {
                    // With a null parent the inflated root loses its layout params, so
                    // wrap-content margin params are set on the next line.
                    View rootView = LayoutInflater.from(RatingDetailActivity.this).inflate(R.layout.item_relation_ship, null, false);
                    rootView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    FontTextView tv = (FontTextView) rootView.findViewById(R.id.tv_label);
                    tv.setText(info);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    // The background depends on the chip's position, so neighbouring chips can
                    // differ in look.
                    tv.setBackgroundResource(ScoreTopicTheme.getBackgroundResource(position));
                    return rootView;
                }
            };

            list.setAdapter(gvAdapter);
        } else {
            list.setVisibility(View.GONE);
        }


        if (mCircleRatingEntity.getAnonymousPics() != null && !mCircleRatingEntity.getAnonymousPics().isEmpty()) {
            listImage.setVisibility(View.VISIBLE);
        } else {
            listImage.setVisibility(View.GONE);
        }
        // This runs even when the strip was just hidden; the picture field is split on commas and
        // each piece becomes an item.
        imgAdapter.addAll(CommaListUtils.split(mCircleRatingEntity.getAnonymousPics(), ","));

        tvHappenTime.setText(getString(R.string.happen_occurrence_time, mCircleRatingEntity.getAnonymousTime()));
        // Province, city and county are joined by tab characters; string concatenation turns a
        // null part into the text "null".
        String address= mCircleRatingEntity.getAnonymousProvinceName()+"\t"+mCircleRatingEntity.getAnonymousCityName()+"\t"
                +mCircleRatingEntity.getAnonymousCountyName();
        tvHappenAddress.setText(getString(R.string.happen_occurrence_address, address));
        tvHappenAddressDetail.setText(getString(R.string.happen_address_detail, mCircleRatingEntity.getAnonymousSendAddress()));
        tvObject.setText(getString(R.string.happen_object, mCircleRatingEntity.getAnonymousType(), mCircleRatingEntity.getAnonymousObject()));
        tvDescribe.setText(mCircleRatingEntity.getAnonymousDesc());
    }

    /**
     * Splits a tag string on the separator "#@#". For example, "work#@#friend" gives [work,
     * friend] and "work" gives [work]. Null or empty input gives an empty list. The separator has
     * no regex metacharacters, so split treats it literally. Trailing empty pieces are dropped, so
     * "work#@#" gives [work].
     */
    private List<String> getTags(String tag) {
        List<String> tags = new ArrayList<>();
        if (tag == null || tag.isEmpty()) {
            return tags;
        }

        if (tag.contains("#@#")) {
            String[] strs = tag.split("#@#");
            for (int i = 0; i < strs.length; i++) {
                tags.add(strs[i]);
            }
        } else {
            tags.add(tag);
        }
        return tags;
    }
}
