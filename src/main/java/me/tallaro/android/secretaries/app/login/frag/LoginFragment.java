/*
 * Drives the login screen. A ViewPager holds a password page and an SMS-code page, and the login
 * button is enabled only when the current page has both of its inputs filled. Pressing login
 * validates the phone, then sends a password or SMS login. The WeChat, Weibo and QQ icons
 * authorize through ShareSDK, derive a unionid and ask the server whether it is bound. Both paths
 * end in LoginSubscriber, which saves the user, posts LoginEvent and closes the activity. On error
 * code "5000" it opens RegisterActivity instead. A RESULT_OK from registration closes the
 * activity.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterActivity;
import me.tallaro.android.secretaries.app.login.adapter.LoginPageAdapter;
import me.tallaro.android.secretaries.app.login.inter.LoginCallback;
import me.tallaro.sharesdk.UserInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：登录。
 */
public class LoginFragment extends BaseFragment {
    /**
     * This request code is used when registration starts after a third-party account proved
     * unbound. The Register button uses the literal 2 instead, and onActivityResult treats both
     * codes the same.
     */
    private static final int REQUEST_REGISTER = 1;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.titleBar)
    CmTitleBar titleBar;

    private LoginPageAdapter adapter;
    private LoginNormalFragment loginNormalFragment;
    private LoginNoteFragment loginNoteFragment;
    /**
     * The button is re-checked on every scroll callback, where position is the leftmost visible
     * page, so the enable state follows the swipe as it happens.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            btnEnable(position);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.frag_login;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
        initData();
    }
    /**
     * The title bar's back icon closes the hosting activity rather than popping a fragment.
     */
    private CmTitleBar.OnBackClickListener onBackClickListener = new CmTitleBar.OnBackClickListener() {
        @Override
        public void onBackClick() {
           getActivity().finish();
        }
    };

    private void initView() {
        titleBar.needBackIcon(true);
        titleBar.setBackIcon(R.mipmap.ic_app_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // The child fragment manager makes the pages belong to this fragment. Order matters: index
        // 0 is the password page and index 1 the SMS page, and btnEnable, isLogin and onClick all
        // rely on that.
        adapter = new LoginPageAdapter(getChildFragmentManager());
        loginNormalFragment = new LoginNormalFragment();
        // Both pages share loginCallback, so their taps switch pages and their text changes
        // re-evaluate the button.
        loginNormalFragment.setLoginCallback(loginCallback);
        adapter.addFragment(loginNormalFragment);
        loginNoteFragment = new LoginNoteFragment();
        loginNoteFragment.setLoginCallback(loginCallback);
        adapter.addFragment(loginNoteFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(listener);

        titleBar.setOnBackClickListener(onBackClickListener);
    }

    private void initData() {
    }

    /**
     * A tap on tvNote inside a page moves to the SMS page (1), and a tap on tvGoLogin moves back
     * to the password page (0); other ids are ignored.
     */
    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvNote:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvGoLogin:
                    viewPager.setCurrentItem(0);
                    break;
            }
        }

        @Override
        public void upDate() {
            // A page calls this when its input changes. It checks the page now shown, not
            // necessarily the page that called.
            btnEnable(viewPager.getCurrentItem());
        }
    };

    /**
     * Any position other than 0 is treated as the SMS page. For example, on page 1 with a phone
     * filled in and an empty code, the button stays disabled.
     */
    private void btnEnable(int position) {
        if (position == 0) {
            if (TextUtils.isEmpty(loginNormalFragment.getPhone()) || TextUtils.isEmpty(loginNormalFragment.getPassword())) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(loginNoteFragment.getPhone()) || TextUtils.isEmpty(loginNoteFragment.getCode())) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    }

    /**
     * Runs checks beyond the filled-in test. On page 0 the phone must pass PhoneUtils.isMobile and
     * the password must have at least 6 characters, so "12345" fails. On page 1 the phone must be
     * non-empty and a mobile number; the code is not checked here. Each failure shows a toast and
     * returns false. A null page fragment skips its checks and passes.
     */
    private boolean isLogin() {
        if (viewPager.getCurrentItem() == 0) {
            if (loginNormalFragment != null) {
                if (!PhoneUtils.isMobile(loginNormalFragment.getPhone())) {
                    ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
                    return false;
                }
                if (loginNormalFragment.getPassword().length() < 6) {
                    ToastUtils.show(getContext(), R.string.password_min_length);
                    return false;
                }
            }
        } else {
            if (loginNoteFragment != null) {
                String phone = loginNoteFragment.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getContext(), R.string.hint_empty_phone);
                    return false;
                }
                if (!PhoneUtils.isMobile(phone)) {
                    ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
                    return false;
                }
            }
        }
        return true;
    }

    @OnClick({R.id.btnLogin, R.id.btnRegister, R.id.imgLoginWechat, R.id.imgLoginWeibo, R.id.imgLoginQQ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                if (isLogin()) {
                    showLoading();
                    // The button stays disabled while the request runs;
                    // LoginSubscriber._onComplete enables it again.
                    btnLogin.setEnabled(false);
                    if (viewPager.getCurrentItem() == 0) {
                        if (loginNormalFragment != null) {
                            // Passing null as userInfo marks this as a phone login with no
                            // third-party profile.
                            RepoProvider.getInstance().getProfileRepo().login(loginNormalFragment.getPhone(), loginNormalFragment.getPassword()).subscribe(new LoginSubscriber(null));
                        }
                    } else {
                        if (loginNoteFragment != null) {
                            RepoProvider.getInstance().getProfileRepo().loginSms(loginNoteFragment.getPhone(), loginNoteFragment.getCode()).subscribe(new LoginSubscriber(null));
                        }
                    }
                }
                break;

            case R.id.btnRegister:
                // Registration started here uses request code 2; a RESULT_OK from it closes the
                // login activity.
                startActivityForResult(new Intent(getContext(), RegisterActivity.class),2);
                break;

            case R.id.imgLoginWechat:
                thirdLogin(ShareSDK.getPlatform(Wechat.NAME), view);
                break;
            case R.id.imgLoginWeibo:
                thirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME), view);
                break;
            case R.id.imgLoginQQ:
                thirdLogin(ShareSDK.getPlatform(QQ.NAME), view);
                break;
        }
    }

    /**
     * A null platform shows the failure toast at once. Otherwise the tapped icon is disabled until
     * ThirdLoginListener reports back. The platform's saved account is removed before
     * showUser(null) starts authorization.
     */
    private void thirdLogin(Platform plat, View clickedView) {
        if (plat == null) {
            Toast.makeText(getContext(), getString(R.string.login_third_fail), Toast.LENGTH_SHORT).show();
        } else {
            clickedView.setEnabled(false);
            plat.removeAccount(false);
            plat.SSOSetting(false);
            plat.setPlatformActionListener(new ThirdLoginListener(clickedView));
            plat.showUser(null);
        }
    }

    /**
     * Called only for QQ when the SDK returned no unionid. It asks QQ's OAuth "me" endpoint with
     * the access token and unionid=1, off the main thread through OkHttp's enqueue. A network
     * failure ends with the cancel message. A body containing a unionid continues to isBind with
     * the same LoginSubscriber path used for other platforms.
     */
    private void getUnionIdIfNeed(final me.tallaro.sharesdk.UserInfo userInfo, String token, final View view) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url("https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1");
        final Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                loginEnded(view, R.string.login_cancel);
            }
            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        // 返回内容形如 callback( {...} );，取括号内的 JSON
                        String body = responseBody.string();
                        // On an IO, JSON or format error, setUnionId is skipped and the login
                        // attempt ends.
                        String unionId = "";
                        if (!TextUtils.isEmpty(body)) {
                            // Keeps the text between the first "(" and the last ")". For a body of
                            // callback( {"unionid":"U1"} ); that yields the JSON object whose
                            // unionid is U1. A body with no ")" makes substring throw
                            // StringIndexOutOfBoundsException.
                            body = body.substring(body.indexOf("(") + 1, body.lastIndexOf(")"));
                            JSONObject jsonObject = new JSONObject(body);
                            // getString throws JSONException when unionid is absent, which leaves
                            // the UserInfo's unionId unset.
                            unionId = jsonObject.getString("unionid");
                            userInfo.setUnionId( unionId);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    // Catches every failed extraction, including an empty body, because the
                    // unionId has not been set in those cases.
                    if (TextUtils.isEmpty(userInfo.getUnionId())) {
                        loginEnded(view, R.string.login_third_fail);
                        return;
                    }

                    // Runs only when a unionid was read from the body.
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                            RepoProvider.getInstance().getProfileRepo().isBind(userInfo.getUnionId(),userInfo.getPlatformType().ordinal()).subscribe(new LoginSubscriber(userInfo));
                        }
                    });
                }
            }
        });
    }

    /**
     * Ends a unionid lookup that failed: the tapped icon is enabled again and the message shown. If
     * the fragment is detached by then, nothing is shown.
     */
    private void loginEnded(final View view, final int message) {
        // This is reached from OkHttp's background thread, so the view and toast work is posted to
        // the UI thread.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                    Toast.makeText(getContext(), getString(message), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Receives ShareSDK's authorization outcome for one tapped icon and enables that icon again on
     * error or cancel. Each callback moves to the UI thread and does nothing once the fragment has
     * no activity. On success it builds the UserInfo that goes to isBind and, if the account is
     * unbound, to registration.
     */
    private class ThirdLoginListener implements PlatformActionListener {
        private final View clickedView;

        public ThirdLoginListener(View clickedView) {
            this.clickedView = clickedView;
        }

        @Override
        public void onComplete(final Platform plat, int action, HashMap<String, Object> result) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlatformDb platformDb = plat.getDb();
                        String gender = platformDb.getUserGender();
                        UserInfo userInfo = new UserInfo();
                        // Maps the SDK's gender codes: "m" becomes MALE, "f" becomes FEMALE, and
                        // anything else, including null, becomes UN_KNOWN.
                        if ("m".equals(gender))
                            userInfo.setGender(UserInfo.Gender.MALE);
                        else if ("f".equals(gender))
                            userInfo.setGender(UserInfo.Gender.FEMALE);
                        else
                            userInfo.setGender(UserInfo.Gender.UN_KNOWN);

                        // The platform type is found by comparing the SDK platform's name with the
                        // three supported platforms.
                        if (ShareSDK.getPlatform(Wechat.NAME).getName().equals(plat.getName())) {
                            userInfo.setPlatformType(UserInfo.PlatformType.WECHAT);
                        } else if (ShareSDK.getPlatform(QQ.NAME).getName().equals(plat.getName())) {
                            userInfo.setPlatformType(UserInfo.PlatformType.QQ);
                        } else if (ShareSDK.getPlatform(SinaWeibo.NAME).getName().equals(plat.getName())) {
                            userInfo.setPlatformType(UserInfo.PlatformType.SINA_WEIBO);
                        }
                        userInfo.setIcon(platformDb.getUserIcon());
                        userInfo.setNickName(platformDb.getUserName());
                        // Uses the SDK's unionid when present. For QQ without one, the unionid is
                        // fetched over HTTP when a token exists, and otherwise the platform user
                        // id is used, as it is for WeChat or Weibo without a unionid.
                        String unionId = plat.getDb().get("unionid");
                        if (!TextUtils.isEmpty(unionId)) {
                            userInfo.setUnionId(unionId);
                        } else {
                            if (ShareSDK.getPlatform(QQ.NAME).getName().equals(plat.getName())) {
                                //qq没有返回unionid,需要请求接口
                                String token = plat.getDb().get("token");
                                if (!TextUtils.isEmpty(token)) {
                                    getUnionIdIfNeed(userInfo, token, clickedView);
                                    // Returning here leaves the icon disabled; getUnionIdIfNeed
                                    // either enables it again through loginEnded or goes on to
                                    // isBind.
                                    return;
                                } else {
                                    userInfo.setUnionId(platformDb.getUserId());
                                }
                            } else {
                                userInfo.setUnionId(platformDb.getUserId());
                            }
                        }
                        showLoading();
                        // The platform type's ordinal is sent with the unionid, so the enum's
                        // order is part of what the server receives.
                        RepoProvider.getInstance().getProfileRepo().isBind(userInfo.getUnionId(), userInfo.getPlatformType().ordinal()).subscribe(new LoginSubscriber(userInfo));
                    }
                });
            }
        }

        @Override
        public void onError(Platform plat, int action, final Throwable throwable) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setEnabled(true);
                        // A missing WeChat client gets its own message; other errors show the
                        // throwable's message inside login_fail.
                        if (throwable instanceof WechatClientNotExistException) {
                            Toast.makeText(getContext(), getString(R.string.login_wechat_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.login_fail, throwable.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        @Override
        public void onCancel(Platform plat, int action) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setEnabled(true);
                        Toast.makeText(getContext(), getString(R.string.login_cancel), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Handles the result of every login request. Phone logins pass null; third-party lookups pass
     * the UserInfo that goes to registration on error "5000".
     */
    private class LoginSubscriber extends RxSubscribe{
        private final UserInfo userInfo;

        @Override
        protected void _onNext(Object o) {
            // The emitted value is cast to UserEntity, so each request wired to this subscriber
            // must emit one.
            onLoginSuccess((UserEntity) o);
        }

        LoginSubscriber(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onSubscribe(Disposable d) {
            addSubscription(d);
        }

        /**
         * Saves the user first, then posts LoginEvent to EventBus subscribers, then finishes the
         * host activity.
         */
        protected void onLoginSuccess(UserEntity user) {
            UserManager.getInstance().saveUser(user);
            EventBus.getDefault().post(new LoginEvent());
            getActivity().finish();
        }

        @Override
        protected void _onError(String code, String message) {
            // Error code "5000" opens RegisterActivity with userInfo as the third_extra extra
            // (null for phone logins) under REQUEST_REGISTER. Other codes show the server message.
            if ("5000".equals(code)) {
                //去注册
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                intent.putExtra("third_extra", userInfo);
                startActivityForResult(intent, REQUEST_REGISTER);
            } else {
                ToastUtils.show(getContext(), message);
            }
        }

        @Override
        protected void _onComplete() {
            // Restores the login button after any request handled by this subscriber, third-party
            // ones included.
            dismissLoading();
            btnLogin.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes close the login activity on RESULT_OK; any other result leaves the
        // screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        } else if(2==requestCode && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
