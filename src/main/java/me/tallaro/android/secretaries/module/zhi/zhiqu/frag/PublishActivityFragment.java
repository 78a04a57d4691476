/*
 * Collects the first page of details for a new activity, then hands them on as a
 * PublishActivityEntity to PublishActDetailActivity. The host activity's type decides which inputs
 * show: "ONLINE" shows weekday and daily punch-time pickers, and any other type shows the sign-up
 * deadline and address inputs. Each picker dialog writes its result into a visible view and into
 * fields that the next button later copies into the entity. A shared TextWatcher reruns check() on
 * every text change, so the button turns on only when the required views are filled. The chosen
 * cover path is kept on the host activity, and a PublishActivityEvent on EventBus closes the host.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.CmMultipleChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.dialog.SelectMasterTypePop;
import me.tallaro.android.base.entity.MultipleChooseEntity;
import me.tallaro.android.base.entity.profile.MasterTagEntity;
import me.tallaro.android.base.entity.profile.MasterTagListEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.PublishActivityEntity;
import me.tallaro.android.base.event.PublishActivityEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.EmojiHiddenView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.SelectActivityCoverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosted by PublishActivityActivity, whose public type and imgCover fields are read and written
 * through getActivityCallback(); ButterKnife injects the annotated view fields below from the ids
 * in their annotations.
 */
