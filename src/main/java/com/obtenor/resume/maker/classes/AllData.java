/*
 * Groups all the sections of one profile in one object. Single sections are objects and repeating
 * sections are lists. Every field starts filled, so a getter returns an empty object or list
 * rather than null until a setter passes in something else.
 */
package com.obtenor.resume.maker.classes;

import java.util.ArrayList;

/**
 * Every section of one profile, as the resume formats read it. A section the profile lacks stays
 * empty: blank texts and empty lists.
 */
public class AllData {

    /**
     * Starts as a blank ContactInformation, so code reading it needs no null check.
     */
    private ContactInformation contactInformation = new ContactInformation();
    private CareerObjective careerObjective = new CareerObjective();
    /**
     * Every list starts empty rather than null, so callers can loop over a section the profile
     * never filled in.
     */
    private ArrayList<EducationQualification> arrEducationQualification = new ArrayList<EducationQualification>();
    private ArrayList<WorkExperience> arrWorkExperience = new ArrayList<WorkExperience>();
    private ArrayList<ProjectDescription> arrProjectDescription = new ArrayList<ProjectDescription>();
    private ArrayList<Skills> arrSkillData = new ArrayList<Skills>();
    private ArrayList<Achievements> arrAchievementsData = new ArrayList<Achievements>();
    private ArrayList<Hobby> arrHobbyData = new ArrayList<Hobby>();
    private ArrayList<Languages> arrLanguageData = new ArrayList<Languages>();
    private ArrayList<References> arrReference = new ArrayList<References>();
    /**
     * The field and accessor names keep the spelling declatation; callers have to use that
     * spelling too.
     */
    private Declaration declatation = new Declaration();

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public CareerObjective getCareerObjective() {
        return careerObjective;
    }

    public void setCareerObjective(CareerObjective careerObjective) {
        this.careerObjective = careerObjective;
    }

    public ArrayList<EducationQualification> getArrEducationQualification() {
        // Returns the live list, not a copy. Adding to the returned list changes this AllData.
        return arrEducationQualification;
    }

    public void setArrEducationQualification(ArrayList<EducationQualification> arrEducationQualification) {
        // Stores the reference it is given; later changes to the caller's list show up here too.
        this.arrEducationQualification = arrEducationQualification;
    }

    public ArrayList<WorkExperience> getArrWorkExperience() {
        // Like every list getter here, it hands back the stored list itself.
        return arrWorkExperience;
    }

    public void setArrWorkExperience(ArrayList<WorkExperience> arrWorkExperience) {
        this.arrWorkExperience = arrWorkExperience;
    }

    public ArrayList<ProjectDescription> getArrProjectDescription() {
        return arrProjectDescription;
    }

    public void setArrProjectDescription(ArrayList<ProjectDescription> arrProjectDescription) {
        this.arrProjectDescription = arrProjectDescription;
    }

    public ArrayList<Skills> getArrSkillData() {
        // Skills entries live in arrSkillData; the suffix differs from the other list names, such
        // as arrReference.
        return arrSkillData;
    }

    public void setArrSkillData(ArrayList<Skills> arrSkillData) {
        this.arrSkillData = arrSkillData;
    }

    public ArrayList<Achievements> getArrAchievementsData() {
        // Holds Achievements entries in the order the list was filled.
        return arrAchievementsData;
    }

    public void setArrAchievementsData(ArrayList<Achievements> arrAchievementsData) {
        this.arrAchievementsData = arrAchievementsData;
    }

    public ArrayList<Hobby> getArrHobbyData() {
        return arrHobbyData;
    }

    public void setArrHobbyData(ArrayList<Hobby> arrHobbyData) {
        this.arrHobbyData = arrHobbyData;
    }

    public ArrayList<Languages> getArrLanguageData() {
        return arrLanguageData;
    }

    public void setArrLanguageData(ArrayList<Languages> arrLanguageData) {
        this.arrLanguageData = arrLanguageData;
    }

    public ArrayList<References> getArrReference() {
        // References are stored in arrReference; this name has no Data suffix.
        return arrReference;
    }

    public void setArrReference(ArrayList<References> arrReference) {
        this.arrReference = arrReference;
    }

    public Declaration getDeclatation() {
        return declatation;
    }

    public void setDeclatation(Declaration declatation) {
        // A null passed in here replaces the blank default, and readers then get null.
        this.declatation = declatation;
    }
}
