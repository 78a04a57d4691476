package me.tallaro.android.base.biz.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.tribe.IYWTribeService;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.GreendaoApplication;
import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.contact.IMUserEntity;
import me.tallaro.android.base.entity.message.IMMessageFlagEntity;
import me.tallaro.android.base.event.TribeDestoryEvent;
import me.tallaro.android.base.greendao.gen.IMUserEntityDao;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.common.utils.statusbar.OSUtil;
import me.tallaro.android.base.utils.statusbar.StatusBarHelper;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Replaces parts of the IM chat page through the SDK pointcut. The fields are filled by callbacks:
 * the title view and reconnect banner by getCustomTitleView, and mConversationUser once the peer's
 * profile loads.
 */
public class CustomChattingUi extends IMChattingPageUI {
    private UserEntity mConversationUser;
    private TextView titleView;
    private int retryCount = 0;
    private View reconnectView;
    private Activity activity;
    private IYWConnectionListener connectionListener;

    public CustomChattingUi(Pointcut pointcut) {
        super(pointcut);
    }

    protected void setStatusBarColor(Activity activity) {
        OSUtil.ROM_TYPE romType = OSUtil.getRomType();
        // Android 6.0 及以上重置系统 UI 标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        StatusBarUtil.setColor(activity, activity.getResources().getColor(R.color.statusBarColor), 51);
        // 1: MIUI 模式, 2: Flyme 模式
        if (romType == OSUtil.ROM_TYPE.MIUI_ROM) {
            StatusBarHelper.setStatusBarMode(activity, 1);
        } else if (romType == OSUtil.ROM_TYPE.FLYME_ROM) {
            StatusBarHelper.setStatusBarMode(activity, 2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
        setStatusBarColor(fragment.getActivity());

        ImManager.getInstance().addConnectionListener(connectionListener = new IYWConnectionListener() {
            @Override
            public void onReConnecting() {
                // The check runs before the increment, so calls with counts 0 to 5 pass and the
                // seventh reconnect attempt triggers the banner and logout. Every later attempt
                // triggers again until onReConnected sets the count back to zero.
                if (retryCount > 5) {
                    // reconnectView is assigned in getCustomTitleView, so the title bar must
                    // already be built when this fires.
                    showReconnectView(fragment.getContext());
                    ImManager.getInstance().logout(null);
                }
                retryCount++;
            }

            @Override
            public void onReConnected() {
                retryCount = 0;
            }

            @Override
            public void onDisconnect(int errCode, String description) {

            }
        });
        super.onActivityCreated(savedInstanceState, fragment, conversation);
    }


    @Override
    public int getChattingBackgroundResId() {
        return R.color.appBackground;
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.mipmap.icon_head_logo;
    }

    @Override
    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(
            Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> plugins) {
        if (plugins != null && plugins.size() > 0) {
            for (YWInputViewPlugin plugin : plugins) {
                switch (plugin.getId()) {
                    case 0: // 语音/键盘切换
                        // The background is replaced only when the plugin view is a CheckBox.
                        // Other view types keep the SDK look.
                        if (plugin.getView() instanceof CheckBox) {
                            plugin.getView().setBackgroundResource(R.drawable.im_voice_keyboard);
                        }
                        break;
                    case 1: // 文本输入框
                        View textView = plugin.getView().findViewById(R.id.chat_inputtext);
                        // The left padding takes the right padding's value, so the text inset is
                        // the same on both sides.
                        textView.setPadding(textView.getPaddingRight(), textView.getPaddingTop(),
                                textView.getPaddingRight(), textView.getPaddingBottom());
                        textView.setBackgroundResource(R.drawable.shape_sowhite_stedeeee_co15dp);
                        break;
                    case 2: // 表情
                        plugin.getView().setBackgroundResource(R.mipmap.im_expression);
                        break;
                    case 3: // 更多
                        View bar = plugin.getView();
                        bar.findViewById(R.id.reply_bar_expand).setBackgroundResource(R.mipmap.im_more);
                        break;
                }
            }
        }

        // The plugins are restyled in place and still passed to the SDK's own handling.
        return super.adjustCustomInputViewPlugins(fragment, conversation, plugins);
    }

    @Override
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton btnRecordVoice) {
        if (btnRecordVoice.isLongPress()) {
            // While the button is held the label tells the user to release. Otherwise it prompts
            // to hold and speak.
            btnRecordVoice.setText("松开 结束");
        } else {
            btnRecordVoice.setText("按住 说话");
        }

        btnRecordVoice.setBackgroundResource(R.drawable.shape_sowhite_stedeeee_co15dp);
        // The size is given in raw pixels because AutoLayoutUtils.scale already converts 30 to
        // this screen's pixels.
        btnRecordVoice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AutoLayoutUtils.scale(30));
        btnRecordVoice.setTextColor(btnRecordVoice.getResources().getColor(R.color.rgb_33));
        btnRecordVoice.getPaint().setFakeBoldText(true);
    }