public class PublishActivityFragment extends BaseFragment<PublishActivityActivity> {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_change_cover)
    ImageView ivChangeCover;
    @BindView(R.id.input_title)
    InputLayoutRatingCompt inputTitle;
    @BindView(R.id.input_activity_classify)
    InputLayoutRatingCompt inputActivityClassify;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;//开始日期
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.input_punch_day)
    InputLayoutRatingCompt inputPunchDay;//线上打卡星期
    @BindView(R.id.ll_punch_moment)
    AutoLinearLayout llPunchMoment;//线上的时间
    @BindView(R.id.tv_punch_start)
    TextView tvPunchStart;
    @BindView(R.id.tv_punch_end)
    TextView tvPunchEnd;
    @BindView(R.id.input_apply_end)
    InputLayoutRatingCompt inputApplyEnd;//线下的时间
    @BindView(R.id.input_activity_address)
    InputLayoutRatingCompt inputActivityAddress;//线下 省/市
    @BindView(R.id.input_detail_address)
    InputLayoutRatingCompt inputDetailAddress;//线下的具体地址
    @BindView(R.id.et_intro)
    EmojiHiddenView etIntro;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.input_profession_classify)
    InputLayoutRatingCompt inputProfessionClassify;//所属行业
    @BindView(R.id.tv_timeSlot)
    TextView tvTimeSlot;//活动时间||持续时间

    /**
     * Values sent in the entity for online activities: punchStart and punchEnd hold "HH:mm" text,
     * and week holds the chosen days' getWeek values joined by commas; all stay null until picked.
     */
    private String punchStart, punchEnd, week;//上线活动打卡时间
    /**
     * Both hold "yyyy-MM-dd" text, and the zero-padded format makes plain string comparison follow
     * calendar order, which DialogDate relies on.
     */
    private String activityStartDate, activityEndDate;//活动开始时间 结束时间

    private SelectDateTimeDialog dateDialog, momentDialog, applyDialog;
    private SelectAddressDialog addressDialog;
    private List<MasterTagListEntity> classifyList;
    /**
     * Starts as an empty entity so the next button can read an id and title before any category is
     * picked; it is replaced by the popup's entity on selection.
     */
    private MasterTagEntity classifyEntity = new MasterTagEntity();
    /**
     * 0 means no start date has been picked yet; in this code the millis are only tested against
     * 0, while the ordering check compares the date strings.
     */
    private long activityStartTime = 0;//用于比较日期的先后
    private long activityEndTime = 0;//用于比较结束时间的合理性
    /**
     * 0 means not chosen, so each punch-time check is skipped until the other end has been picked.
     */
    private long punchStartTime = 0;//1970 开始的分钟数
    private long punchEndTime = 0;
    /**
     * Filled by DialogAddress; countryId falls back to 0 and countryName to null when the picker
     * returns no region.
     */
    private String provinceName, cityName, countryName;
    private long provinceId = 0;
    private long cityId = 0;
    private long countryId = 0;

    /**
     * One watcher is shared by every watched input, so a character change in any of them
     * recomputes check() and enables or disables the next button at once.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            btnNext.setEnabled(check());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * One formatter per picker: the date range, the daily punch moment and the sign-up deadline.
     */
    private SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf_moment = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf_apply = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Built lazily on the first weekday pick and then reused, so the same dialog instance is shown
     * every time.
     */
    private CmMultipleChooseDialogFragment weekDialog;
    /**
     * Holds the last weekday selection returned by the dialog.
     */
    private List<MultipleChooseEntity> mChooseWeekList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_activity;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
        initListener();
    }

    /**
     * Applies the online/offline layout split. Hidden inputs stay empty, and check() leaves out
     * only the fields that do not belong to the current type.
     */
    private void initView() {
        ImageLoader.load(ivCover, getActivityCallback().imgCover);
        btnNext.setEnabled(false);
        if ("ONLINE".equals(getActivityCallback().type)) {
            inputTitle.setTextHint("如线上读书会");
            tvTimeSlot.setText("持续时间");
            inputPunchDay.setVisibility(View.VISIBLE);
            llPunchMoment.setVisibility(View.VISIBLE);
            inputApplyEnd.setVisibility(View.GONE);
        } else {
            inputTitle.setTextHint("如线下沙龙");
            tvTimeSlot.setText("活动时间");
            inputPunchDay.setVisibility(View.GONE);
            llPunchMoment.setVisibility(View.GONE);
            inputApplyEnd.setVisibility(View.VISIBLE);
            inputActivityAddress.setVisibility(View.VISIBLE);
            inputDetailAddress.setVisibility(View.VISIBLE);
        }
        // Separate instances per purpose; each Dialog method sets its mode and result handler
        // again before showing.
        dateDialog = new SelectDateTimeDialog();
        momentDialog = new SelectDateTimeDialog();
        applyDialog = new SelectDateTimeDialog();
        addressDialog = new SelectAddressDialog();

    }

    private void initListener() {
        //监听
        inputTitle.addTextChangedListener(mTextWatcher);
        inputActivityClassify.addTextChangedListener(mTextWatcher);
        tvTimeStart.addTextChangedListener(mTextWatcher);
        tvTimeEnd.addTextChangedListener(mTextWatcher);
        inputPunchDay.addTextChangedListener(mTextWatcher);
        tvPunchStart.addTextChangedListener(mTextWatcher);
        tvPunchEnd.addTextChangedListener(mTextWatcher);
        inputApplyEnd.addTextChangedListener(mTextWatcher);
        inputActivityAddress.addTextChangedListener(mTextWatcher);
        inputDetailAddress.addTextChangedListener(mTextWatcher);
        //更换封面
        ivChangeCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 must match the code tested in onActivityResult, which reads the
                // chosen cover back.
                Intent intent = new Intent(getContext(), SelectActivityCoverActivity.class);
                intent.putExtra("requestCode", 1);
                startActivityForResult(intent, 1);
            }
        });
        //活动分类
        inputActivityClassify.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Loads the categories on first use, then shows them in a popup.
                getClassify();
            }
        });
        //开始日期
        tvTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 targets the start date and 1 the end date; DialogDate branches on it.
                DialogDate(0);
            }
        });
        //结束日期
        tvTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogDate(1);
            }
        });
        //选择星期几
        inputPunchDay.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                DialogPunch();
            }
        });
        //每天打卡开始时间
        tvPunchStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMoment(0);
            }
        });
        tvPunchEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMoment(1);
            }
        });
        //报名截至
        inputApplyEnd.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                DialogApplyEnd();
            }
        });
        //活动地址
        inputActivityAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                DialogAddress();
            }
        });
        //下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies everything gathered so far. Fields of the other activity type are sent as
                // they stand, mostly null strings and 0 ids.
                PublishActivityEntity entity = new PublishActivityEntity();
                entity.setActivityType(getActivityCallback().type);
                entity.setCoverPic(getActivityCallback().imgCover);
                entity.setTitle(inputTitle.getText());
                entity.setCategoryId(classifyEntity.getId());
                entity.setCategoryName(classifyEntity.getTitle());
                entity.setStarDay(activityStartDate);
                entity.setEndDay(activityEndDate);
                entity.setWeekDays(week);
                entity.setStarTime(punchStart);
                entity.setEndTime(punchEnd);
                // Seconds are appended to the "yyyy.MM.dd HH:mm" text from the apply dialog, so
                // "HH:mm" becomes "HH:mm:00"; an online activity has no deadline and sends none.
                entity.setEnteredEndTime(TextUtils.isEmpty(inputApplyEnd.getText()) ? null : inputApplyEnd.getText()+":00");
                entity.setProviceName(provinceName);
                entity.setProvinceId(provinceId);
                entity.setCityId(cityId);
                entity.setCityName(cityName);
                entity.setCountryId(countryId);
                entity.setCountryName(countryName);
                entity.setAddress(inputDetailAddress.getText());
                // The entity travels as an Intent extra, so PublishActivityEntity has to be
                // Serializable or Parcelable.
                Intent intent = new Intent(getContext(), PublishActDetailActivity.class);
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeat onCreate pass from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any posted PublishActivityEvent closes the host activity; the event's content is not read.
     */
    @Subscribe
    public void onMessageEvent(PublishActivityEvent createCircleEvent) {
        getActivityCallback().finish();
    }

    /**
     * Returns true only when the common fields (title, category, start and end date) and the
     * fields of the current type are all non-empty. Only type "UNLINE" takes the offline branch
     * (deadline, region, detail address); every other type, "ONLINE" included, needs weekdays and
     * both punch times. Example: an offline draft with every common field and a deadline but no
     * region stops at the region test and returns false.
     */
    private boolean check() {
        if (TextUtils.isEmpty(inputTitle.getText())) {
            return false;
        } else if (TextUtils.isEmpty(inputActivityClassify.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvTimeStart.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvTimeEnd.getText())) {
            return false;
        } else if (getActivityCallback().type.equals("UNLINE")) {//线下只验证下面三个
            if (TextUtils.isEmpty(inputApplyEnd.getText())) {
                return false;
            } else if (TextUtils.isEmpty(inputActivityAddress.getText())) {
                return false;
            } else if (TextUtils.isEmpty(inputDetailAddress.getText())) {
                return false;
            } else {
                return true;
            }
        } else if (TextUtils.isEmpty(inputPunchDay.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvPunchStart.getText())) {
            return false;
        } else if (TextUtils.isEmpty(tvPunchEnd.getText())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示活动分类
     *
     * @param list
     */
    private void DialogActClassify(List<MasterTagListEntity> list) {
        // The popup is anchored below the category input.
        final SelectMasterTypePop popup = new SelectMasterTypePop(getActivityCallback(), list);
        popup.setmOnItemClickLinstener(new SelectMasterTypePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(MasterTagEntity entity) {
                // A null pick is ignored and the popup stays open.
                if (entity != null) {
                    classifyEntity = entity;
                    // Looks up the picked tag's parent in the cached list so the shown title reads
                    // parent·child; parent X and child Y give "X·Y". setTitle writes back into the
                    // picked object, so if that same object comes back later its title already has
                    // the prefix, and startsWith keeps it "X·Y" rather than "X·X·Y". If no parent
                    // matches, the input text stays as it was, though classifyEntity is still
                    // replaced.
                    for (int i = 0; i < classifyList.size(); i++) {
                        if (classifyList.get(i).getId() == entity.getParentId()) {
                            String prefix = classifyList.get(i).getTitle() + "·";
                            String title = entity.getTitle().startsWith(prefix) ? entity.getTitle() : prefix + entity.getTitle();
                            inputActivityClassify.setText(title);
                            classifyEntity.setTitle(title);
                        }
                    }
                    popup.dismiss();
                }
            }
        });
        popup.showPopupWindow(inputActivityClassify);
    }

    /**
     * 日期选择
     */
    private void DialogDate(final int position) {
        // The shared date dialog is put back into year-month-day mode on every call, and its
        // handler is replaced so that it captures the current position.
        dateDialog.switchYearMonthDay();
        dateDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                try {
                    if (position == 0) {//开始日期
                        // The range is checked only after an end date exists. A start after
                        // the end is refused, and the text, the string and the millis are all left
                        // as they were.
                        if (activityEndTime > 0) {//验证 结束日期必须大于或者等于开始日期
                            // Equal dates pass, because only a positive comparison is refused.
                            if (sdf_date.format(calendar.getTime()).compareTo(activityEndDate) > 0) {
                                ToastUtils.show(getContext(), "结束日期必须大于或等于开始日期~");
                                return;
                            }
                            // The text, the string and the millis are updated together, so later
                            // checks see the same choice.
                            tvTimeStart.setText(sdf_date.format(calendar.getTime()));
                            activityStartDate = sdf_date.format(calendar.getTime());
                            activityStartTime = calendar.getTimeInMillis();
                        } else {
                            tvTimeStart.setText(sdf_date.format(calendar.getTime()));
                            activityStartDate = sdf_date.format(calendar.getTime());
                            activityStartTime = calendar.getTimeInMillis();
                        }
                    } else {//结束日期
                        // Mirrors the start-date rule. An end before the chosen start is
                        // refused, and 0 in activityStartTime means no start has been picked.
                        if (activityStartTime > 0) {
                            // Same day-level string comparison as above, with the operands swapped
                            // because the new value is the end.
                            if (activityStartDate.compareTo(sdf_date.format(calendar.getTime())) > 0) {
                                ToastUtils.show(getContext(), "结束日期必须大于或等于开始日期~");
                                return;
                            }
                            tvTimeEnd.setText(sdf_date.format(calendar.getTime()));
                            activityEndDate = sdf_date.format(calendar.getTime());
                            activityEndTime = calendar.getTimeInMillis();
                        } else {
                            tvTimeEnd.setText(sdf_date.format(calendar.getTime()));
                            activityEndDate = sdf_date.format(calendar.getTime());
                            activityEndTime = calendar.getTimeInMillis();
                        }
                    }
                } catch (Exception e) {
                    // The exception is logged and not rethrown, so whatever was set before it
                    // stays as it is.
                    e.printStackTrace();
                }
            }
        });
        dateDialog.show(getFragmentManager(), 0L);
    }

    private void DialogPunch() {
        if (weekDialog == null) {
            // Each item pairs a weekday title with a number from 1 to 7, Monday through Sunday.
            CmMultipleChooseDialogFragment.Builder chooseBuilder = new CmMultipleChooseDialogFragment.Builder<>();
            List<MultipleChooseEntity> list = new ArrayList<>();
            list.add(new MultipleChooseEntity("周一", 1));
            list.add(new MultipleChooseEntity("周二", 2));
            list.add(new MultipleChooseEntity("周三", 3));
            list.add(new MultipleChooseEntity("周四", 4));
            list.add(new MultipleChooseEntity("周五", 5));
            list.add(new MultipleChooseEntity("周六", 6));
            list.add(new MultipleChooseEntity("周日", 7));
            // The current selection is handed to the builder once, when the dialog is built.
            chooseBuilder.setItems((ArrayList) list, (ArrayList) mChooseWeekList);
            weekDialog = chooseBuilder.build();
            weekDialog.setOnChooseListener(new CmMultipleChooseDialogFragment.OnChooseListener() {
                @Override
                public void onChoose(List<MultipleChooseEntity> dataList) {
                    // Joins the titles for display and the getWeek values for the entity, with
                    // commas and no trailing separator; picking Monday and Wednesday shows
                    // "周一,周三". An empty selection leaves the input empty, so check() returns false
                    // for an online activity.
                    mChooseWeekList = dataList;
                    StringBuilder data = new StringBuilder();
                    StringBuilder weekString = new StringBuilder();
                    for (int i = 0; i < dataList.size(); i++) {
                        data.append(dataList.get(i).getTitle());
                        weekString.append(dataList.get(i).getWeek());
                        if (i == dataList.size() - 1) {
                            data.append("");
                            weekString.append("");

                        } else {
                            data.append(",");
                            weekString.append(",");
                        }
                    }
                    week = weekString.toString();
                    inputPunchDay.setText(data.toString());
                }

            });
        }
        weekDialog.show(getFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * 时间选择
     */
    private void DialogMoment(final int position) {
        // Hour-minute mode; the same instance serves both punch ends, and its handler is replaced
        // on each call.
        momentDialog.switchHourMinute();
        momentDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                try {
                    if (position == 0) {//punchStart
                        // Integer division drops the seconds: 90,000 ms gives 1 minute, so times
                        // are compared to the minute.
                        long startMinutes = calendar.getTimeInMillis() / 1000 / 60;//以分钟为单位
                        if (punchEndTime > 0) {//验证 结束日期必须大于或者等于开始日期
                            // Unlike the date check, an equal value is refused here, so the end
                            // must come at least one minute after the start.
                            if (startMinutes >= punchEndTime) {
                                ToastUtils.show(getContext(), "结束日期必须大于或等于开始日期~");
                                return;
                            }
                        }
                        punchStartTime = startMinutes;
                        punchStart = sdf_moment.format(calendar.getTime());
                        tvPunchStart.setText(punchStart);
                    } else {//punchEnd
                        long endMinutes = calendar.getTimeInMillis() / 1000 / 60;//以分钟为单位
                        if (punchStartTime > 0) {
                            if (punchStartTime >= endMinutes) {
                                ToastUtils.show(getContext(), "结束日期必须大于或等于开始日期~");
                                return;
                            }
                        }
                        // The minute count is stored only after the check passes, so a refused
                        // pick keeps the earlier value.
                        punchEndTime = endMinutes;
                        punchEnd = sdf_moment.format(calendar.getTime());
                        tvPunchEnd.setText(punchEnd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        momentDialog.show(getFragmentManager(), 0L);
    }

    /**
     * 报名截至
     */
    private void DialogApplyEnd() {
        // No mode switch is called before this dialog is shown; the result is stored as
        // "yyyy.MM.dd HH:mm" text.
        applyDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                // The deadline is kept only in this input's text, which the next button reads back
                // and extends with seconds.
                inputApplyEnd.setText(sdf_apply.format(calendar.getTime()));
            }
        });
        applyDialog.show(getFragmentManager(), 0L);
    }

    private void DialogAddress() {
        addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel province, AreaModel city, AreaModel region) {
                // province and city are used without null checks, so the dialog has to supply
                // both; only region may be null.
                provinceId = province.getId();
                provinceName = province.getName();
                cityId = city.getId();
                cityName = city.getName();
                if (region != null) {
                    countryId = region.getId();
                    countryName = region.getName();
                } else {
                    countryId = 0;
                    countryName = null;
                }
                // Shown as space-separated names: province, city and, when present, region.
                StringBuilder address = new StringBuilder();
                address.append(province.getName()).append(" ").append(city.getName());
                if (region != null) {
                    address.append(" ").append(region.getName());
                }
                inputActivityAddress.setText(address.toString());
            }
        });
        addressDialog.show(getFragmentManager());
    }

    private void getClassify() {
        // Fetches only while the cache is empty; once it is loaded, later clicks reuse the list
        // with no new request.
        if (ListUtils.isEmpty(classifyList)) {
            // Paired with dismissLoading in _onComplete.
            showLoading();
            RepoProvider.getInstance().getProfileRepo().getTagsAll().subscribe(new RxSubscribe() {
                @Override
                protected void _onNext(Object o) {
                    // The untyped subscriber delivers an Object, cast here to the list of tag
                    // groups.
                    showTags((List<MasterTagListEntity>) o);

                }

                protected void showTags(List<MasterTagListEntity> list) {
                    // Cached before the popup opens, because the popup's click handler looks up
                    // parent titles in classifyList.
                    classifyList = list;
                    DialogActClassify(list);
                }

                @Override
                protected void _onError(String code, String message) {
                    // On error only the message is shown, and the cache stays empty, so the next
                    // click tries the request again.
                    ToastUtils.show(getContext(), message);
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscription(d);

                }
            });

        } else {
            DialogActClassify(classifyList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1 is handled. The picked path overwrites the host's
        // imgCover, which initView loaded first and the next button later sends as the cover.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivityCallback().imgCover = data.getStringExtra("extra_photo_url");
            ImageLoader.load(ivCover, getActivityCallback().imgCover);
        }
    }
}
