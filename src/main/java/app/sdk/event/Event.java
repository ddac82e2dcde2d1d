/*
 * Plain record of one tracked event: a name, a timestamp, and a database row id that EventDatabase
 * fills in when loading.
 */
package app.sdk.event;

public class Event {

    /**
     * Stays 0 until setId; deleteEvent finds the row by this value.
     */
    public long id;
    public String name;
    public long timestamp;

    public Event(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
