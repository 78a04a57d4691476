/*
 * Lets the user see and change the account's phone binding, password and linked QQ, WeChat and
 * Weibo logins. On start it shows the stored phone and fetches the third-party binding list, whose
 * first three entries set the bound flags, the uids and the switch icons. Tapping an unbound
 * platform runs a ShareSDK login, turns the returned profile into a UserInfo (for QQ, possibly
 * after an extra union id request) and posts it to the bind API, then refetches the list. Tapping
 * a bound platform asks for confirmation and posts an unbind with that platform's uid and code.
 * Platform codes are 0 QQ, 1 WeChat, 2 Weibo throughout, for list positions, unbind types and the
 * bind request.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.profile.BindListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.UpdateBindPhoneActivity;
import me.tallaro.sharesdk.UserInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户与安全
 */
public class AccountAndSafeFragment extends BaseFragment {

  /**
   * Bound flags per platform, filled from the server list and cleared locally after an unbind;
   * they decide whether a tap binds or unbinds and which switch icon shows.
   */
  private boolean isBindQQ, isBindWeibo, isBindWechat;
  /**
   * Server-side uids per platform, taken from the same list; the unbind request sends the matching
   * one, and only bindList refreshes them, so an unbind leaves the old value in place.
   */
  private String uidQQ, uidWeibo, uidWechat;

  /**
   * Numeric codes for the bind request, set in bindPlatform: platform 0 QQ, 1 WeChat, 2 Weibo;
   * gender 0 male, 1 female, 2 unknown. A value matching none of the branches leaves the previous
   * code, 0 at first.
   */
  private int mPlatform, mGender;

  /**
   * Request code for the phone-change screen; onActivityResult rereads the phone only for this
   * code together with RESULT_OK.
   */
  private static final int REQUEST_MODIFY = 1;
  @BindView(R.id.tv_bind_phone) TextView tvBindPhone;
  @BindView(R.id.llBindPhone) AutoLinearLayout llBindPhone;
  @BindView(R.id.iv_phone_right) ImageView ivPhoneRight;
  @BindView(R.id.switchWeiXin) ImageView switchWeiXin;
  @BindView(R.id.switchQQ) ImageView switchQQ;
  @BindView(R.id.switchWeiBo) ImageView switchWeiBo;

  @Override public int getLayoutRes() {
    return R.layout.activity_account_and_safe;
  }

  /**
   * Shows the phone cached in UserManager at once, then loads the binding state from the server;
   * the switch icons are only updated once that load returns.
   */
  @Override protected void init(View view, Bundle savedInstanceState) {
    this.tvBindPhone.setText(UserManager.getInstance().getPhone());
    bindList();
  }

  /**
   * Each platform row passes its localized name and current flag; removeBindDialog matches the
   * name against the same string resources, so these strings must stay identical.
   */
  @OnClick(R.id.llBindWeibo)
  public void onBindWeiboClick() {
    this.removeBindDialog(getString(R.string.weibo), this.isBindWeibo);
  }

  @OnClick(R.id.llBindQQ)
  public void onBindQQClick() {
    this.removeBindDialog(getString(R.string.qq), this.isBindQQ);
  }

  @OnClick(R.id.llBindWeixin)
  public void onBindWeixinClick() {
    this.removeBindDialog(getString(R.string.weixin), this.isBindWechat);
  }

  @OnClick(R.id.llBindPhone) public void onBindPhoneClick() {
    // Opened for a result so the shown number can be reread when the phone screen reports success.
    startActivityForResult(new Intent(getContext(), UpdateBindPhoneActivity.class), REQUEST_MODIFY);
  }

  @OnClick(R.id.llUpdatePwd)
  public void onUpdatePwdClick() {
    // Opens the screen registered at this route, passing the current phone and modify_pwd set to
    // true.
    ARouter.getInstance().build("/app/FindPasswordActivity")
        .withString("phone", UserManager.getInstance().getPhone())
        .withBoolean("modify_pwd", true)
        .navigation();
  }

