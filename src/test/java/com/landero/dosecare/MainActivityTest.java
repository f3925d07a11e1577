/*
 * Checks that MainActivity shows Dose and Profiles tabs and that, on first start, it stores one
 * user named "Patient 1st"; a second start must not add another.
 */
package com.landero.dosecare;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsTabsAndStoresTheDefaultPatientOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip's first child is the LinearLayout that holds one TextView per tab.
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Dose", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Profiles", ((TextView) tabs.getChildAt(1)).getText().toString());
        List<User> users = new DbHelper(activity).getAllUsers();
        assertEquals(1, users.size());
        assertEquals("Patient 1st", users.get(0).getUserName());

        // The second start uses the same database, so a user count that stays at 1 shows the
        // default patient is stored only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, new DbHelper(activity).getAllUsers().size());
    }
}
