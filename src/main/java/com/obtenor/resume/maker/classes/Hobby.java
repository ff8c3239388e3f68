/*
 * Plain holder for one hobby text, with an id and an int priority.
 */
package com.obtenor.resume.maker.classes;

/**
 * One hobby entry.
 */
public class Hobby {

    private long id;
    /**
     * Starts as "", so the getter never returns null unless a setter passes null.
     */
    private String hobby = "";
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