  /**
   * Unbound: starts the login flow for the platform whose name matches, with no dialog. Bound:
   * shows a cancel/confirm dialog, and confirming unbinds with that platform's uid and code.
   */
  private void removeBindDialog(final String name, boolean isBindAccount) {
    if (!isBindAccount) {

      // The name is checked against each resource string in turn; a name matching none of them
      // only returns.
      if (name.equals(getResources().getString(R.string.qq))) {
        thirdLogin(ShareSDK.getPlatform(QQ.NAME));
      }
      if (name.equals(getResources().getString(R.string.weixin))) {
        thirdLogin(ShareSDK.getPlatform(Wechat.NAME));
      }
      if (name.equals(getResources().getString(R.string.weibo))) {
        thirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME));
      }

      return;
    }

    String title =
        !isBindAccount ? getString(R.string.add_bind_title) : getString(R.string.remove_bind_title);
    String text = !isBindAccount ? getString(R.string.add_bind_content, name)
        : getString(R.string.remove_bind_content, name);

    final CmDialogFragment dialog = CmDialogFragment.getInstance(title, text, getString(R.string.cancel),
        getString(R.string.confirm));
    dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
      @Override public void onPrimaryClick() {
        dialog.dismiss();

        // The codes 0, 1 and 2 passed here are the same positions bindList reads and the type
        // values onUnbound maps back to flags.
        if (name.equals(getResources().getString(R.string.qq))) {
          unBindPlatform(uidQQ, 0);
        }
        if (name.equals(getResources().getString(R.string.weixin))) {
          unBindPlatform(uidWechat, 1);
        }

        if (name.equals(getResources().getString(R.string.weibo))) {
          unBindPlatform(uidWeibo, 2);
        }
      }
    });
    dialog.show(getChildFragmentManager(), "");
  }

  /**
   * Drops the platform's stored account, starts a user-info request and registers a listener for
   * its outcome; each callback moves to the UI thread through the activity before touching views
   * or fragment state.
   */
  private void thirdLogin(Platform plat) {
    plat.removeAccount(false);
    plat.SSOSetting(false);
    plat.showUser(null);
    plat.setPlatformActionListener(new PlatformActionListener() {

      @Override
      public void onError(final Platform platform, int i, final Throwable throwable) {
        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            // A missing WeChat client gets its own install prompt; any other error shows the
            // failure text followed by the throwable's message.
            if (throwable instanceof WechatClientNotExistException) {
              Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(getContext(), "登录失败" + throwable.getMessage(), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
      }

      @Override
      public void onComplete(final Platform platform, int i,
          HashMap<String, Object> hashMap) {

        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            // Reads the profile ShareSDK stored for the platform after authorization.
            PlatformDb db = platform.getDb();

            String userGender = db.getUserGender();
            final UserInfo info = new UserInfo();
            // Example: "m" gives MALE, "f" gives FEMALE, and null or any other value gives
            // UN_KNOWN; bindPlatform later codes these as 0, 1 and 2.
            if ("m".equals(userGender)) {
              info.setGender(UserInfo.Gender.MALE);
            } else if ("f".equals(userGender)) {
              info.setGender(UserInfo.Gender.FEMALE);
            } else {
              info.setGender(UserInfo.Gender.UN_KNOWN);
            }

            // The platform type is found by comparing names with each ShareSDK platform; a name
            // matching none leaves the type unset.
            if (ShareSDK.getPlatform(Wechat.NAME).getName().equals(platform.getName())) {
              info.setPlatformType(UserInfo.PlatformType.WECHAT);
            } else if (ShareSDK.getPlatform(QQ.NAME).getName().equals(platform.getName())) {
              info.setPlatformType(UserInfo.PlatformType.QQ);
            } else if (ShareSDK.getPlatform(SinaWeibo.NAME).getName().equals(platform.getName())) {
              info.setPlatformType(UserInfo.PlatformType.SINA_WEIBO);
            }
            info.setUserIcon(db.getUserIcon());
            info.setUserName(db.getUserName());

            // The uid is the stored unionid when present, otherwise the platform user id, with QQ
            // first trying a separate union id lookup.
            String unionId = platform.getDb().get("unionid");
            if (!TextUtils.isEmpty(unionId)) {
              info.setUid(unionId);
            } else {
              // 兼容QQ
              if (ShareSDK.getPlatform(QQ.NAME).getName().equals(platform.getName())) {
                // QQ: fetch the unionid with the access token
                String accessToken = platform.getDb().get("token");
                if (!TextUtils.isEmpty(accessToken)) {
                  // The user id is set first as a fallback, so if the lookup response cannot be
                  // parsed the bind still goes ahead with it; the early return hands binding over
                  // to getUnionIdIfNeed's callback.
                  info.setUid(db.getUserId());
                  getUnionIdIfNeed(info, accessToken);
                  return;
                } else {
                  info.setUid(db.getUserId());
                }
              } else {
                info.setUid(db.getUserId());
              }
            }

            // Reached on every path except the QQ path with a token above.
            bindPlatform(info);
          }
        });
      }

      @Override
      public void onCancel(Platform platform, int i) {
        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            Toast.makeText(getContext(), "取消登录", Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }

  /**
   * Asks QQ's graph "me" endpoint, with the union id requested, for the id tied to the access
   * token, asynchronously on OkHttp's thread. A network failure shows the cancel toast and binds
   * nothing; a response with a body binds with either the union id or the fallback user id.
   */
  private void getUnionIdIfNeed(final UserInfo info, final String accessToken) {

    final OkHttpClient client = new OkHttpClient();
    Request.Builder builder = new Request.Builder().url("https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1");
    client.newCall(builder.build()).enqueue(new Callback() {
                                          @Override public void onFailure(Call call, IOException e) {
                                            FragmentActivity activity = getActivity();
                                            // Guards against the fragment having been detached
                                            // while the request was in flight.
                                            if(null != activity){
                                              activity.runOnUiThread(new Runnable() {
                                                @Override public void run() {
                                                  Toast.makeText(getContext(), getString(R.string.login_cancel),
                                                      Toast.LENGTH_SHORT).show();
                                                }
                                              });
                                            }
                                          }

                                          @Override
                                          public void onResponse(Call call, Response response)
                                              throws IOException {
                                            ResponseBody body = response.body();
                                            if (body != null) {
                                              String result = null;
                                              try {
                                                result = body.string();
                                                if (!TextUtils.isEmpty(result)) {
                                                  // the response is wrapped as callback( {...} )
                                                  result = result.substring(result.indexOf("(") + 1,
                                                      result.lastIndexOf(")"));
                                                  // Example: for callback( {"unionid":"u1"} ); the
                                                  // substring keeps the text between the first "(" and
                                                  // the last ")", and the uid becomes u1. A body
                                                  // without parentheses gives substring(0, -1), which
                                                  // throws StringIndexOutOfBoundsException and is
                                                  // caught below.
                                                  JSONObject json = new JSONObject(result);
                                                  // getString throws JSONException when unionid is
                                                  // absent, so the uid keeps the user id set before
                                                  // this call.
                                                  String unionId = json.getString("unionid");
                                                  info.setUid(unionId);
                                                }
                                              } catch (IOException e) {
                                                e.printStackTrace();
                                              } catch (JSONException e) {
                                                e.printStackTrace();
                                              } catch (StringIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                              }

                                              // Binds only when a uid is set; the platform user id
                                              // stays when the body gives none. It is posted to the
                                              // UI thread rather than run inside the OkHttp callback.
                                              if (TextUtils.isEmpty(info.getUid())) return;
                                              TaskExecutor.runOnUiThread(new Runnable() {
                                                @Override public void run() {
                                                  bindPlatform(info);
                                                }
                                              });
                                            }
                                          }
                                        }
    );
  }

  /**
   * Shows the loader, fetches the binding list, stores the QQ, WeChat and Weibo entries by
   * positions 0, 1 and 2, then redraws the switches; the loader is dismissed on completion.
   */
  private void bindList() {

    showLoading();

    RepoProvider.getInstance().getProfileRepo().getThirdParty().subscribe(new RxSubscribe() {
      @Override protected void _onNext(Object result) {
        // The result is cast unchecked to a list, which must hold at least three entries or get(2)
        // throws IndexOutOfBoundsException.
        bindListLoaded((List<BindListEntity>) result);
      }

      protected void bindListLoaded(List<BindListEntity> listWrapper) {
        isBindQQ = listWrapper.get(0).isBinding();
        isBindWechat = listWrapper.get(1).isBinding();
        isBindWeibo = listWrapper.get(2).isBinding();
        uidQQ = listWrapper.get(0).getUid();
        uidWechat = listWrapper.get(1).getUid();
        uidWeibo = listWrapper.get(2).getUid();

        updateUI();
      }

      @Override protected void _onError(String code, String message) {
        // Errors only show a toast; the flags and switches keep their previous values.
        ToastUtils.show(getContext(), message);
      }

      @Override protected void _onComplete() {
        dismissLoading();
      }

      @Override public void onSubscribe(Disposable d) {
        addSubscription(d);
      }
    });
  }

  /**
   * Sets each switch icon from its flag; called after a list load and after a local unbind.
   */
  private void updateUI() {
    //0：qq；1：微信；2：新浪微博
    switchQQ.setImageResource(isBindQQ ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
    switchWeiXin.setImageResource(
        isBindWechat ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
    switchWeiBo.setImageResource(
        isBindWeibo ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
  }

  /**
   * Translates the UserInfo enums into the numeric codes the bind API takes and posts the uid,
   * name, icon, gender and platform.
   */
  private void bindPlatform(UserInfo info) {

    if (UserInfo.PlatformType.QQ == info.getPlatformType()) mPlatform = 0;
    else if (UserInfo.PlatformType.WECHAT == info.getPlatformType()) mPlatform = 1;
    else if (UserInfo.PlatformType.SINA_WEIBO == info.getPlatformType()) mPlatform = 2;

    if (UserInfo.Gender.MALE == info.getGender()) mGender = 0;
    else if (UserInfo.Gender.FEMALE == info.getGender()) mGender = 1;
    else if (UserInfo.Gender.UN_KNOWN == info.getGender()) mGender = 2;

    showLoading();

    RepoProvider.getInstance()
        .getProfileRepo()
        .bindingThirdParty(info.getUid(), info.getUserName(), info.getUserIcon(), mGender, mPlatform)
        .subscribe(new RxSubscribe() {
          @Override protected void _onNext(Object result) {
            onBound((Boolean) result);
          }

          protected void onBound(Boolean bound) {
            if (bound) {
              ToastUtils.show(getContext(), getString(R.string.bind_success));
              // Refetching the list, rather than setting the flag locally, also picks up the new
              // server uid that a later unbind needs.
              bindList();//更新绑定状态
            }
          }

          @Override protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override protected void _onComplete() {
            dismissLoading();
          }

          @Override public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }

  /**
   * Posts the unbind for one platform code; on a true result it clears only that platform's flag
   * and redraws, without refetching the list.
   */
  private void unBindPlatform(String uid, final int type) {
    showLoading();

    RepoProvider.getInstance()
        .getProfileRepo()
        .unbindThirdParty(uid, type)
        .subscribe(new RxSubscribe() {
          @Override protected void _onNext(Object result) {
            onUnbound((Boolean) result);
          }

          protected void onUnbound(Boolean unbound) {
            if (unbound) {
              ToastUtils.show(getContext(), "解绑成功");

              if (type == 0) {
                isBindQQ = false;
              } else if (type == 1) {
                isBindWechat = false;
              } else if (type == 2) {
                isBindWeibo = false;
              }
              updateUI();
            }
          }

          @Override protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override protected void _onComplete() {
            dismissLoading();
          }

          @Override public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code or result leaves the shown phone unchanged.
    if (requestCode == REQUEST_MODIFY && resultCode == Activity.RESULT_OK) {
      //成功修改手机号码
      this.tvBindPhone.setText(UserManager.getInstance().getPhone());
    }
  }
}
