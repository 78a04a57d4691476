/*
 * Builds the top of an article page: a title, a web view for the HTML body, either an author row
 * or a time/author row, a like count, a list of recommended articles and a latest-comments
 * section. setData fills all of these from one MasterNewsEntity and picks the author row for
 * master posts. User actions are not handled here: onClick and each recommended item's click go to
 * the HeadCallback set through setCallback. The owner reports results back through updataAttention
 * and updateUpIcon. init configures the web view and the list once, right after binding.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.webkit.WebSettings;

import java.io.File;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.MyWebView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.view.MasterArticleRecmdItemCompt;

public class HeadMasterArticleView extends AutoLinearLayout {

    @BindView(R.id.tvHeadTitle)
    TextView tvHeadTitle;

    @BindView(R.id.head_comments)
    HeadContentView headComments;

    @BindView(R.id.compt_author)
    AuthorCompt comptAuthor;

    @BindView(R.id.webview)
    MyWebView mWebView;

    @BindView(R.id.tvFavNumber)
    TextView tvFavNumber;

    @BindView(R.id.recyclerViewCommend)
    RecyclerView recyclerViewCommend;

    @BindView(R.id.layoutRecmdNews)
    View layoutRecmdNews;

    @BindView(R.id.layoutCommentLatest)
    View layoutCommentLatest;

    private QuickRecyclerAdapter<MasterNewsEntity.RecommendNewsBean> mRecmdAdapter;

    private HeadCallback callback;

    public HeadMasterArticleView(Context context) {
        this(context, null);
    }

    public HeadMasterArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_master_article_view, this);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, since it uses mWebView and recyclerViewCommend.
     */
    private void init() {
        WebSettings webSettings = mWebView.getSettings();
        // A single-column layout with overview mode and a wide viewport fits the HTML to the
        // screen width, with no zoom controls.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);// 设置文字默认大
        webSettings.setDomStorageEnabled(true);
        // 获得资源存储路径
        File appCacheDir = getContext().getExternalCacheDir();
        // The external cache directory can be null when shared storage is unavailable, so the app
        // cache path is set only when the directory exists.
        if (appCacheDir != null && appCacheDir.exists()) {
            webSettings.setAppCachePath(appCacheDir.getAbsolutePath());
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);

        // Each item view is cast to MasterArticleRecmdItemCompt, so the item layout's root must be
        // that type. The click listener is set again on every bind and captures the bean for that
        // position.
        mRecmdAdapter = new QuickRecyclerAdapter<MasterNewsEntity.RecommendNewsBean>(R.layout.compt_master_article_recmd_item) {
            @Override
            protected void onBindView(View view, final int position, final MasterNewsEntity.RecommendNewsBean bean) {
                MasterArticleRecmdItemCompt compt = (MasterArticleRecmdItemCompt) view;
                compt.setData(bean);
                compt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // callback is read when the click happens, so a callback set after the
                        // list was filled still receives the click.
                        if(callback != null){
                            callback.onRecommendNewsClick(bean);
                        }
                    }
                });
            }
        };
        // Vertical scrolling is turned off, so the list does not scroll on its own and scroll
        // gestures are left to its parents.
        recyclerViewCommend.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewCommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a scaled gap of 2 units below every item, the last one included.
                outRect.bottom = AutoLayoutUtils.getScaledSize(2);
            }
        });
        recyclerViewCommend.setAdapter(mRecmdAdapter);
    }


    /**
     * Null or empty content leaves the web view's current page as it is.
     */
    public void fontUpdate(String content) {
        if (!TextUtils.isEmpty(content)) {
            mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }
    }

    public void setData(MasterNewsEntity entity) {
        if (null == entity) {
            return;
        }

        // The header becomes visible only once an entity arrives; a null entity returns earlier
        // and leaves its visibility unchanged.
        this.setVisibility(VISIBLE);

        if (TextUtils.isEmpty(entity.getTitle())) {
            tvHeadTitle.setVisibility(View.GONE);
        } else {
            tvHeadTitle.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(entity.getTitle());
        }

        fontUpdate(entity.getContent());

        // For master posts the author row is shown and headComments is hidden. Even so,
        // headComments' edit label is set visible only when the post's user id equals the
        // signed-in user's id.
        if (entity.isMaster()) {
            comptAuthor.setVisibility(VISIBLE);
            headComments.setVisibility(GONE);
            comptAuthor.setData(entity);
            headComments.setEditVisible(entity.getUserId() == UserManager.getInstance().getId());

            // 非本人，且为专家，显示关注按钮
            if (entity.getUserId() != UserManager.getInstance().getId() && entity.isMaster()) {
                comptAuthor.setAttentionVisible(true);
            } else {
                comptAuthor.setAttentionVisible(false);
            }
        } else {
            // Non-master posts hide the author row, and with it the follow button, and show the
            // time/author row instead.
            comptAuthor.setVisibility(GONE);
            headComments.setVisibility(VISIBLE);
            headComments.setData(entity);
        }

        // Draws the like icon and count from the entity's values; for example, an upNum of 1500
        // shows 999+.
        updateUpIcon(entity.isUp(), entity.getUpNum());

        List<MasterNewsEntity.RecommendNewsBean> recmdNews = entity.getRecommendNews();
        // An empty list hides the section but leaves the adapter's old items in place; they are
        // replaced only when new items arrive.
        if (ListUtils.isEmpty(recmdNews)) {
            layoutRecmdNews.setVisibility(View.GONE);
        }else{
            layoutRecmdNews.setVisibility(View.VISIBLE);
            mRecmdAdapter.clear();
            mRecmdAdapter.addAll(recmdNews);
        }

        // Only visibility is set here; this method puts no comment content into any view.
        if(ListUtils.isEmpty(entity.getComment())){
            layoutCommentLatest.setVisibility(View.GONE);
        }else{
            layoutCommentLatest.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Maps true to status 2 (followed text, selected) and false to 0 (follow text, unselected),
     * the two values AuthorCompt.setAttertion handles. The null check covers calls made after the
     * binding was cleared.
     */
    public void updataAttention(boolean isAttention) {
        if (null != comptAuthor) {
            comptAuthor.setAttertion(isAttention ? 2l : 0l);
        }
    }

    /**
     * Moves the displayed count by one without a server value: "12" becomes 13 on like and 11 on
     * unlike. The "999+" cap stays. Other text that will not parse resets to 1 on like, or 0 on
     * unlike because -1 is clamped.
     */
    public void updateUpIcon(boolean isUp) {
        String numberStr = tvFavNumber.getText().toString();
        // The capped text is passed on as 1000, which redraws the icon for the new state while the
        // count stays at 999+.
        if ("999+".equals(numberStr)) {
            updateUpIcon(isUp, 1000);
            return;
        }
        int number = 0;
        try {
            number = Integer.parseInt(numberStr);
        } catch (Exception e) {
            // Reached for text such as an empty string; the icon is still redrawn with the
            // fallback count.
            updateUpIcon(isUp, isUp ? 1 : -1);
            return;
        } catch (Throwable e) {
            updateUpIcon(isUp, isUp ? 1 : -1);
            throw e;
        }

        // A parsed number above 999 or below 0 only resets the text and leaves the icon as it was.
        // A count of 0 on unlike becomes -1, which the two-argument overload shows as 0.
        if (number > 999) {
            tvFavNumber.setText("999+");
        } else if (number < 0) {
            tvFavNumber.setText("0");
        } else {
            number = isUp ? (number + 1) : (number - 1);
            updateUpIcon(isUp, number);
        }
    }

    /**
     * Sets the top drawable to the selected or normal like icon, then writes the count clamped to
     * 0 through 999, with 999+ for larger values: 42 shows 42, 1000 shows 999+, and -1 shows 0.
     */
    public void updateUpIcon(boolean isUp, int number) {
        tvFavNumber.setCompoundDrawablesWithIntrinsicBounds(
                0,
                isUp ? R.mipmap.ic_master_article_fav_selected : R.mipmap.ic_master_article_fav_normal,
                0, 0);

        if (number > 999) {
            tvFavNumber.setText("999+");
        } else if (number < 0) {
            tvFavNumber.setText("0");
        } else {
            tvFavNumber.setText(String.valueOf(number));
        }
    }


    /**
     * Each bound id maps to one callback method; with no callback set, every click is dropped.
     */
    @OnClick({R.id.tv_weixin_friend, R.id.tv_weixin, R.id.tvFavNumber, R.id.tv_edit, R.id.compt_author, R.id.tv_attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attention:
                if(callback != null){
                    callback.onAttention();
                }
                break;
            case R.id.tv_weixin:
                if(callback != null){
                    callback.onShareWechat();
                }
                break;
            case R.id.tv_weixin_friend:
                if(callback != null){
                    callback.onShareWechatMoment();
                }
                break;
            case R.id.tv_edit:
                if(callback != null){
                    callback.onEdit();
                }
                break;
            case R.id.compt_author:
                if(callback != null){
                    callback.onIntent();
                }
                break;
            case R.id.tvFavNumber:
                if(callback != null){
                    callback.onUp();
                }
                break;
        }
    }

    public void setCallback(HeadCallback callback) {
        this.callback = callback;
    }

    /**
     * Exposes the bound views so the owner can change them directly; they are null after unbind.
     */
    public AuthorCompt getComptAuthor() {
        return comptAuthor;
    }

    public TextView getTvFavNumber() {
        return tvFavNumber;
    }

    /**
     * Implemented by the owner to act on this header's clicks; onRecommendNewsClick receives the
     * bean bound to the tapped recommended item.
     */
    public interface HeadCallback {
        void onAttention(); //关注用户

        void onIntent();    //个人资料

        void onEdit();      //编辑文章

        void onShareWechat();   //分享微信

        void onShareWechatMoment(); //分享朋友圈

        void onUp();    //文章点赞

        void onRecommendNewsClick(MasterNewsEntity.RecommendNewsBean newsEntity);
    }
}
