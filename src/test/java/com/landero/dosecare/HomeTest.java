/*
 * Tests the home dose list in MainActivity against real data written through DbHelper. A helper
 * stores one user, two times and three doses, links them with addAlotedTime, then starts
 * MainActivity and returns its dose RecyclerView. The tests check row contents, the grouping of
 * several doses under one time, and alarm switches that write dose_alarm and set or cancel
 * AlarmManager alarms. They also check rebinding of a recycled holder, deletion through the
 * confirm dialog, the empty state and a non-English locale. Each test reads stored state back
 * through the shared db field after acting on the UI.
 */
package com.landero.dosecare;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Adapters.AdapterTest;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by startWithTwoTimes or by a test's own calls; the tests read it back to check what the
     * UI stored.
     */
    private DbHelper db;

    /** Time 1 "11:59 PM" holds Panadol; time 2 "12:0 AM" holds Brufen and Insulin; all for Ali. */
    private RecyclerView startWithTwoTimes() {
        // The time and dose ids are returned as strings; the tests later use time ids "1" and "2"
        // for the first and second stored times.
        db = new DbHelper(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setUserName("Ali");
        user.setUserIMage("");
        db.addUSer(user);
        // The time strings are stored as given, and the rows must show them verbatim, for example
        // "12:0 AM" with its one-digit minute.
        String first = addTime("11:59 PM", "101");
        String second = addTime("12:0 AM", "102");
        db.addAlotedTime("1", addDose("Panadol", "2", "0", "0"), first);
        db.addAlotedTime("1", addDose("Brufen", "1", "1", "1"), second);
        db.addAlotedTime("1", addDose("Insulin", "5", "2", "0"), second);
        // The activity is built only after the data is stored, so the list loads these two times
        // when it is created.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.recycleDose);
    }

    /**
     * Every time starts with hasAlarm "0", so no alarm is scheduled until a dose switch turns one
     * on.
     */
    private String addTime(String value, String code) {
        Timming timming = new Timming();
        timming.setTimmingVal(value);
        timming.setAlarmCode(code);
        timming.setHasAlarm("0");
        return String.valueOf(db.addTimming(timming));
    }

    /**
     * Type "0", "1" and "2" are expected to show the spoon, pills and injection icons; alarm "1"
     * shows the dose's switch checked.
     */
    private String addDose(String name, String quantity, String type, String alarm) {
        Dose dose = new Dose();
        dose.setDoseName(name);
        dose.setDoseQuantity(quantity);
        dose.setDoseType(type);
        dose.setHasAlarm(alarm);
        return String.valueOf(db.addDose(dose));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The shadow drawable reports the resource id it was loaded from, which lets the test compare
     * it with R.drawable ids.
     */
    private static int typeIcon(View parent) {
        return shadowOf(((ImageView) parent.findViewById(R.id.imagVewDosTpRowDoseLst)).getDrawable()).getCreatedFromResId();
    }

    /** The sub-rows of a time with several doses. */
    private static View subRow(RecyclerView recycler, int index) {
        // For a time with several doses, parentContentLayout holds one leading child followed by
        // one sub-row per dose, hence index + 1; with two doses the count is 3.
        return ((ViewGroup) recycler.getChildAt(1).findViewById(R.id.parentContentLayout)).getChildAt(index + 1);
    }

    /** The remaining-time label for a time minutesAhead minutes after now (negative: before). */
    private static String remaining(int minutesAhead) {
        // Example: 30 gives "0h 30m Left"; -75 gives "1h 15m Ago", since unary minus applies
        // before the division and remainder.
        return minutesAhead < 0 ? -minutesAhead / 60 + "h " + -minutesAhead % 60 + "m Ago"
                : minutesAhead / 60 + "h " + minutesAhead % 60 + "m Left";
    }

    private static int minutesNow() {
        // Minutes since local midnight, for example 22:15 gives 1335.
        LocalTime now = LocalTime.now();
        return now.getHour() * 60 + now.getMinute();
    }

    @Test
    public void timesWithOneAndWithTwoDosesShowTheirDoses() {
        // The clock is read before and after setup because the minute can roll over while the
        // activity starts; either label is accepted.
        int before = minutesNow();
        RecyclerView recycler = startWithTwoTimes();
        int after = minutesNow();
        assertEquals(2, recycler.getChildCount());

        View single = recycler.getChildAt(0);
        assertEquals("Panadol", text(single, R.id.medc_name_row_doslst));
        assertEquals("11:59 PM", text(single, R.id.time_row_doselist));
        assertEquals("Ali", text(single, R.id.userName_rowDoseList));
        assertEquals("2", text(single, R.id.txtDosQuantRowDoseLst));
        assertEquals(R.drawable.icon_spoon, typeIcon(single));
        assertFalse(((SwitchCompat) single.findViewById(R.id.switch_alarm)).isChecked());
        // 23 * 60 + 59 is 11:59 PM in minutes; at 22:00 that gives remaining(119), which is "1h
        // 59m Left".
        List<String> left = Arrays.asList(remaining(23 * 60 + 59 - before), remaining(23 * 60 + 59 - after));
        assertTrue(left.contains(text(single, R.id.txtRemainingTime)));

        View two = recycler.getChildAt(1);
        assertEquals("Brufen , Insulin", text(two, R.id.medc_name_row_doslst));
        assertEquals("12:0 AM", text(two, R.id.time_row_doselist));
        // "12:0 AM" is minute 0, so at 22:00 the expected label is "22h 0m Ago".
        List<String> ago = Arrays.asList(remaining(-before), remaining(-after));
        assertTrue(ago.contains(text(two, R.id.txtRemainingTime)));
        // With several doses, the single-dose part stays hidden and the doses appear only as
        // sub-rows.
        assertEquals(View.GONE, two.findViewById(R.id.secondParent).getVisibility());
        assertEquals(3, ((ViewGroup) two.findViewById(R.id.parentContentLayout)).getChildCount());
        View brufen = subRow(recycler, 0);
        View insulin = subRow(recycler, 1);
        assertEquals("Brufen", text(brufen, R.id.medc_name_row_doslst_hidden));
        assertEquals("Ali", text(brufen, R.id.userName_rowDoseList));
        assertEquals("1", text(brufen, R.id.txtDosQuantRowDoseLst));
        assertEquals(R.drawable.icon_pills, typeIcon(brufen));
        // Brufen was stored with alarm "1", so its switch must start checked; Insulin's, stored
        // with "0", must not.
        assertTrue(((SwitchCompat) brufen.findViewById(R.id.switch_alarm)).isChecked());
        assertEquals("Insulin", text(insulin, R.id.medc_name_row_doslst_hidden));
        assertEquals("5", text(insulin, R.id.txtDosQuantRowDoseLst));
        assertEquals(R.drawable.icon_injection, typeIcon(insulin));
        assertFalse(((SwitchCompat) insulin.findViewById(R.id.switch_alarm)).isChecked());
    }

    /** Native graphics measures text as a device does, and unfolding checks the rows' heights. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAlarmSwitchStoresTheDoseAlarm() {
        RecyclerView recycler = startWithTwoTimes();
        // A user unfolds the one-dose row before reaching its switch.
        recycler.getChildAt(0).findViewById(R.id.folding_cell).performClick();
        // Panadol was stored with alarm "0", so one click on its switch must store "1" for the
        // dose under time "1".
        recycler.getChildAt(0).findViewById(R.id.switch_alarm).performClick();
        assertEquals("1", db.getDosForTest("1").get(0).get("dose_alarm"));

        // Brufen starts checked, so one click stores "0", while Insulin at index 1 keeps "0".
        subRow(recycler, 0).findViewById(R.id.switch_alarm).performClick();
        assertEquals("0", db.getDosForTest("2").get(0).get("dose_alarm"));
        assertEquals("0", db.getDosForTest("2").get(1).get("dose_alarm"));
        subRow(recycler, 1).findViewById(R.id.switch_alarm).performClick();
        assertEquals("1", db.getDosForTest("2").get(1).get("dose_alarm"));
    }

    @Test
    public void aTimesAlarmIsSetByItsFirstDoseOnAndCancelledByItsLastDoseOff() {
        RecyclerView recycler = startWithTwoTimes();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        View brufen = subRow(recycler, 0).findViewById(R.id.switch_alarm);
        View insulin = subRow(recycler, 1).findViewById(R.id.switch_alarm);

        // Brufen starts on but its time has no alarm; switching it off and on again sets the
        // time's hasAlarm to "1" and schedules exactly one alarm.
        brufen.performClick();
        brufen.performClick();
        assertEquals("1", db.getAllTimming().get(1).getHasAlarm());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // With Insulin turned on before Brufen is turned off, one dose stays on, so the same
        // single alarm remains rather than a second being added.
        insulin.performClick();
        brufen.performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Switching off the last dose that is on clears the time's hasAlarm and cancels its alarm.
        insulin.performClick();
        assertEquals("0", db.getAllTimming().get(1).getHasAlarm());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReboundRowShowsOnlyItsOwnDosesAndLeavesTheEarlierDoseAlarm() {
        startWithTwoTimes();
        // A third time with one dose, Iron, stored with alarm on; a fresh MainActivity is needed
        // to load it.
        String iron = addTime("7:0 AM", "103");
        db.addAlotedTime("1", addDose("Iron", "1", "1", "1"), iron);
        RecyclerView recycler = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycleDose);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // A single holder is created and bound to several positions by hand, as the recycler does
        // when it reuses a row view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        ViewGroup content = holder.itemView.findViewById(R.id.parentContentLayout);

        // Binding the two-dose time twice must still leave 3 children, so a bind replaces the
        // sub-rows instead of adding more.
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 1);
        assertEquals(3, content.getChildCount());
        // Rebinding to the one-dose Iron time must drop the old sub-rows, leaving only the leading
        // child, and show the single-dose part.
        adapter.bindViewHolder(holder, 2);
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.secondParent).getVisibility());
        assertEquals("Iron", text(holder.itemView, R.id.medc_name_row_doslst_hidden));
        // Binding Panadol sets the switch to off, and Iron's stored alarm must stay "1", so
        // changing the switch during a bind must not write to the dose bound before.
        adapter.bindViewHolder(holder, 0);
        assertEquals("1", db.getDosForTest(iron).get(0).get("dose_alarm"));
    }

    /**
     * Clicks the row's delete button, confirms in the most recent dialog, then idles the main
     * looper so work posted by the deletion runs.
     */
    private static void confirmDelete(View row) {
        row.findViewById(R.id.btnDeltDoseDoseList).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dlt_contat).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deletingDosesRemovesThemAndTheLastDoseOfATimeRemovesTheTime() {
        // Static flag; it is cleared here because static fields outlive a single test.
        AdapterTest.doseDeleted = false;
        RecyclerView recycler = startWithTwoTimes();
        ViewGroup content = recycler.getChildAt(1).findViewById(R.id.parentContentLayout);

        // Deleting Brufen leaves the leading child plus Insulin, and the time stays because it
        // still holds a dose.
        confirmDelete(subRow(recycler, 0));
        assertEquals(2, content.getChildCount());
        assertEquals("Insulin", text(subRow(recycler, 0), R.id.medc_name_row_doslst_hidden));
        assertEquals(1, db.getDosForTest("2").size());
        assertTrue(db.ifTimeExist("12:0 AM"));

        // Deleting the time's last dose also removes the "12:0 AM" time from the database.
        confirmDelete(subRow(recycler, 0));
        assertEquals(1, content.getChildCount());
        assertEquals(0, db.getDosForTest("2").size());
        assertFalse(db.ifTimeExist("12:0 AM"));

        // Once no time is left, the home screen must show the empty card and hide the list.
        confirmDelete(recycler.getChildAt(0));
        assertEquals(0, db.getDosForTest("1").size());
        assertFalse(db.ifTimeExist("11:59 PM"));
        View home = (View) recycler.getParent();
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDoseLayout_SHowDose).getVisibility());
        assertEquals(View.GONE, recycler.getVisibility());
    }

    @Test
    public void theTimeLeftIsCountedOnADeviceInAnotherLanguage() {
        // The default locale is global, so it is restored in finally even when the assertion
        // fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            // The remaining-time label must keep its "m Left" form under the Korean locale.
            assertTrue(text(startWithTwoTimes().getChildAt(0), R.id.txtRemainingTime).endsWith("m Left"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withNothingStoredTheEmptyCardShows() {
        // No data is stored first, so the list has nothing to show and the empty card must be
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDoseLayout_SHowDose).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycleDose).getVisibility());
    }
}
