/*
 * Collects a recommender's name, phone, relation, former role, former workplace and a start and
 * end month, then submits them as an invitation. One TextWatcher re-runs check() on every edit, so
 * the invite button is enabled only while all seven fields hold text. The relation field fetches
 * its options from the "relation" constant list on the first tap, then opens a single-choice
 * dialog that stores the chosen id in the field's tag. Both month fields share one picker whose
 * confirm handler keeps the start month before the end month. A non-null reply opens the success
 * screen and finishes the host activity.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.InviteRecommenderActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmInviteSuccessActivity;

public class InviteRecommenderFragment extends BaseFragment<InviteRecommenderActivity> {
    @BindView(R.id.input_name)
    InputLayoutRatingCompt inputName;

    @BindView(R.id.input_phone)
    InputLayoutRatingCompt inputPhone;

    @BindView(R.id.input_connection)
    InputLayoutRatingCompt inputConnection;

    @BindView(R.id.input_identity_then)
    InputLayoutRatingCompt inputIdentityThen;

    @BindView(R.id.input_workplace_then)
    InputLayoutRatingCompt inputWorkPlaceThen;

    @BindView(R.id.input_time_start)
    InputLayoutRatingCompt inputTimeStart;

    @BindView(R.id.input_time_end)
    InputLayoutRatingCompt inputTimeEnd;

    @BindView(R.id.btn_invite)
    Button btnInvite;

    /**
     * A single picker serves both month fields. Each selectDate call replaces its result handler
     * and its until-now flag before showing it.
     */
    private DataPickerDialog timeDialog;
    private SelectSingleRowDialog connectionDialog;

    /**
     * Relation options. The list is empty until getConstant's first reply; after that, taps open
     * the dialog without another request.
     */
    private List<ClassicConstantEntity> mListConnections;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_invite_recommender;
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        // The dialogs and option list must exist before the listeners can fire, because the click
        // callbacks use them.
        initView();
        initListener();
    }

    private void initView() {
        timeDialog = new DataPickerDialog();
        connectionDialog = new SelectSingleRowDialog();
        mListConnections = new ArrayList<>();
    }

    private void initListener() {
        inputName.addTextChangedListener(mWatcher);
        inputPhone.addTextChangedListener(mWatcher);
        inputConnection.addTextChangedListener(mWatcher);
        inputIdentityThen.addTextChangedListener(mWatcher);
        inputWorkPlaceThen.addTextChangedListener(mWatcher);
        inputTimeStart.addTextChangedListener(mWatcher);
        inputTimeEnd.addTextChangedListener(mWatcher);

        inputConnection.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // On the first tap the options are fetched, and handleList then opens the dialog,
                // so one tap both loads and shows the choices.
                if (mListConnections.size() > 0)
                    selectConnection();
                else
                    getConstant("relation");
            }
        });

        inputTimeStart.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 0 picks the start month. The end field is passed in as the bound that the
                // start month is checked against.
                selectDate(inputTimeStart, inputTimeEnd, inputTimeStart.getText(), 0);
            }
        });

        inputTimeEnd.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                selectDate(inputTimeStart, inputTimeEnd, inputTimeEnd.getText(), 1);

            }
        });

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputName.getText();
                String phone = inputPhone.getText();
                // The relation id is read from the tag written in selectConnection, not from the
                // displayed text.
                long relationId = (long) inputConnection.getTag();
                String currentJob = inputIdentityThen.getText();
                String company = inputWorkPlaceThen.getText();

                long jobTime = strToLong(inputTimeStart.getText());
                // If the end field holds the literal written when the picker's isNow is set, the
                // current time is sent as the quit time. Otherwise the field is parsed like the
                // start month.
                long quitTime = "至今".equals(inputTimeEnd.getText()) ? System.currentTimeMillis() : strToLong(inputTimeEnd.getText());

                commitInfo(name, phone, relationId, currentJob, company, jobTime, quitTime);
            }
        });
    }

    /**
     * Returns true only when all seven fields are non-empty. The order of the two months is
     * enforced separately, in selectDate.
     */
    private boolean check() {
        if (TextUtils.isEmpty(inputName.getText()))
            return false;
        if (TextUtils.isEmpty(inputPhone.getText()))
            return false;
        if (TextUtils.isEmpty(inputConnection.getText()))
            return false;
        if (TextUtils.isEmpty(inputIdentityThen.getText()))
            return false;
        if (TextUtils.isEmpty(inputWorkPlaceThen.getText()))
            return false;
        if (TextUtils.isEmpty(inputTimeStart.getText()))
            return false;
        if (TextUtils.isEmpty(inputTimeEnd.getText()))
            return false;
        return true;
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A change in any watched field recomputes the button state from the whole form.
            btnInvite.setEnabled(check());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void selectConnection() {
        connectionDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String text, long id) {
                inputConnection.setText(text);
                // The tag carries the option's id, which the invite button later reads as
                // relationId.
                inputConnection.setTag(id);
            }
        });

        connectionDialog.show(getFragmentManager(), mListConnections);
    }

    /**
     * Parses a "yyyy.MM" month into epoch milliseconds at the start of that month, in the device's
     * default time zone.
     */
    private long strToLong(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    private void selectDate(final InputLayoutRatingCompt input, final InputLayoutRatingCompt inputTime, String mTime, final int type) {
        // The until-now choice is offered only when picking the end month (type 1).
        timeDialog.setNeedUntilNow(type == 1);

        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, boolean isNow) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
                // Start month: it is accepted when the end field is empty or holds the until-now
                // literal. Otherwise it must be strictly earlier than the end month; if not, a
                // toast is shown and the field keeps its old value.
                if (type == 0) {
                    if (!TextUtils.isEmpty(inputTime.getText().toString().trim())) {
                        if (inputTime.getText().toString().equals("至今")) {
                            input.setText(format.format(calendar.getTime()));
                        } else if (calendar.getTime().getTime() >= DateUtils.parseTime(inputTime.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                        } else {
                            input.setText(format.format(calendar.getTime()));
                        }
                    } else {
                        input.setText(format.format(calendar.getTime()));
                    }
                } else {
                    // End month: until-now is accepted without any comparison. Otherwise the month
                    // must be strictly later than a filled start month, or a toast is shown and
                    // the field is left unchanged.
                    if (isNow)
                        inputTime.setText("至今");
                    else if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                        if (calendar.getTime().getTime() <= DateUtils.parseTime(input.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                        } else {
                            inputTime.setText(format.format(calendar.getTime()));
                        }
                    } else {
                        inputTime.setText(format.format(calendar.getTime()));
                    }
                }

            }
        });

        // The picker opens at the field's current month when that month parses to a positive time.
        // It opens at -1 when the field holds the until-now literal, and at 0 otherwise, for
        // example for an empty field.
        long time = DateUtils.parseTime(mTime, "yyyy.MM");

        timeDialog.show(getFragmentManager(), time > 0 ? time : ("至今".equals(mTime) ? -1 : 0));
    }

    private void commitInfo(String name, String phone, long relationId, String currentJob, String company, long jobTime, long quitTime) {
        // The button is disabled while the request runs so a second tap cannot submit twice.
        // _onComplete re-enables it and hides the loading indicator.
        showLoading();
        btnInvite.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().invitationRecommendedPerson(name, phone,
                relationId, currentJob, company, jobTime, quitTime).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((InviteRefferEntity) o);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                btnInvite.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleResult(InviteRefferEntity entity) {
                // A null entity leaves the user on the form.
                if (entity != null) {
                    Intent intent = new Intent(getContext(), ZmInviteSuccessActivity.class);
                    intent.putExtra("entity", entity);
                    // The phone sent to the success screen is the commitInfo parameter that was
                    // submitted, not a value re-read from the field.
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Finishing the host means Back does not return to the submitted form.
                    getActivityCallback().finish();
                }
            }
        });

    }

    private void getConstant(String type) {
        RepoProvider.getInstance().getCommentRepo().getClassifys(type).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleList((List<ClassicConstantEntity>) o);
            }

            @Override
            protected void _onError(String code, String message) {

            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleList(List<ClassicConstantEntity> list) {
                // The list is replaced rather than appended to, so a repeated fetch does not
                // duplicate the options.
                if (mListConnections.size() > 0)
                    mListConnections.clear();
                mListConnections.addAll(list);
                selectConnection();
            }
        });
    }

}
