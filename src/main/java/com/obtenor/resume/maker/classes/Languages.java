/*
 * Holds one language row of a profile: the row id, the language text, which starts as an empty
 * string rather than null, and a priority that orders the profile's languages when they are read
 * back.
 */
package com.obtenor.resume.maker.classes;

/**
 * One known language entry.
 */
public class Languages {

    private long id;
    private String language = "";
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
