/*
 * Collects a job offer across four form sections (invitation, offer, salary, contacts), checks it,
 * and sends it to the enterprise repository. Each section gets the same text watcher, which turns
 * the submit button on only when every section reports it is complete. The entry time, the
 * three-level address and the probation choice come from dialogs and are held in fields, not in
 * the sections. A submit click runs isSubmit, which builds and checks the entity, and then submit,
 * which sends that same entity together with the dialog-held values. On success it opens the
 * result screen and finishes the host activity.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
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
import me.tallaro.android.mod_enterprise.acts.FormCommitResultActivity;
import me.tallaro.android.mod_enterprise.entity.InterviewEntity;
import me.tallaro.android.mod_enterprise.inter.OnProbationCallback;
import me.tallaro.android.mod_enterprise.inter.OnTimeAddressCallback;
import me.tallaro.android.mod_enterprise.view.ContactsView;
import me.tallaro.android.mod_enterprise.view.InviteInformationView;
import me.tallaro.android.mod_enterprise.view.OfferInfoView;
import me.tallaro.android.mod_enterprise.view.SalaryView;

/**
 * Fragment that owns the offer form and the dialog-picked values the sections cannot hold
 * themselves.
 */
public class StartOfferFrag extends BaseFragment {

    @BindView(R.id.view_invite_information)
    InviteInformationView viewInviteInformation;
    @BindView(R.id.view_offer)
    OfferInfoView viewOffer;
    @BindView(R.id.view_salary)
    SalaryView viewSalary;
    @BindView(R.id.view_contacts)
    ContactsView viewContacts;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set by isSubmit and then read by submit, so a send uses exactly the data that was checked.
     */
    private InterviewEntity entity;
    private SelectDateTimeDialog happenTimeDialog;
    /**
     * Stays 0 until a time is confirmed, so the future-time check in isSubmit fails until one is
     * picked.
     */
    private long happenTimeInMillis;
    /**
     * The address dialog sets all three together, only once province, city and area are all
     * chosen.
     */
    private AreaModel province, city, area;
    /**
     * Probation options from the server; a click position indexes straight into this list.
     */
    private List<ClassicConstantEntity> data;
    /**
     * Sent as text in submit; until a probation option is clicked these hold 0 and null.
     */
    private long probationId;
    private String probationName;

    @Override
    public int getLayoutRes() {

        return R.layout.frag_start_offer;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        // Callbacks go on before the watcher, so both are in place before the user can edit the
        // form.
        initView(view);
        initData();
    }


    /**
     * Sends the offer section's time and address clicks, and the salary section's probation click,
     * to this fragment's pickers.
     */
    private void initView(View view) {

        viewOffer.setCallback(new OnTimeAddressCallback() {
            @Override
            public void selectTime(InputLayoutRatingCompt compt) {
                StartOfferFrag.this.selectTime(compt);
            }

            @Override
            public void selectAddress(InputLayoutRatingCompt compt) {
                StartOfferFrag.this.selectAddress(compt);
            }
        });
        viewSalary.setCallback(new OnProbationCallback() {
            @Override
            public void probation(InputLayoutRatingCompt compt) {
                getConstant(compt);
            }
        });
    }

    private void initData() {

        // Each section gets the same watcher, so an edit in any of them re-checks all four.
        viewInviteInformation.setData(textWatcher);
        viewOffer.setData(textWatcher);
        viewSalary.setData(textWatcher);
        viewContacts.setData(textWatcher);
    }

    @OnClick(R.id.btn_submit)
    public void viewSubmit() {

        if (isSubmit())
            submit();
    }

