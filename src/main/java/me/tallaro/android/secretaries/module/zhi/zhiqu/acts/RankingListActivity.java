/*
 * Screen that hosts a new RankingListFragment and shows a "more" icon on the right of the title
 * bar. The activity does not act on that icon itself: it forwards each tap to whatever
 * OnMoreListener was registered through setOnMoreListener.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.RankingListFragment;

public class RankingListActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new RankingListFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.ranking_list));
        setCmTitleRightIcon(R.mipmap.ic_right_more);
    }

    OnMoreListener onMoreListener;

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    @Override
    public void onRightIconClick() {
        // If no listener has been set, the tap is ignored.
        if (onMoreListener != null)
            onMoreListener.onMore();
    }

    public interface OnMoreListener {
        void onMore();
    }
}
