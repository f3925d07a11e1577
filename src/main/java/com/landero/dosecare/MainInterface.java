/*
 * Declares updateList, which testActivtity implements to reload its timings.
 */
package com.landero.dosecare;

public interface MainInterface {
    void updateList();
}
