/*
 * Carries one project row of a profile between the editor dialog and the database. It holds the
 * name, detail, role, duration and team size as text, plus an id and a priority. Every text field
 * starts as an empty string, so a getter returns "" rather than null until a setter is given null.
 */
package com.obtenor.resume.maker.classes;

/**
 * One project entry.
 */
public class ProjectDescription {

    private long id;
    private String project_name = "";
    private String project_detail = "";
    private String role = "";
    private String project_duration = "";
    private String team_member = "";
    /**
     * Position among the profile's projects; DatabaseHelper returns the rows sorted by it, lowest
     * first.
     */
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_detail() {
        return project_detail;
    }

    public void setProject_detail(String project_detail) {
        this.project_detail = project_detail;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getProject_duration() {
        return project_duration;
    }

    public void setProject_duration(String project_duration) {
        this.project_duration = project_duration;
    }

    public String getTeam_member() {
        return team_member;
    }

    public void setTeam_member(String team_member) {
        this.team_member = team_member;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
