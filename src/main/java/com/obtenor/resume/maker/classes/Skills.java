/*
 * Carries one skill row of a profile: a title and a detail text, both empty rather than null until
 * set, the row id, and a priority that orders the profile's skills when they are read back.
 */
package com.obtenor.resume.maker.classes;

/**
 * One skill entry.
 */
public class Skills {

    private long id;
    private String skill_title = "";
    private String skill_detaile = "";
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSkill_title() {
        return skill_title;
    }

    public void setSkill_title(String skill_title) {
        this.skill_title = skill_title;
    }

    public String getSkill_detaile() {
        return skill_detaile;
    }

    public void setSkill_detaile(String skill_detaile) {
        this.skill_detaile = skill_detaile;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
