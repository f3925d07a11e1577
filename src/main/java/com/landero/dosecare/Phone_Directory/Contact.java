/*
 * Holds one phone-directory entry (id, number, name, address and designation) as strings that
 * start empty. The fields are package-private, so code outside this package goes through the
 * getters and setters, which only read and write them. AddNewContact never sets the id before
 * saving, so a new entry carries an empty id at that point.
 */
package com.landero.dosecare.Phone_Directory;

public class Contact {
    String contactID="";
    String contactNO="";
    String contactName="";
    String contactAddress="";
    String contactDesgn="";

    public String getContactDesgn() {
        return contactDesgn;
    }

    public void setContactDesgn(String contactDesgn) {
        this.contactDesgn = contactDesgn;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getContactNO() {
        return contactNO;
    }

    public void setContactNO(String contactNO) {
        this.contactNO = contactNO;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}
