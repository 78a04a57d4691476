/*
 * Collects details of someone to invite as a referrer and submits the invitation in one of two
 * modes, taken from the hosting activity's "type" extra. Only "PERSON" uses the personal validator
 * and submit path (relationship, identity, company and a time range); any other type uses the
 * enterprise ones, and "COMPANY" also swaps the visible block. A shared TextWatcher and each
 * picker callback re-run the matching validator, so the invite button reflects the fields as they
 * change. Relationship options are fetched on first tap and cached. A non-null submit result opens
 * the success screen and closes this one, and back presses confirm first when anything was
 * entered.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.ItemFunctionInputCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.letter.acts.InviteReferrerActivity;
import me.tallaro.android.secretaries.module.letter.acts.InviteSuccessActivity;

/**
 * 邀请人
 */

public class InviteReferrerFragment extends BaseFragment<InviteReferrerActivity> implements InviteReferrerActivity.OnBackListener {
    public static final String HIDDEN_ADD_BTN = "hidden_add_btn";
    /**
     * Request code that links the ContactsActivity result back to onActivityResult, which ignores
     * results carrying any other code.
     */
    private static final int RCODE_SELECT_PEOPLE = 1;
    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName = null;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone = null;
    @BindView(R.id.item_connect)
    ItemFunctionInputCompt itemConnect = null;
    @BindView(R.id.item_company)
    ItemFunctionInputCompt itemCompany = null;
    @BindView(R.id.item_identity)
    ItemFunctionInputCompt itemIdentity = null;
    @BindView(R.id.item_start_time)
    ItemFunctionInputCompt itemStartTime = null;
    @BindView(R.id.item_end_time)
    ItemFunctionInputCompt itemEndTime = null;
    @BindView(R.id.item_enterprise)
    ItemFunctionInputCompt itemEnterprise = null;
    @BindView(R.id.ll_person)
    AutoLinearLayout llPerson = null;
    @BindView(R.id.btn_invite)
    AppCompatButton btnInvite = null;
    @BindView(R.id.ll_enterprise)
    AutoLinearLayout llEnterprise = null;
    /**
     * Relationship options from the server; it starts empty in init and is filled by
     * getRelationShip, after which item_connect taps open the picker without another request.
     */
    private List<ClassicConstantEntity> mListRelationShip = null;
    /**
     * Letter mode read from the intent; stays null when the extra is absent, which isPerson treats
     * like any non-"PERSON" value.
     */
    private String mLetterType = null;
    /**
     * Id of the chosen relationship; 0 means none chosen and keeps check() false.
     */
    private long mRelationShipId = 0;
    /**
     * Start and end of the relationship period as epoch millis from the picker's Calendar; 0 means
     * unset and keeps check() false.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * One picker reused for both date rows; chooseTime resets its until-now option and result
     * handler on every open.
     */
    private DataPickerDialog timeDialog = null;
    /**
     * Attached to the five free-text rows so that every keystroke re-validates against the current
     * mode.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-validating on each change keeps the button state in step with the contents
            // instead of checking only at submit time.
            btnInvite.setEnabled(isPerson() ? check() : checkEnterprise());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.frag_invite_referrer;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            mLetterType = getActivityCallback().getIntent().getStringExtra("type");
            // Only the exact "COMPANY" type shows the enterprise block, hides the personal one and
            // relabels the button; other types keep the layout as inflated.
            if (!TextUtils.isEmpty(mLetterType) && "COMPANY".equals(mLetterType)) {
                llEnterprise.setVisibility(View.VISIBLE);
                llPerson.setVisibility(View.GONE);
                btnInvite.setText("邀请Ta为我开具企业推荐信");
            }
        }
        timeDialog = new DataPickerDialog();
        // Registers this fragment so the activity forwards back presses to onBack.
        getActivityCallback().setOnBackListener(this);
        mListRelationShip = new ArrayList<>();
        // Every row is indented by the same 52 so values line up; text rows use the edit-text
        // margin and picker rows the centre-text margin.
        itemName.setEditTextMarginLeft(52);
        itemPhone.setEditTextMarginLeft(52);
        itemConnect.setCenterMarginLeft(52);
        itemEnterprise.setEditTextMarginLeft(52);
        itemCompany.setEditTextMarginLeft(52);
        itemIdentity.setEditTextMarginLeft(52);
        itemStartTime.setCenterMarginLeft(52);
        itemEndTime.setCenterMarginLeft(52);
        // Only free-text rows get the watcher; the relationship and date rows re-validate from
        // their own picker callbacks.
        itemName.setEditTextTextChange(mWatcher);
        itemPhone.setEditTextTextChange(mWatcher);
        itemCompany.setEditTextTextChange(mWatcher);
        itemIdentity.setEditTextTextChange(mWatcher);
        itemEnterprise.setEditTextTextChange(mWatcher);
    }

    @OnClick({R.id.btn_invite, R.id.tv_address_book, R.id.item_connect, R.id.item_start_time, R.id.item_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_book:
                // The picked contact comes back through onActivityResult under
                // RCODE_SELECT_PEOPLE.
                startActivityForResult(new Intent(getContext(), ContactsActivity.class), RCODE_SELECT_PEOPLE);
                break;
            case R.id.btn_invite:
                String name = itemName.getEditTextValue();
                // Spaces are stripped from the phone before sending, so a value typed in groups is
                // submitted as one run of digits; onBack reads the unstripped value.
                String phone = itemPhone.getEditTextValue().replace(" ", "");
                String company = itemCompany.getEditTextValue();
                String identity = itemIdentity.getEditTextValue();
                String enterprise = itemEnterprise.getEditTextValue();
                // The enterprise path sends only name, phone and enterprise; the personal path
                // also sends the relationship id, identity, company and both times.
                if (isPerson()) {
                    commitInfo(name, phone, mRelationShipId, identity, company, mStartTime, mEndTime);
                } else {
                    commitEnterprise(name, phone, enterprise);
                }
                break;
            case R.id.item_start_time:
                // The current label is passed so the picker can open at the value already shown; 0
                // selects the start row and 1 the end row.
                chooseTime(itemStartTime.getTvCenterValue(), 0);
                break;
            case R.id.item_end_time:
                chooseTime(itemEndTime.getTvCenterValue(), 1);
                break;
            case R.id.item_connect:
                // With an empty cache the tap starts a fetch whose success callback opens the
                // picker; later taps reuse the cached list.
                if (mListRelationShip.size() > 0) {
                    chooseConnect();
                } else {
                    getRelationShip();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, null data and other request codes are ignored; a picked contact
        // overwrites both the name and phone rows.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == RCODE_SELECT_PEOPLE) {
            String name = data.getStringExtra("extra_name");
            String phone = data.getStringExtra("extra_phone");
            itemName.setEditTextValue(name);
            itemPhone.setEditTextValue(phone);
        }
    }

    /**
     * True only for the exact string "PERSON"; a missing type falls through to the enterprise
     * paths.
     */
    private boolean isPerson() {
        return "PERSON".equals(mLetterType);
    }

