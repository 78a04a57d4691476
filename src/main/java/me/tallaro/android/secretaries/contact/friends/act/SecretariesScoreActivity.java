/*
 * Shows one user's score as a three-part ring with an explanation, and opens detail screens for
 * each part. On start it reads the viewer's own id from the app and the viewed user's id and name
 * from the intent, then requests the score over MTOP. The response is parsed by fastjson and
 * passed to initData, which fills the ring and remembers the entity. Clicks on the friends, social
 * and company rows consult that entity to choose between a toast and EvaluationActivity, and the
 * title's right text opens MarkHimActivity for the same user.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.SecretariesScoreEntity;
import me.tallaro.android.secretaries.contact.friends.request.ViewZhimeSoreRequest;
import me.tallaro.android.secretaries.contact.friends.view.CircleScoreView;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 类描述：秘书指数
 */
public class SecretariesScoreActivity extends ShareActivity {

  @Bind(R.id.circle_view)
  CircleScoreView circleScoreView;

  @Bind(R.id.tv_pesonal_explain)
  FontTextView tvPersonalExplain;

  private String name;

  private SecretariesScoreEntity mSecretariesScore;

  /**
   * Id of the user whose score is shown; it starts from the intent and is replaced by the id in
   * the server's response.
   */
  private long userId = 0;
  /**
   * The signed-in user's id, compared with userId so a user can always open their own evaluations.
   */
  private long mUserId;

  @Override
  protected int getContentLayoutRes() {
    return R.layout.activity_secretaries_score;
  }

  @Override
  protected void onTitleInited(Bundle savedInstanceState) {

    setCmTitle(R.string.secretaries_score);
    mUserId = SecretariesApp.getInstance().getUserInfo().getId();
    userId = getIntent().getLongExtra("user_id", 0);
    name = getIntent().getStringExtra("friends_name");

    setCmTitleRightText(getString(R.string.i_going_evaluate_too));
    requestFriendsCardData(true, userId);

  }


  private void initData(SecretariesScoreEntity secretariesScore) {

    if (secretariesScore != null) {
      mSecretariesScore = secretariesScore;
      // Overwrites the intent's id, so later row clicks and MarkHimActivity use the id the server
      // returned.
      userId = secretariesScore.getUserId();
      float total = 0;
      // A part's label stays empty, and the part adds nothing to total, unless its score is above
      // zero.
      String personal = "", corporate = "", other = "";
      if (secretariesScore.getPersonal() > 0) {
        personal = getString(R.string.personal_score);
        total = total + secretariesScore.getPersonal();
      }
      if (secretariesScore.getCorporate() > 0) {
        corporate = getString(R.string.company_score);
        total = total + secretariesScore.getCorporate();
      }
      if (secretariesScore.getOthers() > 0) {
        other = getString(R.string.other_score);
        total = total + secretariesScore.getOthers();
      }
      if (total <= 0) {
        // With no positive score, the ring is split into three equal 120-degree parts.
        circleScoreView.setAngle(120, 120, 120);
      } else {
        // Each part's sweep is its share of 360; for example, personal 2, corporate 1 and others 1
        // give total 4 and angles of 180, 90 and 90. The last part takes the remainder, so the
        // three always add up to 360 despite float rounding.
        float personalAngle = 360 * secretariesScore.getPersonal() / total;
        float corporateAngle = 360 * secretariesScore.getCorporate() / total;
        float otherAngle = 360 - personalAngle - corporateAngle;
        circleScoreView.setAngle(personalAngle, corporateAngle, otherAngle);
      }

      circleScoreView.setTitle(personal, corporate, other);
      tvPersonalExplain.setText(secretariesScore.getExplainText());

    }
  }


  private void requestFriendsCardData(final boolean loading, final long userId) {
    if (loading) showLoading();

    ViewZhimeSoreRequest request = new ViewZhimeSoreRequest();
    request.setUserId(userId);

    MtopRequestSender.send(request, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonResult) {

        if (loading) dismissLoading();

        // If parsing yields null, initData does nothing, and the ring and text keep their initial
        // state.
        SecretariesScoreEntity friendCard = JSON.parseObject(jsonResult, SecretariesScoreEntity.class);
        initData(friendCard);

      }

      @Override
      public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String errorMsg) throws Exception {
        if (loading) dismissLoading();
        ToastUtils.showText(SecretariesScoreActivity.this, errorMsg);
      }
    });
  }

  @OnClick({R.id.btn_share, R.id.rl_friends, R.id.rl_social, R.id.rl_company})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_share:
        doShareWithType(ShareType.MARKE_SHARE);
        break;
      case R.id.rl_friends:
        // Blocked only when viewing someone else and either no score has arrived yet or that
        // part's evaluation flag is 0. The title extra 0, 1 or 2 tells EvaluationActivity which of
        // friends, social or company to show.
        if ((mSecretariesScore == null || mSecretariesScore.getFriendsEvaluation() == 0) && mUserId != userId) {
          ToastUtils.showText(this, "该用户尚未开放查看职秘分权限");
        } else {
          startActivity(new Intent(this, EvaluationActivity.class).putExtra("evaluation_title", 0).putExtra("user_id", userId));

        }
        break;
      case R.id.rl_social:
        if ((mSecretariesScore == null || mSecretariesScore.getSocietyEvaluation() == 0) && mUserId != userId) {
          ToastUtils.showText(this, "该用户尚未开放查看职秘分权限");
        } else {
          startActivity(new Intent(this, EvaluationActivity.class).putExtra("evaluation_title", 1).putExtra("user_id", userId));
        }
        break;
      case R.id.rl_company:
        if ((mSecretariesScore == null || mSecretariesScore.getCompanyEvaluation() == 0) && mUserId != userId) {
          ToastUtils.showText(this, "该用户尚未开放查看职秘分权限");
        } else {
          startActivity(new Intent(this, EvaluationActivity.class).putExtra("evaluation_title", 2).putExtra("user_id", userId));
        }
        break;
    }
  }

  @Override
  protected void onTitleRightTextClick() {

    // Passes the current userId and the name from the intent, so the evaluation screen targets the
    // same person shown here.
    Intent intent=new Intent(this, MarkHimActivity.class);
    intent.putExtra("user_id",userId);
    intent.putExtra("friends_name", name);
    startActivity(intent);

  }
}
