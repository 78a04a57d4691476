/*
 * Shows one of three credit evaluations for a user, chosen by the evaluation_title extra: 0 for
 * friends, 1 for social and 2 for company. onTitleInited reads the extras, builds the list through
 * initView, and then setData sets the titles and sends the matching request. On success the JSON
 * reply is parsed into an AppraiseEntity and passed to initData; on error a toast is shown and the
 * screen closes. initData fills the score texts and list and loads every radar icon, and only when
 * all icons have arrived does it fill the polygon view and enable the circle. Clicks switch
 * between circle and polygon, open the rules dialog, or open a follow-up screen chosen by the same
 * state.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AppraiseEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoreInstructionsListEntity;
import me.tallaro.android.secretaries.contact.friends.request.CompanyAppraiseRequest;
import me.tallaro.android.secretaries.contact.friends.request.FriendAppraiseRequest;
import me.tallaro.android.secretaries.contact.friends.request.SocietyAppraiseRequest;
import me.tallaro.android.secretaries.contact.friends.view.DiscountNoteCompt;
import me.tallaro.android.secretaries.contact.friends.view.PolygonView;
import me.tallaro.android.secretaries.dialog.CreditScoreDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class EvaluationActivity extends ShareActivity {

    @Bind(R.id.tv_score)
    FontTextView tvScore;
    @Bind(R.id.tv_score_explain)
    FontTextView tvScoreExplain;
    @Bind(R.id.tv_credit_explain)
    FontTextView tvCredit_explain;
    @Bind(R.id.list_explain)
    RecyclerView listExplain;
    @Bind(R.id.rl_circle_score)
    AutoRelativeLayout rlCircleScore;
    @Bind(R.id.polygon_view)
    PolygonView polygonView;
    @Bind(R.id.tv_small_title)
    FontTextView tvSmallTitle;
    @Bind(R.id.tv_smo_title)
    FontTextView tvSmoTitle;


    /**
     * Created on the first rule click and reused on later clicks.
     */
    private CreditScoreDialog mCreditScoreDialog;
    /**
     * Starts as the user_id extra, or 0 when that extra is absent, and is replaced by the user id
     * from a successful reply. toIntent passes on the current value.
     */
    private long userId;
    /**
     * Counts the radar icons that have finished loading in initData, and is compared with the
     * radar list size to tell when all of them are ready.
     */
    private int index = 0;
    /**
     * Holds the evaluation_title extra, which selects the title, the request and the follow-up
     * screen. A value outside 0 to 2 sets no title, sends no request and makes the follow-up
     * button do nothing.
     */
    private int state;
    private QuickRecyclerAdapter<ScoreInstructionsListEntity> mAdapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userId = intent.getLongExtra("user_id", 0);
        state = intent.getIntExtra("evaluation_title", 0);
        setCmTitleRightIcon(R.mipmap.icon_contacts_share);
        // initView must run first because it creates mAdapter, which initData fills when a reply
        // arrives.
        initView();
        setData();

    }

    private void setData() {
        switch (state) {
            case 0://人脉
                setCmTitle(getString(R.string.friends_evaluation));
                tvSmallTitle.setText("与朋友交，言而有信");
                tvSmoTitle.setText("个人信用权益");
                requestFriendsCardData(true, userId);
                break;
            case 1://社会
                setCmTitle(getString(R.string.social_evaluation));
                tvSmallTitle.setText("言必诚信，行必忠正");
                tvSmoTitle.setText("社会信用权益");
                requestSocietyAppraiseData(true, userId);
                break;
            case 2://职业
                setCmTitle(getString(R.string.company_evaluation));
                tvSmallTitle.setText("职场信用，点滴积累");
                tvSmoTitle.setText("职场信用权益");
                requestCompanyAppraiseData(true, userId);
                break;
        }

    }

    private void initView() {
        // Kept disabled until every radar icon has loaded, so a tap cannot switch to a polygon
        // that has no data yet.
        rlCircleScore.setEnabled(false);
        mAdapter = new QuickRecyclerAdapter<ScoreInstructionsListEntity>(this, R
                .layout.compt_discount_note) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, ScoreInstructionsListEntity entity) {
                ((DiscountNoteCompt) holder.itemView).setData(entity);
            }
        };
        // Vertical scrolling is switched off. The list runs horizontally and initData moves it by
        // code.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listExplain.setLayoutManager(linearLayoutManager);
        listExplain.setAdapter(mAdapter);
        // Starts with the circle score showing and the polygon hidden.
        chageView(true);
    }

    /**
     * Does nothing when the reply gave no entity. A text whose reply value is empty keeps what the
     * layout set.
     */
    private void initData(final AppraiseEntity appraiseEntity) {
        if (appraiseEntity != null) {
            userId = appraiseEntity.getUserId();
            List<ScoreInstructionsListEntity> scoreInstructionsList = appraiseEntity.getScoreInstructionsList();
            // Adds the entries and scrolls to the one with the longest inner list. The comparison
            // is strict, so the first of equal lengths wins: sizes 2, 5, 5 pick position 1.
            if (!CollectionUtils.isEmpty(scoreInstructionsList)) {
                mAdapter.addAll(scoreInstructionsList);
                int maxIndex = 0;
                for (int i = 0; i < scoreInstructionsList.size(); i++) {
                    if (scoreInstructionsList.get(maxIndex).getList().size() < scoreInstructionsList.get(i).getList().size()) {
                        maxIndex = i;
                    }
                }
                listExplain.scrollToPosition(maxIndex);
            }
            // Turned into a String so that setText shows the number as text.
            tvScore.setText(appraiseEntity.getTotalPoints() + "");
            if (!TextUtils.isEmpty(appraiseEntity.getPointsContent())) {
                tvScoreExplain.setText(appraiseEntity.getPointsContent());
            }
            if (!TextUtils.isEmpty(appraiseEntity.getExplainText())) {
                tvCredit_explain.setText(appraiseEntity.getExplainText());
            }

            // Reset so that a later reply counts its own icons from zero.
            index = 0;
            if (appraiseEntity.getRadarMap() != null) {
                for (int i = 0; i < appraiseEntity.getRadarMap().size(); i++) {
                    // Each asynchronous callback needs its own copy of the loop position to store
                    // its bitmap in the right radar entry.
                    final int finalI = i;
                    Glide.with(this)
                            .load(appraiseEntity.getRadarMap().get(i).getIcon2X())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    appraiseEntity.getRadarMap().get(finalI).setBitmap(resource);
                                    index++;
                                    // Callbacks may arrive in any order, so the polygon is filled
                                    // only when the count reaches the list size; for example,
                                    // three icons need three callbacks. With an empty or null
                                    // radar list, or an icon that never loads, this branch never
                                    // runs and the circle stays disabled.
                                    if (appraiseEntity.getRadarMap().size() == index) {
                                        polygonView.setMaxValue(1);
                                        polygonView.setData(appraiseEntity.getRadarMap());
                                        rlCircleScore.setEnabled(true);
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * The loading indicator is shown only when isLoading is true, and each callback dismisses it
     * under the same condition so that show and dismiss stay paired; setData always passes true.
     * On error the server message is shown and the activity finishes, so the screen is never left
     * empty.
     */
    private void requestCompanyAppraiseData(final boolean isLoading, long userId) {
        if (isLoading) {
            showLoading();
        }
        CompanyAppraiseRequest companyAppraiseRequest = new CompanyAppraiseRequest();
        companyAppraiseRequest.setUserId(userId);
        MtopRequestSender.send(companyAppraiseRequest,
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String resultJson) {
                        if (isLoading) {
                            dismissLoading();
                        }
                        AppraiseEntity appraiseDto = JSON.parseObject(resultJson, AppraiseEntity.class);
                        initData(appraiseDto);

                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsg) throws Exception {
                        if (isLoading) {
                            dismissLoading();
                        }
                        ToastUtils.show(EvaluationActivity.this, errorMsg);
                        EvaluationActivity.this.finish();
                    }
                });
    }

    /**
     * Follows the same flow as the company request, but sends a SocietyAppraiseRequest.
     */
    private void requestSocietyAppraiseData(final boolean isLoading, long userId) {
        if (isLoading) {
            showLoading();
        }
        SocietyAppraiseRequest requestDto = new SocietyAppraiseRequest();
        requestDto.setUserId(userId);
        MtopRequestSender.send(requestDto,
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String resultJson) {
                        if (isLoading) {
                            dismissLoading();
                        }
                        AppraiseEntity appraiseDto = JSON.parseObject(resultJson, AppraiseEntity.class);
                        initData(appraiseDto);

                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsg) throws Exception {
                        if (isLoading) {
                            dismissLoading();
                        }
                        ToastUtils.show(EvaluationActivity.this, errorMsg);
                        EvaluationActivity.this.finish();
                    }
                });
    }

    /**
     * Follows the same flow again, sending a FriendAppraiseRequest for the friends evaluation.
     */
    private void requestFriendsCardData(final boolean isLoading, long userId) {
        if (isLoading) {
            showLoading();
        }
        FriendAppraiseRequest requestDto = new FriendAppraiseRequest();
        requestDto.setUserId(userId);
        MtopRequestSender.send(requestDto,
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String resultJson) {
                        if (isLoading) {
                            dismissLoading();
                        }
                        AppraiseEntity appraiseDto = JSON.parseObject(resultJson, AppraiseEntity.class);
                        initData(appraiseDto);

                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String errorCode, String errorMsg) throws Exception {
                        if (isLoading) {
                            dismissLoading();
                        }
                        ToastUtils.show(EvaluationActivity.this, errorMsg);
                        EvaluationActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onTitleRightIconClick() {
        // Shares using the logged-in user's id from SecretariesApp, not the userId of the
        // evaluated user.
        doShareWithType(ShareActivity.ShareType.REPORT_SHARE, String.valueOf(SecretariesApp.getInstance().getUserInfo().getId()));
    }

    @OnClick({R.id.btn_deepen_understanding, R.id.iv_rule, R.id.rl_circle_score, R.id.polygon_view})
    public void onClick(View view) {
        // The four bound views share this handler and are told apart by id. Clicking the circle
        // shows the polygon, and clicking the polygon shows the circle again.
        switch (view.getId()) {
            case R.id.iv_rule:
                if (null == mCreditScoreDialog) mCreditScoreDialog = new CreditScoreDialog();
                mCreditScoreDialog.show(getSupportFragmentManager());
                break;
            case R.id.btn_deepen_understanding:
                toIntent();
                break;
            case R.id.rl_circle_score:
                chageView(false);
                break;
            case R.id.polygon_view:
                chageView(true);
                break;
        }
    }

    private void toIntent() {
        Intent intent;
        // Each state opens its own detail screen and passes along the current userId.
        switch (state) {
            case 0:
                intent = new Intent(this, DeepenUnderstandActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, SocialEvaluationActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, CompanyEvaluationActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
        }
    }

    private void chageView(boolean flag) {
        // Exactly one of the two views is visible: true shows the circle and false shows the
        // polygon. INVISIBLE keeps the hidden view's space in the layout, so nothing shifts when
        // they swap.
        rlCircleScore.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        polygonView.setVisibility(!flag ? View.VISIBLE : View.INVISIBLE);
    }


}
