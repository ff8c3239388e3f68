/*
 * Carries one reference row of a profile: name, designation, organization, email and phone, plus
 * an id and a priority. All texts start as empty strings. An entry added without email and phone
 * keeps "" for them, so a reader must expect empty values there even though the add dialog
 * requires the other fields.
 */
package com.obtenor.resume.maker.classes;

/**
 * One reference entry.
 */
public class References {

    private long id;
    private String refer_name = "";
    private String refer_designation = "";
    private String refer_organization = "";
    private String refer_email = "";
    private String refer_phone = "";
    /**
     * Order among the profile's references; they are read back sorted by it, lowest first.
     */
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRefer_name() {
        return refer_name;
    }

    public void setRefer_name(String refer_name) {
        this.refer_name = refer_name;
    }

    public String getRefer_designation() {
        return refer_designation;
    }

    public void setRefer_designation(String refer_designation) {
        this.refer_designation = refer_designation;
    }

    public String getRefer_organization() {
        return refer_organization;
    }

    public void setRefer_organization(String refer_organization) {
        this.refer_organization = refer_organization;
    }

    public String getRefer_email() {
        return refer_email;
    }

    public void setRefer_email(String refer_email) {
        this.refer_email = refer_email;
    }

    public String getRefer_phone() {
        return refer_phone;
    }

    public void setRefer_phone(String refer_phone) {
        this.refer_phone = refer_phone;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
