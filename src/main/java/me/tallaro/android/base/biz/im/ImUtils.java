/*
 * Static helpers for opening chats and managing IM contacts, the blacklist, remarks and
 * conversations. Most actions first check isImOnline. When offline they open ImReconnectDialog and
 * log in again with the credentials stored in UserManager; on success they call themselves again
 * with the same arguments. ImLoginCallback closes the dialog whichever way the login ends. Results
 * go back through OperateCallback, which may be null. deleteConversation and setFriendRemark do
 * not log in again: they fail at once when offline.
 */
package me.tallaro.android.base.biz.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.tallaro.android.base.biz.im.act.ImReconnectDialog;
import me.tallaro.android.base.biz.im.event.ConversationDeletedEvent;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.utils.ActivityTracker;

import org.greenrobot.eventbus.EventBus;

public class ImUtils {


    /**
     * Writes IgnoreBatteryOpt = 1 to the default shared preferences on the first call. Any stored
     * value other than the default -1 counts as already written, so later calls change nothing.
     */
    public static void ignoreBatteryOptimization(Context activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean hasIgnored = prefs.getInt("IgnoreBatteryOpt", -1) != -1;
        if (!hasIgnored) {
            SharedPreferences.Editor pref = prefs.edit();
            pref.putInt("IgnoreBatteryOpt", 1);
            pref.apply();
        }
    }

