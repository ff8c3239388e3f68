/*
 * Describes one tile of the format gallery: the format number and title as text, both empty rather
 * than null until set, and the thumbnail's drawable id.
 */
package com.obtenor.resume.maker.model;

/**
 * One tile of the format gallery: the format number sent to the preview, its title and its
 * thumbnail drawable.
 */
public class ModelImage {

    private String resume_No = "";
    private String resume_name = "";
    /**
     * A drawable resource id; it stays 0, which names no resource, until set.
     */
    private int resume_image;

    public String getResume_No() {
        return resume_No;
    }

    public void setResume_No(String resume_No) {
        this.resume_No = resume_No;
    }

    public String getResume_name() {
        return resume_name;
    }

    public void setResume_name(String resume_name) {
        this.resume_name = resume_name;
    }

    public int getResume_image() {
        return resume_image;
    }

    public void setResume_image(int resume_image) {
        this.resume_image = resume_image;
    }
}
