/*
 * Reads the Google Play install referrer, takes this app's channel name from it, and reports the
 * referrer string through ChannelReporter unless a channel is already stored. start saves the
 * context and connects. A service disconnect schedules a reconnect one minute later through
 * retryHandler. A finished setup cancels any pending retry and closes the client. DeepLinkFetcher
 * also feeds its query strings into handleReferrer.
 */
package app.sdk.attribution.referrer;

import app.sdk.attribution.AttributionManager;
import app.sdk.attribution.channel.ChannelReporter;
import app.sdk.util.AppIdProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Play 安装来源追踪器
 *
 * 通过 Google Play Install Referrer API 获取应用安装来源信息
 * 并识别渠道商投放的安装推广
 */
public class InstallReferrerTracker {

    /**
     * Set by start; connect builds its client from this, so start must run before any connect or
     * retry.
     */
    public static Context context;
    /**
     * Counts reconnects made by retryHandler; nothing in this class resets it.
     */
    public static int retryCount = 0;

    public static int getRetryCount() {
        return retryCount;
    }

    public static int incrementRetryCount() {
        // Returns the value before the increment; the caller here ignores the result.
        return retryCount++;
    }

    public static void retryConnect() {
        connect();
    }

    /**
     * 处理重试延迟
     * SDK连接断开时1分钟后尝试重新连接
     */
    @SuppressLint("HandlerLeak")
    public static Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reconnects only while fewer than 10 retries have run, and the count rises after each
            // reconnect, so at most 10 reconnects follow the first connect.
            if (getRetryCount() < 10) {
                retryConnect();
                incrementRetryCount();
            }
        }
    };

    /**
     * 连接Google安装Referrer服务 <br/>
     * 每1分钟尝试连接1次,最多尝试10次<br/>
     * 成功获取Referrer成功后不再尝试连接
     */
    public static void connect() {
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Message code 0, delayed 60000 ms; removeMessages(0) in the setup callback
                    // uses the same code to cancel it.
                    retryHandler.sendEmptyMessageDelayed(0, 60 * 1000);
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    retryHandler.removeMessages(0);
                    // 0 is the Install Referrer API's OK code; any other code skips reading but
                    // still closes the connection.
                    if (responseCode == 0) {
                        try {
                            String referrerUrl = readReferrerUrl(client);
                            handleReferrer(referrerUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    client.endConnection();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 开始获取Referrer信息
     */
    public static void start(Context context) {
        InstallReferrerTracker.context = context;
        connect();
    }


    /**
     * 解析url参数为不区分大小写的map
     *
     * @param referrerUrl url
     * @return 参数map
     */
    public static Map<String, String> parseParams(String referrerUrl) {
        Map<String, String> params = new HashMap<>();
        // Only the query part after the first '?' is parsed. For example, a=1&B=Two&c gives {a:1,
        // b:two}: c is dropped for lacking '=', and a pair like k=v=w is dropped because it splits
        // into three parts.
        if (referrerUrl.contains("?")) {
            referrerUrl = referrerUrl.substring(referrerUrl.indexOf("?") + 1);
        }
        String[] pairs = referrerUrl.split("&");
        if (pairs.length > 0) {
            for (String param : pairs) {
                String[] values = param.split("=");
                if (values.length == 2) {
                    params.put(values[0].toLowerCase(), values[1].toLowerCase());
                }
            }
        }
        return params;
    }

    /**
     * 读取Install Referrer连接
     *
     * @return Referrer连接
     */
    public static String readReferrerUrl(final InstallReferrerClient client) throws RemoteException {
        ReferrerDetails details = client.getInstallReferrer();
        // A null result makes handleReferrer stop at its empty check.
        if (details == null) return null;
        return details.e();
    }

    /**
     * 处理安装数据
     *
     * @param referrerUrl Referrer连接
     */
    public static void handleReferrer(String referrerUrl) {
        if (TextUtils.isEmpty(referrerUrl)) return;
        String successChannel = AttributionManager.getInstance().getChannel();
        // Referrer data does not override a channel that is already stored.
        if (!TextUtils.isEmpty(successChannel)) {
            return;
        }
        String appid = AppIdProvider.getAppId();
        // Keys are all lowercase after parsing, so the lookup matches only when the app id itself
        // is lowercase.
        Map<String, String> referrerMap = parseParams(referrerUrl.toLowerCase());
        if (referrerMap.containsKey(appid)) {
            String channelName = referrerMap.get(appid);
            AttributionManager.getInstance().setChannelName(channelName);
        }
        // Sends the original, not lowercased, string, whether or not a channel name was found.
        ChannelReporter.getInstance().report(referrerUrl);
    }
}
