/*
 * Robolectric tests that drive AddDoseActivity and MainActivity through their views, then check
 * the outcome in DbHelper, the AlarmManager shadow and the home list. Every test but the
 * floating-menu one first calls storeAnnsIbuprofenAtEight, which writes user 1, dose 1 and the
 * timing "8:0 AM" straight into the database; some then add "Bob" as user 2. Times are chosen with
 * chooseTime and pickNewTime through the btnAddTime popup and its TimePickerDialog.
 * clickFloatingMenu finds the floating menu's rows by the position tag on each view.
 */
package com.landero.dosecare;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Actiivties.AddDoseActivity;
import com.landero.dosecare.Actiivties.AddPatentActivity;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Dialogs.DialogTimeExist;
import com.landero.dosecare.Dialogs.TimeDuplicateDialog;
import com.landero.dosecare.Fragments.FragmentHome;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDoseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager, read to see which alarms were scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void newMedicineIsSavedWithANewAndAStoredTimeAndListedUnderBoth() {
        storeAnnsIbuprofenAtEight();
        // A static flag, set to false before the home screen is built.
        FragmentHome.doseAdded = false;
        // MainActivity stores "Patient 1st" as user 2.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The label of floating menu item 0 starts AddDoseActivity, as
        // floatingMenuOpensAddMedicineAndAddPatientFromLabelAndIcon checks.
        clickFloatingMenu(main.get().findViewById(R.id.activity_main_rfal), R.id.rfab__content_label_list_label_tv, 0);
        // Paused here and resumed after the save, like a user returning from the add screen.
        main.pause();
        // Built from the Intent MainActivity started; user position 1 is Patient 1st, and dose
        // type and quantity at position 1 are saved as type "1" and quantity "2".
        AddDoseActivity add = Robolectric.buildActivity(AddDoseActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        ((Spinner) add.findViewById(R.id.simpleSpinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spnDoseType)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spinDoseQuant)).setSelection(1);
        ((EditText) add.findViewById(R.id.editDoseName)).setText("Aspirin");
        // 21:05 is saved in the app's text as "9:5 PM": hour 21 becomes 9 PM and the minute stays
        // unpadded.
        pickNewTime(add, 21, 5);
        // Id 5 is the stored-times submenu, whose first entry is Ann's "8:0 AM".
        chooseTime(add, 5);
        // Runs work posted to the main thread before saving.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add_dose).performClick();
        assertTrue(add.isFinishing());

        DbHelper db = new DbHelper(context);
        Set<String> allotted = new HashSet<>();
        for (Map row : db.getAllAloted_timming())
            if (row.get("dose_name").equals("Aspirin"))
                allotted.add(row.get("user_name") + ", type " + row.get("dose_type") + ", " + row.get("dose_quant") + " at " + row.get("time"));
        // One allotted row per chosen time for the new dose, both for Patient 1st.
        assertEquals(new HashSet<>(Arrays.asList("Patient 1st, type 1, 2 at 9:5 PM", "Patient 1st, type 1, 2 at 8:0 AM")), allotted);
        // Index 1 is the timing added by this save, after Ann's "8:0 AM" at index 0.
        Timming newTime = db.getAllTimming().get(1);
        assertEquals("9:5 PM", newTime.getTimmingVal());
        assertEquals("1", newTime.getHasAlarm());
        int code = Integer.parseInt(newTime.getAlarmCode());
        // A four-digit code, 1000 to 9999.
        assertTrue(code >= 1000 && code <= 9999);
        // Only the new time got an alarm: Ann's stored timing was written directly and never
        // registered one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The PendingIntent's request code is the stored alarm code, which ties the alarm to its
        // timing.
        assertEquals(code, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
        // Read back by time, only Aspirin is at 9:5 PM; by time or by id its type stays.
        List<Dose> atNewTime = db.getTimeDoseList(newTime.getTimmingID());
        assertEquals(1, atNewTime.size());
        assertEquals("1", atNewTime.get(0).getDoseType());
        assertEquals("1", db.getDose(Integer.parseInt(atNewTime.get(0).getDoseID())).getDoseType());

        // After resuming, the home list picks up Aspirin, so "8:0 AM" shows both medicines.
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView home = main.get().findViewById(R.id.recycleDose);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < home.getChildCount(); i++)
            rows.add(text(home.getChildAt(i), R.id.time_row_doselist) + ": " + text(home.getChildAt(i), R.id.medc_name_row_doslst));
        assertEquals(Arrays.asList("8:0 AM: Ibuprofen , Aspirin", "9:5 PM: Aspirin"), rows);
    }

    @Test
    public void storedMedicineGoesToAnotherPatientButNotTwiceToTheSame() {
        addUser(storeAnnsIbuprofenAtEight(), "Bob");

        // Position 1 is Bob, user 2; giving him Ann's Ibuprofen, dose 1, succeeds.
        assertTrue(giveStoredIbuprofenAtEight(1).isFinishing());
        assertTrue(new DbHelper(context).ifDoseANdUserExist("2", "1"));

        // Position 0 is Ann again, who already has Ibuprofen, so the screen stays open with a
        // toast.
        AddDoseActivity again = giveStoredIbuprofenAtEight(0);
        assertFalse(again.isFinishing());
        assertEquals("Duplicated", ShadowToast.getTextOfLatestToast());
        // The existing-dose spinner row names the dose and the patient it is already registered
        // for.
        View row = ((Spinner) again.findViewById(R.id.spinne_chose_existance)).getSelectedView();
        assertEquals("Ibuprofen already registerd for Ann", text(row, R.id.txt_doseName));
        // Still only Ann's and Bob's allotted rows.
        assertEquals(2, new DbHelper(context).getAllAloted_timming().size());
    }

    @Test
    public void aTakenNameTriedFirstDoesNotBlockGivingAStoredMedicine() {
        addUser(storeAnnsIbuprofenAtEight(), "Bob");
        // New-dose mode with a name Ann's medicine already uses, so the first save is refused.
        AddDoseActivity add = Robolectric.buildActivity(AddDoseActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editDoseName)).setText("Ibuprofen");
        chooseTime(add, 5);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add_dose).performClick();
        assertFalse(add.isFinishing());

        // Switching to existing-dose mode keeps the time chosen above; user position 1 is Bob.
        add.findViewById(R.id.radioExtDose).performClick();
        ((Spinner) add.findViewById(R.id.simpleSpinner)).setSelection(1);
        add.findViewById(R.id.btn_add_dose).performClick();
        assertTrue(add.isFinishing());
        // Bob, user 2, now has Ibuprofen, dose 1.
        assertTrue(new DbHelper(context).ifDoseANdUserExist("2", "1"));
    }

    @Test
    public void aDuplicatedStoredMedicineDoesNotBlockANewOneSavedAfter() {
        storeAnnsIbuprofenAtEight();
        AddDoseActivity add = giveStoredIbuprofenAtEight(0);
        assertEquals("Duplicated", ShadowToast.getTextOfLatestToast());

        // Back in new-dose mode with the time already chosen; "Iron" becomes dose 2.
        add.findViewById(R.id.radioNewDose).performClick();
        ((EditText) add.findViewById(R.id.editDoseName)).setText("Iron");
        add.findViewById(R.id.btn_add_dose).performClick();
        assertTrue(add.isFinishing());
        // Ann, user 1, now has dose 2.
        assertTrue(new DbHelper(context).ifDoseANdUserExist("1", "2"));
    }

    @Test
    public void refusesAMissingOrShortNameNoTimeATakenNameAndRepeatedTimes() {
        storeAnnsIbuprofenAtEight();
        AddDoseActivity add = Robolectric.buildActivity(AddDoseActivity.class).setup().get();
        EditText name = add.findViewById(R.id.editDoseName);
        View save = add.findViewById(R.id.btn_add_dose);

        // Each save shows the first failing check: no name, then a two-letter name, then no time,
        // which turns btnAddTime red.
        save.performClick();
        assertEquals("Enter Dose Name", name.getError().toString());
        name.setText("Ab");
        save.performClick();
        assertEquals(add.getString(R.string.patientNameLenthShort), name.getError().toString());
        name.setText("Aspirin");
        save.performClick();
        assertEquals(Color.RED, ((TextView) add.findViewById(R.id.btnAddTime)).getCurrentTextColor());

        // "8:0 AM" is already stored, so it is refused with DialogTimeExist.
        pickNewTime(add, 8, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTimeExist);
        // The same new time twice: the second pick shows TimeDuplicateDialog and the grid keeps
        // one cell.
        pickNewTime(add, 21, 5);
        pickNewTime(add, 21, 5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeDuplicateDialog);
        assertEquals(1, ((GridView) add.findViewById(R.id.gridview)).getAdapter().getCount());

        // With a time now chosen, a name already stored is refused.
        name.setText("Ibuprofen");
        save.performClick();
        assertEquals(add.getString(R.string.dose_name_taken), name.getError().toString());

        // None of the refused attempts wrote anything: still only Ann's dose and timing, and no
        // alarm.
        assertFalse(add.isFinishing());
        DbHelper db = new DbHelper(context);
        assertEquals(1, db.getAllDose().size());
        assertEquals(1, db.getAllTimming().size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void floatingMenuOpensAddMedicineAndAddPatientFromLabelAndIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = main.findViewById(R.id.activity_main_rfal);
        // Both the label and the icon view of each row must react: item 0 opens AddDoseActivity,
        // item 1 AddPatentActivity.
        for (int view : new int[]{R.id.rfab__content_label_list_label_tv, R.id.rfab__content_label_list_icon_iv}) {
            assertTrue(clickFloatingMenu(menu, view, 0));
            assertEquals(AddDoseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(clickFloatingMenu(menu, view, 1));
            assertEquals(AddPatentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Patient "Ann" (user 1) takes "Ibuprofen" (dose 1) at the stored time "8:0 AM". */
    private DbHelper storeAnnsIbuprofenAtEight() {
        DbHelper db = new DbHelper(context);
        addUser(db, "Ann");
        Dose dose = new Dose();
        dose.setDoseName("Ibuprofen");
        dose.setDoseType("0");
        dose.setDoseQuantity("1");
        dose.setHasAlarm("1");
        long doseId = db.addDose(dose);
        Timming time = new Timming();
        time.setTimmingVal("8:0 AM");
        // The alarm code is stored without registering an alarm, so the alarm shadow starts empty.
        time.setAlarmCode("1234");
        time.setHasAlarm("1");
        // User id "1" relies on Ann being the first user in the database.
        db.addAlotedTime("1", String.valueOf(doseId), String.valueOf(db.addTimming(time)));
        return db;
    }

    private void addUser(DbHelper db, String name) {
        User user = new User();
        user.setUserName(name);
        user.setUserIMage("");
        db.addUSer(user);
    }

    /**
     * Existing-dose mode with the patient at userPosition and the first stored time, then save,
     * leaving the stored-dose selection at its default.
     */
    private AddDoseActivity giveStoredIbuprofenAtEight(int userPosition) {
        AddDoseActivity add = Robolectric.buildActivity(AddDoseActivity.class).setup().get();
        add.findViewById(R.id.radioExtDose).performClick();
        ((Spinner) add.findViewById(R.id.simpleSpinner)).setSelection(userPosition);
        chooseTime(add, 5);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add_dose).performClick();
        return add;
    }

    private void pickNewTime(Activity add, int hour, int minute) {
        // Id 0 is "New Timming", which opens a TimePickerDialog.
        chooseTime(add, 0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hour runs from 0 to 23, as TimePickerDialog takes it.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks btnAddTime, then "New Timming" (id 0) or the first stored time of "Existent Timming" (id 5). */
    private void chooseTime(Activity add, int id) {
        add.findViewById(R.id.btnAddTime).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        // Stored times sit in a submenu, so its first entry is passed to the listener instead of
        // the submenu item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item.hasSubMenu() ? item.getSubMenu().getItem(0) : item);
    }

    /** Clicks, under view, the floating menu's label or icon view of the item at this position. */
    private boolean clickFloatingMenu(View view, int viewId, int position) {
        // Matches both the view id and the position tag the floating menu puts on each row's
        // views; performClick returns true only when a click listener ran.
        if (view.getId() == viewId && Integer.valueOf(position).equals(view.getTag(R.id.rfab__id_content_label_list_item_position)))
            return view.performClick();
        // Depth-first search; the first view that handles the click ends it.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickFloatingMenu(((ViewGroup) view).getChildAt(i), viewId, position))
                    return true;
        return false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
