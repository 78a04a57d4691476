/*
 * Sends a two-field form through ApiService's OkHttp client to a local HttpServer and captures the
 * raw body. The body must be a single data field. After two rounds of URL-decoding,
 * Base64-decoding and DES decryption, that field must give a JSON object with exactly the original
 * fields. The DES key is the lowercase hex MD5 of the secretaries.api.key system property, so the
 * test derives it the same way to decrypt.
 */
package me.tallaro.android.base.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

/** The client sends a request's form fields only DES-encrypted under the request key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestEncryptionTest {

    @Test
    public void formFieldsDecryptWithTheRequestKey() throws Exception {
        BackendServer.start(); // sets the request key that native-lib hands to the client
        ApiService.getInstance().init(RuntimeEnvironment.getApplication());
        final String[] sent = new String[1];
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads the
        // port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler keeps the whole request body and answers 200; length -1 means the response
        // has no body.
        server.createContext("/", exchange -> {
            sent[0] = read(exchange.getRequestBody());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/gw/any.Service.call/1.1.0/v1")
                    .post(new FormBody.Builder().add("phone", "13600000009").add("name", "张三").build())
                    .build();
            // The call goes through ApiService's client so its interceptors act on the form; close
            // releases the response.
            ApiService.getInstance().getClient().newCall(request).execute().close();
        } finally {
            // Stopping in finally frees the port even if the call throws.
            server.stop(0);
        }

        // The body must be a single form field named data, with the original phone and name absent
        // from the top level.
        assertEquals("data", sent[0].substring(0, sent[0].indexOf('=')));
        // substring(5) drops "data=". The value is decoded twice because it was URL-encoded twice;
        // a "+" in the Base64 text would arrive as "%252B".
        String base64 = URLDecoder.decode(URLDecoder.decode(sent[0].substring(5), "UTF-8"), "UTF-8");
        // The MD5 digest is written as 32 lowercase hex characters; DESKeySpec uses only the first
        // 8 bytes of that text.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5")
                .digest(System.getProperty("secretaries.api.key").getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(md5.toString().getBytes(StandardCharsets.UTF_8))));
        // Base64-decode, decrypt, then parse the UTF-8 plaintext as a JSON object.
        JsonObject fields = new JsonParser().parse(new String(cipher.doFinal(Base64.getDecoder().decode(base64)),
                StandardCharsets.UTF_8)).getAsJsonObject();

        // Exactly two fields: nothing is added to or lost from the form.
        assertEquals(2, fields.size());
        assertEquals("13600000009", fields.get("phone").getAsString());
        assertEquals("张三", fields.get("name").getAsString());
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
