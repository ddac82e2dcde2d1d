/*
 * Sends backend calls through the SDK's NetworkClient. A Request carries a path and JSON params.
 * request calls Bootstrap.init, posts the params, and turns the reply into an Action code plus the
 * data object for the Callback. Every failure, whether from the network or from a body that does
 * not parse, goes through one onError path, which either resends once or reports the failure.
 */
package com.weather.forecast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.localweather.R;

import app.sdk.network.NetworkClient;
import app.sdk.network.ResponseError;
import app.sdk.network.ResponseListener;
import app.sdk.util.Bootstrap;

/**
 * Calls the app's backend: posts a request's params as JSON to its path under the backend's
 * address; the answer ({"code":0,"data":{...}}) reaches the callback on the main thread. An answer
 * that is not a JSON object fails as a request without an answer does.
 */
public class RequestHelper {

    /** A backend call: its path under the backend's address and the params it posts. */
    public static class Request {
        public final String path;
        public final JSONObject params = new JSONObject();

        public Request(String path) {
            this.path = path;
        }
    }

    /** The backend's answer code: 0 is success; the HTTP status, or -1, when no answer came. */
    public static class Action {
        public final int code;

        public Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public interface Callback {
        void onResult(Action action, JSONObject data);
    }

    /** The backend's address: the BACKEND_URL setting, else R.string.backend_url. */
    public static String baseUrl() {
        // Read on each request, so a changed BACKEND_URL takes effect on the next call.
        return PrefsHelper.getString("BACKEND_URL", NewWeatherApp.getInstance().getString(R.string.backend_url));
    }

    /** With retry, a failed request is sent once more before the callback hears of the failure. */
    public static void request(Request request, Callback callback, boolean retry) {
        Bootstrap.init();
        // The params are serialised at this moment; a retry serialises them again, so edits made
        // to the same Request in between go into the resend.
        NetworkClient.getInstance().post(baseUrl() + request.path, null, null, request.params.toJSONString(),
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject answer;
                        try {
                            // A throw and a null result are both treated below as an unreadable
                            // answer.
                            answer = JSON.parseObject(response);
                        } catch (RuntimeException e) {
                            answer = null;
                        }
                        if (answer == null) {
                            // Goes through onError with -1, so a garbled body is retried just like
                            // a network failure. For example, "<html>" twice in a row ends with
                            // Action(-1) and null data.
                            onError(new ResponseError(-1, "Unreadable answer: " + response));
                            return;
                        }
                        // getIntValue gives 0 when "code" is missing, so such an answer reads as
                        // success; data is null when the answer has no "data" object.
                        callback.onResult(new Action(answer.getIntValue("code")), answer.getJSONObject("data"));
                    }

                    @Override
                    public void onError(ResponseError error) {
                        if (retry) {
                            // The resend passes false, so a call makes at most two attempts and
                            // the first failure's code is never reported.
                            request(request, callback, false);
                        } else {
                            callback.onResult(new Action(error.code), null);
                        }
                    }
                });
    }
}
