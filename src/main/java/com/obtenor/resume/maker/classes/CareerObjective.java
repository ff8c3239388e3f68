/*
 * Plain holder for a profile's career objective text, with an id and an int tag.
 */
package com.obtenor.resume.maker.classes;

/**
 * The career objective text of one profile.
 */
public class CareerObjective {

    private long id;
    /**
     * Starts as "", so a missing objective reads as empty text rather than null.
     */
    private String career_obj_info = "";
    private int tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCareer_obj_info() {
        return career_obj_info;
    }

    public void setCareer_obj_info(String career_obj_info) {
        this.career_obj_info = career_obj_info;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
