package com.ixtafen.event.database.model;

/**
 * A logged event (table EVENT of the "ew_event" database), as greenDAO's generator makes entities.
 * flags holds the bits of the platforms it was sent to; status is 0 for a new row.
 */
public class Event {
    /**
     * A null id marks a row that has not been given a key yet. The constructor without an id
     * always leaves it null.
     */
    private Long id;
    private String name;
    private long time;
    private int status;
    private int flags;

    public Event(Long id, String name, long time, int status, int flags) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.status = status;
        this.flags = flags;
    }

    /**
     * Use this for a new row. The id stays null so that greenDAO assigns one on insert.
     */
    public Event(String name, long time, int status, int flags) {
        this(null, name, time, status, flags);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /**
     * The class comment gives 0 as the status of a new row. No other values are defined here.
     */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
}
