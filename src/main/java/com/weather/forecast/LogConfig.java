/*
 * Single enum instance caching the parsed Log_Config. load must run before getString can return
 * anything but the fallback, and it can be run again to refresh the values.
 */
package com.weather.forecast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;

/**
 * The tracking SDK's endpoints (referrer_url, config_url, log_url), from remote config's Log_Config
 * object. A relative endpoint lies under the backend's address.
 */
public enum LogConfig {
    INSTANCE;

    public JSONObject values;

    /** An unparsable Log_Config keeps the endpoints in force. */
    public void load() {
        try {
            values = JSON.parseObject(RemoteConfig.getInstance().getString("Log_Config"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String fallback) {
        String value = values == null ? null : values.getString(key);
        // A present value is resolved against the base URL under standard URI rules, so an
        // absolute value stays as it is. A missing key returns the fallback unresolved.
        return value == null ? fallback : URI.create(RequestHelper.baseUrl()).resolve(value).toString();
    }
}
