/*
 * Holds one event parameter as a row of EVENT_PARAM. EventParamDao uses the full constructor when
 * reading rows. The four shorter constructors, one per value type, leave the id null so that an
 * insert assigns it, and they set only the matching value field while the other three stay null.
 * The overload chosen follows the Java type of the value argument: an int widens to the long
 * constructor, and a float widens to the double one.
 */
package com.ixtafen.event.database.model;

/**
 * One parameter of a logged event (table EVENT_PARAM), as greenDAO's generator makes entities.
 * The value sits in the column of its type (text, integer, real or boolean); the others are null.
 */
public class EventParam {
    /**
     * Stays null until the row is inserted; EventParamDao then writes SQLite's id here.
     */
    private Long id;
    private String key;
    private String stringValue;
    /**
     * Boxed so that null can mean this value column is empty.
     */
    private Long longValue;
    private Double doubleValue;
    private Boolean booleanValue;
    /**
     * Primitive, so it is never null; it fills the NOT NULL EVENT_ID column.
     */
    private long eventId;
    private String eventName;
    private long time;
    private int status;

    public EventParam(Long id, String key, String stringValue, Long longValue, Double doubleValue,
                      Boolean booleanValue, long eventId, String eventName, long time, int status) {
        this.id = id;
        this.key = key;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
        this.booleanValue = booleanValue;
        this.eventId = eventId;
        this.eventName = eventName;
        this.time = time;
        this.status = status;
    }

    /**
     * A null value here gives a parameter whose four value fields are all null.
     */
    public EventParam(String key, String value, long eventId, String eventName, long time, int status) {
        this(null, key, value, null, null, null, eventId, eventName, time, status);
    }

    /**
     * An int argument also lands here after widening to long; for example, passing 5 sets
     * longValue to 5 and leaves doubleValue null.
     */
    public EventParam(String key, long value, long eventId, String eventName, long time, int status) {
        this(null, key, null, value, null, null, eventId, eventName, time, status);
    }

    public EventParam(String key, double value, long eventId, String eventName, long time, int status) {
        this(null, key, null, null, value, null, eventId, eventName, time, status);
    }

    public EventParam(String key, boolean value, long eventId, String eventName, long time, int status) {
        this(null, key, null, null, null, value, eventId, eventName, time, status);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getStringValue() { return stringValue; }
    public void setStringValue(String stringValue) { this.stringValue = stringValue; }
    public Long getLongValue() { return longValue; }
    public void setLongValue(Long longValue) { this.longValue = longValue; }
    public Double getDoubleValue() { return doubleValue; }
    public void setDoubleValue(Double doubleValue) { this.doubleValue = doubleValue; }
    public Boolean getBooleanValue() { return booleanValue; }
    public void setBooleanValue(Boolean booleanValue) { this.booleanValue = booleanValue; }
    public long getEventId() { return eventId; }
    public void setEventId(long eventId) { this.eventId = eventId; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
