/*
 * Customizes the OpenIM chat page by overriding SDK hooks for the title bar, input bar icons,
 * voice record button, bubbles and text colors. getCustomTitleView is the hub: it registers this
 * object with EventBus, stores the host activity and inflates the bar. It then either fetches and
 * caches crowd info for a tribe conversation, or resolves a P2P contact name and fills a job and
 * resume card from the intent. Tapping the card posts a resume request, and only a true server
 * result sends a resume message to the HR user. A connection listener added in onActivityCreated
 * shows a reconnect banner after repeated reconnects; onDestroy removes it and the EventBus
 * registration.
 */
package me.tallaro.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.text.DecimalFormat;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.group.event.GroupChangedEvent;
import me.tallaro.android.secretaries.contact.group.act.DiscussGroupDetailActivity;
import me.tallaro.android.secretaries.contact.group.act.SecrectGroupDetailsActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.secretaries.search.data.RecruitJobEntity;
import me.tallaro.android.secretaries.secretaries.search.request.SendResumeRequest;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.im.entity.CrowdIdEntity;
import me.tallaro.im.entity.CrowdIdEntityDao;
import me.tallaro.im.entity.InnerCustomMessage;
import me.tallaro.im.entity.Resume;
import me.tallaro.im.request.GetCrowdByTribeIdRequest;

