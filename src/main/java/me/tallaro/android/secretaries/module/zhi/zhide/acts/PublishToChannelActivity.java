/*
 * Runs the second step of publishing an article. It first shows PublishSecondChannelFrag, and
 * toResultChannelFrag swaps the container to PublishChannelResultFrag for a given article id. The
 * title-bar back and the system back both go through back(), which reports RESULT_OK only while
 * the result fragment is on screen.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.PublishChannelResultFrag;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.PublishSecondChannelFrag;

/**
 * 发布文章 第二步选择发布频到
 */
public class PublishToChannelActivity extends FragmentTitleActivity {

    private PublishSecondChannelFrag secondChannelFrag;
    private PublishChannelResultFrag resultFrag;

    @Override
    public BaseFragment getAttachFragment() {
        // Created once and cached, so repeated calls return the same instance.
        if (secondChannelFrag == null) {
            secondChannelFrag = new PublishSecondChannelFrag();
        }
        return secondChannelFrag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.publish_title_channel);
    }


    @Override
    protected boolean onBackClickHandled() {//标题栏返回事件
        back();
        return true;
    }

    @Override
    public void onBackPressed() { //系统返回事件
        back();
    }

    private void back() {
        // In the other branch finish runs without setResult, so the caller gets the default
        // RESULT_CANCELED.
        if(resultFrag != null && resultFrag.isVisible() && resultFrag.isResumed()){
            setResult(RESULT_OK);
            this.finish();
        }else {
            this.finish();
        }
    }


    public void toResultChannelFrag(int articleId) {
        if (resultFrag == null) {
            resultFrag = new PublishChannelResultFrag();
        }
        // The back icon becomes a close icon once the result page is shown.
        getTitleBar().setBackIcon(R.mipmap.ic_close);
        Bundle b = new Bundle();
        b.putInt("extra_article_id", articleId);
        resultFrag.setArguments(b);
        replaceFrag(resultFrag);
    }

    private void replaceFrag(Fragment fragment) {
        // Replace removes the channel fragment, and without a back stack entry, back() finishes
        // the activity instead of returning to it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

}
