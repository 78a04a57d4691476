/*
 * Displays one work entry of a user's resume: company, time span, position and description, plus a
 * flow of friend avatars. setData fills the text and hides both the friends flow and the accept
 * label. setFriends separately refills or empties the flow from a list of image URLs.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.view.FlowLayout;

public class UserDetailWorkExpCompt extends AutoRelativeLayout {

    private ImageView ivHead;
    private TextView tvCompanyName;
    private TextView tvTimeSLot;
    private TextView tvPost;
    private TextView tvWorkContent;
    private FlowLayout flFriends;
    private TextView tvAccept;

    public UserDetailWorkExpCompt(Context context) {
        this(context, null);
    }

    public UserDetailWorkExpCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_userinfo_work_exp, this);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        tvTimeSLot = (TextView) view.findViewById(R.id.tv_time_slot);
        tvPost = (TextView) view.findViewById(R.id.tv_post);
        tvWorkContent = (TextView) view.findViewById(R.id.tv_work_content);
        flFriends = (FlowLayout) view.findViewById(R.id.fl_friends);
        tvAccept = (TextView) view.findViewById(R.id.tv_accept);
    }

    public void setData(ResumeJobExperienceEntity entity) {
        tvCompanyName.setText(entity.getCompanyName());
        // The entry and leave times are joined by 至, so 2015.03 and 2018.07 give 2015.03至2018.07.
        tvTimeSLot.setText(entity.getEntryTime() + "至" +entity.getLeaveTime());
        tvPost.setText(entity.getPosition());
        tvWorkContent.setText(entity.getWorkContent());
        flFriends.setVisibility(GONE);
        tvAccept.setVisibility(GONE);
    }

    public void setFriends(List<String> urls) {
        if (!ListUtils.isEmpty(urls)) {
            flFriends.clear();
            // At most five URLs are shown. A list of 8 passes indices 0 to 4 as a subList view of
            // the caller's list, while a list of 5 or fewer passes unchanged.
            List<String> cutUrls = urls.size() > 5 ? urls.subList(0, 5) : urls;
            flFriends.setUrls(cutUrls);
        } else {
            // With no URLs, the flow is cleared and stripped of all child views, so avatars from
            // an earlier entry do not remain.
            flFriends.clear();
            flFriends.removeAllViews();
        }
    }
}
