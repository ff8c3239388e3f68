/*
 * Plain holder for the contact fields of one profile: text fields, an id and an int gender.
 */
package com.obtenor.resume.maker.classes;

/**
 * Contact details of one profile. gender is 0 for male and 1 for female; picture and signature are file paths.
 */
public class ContactInformation {

    /**
     * Stays 0 until setId is called.
     */
    private long id;
    /**
     * Every text field starts as "", so an unfilled field reads as empty rather than null.
     */
    private String name = "";
    private String email = "";
    private String phone = "";
    private String address = "";
    private String dob = "";
    private String maritalStatus = "";
    private String city = "";
    private String state = "";
    private String country = "";
    /**
     * A String, so leading zeros and letters are kept exactly as typed.
     */
    private String pincode = "";
    /**
     * Holds a file path; "" means no picture has been chosen.
     */
    private String picture = "";
    /**
     * Also a file path; "" means no signature has been saved.
     */
    private String signature = "";
    /**
     * Defaults to 0, so a new object reads as male until setGender is called.
     */
    private int gender;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Only 0 and 1 are described; this setter stores any int without checking it.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }
}
