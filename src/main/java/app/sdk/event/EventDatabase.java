/*
 * Stores tracked events in the SQLite table app_event through a lazily created singleton built
 * from the context saved by SdkInitializer. Each operation opens the writable database on first
 * use and keeps it in the shared database field. Errors are printed and swallowed, so callers get
 * no failure signal. loadEvents returns the newest 200 rows with their ids, which deleteEvent and
 * deleteEvents later use to remove exactly those rows.
 */
package app.sdk.event;

import app.sdk.SdkInitializer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EventDatabase extends SQLiteOpenHelper {

    public static EventDatabase instance;
    /**
     * Opened by whichever method runs first and reused by all later calls.
     */
    public SQLiteDatabase database;

    public EventDatabase() {
        // Database version 2; opening a file created with a lower version triggers onUpgrade.
        super(SdkInitializer.appContext, "app_event.db", null, 2);
    }

    public static EventDatabase getInstance() {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    public void deleteEvent(Event event) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            String where = "_id=?";
            // Matches by row id only. An Event that was built but never loaded keeps id 0 and
            // matches no row, since AUTOINCREMENT ids start at 1.
            String[] whereArgs = {String.valueOf(event.getId())};
            database.delete("app_event", where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS app_event (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " `event_name` TEXT," +
                " `create_time` INTEGER" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so any stored events are lost.
        db.execSQL("DROP TABLE IF EXISTS app_event");
        onCreate(db);
    }

    public void deleteEvents(List<Event> events) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            // Deletes one row per event, each with its own statement; an empty list deletes
            // nothing.
            for (Event event : events) {
                deleteEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    public void insertEvent(Event event) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("event_name", event.getName());
            values.put("create_time", event.getTimestamp());
            // SQLite assigns _id, and the passed Event's id field is left unchanged.
            database.insert("app_event", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    public List<Event> loadEvents() {
        Cursor cursor = null;
        List<Event> events = new ArrayList<>();
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            // Newest first by id, capped at 200; older rows stay until these are deleted and a
            // later batch reaches them.
            cursor = database.rawQuery("SELECT * FROM app_event  ORDER BY _id DESC LIMIT 200", null);
            // On failure the list holds whatever rows were read before the error, possibly none.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String event_name = cursor.getString(cursor.getColumnIndex("event_name"));
                long create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
                Event event = new Event(event_name, create_time);
                event.setId(id);
                events.add(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return events;
    }
}
