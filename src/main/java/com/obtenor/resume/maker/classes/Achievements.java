/*
 * Plain holder for one achievement: a title, a detail text, an id and an int priority.
 */
package com.obtenor.resume.maker.classes;

/**
 * One achievement entry.
 */
public class Achievements {

    /**
     * Stays 0 until setId is called.
     */
    private long id;
    /**
     * Texts start out empty, so the getters return "" rather than null until a setter stores
     * something else.
     */
    private String achievement_title = "";
    private String achievement_detail = "";
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAchievement_title() {
        return achievement_title;
    }

    public void setAchievement_title(String achievement_title) {
        this.achievement_title = achievement_title;
    }

    public String getAchievement_detail() {
        return achievement_detail;
    }

    public void setAchievement_detail(String achievement_detail) {
        this.achievement_detail = achievement_detail;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