    /**
     * Tapping retry logs in again with the stored IM credentials. Success hides the whole banner.
     * Failure shows the retry button again, shows the failure text and raises a toast.
     */
    private void showReconnectView(Context context) {
        reconnectView.setVisibility(View.VISIBLE);
        final View tvReconnect = reconnectView.findViewById(R.id.tv_reconnect);
        final TextView tvConnectMsg = (TextView) reconnectView.findViewById(R.id.tv_connect_msg);

        tvReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReconnect.setVisibility(View.GONE);
                tvConnectMsg.setText(context.getString(R.string.connecting));
                ImManager imManager = ImManager.getInstance();
                imManager.login(imManager.getImUserId2(), imManager.getImPwd2(), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        reconnectView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        tvReconnect.setVisibility(View.VISIBLE);
                        tvConnectMsg.setText(context.getString(R.string.connect_fail));
                        ToastUtils.showToast(context, R.string.connect_fail);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        });
    }

    @Subscribe
    public void onSubscribe(TribeDestoryEvent destoryEvent) {
        // activity stays null until the title view has been built. A destroy event before that is
        // ignored.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Unregisters from EventBus to match the registration in getCustomTitleView, and removes the
     * connection listener added in onActivityCreated, so neither holds this page once it closes.
     */
    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ImManager.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy(fragment, conversation);
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, Context context,
                                   LayoutInflater layoutInflater, final YWConversation conversation) {
        // getCustomTitleView can run more than once for the same instance. EventBus throws if an
        // already registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        activity = fragment.getActivity();
        View titleBar = layoutInflater.inflate(R.layout.custom_layout_chatting_ui_title_bar,
                new RelativeLayout(context), false);
        titleBar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();
            }
        });

        reconnectView = titleBar.findViewById(R.id.layout_reconnect);
        titleView = (TextView) titleBar.findViewById(R.id.toolbar_title);
        ImageView rightIcon = (ImageView) titleBar.findViewById(R.id.img_right_icon);

        // Stays 0 when the conversation is not a tribe or the tribe lookup fails, and the member
        // page then receives 0.
        long tribeId = 0;
        if (conversation instanceof TribeConversation) {
            // Default title, kept when the tribe or its name cannot be read.
            titleView.setText("有言在先约定群");
            rightIcon.setImageResource(R.mipmap.ic_chat_group);
            YWIMCore imCore = ImManager.getInstance().getImKit().getIMCore();
            if (imCore != null) {
                IYWTribeService tribeService = imCore.getTribeService();
                if (tribeService != null) {
                    tribeId = ((TribeConversation) conversation).getTribeId();
                    YWTribe tribe = tribeService.getTribe(tribeId);
                    if (tribe != null) {
                        String tribeName = tribe.getTribeName();
                        // 容错处理
                        tribeName = JsonFixer.fixJsonString(tribeName);

                        // 判空处理
                        if (!TextUtils.isEmpty(tribeName)) {
                            try {
                                // 正常流程
                                IMMessageFlagEntity tribeEntity = new Gson().fromJson(tribeName, IMMessageFlagEntity.class);
                                if (tribeEntity != null) {
                                    String targetName = TextUtils.isEmpty(tribeEntity.getN()) ? tribeEntity.getName() : tribeEntity.getN();
                                    // Titles longer than 9 characters are cut. A 12-character name
                                    // keeps its first 9 and gains "...", giving 12 again. A name
                                    // of exactly 9 is left as is.
                                    if (targetName != null && targetName.length() > 9)
                                        targetName = targetName.substring(0, 9).concat("...");
                                    // The group icon is hidden only when the name parsed. The
                                    // fallback path below keeps it.
                                    rightIcon.setVisibility(View.GONE);
                                    titleView.setText(targetName);
                                }
                            } catch (Exception e) {
                                // 容错处理
                                e.printStackTrace();
                                // If parsing throws, the fixed raw string becomes the title.
                                titleView.setText(tribeName);
                            }
                        }
                    }
                }
            }
        } else if (conversation instanceof P2PConversation) {
            rightIcon.setImageResource(R.mipmap.ic_chat_person);
            final YWIMCore imCore = ImManager.getInstance().getImKit().getIMCore();
            if (imCore != null) {
                IYWTribeService tribeService = imCore.getTribeService();
                if (tribeService != null) {
                    // The cast assumes the P2P branch above, where the body is a P2P conversation
                    // body.
                    YWP2PConversationBody p2PConversationBody = (YWP2PConversationBody) conversation.getConversationBody();
                    IYWContact iywContact = p2PConversationBody.getContact();
                    if (iywContact != null) {
                        String userId = iywContact.getUserId();
                        initPersonView(userId);
                    }
                }
            }
        }
        final long finalTribeId = tribeId;
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The person page needs the IMUserEntity cached by initPersonView. Until that load
                // has finished, this click does nothing.
                if (conversation instanceof P2PConversation) {
                    gotoPersonView(conversation);
                } else {
                    ARouter.getInstance().build("/base/MemberDetailActivity")
                            .withLong("tribeId", finalTribeId)
                            .navigation();
                }

            }
        });
        return titleBar;
    }

    /**
     * Nickname wins over real name. With neither, the title is cleared.
     */
    private void setUserName(TextView mNameView, String realName, String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            mNameView.setText(nickName);
        } else if (!TextUtils.isEmpty(realName)) {
            mNameView.setText(realName);
        } else {
            mNameView.setText("");
        }
    }

    private void initPersonView(final String userId) {
        RepoProvider.getInstance().getCircleContactRepo().getUserInfoByImId(userId).subscribe(
                new RxSubscribe() {
                    @Override
                    protected void _onError(String errorno, String message) {

                    }

                    @Override
                    protected void _onNext(Object object) {
                        // Loaded users are written to the local DAO. gotoPersonView later reads
                        // them back by imUserId.
                        onUserLoaded((UserEntity) object);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    protected void onUserLoaded(UserEntity object) {
                        if (object != null) {
                            mConversationUser = object;
                            setUserName(titleView, object.getRealName(), object.getNickName());
                            IMUserEntity imUserEntity = new IMUserEntity();
                            imUserEntity.setImUserId(userId);
                            imUserEntity.setLogo(object.getHeadUrl());
                            imUserEntity.setPhone(object.getPhone());
                            imUserEntity.setId(object.getId());
                            imUserEntity.setRealName(object.getRealName());
                            imUserEntity.setNickName(object.getNickName());
                            // insertOrReplace overwrites any earlier row with the same key, so
                            // reloading refreshes the cache instead of duplicating it.
                            GreendaoApplication.getInstance().getDaoSession().getImUserEntityDao().insertOrReplace(imUserEntity);
                        }
                    }
                }
        );

    }

    private void gotoPersonView(YWConversation conversation) {
        final YWIMCore imCore = ImManager.getInstance().getImKit().getIMCore();
        if (imCore != null) {
            IYWTribeService tribeService = imCore.getTribeService();
            if (tribeService != null) {
                YWP2PConversationBody p2PConversationBody = (YWP2PConversationBody) conversation.getConversationBody();
                IYWContact iywContact = p2PConversationBody.getContact();
                if (iywContact != null) {
                    String userId = iywContact.getUserId();

                    IMUserEntity imUserEntity = GreendaoApplication.getInstance().getDaoSession().getImUserEntityDao().queryBuilder()
                            .where(IMUserEntityDao.Properties.imUserId.eq(userId)).unique();
                    if (imUserEntity != null) {
                        ARouter.getInstance().build("/circle/square/UserDetail2Activity")
                                .withLong("goalId", imUserEntity.getId())
                                .withString("goalType", "PERSON")
                                .navigation();
                    }
                }
            }
        }
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isMine) {
        // Own messages use the right-side bubble and the peer's the left-side one.
        return isMine ? R.drawable.ic_im_right_bg : R.drawable.ic_im_left_bg;
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isMine, int position) {
        return isMine ? R.color.rgb_32 : R.color.rgb_33;
    }
}
