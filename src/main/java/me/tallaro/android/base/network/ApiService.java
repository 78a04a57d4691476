/*
 * Builds the app's HTTP layer as a lazily created singleton. It holds the API and H5 base URLs for
 * the chosen environment, builds one Retrofit instance on demand and hands out service proxies
 * from it. Every call first passes an application interceptor that fails fast when offline. A
 * network interceptor then replaces the form fields with one encrypted "data" field, attaches
 * cookies and version headers, saves any Set-Cookie values and logs the exchange. init must supply
 * a Context before the first request, because both interceptors read appCtx, and switchEnv drops
 * the cached Retrofit so the next getRetrofit call rebuilds against the new URLs.
 */
package me.tallaro.android.base.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import framework.app.AppUtils;
import me.tallaro.android.base.network.exception.NoNetworkException;
import me.tallaro.android.base.network.service.BASE64;
import me.tallaro.android.base.network.service.BizRepoAPI;
import me.tallaro.android.base.network.service.CircleContactAPI;
import me.tallaro.android.base.network.service.CircleSquareAPI;
import me.tallaro.android.base.network.service.CommentsAPI;
import me.tallaro.android.base.network.service.DESUtil;
import me.tallaro.android.base.network.service.EmployeeWarnAPI;
import me.tallaro.android.base.network.service.EnterpriseAPI;
import me.tallaro.android.base.network.service.IndexAPI;
import me.tallaro.android.base.network.service.JobAPI;
import me.tallaro.android.base.network.service.LetterAPI;
import me.tallaro.android.base.network.service.MessageAPI;
import me.tallaro.android.base.network.service.OathAPI;
import me.tallaro.android.base.network.service.ProfileAPI;
import me.tallaro.android.base.network.service.TaskAPI;
import me.tallaro.android.base.network.service.ZhiQuAPI;
import me.tallaro.android.base.network.service.ZhideAPI;
import me.tallaro.android.base.network.service.ZhishuoAPI;
import me.tallaro.android.base.utils.SpUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的入口类
 */
public class ApiService {
    static {
        // Runs once, when the class is first used, and loads the native library behind
        // getKeyNativie; if loading fails, the class cannot be initialised at all.
        System.loadLibrary("native-lib");
    }

    private static final String BASE_URL_DEV = "http://dubbo.daily.app.example";
    private static final String BASE_URL_TEST = "http://dubbo.test.app.example";
    private static final String BASE_URL_ONLINE = "https://dubbo.online.app.example";
    /**
     * Gateway host in use. It starts at the dev host and changes only through switchEnv, though
     * getBaseUrl lets a system property take precedence over it.
     */
    private String baseUrl = BASE_URL_DEV;

    private static final String BASE_H5_URL_DEV = "http://h5.daily.app.example";
    private static final String BASE_H5_URL_TEST = "http://h5.test.app.example";
    private static final String BASE_H5_URL_ONLINE = "https://h5.online.app.example";
    /**
     * H5 host paired with baseUrl; each branch of switchEnv sets both together so they always
     * point at the same environment.
     */
    private String baseH5Url = BASE_H5_URL_DEV;

    /**
     * Cached Retrofit built by getRetrofit; null means it has to be rebuilt, which is how
     * switchEnv makes an environment change take effect.
     */
    private Retrofit retrofit;
    /**
     * Application context set by init and read at request time by both interceptors, for the
     * connectivity check, the saved cookie string and the version header.
     */
    private Context appCtx;

    private ApiService() {

    }

    private static ApiService instance;

    /**
     * Returns this so it can be chained after getInstance(); calling it again replaces the context
     * that later requests will use.
     */
    public ApiService init(Context appCtx) {
        this.appCtx = appCtx;
        return this;
    }

