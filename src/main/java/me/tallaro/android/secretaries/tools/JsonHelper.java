package me.tallaro.android.secretaries.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "result" field of a gateway answer (the data string of an MTOP response).
 */
public class JsonHelper {

    /** The "result" field as text, or null when the answer has none. */
    public static String getResult(String data) throws JSONException {
        JSONObject obj = new JSONObject(data);
        return obj.isNull("result") ? null : obj.getString("result");
    }

    /** The message a send-card answer carries for the chat (its "result"), or null. */
    public static String extract(String data) throws JSONException {
        return getResult(data);
    }

    public static String extractMessage(String data) throws JSONException {
        return getResult(data);
    }

    public static String parseData(String data) throws JSONException {
        return getResult(data);
    }

    public static String extractResult(String data) throws JSONException {
        return getResult(data);
    }

    public static String parseResult(String data) throws JSONException {
        return getResult(data);
    }
}
