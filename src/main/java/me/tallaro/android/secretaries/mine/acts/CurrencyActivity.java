/*
 * Shows a general settings screen. One row opens font management; the other clears cached data.
 * The image memory cache is cleared on the main thread, then the disk image cache and the app file
 * directory are cleared on a background task. The main thread then hides the loading view and
 * shows a toast. Static helpers also run a shell "pm clear" command through Runtime.exec.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;

import framework.util.StreamSaver;

import java.io.IOException;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;

public class CurrencyActivity extends CmTitleBarActivity {
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_currency;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.currency);
    }

    @OnClick({R.id.rl_clear_all, R.id.rl_font_size})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_font_size:
                startActivity(new Intent(CurrencyActivity.this, FontManageActivity.class));
                break;
            case R.id.rl_clear_all:    //清除缓存数据
                showLoading(getString(R.string.being_clear));
                //清除图片内容
                Glide.get(getApplicationContext()).clearMemory();
                TaskExecutor.executeInBackground(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getApplicationContext()).clearDiskCache();
                        StreamSaver.deletePath(Constants.Path.FILE_PATH);//清除数据并且删除目录
                        // Views may only be touched on the main thread, so the loading view is
                        // dismissed and the toast shown there after both deletions return.
                        TaskExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                //清理结束
                                dismissLoading();
                                ToastUtils.show(CurrencyActivity.this, "清除缓存成功~");
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 清空应用程序数据，等同于：进入设置，点击“应用管理”--点击“清除数据”按钮
     */
    public static Process clearAppUserData(String packageName) {
        // A non-null Process only means the command was started; its exit status is not checked
        // here.
        Process process = execRuntimeProcess("pm clear " + packageName);
        if (process == null) {
            com.orhanobut.logger.Logger.e("Clear app data packageName:" + packageName + ", FAILED !");
        } else {
            com.orhanobut.logger.Logger.i("Clear app data packageName:" + packageName + ", SUCCESS !");
        }
        return process;
    }

    public static Process execRuntimeProcess(String command) {
        Process process = null;
        try {
            // On IOException the process stays null, and that null is logged and returned to the
            // caller.
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            com.orhanobut.logger.Logger.e("exec Runtime commond:" + command + ", IOException" + e);
            e.printStackTrace();
        }
        com.orhanobut.logger.Logger.i("exec Runtime commond:" + command + ", Process:" + process);
        return process;
    }


}
