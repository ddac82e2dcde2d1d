package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.sdk.network.NetworkClient;
import app.sdk.network.ResponseError;
import app.sdk.network.ResponseListener;
import app.sdk.util.Bootstrap;

/**
 * Stand-in for Firebase Remote Config under the app's name. Defaults come from an XML resource
 * (defaultsMap of entry key/value); fetch posts to the backend's remote-config/ endpoint, whose
 * answer is a JSON object of values, active as soon as it arrives. A fetch within the minimum
 * fetch interval of the last one answers at once from the values held. The fetched values and the
 * fetch time are kept in the app's storage (the remote_config preferences), so a later start reads
 * them and the interval holds across starts.
 */
public class RemoteConfig {

    public static RemoteConfig instance;

    public final Map<String, String> defaults = new HashMap<>();
    public final Map<String, String> values = new HashMap<>();
    /**
     * Zero until setConfigSettings runs, so every fetch goes out; Firebase's default minimum fetch
     * interval is twelve hours.
     */
    public long minimumFetchInterval;
    public long fetchedAt;
    public final SharedPreferences storage =
            NewWeatherApp.getInstance().getSharedPreferences("remote_config", Context.MODE_PRIVATE);

    public RemoteConfig() {
        fetchedAt = storage.getLong("fetchedAt", 0);
        JSONObject stored = JSON.parseObject(storage.getString("values", "{}"));
        for (String key : stored.keySet()) {
            values.put(key, stored.getString(key));
        }
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setDefaults(int resId) {
        try (XmlResourceParser parser = NewWeatherApp.getInstance().getResources().getXml(resId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable defaults", e);
        }
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        minimumFetchInterval = settings.minimumFetchInterval;
    }

    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (fetchedAt > 0 && System.currentTimeMillis() - fetchedAt < minimumFetchInterval * 1000) {
            source.setResult(null);
            return source.getTask();
        }
        Bootstrap.init();
        NetworkClient.getInstance().post(RequestHelper.baseUrl() + "remote-config/", null, null, null,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        values.clear();
                        for (Map.Entry<String, Object> entry : JSON.parseObject(response).entrySet()) {
                            values.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                        fetchedAt = System.currentTimeMillis();
                        storage.edit().putString("values", JSON.toJSONString(values)).putLong("fetchedAt", fetchedAt).apply();
                        source.setResult(null);
                    }

                    @Override
                    public void onError(ResponseError error) {
                        source.setException(new IOException("Fetch failed: " + error.code + " " + error.message));
                    }
                });
        return source.getTask();
    }

    /** The fetched value, else the default, else "". */
    public String getString(String key) {
        String value = values.containsKey(key) ? values.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** The fetched value as a number, else the default, else 0. */
    public long getLong(String key) {
        for (String value : new String[] {values.get(key), defaults.get(key)}) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // not a number: the next source
            }
        }
        return 0;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, is true here; Firebase Remote Config also reads values such as
        // "1", "yes" and "on" as true.
        return Boolean.parseBoolean(getString(key));
    }
}
