package me.tallaro.android.base.biz.upload;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.BaseType;
import me.tallaro.android.base.network.LiveNetworkMonitor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件上传：把本地文件以 multipart 表单发到网关的 upload 地址，成功后回调文件的网络地址
 */
public class FileUploadMgr {
    private static FileUploadMgr instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();
    private Context appCtx;

    private FileUploadMgr() {
    }

    public static FileUploadMgr getInstance() {
        if (instance == null) {
            instance = new FileUploadMgr();
        }
        return instance;
    }

    /**
     * 保存应用上下文，上传前用它检查网络
     */
    public void init(Context context) {
        appCtx = context.getApplicationContext();
    }

    public void addTask(UploadFileInfo fileInfo, FileUploadBaseListener listener) {
        addTask(false, fileInfo, listener);
    }

    /**
     * @param compress 作为表单字段 compress 一起发给服务端
     */
    public void addTask(final boolean compress, final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                upload(compress, fileInfo, listener);
            }
        });
    }

    private void upload(boolean compress, UploadFileInfo fileInfo, FileUploadBaseListener listener) {
        String path = fileInfo.getFilePath();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.onError(fileInfo.getBizCode(), "FILE_NOT_FOUND", "文件不存在");
            return;
        }
        if (appCtx != null && !new LiveNetworkMonitor(appCtx).isConnected()) {
            listener.onError(fileInfo.getBizCode(), "NETWORK_ERROR", "网速不给力，请检查你的网络设置");
            return;
        }
        listener.onStart();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bizCode", String.valueOf(fileInfo.getBizCode()))
                .addFormDataPart("type", String.valueOf(fileInfo.getType()))
                .addFormDataPart("compress", String.valueOf(compress))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(ApiService.getInstance().getBaseUrl() + "/gw/upload")
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                listener.onError(fileInfo.getBizCode(), String.valueOf(response.code()), "上传失败");
                return;
            }
            BaseType<ResultEntity<String>> result = new Gson().fromJson(responseBody.string(),
                    new TypeToken<BaseType<ResultEntity<String>>>() {
                    }.getType());
            if (result == null || result.getRetType() <= 0 || result.getData() == null) {
                String error = result == null || result.getRet() == null || result.getRet().isEmpty()
                        ? "::上传失败" : result.getRet().get(0);
                String[] parts = error.split("::");
                listener.onError(fileInfo.getBizCode(), parts[0], parts.length > 1 ? parts[1] : error);
                return;
            }
            listener.onFinish(fileInfo, result.getData().getResult());
        } catch (Exception e) {
            listener.onError(fileInfo.getBizCode(), "NETWORK_ERROR", "网速不给力，请检查你的网络设置");
        }
    }
}
