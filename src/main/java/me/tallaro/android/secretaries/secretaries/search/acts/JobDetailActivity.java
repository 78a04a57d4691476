/*
 * Shows one job posting, using the position id passed in the launching intent. It fetches the
 * detail over the mtop request channel, parses the JSON into a DTO, and fills the job,
 * welfare-label, job-type-label, company and resume-list state from it. The company's coordinates
 * are reverse-geocoded asynchronously to fill the address line. Two buttons act on the loaded
 * state: sending a resume, which is confirmed in a dialog and uses the first resume and the job
 * id, and opening a chat with the HR user. Because those actions read fields written only after a
 * successful load, tapping early sends partial data or opens no chat at all.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.secretaries.search.data.RecruitCompanyEntity;
import me.tallaro.android.secretaries.secretaries.search.data.RecruitJobDetailDTO;
import me.tallaro.android.secretaries.secretaries.search.data.RecruitJobEntity;
import me.tallaro.android.secretaries.secretaries.search.data.RecruitResumeEntity;
import me.tallaro.android.secretaries.secretaries.search.request.GetRecruitJobDetailRequest;
import me.tallaro.android.secretaries.secretaries.search.request.SendResumeRequest;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.IMManager;
import me.tallaro.im.ImHelper;
import me.tallaro.im.entity.InnerCustomMessage;
import me.tallaro.im.entity.Resume;
import me.tallaro.widgets.MyListView;
import me.tallaro.android.base.widget.RoundImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 招聘详情页
 */
public class JobDetailActivity extends CmTitleBarActivity {

    /**
     * Each annotated view field is assigned by the generated binder when the activity binds, and
     * is only non-null between bind and unbind.
     */
    @Bind(R.id.tv_job_name)
    FontTextView tv_job_name;
    @Bind(R.id.tv_salary)
    FontTextView tv_salary;
    @Bind(R.id.tv_area)
    FontTextView tv_area;
    @Bind(R.id.tv_year)
    FontTextView tv_year;
    @Bind(R.id.tv_education)
    FontTextView tv_education;
    @Bind(R.id.tv_job_type)
    FontTextView tv_job_type;

    @Bind(R.id.layout_label)
    View layout_label;
    @Bind(R.id.tv_label_1)
    FontTextView tv_label_1;
    @Bind(R.id.tv_label_2)
    FontTextView tv_label_2;
    @Bind(R.id.tv_label_3)
    FontTextView tv_label_3;
    @Bind(R.id.tv_label_4)
    FontTextView tv_label_4;
    @Bind(R.id.tv_label_5)
    FontTextView tv_label_5;
    @Bind(R.id.img_logo)
    RoundImageView img_logo;
    @Bind(R.id.tv_company_name)
    FontTextView tv_company_name;
    @Bind(R.id.tv_company_describe)
    FontTextView tv_company_describe;
    @Bind(R.id.tv_company_url)
    FontTextView tv_company_url;
    @Bind(R.id.tv_location)
    FontTextView tv_location;

    @Bind(R.id.layout_describe_label)
    View layout_describe_label;
    @Bind(R.id.tv_label_describe_1)
    FontTextView tv_label_describe_1;
    @Bind(R.id.tv_label_describe_2)
    FontTextView tv_label_describe_2;
    @Bind(R.id.tv_label_describe_3)
    FontTextView tv_label_describe_3;
    @Bind(R.id.tv_label_describe_4)
    FontTextView tv_label_describe_4;
    @Bind(R.id.tv_label_describe_5)
    FontTextView tv_label_describe_5;

    @Bind(R.id.tv_job_describe_content)
    FontTextView tv_job_describe_content;
    @Bind(R.id.tv_job_require_content)
    FontTextView tv_job_require_content;

    @Bind(R.id.tv_empty)
    FontTextView tv_empty;
    @Bind(R.id.list_test)
    MyListView mListTest;


    /**
     * Refilled from the detail response on each successful load. Only element 0 is ever used, as
     * the resume sent with an application or passed to chat.
     */
    private ArrayList<RecruitResumeEntity> mResumes = new ArrayList<>();
    /**
     * Read from the intent extra, and stays -1 when the extra is absent. It is sent unchanged as
     * the detail request id.
     */
    private long mJobPositionId;//职位ID
    /**
     * Set from the company's creator user id once the company data loads. Chat opens only when it
     * is no longer -1.
     */
    private long mHrUserId = -1;//HR ID
    /**
     * Set from the job entity after load. While it is still -1, the send-resume request goes out
     * without a job id.
     */
    private long mRecruitJobId = -1;//职位ID
    /**
     * The last parsed response. The chat button uses null here to mean the detail has not loaded
     * yet.
     */
    private RecruitJobDetailDTO detailDTO;
    @Bind(R.id.tv_send_resume)
    FontTextView tv_send_resume;
    @Bind(R.id.tv_chat)
    FontTextView tv_chat;

