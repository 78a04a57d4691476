/*
 * Keeps the logged-in user, which init reads once from a private preferences file and every change
 * writes back as Gson JSON, with the chat login kept beside it under two more keys. A null user
 * means a guest: the getters then return 0 or empty strings and the profile setters do nothing.
 * Until init runs, prefs is null and every change stays in memory only.
 */
package me.tallaro.android.base.biz.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import me.tallaro.android.base.entity.UserEntity;

/**
 * 当前登录用户：登录后保存在本地，未登录时为游客
 */
public class UserManager implements IUserMgr {
    private static final String PREFS = "user_manager";
    private static final String KEY_USER = "user";
    private static final String KEY_IM_USER_ID = "im_user_id";
    private static final String KEY_IM_PWD = "im_pwd";

    private static UserManager instance;

    private SharedPreferences prefs;
    private UserEntity user;
    private String imUserId;
    private String imPwd;

    private UserManager() {
    }

    /**
     * Creates the shared instance on first call; it has no preferences until init(Context) is
     * called on it.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 读取上次保存的登录用户
     */
    public void init(Context context) {
        // The application context is used so this process-long object does not hold on to a
        // passed-in activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        // An absent or empty entry means no one is logged in, so user stays null and isGuest() is
        // true.
        user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserEntity.class);
        imUserId = prefs.getString(KEY_IM_USER_ID, "");
        imPwd = prefs.getString(KEY_IM_PWD, "");
    }

    public void saveUser(UserEntity user) {
        this.user = user;
        persist();
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * 评价中显示的当前用户信息
     */
    public UserEntity getRatingUserInfo() {
        // Returns the same object as getUser(); a change made on it is saved only by a later
        // persist from one of the setters.
        return user;
    }

    public boolean isGuest() {
        return user == null;
    }

    /**
     * 游客时打开登录页并返回 true
     */
    public boolean goToLogin() {
        if (isGuest()) {
            // Opens the login screen by its ARouter path; returning true lets the caller stop the
            // action that needed a user.
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            return true;
        }
        return false;
    }

    public long getId() {
        // A guest gets 0 as the id.
        return user == null ? 0 : user.getId();
    }

    public String getPhone() {
        return user == null ? "" : user.getPhone();
    }

    public void setPhone(String phone) {
        if (user != null) {
            user.setPhone(phone);
            persist();
        }
    }

    public String getLogo() {
        return user == null ? "" : user.getHeadUrl();
    }

    public void saveLogo(String logo) {
        if (user != null) {
            user.setHeadUrl(logo);
            persist();
        }
    }

    public String getNickName() {
        return user == null ? "" : user.getNickName();
    }

    public void saveNickName(String nickName) {
        if (user != null) {
            user.setNickName(nickName);
            persist();
        }
    }

    public String getRealName() {
        return user == null ? "" : user.getRealName();
    }

    public void saveRealName(String realName) {
        if (user != null) {
            user.setRealName(realName);
            persist();
        }
    }

    public void saveImInfo(String imUserId, String imPwd) {
        this.imUserId = imUserId;
        this.imPwd = imPwd;
        if (prefs != null) {
            // apply() writes in the background; the fields above already hold the new values, so
            // reads see them at once.
            prefs.edit().putString(KEY_IM_USER_ID, imUserId).putString(KEY_IM_PWD, imPwd).apply();
        }
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getImPwd() {
        return imPwd;
    }

    /**
     * 退出登录：清除本地保存的用户
     */
    public void clear() {
        user = null;
        imUserId = "";
        imPwd = "";
        if (prefs != null) {
            // clear() empties the whole file, so the user and both chat keys go together, matching
            // the fields reset above.
            prefs.edit().clear().apply();
        }
    }

    private void persist() {
        if (prefs != null) {
            // Passing null to putString removes the key, so saveUser(null) leaves no stored user
            // for the next init.
            prefs.edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
        }
    }
}
