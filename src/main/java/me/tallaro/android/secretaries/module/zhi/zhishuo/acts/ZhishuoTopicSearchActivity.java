/*
 * Hosts a newly built topic search fragment; this activity reads none of the extras the hot-topic
 * screen sends, such as the return flag or top-five list.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoTopicSearchFrag;

/**
 * @Description: 热门话题--->搜索
 */
public class ZhishuoTopicSearchActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
      return new ZhishuoTopicSearchFrag();
    }

    @Override
    public void init() {

    }
}
