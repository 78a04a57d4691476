/*
 * Shows one notice's details: title, author, publish time, text, an optional cover image and an
 * optional two-column grid of extra pictures. onTitleInited sets up the grid and reads the notice
 * id from the launching intent. When that id is 0 it shows a toast and closes; otherwise it calls
 * loadData. loadData sends the detail request and sets the cover's click handler, and the
 * response's JSON passes through updateUI, which stores the parsed notice in noticeDetailDTO and
 * fills the views. Tapping the cover or a grid picture opens MultiPhotoViewActivity with the image
 * URL list and the index to start from.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.notice.data.NoticeDetailDTO;
import me.tallaro.android.secretaries.work.notice.request.NoticeServiceDetailRequest;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * @desc: 公告详情
 */
public class NoticeDetailActivity extends CmTitleBarActivity {

    /**
     * The id is read with getIntExtra, so callers must put an int. An extra of any other type
     * reads as 0, and the screen then closes.
     */
    public static final String KEY_ID = "notice_id";

    @Bind(R.id.tv_notice_title)
    TextView tvTitle;

    @Bind(R.id.tv_publish_time)
    TextView tvPublishTime;

    @Bind(R.id.tv_author)
    TextView tvAuthor;

    @Bind(R.id.iv_cover)
    ImageView ivCover;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.recycler_img)
    RecyclerView recyclerImg;

    /**
     * Set only when updateUI receives a non-null notice; while it is null, taps on the cover do
     * nothing.
     */
    private NoticeDetailDTO noticeDetailDTO;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("公告详情");
        // Two vertical columns with scrolling turned off in both directions, so the grid does not
        // scroll on its own.
        recyclerImg.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every picture gets 10 scaled units of space below and to its right; both values
                // come from scaleHeight.
                outRect.bottom = AutoLayoutUtils.scaleHeight(10);
                outRect.right = AutoLayoutUtils.scaleHeight(10);
            }
        });
        // 0 is the default when the extra is missing, and it is treated as having no id.
        long id = getIntent().getIntExtra(KEY_ID, 0);
        if (id == 0) {
            ToastUtils.show(this, "公告id为空，无法加载公告详情~");
            finish();
        } else {
            loadData(id);
        }
    }

    private void loadData(long id) {
        NoticeServiceDetailRequest request = new NoticeServiceDetailRequest();
        request.setId(id);
        // On success, the response body is parsed into a NoticeDetailDTO. On error, the message is
        // shown and updateUI receives null, which leaves the views unchanged.
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {

                NoticeDetailDTO detailDTO = JSON.parseObject(data, NoticeDetailDTO.class);
                updateUI(detailDTO);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String data, String msg) throws Exception {
                ToastUtils.show(NoticeDetailActivity.this, msg);
                updateUI(null);
            }
        });
        // Registered before any response arrives; taps are ignored until updateUI sets
        // noticeDetailDTO.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDetailDTO != null) {
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(noticeDetailDTO.getCoverUrl());
                    Intent intent = new Intent(getApplicationContext(), MultiPhotoViewActivity.class);
                    intent.putStringArrayListExtra("extra_image_url", picList);
                    intent.putExtra("extra_image_select_index", 0);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getApplicationContext().startActivity(intent);
                }
            }
        });
    }

    private void updateUI(NoticeDetailDTO detailDTO) {
        // A null notice, from the error path or a null parse, changes nothing on screen.
        if (detailDTO != null) {

            this.noticeDetailDTO = detailDTO;

            tvTitle.setText(detailDTO.getTitle());
            tvAuthor.setText(detailDTO.getAuthor());
            tvPublishTime.setText(DateUtils.formatDate(detailDTO.getGmtCreate()));
            tvContent.setText(detailDTO.getContent());
            String coverUrl = detailDTO.getCoverUrl();
            // An empty or null cover URL hides the cover view instead of loading it.
            if (TextUtils.isEmpty(coverUrl)) {
                ivCover.setVisibility(View.GONE);
            } else {
                BitmapLoader.loadImage(ivCover, coverUrl);
                ivCover.setVisibility(View.VISIBLE);
            }

            String pics = detailDTO.getPics();
            if (TextUtils.isEmpty(pics)) {
                recyclerImg.setVisibility(View.GONE);
            } else {
                // pics is split on commas, keeping their order. For example, "a,b,c" gives three
                // grid items at positions 0, 1 and 2.
                String[] strings = pics.split(",");
                final ArrayList<String> picList = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    picList.add(strings[i]);
                }
                // A new adapter is built for each response. It captures picList so that every
                // item's click can pass the full list to the viewer.
                QuickRecyclerAdapter<String> adapter = new QuickRecyclerAdapter<String>(R.layout.item_notice_img, this, picList) {
                    @Override
                    protected void convert(final RecyclerView.ViewHolder holder, String item) {
                        BitmapLoader.loadImage((ImageView) holder.itemView, item);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), MultiPhotoViewActivity.class);

                                intent.putStringArrayListExtra("extra_image_url", picList);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The tapped item's current position becomes the start index;
                                // tapping the second picture passes 1.
                                intent.putExtra("extra_image_select_index", holder.getAdapterPosition());
                                getApplicationContext().startActivity(intent);
                            }
                        });
                    }
                };
                recyclerImg.setAdapter(adapter);
            }
        }
    }

}