    /**
     * Supplies the layout the base title-bar activity inflates before onTitleInited is called.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_job_detail;
    }

    /**
     * The empty view is attached to the list before any data arrives, so the list shows its empty
     * text until it has items.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.title_job_detail);
        mListTest.setEmptyView(tv_empty);
        // Must be read before requestDetail, which puts this id into the request.
        mJobPositionId = getIntent().getLongExtra("job_position_id", -1);
        requestDetail(true);
    }

    /**
     * The loading flag controls both showing and dismissing the spinner, so a silent refresh with
     * false never touches it.
     */
    private void requestDetail(final boolean loading) {

        if (loading) {
            showLoading();
        }

        GetRecruitJobDetailRequest request = new GetRecruitJobDetailRequest();
        request.setId(mJobPositionId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                try {
                    // Any exception from parsing or from filling the UI is swallowed. Views
                    // already set before the failure keep their new values, and the rest stay as
                    // they were.
                    detailDTO = JSON.parseObject(data, RecruitJobDetailDTO.class);
                    setUI(detailDTO);
                } catch (Exception e) {

                }
                // Runs after the try block, so the spinner is dismissed even when parsing or UI
                // filling throws.
                if (loading) {
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message) throws Exception {
                // Shows the server's error message as-is, and leaves detailDTO and the views
                // unchanged.
                ToastUtils.show(getApplicationContext(), message);
                if (loading) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 设置UI
     */
    private void setUI(RecruitJobDetailDTO dto) {

        // A null DTO leaves the screen and mResumes untouched. Otherwise the job, company and
        // resumes are applied in that order, each with its own null guard.
        if (dto == null) {
            return;
        }

        setJobDetail(dto.getRecruitJob());
        setCompanyDetail(dto.getCompany());

        // ArrayList.addAll throws on a null list. If that happens here, the job and company views
        // are already filled, and the catch in requestDetail absorbs the exception.
        mResumes.clear();
        mResumes.addAll(dto.getResumes());
    }

    /**
     * A null entity skips the whole section, including setting mRecruitJobId.
     */
    private void setJobDetail(RecruitJobEntity entity) {
        if (entity == null) {
            return;
        }

        mRecruitJobId = entity.getId();
        tv_job_name.setText(entity.getJobName());

        // The getter names salaryMix and salaryMax are used as the minimum and maximum bounds.
        String salary = formatSalary(entity.getSalaryMix(), entity.getSalaryMax());
        tv_salary.setText(salary);

        String cityName = entity.getCityName();
        tv_area.setText(TextUtils.isEmpty(cityName) ? "" : cityName);

        tv_year.setText(entity.getWorkYearName());
        tv_education.setText(entity.getEducationName());
        tv_job_type.setText(entity.getJobPropertyName());

        // Up to five welfare label slots. The system welfare names come first, then the custom
        // ones, both split on commas.
        FontTextView[] fontTextViews = {tv_label_1, tv_label_2, tv_label_3, tv_label_4, tv_label_5};

        ArrayList<String> labels = new ArrayList<>();
        String welfareNames = entity.getWelfareNames();

        // A null or empty string adds nothing. Splitting "a,,b" keeps the empty middle entry as
        // its own label.
        if (!TextUtils.isEmpty(welfareNames)) {
            String[] welfareNamesArr = welfareNames.split(",");
            Collections.addAll(labels, welfareNamesArr);
        }

        String customWelfareNames = entity.getCustomWelfareNames();

        if (!TextUtils.isEmpty(customWelfareNames)) {
            String[] customWelfareNamesArr = customWelfareNames.split(",");
            Collections.addAll(labels, customWelfareNamesArr);
        }

        // The count is capped at the number of slots. For example, 4 welfare names plus 3 custom
        // names gives 7 labels, and only the first 5 are shown.
        int labelsSize = labels.size();
        if (labelsSize > fontTextViews.length) {
            labelsSize = fontTextViews.length;
        }

        // The container is only ever made visible here, never hidden, and the unused slots keep
        // their existing visibility.
        if (labelsSize > 0) {
            layout_label.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < labelsSize; i++) {
            fontTextViews[i].setVisibility(View.VISIBLE);
            fontTextViews[i].setText(labels.get(i));
        }

        FontTextView[] labelDescribes = {tv_label_describe_1, tv_label_describe_2, tv_label_describe_3, tv_label_describe_4, tv_label_describe_5};

        String jobTypeNames = entity.getJobTypeNames();

        // Job type names fill a second set of five slots the same way: split on commas and capped
        // at five, with the container shown only when at least one name exists.
        if (!TextUtils.isEmpty(jobTypeNames)) {
            String[] describes = jobTypeNames.split(",");
            int size = describes.length;
            if (size > labelDescribes.length) {
                size = labelDescribes.length;
            }
            if (size > 0) {
                layout_describe_label.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                labelDescribes[i].setVisibility(View.VISIBLE);
                labelDescribes[i].setText(describes[i]);
            }
        }

        tv_job_describe_content.setText(entity.getJobDetail());
        tv_job_require_content.setText(entity.getJobRequire());

    }

    /**
     * A null entity leaves the company views and mHrUserId unset, which disables the chat button.
     */
    private void setCompanyDetail(RecruitCompanyEntity entity) {
        if (entity == null) {
            return;
        }
        BitmapLoader.load(img_logo, entity.getLogo());
        String companyName = entity.getCompanyName();
        // An audit status of exactly 1 picks the verified icon, and any other value shows the
        // unverified one.
        boolean verified = entity.getAuditStatus() == 1;
        tv_company_name.setText(TextUtils.isEmpty(companyName) ? "" : companyName);
        // Places the badge at the right end of the name, and no drawable is set on the other three
        // sides.
        tv_company_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, verified ? R.mipmap.ic_job_detail_authed : R.mipmap.ic_job_detail_unauthed, 0);

        String website = entity.getWebsite();
        tv_company_url.setText(TextUtils.isEmpty(website) ? getString(R.string.job_detail_no_website) : website);

        String categoryName = entity.getCategoryName();
        String scaleName = entity.getScaleName();

        boolean categoryNameEmpty = TextUtils.isEmpty(categoryName);
        boolean scaleNameEmpty = TextUtils.isEmpty(scaleName);

        // Both present gives "category/scale", and only scale gives the scale alone. Category
        // alone, or neither, falls through to the no-summary text.
        if (!categoryNameEmpty && !scaleNameEmpty) {
            tv_company_describe.setText(categoryName + "/" + scaleName);
        } else if (categoryNameEmpty && !scaleNameEmpty) {
            tv_company_describe.setText(scaleName);
        } else {
            tv_company_describe.setText(R.string.job_detail_no_summary);
        }

        double latitude = entity.getLatitude();
        double longitude = entity.getLongitude();

        // The lookup is asynchronous, so tv_location is filled later in whichever callback fires.
        // Coordinates are used as stored, even if they are zero.
        LocationHelper.reverseGeocode(getApplicationContext(), latitude, longitude, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultID) {
                Logger.d(("resultID = " + resultID));
                // Only result code 1000 with a non-null result counts as success. Success with a
                // null address leaves tv_location unchanged, while any other code shows the
                // no-address text.
                if (resultID == 1000 && regeocodeResult != null) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    if (regeocodeAddress != null) {
                        Logger.d(("regeocodeAddress = " + regeocodeAddress.toString()));
                        String formatAddress = regeocodeAddress.getFormatAddress();
                        tv_location.setText(TextUtils.isEmpty(formatAddress) ? "" : formatAddress);
                    }
                } else {
                    tv_location.setText(R.string.job_detail_no_address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultID) {
                // A forward geocode result is not expected from this lookup, so if one arrives it
                // is logged and the no-address text is shown.
                Logger.d(("geocodeResult = " + geocodeResult + ", resultID = " + resultID));
                tv_location.setText(R.string.job_detail_no_address);
            }
        });

        // Set after the geocode request is started, so chat becomes possible as soon as this
        // method returns.
        mHrUserId = entity.getCreateUserId();
    }

    /**
     * 格式化薪资
     */
    private String formatSalary(float salaryMin, float salaryMax) {
        // Divides by 1000 and formats with one decimal. For example, 8000 and 12500 give
        // "8.0-12.5k", and 12345 gives "12.3" for that bound.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(salaryMin / 1000) + "-" + decimalFormat.format(salaryMax / 1000) + "k";
    }

    /**
     * Sends the application and then dismisses the confirmation dialog on both the success and the
     * error path.
     */
    private void sendResume(final boolean loading, final CmDialogFragment dialog) {
        if (loading) {
            showLoading();
        }

        SendResumeRequest request = new SendResumeRequest();

        if (mRecruitJobId != -1) {
            request.setRecruitJobId(mRecruitJobId);
        }

        // Uses the first loaded resume. When the list is empty, no resume id is set on the
        // request.
        if (!CollectionUtils.isEmpty(mResumes)) {
            long id = mResumes.get(0).getId();
            request.setResumeId(id);
        }

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                // The spinner is dismissed before parsing. A missing or unparsable body leaves
                // is_send_success false, so it reports failure.
                if (loading) {
                    dismissLoading();
                }
                boolean is_send_success = false;
                try {
                    BooleanDTO entity = JSON.parseObject(data, BooleanDTO.class);
                    is_send_success = entity.isResult();
                } catch (Exception e) {
                }
                // Shows the success or failure text depending on the parsed result.
                ToastUtils.show(getApplicationContext(), is_send_success ? R.string.contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail);
                dialog.dismiss();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message) throws Exception {
                if (loading) {
                    dismissLoading();
                }
                ToastUtils.show(getApplicationContext(), message);
                dialog.dismiss();
            }
        });
    }

    /**
     * One handler for both buttons, called by the generated binder's listeners and branched on the
     * clicked view's id.
     */
    @OnClick({R.id.tv_send_resume, R.id.tv_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_resume:
                //投简历
                showSendDialog();
                break;
            case R.id.tv_chat:
                //聊一聊
                Bundle bundle = new Bundle();
                // Before the detail has loaded, the bundle stays empty. Resume entries are added
                // only when a resume exists, and hrUserId is the company's IM id, not mHrUserId.
                if (detailDTO != null) {
                    if (!CollectionUtils.isEmpty(mResumes)) {
                        bundle.putLong("resumeId", mResumes.get(0).getId());
                    }
                    bundle.putLong("recruitJobId", mRecruitJobId);
                    if (detailDTO.getCompany() != null) {
                        bundle.putLong("hrUserId", detailDTO.getCompany().getHrIm());
                    }
                    if (!CollectionUtils.isEmpty(mResumes)) {
                        bundle.putString("resumeName", mResumes.get(0).getName());
                    }
                    bundle.putSerializable("RecruitJobEntity", detailDTO.getRecruitJob());
                    bundle.putString("companyName", SecretariesApp.getInstance().getCompany());
                }
                // Without loaded company data, the tap does nothing. The chat is opened with
                // mHrUserId, the company creator id, as the peer.
                if (mHrUserId != -1) {
                    ImHelper.openChat(this, String.valueOf(mHrUserId), bundle);
                }

                break;
        }
    }

    /**
     * Shows a confirmation dialog. Only the primary button sends the resume, and the dialog is
     * passed along so it can close itself when the request finishes. The assist button closes it
     * directly.
     */
    private void showSendDialog() {
        String title = getString(R.string.prompt);
        String content = getString(R.string.job_detail_send_tip);
        String secondaryTip = getString(R.string.job_detail_send_remind);
        String primary = getString(R.string.job_detail_send_ok);

        final CmDialogFragment dialog = CmDialogFragment.getInstance(title, content, secondaryTip, primary);

        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                sendResume(true, dialog);
            }
        });

        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "SendDialog");
    }

    /**
     * Builds a custom IM message carrying the first resume: a Resume object serialized to JSON,
     * then wrapped in an InnerCustomMessage of the RESUME type, which is itself serialized as the
     * message content.
     */
    private void sendImMessage() {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        InnerCustomMessage innerCustomMessage = new InnerCustomMessage();

        innerCustomMessage.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.RESUME.getType());

        Resume resume = new Resume();
        SecretariesApp app = SecretariesApp.getInstance();
        resume.setUserId(String.valueOf(app.getUserInfo().getId()));
        resume.setName(app.getUserInfo().getUserName());
        // mResumes must not be empty here, or get(0) throws.
        resume.setResumeId(String.valueOf(mResumes.get(0).getId()));
        resume.setResumeName(mResumes.get(0).getName());

        innerCustomMessage.setCustomMessage(JSON.toJSONString(resume));
        //自定义消息内容
        messageBody.setContent(JSON.toJSONString(innerCustomMessage));
        //设置自定义消息的预览，会话列表最新消息栏显示的内容
        messageBody.setSummary("您收到一份简历");

        // 创建自定义消息
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);

        final IYWConversationService conversationService = IMManager.getInstance().getKit().getConversationService();

        // Looks up an existing conversation with mHrUserId, and creates a contact and a new
        // conversation for that user when none exists.
        YWConversation conversation = conversationService.getConversationByUserId(String.valueOf(mHrUserId), "YOUR_IM_APP_KEY");

        if (conversation == null) {
            IYWContact contact = YWContactFactory.createAPPContact(String.valueOf(mHrUserId), "YOUR_IM_APP_KEY");
            conversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
        }

        IMManager.getInstance().getKit().getConversationService().getConversationCreater();

        // The send callbacks do nothing, so neither success nor failure is reported to the user.
        conversation.getMessageSender().sendMessage(message, 10L, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // 发送成功
            }

            @Override
            public void onProgress(int progress) {
                // 发送进度
            }

            @Override
            public void onError(int code, String info) {
                // 发送失败
            }
        });
    }
}
