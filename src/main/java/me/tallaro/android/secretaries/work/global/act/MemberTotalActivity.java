/*
 * Shows how many of the company's members are activated, as counts, a percentage text and a
 * proportional circle. On start the screen first draws figures that setData reads from
 * preferences. getMemberTotal then asks the server for fresh figures for the current company id,
 * and a successful reply is parsed, drawn by initData and written back by save, so the next visit
 * starts from it. save and setData must use the same cache keys. The share icon shares the screen
 * with the company id, and the two buttons open the unactivated-member list or the company
 * structure screen.
 */
package me.tallaro.android.secretaries.work.global.act;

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
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.data.MemberTotalEntity;
import me.tallaro.android.secretaries.work.global.request.MemberTotalRequest;
import me.tallaro.android.secretaries.work.global.view.ProportionalCircleView;
import me.tallaro.android.secretaries.work.struct.act.CompanyActivity;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 成员总数情况界面
 */
public class MemberTotalActivity extends ShareActivity {

    @Bind(R.id.tv_explain)                         FontTextView             tvExplain;
    @Bind(R.id.tv_member_total)                    FontTextView             tvMemberTotal;
    @Bind(R.id.circle_view)                        ProportionalCircleView   circleView;
    @Bind(R.id.tv_un_activitation_member)          FontTextView             tvUnActivitationMember;
    @Bind(R.id.tv_activitation_member)             FontTextView             tvActivitationMember;
    @Bind(R.id.tv_company_people_number)           FontTextView             tvCompanyPeopleNumber;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_menber_total;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.member_use_total));
        setCmTitleRightIcon(R.mipmap.icon_global_share);
        // The cached figures are drawn before the request so the screen is not empty while
        // loading; on a first visit every value is the 0 default.
        MemberTotalEntity memberTotalEntity=setData();
        initData(memberTotalEntity);
        getMemberTotal();
    }

    /**
     * Shares this screen tagged with the current company id as a string.
     */
    @Override
    public void onRightIconClick() {
        doShareWithType(ShareType.ACTIVITY_SHARE,String.valueOf(SecretariesApp.getInstance().getCompanyId()));
    }

    /**
     * 显示成员启用人数情况
     */
    private void initData(MemberTotalEntity memberTotalEntity) {
        if (memberTotalEntity != null) {
            tvMemberTotal.setText(getString(R.string.member_total,memberTotalEntity.getTotalNum(),memberTotalEntity.getProportion()));
            tvUnActivitationMember.setText(getString(R.string.un_activation_member_number,memberTotalEntity.getUnactivateNum()));
            tvActivitationMember.setText(getString(R.string.activation_member_number,memberTotalEntity.getActivateNum()));
            tvCompanyPeopleNumber.setText(getString(R.string.company_people_number,memberTotalEntity.getTotalNum()));
            // The angle is 360 scaled by one minus proportion/100: a proportion of 0 draws 360 and
            // a proportion of 100 draws 0.
            float angle =360* (1-memberTotalEntity.getProportion()/100);
            circleView.setAngle(angle);
            // The explanation is hidden when there are no unactivated members and shown
            // otherwise.
            if (memberTotalEntity.getUnactivateNum() == 0) {
                tvExplain.setVisibility(View.GONE);
            } else {
                tvExplain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取公司中成员启用人数情况
     */
    private void getMemberTotal() {
        // showLoading is matched by a dismissLoading in both the success callback and the error
        // callback.
        showLoading();
        MemberTotalRequest memberTotalRequest = new MemberTotalRequest();
        memberTotalRequest.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(memberTotalRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retStr) {
                dismissLoading();
                // parseObject yields null for an empty reply. initData and save both skip a null
                // entity, so in that case the cached figures stay on screen.
                MemberTotalEntity memberTotalEntity = JSON.parseObject(retStr, MemberTotalEntity.class);
                initData(memberTotalEntity);
                save(memberTotalEntity);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject o, String code, String msg) throws Exception {
                dismissLoading();
                // On failure the cached figures stay on screen and nothing is saved.
                ToastUtils.show(MemberTotalActivity.this, msg);
            }
        });
    }

    @OnClick({R.id.btn_select_member, R.id.btn_add_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_member:
                startActivity(new Intent(this, UnMembersAcitivity.class));
                break;
            case R.id.btn_add_member:
                startActivity(new Intent(this, CompanyActivity.class));
                break;
        }
    }

    /**
     * Writes each figure under the key that setData reads back, so the next visit opens with the
     * last figures the server returned.
     */
    private void save(MemberTotalEntity memberTotalEntity) {
        if (memberTotalEntity != null) {
          PreferenceUtils.put(this,"un_active_number",memberTotalEntity.getUnactivateNum());
          PreferenceUtils.put(this,"active_number",memberTotalEntity.getActivateNum());
          PreferenceUtils.put(this,"total_number",memberTotalEntity.getTotalNum());
          PreferenceUtils.put(this,"proportion_total",memberTotalEntity.getProportion());
        }
    }

    /**
     * Builds an entity from the cached figures, with counts defaulting to 0 and the proportion to
     * 0f. The casts require the stored values to be an int and a float, matching what save wrote.
     * This method never returns null.
     */
    private MemberTotalEntity setData() {
        MemberTotalEntity memberTotalEntity=new MemberTotalEntity();
        int unActiveNumber=(int)PreferenceUtils.get(this,"un_active_number",0);
        int activeNumber=(int)PreferenceUtils.get(this,"active_number",0);
        int totalNumber=(int)PreferenceUtils.get(this,"total_number",0);
        float proPortionTotal=(float)PreferenceUtils.get(this,"proportion_total",0f);
        memberTotalEntity.setUnactivateNum(unActiveNumber);
        memberTotalEntity.setActivateNum(activeNumber);
        memberTotalEntity.setTotalNum(totalNumber);
        memberTotalEntity.setProportion(proPortionTotal);
        return memberTotalEntity;
    }

}
