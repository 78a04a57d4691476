/*
 * Shows one line of job search result text, the entity's title, from a layout inflated into this
 * view.
 */
package me.tallaro.android.secretaries.mine.compt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.mine.entity.JobSearchEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class JobSearchResultCompt extends AutoLinearLayout {

    private FontTextView mTvSearchResult;

    public JobSearchResultCompt(Context context) {
        super(context);
        init();
    }

    public JobSearchResultCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_job_search_result, this);
        mTvSearchResult = (FontTextView) findViewById(R.id.tv_job_search_result);

    }

    /**
     * The text argument is only checked for being non-empty and is never displayed; if either
     * check fails, the previous title stays.
     */
    public void setData(JobSearchEntity entity, String text) {
        if (entity != null && !TextUtils.isEmpty(text)) {
            mTvSearchResult.setText(entity.getTitle());
        }
    }
}