import net.frakbot.jumpingbeans.JumpingBeans;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomChattingUi extends IMChattingPageUI {
    /**
     * Title text in the bar, assigned in getCustomTitleView. It shows the P2P contact name, or the
     * crowd name once the tribe request succeeds.
     */
    private TextView titleView;
    /**
     * Host activity captured in getCustomTitleView. It is read by loadResumeDataIfNeed, the
     * GroupChangedEvent handler, the tribe error path and the loading overlay, and stays null
     * until the title view has been built.
     */
    private Activity activity;
    /**
     * Reconnect banner inside the title bar, assigned in getCustomTitleView. showReconnectView
     * needs it to be set already.
     */
    private View reconnectView;
    /**
     * Counts onReConnecting callbacks since the last onReConnected.
     */
    private int retryCount = 0;
    /**
     * Kept so that onDestroy can remove the same listener instance it registered.
     */
    private IYWConnectionListener connectionListener;

    public CustomChattingUi(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, final Fragment fragment, YWConversation ywConversation) {
        // The listener is stored in the field as it is registered, because
        // removeConnectionListener in onDestroy needs that exact object.
        IMManager.getInstance().addConnectionListener(connectionListener = new IYWConnectionListener() {
            @Override
            public void onReConnecting() {
                // Callbacks 1 to 6 see counts 0 to 5 and only increment. The seventh sees 6 and
                // shows the banner. Since the count is not reset here, every later callback also
                // shows the banner and requests a reconnect until onReConnected sets it back to 0.
                if (retryCount > 5) {
                    showReconnectView(fragment.getContext());
                    IMManager.getInstance().reconnect(null);

                }
                retryCount++;
            }

            @Override
            public void onReConnected() {
                // A successful reconnect restarts the count, so the banner threshold applies again
                // from zero.
                retryCount = 0;
            }

            @Override
            public void onDisconnect(int code, String info) {

            }
        });
        super.onActivityCreated(savedInstanceState, fragment, ywConversation);
    }

    @Override
    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> yWInputViewPlugins) {
        // The code treats entry 0 as the voice/keyboard toggle, entry 2 as the expression button
        // and entry 3 as the more button. Only entry 0 is checked for being a CheckBox before it
        // is restyled.
        if (yWInputViewPlugins != null && yWInputViewPlugins.size() > 0) {
            YWInputViewPlugin keyboardPlugin = yWInputViewPlugins.get(0);
            if (keyboardPlugin.getView() instanceof CheckBox) {
                keyboardPlugin.getView().setBackgroundResource(R.drawable.im_voice_keyboard);

            }
            YWInputViewPlugin expressPlugin = yWInputViewPlugins.get(2);
            expressPlugin.getView().setBackgroundResource(R.mipmap.im_expression);
            YWInputViewPlugin morePlugin = yWInputViewPlugins.get(3);
            // The more plugin's view is a container, so the icon goes on its reply_bar_expand
            // child rather than on the container itself.
            morePlugin.getView().findViewById(com.alibaba.mobileim.R.id.reply_bar_expand).setBackgroundResource(R.mipmap.im_more);
        }
        // The plugins are restyled in place, and the same list is handed to super with its order
        // unchanged.
        return super.adjustCustomInputViewPlugins(fragment, conversation, yWInputViewPlugins);
    }

    @Override
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton view) {
        // The label is reset on every draw, so it follows the press state: "松开 结束" (release to
        // finish) during a long press and "按住 说话" (hold to talk) otherwise.
        if (view.isLongPress()) {
            view.setText("松开 结束");
        } else {
            view.setText("按住 说话");
        }
        view.setBackgroundResource(R.drawable.rgb_33_a8_corner_5dp);
        // The size is in pixels, computed by AutoLayoutUtils from a design value of 28, so it
        // scales with the screen.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scale(28));
        final Resources resources = view.getResources();
        view.setTextColor(resources.getColor(R.color.rgb_33));
        view.getPaint().setFakeBoldText(true);
    }

    /**
     * Shows the banner and wires its retry button. A tap hides the button, shows the connecting
     * text and logs in again with the credentials stored in IMManager. Success hides the banner;
     * failure brings the button back and shows the failure text plus a toast. Each call replaces
     * the previous click listener.
     */
    private void showReconnectView(final Context context) {
        reconnectView.setVisibility(View.VISIBLE);
        final View retryView = reconnectView.findViewById(R.id.tv_reconnect);
        final TextView messageView = (TextView) reconnectView.findViewById(R.id.tv_connect_msg);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(View.GONE);
                messageView.setText(context.getString(R.string.connecting));
                IMManager imManager = IMManager.getInstance();
                imManager.login(imManager.getUserId(), imManager.getPassword(), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        reconnectView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, String info) {
                        retryView.setVisibility(View.VISIBLE);
                        messageView.setText(context.getString(R.string.connect_fail));
                        ToastUtils.show(context, R.string.connect_fail);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        });
    }

    /**
     * Builds a resume message for the HR user and sends it in their P2P conversation. The callback
     * is empty, so the send outcome is not reported to the user.
     */
    private void sendImMessage(long resumId, String resumeName, long hrUserId) {
        YWMessage msg;
        YWCustomMessageBody myCustomerMessageBody = new YWCustomMessageBody();// 构建一个自定义消息Body
        InnerCustomMessage customMessage = new InnerCustomMessage();
        customMessage.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.RESUME.getType());
        Resume content = new Resume();
        SecretariesApp instance = SecretariesApp.getInstance();
        content.setUserId(instance.getIMUserId());
        content.setName(instance.getUserInfo().getUserName());
        content.setResumeId(String.valueOf(resumId));
        content.setResumeName(resumeName);

        // The Resume is serialized first and stored as a string inside InnerCustomMessage, which
        // is serialized again. The body content is therefore JSON whose customMessage field is
        // itself a JSON string, and readers must parse it twice.
        customMessage.setCustomMessage(JSON.toJSONString(content));
        myCustomerMessageBody.setContent(JSON.toJSONString(customMessage));
        // The summary "您收到一份简历" (you received a resume) is the text set as the message summary.
        myCustomerMessageBody.setSummary("您收到一份简历");
        msg = YWMessageChannel.createCustomMessage(myCustomerMessageBody);
        IYWConversationService conversationService = IMManager.getInstance().getKit().getConversationService();
        YWConversation conversation = conversationService.getConversationByUserId(String.valueOf(hrUserId), "YOUR_APP_KEY");
        // An existing conversation with the HR user is reused. One is created from an app contact
        // only when the lookup returns null.
        if (conversation == null) {
            IYWContact contact = YWContactFactory.createAPPContact(String.valueOf(hrUserId), "YOUR_APP_KEY");

            conversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
        }
        IMManager.getInstance().getKit().getConversationService().getConversationCreater();

        //发送消息
        conversation.getMessageSender().sendMessage(msg, 10L, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
            }
        });

    }

    /**
     * Posts the resume to the job over MTOP. Only a response that parses to a BooleanDTO with
     * result true triggers sendImMessage. The toast then uses one of two string resources
     * depending on that result, while the error callback shows the server's message.
     */
    private void sendResume(final Fragment fragment, final long resumeId, long jobId, final long hrUserId, final String resumeName) {

        SendResumeRequest request = new SendResumeRequest();
        request.setRecruitJobId(jobId);
        request.setResumeId(resumeId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String strData) {
                try {
                    // If parsing fails, control lands in the catch, so the card is not sent and
                    // a failure toast appears.
                    BooleanDTO dto = JSON.parseObject(strData, BooleanDTO.class);
                    boolean result = dto.isResult();
                    if (result) {
                        sendImMessage(resumeId, resumeName, hrUserId);
                    }

                    ToastUtils.show(fragment.getContext(), result ? R.string.contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail);
                } catch (Exception e) {
                    ToastUtils.show(fragment.getContext(), R.string.contact_phone_add_friend_fail);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errCode, String errMessage) throws Exception {
                ToastUtils.show(fragment.getContext(), errMessage);
            }
        });
    }

    /**
     * Shows both bounds in thousands with one decimal, for example 8000 and 15000 become
     * "8.0-15.0k".
     */
    private String formatSalary(float salaryMin, float salaryMax) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(salaryMin / 1000f) + "-" + df.format(salaryMax / 1000f) + "k";
    }

    /**
     * Unregisters from EventBus to match the registration in getCustomTitleView, and removes the
     * connection listener added in onActivityCreated. P2P conversations are deleted when the page
     * closes, while tribe conversations are kept. The null checks let teardown continue when the
     * kit or its service is unavailable.
     */
    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        IMManager.getInstance().removeConnectionListener(connectionListener);
        if (conversation != null && conversation.getConversationType() == YWConversationType.P2P) {
            YWIMKit imKit = IMManager.getInstance().getKit();
            if (imKit != null) {
                IYWConversationService conversationService = imKit.getConversationService();
                if (conversationService != null) {
                    conversationService.deleteConversation(conversation);
                }
            }
        }

    }

    /**
     * Delivered because getCustomTitleView registers this object. Any GroupChangedEvent closes the
     * chat page; if the title view was never built, activity is null and nothing happens.
     */
    @Subscribe
    public void onSubscribe(GroupChangedEvent event) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater layoutInflater, YWConversation ywConversation) {
        // EventBus throws when the same subscriber is registered twice, so registration happens
        // only when this object is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must come before loadResumeDataIfNeed, which reads the activity's intent.
        activity = fragment.getActivity();
        // Passing a throwaway RelativeLayout with attachToRoot false gives the root RelativeLayout
        // layout params without attaching it to any parent.
        final View conversationTitleView = layoutInflater.inflate(R.layout.custom_layout_chatting_ui_title_bar, new RelativeLayout(context), false);
        View backView = conversationTitleView.findViewById(R.id.img_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();
            }
        });
        reconnectView = conversationTitleView.findViewById(R.id.layout_reconnect);
        titleView = (TextView) conversationTitleView.findViewById(R.id.toolbar_title);
        final View sendResume = conversationTitleView.findViewById(R.id.view_send_resume);
        final View resumeDesc = conversationTitleView.findViewById(R.id.view_resume_desc);
        final ProgressBar progressBar = (ProgressBar) conversationTitleView.findViewById(com.alibaba.mobileim.R.id.progress);
        View infoView = conversationTitleView.findViewById(R.id.img_right_icon);


        // Tribe conversations show the info icon, hide the resume views and fetch crowd details.
        // Other types do the opposite. Resume data is still loaded for every type, even where its
        // views end up hidden.
        boolean tribeConv = ywConversation.getConversationType() == YWConversationType.Tribe;
        loadResumeDataIfNeed(fragment, conversationTitleView, sendResume, ywConversation);
        if (tribeConv) {
            loadTribeInfoIfNeed(progressBar, ywConversation, titleView, infoView, fragment);
        }
        sendResume.setVisibility(tribeConv ? View.GONE : View.VISIBLE);
        resumeDesc.setVisibility(tribeConv ? View.GONE : View.VISIBLE);
        infoView.setVisibility(tribeConv ? View.VISIBLE : View.GONE);
        // The P2P title comes from the first non-empty value, in this order: the contact's show
        // name, the contact service's profile show name, then the raw user id.
        if (ywConversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) ywConversation.getConversationBody();
            String showName = null;
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                showName = conversationBody.getContact().getShowName();
            } else {
                IYWContactService contactService = IMManager.getInstance().getKit().getContactService();
                if (contactService != null) {
                    IYWContact contactProfileInfo = contactService.getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                    if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                        showName = contactProfileInfo.getShowName();
                    }
                }
            }
            if (TextUtils.isEmpty(showName)) {
                showName = conversationBody.getContact().getUserId();
            }

            titleView.setText(showName);
        }
        return conversationTitleView;
    }

    /**
     * Shows the progress bar and requests crowd info for the tribe id. A non-empty response is
     * cached through the DAO, the crowd name becomes the title, and the info icon opens a details
     * page chosen by type: "crowd" or "discussion". Any other type does nothing on click. An empty
     * response only hides the progress bar, and an error closes the page.
     */
    private void loadTribeInfoIfNeed(final ProgressBar progressBar, final YWConversation conversation, final TextView title, final View rightIcon, final Fragment fragment) {
        progressBar.setVisibility(View.VISIBLE);
        YWTribeConversationBody tribeBody = (YWTribeConversationBody) conversation.getConversationBody();
        long tribeId = tribeBody.getTribe().getTribeId();
        GetCrowdByTribeIdRequest request = new GetCrowdByTribeIdRequest();
        request.setTribeId(tribeId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String strData) {
                progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(strData)) {
                    final CrowdIdEntity entity = JSON.parseObject(strData, CrowdIdEntity.class);

                    CrowdIdEntityDao crowdIdEntityDao = SecretariesApp.getInstance().getDaoSession().getCrowdIdEntityDao();
                    if (crowdIdEntityDao != null) {
                        try {
                            // insertOrReplace overwrites an existing row with the same key, so
                            // refetching does not duplicate. Failures are swallowed so the title
                            // and icon are still set.
                            crowdIdEntityDao.insertOrReplace(entity);
                        } catch (Exception e) {

                        }
                    }
                    title.setText(entity.getCrowdName());
                    rightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type = entity.getType();
                            switch (type) {
                                case "crowd":
                                    Intent intent = new Intent(fragment.getContext(), SecrectGroupDetailsActivity.class);
                                    intent.putExtra("crowdId", entity.getId());
                                    fragment.startActivity(intent);
                                    break;
                                case "discussion":
                                    Intent rightIntent = new Intent(fragment.getContext(), DiscussGroupDetailActivity.class);
                                    rightIntent.putExtra("discussionId", entity.getId());
                                    fragment.startActivity(rightIntent);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errCode, String errMessage) throws Exception {
                progressBar.setVisibility(View.GONE);
                // This relies on the activity field, which getCustomTitleView assigns before
                // calling this method.
                activity.finish();
            }
        });

    }

    /**
     * 加载简历信息
     */
    private void loadResumeDataIfNeed(final Fragment fragment, final View rootView, final View sendResumeView, YWConversation conversation) {

        // Nothing is filled unless the intent carries a "resume_bundle" extra. Ids missing from
        // the bundle default to 0.
        if (activity.getIntent().hasExtra("resume_bundle")) {
            Bundle bundle = activity.getIntent().getBundleExtra("resume_bundle");
            if (bundle != null) {
                final long resumeId = bundle.getLong("resumeId", 0);
                final long recruitJobId = bundle.getLong("recruitJobId", 0);
                final long hrUserId = bundle.getLong("hrUserId", 0);
                final String resumeName = bundle.getString("resumeName");
                RecruitJobEntity entity = (RecruitJobEntity) bundle.getSerializable("RecruitJobEntity");
                String companyName = bundle.getString("companyName");

                View resumeSendView = rootView.findViewById(R.id.tv_resume_send);
                resumeSendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The send view is hidden as soon as the request is posted, whatever its
                        // outcome.
                        sendResume(fragment, resumeId, recruitJobId, hrUserId, resumeName);
                        sendResumeView.setVisibility(View.GONE);
                    }
                });
                YWIMKit kit = IMManager.getInstance().getKit();
                kit.getContactService().getWXIMContact(String.valueOf(hrUserId)).getShowName();
                TextView jobNameView = (TextView) rootView.findViewById(R.id.tv_job_name);
                TextView jobSalaryView = (TextView) rootView.findViewById(R.id.tv_salary);
                TextView interpiseNameView = (TextView) rootView.findViewById(R.id.tv_interprise_name);
                TextView cityNameView = (TextView) rootView.findViewById(R.id.tv_city);
                // The job, salary, company and city fields are filled only when the bundle holds a
                // RecruitJobEntity.
                if (entity != null) {
                    jobNameView.setText(entity.getJobName());
                    jobSalaryView.setText(formatSalary(entity.getSalaryMix(), entity.getSalaryMax()));
                    interpiseNameView.setText(companyName);
                    // City and education are joined with "/". For "Hangzhou" and "Bachelor" the
                    // builder becomes "Hangzhou/Bachelor/", and the trailing slash is then
                    // removed. With only a city the result is "Hangzhou"; with neither it is an
                    // empty string.
                    StringBuilder cityBuilder = new StringBuilder();

                    String cityName = entity.getCityName();
                    if (!TextUtils.isEmpty(cityName)) {
                        cityBuilder.append(cityName).append("/");
                    }
                    cityName = entity.getEducationName();
                    if (!TextUtils.isEmpty(cityName)) {
                        cityBuilder.append(cityName).append("/");
                    }
                    if (cityBuilder.length() > 0) {
                        cityBuilder.deleteCharAt(cityBuilder.lastIndexOf("/"));
                    }
                    cityNameView.setText(cityBuilder.toString());
                }
            }
        }
    }

    /**
     * Animation on the loading text, kept so dismissLoading can stop it.
     */
    private JumpingBeans jumpingBeans;
    /**
     * Overlay inflated on the first showLoading and reused after that.
     */
    private View mLoadingView;

    /**
     * Places the loading overlay over the activity's content FrameLayout. It returns without doing
     * anything if there is no activity yet or the content view is not a FrameLayout.
     */
    protected void showLoading() {
        if (activity == null) {
            return;
        }
        final View decorView = activity.findViewById(android.R.id.content);
        if (decorView == null || !(decorView instanceof FrameLayout)) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = View.inflate(activity, R.layout.common_loading_view, null);
        }
        TextView textView = (TextView) mLoadingView.findViewById(R.id.tv_name);
        // The animation is built again on every show because dismissLoading stops it and clears
        // the field.
        jumpingBeans = JumpingBeans.with(textView).makeTextJump(0, textView.getText().toString().length()).setIsWave(true).setWavePerCharDelay(80)
                .setLoopDuration(1000).build();
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingView.setLayoutParams(layoutParams);
        // A view can have only one parent, and addView throws if it already has one, so a reused
        // overlay must be detached first.
        ViewParent parent = mLoadingView.getParent();
        // 先移除相应的布局
        if (parent != null) {
            ((FrameLayout) parent).removeView(mLoadingView);
        }
        ((FrameLayout) decorView).addView(mLoadingView);
    }

    /**
     * Stops the animation and removes the overlay, but keeps mLoadingView so the next showLoading
     * can reuse it. If there is no activity, no content FrameLayout or no overlay, it does
     * nothing.
     */
    protected void dismissLoading() {
        if (activity == null) {
            return;
        }
        final View decorView = activity.findViewById(android.R.id.content);
        if (decorView != null && decorView instanceof FrameLayout && mLoadingView != null) {
            if (jumpingBeans != null) {
                jumpingBeans.stopJumping();
                jumpingBeans = null;
            }
            ((FrameLayout) decorView).removeView(mLoadingView);
        }
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.mipmap.icon_mine_my;
    }

    @Override
    public int getChattingBackgroundResId() {
        // This color resource comes from another module's R class.
        return me.tallaro.utils.R.color.rgb_ffffff;
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean right) {
        // The right flag alone picks between the right and left bubble drawables.
        return right ? R.drawable.ic_private_setting_font_right : R.drawable.ic_private_setting_font_left;
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean right, int defaultColorId) {
        // Only a default color id of 1 is replaced with rgb_33. Every other id is passed through
        // to super.
        return defaultColorId == 1 ? R.color.rgb_33 : super.getCustomTextColor(conversation, right, defaultColorId);
    }
}
