/*
 * Turns remote config values into app state by parsing JSON and comma-separated strings into
 * AppConfig fields, preferences and subscription entries. init() starts an asynchronous fetch and
 * at once runs loadAllConfigs against the values currently in force. When the fetch completes,
 * applyAlertConfig seeds the alert thresholds, passes the log endpoints to the ad SDK and reloads
 * subscriptions. Each loader catches its own exceptions, so one malformed value does not stop the
 * rest. The constructor installs the XML defaults and the fetch interval, so it must run before
 * any read through this class.
 */
package com.weather.forecast;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;
import com.weather.forecast.localweather.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    /**
     * Created lazily by getInstance; the constructor's RemoteConfig setup runs for each instance
     * created.
     */
    public static ConfigManager instance;

    public ConfigManager() {
        RemoteConfig.getInstance().setDefaults(R.xml.e);
        RemoteConfigSettings.RemoteConfigSettingsBuilder builder = new RemoteConfigSettings.RemoteConfigSettingsBuilder();
        // The minimum fetch interval is set to 3600 before any fetch is requested.
        builder.setMinimumFetchInterval(3600L);
        RemoteConfig.getInstance().setConfigSettings(builder.build());
    }

    public static ConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConfigManager.class) {
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private void onFetchComplete(Task task) {
        // The task result is not checked, so this runs after a failed fetch as well as a
        // successful one.
        applyAlertConfig();
    }

    public final void loadFortuneLanguages() {
        try {
            String config = RemoteConfig.getInstance().getString("Fortune_apear");
            // The language is upper-cased, so the remote list must hold upper-case codes: "en"
            // becomes "EN" and matches only "EN".
            String lang = AppUtils.getLanguage().toUpperCase();
            FortuneConfig configObj = JSON.parseObject(config, FortuneConfig.class);
            // A null parse result or an empty language list clears the match instead of keeping
            // the previous value.
            if (configObj == null) {
                AppConfig.setLanguageMatch(false);
                return;
            }
            List<String> languages = configObj.getLanguage();
            if (languages == null || languages.isEmpty()) {
                AppConfig.setLanguageMatch(false);
                return;
            }
            AppConfig.setLanguageMatch(languages.contains(lang));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFeatureSort() {
        try {
            String config = RemoteConfig.getInstance().getString("Features_sort_1_8_6");
            // Expects comma-separated ints, so "3,1,2" gives [3, 1, 2]. A space or an empty entry
            // makes parseInt throw, and because the list is stored only after every entry parses,
            // the old order is kept.
            String[] array = config.split(",");
            List<Integer> features = new ArrayList<>();
            for (String type : array) {
                features.add(Integer.parseInt(type));
            }
            AppConfig.setFeatureSort(features);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadH5Links() {
        try {
            String config = RemoteConfig.getInstance().getString("H5_Link");
            H5LinkConfig h5Config = JSON.parseObject(config, H5LinkConfig.class);
            // A null parse keeps the URL and both flags at their previous values.
            if (h5Config != null) {
                AppConfig.setH5Url(h5Config.getUrl());
                AppConfig.setDrawerEnabled(h5Config.isDrawer());
                AppConfig.setMainEnabled(h5Config.isMain());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads whatever values are in force now, without waiting for the fetch that init starts.
     */
    public final void loadAllConfigs() {
        checkRadarFreeDay();
        loadAutoSubs();
        loadH5Links();
        loadFortuneLanguages();
        loadSubTimes();
        loadFeatureSort();
    }

    public void fetchRemoteConfig() {
        // The listener runs applyAlertConfig later on; by then loadAllConfigs in init has already
        // used the pre-fetch values.
        RemoteConfig.getInstance().fetch().addOnCompleteListener(task -> onFetchComplete(task));
    }

    public final void loadSubTimes() {
        try {
            String content = RemoteConfig.getInstance().getString("Sub_times");
            JSONObject object = JSON.parseObject(content);
            // Expects an object with a "time" array, so {"time":[1,3]} stores "[1,3]" under
            // AD_CRITICAL. If the content does not parse to an object, the getString call throws
            // and nothing is stored.
            List<Integer> result = JSON.parseArray(object.getString("time"), Integer.class);
            String data = JSON.toJSONString(result);
            PrefsHelper.putString("AD_CRITICAL", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAutoSubs() {
        try {
            String content = RemoteConfig.getInstance().getString("Auto_Sub");
            // Entries are keyed by getPlaceid, so a duplicate id keeps the later entry, and
            // entries already in the map are never cleared.
            List<SubscriptionPlace> places = JSON.parseArray(content, SubscriptionPlace.class);
            if (places == null || places.isEmpty()) {
                return;
            }
            for (SubscriptionPlace place : places) {
                SubscriptionManager.autoSubs.put(place.getPlaceid(), place);
            }
            // prepare runs only after the map is filled, and the response is applied only when the
            // action code is 0.
            SubscriptionManager.prepare();
            RequestHelper.request(SubscriptionManager.request, (action, data) -> {
                if (action.getCode() == 0) {
                    SubscriptionManager.applySubscriptions(data);
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyAlertConfig() {
        // initial alert thresholds
        if (PrefsHelper.getInt("LOW_REAL_TEMPER_SHOW_TIME", 0) == 0) {
            // Each threshold is seeded only while its stored value is 0, so a later remote change
            // does not replace an earlier seed, while a remote value of 0 leaves it to be seeded
            // again next time; the long is narrowed to int.
            PrefsHelper.putInt("LOW_REAL_TEMPER_SHOW_TIME", (int) RemoteConfig.getInstance().getLong("Alert_BTemp"));
        }
        if (PrefsHelper.getInt("LOW_VISIBILITY_SHOW_TIME", 0) == 0) {
            PrefsHelper.putInt("LOW_VISIBILITY_SHOW_TIME", (int) RemoteConfig.getInstance().getLong("Alert_Visib"));
        }
        if (PrefsHelper.getInt("STRONG_UV_SHOW_TIME", 0) == 0) {
            PrefsHelper.putInt("STRONG_UV_SHOW_TIME", (int) RemoteConfig.getInstance().getLong("Alert_UV"));
        }
        // update log urls
        applyLogConfig();
        // apply subs
        loadAutoSubs();
    }

    /**
     * Hands the log config's endpoints in force (defaults or last fetched) to the tracking SDK.
     */
    public final void applyLogConfig() {
        // load() runs before the reads, so the literal fallbacks apply only to keys that are still
        // absent after loading.
        LogConfig logConfig = LogConfig.INSTANCE;
        logConfig.load();
        String referrer = logConfig.getString("referrer_url", "https://logs.forecast.example/callback/");
        String config = logConfig.getString("config_url", "https://logs.forecast.example/config/");
        String event = logConfig.getString("log_url", "https://logs.forecast.example/event/");
        AdSdk.configure(referrer, config, event);
    }

    public void init() {
        fetchRemoteConfig();
        loadAllConfigs();
    }

    public final void checkRadarFreeDay() {
        long value = AppConfig.getRadarFreeTime();
        // Seeded once from Radar_FreeTime; a stored 0 is seeded again on every call.
        if (PrefsHelper.getInt("RADAR_FREE_DAY", 0) == 0) {
            PrefsHelper.putInt("RADAR_FREE_DAY", (int) value);
        }
        int day = PrefsHelper.getInt("RADAR_FREE_DAY", 0);
        // DAY_IN_MILLIS is a long, so the product is computed as a long: 3 days gives 259,200,000
        // ms without int overflow.
        long freeTime = day * DateUtils.DAY_IN_MILLIS;
        long currentTime = AppUtils.getInstallDuration();
        // This only ever sets the flag to true. With 0 days, freeTime is 0 and any non-negative
        // install duration expires it at once.
        if (currentTime >= freeTime) {
            NewWeatherApp.radarFreeExpired = true;
        }
    }
}
