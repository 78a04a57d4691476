/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): one call. The request object's
 * API_NAME and VERSION constants name it; its non-static fields go as JSON in the form field
 * "data" of a POST to {base}/mtop/{API_NAME}/{VERSION}/. The answer's envelope
 * {"ret":["CODE::message"],"data":{..}} becomes the MtopResponse (a bare boolean "data" is handed on as
 * its text). asyncRequest() calls on a
 * worker thread and hands the answer to the listener on the main thread.
 */
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MtopBuilder {
    private final Mtop mtop;
    private final IMTOPDataObject request;
    private final String ttid;
    private MtopListener listener;
    private Object reqContext;

    MtopBuilder(Mtop mtop, IMTOPDataObject request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public void asyncRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = syncRequest();
                if (listener instanceof MtopCallback.MtopFinishListener) {
                    final MtopCallback.MtopFinishListener finish = (MtopCallback.MtopFinishListener) listener;
                    Runnable tell = new Runnable() {
                        @Override
                        public void run() {
                            finish.onFinished(new MtopFinishEvent(response), reqContext);
                        }
                    };
                    if (Looper.getMainLooper() != null) {
                        new Handler(Looper.getMainLooper()).post(tell);
                    } else {
                        tell.run();
                    }
                }
            }
        }, "mtop-request").start();
    }

    public MtopResponse syncRequest() {
        String api = constant("API_NAME");
        String v = constant("VERSION");
        MtopResponse response;
        try {
            URI uri = URI.create(mtop.getBaseUrl() + "/mtop/" + api + "/" + v + "/");
            String data = new Gson().toJson(request);
            byte[] body = ("data=" + URLEncoder.encode(data, "UTF-8") + "&ttid="
                    + URLEncoder.encode(ttid == null ? "" : ttid, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            Map<String, List<String>> cookies = mtop.getCookies().get(uri, Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> e : cookies.entrySet()) {
                for (String c : e.getValue()) {
                    conn.addRequestProperty(e.getKey(), c);
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            mtop.getCookies().put(uri, conn.getHeaderFields());
            byte[] bytes = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            response = parse(api, v, bytes);
            response.setResponseCode(code);
        } catch (IOException | RuntimeException e) {
            response = new MtopResponse(api, v, MtopResponse.NETWORK_ERROR, "网络异常，请检查网络设置");
            response.setResponseCode(-1);
        }
        return response;
    }

    private String constant(String name) {
        try {
            Field f = request.getClass().getField(name);
            return String.valueOf(f.get(null));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private static MtopResponse parse(String api, String v, byte[] bytes) {
        String retCode = "FAIL_SYS_SERVICE_INNER_FAULT";
        String retMsg = "服务器开小差了，请稍后再试";
        JSONObject data = null;
        try {
            JSONObject envelope = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray ret = envelope.optJSONArray("ret");
            if (ret != null && ret.length() > 0) {
                String[] parts = ret.getString(0).split("::", 2);
                retCode = parts[0];
                retMsg = parts.length > 1 ? parts[1] : "";
            }
            final Object raw = envelope.opt("data");
            // a bare boolean ("data": true) reaches the caller as its text, as the callers that parse one read it
            data = raw instanceof Boolean ? new JSONObject() {
                @Override
                public String toString() {
                    return raw.toString();
                }
            } : envelope.optJSONObject("data");
        } catch (Exception notEnvelope) {
            // answered with something else: the inner-fault code above
        }
        MtopResponse response = new MtopResponse(api, v, retCode, retMsg);
        response.setBytedata(bytes);
        response.setDataJsonObject(data);
        return response;
    }
}
