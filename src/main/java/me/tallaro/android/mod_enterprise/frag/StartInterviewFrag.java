/*
 * Collects an interview invitation from three input sections (invitee, offer details, contacts)
 * plus a picked time and a picked province/city/area, then submits it. Text changes in any section
 * update the submit button's enabled state through one shared watcher. On click, isSubmit gathers
 * the data into entity and validates it, and submit sends that entity along with the picked time
 * and area ids. On success it opens the result screen and finishes the host activity.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.entity.enterprise.StartOffferSuccessEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ValidationUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.entity.InterviewEntity;
import me.tallaro.android.mod_enterprise.acts.FormCommitResultActivity;
import me.tallaro.android.mod_enterprise.inter.OnTimeAddressCallback;
import me.tallaro.android.mod_enterprise.view.ContactsView;
import me.tallaro.android.mod_enterprise.view.InviteInformationView;
import me.tallaro.android.mod_enterprise.view.OfferInfoView;

/**
 * 约面
 */

public class StartInterviewFrag extends BaseFragment {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.view_offer)
    OfferInfoView viewOffer;
    @BindView(R.id.view_contacts)
    ContactsView viewContacts;
    @BindView(R.id.view_invite_information)
    InviteInformationView viewInviteInformation;
    /**
     * Created lazily on the first time pick and reused afterwards.
     */
    private SelectDateTimeDialog happenTimeDialog;


    /**
     * Stays 0 until a time is confirmed. isSubmit rejects any value earlier than the current time,
     * so 0 always fails that check.
     */
    private long happenTimeInMillis;
    /**
     * Snapshot built by the last isSubmit call. submit sends this object rather than re-reading
     * the views.
     */
    private InterviewEntity entity;
    /**
     * province, city and area are only ever assigned together, from the address dialog, when all
     * three are non-null. isSubmit requires all three to be set.
     */
    private AreaModel province ;
    private AreaModel city ;
    private AreaModel  area;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_start_interview;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    private void initView(View view) {
        // The offer section asks this fragment to open the time and address pickers for its input
        // fields.
        viewOffer.setCallback(new OnTimeAddressCallback() {
            @Override
            public void selectTime(InputLayoutRatingCompt editText) {
                StartInterviewFrag.this.selectTime(editText);
            }

            @Override
            public void selectAddress(InputLayoutRatingCompt editText) {
                StartInterviewFrag.this.selectAddress(editText);
            }
        });


    }

    private void initData() {
        //初始化页面的数据显示
        viewInviteInformation.setData(textWatcher);
        // The same watcher goes to all three sections, so any edit anywhere re-runs chageBtnState.
        viewOffer.setData(textWatcher);
        // Passes the six field labels of the offer section in order: title, position, department,
        // time, address, remark.
        viewOffer.setData(getString(R.string.offer_title), getString(R.string.job_interview), getString(R.string.job_department),
                getString(R.string.appointed_time), getString(R.string.interview_address), getString(R.string.remark_info));

        viewContacts.setData(textWatcher);
        // The email field in the contacts section is hidden. getAllData reads only name and phone
        // from it.
        viewContacts.setContactsEmailVisible(false);

    }

    @OnClick(R.id.btn_submit)
    public void viewSubmit() {
        // isSubmit also stores the gathered entity that submit then sends.
        if (isSubmit()) {
            submit();
        }
    }


    /**
     * 选择时间
     */
    private void selectTime(final InputLayoutRatingCompt editText) {
        // The keyboard is hidden before the picker opens.
        KeyboardUtils.hideKeyboard(editText.getEditText(), getActivity());
        // The dialog and its confirm listener are built only on the first call. Later
        // confirmations therefore write into the editText captured at that first call.
        if (happenTimeDialog == null) {
            happenTimeDialog = new SelectDateTimeDialog();

            happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                @Override
                public void onConfirm(Calendar calendar) {
                    happenTimeInMillis = calendar.getTimeInMillis();
                    // Shows the time to the minute, while happenTimeInMillis keeps the exact value
                    // that gets sent.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    editText.setText(sdf.format(calendar.getTime()));
                }
            });

        }

        // Opens with the last confirmed time, or 0 before any confirmation.
        happenTimeDialog.show(getFragmentManager(), happenTimeInMillis);


    }

    /**
     * 选择地点
     */
    private void selectAddress(final InputLayoutRatingCompt editText) {


        KeyboardUtils.hideKeyboard(editText.getEditText(), getActivity());
        // A new dialog is built on every call. The fields are updated, the text set and the dialog
        // closed only when all three are present.
        final SelectAddressDialog dialog = new SelectAddressDialog();
        dialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel provinceTemp, AreaModel cityTemp, AreaModel areaTemp) {
                if (provinceTemp != null &&cityTemp!=null&&areaTemp!=null) {
                    province = provinceTemp;
                    city = cityTemp;
                    area = areaTemp;
                    // The three names are joined with two spaces each.
                    editText.setText(province.getName() + "  " + city.getName() + "  " + area.getName());
                    dialog.dismiss();
                }

            }
        });
        dialog.show(getFragmentManager());
    }


    /* 验证数据是否存在，通过修改按钮的状态来实现*/
    public void chageBtnState() {
        // Enabled only when all three sections report isNext. A single failing section disables
        // the button.
        if (viewInviteInformation.isNext() &&
                viewOffer.isNext() &&
                viewContacts.isNext()) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks do nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            chageBtnState();
        }
    };


    /**
     * 获取所有的数据
     */
    public InterviewEntity getAllData() {
        // A fresh entity on every call. A section whose view is null (for example after the
        // bindings are cleared) is skipped, and its fields stay unset.
        InterviewEntity entity = new InterviewEntity();
        //邀约信息
        if (viewInviteInformation != null) {
            entity.setInviteName(viewInviteInformation.getInviteName());
            entity.setInvitePhone(viewInviteInformation.getInvitePhone());
            entity.setInviteEmail(viewInviteInformation.getInviteEmail());
        }

        //Offer信息
        if (viewOffer != null) {

            entity.setOfferPost(viewOffer.getOfferPost());
            entity.setOfferDepartment(viewOffer.getOfferDepartment());
            entity.setEntryTime(viewOffer.getOfferEntryTime());
            entity.setCompanyAddress(viewOffer.getCompanyAddres());
            entity.setAddressDetail(viewOffer.getCompanyAddressDetail());
            entity.setEntryRemind(viewOffer.getEntryRemind());
        }

        //联系信息
        if (viewContacts != null) {

           entity.setContactsName(viewContacts.getContactsName());
           entity.setContactsPhone(viewContacts.getContactsPhone());
        }


        return entity;

    }

    public boolean isSubmit(){
        // Checks run in a fixed order: phone, email, the two names, the four length minimums,
        // address, then time. The first failure shows its hint and returns false. For example, a
        // one-character position such as "A" fails at the position-length check.
        entity=getAllData();
        if (!ValidationUtils.isValidPhone(entity.getInvitePhone())){
            ToastUtils.show(getActivity(),getString(R.string.invite_phone_hint));
            return false;
        }
        if (!ValidationUtils.isValidEmail(entity.getInviteEmail())){
            ToastUtils.show(getActivity(),getString(R.string.invite_email_hint));
            return false;
        }

        if (!ValidationUtils.isValidName(entity.getInviteName())){
            ToastUtils.show(getActivity(),getString(R.string.name_offer_hint));
            return false;
        }
        if (!ValidationUtils.isValidName(entity.getContactsName())){
            ToastUtils.show(getActivity(),getString(R.string.name_offer_hint));
            return false;
        }
        if (entity.getOfferPost().length()<2){
            ToastUtils.show(getActivity(),getString(R.string.post_offer_hint));
            return false;
        }
        if (entity.getOfferDepartment().length()<2){
            ToastUtils.show(getActivity(),getString(R.string.department_offer_hint));
            return false;
        }
        if (entity.getInviteName().length()<2){
            ToastUtils.show(getActivity(),getString(R.string.name_invite_hint));
            return false;
        }
        if (entity.getContactsName().length()<2){
            ToastUtils.show(getActivity(),getString(R.string.name_contact_hint));
            return false;
        }

        // Filled only by the address dialog. Typing into the address field does not set these.
        if (province==null||city==null||area==null){
            ToastUtils.show(getActivity(),getString(R.string.interview_address));
            return false;
        }
        // For example, a confirmed time one minute in the past, or the initial 0, is rejected with
        // the time hint.
        if (happenTimeInMillis<System.currentTimeMillis()){
            ToastUtils.show(getActivity(),getString(R.string.interview_time_hint));
            return false;
        }
        return true;
    }

    private void submit() {
        showLoading();
        // The button stays disabled for the whole request. _onComplete turns it back on.
        btnSubmit.setEnabled(false);
        // Falls back to reading the views when submit runs before isSubmit has stored a snapshot.
        if (entity==null){
            entity=getAllData();
        }

        // Numbers go to the server as decimal strings built with "" + value. The time sent is
        // happenTimeInMillis from the picker, and the area is sent as the ids and names chosen in
        // the dialog.
        RepoProvider.getInstance().getEnterpriseRepo()
                .sendInterview(entity.getInviteName(),entity.getInvitePhone(),entity.getInviteEmail(),entity.getOfferPost(),entity.getOfferDepartment(),""+happenTimeInMillis,
                             "" +province.getId(),province.getName(), "" +city.getId(), city.getName(), "" +area.getId(),
                               area.getName(),entity.getAddressDetail(),entity.getEntryRemind(),entity.getContactsName(),entity.getContactsPhone())
                .subscribe(new RxSubscribe<StartOffferSuccessEntity>() {
                    @Override
                    protected void _onNext(StartOffferSuccessEntity startOffferSuccessEntity) {
                        onSubmitSuccess(startOffferSuccessEntity);
                    }

                    protected void onSubmitSuccess(StartOffferSuccessEntity result) {
                        // A null result is replaced with an empty entity so the result screen
                        // always receives one, with type set to 3.
                        if (result == null) result = new StartOffferSuccessEntity();
                        result.setType(3);
                        Intent intent = new Intent(getActivity(), FormCommitResultActivity.class);
                        intent.putExtra("extra_start_offer_entity", result);
                        startActivity(intent);
                        // Finishing the host activity closes the form after the result screen
                        // opens.
                        getActivity().finish();
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }
}
