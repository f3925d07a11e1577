package com.landero.dosecare.ExpendableList;

import java.util.ArrayList;

/**
 * A parent row of the expandable list: its name and the child rows shown under it.
 */
public class DummyParentDataItem {
    private String parentName;
    private ArrayList<DummyChildDataItem> childDataItems;

    public DummyParentDataItem(String parentName, ArrayList<DummyChildDataItem> childDataItems) {
        this.parentName = parentName;
        this.childDataItems = childDataItems;
    }

    public String getParentName() {
        return parentName;
    }

    public ArrayList<DummyChildDataItem> getChildDataItems() {
        return childDataItems;
    }
}
