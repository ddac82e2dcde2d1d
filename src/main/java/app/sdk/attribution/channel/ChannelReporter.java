package app.sdk.attribution.channel;

import app.sdk.config.SdkConfig;
import app.sdk.network.NetworkClient;
import app.sdk.network.ResponseError;
import app.sdk.network.ResponseListener;
import app.sdk.util.PayloadBuilder;

import org.json.JSONObject;

/**
 * Posts an install's referrer or campaign URL to the referrer endpoint. A failed report is not
 * retried.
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
        String body = PayloadBuilder.build(JSONObject.quote(referrer));
        NetworkClient.getInstance().post(SdkConfig.referrerUrl, null, null, body, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(ResponseError error) {
            }
        });
    }
}
