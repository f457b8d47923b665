/*
 * Holds one stored user property: its name, value, time, status and flags, plus an id. The
 * five-argument constructor passes a null id to the full constructor, and every field has a plain
 * getter and setter.
 */
package com.ixtafen.event.database.model;

/**
 * A user property as it was set (table USER_PROPERTY), as greenDAO's generator makes entities.
 */
public class UserProperty {
    /**
     * Boxed so it can be null, as it is for an entry built without an id through the five-argument
     * constructor.
     */
    private Long id;
    private String name;
    private String value;
    private long time;
    private int status;
    private int flags;

    public UserProperty(Long id, String name, String value, long time, int status, int flags) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.time = time;
        this.status = status;
        this.flags = flags;
    }

    public UserProperty(String name, String value, long time, int status, int flags) {
        this(null, name, value, time, status, flags);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
}
