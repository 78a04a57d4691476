/*
 * Activity that hosts a MasterArticleReplayFrag under a title bar with an icon on the right. A tap
 * on that icon is passed to the fragment's menu popup. hideShareIcon removes the icon again.
 */
package me.tallaro.android.secretaries.module.master.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.frag.MasterArticleReplayFrag;

public class MasterArticleActivity extends FragmentTitleActivity {
    public static final String EXTRA_KEY_MASTER_ID = "extra_key_master_id";
    /**
     * Stays null until getAttachFragment runs, which is why onRightIconClick checks it.
     */
    private  MasterArticleReplayFrag frag;
    @Override
    public BaseFragment getAttachFragment() {
        return frag = new MasterArticleReplayFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.article_detail_title);
        setCmTitleRightIcon(R.mipmap.icon_user_right);
        setTitleBarSpace(false);
    }

    @Override
    public void onRightIconClick() {
        if(frag!=null){
            frag.showMenuPop();
        }
    }

    public void hideShareIcon(){
        // Resource id 0 is the Android value for "no resource", so it replaces the right icon with
        // none.
        setCmTitleRightIcon(0);
    }
}
