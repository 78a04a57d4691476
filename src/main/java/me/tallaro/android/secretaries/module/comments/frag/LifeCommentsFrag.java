/*
 * Fragment that gathers one comment and submits it: content, pictures and voice come from the head
 * component, an optional current location comes from a picker activity, and, while the header
 * switch is on, a detailed form about the rated person is added. Dialog callbacks and list clicks
 * store their picks in fields (time, areas, sex, tag) that getData and isSend read later. A send
 * runs as sendComments, then isSend, then headCompt.uploadImages, then the head callback, which
 * builds SendCommentsData, serializes it with Gson and saves it through the comment repo. A true
 * save result finishes the host activity. The scoring tags shown in the five-column grid are
 * loaded once, when the fragment is set up.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.comments.data.SendCommentsData;
import me.tallaro.android.secretaries.module.comments.inter.ISendCallback;
import me.tallaro.android.secretaries.module.comments.view.GetScoreCompt;
import me.tallaro.android.secretaries.module.comments.view.SendCommentsHeadCompt;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;

/**
 * Acts as the click listener for viewBg and tvCurrAddress. Every other input reports through
 * InputLayoutRatingCompt click callbacks that setOnClick registers.
 */
public class LifeCommentsFrag extends BaseFragment implements View.OnClickListener {
    private TextView tvCurrAddress;
    private RecyclerView listLabel;
    private SelectDateTimeDialog happenTimeDialog;
    private SelectDateTimeDialog appointTimeDialog;

    private String tagId;
    private View viewBg;
    /**
     * Mirrors the header switch. It decides whether the detailed form is validated in isSend and
     * copied in getData, and it drives viewBg's visibility.
     */
    private boolean isChecked;
    /**
     * True only after the first choice (man) is picked in selectSex. It stays false when nothing
     * is picked, but isSend then stops on the empty sex field while the switch is on.
     */
    private boolean sex;
    /**
     * Stays 0 until a time is confirmed in the dialog. 0 passes the not-in-future check and is
     * sent as "0".
     */
    private long happenTimeInMillis;

    private InputLayoutRatingCompt inputHappenTime;
    private InputLayoutRatingCompt inputHappenAddress;
    private InputLayoutRatingCompt inputAddressDetail;
    private InputLayoutRatingCompt inputName;
    private InputLayoutRatingCompt inputSex;
    private InputLayoutRatingCompt inputWorkNumber;
    private InputLayoutRatingCompt inputIdentificationCard;
    private InputLayoutRatingCompt inputPhone;
    private InputLayoutRatingCompt inputWorkCompany;
    private InputLayoutRatingCompt inputDepartment;
    private InputLayoutRatingCompt inputCity;
    /**
     * province, city and area hold the incident location from inputHappenAddress. The rating*
     * fields below hold the rated person's city from inputCity, where the county may be null.
     */
    private AreaModel province;
    private AreaModel city;
    private AreaModel area;
    private AreaModel ratingProvince;
    private AreaModel ratingCity;
    private AreaModel ratingArea;
    /**
     * Set from SelectCurrentPositionActivity's result. It is cleared again when the user picks the
     * do-not-show entry.
     */
    private AddressEntity addressDetail;
    private QuickRecyclerAdapter<GetScoreItemListData> mLabelAdapter;
    private SendCommentsHeadCompt headCompt;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_life_comments;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    /**
     * Gets false when a send starts and true once the save completes or the upload reports an
     * error, so the host can lock and unlock its send action.
     */
    private ISendCallback callback;

