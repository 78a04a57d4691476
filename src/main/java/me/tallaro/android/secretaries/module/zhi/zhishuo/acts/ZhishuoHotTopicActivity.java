/*
 * Hosts the hot-topic list fragment, passes the caller's extra_is_return_topic flag on to it, and
 * shows a search icon unless told not to. Tapping the icon opens topic search with the same flag
 * and, when available, the fragment's top-five topics. An OK result from that search is handed
 * straight back to this screen's caller, and this screen then closes.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import android.content.Intent;
import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoHotTopicFrag;

/**
 * 热门话题
 */
public class ZhishuoHotTopicActivity extends FragmentTitleActivity {
    private ZhishuoHotTopicFrag mFrag;
    /**
     * Request code that lets onActivityResult recognise the topic search result.
     */
    private final static int RCODE_SEARCH_TOPIC = 0x64;
    @Override
    public BaseFragment getAttachFragment() {
        // The fragment is built once and reused, but its arguments are rebuilt on every call.
        if (mFrag == null) {
            mFrag = new ZhishuoHotTopicFrag();
        }

        //根据 intent 传递的参数决定在 Fragment 中是否显示用于 “话题点击” 后的监听器
        if (getIntent() != null) {
            Bundle bundle = new Bundle();
            boolean isReturnTopic = getIntent().getBooleanExtra("extra_is_return_topic", false);
            bundle.putBoolean("extra_is_return_topic", isReturnTopic);
            mFrag.setArguments(bundle);
        }
        return mFrag;
    }


    @Override
    public void init() {
        setCmTitle(R.string.index_hot_topic);
        //根据 intent extra 决定是否显示搜索图标
        boolean isShowSearch = true;
        if (getIntent() != null) {
            // Defaults to true, so the icon shows unless the caller passes false.
            isShowSearch = getIntent().getBooleanExtra("extra_show_search", true);
        }
        if (isShowSearch) {
            setCmTitleRightIcon(R.mipmap.ic_master_list_search);
        }
    }

    @Override
    public void onRightIconClick() {
        Intent intent = new Intent(this, ZhishuoTopicSearchActivity.class);

        if (getIntent() != null) {
            boolean isReturn = getIntent().getBooleanExtra("extra_is_return_topic", false);
            intent.putExtra("extra_is_return_topic", isReturn);
            // The top-five list is attached only when the fragment exists and the list is
            // non-empty; otherwise the search screen gets no such extra.
            if (mFrag != null && !ListUtils.isEmpty(mFrag.getTop5Data())) {
                intent.putParcelableArrayListExtra("extra_hot_topic_top_5", mFrag.getTop5Data());
            }
        }
        startActivityForResult(intent, RCODE_SEARCH_TOPIC);
    }

    /**
     * 话题搜索返回结果时，把结果传回调用方并关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled search, leaves this screen open.
        if (requestCode == RCODE_SEARCH_TOPIC && resultCode== RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
