/*
 * Plain holder for one education entry: institute, qualification, university, the score and
 * passing year as text, two int flags and a priority.
 */
package com.obtenor.resume.maker.classes;

/**
 * One education entry. percentage_flag 0 means percentage, 1 CGPA; passing_year_flag 0 means graduated, 1 pursuing.
 */
public class EducationQualification {

    private long id;
    private String institute = "";
    private String qualification = "";
    private String university = "";
    /**
     * Kept as text, so a value such as 8.5 or 72 is stored exactly as typed. percentage_flag tells
     * which kind of score it is.
     */
    private String percentage = "";
    /**
     * Defaults to 0, so a new entry counts as a percentage until the flag is set.
     */
    private int percentage_flag;
    /**
     * A String, so any year text is accepted unchecked.
     */
    private String passing_year = "";
    /**
     * Defaults to 0, so a new entry reads as graduated.
     */
    private int passing_year_flag;
    /**
     * An int kept alongside the entry; nothing here checks or sorts by it.
     */
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getPercentage_flag() {
        return percentage_flag;
    }

    public void setPercentage_flag(int percentage_flag) {
        this.percentage_flag = percentage_flag;
    }

    public String getPassing_year() {
        return passing_year;
    }

    public void setPassing_year(String passing_year) {
        this.passing_year = passing_year;
    }

    public int getPassing_year_flag() {
        return passing_year_flag;
    }

    public void setPassing_year_flag(int passing_year_flag) {
        this.passing_year_flag = passing_year_flag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
