/*
 * A plain holder with public fields and a getter and setter for each.
 */
package com.landero.dosecare.Models;

/**
 * One entry of the other apps list: its name, description, store link and icon drawable id.
 */
public class ModelOtherApps {

    /**
     * The text fields start as "" rather than null, so an unset one reads as empty; appImage
     * starts at 0.
     */
    public String appName="";
    public String appDescription="";
    public String appLink="";
    public int appImage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public int getAppImage() {
        return appImage;
    }

    public void setAppImage(int appImage) {
        this.appImage = appImage;
    }
}
