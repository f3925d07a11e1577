/*
 * Drives the dose and event alarm paths under Robolectric, checking what reaches the shadow
 * AlarmManager and what opens when an alarm fires. Doses are added through AddDoseActivity and
 * events through AddEventActivity. Their PendingIntents are then sent by hand, and the next
 * started activity is built so its screen can be inspected. The boot test instead writes times
 * straight into DbHelper and waits on the receiver's async result. Helpers match a stored Timming
 * to its alarm by comparing the PendingIntent request code with the Timming's alarm code.
 */
package com.landero.dosecare;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Actiivties.AddDoseActivity;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Actiivties.ShowDoseToTakeActivity;
import com.landero.dosecare.Actiivties.ShowEventActivty;
import com.landero.dosecare.Events.AddEventActivity;
import com.landero.dosecare.Events.Event;
import com.landero.dosecare.Fragments.FragmentHome;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager; every test reads its list of scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void doseTimeRingsDailyFromItsNextMomentUntilTheHomeSwitchTurnsItOff() {
        // A static field outlives any one activity, so it is set before MainActivity is built
        // rather than left holding whatever an earlier test stored.
        FragmentHome.doseAdded = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing here means the later resume, at the switch step, happens after the dose already
        // exists in the database.
        main.pause();
        // Two times, 00:30 and 23:45, give two daily alarms; the first shows as "12:30 AM" and the
        // second as "11:45 PM".
        addDose("Aspirin", 0, 30, 23, 45);
        // Taken after the alarms were set, so each trigger must lie after this moment. A time
        // already past today is expected to ring tomorrow, never at or before now and at most one
        // day ahead.
        long now = new Date().getTime();
        DbHelper db = new DbHelper(app);
        List<Timming> times = db.getAllTimming();
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (Timming time : times) {
            ScheduledAlarm alarm = alarmOf(time);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The trigger, formatted with an unpadded hour, an unpadded minute and AM or PM, must
            // equal the stored text; for example, 00:30 gives "12:30 AM".
            assertEquals(time.getTimmingVal(), new SimpleDateFormat("h:m a", Locale.US).format(new Date(alarm.getTriggerAtMs())));
            // A zero remainder modulo 60000 ms means seconds and milliseconds were cleared, so the
            // alarm lands exactly on the minute.
            assertEquals(0, alarm.getTriggerAtMs() % 60000);
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        }

        main.resume();
        // Idling the main looper lets the RecyclerView bind and lay out its rows before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView home = main.get().findViewById(R.id.recycleDose);
        View row = home.getChildAt(0);
        assertEquals("12:30 AM", text(row, R.id.time_row_doselist));
        SwitchCompat alarmSwitch = row.findViewById(R.id.switch_alarm);
        assertTrue(alarmSwitch.isChecked());
        // Turning the switch off must cancel only that time's alarm and store "0" as its has-alarm
        // flag.
        alarmSwitch.performClick();

        List<ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        // alarmOf searches the current scheduled list, so this finds the 23:45 alarm and checks
        // that it is the one left.
        assertEquals(alarmOf(times.get(1)), left.get(0));
        assertEquals("0", db.getAllTimming().get(0).getHasAlarm());
    }

    @Test
    public void firedDoseAlarmShowsTheDosesOfItsTime() throws PendingIntent.CanceledException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two doses at different times, so firing the first stored time (21:05) must list only the
        // dose tied to that time.
        addDose("Aspirin", 21, 5);
        addDose("Ibuprofen", 8, 0);

        // Sending the PendingIntent delivers the broadcast the alarm would, and the activity the
        // receiver starts is then taken from the shadow application.
        alarmOf(new DbHelper(app).getAllTimming().get(0)).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ShowDoseToTakeActivity shown = Robolectric.buildActivity(ShowDoseToTakeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView doses = shown.findViewById(R.id.recycleDoseUser);
        assertEquals(1, doses.getChildCount());
        assertEquals("Aspirin", text(doses.getChildAt(0), R.id.medc_name_row_doslst_hidden));
        // The row also shows the name of the patient the dose belongs to.
        assertEquals("Patient 1st", text(doses.getChildAt(0), R.id.userName_rowDoseList));
    }

    @Test
    public void firedEventAlarmShowsThatEvent() throws PendingIntent.CanceledException {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
        // Stored directly in the database on the same day but at another time, with no alarm. The
        // fired alarm must therefore pick its event by more than the date.
        Event other = new Event();
        other.setEventTitle("Pharmacy");
        other.setEventDescription("Refill");
        other.setEventStartDate(date);
        other.setEventStartTime("8:0 AM");
        new DbHelper(app).addEvent(other);

        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_titl_add_event)).setText("Dentist");
        ((EditText) add.findViewById(R.id.edt_des_add_event)).setText("Check-up");
        add.findViewById(R.id.img_clnder_strt_addEvent).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.img_clnder_strt_time_addEvent).performClick();
        // The time dialog opened by the previous click is the latest dialog; this sets it to 21:05
        // and confirms.
        setTime(21, 5);
        add.findViewById(R.id.btnOkAddEvent).performClick();

        // Only the event added through the screen scheduled an alarm, so the earliest scheduled
        // alarm is its alarm.
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expected trigger is tomorrow at 21:05:00.000 local time. Milliseconds are cleared
        // separately because this set() leaves them untouched.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 21, 5, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), alarm.getTriggerAtMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ShowEventActivty shown = Robolectric.buildActivity(ShowEventActivty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        View screen = shown.getWindow().getDecorView();
        assertEquals("Dentist", text(screen, R.id.evntTitle));
        assertEquals("Check-up", text(screen, R.id.txtEvntDes));
        // Hours and minutes are shown unpadded, so 21:05 reads "9:5 PM".
        assertEquals("9:5 PM", text(screen, R.id.txtEvntStTime));
        assertEquals(date, text(screen, R.id.txtEventStDate));
    }

    @Test
    public void bootRegistersAgainOnlyTheTimesSwitchedOn() throws Exception {
        // Stored in this order so that the time switched off is handled first.
        storeTime("9:5 PM", "2222", "0");
        storeTime("8:0 AM", "1111", "1");

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast is held open until the receiver's thread has registered the alarms.
        ShadowBroadcastReceiver receiver = shadowOf(shadowOf(app).getReceiversForIntent(boot).get(0));
        // wentAsync shows the receiver called goAsync. The future below completes when it finishes
        // that pending result, and the wait is limited to five seconds.
        assertTrue(receiver.wentAsync());
        ((ShadowBroadcastPendingResult) Shadow.extract(receiver.getOriginalPendingResult())).getFuture().get(5, TimeUnit.SECONDS);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only the time with has-alarm "1" is registered again, using its alarm code 1111 as the
        // request code and a daily interval.
        assertEquals(1, scheduled.size());
        assertEquals(1111, shadowOf(scheduled.get(0).operation).getRequestCode());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
    }

    /** Saves a new dose for the first patient with a new time for each hour and minute pair. */
    private void addDose(String name, int... hoursAndMinutes) {
        AddDoseActivity add = Robolectric.buildActivity(AddDoseActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editDoseName)).setText(name);
        // Arguments are taken two at a time as hour and minute, so an odd count fails on the
        // missing minute.
        for (int i = 0; i < hoursAndMinutes.length; i += 2) {
            add.findViewById(R.id.btnAddTime).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // "New Timming" has id 0.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(0));
            setTime(hoursAndMinutes[i], hoursAndMinutes[i + 1]);
        }
        // Saving must close the screen; isFinishing below confirms the save was accepted.
        add.findViewById(R.id.btn_add_dose).performClick();
        assertTrue(add.isFinishing());
    }

    private void setTime(int hour, int minute) {
        // Expects the latest dialog to be the time picker opened by the previous click; any other
        // dialog fails the cast.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Finds the scheduled alarm whose PendingIntent request code, as text, equals the Timming's
     * alarm code; no match fails the test.
     */
    private ScheduledAlarm alarmOf(Timming time) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (String.valueOf(shadowOf(alarm.operation).getRequestCode()).equals(time.getAlarmCode()))
                return alarm;
        throw new AssertionError("no alarm for " + time.getTimmingVal());
    }

    /**
     * Writes a dose and a time straight to the database, bypassing the add screen, and links them
     * under "1" using the ids the two inserts returned.
     */
    private void storeTime(String value, String code, String hasAlarm) {
        DbHelper db = new DbHelper(app);
        Dose dose = new Dose();
        dose.setDoseName("Dose at " + value);
        Timming time = new Timming();
        time.setTimmingVal(value);
        time.setAlarmCode(code);
        time.setHasAlarm(hasAlarm);
        db.addAlotedTime("1", String.valueOf(db.addDose(dose)), String.valueOf(db.addTimming(time)));
    }

    /**
     * Reads the text of the TextView found by id under the given view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