    /**
     * Creates the shared instance on first call only; a new instance has no context until init is
     * called on it.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    public String getBaseUrl() {
        // A JVM system property, when set, wins over the environment chosen by switchEnv; it is
        // read on every call but only affects requests once Retrofit is next rebuilt.
        String url = System.getProperty("secretaries.api.url");
        return url != null ? url : baseUrl;
    }

    public String getBaseH5Url() {
        return baseH5Url;
    }

    /**
     * Updates both hosts and clears the cached Retrofit; service proxies obtained earlier stay
     * bound to the Retrofit that created them and keep using the old URL.
     */
    public void switchEnv(Env env) {
        switch (env) {
            case DEV:
                baseUrl = BASE_URL_DEV;
                baseH5Url = BASE_H5_URL_DEV;
                break;
            case TEST:
                baseUrl = BASE_URL_TEST;
                baseH5Url = BASE_H5_URL_TEST;
                break;
            case ONLINE:
                baseUrl = BASE_URL_ONLINE;
                baseH5Url = BASE_H5_URL_ONLINE;
                break;
        }
        retrofit = null;
    }


    /**
     * Each getter creates a fresh proxy from the shared Retrofit, so callers that keep one must
     * fetch it again after switchEnv.
     */
    public ProfileAPI getProfileAPI() {
        return getRetrofit().create(ProfileAPI.class);
    }

    @NonNull
    public Retrofit getRetrofit() {
        // Built at most once per environment; the "/gw/" suffix also gives Retrofit the trailing
        // slash it requires, and NetworkInterceptor later splits request URLs on "gw" to recover
        // the cookie scope. Gson converts bodies and the RxJava2 adapter lets service methods
        // return Observables.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl() + "/gw/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    public BizRepoAPI getBizRepoAPI() {
        return getRetrofit().create(BizRepoAPI.class);
    }

    public MessageAPI getMessageAPI() {
        return getRetrofit().create(MessageAPI.class);
    }

    public CommentsAPI getCommentAPI() {
        return getRetrofit().create(CommentsAPI.class);
    }

    public OathAPI getOathAPI() {
        return getRetrofit().create(OathAPI.class);
    }

    public IndexAPI getIndexAPI() {
        return getRetrofit().create(IndexAPI.class);
    }

    public JobAPI getJobAPI() {
        return getRetrofit().create(JobAPI.class);
    }

    public CircleSquareAPI getCircleSquareAPI() {
        return getRetrofit().create(CircleSquareAPI.class);
    }

    public CircleContactAPI getCircleContactAPI() {
        return getRetrofit().create(CircleContactAPI.class);
    }

    public LetterAPI getLetterAPI() {
        return getRetrofit().create(LetterAPI.class);
    }

    public ZhideAPI getZhideAPI() {
        return getRetrofit().create(ZhideAPI.class);
    }

    public ZhiQuAPI getZhiQuAPI() {
        return getRetrofit().create(ZhiQuAPI.class);
    }

    public ZhishuoAPI getZhishuoAPI() {
        return getRetrofit().create(ZhishuoAPI.class);
    }

    public TaskAPI getTaskAPI() {
        return getRetrofit().create(TaskAPI.class);
    }


    /**
     * Builds a new OkHttpClient with 15 s connect and 10 s read and write timeouts each time it is
     * called; getRetrofit calls it only when the cached Retrofit is null.
     */
    public OkHttpClient getClient() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(10L, TimeUnit.SECONDS);

