/*
 * Plain holder for one event's id and text fields, each a String with a matching getter and
 * setter. EditEventActivity fills one from its form for DbHelper.updateEvent, and EventActivity
 * gets a list of them from DbHelper.getAllEvents.
 */
package com.landero.dosecare.Events;

public class Event {
    /**
     * Public as well as reachable through the accessors, so both paths read and write the same
     * value.
     */
    public String EventID;
    public String EventTitle, EventStartTime, EventStartDate, EventDescription;

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getEventStartTime() {
        return EventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        EventStartTime = eventStartTime;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public String getEventStartDate() {
        return EventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        EventStartDate = eventStartDate;
    }
}
