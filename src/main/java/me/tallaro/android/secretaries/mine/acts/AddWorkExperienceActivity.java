/*
 * Collects one skill name and hands it back to the caller as a RESULT_OK extra under SKILLS_NAME.
 * When the launching intent carried resume_id, the name is first sent to the server as a
 * SaveSkillRequest, and the result is set only after that succeeds; without it, the name is
 * returned at once. A click flows onClick, then save(), then saveData(), then save(int, String),
 * with the saving flag guarding the network step.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.request.SaveSkillRequest;
import me.tallaro.utils.ToastUtils;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkExperienceActivity extends CmTitleBarActivity {

  /**
   * Result extra key under which the caller reads the entered skill name.
   */
  public static final String SKILLS_NAME = "skills_name";
  @Bind(R.id.input_skills_name)
  InputLayout inputSkillsName;

  /**
   * -1 means no resume id was passed, which makes save() skip the network and return the name
   * directly.
   */
  private int resumeId = -1;

  /** True while a save request is waiting for its response. */
  private boolean saving;


  @Override
  protected int getContentLayoutRes() {
    return R.layout.activity_add_work_experience;
  }

  @Override
  protected void onTitleInited(Bundle savedInstanceState) {
    setCmTitle(R.string.add_skills_evaluate);

    Intent intent = getIntent();
    if (intent.hasExtra("resume_id")) {
      resumeId = intent.getIntExtra("resume_id", -1);
    }
  }

  @OnClick(R.id.btn_save)
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.btn_save:
        save();
        break;
      default:

        break;
    }
  }

  /**
   * Packs the name into a one-element JSON array holding an object with skillName and skillExp
   * fixed at 1. If a put throws, the exception is only logged and the array goes out empty.
   */
  public void saveData() {
    JSONArray array = new JSONArray();
    try {
      JSONObject object = new JSONObject();
      object.put("skillName", inputSkillsName.getText().toString());
      object.put("skillExp", 1);

      array.put(object);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    save(resumeId, array.toString());
  }

  private void save(int resumeId, String skillList) {
    // Repeat taps while a request is pending are dropped; the flag is cleared only on error,
    // because success finishes the activity.
    if (saving) {
      return;
    }
    saving = true;

    SaveSkillRequest skillRequest = new SaveSkillRequest();
    skillRequest.setResumeId(resumeId);
    skillRequest.setSkillList(skillList);

    MtopRequestSender.send(skillRequest, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
        Intent intent = new Intent();
        intent.putExtra(SKILLS_NAME, inputSkillsName.getText().toString());
        AddWorkExperienceActivity.this.setResult(RESULT_OK, intent);
        AddWorkExperienceActivity.this.finish();
      }

      @Override
      public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode,
          String retMsg) throws Exception {
        // Reset so the user can retry after the server's message is shown.
        saving = false;
        ToastUtils.show(AddWorkExperienceActivity.this, retMsg);
      }
    });
  }

  private void save() {
    String skillsName = inputSkillsName.getText().toString();
    // An empty name does nothing and leaves the screen open.
    if (skillsName.isEmpty()) {
      return;
    }

    if (resumeId == -1) {
      Intent intent = new Intent();
      intent.putExtra(SKILLS_NAME, skillsName);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      saveData();
    }
  }
}
