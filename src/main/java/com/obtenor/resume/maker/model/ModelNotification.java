/*
 * Holds one stored push message as text fields that start empty rather than null: the row id,
 * title, url and the opened marker.
 */
package com.obtenor.resume.maker.model;

/**
 * One stored push message. isopendornot is "noopen" until the message is opened, then "yes".
 */
public class ModelNotification {

    /**
     * The row id as text, as DatabaseHandler reads it back; updateNotification matches the row by
     * it.
     */
    private String ID = "";
    private String title = "";
    private String url = "";
    private String isopendornot = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsopendornot() {
        return isopendornot;
    }

    public void setIsopendornot(String isopendornot) {
        this.isopendornot = isopendornot;
    }
}
