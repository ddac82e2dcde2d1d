/*
 * Sends one referrer string to SdkConfig.referrerUrl and copies the attribution fields in the
 * answer into AttributionManager. The referrer is quoted as a JSON string, wrapped by
 * PayloadBuilder with the app id, and posted through NetworkClient, which answers on the main
 * thread. The endpoints and the app id must be set before report is called.
 */
package app.sdk.attribution.channel;

import app.sdk.attribution.AttributionManager;
import app.sdk.config.SdkConfig;
import app.sdk.network.NetworkClient;
import app.sdk.network.ResponseError;
import app.sdk.network.ResponseListener;
import app.sdk.util.PayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an install's referrer or campaign URL to the referrer endpoint. A failed report is not
 * retried. The answer's data is the backend's attribution (channel, paid, campaign, source), stored
 * in AttributionManager.
 */
public class ChannelReporter {

    public static ChannelReporter instance;

    public static ChannelReporter getInstance() {
        if (instance == null) {
            synchronized (ChannelReporter.class) {
                if (instance == null) {
                    instance = new ChannelReporter();
                }
            }
        }
        return instance;
    }

    public void report(String referrer) {
        // quote turns the raw referrer into a JSON string literal so PayloadBuilder can parse it
        // back as a string value; for example, utm_source=x becomes "utm_source=x".
        String body = PayloadBuilder.build(JSONObject.quote(referrer));
        NetworkClient.getInstance().post(SdkConfig.referrerUrl, null, null, body, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    // An answer without a data object leaves the stored attribution untouched.
                    if (data == null) return;
                    AttributionManager manager = AttributionManager.getInstance();
                    // Keys missing from the answer still overwrite the earlier values with the
                    // defaults of optString and optBoolean.
                    manager.setChannel(data.optString("channel"));
                    manager.setPaidFlag(data.optBoolean("paid"));
                    manager.setChannelCampaign(data.optString("campaign"));
                    manager.setChannelSource(data.optString("source"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseError error) {
            }
        });
    }
}