    /**
     * Hides the keyboard so it does not cover the dialog.
     */
    private void selectTime(final InputLayoutRatingCompt compt) {
        KeyboardUtils.hideKeyboard(compt.getEditText(), getActivity());
        // The dialog is built once and reused. Its handler is attached only here, so it writes to
        // the compt from the first call.
        if (happenTimeDialog == null) {
            happenTimeDialog = new SelectDateTimeDialog();
            happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {

                @Override
                public void onConfirm(Calendar calendar) {

                    happenTimeInMillis = calendar.getTimeInMillis();
                    // A confirmed time shows, for example, as 2024.05.01 09:30, and its millis are
                    // stored for submit.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    compt.setText(format.format(calendar.getTime()));
                }
            });
        }
        // The stored millis are passed back in so the dialog can start from the last pick, or from
        // 0 before any pick.
        happenTimeDialog.show(getFragmentManager(), happenTimeInMillis);
    }

    private void selectAddress(final InputLayoutRatingCompt compt) {
        KeyboardUtils.hideKeyboard(compt.getEditText(), getActivity());
        // A fresh dialog is made on each call, unlike the time dialog.
        final SelectAddressDialog addressDialog = new SelectAddressDialog();
        addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel areaProvince, AreaModel areaCity, AreaModel areaCounty) {
                // Only store and close once province, city and area are all chosen
                if (areaProvince != null && areaCity != null && areaCounty != null) {
                    province = areaProvince;
                    city = areaCity;
                    area = areaCounty;
                    compt.setText(areaProvince.getName() + "  " + areaCity.getName() + "  " + areaCounty.getName());
                    addressDialog.dismiss();
                }
            }
        });
        addressDialog.show(getFragmentManager());
    }

    /**
     * The button is only enabled when all four sections pass isNext, and disabled otherwise.
     */
    public void chageBtnState() {
        if (viewInviteInformation.isNext() && viewOffer.isNext() && viewContacts.isNext() && viewSalary.isNext()) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after any edit in any section, so the button state follows the whole form.
            chageBtnState();
        }
    };

    /**
     * Builds a new entity from the sections. A section whose view is null, as after unbinding,
     * leaves its fields unset.
     */
    public InterviewEntity getAllData() {

        InterviewEntity entity = new InterviewEntity();
        if (viewInviteInformation != null) {
            entity.setInviteName(viewInviteInformation.getInviteName());
            entity.setInvitePhone(viewInviteInformation.getInvitePhone());
            entity.setInviteEmail(viewInviteInformation.getInviteEmail());
        }
        if (viewOffer != null) {
            entity.setOfferPost(viewOffer.getOfferPost());
            entity.setOfferDepartment(viewOffer.getOfferDepartment());
            entity.setOfferEntryTime(viewOffer.getOfferEntryTime());
            entity.setCompanyAddress(viewOffer.getCompanyAddres());
            entity.setCompanyAddressDetail(viewOffer.getCompanyAddressDetail());
            entity.setEntryRemind(viewOffer.getEntryRemind());
        }
        if (viewSalary != null) {
            entity.setSalaryBase(viewSalary.getSalaryBase());
            entity.setSalaryPost(viewSalary.getSalaryPost());
            entity.setTrySalaryBase(viewSalary.getTrySalaryBase());
            entity.setTrySalaryPost(viewSalary.getTrySalaryPost());
        }
        if (viewContacts != null) {
            entity.setContactsName(viewContacts.getContactsName());
            entity.setContactsPhone(viewContacts.getContactsPhone());
            entity.setContactsEmail(viewContacts.getContactsEmail());
        }
        return entity;
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown in a toast. Format checks
     * come first (phones, emails, names), then minimum lengths, then the dialog values. For
     * example, a one-letter post such as "A" stops at the length check even when every earlier
     * check passes.
     */
    public boolean isSubmit() {
        entity = getAllData();
        if (!ValidationUtils.isPhone(entity.getInvitePhone())) {
            ToastUtils.show(getActivity(), getString(R.string.invite_phone_hint));
        } else if (!ValidationUtils.isEmail(entity.getInviteEmail())) {
            ToastUtils.show(getActivity(), getString(R.string.invite_email_hint));
        } else if (!ValidationUtils.isEmail(entity.getContactsEmail())) {
            ToastUtils.show(getActivity(), getString(R.string.contacts_email_hint));
        } else if (!ValidationUtils.isValidName(entity.getInviteName())) {
            ToastUtils.show(getActivity(), getString(R.string.name_offer_hint));
        } else if (!ValidationUtils.isValidName(entity.getContactsName())) {
            ToastUtils.show(getActivity(), getString(R.string.name_offer_hint));
        } else if (entity.getOfferPost().length() < 2) {
            ToastUtils.show(getActivity(), getString(R.string.post_offer_hint));
        } else if (entity.getOfferDepartment().length() < 2) {
            ToastUtils.show(getActivity(), getString(R.string.department_offer_hint));
        } else if (entity.getInviteName().length() < 2) {
            ToastUtils.show(getActivity(), getString(R.string.name_invite_hint));
        } else if (entity.getContactsName().length() < 2) {
            ToastUtils.show(getActivity(), getString(R.string.name_contact_hint));
        } else if (happenTimeInMillis < System.currentTimeMillis()) {
            ToastUtils.show(getActivity(), getString(R.string.entry_time_hint));
        } else if (province == null || city == null || area == null) {
            ToastUtils.show(getActivity(), getString(R.string.enterprise_company_address));
        } else {
            return true;
        }
        // Reached only when one of the branches above showed a toast.
        return false;
    }

    /**
     * Shows the loading view and disables the button so a second tap cannot send again.
     */
    private void submit() {

        showLoading();
        btnSubmit.setEnabled(false);
        // Rebuilds the entity only when isSubmit has not already set it.
        if (entity == null) {
            entity = getAllData();
        }
        // province, city and area are read without null checks, so this relies on isSubmit having
        // passed. Ids and millis are sent as strings, for example 1700000000000 becomes
        // "1700000000000".
        RepoProvider.getInstance().getEnterpriseRepo().sendOffer(entity.getInviteName(), entity.getInvitePhone(), entity.getInviteEmail(), entity.getOfferPost(), entity.getOfferDepartment(), happenTimeInMillis + "", province.getId() + "", province.getName(), city.getId() + "",
                city.getName(), area.getId() + "", area.getName(), entity.getCompanyAddressDetail(), entity.getEntryRemind(), entity.getSalaryBase(), entity.getSalaryPost(), entity.getTrySalaryBase(), entity.getTrySalaryPost(), entity.getContactsName(), entity.getContactsPhone(), entity.getContactsEmail(),
                probationId + "", probationName
        ).subscribe(new RxSubscribe() {
            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            protected void onSuccess(StartOffferSuccessEntity entity) {

                // A null result is replaced so the extra below is never null.
                if (entity == null)
                    entity = new StartOffferSuccessEntity();
                // Sets type 4 on the result before it is passed to the result screen.
                entity.setType(4);
                Intent intent = new Intent(getActivity(), FormCommitResultActivity.class);
                // The result screen reads the result under this key.
                intent.putExtra("extra_start_offer_entity", entity);
                startActivity(intent);
                // Finishes the host activity so the back button does not return to the sent form.
                getActivity().finish();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            @Override
            protected void _onNext(Object o) {

                // Each emitted item is cast to the offer result type before the success path runs.
                onSuccess((StartOffferSuccessEntity) o);
            }

            @Override
            protected void _onComplete() {
                // Hides loading and turns the button back on once the stream completes.
                dismissLoading();
                btnSubmit.setEnabled(true);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void getConstant(final InputLayoutRatingCompt compt) {

        // Probation options are fetched once and reused afterwards
        if (CollectionUtils.isEmpty(data)) {
            showLoading();
            // "probationTime" is the classification key for the probation options.
            RepoProvider.getInstance().getCommentRepo().getClassifys("probationTime").subscribe(new RxSubscribe() {
                @Override
                protected void _onError(String code, String msg) {
                    ToastUtils.show(getContext(), msg);
                }

                protected void onClassifys(List<ClassicConstantEntity> list) {
                    // The list is cached before the dialog opens, so later calls skip the request.
                    data = list;
                    selectProbationDialog(compt);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    // This subscription is passed to addSubscription, like the one in submit.
                    addSubscription(disposable);
                }

                @Override
                protected void _onNext(Object o) {

                    onClassifys((List<ClassicConstantEntity>) o);
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                }
            });
        } else
            selectProbationDialog(compt);
    }

    /**
     * Does nothing if the options were never loaded.
     */
    private void selectProbationDialog(final InputLayoutRatingCompt compt) {

        if (data != null) {
            CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
            List<ChooseItem> list = new ArrayList<>();
            // One item per option, in the same order, so a click position matches the data index.
            for (int i = 0; i < data.size(); i++) {
                list.add(new ChooseItem(data.get(i).getTitle()));
            }
            builder.setItems((ArrayList) list);
            final CmChooseDialogFragment dialog = builder.build();
            dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                    ChooseItem chooseItem = (ChooseItem) o;
                    compt.setText(chooseItem.getName());
                    // The id and title come from the cached data at that position, not from the
                    // clicked item's text.
                    probationId = data.get(position).getId();
                    probationName = data.get(position).getTitle();
                    dialog.dismiss();
                }
            });
            // Shown through the child fragment manager, so the dialog is tied to this fragment.
            dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
        }
    }


}