    /**
     * True only when the kit, its core and the login state all exist and the state is success. Any
     * missing link counts as offline.
     */
    public static boolean isImOnline() {
        YWIMKit imKit = ImManager.getInstance().getImKit();
        if (imKit != null) {
            YWIMCore imCore = imKit.getIMCore();
            if (imCore != null) {
                YWLoginState loginState = imCore.getLoginState();
                if (loginState != null) {
                    Logger.d(logPrefix("isImOnline") + "loginState = " + loginState);
                    if (loginState == YWLoginState.success) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns silently for a null context or an empty tribe id. The id must parse as a decimal
     * long, otherwise Long.parseLong throws NumberFormatException.
     */
    public static void openTribeChatting(final Context context, final String tribeId) {
        if (context == null || TextUtils.isEmpty(tribeId)) {
            return;
        }
        if (isImOnline()) {
            ignoreBatteryOptimization(context);
            context.startActivity(ImManager.getInstance().getImKit().getTribeChattingActivityIntent(Long.parseLong(tribeId)));
        } else {
            // After a successful relogin the method runs again. If the state is still not success,
            // the reconnect flow starts again.
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    openTribeChatting(context, tribeId);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                }
            });
        }
    }

    private static void showReconnectAndLogin(Context context, IWxCallback callback) {
        // Without stored IM credentials there is nothing to log in with: no dialog opens and the
        // callback's onError runs at once.
        if (TextUtils.isEmpty(UserManager.getInstance().getImUserId())
                || TextUtils.isEmpty(UserManager.getInstance().getImPwd())) {
            callback.onError(0, "IM未登录");
            return;
        }
        // NEW_TASK lets a context that is not an activity start the dialog. SINGLE_TOP avoids a
        // second copy when the dialog is already on top.
        context.startActivity(new Intent(context, ImReconnectDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // ImLoginCallback closes the dialog only if it is the current activity when the login
        // result arrives.
        loginIm(callback);
    }

    private static void loginIm(IWxCallback callback) {
        String imUserId = UserManager.getInstance().getImUserId();
        String imPwd = UserManager.getInstance().getImPwd();
        // Its caller has already answered the callback when no IM user id and password are stored.
        if (!TextUtils.isEmpty(imUserId) && !TextUtils.isEmpty(imPwd)) {
            Logger.d("im logining... , imUserId=" + imUserId);
            ImManager.getInstance().login(imUserId, imPwd, callback);
        }
    }


    /**
     * Same as openChatWithExtras with no extras bundle.
     */
    public static void openChat(Context activity, String imId) {
        openChatWithExtras(activity, imId, null);
    }

    /**
     * 打开一个点对点聊天。
     *
     * @param activity 用于启动聊天页面的Context
     * @param imId     对方的userId
     */
    public static void openChatWithExtras(final Context activity, final String imId, final Bundle extras) {
        // A null context or an empty peer id returns without a dialog or login.
        if (activity == null || TextUtils.isEmpty(imId)) {
            return;
        }
        if (isImOnline()) {
            ignoreBatteryOptimization(activity);
            // The intent is built against the SDK's application, but started with the given
            // context. The extras carry the peer id, an empty app key, the P2P conversation type
            // and the kit's user context.
            Intent intent = new Intent(YWChannel.getApplication(), WxChattingActvity.class);
            intent.putExtra("extraUserId", imId);
            intent.putExtra("extraAppKey", "");
            intent.putExtra("conversationType", YWConversationType.P2P.getValue());
            intent.putExtra("user_context", ImManager.getInstance().getImKit().getUserContext());
            // With null extras, extra_bundle is not set.
            if (extras != null) {
                intent.putExtra("extra_bundle", extras);
            }
            // This extra is keyed by YWAccountType's simple class name and carries the P2P
            // conversation type value.
            intent.putExtra(YWAccountType.class.getSimpleName(), YWConversationType.P2P.getValue());

            activity.startActivity(intent);
        } else {
            ImUtils.showReconnectAndLogin(activity, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    openChatWithExtras(activity, imId, extras);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                }
            });
        }
    }

    /**
     * 加好友
     */
    public static void addContact2(Context context, String userId, final OperateCallback callback) {
        // Sends the request under ImManager.APP_KEY, with no group name and no verification
        // message.
        addContactInternal(context, userId, ImManager.APP_KEY, null, null, callback);
    }

    /**
     * 接受或拒绝对方的添加好友请求
     */
    public static void addContactWithAck(final Context context, final String userId, final boolean accept, final OperateCallback callback) {
        // Answers the request under ImManager.APP_KEY and sends no verification message.
        ackAddContactInternal(context, userId, ImManager.APP_KEY, accept, null, callback);
    }

    /**
     * 删除好友
     */
    public static void deleteContact(final Context context, final String userId, final OperateCallback callback) {
        deleteContactInternal(context, userId, ImManager.APP_KEY, callback);
    }

    /**
     * 添加好友
     *
     * @param appKey    用户userId对应的appKey
     * @param groupName 分组名
     * @param reason    验证消息
     */
    private static void addContactInternal(final Context context, final String userId, final String appKey, final String groupName, final String reason, final OperateCallback callback) {
        // When online, the SDK's success calls callback.onSuccess and its error passes only the
        // message text to callback.onError; progress is ignored.
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getContactService().addContact(userId, appKey, groupName, reason, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    Logger.d("addContact" + userId + "success");
                    if (callback != null) {
                        callback.onSuccess();
                    }

                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.e(logPrefix("addContact") + formatError(errCode, errMsg));
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            // If the relogin fails, the caller's callback receives the login error description. On
            // success the whole call is retried with the same arguments.
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    addContactInternal(context, userId, appKey, groupName, reason, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }
    }

    /**
     * 接受或拒绝对方的加好友请求
     *
     * @param userId    对方的userId
     * @param appKey    对方的appKey
     * @param agree     true接受，false拒绝
     * @param verifyStr 验证消息
     * @param callback  回调参数
     */
    private static void ackAddContactInternal(final Context context, final String userId, final String appKey, final boolean agree, final String verifyStr, final OperateCallback callback) {
        // Same flow as adding a contact. Here the caller's callback runs before the result is
        // logged.
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getContactService().ackAddContact(userId, appKey, agree, verifyStr, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.d("ackAddContact" + userId + "success");
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                    Logger.e("ackAddContact fail with " + errMsg);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    // The retry passes ImManager.APP_KEY instead of the appKey argument;
                    // addContactWithAck, the only caller, passes that same key.
                    ackAddContactInternal(context, userId, ImManager.APP_KEY, agree, verifyStr, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }
    }

    /**
     * 删除好友
     */
    private static void deleteContactInternal(final Context context, final String userId, final String appKey, final OperateCallback callback) {
        // Same online and offline flow as adding a contact, using the contact service's
        // delContact.
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getContactService().delContact(userId, appKey, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.d(logPrefix("delContact") + userId + " success");
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                    Logger.e(logPrefix("delContact") + formatError(errCode, errMsg));
                }


                @Override
                public void onProgress(int progress) {
                }
            });
        } else {
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    deleteContactInternal(context, userId, appKey, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }
    }

    /**
     * For example, formatError(3, "x") returns "onError: code=3 , info=x".
     */
    private static String formatError(int code, String info) {
        return "onError: code=" + code + " , info=" + info;
    }

    /**
     * For example, logPrefix("delContact") returns "OpenIM delContact ", trailing space included.
     */
    private static String logPrefix(String logPrefix) {
        return "OpenIM " + logPrefix + " ";
    }

    /**
     * Base callback for relogin. Whichever way the login ends, it closes ImReconnectDialog if
     * ActivityTracker reports it as the current activity, then logs. Subclasses call super first,
     * then retry or report to their caller.
     */
    private static class ImLoginCallback implements IWxCallback {

        @Override
        public void onSuccess(Object... results) {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity instanceof ImReconnectDialog) {
                currentActivity.finish();
            }
            Logger.d("im login success! ");
        }

        @Override
        public void onError(int code, String info) {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity instanceof ImReconnectDialog) {
                currentActivity.finish();
            }
            Logger.e(logPrefix("im login") + formatError(code, info));
        }

