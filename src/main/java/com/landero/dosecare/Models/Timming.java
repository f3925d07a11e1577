/*
 * Holds one timing entry as strings (id, value, alarm flag and alarm code) plus a boolean hasId,
 * with public fields mirrored by plain getters and setters.
 */
package com.landero.dosecare.Models;

public class Timming {


    public String timmingID="";
    public String timmingVal="";
    public String hasAlarm="";

    public String getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(String hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    /**
     * Starts empty and is not linked to hasAlarm here, so the code and the flag are set
     * independently.
     */
    public String AlarmCode="";
    /**
     * Defaults to false and changes only through direct access or setHasId; nothing here derives
     * it from timmingID.
     */
    public boolean hasId=false;

    public String getAlarmCode() {
        return AlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    public boolean isHasId() {
        return hasId;
    }

    public void setHasId(boolean hasId) {
        this.hasId = hasId;
    }

    public String getTimmingID() {
        return timmingID;
    }

    public void setTimmingID(String timmingID) {
        this.timmingID = timmingID;
    }

    public String getTimmingVal() {
        return timmingVal;
    }

    public void setTimmingVal(String timmingVal) {
        this.timmingVal = timmingVal;
    }
}
