/*
 * Holds one dose record as plain strings: type, id, name, image, quantity, owning user id and an
 * alarm flag. Each starts as an empty string rather than null. The fields are public, and the
 * getters and setters only read and write them, so direct access and the accessors have the same
 * effect.
 */
package com.landero.dosecare.Models;

public class Dose {


    public String getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(String hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getDoseUserId() {
        return doseUserId;
    }

    public void setDoseUserId(String doseUserId) {
        this.doseUserId = doseUserId;
    }

    public String getDoseType() {
        return doseType;
    }

    public void setDoseType(String doseType) {
        this.doseType = doseType;
    }


    /**
     * The alarm flag is a String rather than a boolean, so every caller has to use the same text
     * values for on and off.
     */
    public String doseType="";
    public String doseID="";

    public String getDoseID() {
        return doseID;
    }

    public void setDoseID(String doseID) {
        this.doseID = doseID;
    }

    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public String getDoseImage() {
        return doseImage;
    }

    public void setDoseImage(String doseImage) {
        this.doseImage = doseImage;
    }

    public String getDoseQuantity() {
        return doseQuantity;
    }

    public void setDoseQuantity(String doseQuantity) {
        this.doseQuantity = doseQuantity;
    }

    public String doseName="";
    public String doseImage="";
    public String doseQuantity="";
    public String doseUserId="";
    public String hasAlarm="";

}