    /**
     * Personal-mode validator: all five text rows filled, a relationship chosen and both times
     * set.
     */
    private boolean check() {
        return !(itemName.isEditTextValueEmpty()
                || itemPhone.isEditTextValueEmpty() || mRelationShipId == 0
                || itemCompany.isEditTextValueEmpty() || itemIdentity.isEditTextValueEmpty()
                || mStartTime == 0 || mEndTime == 0);
    }

    /**
     * Enterprise-mode validator; relationship and times are not required here.
     */
    private boolean checkEnterprise() {
        return !(itemName.isEditTextValueEmpty() || itemPhone.isEditTextValueEmpty()
                || itemEnterprise.isEditTextValueEmpty());
    }

    private void chooseConnect() {
        // An empty list does nothing. A choice shows its name, stores its id and re-runs check().
        if (!CollectionUtils.isEmpty(mListRelationShip)) {
            SelectSingleRowDialog.create()
                    .setChooseCallback(new SelectSingleRowDialog.SelectSingleCallback() {
                        @Override
                        public void choose(String name, long id) {
                            itemConnect.setValueCenter(name);
                            mRelationShipId = id;
                            btnInvite.setEnabled(check());
                        }
                    }).show(getFragmentManager(), mListRelationShip);
        }
    }

    /**
     * type 0 picks the start time, 1 the end time (which may be "至今").
     */
    private void chooseTime(String mTimes, final int type) {
        // Only the end picker offers the until-now option.
        if (type == 1) {
            timeDialog.setNeedUntilNow(true);
        } else {
            timeDialog.setNeedUntilNow(false);
        }
        // A fresh handler is installed on each open so the callback captures this call's type.
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar c, boolean untilNow) {
                // Month-precision label, for example March 2021 shows as "2021.03"; the same
                // pattern parses labels back for the ordering checks.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM");
                if (type == 0) {
                    // A start is accepted freely when no end is shown or the end is "至今";
                    // otherwise it must be strictly earlier than the parsed end label.
                    if (!TextUtils.isEmpty(itemEndTime.getTvCenterValue())) {
                        if (itemEndTime.getTvCenterValue().equals("至今")) {
                            itemStartTime.setValueCenter(sf.format(c.getTime()));
                        } else {
                            // Example: end label "2021.03" and a start picked in June 2021 gives a
                            // later timestamp, so a toast shows and the early return leaves the
                            // label and mStartTime unchanged.
                            if (c.getTime().getTime() >= DateUtils.parse(itemEndTime.getTvCenterValue(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                                return;
                            } else {
                                itemStartTime.setValueCenter(sf.format(c.getTime()));
                            }
                        }
                    } else {
                        itemStartTime.setValueCenter(sf.format(c.getTime()));
                    }
                    // Reached only for an accepted pick; it stores the picker's exact time, not
                    // the month the label shows.
                    mStartTime = c.getTimeInMillis();
                    btnInvite.setEnabled(check());
                } else {
                    // An until-now choice skips the ordering check against the start.
                    if (untilNow) {
                        itemEndTime.setValueCenter("至今");
                    } else {
                        if (!TextUtils.isEmpty(itemStartTime.getTvCenterValue())) {
                            // The end must be strictly after the parsed start label; for example,
                            // with start "2020.05", an end picked in January 2020 is rejected with
                            // a toast.
                            if (c.getTime().getTime() <= DateUtils.parse(itemStartTime.getTvCenterValue(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                                return;
                            } else {
                                itemEndTime.setValueCenter(sf.format(c.getTime()));
                            }
                        } else {
                            itemEndTime.setValueCenter(sf.format(c.getTime()));
                        }

                    }
                    // Set for until-now too, so check() counts the end as filled; the value is
                    // whatever Calendar the picker returned.
                    mEndTime = c.getTimeInMillis();
                    btnInvite.setEnabled(check());
                }
            }
        });

        // -1 tells the picker the value is "至今", 0 that there is none yet
        long time = DateUtils.parse(mTimes, "yyyy.MM");
        // A non-positive parse result is replaced, so the picker gets a positive timestamp, -1 or
        // 0.
        if (time <= 0) {
            time = "至今".equals(mTimes) ? -1 : 0;
        }
        timeDialog.show(getFragmentManager(), time);
    }

    /**
     * 邀请关系
     */
    private void getRelationShip() {
        // Opens the picker at once when options are cached; otherwise requests the "relation"
        // classification list.
        if (mListRelationShip.size() > 0) {
            chooseConnect();
        } else {
            RepoProvider.getInstance().getCommentRepo()
                    .getClassifys("relation")
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            // The untyped result is cast, stored as the new cache and shown in the
                            // picker immediately.
                            setRelationShips((List<ClassicConstantEntity>) o);
                        }

                        protected void setRelationShips(List<ClassicConstantEntity> relationShip) {
                            mListRelationShip = relationShip;
                            chooseConnect();
                        }

                        @Override
                        protected void _onError(String message, String msg_code) {
                            // Toasts the message-code argument, not the message text.
                            ToastUtils.show(getContext(), msg_code);
                        }

                        @Override
                        protected void _onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addSubscription(disposable);
                        }
                    });
        }
    }

    /**
     * 提交邀请关系人
     */
    private void commitInfo(String name, final String phone, final long relationShip, String identity, String company, long strartTime, long endTime) {
        // The button is disabled for the request so repeat taps cannot submit twice; _onComplete
        // hides the loading state and re-enables it.
        showLoading();
        btnInvite.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo()
                .invitationRecommendedPerson(name, phone, relationShip, identity, company, strartTime, endTime)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // With a null result the screen stays open; otherwise the success screen
                        // gets the entity and the stripped phone, and this activity finishes.
                        handleResult((InviteRefferEntity) o);
                    }

                    protected void handleResult(InviteRefferEntity inviteRefferEntity) {
                        if (inviteRefferEntity != null) {
                            InviteSuccessActivity.intent(getContext(), inviteRefferEntity, phone);
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String message, String msg_code) {
                        ToastUtils.show(getContext(), msg_code);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnInvite.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }

    /**
     * 提交企业
     */
    private void commitEnterprise(String name, final String phone, String enterprise) {
        // Same flow as commitInfo, but through the letter repository with only name, phone and
        // enterprise.
        btnInvite.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getLetterRepo()
                .invitationRecommendedCompany(name, phone, enterprise)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // A non-null result opens the success screen with the stripped phone and
                        // closes this activity, as in the personal path.
                        handleResult((InviteRefferEntity) o);
                    }

                    protected void handleResult(InviteRefferEntity inviteRefferEntity) {
                        if (inviteRefferEntity != null) {
                            InviteSuccessActivity.intent(getContext(), inviteRefferEntity, phone);
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String message, String msg_code) {
                        ToastUtils.show(getContext(), msg_code);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnInvite.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }

    @Override
    public void onBack() {
        // Values are read from both blocks, hidden or not, so leftover text in either one counts
        // as unsaved input.
        String name = itemName.getEditTextValue();
        String phone = itemPhone.getEditTextValue();
        String connect = itemConnect.getTvCenterValue();
        String company = itemCompany.getEditTextValue();
        String identity = itemIdentity.getEditTextValue();
        String startTime = itemStartTime.getTvCenterValue();
        String endTime = itemEndTime.getTvCenterValue();
        String enterpriseName = itemEnterprise.getEditTextValue();
        // Exits at once only when all eight values are empty; otherwise a confirmation dialog
        // appears, and only its primary action finishes the activity.
        if (!(TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(connect)
                && TextUtils.isEmpty(company) && TextUtils.isEmpty(identity)
                && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)
                && TextUtils.isEmpty(enterpriseName))) {
            CmDialogFragment.getInstance("邀请尚未完成\n确认退出？", "退出")
                    .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                        @Override
                        public void onPrimaryClick() {
                            getActivityCallback().finish();
                        }
                    }).show(getFragmentManager(), null);
        } else {
            getActivityCallback().finish();
        }
    }
}
