/*
 * Lets the user rate an offer or interview with stars and optional text, then saves the
 * evaluation. init reads the type and id from the host activity's intent, sets the title and
 * starts loading score items. Each star position maps to one score item, and that item's id is
 * kept in scoreId. submit checks the text against the rating; evaluationSubmit then saves it and,
 * on success, posts an EvaluationEvent and closes the screen.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import framework.util.CollectionUtils;
import framework.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.entity.enterprise.ScoreItemEntity;
import me.tallaro.android.base.event.EvaluationEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.mod_enterprise.EnterpriseConstant;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.EvaluationActivity;

import org.greenrobot.eventbus.EventBus;

public class EvaluationFragment extends BaseFragment {
  /**
   * Intent keys and values. Any type other than TYPE_OFFER is treated as an interview when loading
   * and saving, but only the two known values set a title.
   */
  public static final String TYPE = "type";
  public static final String TYPE_OFFER = "type_offer";
  public static final String TYPE_INTERVIEW = "type_interview";
  public static final String EVALUATION_ID = "evaluation_id";
  /**
   * Default for a missing id. init closes the screen for this value or anything lower, so an id of
   * 0 still passes.
   */
  public static final int EVALUATION_INVALID_ID = -1;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.edit_text)
  EditText editText;
  @BindView(R.id.tv_number)
  TextView tvNumber;
  @BindView(R.id.tv_rating_value)
  TextView tvRatingValue;
  @BindView(R.id.rating_bar)
  StarBar ratingBar;
  private String type;
  private long evaluationId;
  /**
   * Score items in star order, where star n uses index n-1. Null until the list loads.
   */
  private List<ScoreItemEntity> itemEntities;
  /**
   * Id of the item for the current star. It stays 0 if the items never load.
   */
  private int scoreId;

  @Override
  public int getLayoutRes() {
    return R.layout.frag_evaluation;
  }

  @Override
  protected void init(View view, Bundle savedInstanceState) {
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity != null) {
      Intent intent = fragmentActivity.getIntent();
      if (intent != null) {
        type = intent.getStringExtra(TYPE);
        // A missing or empty type falls back to offer.
        if (StringUtils.isEmpty(type)) {
          type = TYPE_OFFER;
        }
        evaluationId = intent.getLongExtra(EVALUATION_ID, EVALUATION_INVALID_ID);
        // Returning here skips the title and the request, so nothing is loaded for an invalid id.
        if (evaluationId <= EVALUATION_INVALID_ID) {
          getActivity().finish();
          return;
        }
      }
    }

    // The cast requires the fragment to be hosted by EvaluationActivity.
    switch (type) {
      case TYPE_OFFER:
        ((EvaluationActivity) getActivityCallback()).getTitleBar()
            .setTitle(getString(R.string.title_offer_evaluation));
        break;
      case TYPE_INTERVIEW:
        ((EvaluationActivity) getActivityCallback()).getTitleBar()
            .setTitle(getString(R.string.title_interview_evaluation));
        break;
    }

    initParam();
    requestData();
  }

  private void initParam() {
    // The whole part of mark selects index mark-1, and marks below 1 use the first item. With 5
    // items, mark 3.5 selects index 2 and mark 0 selects index 0. Changes are ignored until the
    // items arrive.
    ratingBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
      @Override
      public void onStarChange(float mark) {
        if (!CollectionUtils.isEmpty(itemEntities)) {
          if ((int) mark > 0) {
            tvRatingValue.setText(itemEntities.get((int) mark - 1).getTitle());
            scoreId = itemEntities.get((int) mark - 1).getId();
          } else {
            tvRatingValue.setText(itemEntities.get(0).getTitle());
            scoreId = itemEntities.get(0).getId();
          }
        }
      }
    });

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the current untrimmed length against 500, for example "12/500"; this listener only
        // displays the count.
        tvNumber.setText(String.format("%1$s/500",
            editText.getText().toString().length()));

      }
    });
  }

  private void requestData() {
    String scoreItemType;
    if (TYPE_OFFER.equals(type)) {
      scoreItemType = "scoreItem_offer";
    } else {
      scoreItemType = "scoreItem_interview";
    }

    // The returned list decides how many stars the bar has.
    RepoProvider.getInstance().getEnterpriseRepo().getScoreItemList(scoreItemType)
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            bindScoreItems((List<ScoreItemEntity>) o);
          }

          // An empty or null list leaves the bar and scoreId as they were. Otherwise the bar gets
          // one star per item and starts at full marks, so 5 items give 5 selected stars, the
          // fifth item's title and its id.
          protected void bindScoreItems(List<ScoreItemEntity> scoreItemList) {
            if (!CollectionUtils.isEmpty(scoreItemList)) {
              itemEntities = scoreItemList;
              ratingBar.setStarCount(itemEntities.size());
              int lastIndex = itemEntities.size() - 1;
              ratingBar.setStarMark(itemEntities.size());
              tvRatingValue.setText(itemEntities.get(lastIndex).getTitle());
              scoreId = itemEntities.get(lastIndex).getId();
            }
          }

          @Override
          protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
            // Submission stays disabled after a load failure, so no rating is sent without score
            // items.
            btnSubmit.setEnabled(false);
          }

          @Override
          protected void _onComplete() {

          }

          @Override
          public void onSubscribe(Disposable d) {
            // The subscription is registered through addSubscription together with the fragment's
            // other subscriptions.
            addSubscription(d);
          }
        });

  }

  @OnClick(R.id.btn_submit)
  public void submit() {
    String content = editText.getText().toString().trim();
    // A rating of 2 stars or fewer needs text of at least 10 characters. Higher ratings allow
    // empty text, but non-empty text still needs 10, so 4 stars with "ok" is refused. Length is
    // counted after trimming.
    if (ratingBar.getStarMark() <= 2) {
      // For low ratings, empty text gets the rating-limit message rather than the length message.
      if (StringUtils.isEmpty(content)) {
        ToastUtils.show(getContext(),
            getString(R.string.evaluation_rating_limit));
      } else {
        if (content.length() < 10) {
          ToastUtils.show(getContext(),
              getString(R.string.evaluation_content_limit));
        } else {
          evaluationSubmit();
        }
      }
    } else {
      if (StringUtils.isEmpty(content)) {
        evaluationSubmit();
      } else {
        if (content.length() < 10) {
          ToastUtils.show(getContext(),
              getString(R.string.evaluation_content_limit));
        } else {
          evaluationSubmit();
        }
      }
    }
  }

  /**
   * Loading is shown and the button disabled until _onComplete. The source is OFFER (4) for the
   * offer type and INTERVIEW (3) otherwise, and the text is sent trimmed.
   */
  private void evaluationSubmit() {
    showLoading();
    btnSubmit.setEnabled(false);
    RepoProvider.getInstance().getEnterpriseRepo()
        .saveResumeEvaluateOfferWeb(scoreId, evaluationId,
            TYPE_OFFER.equals(type) ? EnterpriseConstant.SourceType.OFFER : EnterpriseConstant.SourceType.INTERVIEW,
            editText.getText().toString().trim())
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            handleResult((Boolean) o);
          }

          protected void handleResult(boolean result) {
            if (result) {
              ToastUtils.show(getContext(),
                  getString(R.string.evaluation_success));
              // The event carries the evaluated id and the selected score item's title, read back
              // from the rating label.
              EventBus.getDefault().post(new EvaluationEvent(evaluationId, tvRatingValue.getText().toString().trim()));
              getActivity().finish();
            } else {
              // A false result goes through _onError with an empty code, so the user sees the same
              // toast as for a request error.
              _onError("", getString(R.string.evaluation_fail));
            }
          }

          @Override
          protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override
          protected void _onComplete() {
            // Only this callback dismisses loading and re-enables the button; _onError does
            // neither.
            dismissLoading();
            btnSubmit.setEnabled(true);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }
}
