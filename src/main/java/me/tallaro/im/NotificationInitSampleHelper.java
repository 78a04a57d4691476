/*
 * Customizes OpenIM notifications. Quiet, vibration and sound flags are static fields that the
 * setters change and the need* overrides return for every conversation and message. These static
 * flags are shared by all instances, so a setter on one instance affects notifications handled by
 * any other. getCustomNotificationIntent is used for a side effect: when a tribe conversation has
 * no cached crowd row, it fetches crowd info over MTOP and stores it through the DAO, and it
 * returns null in every case. The tips, ticker and sound overrides return fixed values (null or
 * 0), and the app name is a fixed string.
 */
package me.tallaro.im;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.utility.IMSmilyCache;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.im.entity.CrowdIdEntity;
import me.tallaro.im.entity.CrowdIdEntityDao;
import me.tallaro.im.request.GetCrowdByTribeIdRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 功能：定制化处理发送通知消息的信息 example.
 */
public class NotificationInitSampleHelper extends IMNotification {
    /**
     * 发送通知消息是否静音
     */
    private static boolean mNeedQuiet;
    /**
     * 发送通知消息是否震动
     */
    private static boolean mNeedVibrator = true;

    /**
     * 发送通知消息是否使用声音
     */
    private static boolean mNeedSound = true;

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否静音
     *
     * @param isQuiet
     */
    public void setNeedQuiet(boolean isQuiet) {
        mNeedQuiet = isQuiet;
    }

    /**
     * 是否需要震动
     *
     * @param needVibrator
     */
    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    /**
     * 是否需要使用声音
     *
     * @param needSound
     */
    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int summaryType, IMSmilyCache smilyCache) {
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int summaryType) {

        // 群会话在本地没有群信息时，拉取并缓存
        CrowdIdEntityDao crowdIdEntityDao = SecretariesApp.getInstance().getDaoSession().getCrowdIdEntityDao();
        // Caching needs a DAO and a tribe conversation that is a TribeConversation, since the
        // tribe id is read through that cast.
        if (crowdIdEntityDao != null && conversation.getConversationType() == YWConversationType.Tribe && conversation instanceof TribeConversation) {
            long tribeId = ((TribeConversation) conversation).getTribeId();
            // unique() gives null when no row matches the tribe id, which is the only case that
            // triggers a fetch.
            CrowdIdEntity entity = crowdIdEntityDao.queryBuilder().where(CrowdIdEntityDao.Properties.TribeId.eq(tribeId)).unique();
            if (entity == null) {
                GetCrowdByTribeIdRequest request = new GetCrowdByTribeIdRequest();
                request.setTribeId(tribeId);
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String strData) {
                        final CrowdIdEntity entity = JSON.parseObject(strData, CrowdIdEntity.class);

                        CrowdIdEntityDao crowdIdEntityDao = SecretariesApp.getInstance().getDaoSession().getCrowdIdEntityDao();
                        if (crowdIdEntityDao != null) {
                            try {
                                // Insert failures are swallowed, so a bad row never disrupts
                                // notification handling. The next tribe notification simply tries
                                // the fetch again.
                                crowdIdEntityDao.insertOrReplace(entity);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errCode, String errMessage) throws Exception {

                    }
                });
            }
        }

        // The fetch is asynchronous and only fills the cache, so the returned intent is null
        // whether or not a fetch started.
        return null;
    }

    @Override
    public String getAppName() {
        return "职秘";
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int summaryType) {
        return null;
    }
}
