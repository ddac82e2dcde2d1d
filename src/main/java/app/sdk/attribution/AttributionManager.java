/*
 * Keeps attribution state (channel, channel name, campaign, source and a paid flag) in PrefsStore
 * under fixed keys, so the values persist across launches and every caller reads the same data. It
 * also starts AppsFlyer with a ConversionListener, and it reports the stored channel through
 * ChannelReporter when the paid flag is not set.
 */
package app.sdk.attribution;

import app.sdk.attribution.channel.ChannelReporter;
import app.sdk.config.SdkConfig;
import app.sdk.util.PrefsStore;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

public class AttributionManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile AttributionManager instance;

    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    public void setPaidFlag(boolean isPaid) {
        PrefsStore.putBoolean("c_f_p_b", isPaid);
    }

    public void setChannelCampaign(String campaign) {
        PrefsStore.putString("channelCampaign", campaign);
    }

    public void setChannelSource(String source) {
        PrefsStore.putString("channelSource", source);
    }

    public void setChannel(String channel) {
        PrefsStore.putString("c_f", channel);
    }

    public boolean isPaid() {
        return PrefsStore.getBoolean("c_f_p_b", false);
    }

    public String getChannel() {
        // Returns an empty string, not null, when nothing is stored; handleReferrer treats any
        // non-empty value as attribution already done.
        return PrefsStore.getString("c_f", "");
    }

    /**
     * True for both a missing and an empty stored name; ConversionListener parses the campaign
     * only while this holds.
     */
    public boolean isChannelNameEmpty() {
        return TextUtils.isEmpty(getChannelName());
    }

    public void setChannelName(String channelName) {
        PrefsStore.putString("c_f_n", channelName);
    }

    public String getChannelName() {
        return PrefsStore.getString("c_f_n", "");
    }

    public String getChannelCampaign() {
        return PrefsStore.getString("channelCampaign", "");
    }

    public String getChannelSource() {
        return PrefsStore.getString("channelSource", "");
    }

    public void initAppsFlyer(Context context) {

        try {
            // Without a key AppsFlyer is not started at all, so no conversion callbacks arrive.
            if (TextUtils.isEmpty(SdkConfig.appsFlyerKey)) return;
            AppsFlyerLib.getInstance().init(SdkConfig.appsFlyerKey, new ConversionListener(), context);
            // The cast requires an Application; any other Context throws ClassCastException after
            // init has already run, and the catch below prints it.
            AppsFlyerLib.getInstance().startTracking((Application) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reportChannel() {
        String channel = AttributionManager.getInstance().getChannel();
        // Reports only when not marked paid; when nothing was stored, the empty default channel is
        // still reported.
        if (!AttributionManager.getInstance().isPaid()) {
            ChannelReporter.getInstance().report(channel);
        }
    }

}
