/*
 * Base observer that callers subclass to receive API results through _onNext, _onError and
 * _onComplete; onSubscribe from Observer is still left to subclasses. onError handles session
 * expiry or conflict globally by logging the user out and opening the login screen. It then splits
 * the error message on "::" into a type and a text for _onError. _onComplete also runs after an
 * error, so subclasses get one completion call however the stream ends.
 */
package me.tallaro.android.base.network;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.mobileim.YWIMKit;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;

import me.tallaro.android.base.biz.im.ImManager;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.network.exception.SessionConfictException;
import me.tallaro.android.base.network.exception.SessionTimeException;
import me.tallaro.android.base.utils.ContextHolder;
import me.tallaro.android.base.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class RxSubscribe<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        _onNext(t);
    }


    @Override
    public void onComplete() {
        _onComplete();
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        YWIMKit imKit = ImManager.getInstance().getImKit();

        // Both session exceptions run the same sequence: clear the app badge if the IM kit exists,
        // save the phone, clear user data, post LogoutEvent, then open /app/LoginActivity.
        if (e instanceof SessionTimeException) {
            //session 失效
            if (imKit != null) {
                imKit.setShortcutBadger(0);
            }

            // Reads the phone before clear() so it survives logout under last_phone.
            SpUtils.put(ContextHolder.getInstance().getContext(), "last_phone", UserManager.getInstance().getPhone());

            UserManager.getInstance().clear();

            EventBus.getDefault().post(new LogoutEvent());


            ARouter.getInstance().build("/app/LoginActivity").navigation();

            Logger.d("session time out ,please login and try again");
        } else if (e instanceof SessionConfictException) {
            //session 长度冲突
            if (imKit != null) {
                imKit.setShortcutBadger(0);
            }

            SpUtils.put(ContextHolder.getInstance().getContext(), "last_phone", UserManager.getInstance().getPhone());

            UserManager.getInstance().clear();

            EventBus.getDefault().post(new LogoutEvent());


            ARouter.getInstance().build("/app/LoginActivity").navigation();

            Logger.d("session conflict,please login and try again");
        }


        // Example: "FAIL_X::Not allowed" gives _onError("FAIL_X", "Not allowed"). A message
        // without "::" is passed whole with an empty type, and a null or empty message falls back
        // to getCustomExceptionMessage.
        String errorMessage = e.getMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            String source[] = errorMessage.split("::");
            if (source.length > 1) {
                _onError(source[0], source[1]);
            } else {
                _onError("", errorMessage);
            }

        } else {
            _onError("", getCustomExceptionMessage());

        }

        // Runs after every error as well, so _onComplete marks the end of the request whichever
        // way it ended.
        _onComplete();
    }


    protected abstract void _onNext(T t);

    /**
     * 服务端可能出现返回null的情况
     */
    protected void _onResNull() {
        Logger.d("_onResNull() with");
    }

    protected abstract void _onError(String errorType, String errorMsg);

    /**
     * 后台数据未更新
     */
    protected void _onDataNotUpdate(String code){

    }
    /**
     * 服务端通信正常，但是与端侧不一致时 (数据异常)
     */
    protected void _onRcConflict(String code) {
        Logger.d(code);
    }

    /**
     * Fallback text used when an error carries no message; subclasses override it to change that
     * text.
     */
    protected String getCustomExceptionMessage() {
        return "请求失败，请稍后再试...";
    }


    protected abstract void _onComplete();
}
