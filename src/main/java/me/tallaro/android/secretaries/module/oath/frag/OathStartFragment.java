/*
 * Collects a two-party agreement form: event time, deadline, province/city/county area, delivery
 * address, title, description, party A and party B name/phone rows, up to nine images and five
 * attachments. It then validates the form and submits it through the oath repository. Times and
 * area live in the shared mOathEntity as soon as they are picked, while the text fields and party
 * lists are copied into it only on submit or draft save. Submitting runs in order: checkValid,
 * then uploadImages, then uploadAttcs, then createOath, then an optional SMS dialog. Drafts are
 * stored as Gson JSON per user id through DraftStore and restored through setData.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import framework.util.CollectionUtils;
import framework.util.PhoneUtils;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.act.SelectFileActivity;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.IUserMgr;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.entity.ParcelLocalMedia;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.entity.oath.OathStatusChangeEntity;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.MessageUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.MyListView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.oath.acts.OathStartActivity;
import me.tallaro.android.secretaries.module.oath.adapter.AppointSelectAdapter;
import me.tallaro.android.secretaries.module.oath.event.EmptyEvent;
import me.tallaro.android.secretaries.module.oath.helper.DraftStore;
import me.tallaro.android.secretaries.module.oath.helper.ListConverter;
import me.tallaro.android.secretaries.module.oath.view.InputDetailCompt;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.module.oath.view.ItemIdeaDetailCompt;
import me.tallaro.android.secretaries.module.oath.view.ItemRecylerForeWarnCompt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方案创建
 */

public class OathStartFragment extends BaseFragment<OathStartActivity> implements View.OnClickListener {

    /**
     * The title limit is not an input filter; only checkValid enforces it at submit time, so
     * longer titles can be typed and are rejected then.
     */
    private static final int MAX_LENGTH_TITLE = 20;

    private InputLayoutRatingCompt happenTime;//发生时间
    private InputLayoutRatingCompt appointDeadline;//约定期限
    private InputLayoutRatingCompt happenAddress;//发生地点
    private InputLayoutRatingCompt specificAddress;//具体送达地址
    private InputLayoutRatingCompt ilAppointTitle;//约定标题
    private Button btnOathCreate;
    private InputDetailCompt appointDetailDescribe;
    private MyListView lvFirst;
    private MyListView lvSecond;
    private TextView tvEnableMeiya;

    /**
     * Each adapter is built around the same list object it edits, so rows are added, removed or
     * replaced in place and then pushed back with setData; setData(OathDetailEntity) uses clear
     * and addAll to keep that sharing.
     */
    private AppointSelectAdapter firstAdapter;
    private AppointSelectAdapter secondAdapter;
    /**
     * Party A list; index 0 is seeded with the current user's phone, which checkHasData ignores
     * when deciding whether anything was typed.
     */
    private List<PersonEntity> firstDataList;
    private List<PersonEntity> secondDataList;

    /**
     * Zero means no existing oath; mOathId keeps this value for a new form and is passed unchanged
     * to createOath.
     */
    private static final int INVAILD_OATH_ID = 0;

    //附件最大数量
    private static final int MAX_LENGTH_ATTACH = 5;
    //最大附件大小 100M
    private static final int MAX_SIZE_ATTACH = 100 * 1024 * 1024;

    //Attatch Request
    private static final int REQCODE_SELECT_FILE = 200;

    //Image max 9
    private static final int MAX_LENGTH_IMAGE = 9;

    /**
     * The item count of this adapter decides whether the add-image button stays enabled (below
     * nine).
     */
    private QuickRecyclerAdapter<LocalMedia> mImageAdapter;
    private QuickAdapter<AddFileInfo> mAttatchAdapter;

    private ImageView imgUpdateImage;
    private ImageView imgUpdateAttach;

    private RecyclerView listImage;
    private MyListView listAttach;

    /**
     * Holds the picked start/end times and area from the moment they are chosen; checkIsFilled,
     * checkHasData and checkValid read those values from here, not from the views.
     */
    private OathDetailEntity mOathEntity = new OathDetailEntity();
    /**
     * Field initialisers run top to bottom, so mOathEntity already exists when its id is read;
     * init may overwrite both.
     */
    private long mOathId = mOathEntity.getId();
    /**
     * Set when the form was filled from an entity argument or a restored draft; after a successful
     * create it makes handleStatus overwrite the stored draft with an empty string.
     */
    private boolean loadFromDb = false;

    /**
     * Both date dialogs are created on first click and reused, so their result handlers are
     * attached only once.
     */
    private SelectDateTimeDialog happenTimeDialog;
    private SelectDateTimeDialog appointTimeDialog;

    /**
     * Minute-precision pattern used for display, for the time strings sent by createOath and for
     * the same-minute test in checkValid.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * The image task is built once and reused on later submits; the file task is reset to null in
     * each of its callbacks so the next submit builds a fresh one.
     */
    private UploadTask uploadImageTask;
    private UploadTask uploadFileTask;
    private SwitchCompat switchEnableLaw;

    @Override
    public int getLayoutRes() {
        // Layout resource inflated by BaseFragment before init receives the root view.
        return R.layout.frag_oath_start;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Must be created before setData, which formats the stored times with it.
        mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        // Order matters: views must exist before listeners attach to them, and setAdapter must
        // create the party lists before setData clears and refills them.
        findView(rootView);
        setListener(rootView);
        setAdapter();

        // Two launch modes: a parcelable entity fills the form directly and marks it as loaded;
        // otherwise a positive id triggers a network fetch. No arguments leave an empty form with
        // only the seeded party rows.
        Bundle arg = getArguments();
        if (arg != null) {
            OathDetailEntity entity = arg.getParcelable("extra_key_oath_detail_entity");
            if (entity != null) {
                mOathId = entity.getId();
                mOathEntity = entity;
                setData(entity);
                loadFromDb = true;
            } else {
                // A missing id falls back to 0, so getOathDetail only runs for positive ids.
                mOathId = arg.getLong("extra_key_oath_id", INVAILD_OATH_ID);
                if (mOathId > 0) {
                    getOathDetail();
                }
            }
        }

        // Runs in every mode so the title bar always reflects whether this user has a stored
        // draft.
        setDraftIcon();
    }

