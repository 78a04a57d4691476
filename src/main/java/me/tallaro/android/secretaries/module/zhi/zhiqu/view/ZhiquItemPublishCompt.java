/*
 * Card view for a published activity that shows its cover, title, follower and participant counts,
 * and recruiting status, and opens a follow-up screen when the attendee label is tapped. setData
 * stores the entity in a field that the click handler reads later, so a tap does nothing until a
 * non-null entity has been set. The activity type chooses both the label text and the screen the
 * tap launches, and the same "ONLINE" test keeps the two in step.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.AttendUserActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.RankingListActivity;

public class ZhiquItemPublishCompt extends AutoConstraintLayout {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_attend_num)
    TextView tvAttendNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_attend_user)
    TextView tvAttendUser;

    /**
     * The last non-null entity passed to setData, read by gotoAttenUser to choose the target
     * screen and supply its id.
     */
    private ZhiQuItemEntity entity;


    public ZhiquItemPublishCompt(Context context) {
        this(context, null);
    }

    public ZhiquItemPublishCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_zhiqu_item_publish, this);
        ButterKnife.bind(this);
    }

    public void setData(ZhiQuItemEntity entity) {
        if (entity != null) {
            this.entity = entity;

            ImageLoader.load(imgLogo, entity.getCoverPic());
            tvTitle.setText(entity.getTitle());
            // The counts are converted with String.valueOf. If they were passed to setText as a
            // bare int, Android would look them up as string resource ids.
            tvFocusNum.setText(String.valueOf(entity.getAttentionNum()));
            tvAttendNum.setText(String.valueOf(entity.getJoinNum()));
            // isHasOver sets the text and the dot together. An ended activity gets the ended label
            // with a gray circle, and any other activity gets the recruiting label with a red
            // circle in the left drawable slot, where 0 means no drawable on the other sides.
            tvStatus.setText(!entity.isHasOver() ? "火热招募中" : "已结束");
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(entity.isHasOver() ? R.drawable.drawable_circle_gray : R.drawable.drawable_circle_red, 0, 0, 0);
            // Online activities link to the ranking list, others to the signed-up users
            tvAttendUser.setText("ONLINE".equals(entity.getActivityType()) ? "查看排行榜" : "报名用户");
        }
    }

    @OnClick(R.id.tv_attend_user)
    public void gotoAttenUser() {
        if (entity != null) {
            // The comparison starts from the literal, so a null activity type goes to the else
            // branch instead of throwing.
            if ("ONLINE".equals(entity.getActivityType())) {
                Intent intent = new Intent(getContext(), RankingListActivity.class);
                // Each screen receives the entity id under a different extra key: "id" for the
                // ranking list and "tag_activity_id" for the attendee list.
                intent.putExtra("id", entity.getId());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), AttendUserActivity.class);
                intent.putExtra("tag_activity_id", entity.getId());
                getContext().startActivity(intent);
            }
        }
    }

}