    private void initView(View view) {
        headCompt = (SendCommentsHeadCompt) view.findViewById(R.id.headCompt);
        listLabel = (RecyclerView) view.findViewById(R.id.listLabel);
        viewBg = view.findViewById(R.id.viewBg);

        inputHappenTime = (InputLayoutRatingCompt) view.findViewById(R.id.inputHappenTime);
        inputHappenAddress = (InputLayoutRatingCompt) view.findViewById(R.id.inputHappenAddress);
        inputAddressDetail = (InputLayoutRatingCompt) view.findViewById(R.id.inputAddressDetail);
        inputName = (InputLayoutRatingCompt) view.findViewById(R.id.input_name);
        inputSex = (InputLayoutRatingCompt) view.findViewById(R.id.input_sex);
        inputWorkNumber = (InputLayoutRatingCompt) view.findViewById(R.id.input_work_number);
        inputIdentificationCard = (InputLayoutRatingCompt) view.findViewById(R.id.input_identification_card);
        inputPhone = (InputLayoutRatingCompt) view.findViewById(R.id.input_phone);
        inputWorkCompany = (InputLayoutRatingCompt) view.findViewById(R.id.input_work_company);
        inputDepartment = (InputLayoutRatingCompt) view.findViewById(R.id.input_department);
        inputCity = (InputLayoutRatingCompt) view.findViewById(R.id.input_city);
        tvCurrAddress = (TextView) view.findViewById(R.id.tvCurrAddress);
        inputName.setRightIcon(R.mipmap.ic_comments_person);
        tvCurrAddress.setOnClickListener(this);
        viewBg.setOnClickListener(this);

        GridLayoutManager glm = new GridLayoutManager(getContext(), 5);
        listLabel.setLayoutManager(glm);
        // Each bind attaches a fresh listener that captures that row's position. A tap therefore
        // selects exactly the tapped tag.
        mLabelAdapter = new QuickRecyclerAdapter<GetScoreItemListData>(R.layout.compt_get_score) {
            @Override
            protected void onBindView(View view, int position, GetScoreItemListData data) {
                GetScoreCompt getScoreCompt = (GetScoreCompt) view;
                getScoreCompt.setData(data);
                getScoreCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectLabelChage(position);
                    }
                });
            }
        };
        listLabel.setAdapter(mLabelAdapter);

        // The switch starts from isChecked, which is false on a new fragment. The listener then
        // keeps the field, the switch and viewBg in step, and shows viewBg only while the switch
        // is off.
        headCompt.getSwitchCompt().setChecked(isChecked);
        headCompt.getSwitchCompt().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                viewBg.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        setOnClick();

    }

    private void setOnClick() {
        // Invoked by headCompt after uploadImages finishes. images and voice are the strings it
        // reports, and they are written over whatever getData copied from the head component.
        headCompt.setCallback(new SendCommentsHeadCompt.uploadImagesVoiceCallback() {
            @Override
            public void callback(String images, String voice) {
                // The form is read again here, when the upload ends, so edits made during the
                // upload are included in what is saved.
                SendCommentsData data = getData();
                data.setRatingPics(images);
                data.setVoices(voice);

                // The whole SendCommentsData is sent as one JSON string, together with the integer
                // 1. The subscription is registered in onSubscribe through addSubscription.
                RepoProvider.getInstance().getCommentRepo().saveRating(new Gson().toJson(data), 1).subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The result is cast to Boolean. Only true closes the activity; false
                        // leaves the screen open.
                        finishOnSaved((Boolean) o);
                    }

                    protected void finishOnSaved(Boolean saved) {
                        if (saved) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Only error code "1001" marks the text in the head component as invalid.
                        // Every code still shows its message as a toast.
                        if (code.equals("1001")) {
                            headCompt.updateTextError(true);
                        }

                        ToastUtils.show(getContext(), message);

                    }

                    @Override
                    protected void _onComplete() {
                        if (callback != null) {
                            callback.sendCallback(true);
                        }

                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(final Disposable d) {
                        addSubscription(d);
                    }
                });
            }

            @Override
            public void error(final String msg) {
                // The upload failure is reported through TaskExecutor: the message is shown as a
                // toast, loading is hidden and the host is told the send has ended.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.sendCallback(true);
                        }
                        ToastUtils.show(getContext(), msg);
                        dismissLoading();
                        if (callback != null) {
                            callback.sendCallback(true);
                        }
                    }
                });
            }
        });
        inputHappenTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(inputHappenTime.getEditText(), getActivity());
                // The dialog is built once and reused. Each show passes the last confirmed time,
                // which is 0 before any pick.
                if (happenTimeDialog == null) {
                    happenTimeDialog = new SelectDateTimeDialog();
                    happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(Calendar calenda) {
                            happenTimeInMillis = calenda.getTimeInMillis();
                            // The pattern writes the picked moment as year.month.day hour:minute
                            // on a 24-hour clock. The millis stored above are what getData sends,
                            // not this text.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            inputHappenTime.setText(sdf.format(calenda.getTime()));
                        }
                    });
                }
                happenTimeDialog.show(getFragmentManager(), happenTimeInMillis);
            }
        });

        inputHappenAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(inputHappenAddress.getEditText(), getActivity());
                // A new dialog is built on every tap, and it dismisses itself only after a
                // complete pick.
                final SelectAddressDialog addressDialog = new SelectAddressDialog();
                addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel areaProvince, AreaModel areaCity, AreaModel areaCounty) {
                        // The three fields are overwritten before the null check. A pick with a
                        // missing level therefore still replaces the stored areas, while the text
                        // stays as it was and the dialog stays open.
                        province = areaProvince;
                        city = areaCity;
                        area = areaCounty;
                        if (province == null || city == null || area == null) {
                            return;
                        }
                        // Names are joined with two spaces, for example "P  C  A".
                        inputHappenAddress.setText(province.getName() + "  " + city.getName() + "  " + area.getName());
                        addressDialog.dismiss();
                    }
                });
                addressDialog.show(getFragmentManager());
            }
        });

        inputSex.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                selectSex();
            }
        });

        inputCity.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                final SelectAddressDialog addressDialog = new SelectAddressDialog();
                KeyboardUtils.hideKeyboard(inputHappenAddress.getEditText(), getActivity());
                addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel areaProvince, AreaModel areaCity, AreaModel areaCounty) {
                        // Province and city are required here and the county is optional. When
                        // either required level is missing, nothing is stored and the dialog stays
                        // open.
                        if (areaProvince == null || areaCity == null) {
                            return;
                        }
                        ratingProvince = areaProvince;
                        ratingCity = areaCity;
                        ratingArea = areaCounty;
                        // The label uses single spaces: "P C" without a county, or "P C A" with
                        // one.
                        StringBuilder sb = new StringBuilder()
                                .append(ratingProvince.getName()).append(" ").append(ratingCity.getName());
                        if (ratingArea != null) {
                            sb.append(" ").append(ratingArea.getName());
                        }
                        inputCity.setText(sb.toString());
                        addressDialog.dismiss();
                    }
                });
                addressDialog.show(getFragmentManager());
            }
        });
    }

    public void setCallback(ISendCallback callback) {
        this.callback = callback;
    }

    /**
     * Gives single selection: the tapped row is marked and every other row is unmarked. tagId
     * becomes the tapped tag's id as a string, and the grid is redrawn.
     */
    private void selectLabelChage(int position) {
        for (int i = 0; i < mLabelAdapter.getData().size(); i++) {
            if (position == i) {
                tagId = mLabelAdapter.getData().get(i).getId() + "";
            }
            mLabelAdapter.getData().get(i).setSelect(position == i ? true : false);
        }
        mLabelAdapter.notifyDataSetChanged();
    }

    /**
     * An error is shown as a toast. If the load fails, the grid stays empty and tagId can never be
     * set, so isSend blocks sending while the switch is on.
     */
    private void initData() {
        // Asks for the tag list under the key "scoreItem_society". The _onNext result is cast to a
        // list of GetScoreItemListData.
        RepoProvider.getInstance().getCommentRepo().getScoreItemList("scoreItem_society").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                addLabels((List<GetScoreItemListData>) o);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void addLabels(List<GetScoreItemListData> lists) {
        // A list that ListUtils.isEmpty reports as empty is skipped. Otherwise the tags are
        // appended to the adapter.
        if (!ListUtils.isEmpty(lists)) {
            mLabelAdapter.addAll(lists);
        }
    }

    /**
     * Starts from the head component's data, or from a new object when it returns null. Fields
     * that are not set stay at SendCommentsData's defaults.
     */
    private SendCommentsData getData() {
        SendCommentsData data = headCompt.getData();
        if (data == null) {
            data = new SendCommentsData();
        }
        // The current location is attached whether the switch is on or off.
        if (addressDetail != null) {
            data.setLat(addressDetail.getLat());
            data.setLng(addressDetail.getLng());
            data.setCurrentLocation(addressDetail.getAddress());
        }

        // Form fields are copied only while the switch is on. With it off, the comment carries
        // only head data and location.
        if (isChecked) {
            // Sent as a decimal string; "0" when no time was picked.
            data.setWriteTime(happenTimeInMillis + "");
            data.setAddress(inputAddressDetail.getText());
            data.setRatingUserName(inputName.getText());
            data.setSex(sex);
            data.setJobNumber(inputWorkNumber.getText());
            data.setCardId(inputIdentificationCard.getText());
            data.setPhone(inputPhone.getText());
            data.setCompanyName(inputWorkCompany.getText());
            data.setPost(inputDepartment.getText());

            // Always true at this point, because this block runs only while isChecked is set.
            data.setCard(isChecked);

            data.setTags(tagId);

            // Each area level is optional and is copied as a name plus a code only when it was
            // picked.
            if (province != null) {
                data.setProvinceName(province.getName());
                data.setProvinceId(province.getCode());
            }
            if (city != null) {
                data.setCityName(city.getName());
                data.setCityId(city.getCode());
            }
            if (area != null) {
                data.setCountyName(area.getName());
                data.setCountyId(area.getCode());
            }
            if (ratingProvince != null) {
                data.setRatingProvinceName(ratingProvince.getName());
                data.setRatingProvinceId(ratingProvince.getCode());
            }
            if (ratingCity != null) {
                data.setRatingCityName(ratingCity.getName());
                data.setRatingCityId(ratingCity.getCode());
            }
            if (ratingArea != null) {
                data.setRatingCountyName(ratingArea.getName());
                data.setRatingCountyId(ratingArea.getCode());
            }
        }
        return data;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBg:
                break;
            case R.id.tvCurrAddress:
                // Request code 1102 is matched in onActivityResult to read the picked location.
                startActivityForResult(new Intent(getContext(), SelectCurrentPositionActivity.class), 1102);
                break;
        }
    }

    private void selectSex() {
        // Man is added first and woman second. onSexPicked relies on that order, since position 0
        // means man.
        CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        ArrayList<ChooseItem> data = new ArrayList<>();
        data.add(new ChooseItem(getString(R.string.man)));
        data.add(new ChooseItem(getString(R.string.woman)));
        builder.setItems(data);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                onSexPicked((ChooseItem) item, position);
            }

            public void onSexPicked(ChooseItem item, int selectedPosition) {
                // Position 0 stores true and shows man. Any other position stores false and shows
                // woman.
                if (selectedPosition == 0) {
                    inputSex.setText(getString(R.string.man));
                    sex = true;
                } else {
                    sex = false;
                    inputSex.setText(getString(R.string.woman));
                }
                dialog.dismiss();
            }
        });
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Content, pictures or voice must be present whether the switch is on or off. All later checks
     * apply only while it is on.
     */
    private boolean isSend() {
        SendCommentsData data = getData();
        if (TextUtils.isEmpty(data.getContent()) && TextUtils.isEmpty(data.getRatingPics()) && TextUtils.isEmpty(data.getVoices())) {
            ToastUtils.show(getContext(), getString(R.string.content_not_null_hint));
            return false;
        }

        if (isChecked) {
            // Only a time after the current time is rejected. An unpicked time of 0 passes.
            if (happenTimeInMillis > System.currentTimeMillis()) {
                ToastUtils.show(getContext(), getString(R.string.happen_time_currtime_hint));
                return false;
            }

            // Stays empty when no tag was tapped, so sending is refused until a tag is chosen.
            if (TextUtils.isEmpty(tagId)) {
                ToastUtils.show(getContext(), getString(R.string.select_tag_hint));
                return false;
            }

            if (TextUtils.isEmpty(inputName.getText())) {
                ToastUtils.show(getContext(), getString(R.string.comments_name_hint));
                return false;
            }

            if (TextUtils.isEmpty(inputSex.getText())) {
                ToastUtils.show(getContext(), getString(R.string.sex_hint));
                return false;
            }

            String phone = inputPhone.getText();
            // The phone number is optional. It must not equal the signed-in user's number, and
            // when it is given it must also pass PhoneUtils.isPhoneNumber.
            if (TextUtils.equals(phone, UserManager.getInstance().getPhone())) {
                ToastUtils.show(getContext(), getString(R.string.phone_same_hint));
                return false;
            }

            if (!TextUtils.isEmpty(phone)) {
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
                    return false;
                }
            }

            // Company, department and city are required in this order after the phone checks. The
            // ID card, work number and address detail fields are never checked.
            if (TextUtils.isEmpty(inputWorkCompany.getText())) {
                ToastUtils.show(getContext(), getString(R.string.work_company_hint));
                return false;
            }

            if (TextUtils.isEmpty(inputDepartment.getText())) {
                ToastUtils.show(getContext(), getString(R.string.work_job_hint));
                return false;
            }

            if (TextUtils.isEmpty(inputCity.getText())) {
                ToastUtils.show(getContext(), getString(R.string.work_city_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point for the host. After validation it shows loading, tells the callback a send has
     * begun and starts the upload. The save itself happens in the head callback registered in
     * setOnClick.
     */
    public void sendComments() {
        if (isSend()) {
            showLoading();
            if (callback != null) {
                callback.sendCallback(false);
            }
            headCompt.uploadImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the previous location and label unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1102:
                if (data != null) {
                    // Read under the key "address_detail". When the intent lacks that extra,
                    // addressDetail becomes null and the label keeps its old text. When data
                    // itself is null, the earlier value is kept.
                    addressDetail = data.getParcelableExtra("address_detail");
                }
                if (addressDetail != null && !TextUtils.isEmpty(addressDetail.getCity())) {
                    // This resource string is a marker for "do not show". It resets the label to
                    // the default text and drops the location, so getData sends none.
                    if (addressDetail.getCity().equals(getString(R.string.not_show_address))) {
                        tvCurrAddress.setText(getString(R.string.curr_address));

                        addressDetail = null;
                    } else {
                        tvCurrAddress.setText(addressDetail.getCity());
                    }
                }
                break;
        }
    }
}
