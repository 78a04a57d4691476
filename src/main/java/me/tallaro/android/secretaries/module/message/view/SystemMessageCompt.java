/*
 * Shows one system notification row and routes a click to a screen chosen by the message's goal
 * type. setData stores the entity, sets the time, and reads "title" and "content" from its
 * goalValue JSON. onClick later uses the stored entity's goal type and goal id; for "goUrl" it
 * parses goalValue again to get a "url". Most branches start an activity with the goal id as an
 * extra, one navigates through an ARouter path, and an unmatched goal type does nothing. setData
 * must run before the first click.
 */
package me.tallaro.android.secretaries.module.message.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.CompanyEvaluationActivity;
import me.tallaro.android.secretaries.app.InnerCompanyEvaluationListActivity;
import me.tallaro.android.secretaries.app.PersonEvaluationActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.contact.acts.FindNewFriendActivity;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailActivity;
import me.tallaro.android.secretaries.module.letter.acts.PushEnterpriseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageCompt extends AutoLinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private MessageEntity entity;

    public SystemMessageCompt(Context context) {
        this(context, null);
    }

    public SystemMessageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_system_message, this);
        ButterKnife.bind(this);
        // The row is its own click listener, so a tap anywhere on it goes to onClick.
        setOnClickListener(this);
    }

    /**
     * A null entity is ignored. Time is set before parsing, and bad goalValue JSON clears the title
     * and hides the description.
     */
    public void setData(MessageEntity entity) {
        if (entity != null) {
            this.entity = entity;
            tvTime.setText(entity.getTimeMark());
            String goalValue = entity.getGoalValue();
            try {
                JSONObject jsonObject = new JSONObject(goalValue);
                // A missing "title" leaves tvTitle untouched, so a reused row keeps the previous
                // title. A missing "content" hides tvDesc, and content being present makes it
                // visible again.
                if (jsonObject.has("title")) {
                    String title = jsonObject.getString("title");
                    tvTitle.setText(title);
                }

                if (jsonObject.has("content")) {
                    tvDesc.setVisibility(VISIBLE);
                    String content = jsonObject.getString("content");
                    tvDesc.setText(content);
                } else {
                    tvDesc.setVisibility(GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tvTitle.setText("");
                tvDesc.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String goalType = entity.getGoalType();
        if (CommentCompt.RATING_NEW_POINT.equals(goalType)) {
            Intent intent = new Intent(getContext(), CommentsDetailV2Activity.class);
            intent.putExtra("extra_user_id", entity.getGoalId());
            getContext().startActivity(intent);
        }else if (CommentCompt.NEWS_NEW_POINT.equals(goalType)){
            // Both H5 branches pass the target address under web_url. The news branch also sets
            // variable_has_title_bar to true.
            Intent intent = new Intent(getContext(), H5Activity.class);
            // Builds the H5 news page address from the base H5 URL and the goal id. For base B and
            // goal id 42 it yields B/zhime-v1.1/#/other/NewsDetail?newsId=42.
            String url = String.format("%1$s/zhime-v1.1/#/other/NewsDetail?newsId=%2$s",ApiService.getInstance().getBaseH5Url(),entity.getGoalId());
            intent.putExtra("web_url", url );
            intent.putExtra("variable_has_title_bar", true);
            getContext().startActivity(intent);
        } else if (CommentCompt.TREATY_NEW_POINT.equals(goalType)) {
            // Unlike the other branches, this one navigates by route path through ARouter and
            // passes the goal id as a long extra.
            ARouter.getInstance().build("/auth/OathDetailActivity").withLong("extra_key_oath_id", entity.getGoalId()).navigation();
        } else if ("addFriends".equals(goalType)) {//通讯录的新朋友
            v.getContext().startActivity(new Intent(getContext(), FindNewFriendActivity.class));
        } else if ("Recommendation".equals(goalType)) {//推荐详情页面
            LetterDetailActivity.intent(getContext(), entity.getGoalId());
        } else if ("evaluateNewpoint".equals(goalType)) {
            // Only a positive goal id opens the evaluation list; a goal id of 0 or below makes the
            // click do nothing.
            if (entity.getGoalId() > 0) {//评价列表
                Intent intent = new Intent(getContext(), InnerCompanyEvaluationListActivity.class);
                intent.putExtra("extra_ID", entity.getGoalId());
                getContext().startActivity(intent);
            }
        }else if("evaluateList".equals(goalType)){//查看其他公司的评价
            Intent intent = new Intent(getContext(), CompanyEvaluationActivity.class);
            intent.putExtra("extra_ID", entity.getGoalId());
            getContext().startActivity(intent);
        }else if("treatyEvaluateNewpoint".equals(goalType)){//评价同事
            getContext().startActivity(new Intent(getContext(), PersonEvaluationActivity.class));
        }else if("goUrl".equals(goalType)){//跳转URL
            // goalValue is parsed again here. A missing "url" key or malformed JSON leaves the
            // click without effect.
            try {
                JSONObject  jsonObject = new JSONObject(entity.getGoalValue());
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent(v.getContext(), H5Activity.class);
                    intent.putExtra("web_url", url);
                    v.getContext().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("RecommendationDemand".equals(goalType)){// 查看被推荐的求职表单列表
            Intent intent = new Intent(getContext(), PushEnterpriseActivity.class);
            getContext().startActivity(intent);
        }

    }
}
