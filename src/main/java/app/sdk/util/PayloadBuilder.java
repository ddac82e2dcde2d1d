/*
 * Wraps one JSON value together with the app id to form a request body.
 */
package app.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wraps JSON data in the body the SDK's endpoints take: {"a_id": app id, "data": data}.
 */
public class PayloadBuilder {

    public static String build(String data) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("a_id", AppIdProvider.getAppId());
            // data is parsed rather than embedded as text, so it must be valid JSON. If parsing
            // fails, the failure is logged and the body goes out without data.
            payload.put("data", new JSONTokener(data).nextValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }
}
