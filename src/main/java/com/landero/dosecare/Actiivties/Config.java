/*
 * Static state shared by the activities for the whole process; addClickValue and addShowingValue
 * are the interstitial counters that the add and edit screens read and update after each
 * successful save.
 */
package com.landero.dosecare.Actiivties;

import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;

import java.util.ArrayList;
import java.util.List;

public class Config {
    public static List<Timming> timmingList = new ArrayList<>();
    public static List<Dose> doseList = new ArrayList<>();
    public static int selectedPitent=0;
    public  static String myPreference="myPreference";
    public static String userAdded = "";
    public static int addClickValue =0;
    public static int addShowingValue=1;

}
