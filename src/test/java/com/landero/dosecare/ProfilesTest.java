/*
 * Tests the Profiles tab of MainActivity. The test pages through patients, lists one patient's
 * medicines and times in ShowUserDoseAcitivity, edits a patient in EditUserAcitivity, and adds one
 * with a picked photo in AddPatentActivity. Started activities are not launched automatically, so
 * each test takes the recorded Intent and builds the next activity from it. Where the tab must
 * reload, the test first pauses and stops MainActivity, then restarts and resumes it. Helpers
 * switch to the Profiles tab, find FragmentUser's ViewPager and return the page currently on
 * screen.
 */
package com.landero.dosecare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.landero.dosecare.Actiivties.AddPatentActivity;
import com.landero.dosecare.Actiivties.EditUserAcitivity;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Actiivties.ShowUserDoseAcitivity;
import com.landero.dosecare.Fragments.FragmentUser;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void setUp() throws Exception {
        // Static flag that the edit test expects to still be false afterwards, so it is reset
        // before every test.
        FragmentUser.userAdded = false;
        // FileProvider keeps its roots in a static cache, which would still hold an earlier
        // test's external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws if the library has no field named sCache, which fails setUp
        // before any test runs.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void profilesTabPagesThroughPatientsAndListsOnePatientsMedicinesWithTheirTimes() {
        // The data is stored before MainActivity is built, so the tab loads it on first display.
        DbHelper db = new DbHelper(Robolectric.setupActivity(Activity.class));
        // John is stored first and shows on page 0; the default patient appears after him on page
        // 1.
        db.addUSer(user("John"));
        String aspirin = String.valueOf(db.addDose(dose("Aspirin")));
        String zinc = String.valueOf(db.addDose(dose("Zinc")));
        // Aspirin twice a day counts as one medicine.
        db.addAlotedTime("1", aspirin, String.valueOf(db.addTimming(time("08:00 AM"))));
        db.addAlotedTime("1", aspirin, String.valueOf(db.addTimming(time("08:00 PM"))));
        db.addAlotedTime("1", zinc, String.valueOf(db.addTimming(time("09:00 AM"))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = profilesPager(main);
        View john = page(pager, 0);
        assertEquals("John", text(john, R.id.txtUserNamePager));
        // Aspirin has two time links and Zinc has one, yet the count is 2, so the count is of
        // distinct doses, not links.
        assertEquals("2 Medicines", text(john, R.id.txtTotalDosePager));
        View first = page(pager, 1);
        assertEquals("Patient 1st", text(first, R.id.txtUserNamePager));
        assertEquals("0 Medicines", text(first, R.id.txtTotalDosePager));

        // John's page is shown again so that the page on screen is his before its button is
        // clicked.
        john = page(pager, 0);
        john.findViewById(R.id.btnShowDosePager).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ShowUserDoseAcitivity doses = Robolectric.buildActivity(ShowUserDoseAcitivity.class, next).setup().get();
        // Idling lets posted loading finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("John", ((TextView) doses.findViewById(R.id.patientNameShouserDose)).getText().toString());
        RecyclerView list = doses.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View aspirinRow = list.getChildAt(0);
        assertEquals("Aspirin", text(aspirinRow, R.id.tv_parentName));
        assertEquals("Zinc", text(list.getChildAt(1), R.id.tv_parentName));
        LinearLayout times = aspirinRow.findViewById(R.id.ll_child_items);
        // A medicine's times stay hidden until its name is clicked.
        assertEquals(View.GONE, times.getVisibility());
        aspirinRow.findViewById(R.id.tv_parentName).performClick();
        assertEquals(View.VISIBLE, times.getVisibility());
        String[] shown = {((TextView) times.getChildAt(0)).getText().toString(),
                ((TextView) times.getChildAt(1)).getText().toString()};
        // The times are sorted before comparing, so their display order is not asserted.
        Arrays.sort(shown);
        assertEquals(Arrays.asList("08:00 AM", "08:00 PM"), Arrays.asList(shown));
        times.getChildAt(0).performClick();
        // Clicking a time must toast that time's own text.
        assertEquals(((TextView) times.getChildAt(0)).getText().toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editFromAPatientsPageRenamesItAndTheTabReloadsOnTheSamePage() {
        new DbHelper(Robolectric.setupActivity(Activity.class)).addUSer(user("John"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = profilesPager(main);
        // Edits the default patient on page 1.
        page(pager, 1).findViewById(R.id.btnEditUserPager).performClick();
        // Pausing and stopping MainActivity means the later restart().resume() runs the path that
        // reloads the tab.
        controller.pause().stop();

        Intent next = shadowOf(main).getNextStartedActivity();
        EditUserAcitivity edit = Robolectric.buildActivity(EditUserAcitivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.editPatienName);
        assertEquals("Patient 1st", name.getText().toString());
        name.setText("Rose");
        edit.findViewById(R.id.btnOKAddPatient).performClick();
        // A successful save must finish the edit screen and show the update toast.
        assertTrue(edit.isFinishing());
        assertEquals("Paitent Updated Succesfully", ShadowToast.getTextOfLatestToast());
        List<User> users = new DbHelper(main).getAllUsers();
        assertEquals("John", users.get(0).getUserName());
        assertEquals("Rose", users.get(1).getUserName());
        // No photo was picked, so the stored image string stays empty.
        assertEquals("", users.get(1).getUserIMage());

        // After the restart the pager must stay on page 1, show the new name, and leave userAdded
        // false because an edit is not an add.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Rose", text(page(pager, 1), R.id.txtUserNamePager));
        assertFalse(FragmentUser.userAdded);
    }

    @Test
    public void editPatientRestoredAfterAProcessRestartShowsItsPatient() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(profilesPager(main), 0).findViewById(R.id.btnEditUserPager).performClick();
        // The process restart empties the static hand-off; the Intent is kept.
        EditUserAcitivity.selecteduser = null;
        // With the static cleared, the screen must fill the name from the Intent alone.
        EditUserAcitivity edit = Robolectric.buildActivity(EditUserAcitivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Patient 1st", ((EditText) edit.findViewById(R.id.editPatienName)).getText().toString());
    }

    @Test
    public void addPatientStoresTheNameAndThePickedPhotoAndRefusesEmptyOrShortNames() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The floating menu item at index 1 is expected to start AddPatentActivity.
        main.onRFACItemLabelClick(1, null);
        controller.pause().stop();
        AddPatentActivity add = Robolectric.buildActivity(AddPatentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Clicking the photo must start a GET_CONTENT pick for a result.
        add.findViewById(R.id.imagPatientAdd).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An 8 by 8 PNG is registered as the content behind the photo Uri so the activity has real
        // image bytes to read.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked Uri as if the picker had returned RESULT_OK.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        EditText name = add.findViewById(R.id.editPatienName);
        View ok = add.findViewById(R.id.btnOKAddPatient);
        // An empty name gives "Required" and a two-letter name gives "Too short"; neither finishes
        // the screen or stores a user, so only the default patient remains.
        name.setText("");
        ok.performClick();
        assertEquals("Required", name.getError().toString());
        name.setText("Al");
        ok.performClick();
        assertEquals("Too short", name.getError().toString());
        assertFalse(add.isFinishing());
        assertEquals(1, new DbHelper(add).getAllUsers().size());

        name.setText("Maria");
        ok.performClick();
        assertTrue(add.isFinishing());
        User maria = new DbHelper(add).getAllUsers().get(1);
        assertEquals("Maria", maria.getUserName());
        // The stored image name must begin with the patient's name.
        assertTrue(maria.getUserIMage().startsWith("Maria"));
        // The profile pages find the photo through getImageURi. The stream is left open: closing
        // it needs java.io opened to Robolectric on Java 17.
        InputStream saved = add.getContentResolver().openInputStream(
                new GeneralHelper(add).getImageURi(maria.getUserIMage()));
        // read() returning something other than -1 proves the saved photo has at least one byte.
        assertTrue(saved.read() != -1);

        // After the restart, Maria is the second user and so appears on page 1.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Maria", text(page(profilesPager(main), 1), R.id.txtUserNamePager));
    }

    /**
     * Clicks the second tab and idles, then returns the root view of the FragmentUser fragment,
     * which is the ViewPager.
     */
    private static ViewPager profilesPager(MainActivity main) {
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentUser) {
                return (ViewPager) fragment.getView();
            }
        }
        throw new AssertionError("no Profiles tab");
    }

    /** Shows the page at position and returns the page on screen. */
    private static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages as children; the page on screen is the one whose
        // left edge equals the scroll offset, for example left 1000 at scrollX 1000 for position 1
        // with 1000-pixel pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only the name is set; the other fields are left at whatever User holds by default.
     */
    private static User user(String name) {
        User user = new User();
        user.setUserName(name);
        return user;
    }

    /**
     * Only the dose name is set; quantity, type and alarm are left unset.
     */
    private static Dose dose(String name) {
        Dose dose = new Dose();
        dose.setDoseName(name);
        return dose;
    }

    /**
     * Only the time value is set, with no alarm code or alarm flag.
     */
    private static Timming time(String value) {
        Timming timming = new Timming();
        timming.setTimmingVal(value);
        return timming;
    }
}