        // Application interceptor runs first and before any network I/O: when the monitor reports
        // no connection it throws NoNetworkException with a user-facing message, and the call
        // fails with that exception.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                if (!new LiveNetworkMonitor(appCtx).isConnected()) {
                    throw new NoNetworkException("网速不给力，请检查你的网络设置");
                }
                return chain.proceed(chain.request());
            }
        });
        // Registered as a network interceptor, so it runs for each actual network attempt,
        // including retries and redirects, and its rewritten body is what goes over the wire.
        clientBuilder.addNetworkInterceptor(new NetworkInterceptor());

        return clientBuilder.build();
    }



    private class LogInterceptor implements Interceptor {
        static final String TAG = "LogInterceptor.java";

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the entire body in memory so it can be read here; reading from a clone
                // of the buffer below leaves the original bytes for the real consumer.
                source.request(Long.MAX_VALUE); //请求获得整个文档
                Buffer buffer = source.buffer();

                Charset charset = Charset.defaultCharset();
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    charset = mediaType.charset(charset);
                }
                if (charset != null) {
                    String resultData = buffer.clone().readString(charset);
                    Logger.d(resultData);
                }
            }
            return response;
        }
    }


    /**
     * Rewrites each outgoing request into the gateway's single-field format, manages cookies, and
     * logs plain parameters with the response; as an inner class it reads the outer appCtx at
     * request time.
     */
    private class NetworkInterceptor implements Interceptor {
        public static final String TAG = "NetworkInterceptor.java";

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();

            RequestBody body = request.body();

            // 记录原始数据
            Map<String, String> params = new HashMap<>();
            // Only FormBody fields are collected; for any other body, or none, params stays empty
            // and serialises to "{}".
            if (body instanceof FormBody) {
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    // encodedValue is percent-encoded, so it is decoded back to raw text while
                    // names stay encoded; duplicate names keep only the last value, e.g. fields
                    // a=1 and a=2 become {"a":"2"}.
                    String value = URLDecoder.decode(((FormBody) body).encodedValue(i), "UTF-8");
                    params.put(((FormBody) body).encodedName(i), value);
                }
            }

            Request.Builder requestBuilder = request.newBuilder();

            requestBuilder.post(body);

            Gson gson = new Gson();
            // Example: fields page=1 and size=20 become {"page":"1","size":"20"}, in HashMap
            // order; this plain JSON is what gets encrypted and also what is logged as
            // params_data.
            String paramsData = gson.toJson(params);

            // 对数据进行加密
            String postData;
            if (!TextUtils.isEmpty(paramsData)) {
                try {
                    // The DES key material is an MD5-based string derived from the native key;
                    // DESKeySpec needs at least 8 bytes and uses only the first 8.
                    String keyStr = DESUtil.MD5.md5("", getKeyNativie());
                    DESKeySpec deskey = new DESKeySpec(keyStr.getBytes());

                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey key = keyFactory.generateSecret(deskey);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, key);

                    // Ciphertext is Base64-encoded and then URL-encoded before it is placed in the
                    // form.
                    String pwd = BASE64.encode(cipher.doFinal(paramsData.getBytes("UTF-8")));

                    pwd = URLEncoder.encode(pwd, "UTF-8");
                    System.out.println(pwd);
                    postData = pwd;
                } catch (Exception e) {
                    e.printStackTrace();
                    postData = paramsData;
                }
            } else {
                postData = paramsData;
            }

            // The whole original form is replaced by one field named data; the server receives no
            // other body fields.
            FormBody formBody = new FormBody.Builder()
                    .add("data", postData)
                    .build();
            // Keeps the original HTTP method while swapping in the new form body.
            requestBuilder.method(request.method(), formBody);
            // 更新 Content-Length
            requestBuilder.header("Content-Length", String.valueOf(formBody.contentLength()));

            // 更新 charset=UTF-8
            String contentType = request.header("Content-Type");
            // A request without Content-Type ends up with just ";charset=UTF-8"; otherwise the
            // suffix is appended to the original value.
            String originType = TextUtils.isEmpty(contentType) ? "" : contentType;

            requestBuilder.header("Content-Type", originType + ";charset=UTF-8");


            // 添加cookie
            CookieManager inst = CookieManager.getInstance();
            String curUrl = request.url().toString();
            String[] urls = curUrl.split("gw");

            if (urls.length > 0) {
                curUrl = urls[0];
            }
            String cookie = inst.getCookie(curUrl);

            // When the WebView cookie store has nothing for this scope, the string last saved by
            // storeCookies is split on "; ", written back into both cookie managers, and sent as
            // is.
            if (TextUtils.isEmpty(cookie)) {
                String cmcokie = SpUtils.get(appCtx, "cookie", "");
                if (!TextUtils.isEmpty(cmcokie)) {
                    for (String stored : cmcokie.split("; ")) {
                        CookieManager.getInstance().setCookie(curUrl, stored);

                        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie(curUrl, stored);
                    }
                    cookie = cmcokie;
                }
            }
            // Re-enables cookie acceptance and drops expired entries; this runs after the cookie
            // was read, so it only affects later requests.
            if (!inst.acceptCookie()) {

                inst.setAcceptCookie(true);
                inst.removeExpiredCookie();
            }
            // getCookie returns null when nothing is stored, in which case no Cookie header is
            // added.
            if (cookie != null) {
                requestBuilder.header("Cookie", cookie);
            }

            // Every request carries the app's version code and the fixed platform label android.
            requestBuilder.addHeader("version", String.valueOf(AppUtils.getVersionCode(appCtx)));
            requestBuilder.addHeader("versionname", "android");

            // 获取response
            Response originResponse = chain.proceed(requestBuilder.build());

            // 读取cookie
            Headers headers = originResponse.headers();

            // 存储cookie
            storeCookies(appCtx, curUrl, headers.toMultimap());


            // 记录返回结果
            ResponseBody responseBody = originResponse.body();

            // Same full buffering as in LogInterceptor: the body is read from a clone, so the
            // caller still receives an unread response.
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); //请求获得整个文档
                Buffer buffer = source.buffer();

                Charset charset = Charset.defaultCharset();
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    charset = mediaType.charset(charset);
                }
                if (charset != null) {
                    String resultData = buffer.clone().readString(charset);


                    // Logs the URL, the plain JSON from before encryption and the raw response as
                    // one JSON object.
                    JsonObject ob = new JsonObject();
                    ob.addProperty("request_url", request.url().toString());
                    ob.addProperty("params_data", paramsData);
                    ob.addProperty("result_data", resultData);
                    Logger.d(ob.toString());

                }
            }


            // Returns the untouched response; cookies were already saved above, whatever the
            // status code.
            return originResponse;
        }
    }


    /**
     * Copies each Set-Cookie and Set-Cookie2 value into both WebView cookie managers for url, and
     * keeps them joined with "; " in SpUtils under "cookie", the key NetworkInterceptor reads back
     * when the WebView store is empty.
     */
    private static void storeCookies(Context context, String url, Map<String, List<String>> headers) {
        if (url != null && headers != null) {
            try {
                StringBuilder storedCookies = new StringBuilder();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String headerKey = entry.getKey();
                    // Names are compared ignoring case, so set-cookie and Set-Cookie both match.
                    if (headerKey != null && (headerKey.equalsIgnoreCase("Set-cookie") || headerKey.equalsIgnoreCase("Set-cookie2"))) {
                        for (String headerValue : entry.getValue()) {

                            try {
                                // One header value may parse into several cookies; a parse failure
                                // skips only that value, and the others are still stored.
                                for (HttpCookie httpCookie : HttpCookie.parse(headerValue)) {

                                    Log.i("Retrofit Network", "store cookie:" + httpCookie.getName());

                                    CookieManager.getInstance().setCookie(url, httpCookie.toString());

                                    com.tencent.smtt.sdk.CookieManager.getInstance().setCookie(url, httpCookie.toString());
                                    // Puts the separator only between entries, so cookies A and B
                                    // are saved as "A; B", the form split again when restoring.
                                    if (storedCookies.length() > 0) {
                                        storedCookies.append("; ");
                                    }
                                    storedCookies.append(httpCookie.toString());
                                }

                            } catch (Exception e) {
                                Log.e("Retrofit Network", "store cookies error", e);
                            }
                        }

                        try {
                            // Flushes the platform cookie store after each matching header;
                            // getInstance throws when the sync manager was never created, and that
                            // case is ignored.
                            CookieSyncManager.getInstance().sync();
                        } catch (Exception e) {
                            // 同步失败时忽略
                        }
                    }
                }
                // The saved string is replaced only when this response set at least one cookie;
                // responses without Set-Cookie keep the previous value.
                if (storedCookies.length() > 0) {
                    SpUtils.put(context, "cookie", storedCookies.toString());
                }
            } catch (Exception e) {
                // Other failures are printed and swallowed, so saving cookies never fails the
                // request.
                e.printStackTrace();
            }

        }
    }

    /**
     * 企业相关
     */
    public EnterpriseAPI getEnterpriseAPI() {
        return getRetrofit().create(EnterpriseAPI.class);
    }

    public EmployeeWarnAPI getEmployeeWarnAPI() {
        return getRetrofit().create(EmployeeWarnAPI.class);
    }

    /**
     * Supplies the secret that the DES key is derived from; it is implemented in native-lib, which
     * the static block loads.
     */
    public native String getKeyNativie();


}
