/*
 * Robolectric tests that fill the app database through DbHelper and then open screens as a user
 * would, checking what their lists show. Settings is reached through MainActivity's drawer, and
 * its edit button leads into EditDoseActivity; the tests check the rename there and the list
 * reloading afterwards. They also check the list in testActivtity and that UserAddActivity
 * inflates its layout. The empty-cards test passes only if each test starts with an empty
 * database, so rows seeded in one test must not reach another.
 */
package com.landero.dosecare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.landero.dosecare.Actiivties.EditDoseActivity;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Actiivties.SettingActivity;
import com.landero.dosecare.Actiivties.UserAddActivity;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsListDosesAndAllottedTimesAndEditRenamesADose() {
        // DbHelper only needs a Context, so a bare Activity is enough. The value addDose returns
        // is kept as a string, because addAlotedTime takes its keys as strings.
        DbHelper db = new DbHelper(Robolectric.setupActivity(Activity.class));
        String aspirin = String.valueOf(db.addDose(dose("Aspirin")));
        db.addDose(dose("Zinc"));
        // This links the 08:00 AM timing to Aspirin. The 09:00 AM timing added next gets no link,
        // which is why the times list later holds one row and not two.
        db.addAlotedTime("1", aspirin, String.valueOf(db.addTimming(time("08:00 AM"))));
        // A time no dose is given at is not listed.
        db.addTimming(time("09:00 AM"));

        // openSettings idles the main looper before returning, so both RecyclerViews are already
        // laid out and getChildCount counts the visible rows.
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity settings = controller.get();
        RecyclerView doses = settings.findViewById(R.id.recyle_doseListSetting);
        RecyclerView times = settings.findViewById(R.id.recyle_dosetimeListSetting);
        assertEquals(View.GONE, settings.findViewById(R.id.noDoseLayoutSetting).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.no_timeLayoutSetting).getVisibility());
        // The doses appear in the order they were added: Aspirin first, then Zinc.
        assertEquals(2, doses.getChildCount());
        assertEquals("Aspirin", text(doses.getChildAt(0), R.id.txtDoseNameRecyListSetting));
        assertEquals("Zinc", text(doses.getChildAt(1), R.id.txtDoseNameRecyListSetting));
        assertEquals(1, times.getChildCount());
        // Time rows reuse the dose row's text and button ids, so the same ids are used to read
        // both lists.
        assertEquals("08:00 AM", text(times.getChildAt(0), R.id.txtDoseNameRecyListSetting));

        // Editing a time opens no screen; it only shows this toast.
        times.getChildAt(0).findViewById(R.id.btn_editDoseSetting).performClick();
        assertEquals("This feature is not working for the currunt version of app", ShadowToast.getTextOfLatestToast());

        doses.getChildAt(0).findViewById(R.id.btn_editDoseSetting).performClick();
        // Pausing here and resuming later mimics leaving for the edit screen and coming back. The
        // last check relies on Settings refreshing its list during that cycle.
        controller.pause();
        // Reading the next started activity consumes the Intent that the edit click started.
        // EditDoseActivity is then built from exactly that Intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        EditDoseActivity edit = Robolectric.buildActivity(EditDoseActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.editPatienName);
        assertEquals("Aspirin", name.getText().toString());
        name.setText("Aspirin Plus");
        edit.findViewById(R.id.btnOKAddPatient).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Dose Updated Succesfully", ShadowToast.getTextOfLatestToast());
        // Renaming keeps the row order: index 0 is still the first dose added, and Zinc is
        // untouched at index 1.
        assertEquals("Aspirin Plus", db.getAllDose().get(0).getDoseName());
        assertEquals("Zinc", db.getAllDose().get(1).getDoseName());

        controller.resume();
        // Idling runs the adapter update posted on resume before the row text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Aspirin Plus", text(doses.getChildAt(0), R.id.txtDoseNameRecyListSetting));
    }

    @Test
    public void editDoseRestoredAfterAProcessRestartShowsItsDose() {
        new DbHelper(Robolectric.setupActivity(Activity.class)).addDose(dose("Zinc"));
        SettingActivity settings = openSettings().get();
        ((RecyclerView) settings.findViewById(R.id.recyle_doseListSetting)).getChildAt(0).findViewById(R.id.btn_editDoseSetting).performClick();
        // The process restart empties the static hand-off; the Intent is kept.
        EditDoseActivity.selectedDose = null;
        // With the static field cleared, the dose shown can come only from the Intent extras.
        EditDoseActivity edit = Robolectric.buildActivity(EditDoseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Zinc", ((EditText) edit.findViewById(R.id.editPatienName)).getText().toString());
    }

    @Test
    public void settingsWithoutDosesOrTimesShowTheirEmptyCards() {
        SettingActivity settings = openSettings().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.noDoseLayoutSetting).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.recyle_doseListSetting).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.no_timeLayoutSetting).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.recyle_dosetimeListSetting).getVisibility());
    }

    @Test
    public void testActivtityListsTheStoredTimingsWithTheirDoses() {
        DbHelper db = new DbHelper(Robolectric.setupActivity(Activity.class));
        User john = new User();
        john.setUserName("John");
        db.addUSer(john);
        String aspirin = String.valueOf(db.addDose(dose("Aspirin")));
        db.addAlotedTime("1", aspirin, String.valueOf(db.addTimming(time("08:00 AM"))));
        db.addAlotedTime("1", String.valueOf(db.addDose(dose("Zinc"))), String.valueOf(db.addTimming(time("09:30 PM"))));

        // testActivtity loads its rows after setup, so the looper is idled before the list is
        // counted.
        testActivtity activity = Robolectric.buildActivity(testActivtity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyleTest);
        // There is one row per allotted time, and each row carries its time, its dose name and the
        // user added before the links.
        assertEquals(2, list.getChildCount());
        assertEquals("08:00 AM", text(list.getChildAt(0), R.id.time_row_doselist));
        assertEquals("Aspirin", text(list.getChildAt(0), R.id.medc_name_row_doslst));
        assertEquals("John", text(list.getChildAt(0), R.id.userName_rowDoseList));
        assertEquals("09:30 PM", text(list.getChildAt(1), R.id.time_row_doselist));
        assertEquals("Zinc", text(list.getChildAt(1), R.id.medc_name_row_doslst));
    }

    @Test
    public void userAddActivityOpens() {
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        // Exactly one child under the content frame shows that the activity's layout was inflated.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    /** Opens Settings from the main screen's drawer, as a user does. */
    private static ActivityController<SettingActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The id must name a TextView inside the given row. Any other view fails the cast, and a
     * missing id ends in a null dereference.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only the name is set; every other Dose field keeps its default.
     */
    private static Dose dose(String name) {
        Dose dose = new Dose();
        dose.setDoseName(name);
        return dose;
    }

    /**
     * The value is stored as the text given, for example "08:00 AM", and the list shows that same
     * text.
     */
    private static Timming time(String value) {
        Timming timming = new Timming();
        timming.setTimmingVal(value);
        return timming;
    }
}