    private void findView(View rootView) {
        tvEnableMeiya = (TextView) rootView.findViewById(R.id.tvEnableMeiya);
        btnOathCreate = (Button) rootView.findViewById(R.id.btnOathCreate);
        happenTime = (InputLayoutRatingCompt) rootView.findViewById(R.id.il_happen_time);
        appointDeadline = (InputLayoutRatingCompt) rootView.findViewById(R.id.il_appoint_deadline);
        happenAddress = (InputLayoutRatingCompt) rootView.findViewById(R.id.il_happen_address);
        specificAddress = (InputLayoutRatingCompt) rootView.findViewById(R.id.il_specific_address);
        ilAppointTitle = (InputLayoutRatingCompt) rootView.findViewById(R.id.il_appoint_title);
        appointDetailDescribe = (InputDetailCompt) rootView.findViewById(R.id.in_appoint_detail_describe);
        lvFirst = (MyListView) rootView.findViewById(R.id.lv_first);
        lvSecond = (MyListView) rootView.findViewById(R.id.lv_second);
        listImage = (RecyclerView) rootView.findViewById(R.id.listImage);
        listAttach = (MyListView) rootView.findViewById(R.id.listAttach);

        // The description is limited to 2000 characters by an input filter, and a counter below it
        // shows the current length.
        EditText editText = appointDetailDescribe.getEditText();
        editText.setHint(R.string.oath_start_event_hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        final TextView tvNumber = appointDetailDescribe.getTvNumber();
        // Initial counter text is the digit 0 followed by the length-suffix string, matching what
        // afterTextChanged produces for an empty field.
        tvNumber.setText(String.format("0%s", getString(R.string.oath_start_event_length)));
        appointDetailDescribe.getTvName().setText(R.string.oath_start_event);
        appointDetailDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt after every edit from the component's text length; for example, 15
                // characters give "15" followed by the suffix string.
                tvNumber.setText(String.format(Locale.getDefault(), "%d%s", appointDetailDescribe.getText().length(), getResources().getString(R.string.oath_start_event_length)));
            }
        });

        // The thumbnail strip scrolls horizontally only; vertical scrolling is turned off so it
        // does not compete with the page scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(linearLayoutManager);

        // Only looked up here; its checked-change listener is attached in setListener, which init
        // calls after findView.
        switchEnableLaw = (SwitchCompat) rootView.findViewById(R.id.switchLaw);
    }

    private void setListener(View rootView) {
        happenTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the date dialog.
                KeyboardUtils.hideSoftInput(happenTime.getEditText(), getActivity());
                if (happenTimeDialog == null) {
                    happenTimeDialog = new SelectDateTimeDialog();
                    happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(Calendar calendar) {
                            // The entity is the value that counts: checkIsFilled and createOath
                            // read the start time from it, and the text only displays it.
                            mOathEntity.setStartTime(calendar.getTimeInMillis());

                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                            happenTime.setText(format.format(calendar.getTime()));
                            btnOathCreate.setEnabled(checkIsFilled());
                        }
                    });
                }

                // The dialog opens at the currently stored start time, so a second visit starts
                // from the earlier choice.
                happenTimeDialog.show(getFragmentManager(), mOathEntity.getStartTime());
            }
        });

        appointDeadline.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(appointDeadline.getEditText(), getActivity());
                if (appointTimeDialog == null) {
                    appointTimeDialog = new SelectDateTimeDialog();
                    appointTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(Calendar calendar) {
                            // The deadline must be at least one minute after the start; for
                            // example, start 10:00:00 and pick 10:00:30 gives 30,000 ms, less than
                            // 60,000 ms, so it is rejected. A past deadline is rejected next. Only
                            // accepted values reach the entity, and checkValid re-checks both
                            // rules at submit in case the start is changed later.
                            if (calendar.getTimeInMillis() < (mOathEntity.getStartTime() + (60 * 1000))) {
                                ToastUtils.show(getContext(), R.string.oath_start_end_time_min_start, Toast.LENGTH_LONG);
                            } else if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                                ToastUtils.show(getContext(), R.string.oath_start_end_time_min_cur, Toast.LENGTH_LONG);
                            } else {
                                mOathEntity.setEndTime(calendar.getTimeInMillis());
                                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                                appointDeadline.setText(format.format(calendar.getTime()));
                                btnOathCreate.setEnabled(checkIsFilled());
                            }
                        }
                    });
                }

                // Reopens at the stored deadline, which stays unchanged while a choice is
                // rejected.
                appointTimeDialog.show(getFragmentManager(), mOathEntity.getEndTime());
            }
        });

        happenAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(happenAddress.getEditText(), getActivity());
                final SelectAddressDialog dialog = new SelectAddressDialog();
                dialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel county) {
                        // Province and city are always stored; a missing county stores id 0 and a
                        // null name so a county from an earlier pick does not remain.
                        mOathEntity.setProvinceId(province.getId());
                        mOathEntity.setProvinceName(province.getName());
                        mOathEntity.setCityId(city.getId());
                        mOathEntity.setCityName(city.getName());
                        if (county != null) {
                            mOathEntity.setCountyId(county.getId());
                            mOathEntity.setCountyName(county.getName());
                        } else {
                            mOathEntity.setCountyId(0);
                            mOathEntity.setCountyName(null);
                        }

                        // The display joins names with spaces, while setData joins restored names
                        // with tabs and only when a county is present.
                        StringBuilder builder = new StringBuilder();
                        builder.append(province.getName());
                        builder.append(" ").append(city.getName());
                        if (county != null) {
                            builder.append(" ").append(county.getName());
                        }

                        happenAddress.setText(builder.toString());
                        btnOathCreate.setEnabled(checkIsFilled());
                        // The dialog is dismissed from its own callback after the entity and the
                        // button state are updated.
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager());
            }
        });

        // The two add buttons, the save-draft button and the create button all route to this
        // fragment's onClick, which branches on view id.
        imgUpdateImage = (ImageView) rootView.findViewById(R.id.imgUpdateImage);
        imgUpdateImage.setOnClickListener(this);

        imgUpdateAttach = (ImageView) rootView.findViewById(R.id.imgUpdateAttach);
        imgUpdateAttach.setOnClickListener(this);

        rootView.findViewById(R.id.btnSaveDraft).setOnClickListener(this);
        btnOathCreate.setOnClickListener(this);

        // Title, delivery address and description are read straight from the views in
        // checkIsFilled, so each edit re-evaluates the create button.
        specificAddress.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOathCreate.setEnabled(checkIsFilled());
            }
        });

        ilAppointTitle.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOathCreate.setEnabled(checkIsFilled());
            }
        });

        appointDetailDescribe.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOathCreate.setEnabled(checkIsFilled());
            }
        });

        // The switch here only toggles the explanatory label; its checked state is read later by
        // saveDraft and createOath.
        switchEnableLaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvEnableMeiya.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setAdapter() {
        firstDataList = new ArrayList<>();
        // Party A starts with the logged-in user's phone, locked against editing, and an empty
        // name for the user to fill.
        PersonEntity self = new PersonEntity();
        self.setPhone(UserManager.getInstance().getPhone());
        self.setPhoneEditable(false);
        firstDataList.add(self);
        firstAdapter = new AppointSelectAdapter(getContext(), firstDataList);
        firstAdapter.setTitle(R.string.appoint_first);
        firstAdapter.setNameHint(R.string.appoint_first_name_hint);
        firstAdapter.setPhoneHint(R.string.appoint_first_phone_hint);
        firstAdapter.setLinstener(new AppointSelectAdapter.OnClickLinstener() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removal is by adapter position, so later rows shift up one index; the
                        // button state is re-evaluated because the row count changed.
                        firstDataList.remove(position);
                        firstAdapter.setData(firstDataList);
                        btnOathCreate.setEnabled(checkIsFilled());
                        break;
                    case R.id.iv_add:
                        // A blank row is appended, which makes checkIsFilled false until its name
                        // and phone are entered.
                        firstDataList.add(new PersonEntity());
                        firstAdapter.setData(firstDataList);
                        btnOathCreate.setEnabled(checkIsFilled());
                        break;
                }
            }

            @Override
            public void chageText(String name, String phoneNumber, int position) {
                // Row edits are written back into the shared list entry at that position, which is
                // where checkIsFilled and checkValid read names and phones.
                firstDataList.get(position).setName(name);
                firstDataList.get(position).setPhone(phoneNumber);
                btnOathCreate.setEnabled(checkIsFilled());
            }
        });

        lvFirst.setAdapter(firstAdapter);

        secondDataList = new ArrayList<>();
        // Party B starts with a single blank row, so the form is never submitted with no
        // counterparty row present.
        secondDataList.add(new PersonEntity());
        secondAdapter = new AppointSelectAdapter(getContext(), secondDataList);
        secondAdapter.setTitle(R.string.appoint_second);
        secondAdapter.setNameHint(R.string.appoint_second_name_hint);
        secondAdapter.setPhoneHint(R.string.appoint_second_phone_hint);
        secondAdapter.setLinstener(new AppointSelectAdapter.OnClickLinstener() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        secondDataList.remove(position);
                        secondAdapter.setData(secondDataList);
                        btnOathCreate.setEnabled(checkIsFilled());
                        break;
                    case R.id.iv_add:
                        secondDataList.add(new PersonEntity());
                        secondAdapter.setData(secondDataList);
                        btnOathCreate.setEnabled(checkIsFilled());
                        break;
                }
            }

            @Override
            public void chageText(String name, String phoneNumber, int position) {
                secondDataList.get(position).setName(name);
                secondDataList.get(position).setPhone(phoneNumber);
                btnOathCreate.setEnabled(checkIsFilled());
            }
        });
        lvSecond.setAdapter(secondAdapter);

        mImageAdapter = new QuickRecyclerAdapter<LocalMedia>(R.layout.compt_recyler_forewarn) {
            @Override
            protected void onBindView(View view, final int position, final LocalMedia item) {
                ItemRecylerForeWarnCompt compt = (ItemRecylerForeWarnCompt) view;
                compt.setData(item);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.delete) {
                            // The index is looked up from the item at click time, not from the
                            // bind position, because earlier removals shift positions; an item
                            // already gone returns without change.
                            int current = mImageAdapter.getData().indexOf(item);
                            if (current < 0) return;
                            mImageAdapter.remove(current);
                            mImageAdapter.notifyItemRemoved(current);
                            // Deleting drops the count below nine, which re-enables the add-image
                            // button.
                            imgUpdateImage.setEnabled(mImageAdapter.getItemCount() < MAX_LENGTH_IMAGE);
                        } else if (id == R.id.image) {
                            ArrayList<String> imageList = new ArrayList<>();
                            List<LocalMedia> preDatas = mImageAdapter.getData();
                            for (int i = 0; i < preDatas.size(); i++) {
                                LocalMedia data = preDatas.get(i);

                                // Each preview URL prefers the compressed file, then the cropped
                                // file, then the original path, whichever is first non-empty.
                                String url = data.getCompressPath();
                                if (TextUtils.isEmpty(url)) {
                                    url = data.getCutPath();
                                }
                                if (TextUtils.isEmpty(url)) {
                                    url = data.getPath();
                                }
                                imageList.add(url);
                            }

                            Intent intent = new Intent(getContext(), MultiPhotoViewActivity.class);
                            intent.putStringArrayListExtra("extra_image_url", imageList);
                            // The bind-time position becomes the start index of the full-screen
                            // viewer, which receives every image in adapter order.
                            intent.putExtra("extra_image_select_index", position);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                };

                compt.getDelete().setOnClickListener(listener);
                compt.getImage().setOnClickListener(listener);
            }
        };
        listImage.setAdapter(mImageAdapter);

        mAttatchAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_item_idea_detail) {
            @Override
            protected void convert(final ListItemHolder holder, AddFileInfo item) {
                ItemIdeaDetailCompt compt = (ItemIdeaDetailCompt) holder.getConvertView();
                compt.setAddFileData(item, false, true, false, item.getDownloadProgress());
                // Clears any row click listener so only the delete icon reacts on attachment rows.
                compt.setOnClickListener(null);

                compt.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the holder's position at click time, then re-enables the add button
                        // once fewer than five attachments remain.
                        mAttatchAdapter.remove(holder.getPosition());
                        imgUpdateAttach.setEnabled(mAttatchAdapter.getCount() < MAX_LENGTH_ATTACH);
                    }
                });
            }
        };

        listAttach.setAdapter(mAttatchAdapter);
    }

    private void setDraftIcon() {
        IUserMgr uMgr = UserManager.getInstance();
        CmTitleBar titleBar = getActivityCallback().getTitleBar();
        // The icon variant depends on whether a draft exists for this user id; a tap then either
        // offers to restore it or toasts that there is none. saveDraft calls this again to refresh
        // the icon.
        if (DraftStore.hasDraft(getContext(), uMgr.getId())) {
            titleBar.setRightIcon(R.mipmap.ic_oath_draft_1);
            titleBar.setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
                @Override
                public void onRightIconClick() {
                    IUserMgr uMgr = UserManager.getInstance();
                    showDraftDialog(uMgr.getId());
                }
            });
        } else {
            titleBar.setRightIcon(R.mipmap.ic_oath_draft_0);
            titleBar.setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
                @Override
                public void onRightIconClick() {
                    ToastUtils.show(getContext(), R.string.oath_start_draft_empty);
                }
            });
        }
    }

    private void showDraftDialog(final long userId) {
        String title = getString(R.string.oath_cur_draft_title);
        String hint = getString(R.string.oath_cur_draft_content);
        String primary = getString(R.string.oath_cur_draft_yes);
        String assist = getString(R.string.oath_cur_draft_no);
        // Arguments go in the order title, hint, assist label, primary label, so "yes" is the
        // primary button.
        final CmDialogFragment dialog = CmDialogFragment.getInstance(title, hint, assist, primary);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The stored JSON is parsed into a new entity that replaces mOathEntity and
                // refills the form; any exception during the read or parse shows an error toast
                // and leaves the current entity in place.
                try {
                    String data = DraftStore.getDraft(getContext(), userId);
                    mOathEntity = new Gson().fromJson(data, OathDetailEntity.class);
                    // Marks the form as draft-loaded, so a successful create later clears the
                    // stored draft.
                    loadFromDb = true;
                    setData(mOathEntity);
                } catch (Exception ex) {
                    ToastUtils.show(getContext(), R.string.oath_start_draft_error);
                }

                dialog.dismiss();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "DraftDialog");
    }

    private void showSendMsgDialog(final String smsContent) {
        String hint = getString(R.string.oath_start_sendmsg_content);
        String primary = getString(R.string.oath_start_sendmsg_yes);
        String assist = getString(R.string.oath_start_sendmsg_no);
        // The dialog cannot be cancelled, and both buttons finish the activity, so the screen
        // closes after a successful create that asked for SMS.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", hint, assist, primary);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                ArrayList<String> phoneList = new ArrayList<>();

                // Only the first party B phone is placed in the recipient list; for example, with
                // two party B rows only row 0 gets the message, and with no rows the list is
                // empty.
                List<PersonEntity> datas = secondAdapter.getData();
                if (!CollectionUtils.isEmpty(datas)) {
                    phoneList.add(datas.get(0).getPhone());
                }

                MessageUtils.sendSms(getContext(), phoneList, smsContent);
                dialog.dismiss();
                getActivityCallback().finish();

            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
                getActivityCallback().finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "SendMsgDialog");
    }

    private void getOathDetail() {
        // Fetches the oath by mOathId and refills the form on success; loadFromDb stays false on
        // this path, so a later create does not clear any draft.
        RepoProvider.getInstance().getOathRepo().getOathDetail(mOathId).subscribe(new RxSubscribe<OathDetailEntity>() {
            @Override
            protected void _onNext(OathDetailEntity oathDetailEntity) {
                mOathEntity = oathDetailEntity;
                setData(mOathEntity);
            }

            @Override
            protected void _onError(String errorMsg, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    private void setData(OathDetailEntity entity) {
        if (entity != null) {
            // Evaluated against the entity before the views below are filled, so fields such as
            // the title still hold their old text at this point.
            btnOathCreate.setEnabled(checkIsFilled());

            boolean isEnable = entity.isLegalSupervision();
            tvEnableMeiya.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            switchEnableLaw.setChecked(isEnable);

            // A time of zero or less leaves the field showing whatever it had.
            if (entity.getStartTime() > 0) {
                happenTime.setText(mDateFormat.format(new Date(entity.getStartTime())));
            }

            if (entity.getEndTime() > 0) {
                appointDeadline.setText(mDateFormat.format(new Date(entity.getEndTime())));
            }

            // The restored area is shown only when province, city and county names are all
            // present, joined with tab characters.
            if (!TextUtils.isEmpty(entity.getProvinceName()) && !TextUtils.isEmpty(entity.getCityName()) && !TextUtils.isEmpty(entity.getCountyName())) {
                happenAddress.setText(entity.getProvinceName() + "\t" + entity.getCityName() + "\t" + entity.getCountyName());
            }
            specificAddress.setText(entity.getSendAddress());
            List<PersonEntity> partyA = entity.getPartyA();
            // Non-empty party lists replace the seeded rows through clear and addAll, keeping the
            // same list objects the adapters hold; an empty list keeps the seeded rows.
            if (!CollectionUtils.isEmpty(partyA)) {
                for (PersonEntity p : partyA) {
                    p.setPhone(p.getPhone());
                }

                firstDataList.clear();
                firstDataList.addAll(partyA);
                firstAdapter.setData(firstDataList);
            }

            List<PersonEntity> partyB = entity.getPartyB();
            if (!CollectionUtils.isEmpty(partyB)) {
                for (PersonEntity p : partyB) {
                    p.setPhone(p.getPhone());
                }

                secondDataList.clear();
                secondDataList.addAll(entity.getPartyB());
                secondAdapter.setData(secondDataList);
            }

            ilAppointTitle.setText(entity.getTitle());
            appointDetailDescribe.getEditText().setText(entity.getContents());

            // Server images arrive as one comma-separated string that ListConverter splits into
            // media items.
            if (!TextUtils.isEmpty(entity.getImages())) {
                listImage.setVisibility(View.VISIBLE);
                mImageAdapter.clear();
                mImageAdapter.addAll(ListConverter.splitToMedia(entity.getImages(), ","));
            }

            // Local images from a draft are applied after server images and clear the adapter
            // first, so when both exist the local list wins.
            if (!CollectionUtils.isEmpty(entity.getLocalImages())) {
                listImage.setVisibility(View.VISIBLE);
                mImageAdapter.clear();
                mImageAdapter.addAll(ParcelLocalMedia.trans2Medias(entity.getLocalImages()));
            }

            // Re-enables or disables the add-image button for the restored count, for example 9
            // images disable it.
            imgUpdateImage.setEnabled(mImageAdapter.getItemCount() < MAX_LENGTH_IMAGE);

            // An empty attachment list hides the list view; otherwise the restored attachments
            // replace the current ones.
            if (!CollectionUtils.isEmpty(entity.getAttcs())) {
                listAttach.setVisibility(View.VISIBLE);
                mAttatchAdapter.clear();
                mAttatchAdapter.addAll(entity.getAttcs());
            } else {
                listAttach.setVisibility(View.GONE);
            }

            imgUpdateAttach.setEnabled(mAttatchAdapter.getCount() < MAX_LENGTH_ATTACH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the file picker is handled; the picker was given the remaining
        // slot count as max_number.
        if (resultCode == Activity.RESULT_OK && requestCode == REQCODE_SELECT_FILE) {
            List<AddFileInfo> files = data.getParcelableArrayListExtra("file_list");
            if (!CollectionUtils.isEmpty(files)) {
                // The returned files are trimmed to their first five before being appended to
                // those already listed.
                if (files.size() > MAX_LENGTH_ATTACH) {
                    mAttatchAdapter.addAll(files.subList(0, MAX_LENGTH_ATTACH));
                } else {
                    mAttatchAdapter.addAll(files);
                }

                listAttach.setVisibility(View.VISIBLE);
            }

            imgUpdateAttach.setEnabled(mAttatchAdapter.getCount() < MAX_LENGTH_ATTACH);

            // The combined size of all listed attachments is checked; exceeding the limit only
            // warns here, and checkValid refuses it at submit.
            long total = 0;
            final List<AddFileInfo> attcs = mAttatchAdapter.getList();
            for (int i = 0; i < attcs.size(); i++) {
                total += attcs.get(i).getSize();
            }

            if (total >= MAX_SIZE_ATTACH) {
                ToastUtils.show(getContext(), R.string.oath_start_max_attach_size, Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * Decides whether the create button is enabled. Times and area come from the entity, while
     * title, delivery address and description come from the views; the county is not required.
     */
    private boolean checkIsFilled() {
        if (mOathEntity == null) return false;
        if (mOathEntity.getStartTime() == 0) return false;//发生时间
        if (mOathEntity.getEndTime() == 0) return false;//截止时间
        if (TextUtils.isEmpty(mOathEntity.getProvinceName())) return false;//省市为空
        if (TextUtils.isEmpty(mOathEntity.getCityName())) return false;//省市为空
        if (TextUtils.isEmpty(ilAppointTitle.getText())) return false;//合同名称
        if (TextUtils.isEmpty(specificAddress.getText())) return false;//具体地址
        if (TextUtils.isEmpty(appointDetailDescribe.getText())) return false;//方案详情描述
        if (CollectionUtils.isEmpty(firstDataList)) return false;//甲方
        // Every row in both parties needs a non-empty name and phone; for example, a freshly added
        // blank row keeps the button disabled.
        for (int i = 0; i < firstDataList.size(); i++) {
            if (firstDataList.get(i).getName().equals("") || firstDataList.get(i).getPhone().equals(""))
                return false;
        }
        if (CollectionUtils.isEmpty(secondDataList)) return false;//乙方
        for (int i = 0; i < secondDataList.size(); i++) {
            if (secondDataList.get(i).getName().equals("") || secondDataList.get(i).getPhone().equals(""))
                return false;
        }
        return true;
    }

    /**
     * Decides whether backing out should offer to save a draft. Any picked time, area or stored
     * delivery address returns true at once; otherwise each party row, the title, the description,
     * the images and the attachments are checked in turn.
     */
    private boolean checkHasData() {
        if (mOathEntity.getStartTime() <= 0 && mOathEntity.getEndTime() <= 0
                && TextUtils.isEmpty(mOathEntity.getProvinceName())
                && TextUtils.isEmpty(mOathEntity.getCityName())
                && TextUtils.isEmpty(mOathEntity.getSendAddress())) {
            // Any party A name counts as entered data, but a phone counts only from index 1 on,
            // because index 0 holds the user's own number.
            if (!CollectionUtils.isEmpty(firstDataList)) {
                for (int i = 0; i < firstDataList.size(); i++) {
                    if (!TextUtils.isEmpty(firstDataList.get(i).getName())
                            || (i > 0 && !TextUtils.isEmpty(firstDataList.get(i).getPhone())))//本人的手机号不算有填写
                        return true;
                }
            }
            if (!CollectionUtils.isEmpty(secondDataList)) {
                for (int i = 0; i < secondDataList.size(); i++) {
                    if (!TextUtils.isEmpty(secondDataList.get(i).getName())
                            || !TextUtils.isEmpty(secondDataList.get(i).getPhone()))
                        return true;
                }
            }
            // With title, description and images all empty, the answer rests on whether
            // attachments exist; if any of those three has content, control falls through to true.
            if (TextUtils.isEmpty(ilAppointTitle.getText())
                    && TextUtils.isEmpty(appointDetailDescribe.getText())
                    && mImageAdapter.getItemCount() <= 0) {
                return mAttatchAdapter.getCount() > 0;
            }
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast; missing start or end
     * time fails silently, since the button is normally disabled then.
     */
    private boolean checkValid() {
        if (mOathEntity.getStartTime() == 0 || mOathEntity.getEndTime() == 0) return false;
        if (mOathEntity.getEndTime() < System.currentTimeMillis()) {
            ToastUtils.show(getContext(), R.string.oath_start_end_time_min_cur, Toast.LENGTH_LONG);
            return false;
        }
        if (mOathEntity.getStartTime() > mOathEntity.getEndTime()) {
            ToastUtils.show(getContext(), R.string.oath_start_end_time_min_start, Toast.LENGTH_LONG);
            return false;
        }
        // Start and deadline that format to the same minute are refused even when the raw millis
        // differ, for example 10:00:10 and 10:00:50.
        if (mDateFormat.format(new Date(mOathEntity.getStartTime())).equals(mDateFormat.format(new Date(mOathEntity.getEndTime())))){
            ToastUtils.show(getContext(), "发生时间不可以等于约定截止时间", Toast.LENGTH_LONG);
            return false;
        }
        // Counts characters; a 21-character title fails against the limit of 20.
        if (ilAppointTitle.getText().length() > MAX_LENGTH_TITLE) {
            ToastUtils.show(getContext(), getString(R.string.appoint_title_length, MAX_LENGTH_TITLE), Toast.LENGTH_LONG);
            return false;
        }
        if (CollectionUtils.isEmpty(firstDataList)) {
            ToastUtils.show(getContext(), R.string.forewarn_hint_appoint_name_empty, Toast.LENGTH_LONG);
            return false;
        }
        // Party B must have at least one row; an empty list falls to the final else, which reports
        // a missing counterparty name.
        if (!CollectionUtils.isEmpty(secondDataList)) {

            // A blank trailing row is dropped before validating, but only the last row, only once,
            // and only when that party has more than one row.
            if (firstDataList.size() > 1 && firstDataList.get(firstDataList.size() - 1).getName()
                    .equals("") && firstDataList.get(firstDataList.size() - 1).getPhone().equals("")) {
                firstDataList.remove(firstDataList.size() - 1);
            }
            if (secondDataList.size() > 1 && secondDataList.get(secondDataList.size() - 1).getName()
                    .equals("") && secondDataList.get(secondDataList.size() - 1).getPhone().equals("")) {
                secondDataList.remove(secondDataList.size() - 1);
            }

            for (int i = 0; i < firstDataList.size(); i++) {
                if (firstDataList.get(i).getName().equals("")) {
                    ToastUtils.show(getContext(), R.string.forewarn_hint_appoint_name_empty, Toast.LENGTH_LONG);
                    return false;
                }

                if (firstDataList.get(i).getPhone().equals("")) {
                    ToastUtils.show(getContext(), R.string.forewarn_hint_appoint_phone_invalid, Toast.LENGTH_LONG);
                    return false;
                }

                if (!PhoneUtils.isPhoneNumber(firstDataList.get(i).getPhone())) {
                    ToastUtils.show(getContext(), R.string.forewarn_hint_first_phone_invalid, Toast.LENGTH_LONG);
                    return false;
                }

                // The count includes the row itself, so a value above one means another row in the
                // same party has the same phone.
                int count = 0;

                for (int j = 0; j < firstDataList.size(); j++) {
                    if (firstDataList.get(i).getPhone().equals(firstDataList.get(j).getPhone())) {
                        count++;
                    }
                }
                if (count > 1) {
                    ToastUtils.show(getContext(), firstDataList.get(i).getPhone() + "的手机号码重复了", Toast.LENGTH_LONG);
                    return false;
                }
            }

            for (int i = 0; i < secondDataList.size(); i++) {
                if (secondDataList.get(i).getName().equals("")) {
                    ToastUtils.show(getContext(), R.string.forewarn_hint_opposite_name_empty, Toast.LENGTH_LONG);
                    return false;
                }

                if (secondDataList.get(i).getPhone().equals("")) {
                    ToastUtils.show(getContext(), R.string.forewarn_hint_opposite_phone_length, Toast.LENGTH_LONG);
                    return false;
                }

                if (!PhoneUtils.isPhoneNumber(secondDataList.get(i).getPhone())) {
                    ToastUtils.show(getContext(), "乙方手机号格式不合法", Toast.LENGTH_LONG);
                    return false;
                }

                int count = 0;

                for (int j = 0; j < secondDataList.size(); j++) {
                    if (secondDataList.get(i).getPhone().equals(secondDataList.get(j).getPhone())) {
                        count++;
                    }
                }
                if (count > 1) {
                    ToastUtils.show(getContext(), secondDataList.get(i).getPhone() + "的手机号码重复了", Toast.LENGTH_LONG);
                    return false;
                }

                // A party B phone equal to any party A phone is refused, including the user's own
                // number in party A row 0.
                for (int j = 0; j < firstDataList.size(); j++) {
                    if (secondDataList.get(i).getPhone().equals(firstDataList.get(j).getPhone())) {
                        ToastUtils.show(getContext(), "手机号重复，请重输", Toast.LENGTH_LONG);
                        return false;
                    }
                }
            }

            // Image and attachment counts are checked again here as limits, since some add paths
            // rely on button state rather than hard checks.
            if (mImageAdapter.getItemCount() > MAX_LENGTH_IMAGE) {
                ToastUtils.show(getContext(), getString(R.string.oath_start_max_image, MAX_LENGTH_IMAGE), Toast.LENGTH_LONG);
                return false;
            }

            if (mAttatchAdapter.getCount() > MAX_LENGTH_ATTACH) {
                ToastUtils.show(getContext(), getString(R.string.oath_start_max_attach, MAX_LENGTH_ATTACH), Toast.LENGTH_LONG);
                return false;
            }

            // Same size rule as onActivityResult; at or above 100 MiB in total blocks submission.
            long total = 0;
            final List<AddFileInfo> attcs = mAttatchAdapter.getList();
            for (int i = 0; i < attcs.size(); i++) {
                total += attcs.get(i).getSize();
            }

            if (total >= MAX_SIZE_ATTACH) {
                ToastUtils.show(getContext(), R.string.oath_start_max_attach_size, Toast.LENGTH_LONG);
                return false;
            }
            return true;
        } else {
            ToastUtils.show(getContext(), R.string.forewarn_hint_opposite_name_empty, Toast.LENGTH_LONG);
            return false;
        }
    }

    /**
     * Last step of the submit chain. images is a comma-joined URL string or empty, and attcs is a
     * JSON array string or null. Times are sent as strings formatted with mDateFormat, and parties
     * go as JSON via ListConverter.
     */
    private void createOath(final String images, final String attcs) {
        Logger.d("images = " + images + "\nattcs = " + attcs);
        // Disabled while the request runs so a second tap cannot send a duplicate create.
        btnOathCreate.setEnabled(false);
        RepoProvider.getInstance().getOathRepo().createOath(mOathId,
                mDateFormat.format(new Date(mOathEntity.getStartTime())),
                mDateFormat.format(new Date(mOathEntity.getEndTime())),
                mOathEntity.getProvinceId(),
                mOathEntity.getProvinceName(),
                mOathEntity.getCityId(),
                mOathEntity.getCityName(),
                mOathEntity.getCountyId(),
                mOathEntity.getCountyName(),
                mOathEntity.getSendAddress(),
                ListConverter.toJson(mOathEntity.getPartyA()),
                ListConverter.toJson(mOathEntity.getPartyB()),
                mOathEntity.getTitle(),
                mOathEntity.getContents(),
                images,
                attcs,
                switchEnableLaw.isChecked()).subscribe(new RxSubscribe<OathStatusChangeEntity>() {
            @Override
            protected void _onNext(OathStatusChangeEntity oathStatusChangeEntity) {
                handleStatus(oathStatusChangeEntity);
            }

            protected void handleStatus(OathStatusChangeEntity statusChangeEntity) {
                // Posted for every response, successful or not, before the result flag is
                // examined.
                EventBus.getDefault().post(new EmptyEvent());
                if (statusChangeEntity.isResult()) {
                    // A form loaded from a draft or entity clears the stored draft by saving an
                    // empty string under the user id.
                    if (loadFromDb) {
                        DraftStore.saveDraft(getContext(), UserManager.getInstance().getId(), "");
                    }
                    // The SMS prompt appears only when the server asks for it; otherwise the
                    // screen stays open after success.
                    if (statusChangeEntity.isSendSMS()) {
                        showSendMsgDialog(statusChangeEntity.getSMSContent());
                    }
                } else {
                    ToastUtils.show(getContext(), R.string.oath_start_create_fail, Toast.LENGTH_LONG);
                }
            }

            @Override
            protected void _onError(String errorMsg, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                // Completion restores the create button and removes the loading indicator shown by
                // uploadImages.
                btnOathCreate.setEnabled(true);
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImages() {
        // Starts the submit chain; with no images it skips straight to attachments with an empty
        // URL string.
        showLoading();
        btnOathCreate.setEnabled(false);
        List<LocalMedia> imageList = mImageAdapter.getData();
        if (CollectionUtils.isEmpty(imageList)) {
            uploadAttcs("");
        } else {
            // The task is built on first call with the adapter's list at that time and is reused
            // by later calls.
            if (uploadImageTask == null) {
                uploadImageTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Upload callbacks are posted to the UI thread because they touch views
                        // and continue the chain.
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uploaded image URLs are joined with commas and passed on to the
                                // attachment step.
                                uploadAttcs(CommentsHelper.join(uploadImageTask.getUrls(), ","));
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> porn) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                btnOathCreate.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void checkError(int status, final String err) {
                        TaskExecutor.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), err);
                                dismissLoading();
                                btnOathCreate.setEnabled(true);
                            }
                        });
                    }
                }, imageList);
            }

            TaskExecutor.execute(uploadImageTask);
        }
    }

    private void uploadAttcs(final String images) {
        // No attachments means createOath receives null for attcs.
        if (CollectionUtils.isEmpty(mAttatchAdapter.getDatas())) {
            createOath(images, null);
        } else {
            final List<LocalMedia> list = new ArrayList<>();
            // Each attachment becomes a LocalMedia with its local path, or its url when the path
            // is empty.
            for (int i = 0; i < mAttatchAdapter.getCount(); i++) {
                AddFileInfo add = mAttatchAdapter.getItem(i);
                LocalMedia localMedia = new LocalMedia();
                String path = add.getPath();
                localMedia.setPath(TextUtils.isEmpty(path) ? add.url : path);
                list.add(localMedia);
            }
            if (CollectionUtils.isEmpty(list)) {
                createOath(images, null);
            } else {
                if (uploadFileTask == null) {
                    uploadFileTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                        @Override
                        public void uploadFinish() {
                            // File infos are read and converted to JSON on the callback thread
                            // before the UI-thread continuation runs.
                            List<AddFileInfo> array = uploadFileTask.getFileInfos();
                            final String attcs = getFileListArray(array);
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reset before continuing so the next submit rebuilds the task
                                    // around the current attachment list.
                                    uploadFileTask = null;
                                    createOath(images, attcs);
                                }
                            });
                        }

                        @Override
                        public void pictureIllegal(List<Integer> porn) {
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadFileTask = null;
                                    ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                    dismissLoading();
                                    btnOathCreate.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void checkError(int status, final String err) {
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadFileTask = null;
                                    ToastUtils.show(getContext(), err);
                                    dismissLoading();
                                    btnOathCreate.setEnabled(true);
                                }
                            });
                        }
                    }, list);
                    // File infos are attached only when the task is first built.
                    uploadFileTask.setFileInfos(mAttatchAdapter.getList());
                }
                // Set before every run of the attachment task; the image task is run without this
                // call.
                uploadFileTask.setCheckImage(false);
                TaskExecutor.execute(uploadFileTask);
            }
        }
    }

    private String getFileListArray(final List<AddFileInfo> list) {
        // An empty or null list returns null, which createOath forwards as the attachment
        // argument.
        if (CollectionUtils.isEmpty(list)) return null;
        final JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // Each entry becomes an object with name, size and url keys, stored at the same index
            // as in the list.
            final JSONObject one = new JSONObject();
            final AddFileInfo entity = list.get(i);
            try {
                one.put("name", entity.getName());
                one.put("size", entity.getSize());
                one.put("url", entity.url);
                array.put(i, one);
            } catch (JSONException ignored) {
            }
        }

        return array.toString();
    }

    private void saveDraft() {
        IUserMgr uMgr = UserManager.getInstance();
        // The stored copy gets id 0 and the current user id; party lists, switch state and view
        // text are copied into the same entity later used for submit.
        mOathEntity.setId(0);
        mOathEntity.setUserId(uMgr.getId());
        mOathEntity.setPartyA(firstDataList);
        mOathEntity.setPartyB(secondDataList);
        mOathEntity.setLegalSupervision(switchEnableLaw.isChecked());
        mOathEntity.setTitle(ilAppointTitle.getText());
        mOathEntity.setContents(appointDetailDescribe.getText());
        mOathEntity.setSendAddress(specificAddress.getText());
        List<LocalMedia> images = mImageAdapter.getData();
        // Local images are copied into a parcelable form that Gson can store; setData converts
        // them back with trans2Medias.
        mOathEntity.setLocalImages(ParcelLocalMedia.copyMedias(images));
        mOathEntity.setAttcs(mAttatchAdapter.getDatas());

        Logger.d("entity.json = " + new Gson().toJson(mOathEntity));
        // The whole entity is serialized to JSON and stored under the user id, replacing any
        // earlier draft; the icon is then refreshed to show a draft exists.
        DraftStore.saveDraft(getContext(), uMgr.getId(), new Gson().toJson(mOathEntity));
        dismissLoading();
        ToastUtils.show(getContext(), R.string.oath_start_draft_save_succ);
        setDraftIcon();
    }

    private void showBackDialog() {
        String hint = getString(R.string.oath_start_back_content);
        String primary = getString(R.string.oath_start_back_yes);
        String assist = getString(R.string.oath_start_back_no);
        // The primary button saves a draft and closes; the assist button closes without saving.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", hint, assist, primary);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                saveDraft();
                dialog.dismiss();
                getActivityCallback().finish();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
                getActivityCallback().finish();
            }
        });
        dialog.show(getFragmentManager(), "BackDialog");
    }

    /**
     * Closes at once when checkHasData finds nothing entered; otherwise asks whether to keep a
     * draft.
     */
    public void backClick() {
        if (checkHasData()) {
            showBackDialog();
        } else {
            getActivityCallback().finish();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.il_happen_address) {
            SelectAddressDialog dialog = new SelectAddressDialog();
            dialog.show(getFragmentManager());
        } else if (id == R.id.imgUpdateImage) {
            // The picker receives the limit and current selection; a non-empty result replaces the
            // whole image list, trimmed to nine, while an empty result keeps the existing images.
            SelectSinglePictureDialog.show(getContext(), MAX_LENGTH_IMAGE, mImageAdapter.getData(), new SelectSinglePictureDialog.PictureChooseCallback() {
                        @Override
                        public void onPictureSelect(final List<LocalMedia> imgs) {
                            if (!CollectionUtils.isEmpty(imgs)) {
                                mImageAdapter.clear();

                                if (imgs.size() > MAX_LENGTH_IMAGE) {
                                    mImageAdapter.addAll(imgs.subList(0, MAX_LENGTH_IMAGE));
                                } else {
                                    mImageAdapter.addAll(imgs);
                                }
                                listImage.setVisibility(View.VISIBLE);
                            }

                            imgUpdateImage.setEnabled(mImageAdapter.getItemCount() < MAX_LENGTH_IMAGE);
                        }
                    }
            );
        } else if (id == R.id.imgUpdateAttach) {
            Intent intent = new Intent(getActivity(), SelectFileActivity.class);
            // The picker is told how many slots remain; for example, with 2 attachments listed it
            // may return 3.
            intent.putExtra("max_number", MAX_LENGTH_ATTACH - mAttatchAdapter.getList().size());
            startActivityForResult(intent, REQCODE_SELECT_FILE);
        } else if (id == R.id.btnOathCreate) {
            // The party lists and view text are copied into the entity only after validation
            // passes, then the upload chain starts.
            if (checkValid()) {
                mOathEntity.setPartyA(firstDataList);
                mOathEntity.setPartyB(secondDataList);
                mOathEntity.setContents(appointDetailDescribe.getText());
                mOathEntity.setTitle(ilAppointTitle.getText());
                mOathEntity.setSendAddress(specificAddress.getText());
                uploadImages();
            }
        } else if (id == R.id.btnSaveDraft) {
            // Saving from the button keeps the screen open, unlike the back dialog, which finishes
            // after saving.
            saveDraft();
        }
    }
}
