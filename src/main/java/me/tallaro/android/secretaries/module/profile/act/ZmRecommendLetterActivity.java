/*
 * Hosts a ZmRecommendLetterFragment with a share icon on the title bar. Tapping the icon calls
 * whatever OnShareListener was set, and does nothing while none is set.
 */
package me.tallaro.android.secretaries.module.profile.act;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.ZmRecommendLetterFragment;

/**
 * ARouter path by which callers open this activity; it must match theirs exactly.
 */
@Route(path = "/me/tallaro/android/secretaries/module/profile/act/ZmRecommendLetterActivity")
public class ZmRecommendLetterActivity extends FragmentTitleActivity {
    /**
     * Holds at most one listener, and each call to setOnShareListener replaces the previous one.
     */
    OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    public BaseFragment getAttachFragment() {
        return new ZmRecommendLetterFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.zm_recom_letter);
        setCmTitleRightIcon(R.mipmap.ic_comment_share_white);
    }

    @Override
    public void onRightIconClick() {
        if (onShareListener != null) {
            onShareListener.onShare();
        }
    }

    public interface OnShareListener {
        void onShare();
    }
}
