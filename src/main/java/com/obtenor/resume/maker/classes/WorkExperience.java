/*
 * Carries one work experience row between the editor dialog and the database. It holds the
 * company, job title, description, the from and to dates as text, a still-working flag, an id, and
 * a priority that orders the rows when they are read back.
 */
package com.obtenor.resume.maker.classes;

/**
 * One work experience entry.
 */
public class WorkExperience {

    private long id;
    private String company_name = "";
    private String job_title = "";
    private String job_description = "";
    /**
     * 1 when the job is current; the editor then saves to_year as "" and the list shows the range
     * as ending at Present.
     */
    private int still_work__flag;
    private String from_year = "";
    /**
     * Month and year as text, such as "Mar 2018" when picked in the dialog.
     */
    private String to_year = "";
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public int getStill_work__flag() {
        return still_work__flag;
    }

    public void setStill_work__flag(int still_work__flag) {
        this.still_work__flag = still_work__flag;
    }

    public String getFrom_year() {
        return from_year;
    }

    public void setFrom_year(String from_year) {
        this.from_year = from_year;
    }

    public String getTo_year() {
        return to_year;
    }

    public void setTo_year(String to_year) {
        this.to_year = to_year;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
