/*
 * Receives AppsFlyer install conversion data and, while no channel name is stored, looks for this
 * app's id inside the campaign string. The token after the id becomes the channel name and the
 * token after that becomes the source. Both are turned into a query string that is sent through
 * ChannelReporter. The other callbacks do nothing.
 */
package app.sdk.attribution;

import app.sdk.util.AppIdProvider;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;
import java.util.UUID;

import app.sdk.attribution.channel.ChannelReporter;

public class ConversionListener implements AppsFlyerConversionListener {

    public final void handleCampaign(String campaign) {
        // Only underscore-separated campaigns are parsed. With app id abc, x_abc_fb_ads gives name
        // fb and source ads, and x_abc_fb gives source unknown. x_abc stores nothing but still
        // stops the loop. The id match is case-sensitive.
        if (campaign == null || !campaign.contains("_")) return;
        String[] parts = campaign.split("_");
        for (int i = 0; i < parts.length; i++) {
            String key = parts[i];
            if (AppIdProvider.getAppId().equals(key)) {
                if (i + 1 < parts.length) {
                    String channelName = parts[i + 1];
                    String channelSource;
                    if (i + 2 < parts.length) {
                        channelSource = parts[i + 2];
                    } else {
                        channelSource = "unknown";
                    }
                    AttributionManager.getInstance().setChannelName(channelName);
                    String deep = buildCampaignUrl(channelName, channelSource);
                    ChannelReporter.getInstance().report(deep);
                }
                break;
            }
        }
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        if (AttributionManager.getInstance().isChannelNameEmpty()) {
            // Once a name has been stored, later conversion callbacks skip parsing entirely.
            if (conversionData.containsKey("campaign")) {
                String campaign = conversionData.get("campaign");
                handleCampaign(campaign);
            }
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {

    }

    @Override
    public void onAttributionFailure(String errorMessage) {

    }

    public static String buildCampaignUrl(String channel, String source) {
        // Placeholders are filled in order. The app id becomes the parameter name and the channel
        // its value, and utm_content gets a fresh random UUID on each call, so repeated calls give
        // different strings.
        String campaign = "utm_source=[utm_source]&utm_content=[utm_content]&[app_id]=[channel]";
        campaign = campaign.replace("[utm_source]", source);
        campaign = campaign.replace("[utm_content]", UUID.randomUUID().toString());
        campaign = campaign.replace("[app_id]", AppIdProvider.getAppId());
        campaign = campaign.replace("[channel]", channel);
        return campaign;
    }
}
