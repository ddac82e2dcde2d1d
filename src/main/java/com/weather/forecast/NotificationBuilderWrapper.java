/*
 * Collects one notification's settings through setters and turns them into a platform Notification
 * on demand. update builds it and posts it under an id through NotificationUtils, and release
 * cancels that id. build returns null while no content view is set, and update then posts nothing,
 * so the id keeps showing whatever it showed before. On API 26 and up every build registers the
 * channel again; the platform keeps an existing channel's importance as it is, so only the first
 * build fixes it.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.weather.forecast.localweather.R;

/**
 * One notification's settings, built with the platform's Notification.Builder on its own channel
 * (made on first build, API 26 and up).
 */
public class NotificationBuilderWrapper {

    public Context context;

    public String channelId;

    public String channelName;

    public String group;

    public boolean autoCancel;

    public boolean ongoing;

    public String ticker;

    public PendingIntent contentIntent;

    public RemoteViews contentView;

    /**
     * The context is kept for the whole life of the wrapper, both for building and for posting.
     */
    public NotificationBuilderWrapper(Context context) {
        this.context = context;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    /**
     * @return the notification, or null while there are no views to show
     */
    public Notification build() {
        if (null == contentView) {
            return null;
        }
        Notification.Builder builder;
        // NotificationChannel and the channel-taking Builder constructor exist only from API 26,
        // so older devices take the plain constructor.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // channelId and channelName must be set before the first build on these versions,
            // because the channel is created from them here.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            // Below API 26 there are no channels, so channelId and channelName are not used.
            builder = new Notification.Builder(context);
        }
        // the app's sun icon stands in the status bar for every notification
        return builder.setSmallIcon(R.drawable.weather_clear_day)
                .setContent(contentView)
                .setGroup(group)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .setTicker(ticker)
                .setContentIntent(contentIntent)
                .build();
    }

    /**
     * post the current views under id, replacing what that id shows
     */
    public void update(int id) {
        // A null result means no content view yet; nothing is posted then.
        Notification note = build();
        if (null != note) {
            NotificationUtils.notify(context, note, id);
        }
    }

    /**
     * Cancels whatever this app shows under the id, even if another wrapper posted it.
     */
    public void release(int id) {
        NotificationUtils.cancel(context, id);
    }
}
