/*
 * Records each activity visit as an event in EventDatabase and uploads stored events in batches at
 * most once every ten minutes, measured against a last-active timestamp in PrefsStore. An upload
 * turns the events into a JSON array, wraps it with PayloadBuilder, and posts it to
 * SdkConfig.eventUrl with app id and time headers. The rows are deleted only after a successful
 * response.
 */
package app.sdk.event;

import app.sdk.network.NetworkClient;
import app.sdk.network.ResponseError;
import app.sdk.network.ResponseListener;
import app.sdk.config.SdkConfig;
import app.sdk.util.AppIdProvider;
import app.sdk.util.PayloadBuilder;
import app.sdk.util.PrefsStore;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void saveEvent(Event event) {
        EventDatabase.getInstance().insertEvent(event);
    }

    public void saveLastActiveTime() {
        // Written after each upload attempt and read by flushIfDue.
        PrefsStore.putLong("l_t_l", System.currentTimeMillis());
    }

    public void flushIfDue() {
        long lastActiveTime = getLastActiveTime();
        long interval = 10 * 60 * 1000;
        // With the default of 0, the first call uploads at once; if the last upload was 4 minutes
        // ago, nothing is sent. Math.abs also throttles when the clock has moved backwards.
        if (Math.abs(System.currentTimeMillis() - lastActiveTime) < interval) return;
        List<Event> events = EventDatabase.getInstance().loadEvents();
        sendEvents(events);
    }

    public void trackActivity(Activity activity) {
        if (activity == null) return;
        String key = activity.getClass().getName();
        // The event name is the activity's class name, and the timestamp is in seconds, unlike the
        // millisecond value kept in PrefsStore.
        saveEvent(new Event(key, System.currentTimeMillis() / 1000L));
        flushIfDue();
    }

    public long getLastActiveTime() {
        return PrefsStore.getLong("l_t_l", 0L);
    }

    public final void sendEvents(List<Event> events) {
        JSONArray array = new JSONArray();
        // An empty list still sends a request carrying an empty array.
        for (Event event : events) {
            try {
                JSONObject object = new JSONObject();
                object.put("e_name", event.getName());
                object.put("e_action", "active");
                object.put("e_cate", "event");
                object.put("e_stamp", event.getTimestamp());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String json = PayloadBuilder.build(array.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("a_id", AppIdProvider.getAppId());
        headers.put("t_stamp", String.valueOf(System.currentTimeMillis()));
        NetworkClient.getInstance().post(SdkConfig.eventUrl, null, headers, json, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Deletes exactly the loaded events; events saved while the request runs stay for
                // the next batch.
                EventDatabase.getInstance().deleteEvents(events);
            }

            // Nothing is deleted here, so the same rows are sent again at the next due flush.
            @Override
            public void onError(ResponseError error) {

            }
        });
        // Runs once post returns, whatever the response, so a failed upload also restarts the
        // ten-minute wait.
        saveLastActiveTime();
    }
}