        @Override
        public void onProgress(int progress) {

        }

    }

    /**
     * The conversation object is passed straight to the service. After a relogin, the retry uses
     * the same object.
     */
    public static void deleteConversation2(final Context context, final YWConversation conversation) {
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getConversationService().deleteConversation(conversation);
        } else {
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    deleteConversation2(context, conversation);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                }
            });
        }
    }

    /**
     * Only posts a ConversationDeletedEvent carrying the user id on the default EventBus. It makes
     * no SDK call.
     */
    public static void postConversationDeleted(String imUserId) {
        Logger.d(logPrefix("deleteConversation") + "imUserId=" + imUserId);
        EventBus.getDefault().post(new ConversationDeletedEvent(imUserId));
    }


    public static void addToBlacklist(Context context, String userId, final OperateCallback callback) {
        // Uses an app key string written here, not read from ImManager.APP_KEY.
        addBlackContactInternal(context, userId, "YOUR_IM_APP_KEY", callback);
    }

    public static void addBlackContactInternal(final Context context, final String userId, final String appKey, final OperateCallback callback) {
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getContactService().addBlackContact(userId, appKey, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    // Success reaches the caller only when the SDK's first result is an
                    // IYWContact. With an empty or different result, neither onSuccess nor onError
                    // is called.
                    if (result.length > 0 && result[0] instanceof IYWContact) {
                        logContactInfo("addBlackContact success", (IYWContact) result[0]);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                    Logger.e(logPrefix("addBlackContact") + formatError(errCode, errMsg));
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    addBlackContactInternal(context, userId, appKey, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }

    }

    public static void removeFromBlacklist(Context context, String userId, final OperateCallback callback) {
        // Uses the same fixed app key string as addToBlacklist.
        removeBlackContactInternal(context, userId, "YOUR_IM_APP_KEY", callback);
    }

    public static void removeBlackContactInternal(final Context context, final String userId, final String appKey, final OperateCallback callback) {
        if (isImOnline()) {
            ImManager.getInstance().getImKit().getContactService().removeBlackContact(userId, appKey, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    // Same success rule as adding to the blacklist: the first result must be an
                    // IYWContact before onSuccess runs.
                    if (result.length > 0 && result[0] instanceof IYWContact) {
                        logContactInfo("removeBlackContact success", (IYWContact) result[0]);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                    Logger.e(logPrefix("removeBlackContact") + formatError(errCode, errMsg));
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    removeBlackContactInternal(context, userId, appKey, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    Logger.d("BuildConfig.DEBUG=false");
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }

    }

    /**
     * 输出IYWContact信息
     */
    private static void logContactInfo(String logPrefix, IYWContact contact) {

        // Logs the prefix, then the contact's app key, avatar path, show name and user id, each on
        // its own line.
        Logger.d(logPrefix + " : \n" +
                "contact.getAppKey=" + contact.getAppKey() + "\n" +
                "contact.getAvatarPath=" + contact.getAvatarPath() + "\n" +
                "contact.getShowName=" + contact.getShowName() + "\n" +
                "contact.getShowName=" + contact.getUserId());
    }

    /**
     * Removes the conversation with this IM user, if there is one, and tells the message tab.
     */
    public static void deleteConversation(String imUserId, OperateCallback callback) {
        // When offline it fails at once with no relogin, using the same error text that
        // showReconnectAndLogin uses for missing credentials.
        if (!isImOnline()) {
            if (callback != null) {
                callback.onError("IM未登录");
            }
            return;
        }
        IYWConversationService conversationService = ImManager.getInstance().getImKit().getConversationService();
        // The conversation is looked up by user id under ImManager.APP_KEY.
        YWConversation conversation = conversationService.getConversationByUserId(imUserId, ImManager.APP_KEY);
        if (conversation != null) {
            conversationService.deleteConversation(conversation);
        }
        // The event is posted and success reported even when no conversation existed, so a second
        // call for the same user also succeeds.
        postConversationDeleted(imUserId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Refreshes the conversation with this IM user after the friendship changed; with create, the
     * conversation is made when there is none yet, so it shows in the message tab.
     */
    public static void refreshConversation(final Context context, final String imUserId, final boolean create, final OperateCallback callback) {
        if (isImOnline()) {
            YWIMKit imKit = ImManager.getInstance().getImKit();
            IYWConversationService conversationService = imKit.getConversationService();
            // A conversation is created only when create is true and none exists for the user
            // under APP_KEY. Either way, contact profiles are refreshed and success is reported.
            if (create && conversationService.getConversationByUserId(imUserId, ImManager.APP_KEY) == null) {
                conversationService.getConversationCreater().createConversationIfNotExist(YWContactFactory.createAPPContact(imUserId, ImManager.APP_KEY));
            }
            imKit.getContactService().notifyContactProfileUpdate();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Unlike the contact helpers, a failed relogin here reports straight to the caller
            // without the extra debug log line.
            ImUtils.showReconnectAndLogin(context, new ImLoginCallback() {

                @Override
                public void onSuccess(Object... results) {
                    super.onSuccess(results);
                    refreshConversation(context, imUserId, create, callback);
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    if (callback != null) {
                        callback.onError(description);
                    }
                }
            });
        }
    }

    /**
     * Gives the IM contact the remark the user set, which the chat shows as the contact's name.
     */
    public static void setFriendRemark(final String imUserId, String remark, final OperateCallback callback) {
        // Fails at once when offline. Otherwise the remark is sent under ImManager.APP_KEY;
        // success is passed on, and on failure only the error message reaches the caller.
        if (!isImOnline()) {
            if (callback != null) {
                callback.onError("IM未登录");
            }
            return;
        }
        ImManager.getInstance().getImKit().getContactService().setContactRemark(imUserId, ImManager.APP_KEY, remark, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger.e(logPrefix("setFriendRemark") + formatError(errCode, errMsg));
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * List-returning counterpart of OperateCallback; onError gets only the message text.
     */
    public interface IContactCallback {
        void onSuccess(List<IYWContact> result);

        void onError(String msg);
    }

    /**
     * Reports an outcome with no data. On error only the message text is passed; the SDK's numeric
     * code is not passed on.
     */
    public interface OperateCallback {
        void onSuccess();

        void onError(String msg);
    }
}
