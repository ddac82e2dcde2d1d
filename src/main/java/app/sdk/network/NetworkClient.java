/*
 * Makes one HTTP POST per call: the request is built and sent on Bootstrap.worker, and the outcome
 * is always posted to Bootstrap.mainHandler. Bootstrap.init must therefore have run, and listener
 * must not be null. The response body is read fully as UTF-8 and handed to onSuccess, or to
 * onError together with the status.
 */
package app.sdk.network;

import app.sdk.util.Bootstrap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts on the SDK's worker thread and answers on the main thread. A 2xx status is a success;
 * any other status or an I/O error is an error.
 */
public class NetworkClient {

    public static NetworkClient instance;

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * params go into the query string, body is sent as JSON.
     */
    public void post(String url, Map<String, String> params, Map<String, String> headers, String body,
                     ResponseListener listener) {
        // The single-thread worker runs posts one at a time in call order, so a slow request holds
        // up the next one.
        Bootstrap.worker.execute(() -> {
            Runnable answer;
            try {
                StringBuilder query = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // The first pair starts with ? and later pairs join with &, with each key
                        // and value URL-encoded in the map's iteration order; for example, {a: "x
                        // y"} gives ?a=x+y.
                        query.append(query.length() == 0 ? "?" : "&")
                                .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                // Connecting and reading each wait at most 15 seconds; a timeout ends in the catch
                // with code -1.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // The output stream is opened even when the body is null, so a POST with no
                // content is still sent.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Statuses of 400 and above are read from the error stream, which can be null,
                // hence the check below.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, read);
                    }
                    in.close();
                }
                String response = bytes.toString("UTF-8");
                connection.disconnect();
                answer = () -> {
                    // Only statuses 200 to 299 count as success; a 304 body, for example, is read
                    // from the input stream but reported as an error.
                    if (code / 100 == 2) {
                        listener.onSuccess(response);
                    } else {
                        listener.onError(new ResponseError(code, response));
                    }
                };
            } catch (Exception e) {
                // Any exception, including a malformed URL, becomes code -1 with the exception
                // text as the message.
                answer = () -> listener.onError(new ResponseError(-1, String.valueOf(e)));
            }
            Bootstrap.mainHandler.post(answer);
        });
    }
}
