package com.landero.dosecare.ExpendableList;

/**
 * A child row of the expandable list, holding the text it shows.
 */
public class DummyChildDataItem {
    private String childName;

    public DummyChildDataItem(String childName) {
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
