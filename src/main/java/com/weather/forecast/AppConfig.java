/*
 * Holds app-wide settings in two forms. Static fields start at false or null and are set by
 * ConfigManager's loaders from parsed remote JSON: the H5 link and its flags, the language match
 * and the feature order. The remote-backed getters query RemoteConfig for a single key on every
 * call and cache nothing in this class. Feature order falls back to every FeatureType value in
 * declaration order when it has never been set.
 */
package com.weather.forecast;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    /**
     * These flags stay false and the URL stays null until a setter runs, so a caller that reads
     * them early sees those defaults.
     */
    public static boolean mainEnabled;
    public static boolean drawerEnabled;
    public static String h5Url;
    /**
     * Null until it is set or first read; passing null to setFeatureSort makes the next
     * getFeatureSort rebuild the default.
     */
    public static List<Integer> featureSort;
    public static boolean languageMatch;


    public static boolean isLanguageMatch() {
        return languageMatch;
    }

    public static long getTipsCreateTime() {
        // Each remote getter reads its key afresh on every call, so a newly fetched value shows up
        // without any change here.
        return RemoteConfig.getInstance().getLong("Tips_Create");
    }

    public static long getTipsTimes() {
        return RemoteConfig.getInstance().getLong("Tips_times");
    }

    public static void setLanguageMatch(boolean enabled) {
        languageMatch = enabled;
    }

    public static boolean isBottomBannerShown() {
        return RemoteConfig.getInstance().getBoolean("Bottom_Banner_apear");
    }

    public static boolean isHomeType() {
        return RemoteConfig.getInstance().getBoolean("HomeType");
    }

    public static String getH5Url() {
        return h5Url;
    }

    public static boolean isDrawerEnabled() {
        return drawerEnabled;
    }

    public static void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
    }

    public static boolean isMainEnabled() {
        return mainEnabled;
    }

    public static void setMainEnabled(boolean enabled) {
        mainEnabled = enabled;
    }

    public static void setH5Url(String url) {
        h5Url = url;
    }

    public static List<Integer> getFeatureSort() {
        // Builds the default order lazily, one getValue() int per FeatureType constant, so three
        // constants give three ints in declaration order. The list is stored and the same instance
        // is returned from then on, so a caller that mutates it changes the shared order.
        if (featureSort == null) {
            featureSort = new ArrayList<>();
            for (FeatureType type : FeatureType.values()) {
                featureSort.add(type.getValue());
            }
        }
        return featureSort;
    }

    public static void setFeatureSort(List<Integer> sort) {
        // Replaces the shared reference with the list as given; nothing is copied or checked.
        featureSort = sort;
    }

    public static String getRadarJsFull() {
        return RemoteConfig.getInstance().getString("radar_js_full");
    }

    public static boolean isStormSubGuide() {
        return RemoteConfig.getInstance().getBoolean("Storm_subguide");
    }

    public static boolean isStormSubShown() {
        return RemoteConfig.getInstance().getBoolean("Storm_Sub_apear");
    }

    public static boolean isNativeShow() {
        return RemoteConfig.getInstance().getBoolean("Native_Show");
    }

    public static boolean isRadarSubGuide() {
        return RemoteConfig.getInstance().getBoolean("Radar_subguide");
    }

    public static long getInterstitialSubGuide() {
        return RemoteConfig.getInstance().getLong("Int_subguide");
    }

    public static long getRadarFreeTime() {
        return RemoteConfig.getInstance().getLong("Radar_FreeTime");
    }

    public static String getRadarJs() {
        return RemoteConfig.getInstance().getString("radar_js");
    }

    public static long getLocateType() {
        return RemoteConfig.getInstance().getLong("LocateType");
    }

    public static long getNativeTypeAppear() {
        return RemoteConfig.getInstance().getLong("Native_type_apear");
    }

    public static long getSetReturn() {
        return RemoteConfig.getInstance().getLong("Set_Return");
    }

    public static long getWeakRequestTime() {
        return RemoteConfig.getInstance().getLong("Request_weaktime");
    }

    public static long getWeakRequestType() {
        return RemoteConfig.getInstance().getLong("Request_weaktype");
    }
}
