/*
 * Inflates compt_job_position into itself and keeps its tv_title TextView, which setData fills
 * with the entity's title.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/** One row of the job position search: the position's name. */
public class JobPositionCompt extends AutoLinearLayout {

    private TextView tvTitle;

    public JobPositionCompt(Context context) {
        this(context, null);
    }

    public JobPositionCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, which lets
        // findViewById on the next line find tv_title.
        inflate(getContext(), R.layout.compt_job_position, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public void setData(JobPositionEntity entity) {
        // A null entity leaves the previous title on screen instead of clearing it.
        if (entity != null) {
            tvTitle.setText(entity.getTitle());
        }
    }
}
