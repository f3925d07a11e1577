/*
 * Holds a user's name, image value and id as public strings that start empty, with getters and
 * setters that only read and write those fields.
 */
package com.landero.dosecare.Models;

public class User {


    public String userName="";
    public String userIMage="";
    public String userID="";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIMage() {
        return userIMage;
    }

    public void setUserIMage(String userIMage) {
        this.userIMage = userIMage;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
