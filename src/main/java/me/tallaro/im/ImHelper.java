package me.tallaro.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.group.request.CrowdDetailsRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.im.entity.CrowdIdEntity;
import me.tallaro.im.entity.CrowdIdEntityDao;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Opens the SDK's chat screen for a contact, a tribe or a crowd.
 */
public class ImHelper {

    /**
     * Opens the chat of an IM id: the tribe's when IM knows a tribe of that id, else the chat
     * with that user.
     */
    public static void openChat(Context context, String id) {
        openChat(context, id, null);
    }

    /**
     * As openChat; a user's chat screen gets the bundle as "resume_bundle" (the job and résumé
     * the chat is about).
     */
    public static void openChat(Context context, String id, Bundle bundle) {
        YWIMKit kit = IMManager.getInstance().getKit();
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        if (kit == null) {
            ToastUtils.show(context, R.string.connect_fail);
            return;
        }
        if (isTribe(kit, id)) {
            openTribe(context, id);
            return;
        }
        Intent intent = kit.getChattingActivityIntent(id, IMManager.APP_KEY);
        if (bundle != null) {
            intent.putExtra("resume_bundle", bundle);
        }
        start(context, intent);
    }

    public static void openTribe(Context context, String tribeId) {
        YWIMKit kit = IMManager.getInstance().getKit();
        if (context == null || TextUtils.isEmpty(tribeId)) {
            return;
        }
        if (kit == null) {
            ToastUtils.show(context, R.string.connect_fail);
            return;
        }
        try {
            start(context, kit.getTribeChattingActivityIntent(Long.parseLong(tribeId)));
        } catch (NumberFormatException e) {
            ToastUtils.show(context, "无效的群");
        }
    }

    /**
     * Opens the chat of a crowd by its crowd id: its tribe is read from the local crowd table, or
     * else asked of the server.
     */
    public static void startCrowdChat(final Context context, String crowdId) {
        long id;
        try {
            id = Long.parseLong(crowdId);
        } catch (NumberFormatException e) {
            return;
        }
        CrowdIdEntityDao crowdIdEntityDao = SecretariesApp.getInstance().getDaoSession().getCrowdIdEntityDao();
        CrowdIdEntity entity = crowdIdEntityDao.queryBuilder().where(CrowdIdEntityDao.Properties.Id.eq(id)).unique();
        if (entity != null) {
            openTribe(context, String.valueOf(entity.getTribeId()));
            return;
        }
        CrowdDetailsRequest request = new CrowdDetailsRequest();
        request.setCrowdId(id);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String info) {
                long tribeId = JSON.parseObject(info).getLongValue("tribeId");
                if (tribeId > 0) {
                    openTribe(context, String.valueOf(tribeId));
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * Shows the user what the server answered on sending a card or file for them.
     */
    public static void sendMessage(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message);
        }
    }

    private static boolean isTribe(YWIMKit kit, String id) {
        long tribeId;
        try {
            tribeId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return false;
        }
        return kit.getTribeService().getTribe(tribeId) != null
                || kit.getConversationService().getTribeConversation(tribeId) != null;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
