/*
 * Covers the events screens: opening EventActivity from the drawer, adding an event through the
 * floating menu and the date and time pickers, editing and deleting from a row, and the alarm that
 * an added event schedules. Pickers are driven through the latest dialog and its confirm button.
 * The main looper is idled so that posted updates reach the form and the list. Some tests store an
 * event directly on a fixed future date instead of going through the add screen. Alarm checks
 * compare the trigger with a Calendar built for the same local date and time, and read the extras
 * saved in the PendingIntent.
 */
package com.landero.dosecare;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.AlarmWork.AlarmReceiver;
import com.landero.dosecare.Events.AddEventActivity;
import com.landero.dosecare.Events.EditEventActivity;
import com.landero.dosecare.Events.Event;
import com.landero.dosecare.Events.EventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Opens the events screen from MainActivity's drawer, checks that the started intent targets
     * EventActivity, then builds the screen with it.
     */
    private static ActivityController<EventActivity> openEvents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_events, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EventActivity.class, intent).setup();
    }

    private static RecyclerView list(EventActivity events) {
        // Idles the main looper so adapter changes are bound before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return events.findViewById(R.id.recycle_events);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the calendar icon, sets the date on the DatePickerDialog it opened and confirms; the
     * month is zero-based, as in Calendar.
     */
    private static void pickDate(View calendar, int year, int month, int day) {
        calendar.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(View clock, int hour, int minute) {
        clock.performClick();
        // Works like pickDate but for the clock icon; the looper is idled afterwards so the picked
        // time reaches the form.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores an event straight into the database on a fixed future date, without going through the
     * add screen.
     */
    private static void storeEvent() {
        Event event = new Event();
        event.setEventTitle("Checkup");
        event.setEventDescription("Heart clinic");
        event.setEventStartDate("12/25/2030");
        event.setEventStartTime("2:5 PM");
        new DbHelper(RuntimeEnvironment.getApplication()).addEvent(event);
    }

    @Test
    public void addsAnEventThroughItsPickersStoresItAndSetsItsAlarm() {
        ActivityController<EventActivity> controller = openEvents();
        EventActivity events = controller.get();
        assertEquals(View.VISIBLE, events.findViewById(R.id.noEventLayout_Event).getVisibility());

        events.findViewById(R.id.activity_main_rfab).performClick();
        ArrayList<View> labels = new ArrayList<>();
        events.findViewById(R.id.activity_main_rfal).findViewsWithText(labels, "Add Event", View.FIND_VIEWS_WITH_TEXT);
        labels.get(0).performClick();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();

        ((EditText) add.findViewById(R.id.edt_titl_add_event)).setText("Checkup");
        ((EditText) add.findViewById(R.id.edt_des_add_event)).setText("Heart clinic");
        // Using next year keeps the picked date in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(add.findViewById(R.id.img_clnder_strt_addEvent), year, Calendar.MARCH, 7);
        shadowOf(Looper.getMainLooper()).idle();
        // Stored dates use MM/dd/yyyy with zero padding, so March 7 reads "03/07/" followed by the
        // year.
        String date = String.format(Locale.US, "03/07/%d", year);

        // No time yet: refused before the alarm is worked out from it.
        AlarmManager alarms = (AlarmManager) add.getSystemService(Context.ALARM_SERVICE);
        add.findViewById(R.id.btnOkAddEvent).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.edt_strt_time_add_event)).getError());
        assertTrue(new DbHelper(add).getAllEvents().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(add.isFinishing());

        // 14:05 is stored in twelve-hour form with an unpadded minute, as "2:5 PM".
        pickTime(add.findViewById(R.id.img_clnder_strt_time_addEvent), 14, 5);
        add.findViewById(R.id.btnOkAddEvent).performClick();
        assertEquals("Successfuly Added", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        List<Event> stored = new DbHelper(add).getAllEvents();
        assertEquals(1, stored.size());
        assertEquals("Checkup", stored.get(0).getEventTitle());
        assertEquals(date, stored.get(0).getEventStartDate());
        assertEquals("2:5 PM", stored.get(0).getEventStartTime());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // clear() zeroes seconds and milliseconds, so the expected trigger is exactly the picked
        // local date at 14:05:00.000.
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(year, Calendar.MARCH, 7, 14, 5);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        assertEquals(at.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());
        // The saved intent carries what the receiver uses to find the event: the alarm type, its
        // time text and its date text.
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("event", fired.getStringExtra("alarm_type"));
        assertEquals("2:5 PM", fired.getStringExtra("alarm_time"));
        assertEquals(date, fired.getStringExtra("date"));

        // Pausing and resuming reloads the list, which hides the empty card and shows the new
        // event's row.
        controller.pause().resume();
        assertEquals(View.GONE, events.findViewById(R.id.noEventLayout_Event).getVisibility());
        assertEquals("Checkup", text(list(events).getChildAt(0), R.id.txt_eventTitle_row));
    }

    @Test
    public void noonAndMidnightEventsRingInTheirOwnHalfOfTheDay() {
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Hour 12 must ring at 12:30 noon and hour 0 at 00:30 just after midnight on the same
        // date, although both show as 12:30 in twelve-hour text.
        for (int hour : new int[]{12, 0}) {
            AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.edt_titl_add_event)).setText("Checkup");
            ((EditText) add.findViewById(R.id.edt_des_add_event)).setText("Heart clinic");
            pickDate(add.findViewById(R.id.img_clnder_strt_addEvent), year, Calendar.JUNE, 10);
            pickTime(add.findViewById(R.id.img_clnder_strt_time_addEvent), hour, 30);
            add.findViewById(R.id.btnOkAddEvent).performClick();

            Calendar at = Calendar.getInstance();
            at.clear();
            at.set(year, Calendar.JUNE, 10, hour, 30);
            // peekNextScheduledAlarm leaves the alarm in place, so the list is cleared after each
            // pass to keep the next pass from seeing this one.
            assertEquals(at.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
            shadowOf(alarms).getScheduledAlarms().clear();
        }
    }

    @Test
    public void editsAnEventFromItsRow() {
        storeEvent();
        ActivityController<EventActivity> controller = openEvents();
        EventActivity events = controller.get();
        View row = list(events).getChildAt(0);
        // The row is tapped before its edit control, and the edit control then starts
        // EditEventActivity for that event.
        row.performClick();
        row.findViewById(R.id.editevent_row).performClick();
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(EditEventActivity.class.getName(), intent.getComponent().getClassName());
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.edt_titl_add_event);
        assertEquals("Checkup", title.getText().toString());

        title.setText("Eye checkup");
        // Only the time is picked, so the stored date must stay the one storeEvent wrote.
        pickTime(edit.findViewById(R.id.img_clnder_strt_time_addEvent), 9, 30);
        edit.findViewById(R.id.btnOkAddEvent).performClick();
        assertTrue(edit.isFinishing());
        List<Event> stored = new DbHelper(edit).getAllEvents();
        assertEquals(1, stored.size());
        assertEquals("Eye checkup", stored.get(0).getEventTitle());
        assertEquals("9:30", stored.get(0).getEventStartTime());
        assertEquals("12/25/2030", stored.get(0).getEventStartDate());

        controller.pause().resume();
        assertEquals("Eye checkup", text(list(events).getChildAt(0), R.id.txt_eventTitle_row));
    }

    @Test
    public void deletesAnEventOnlyWhenConfirmedAndThenShowsTheEmptyCard() {
        storeEvent();
        ActivityController<EventActivity> controller = openEvents();
        EventActivity events = controller.get();
        View row = list(events).getChildAt(0);
        row.performClick();

        row.findViewById(R.id.deletEvent_row).performClick();
        // The no button must keep the event in both the adapter and the database.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_dlt_event).performClick();
        assertEquals(1, list(events).getAdapter().getItemCount());
        assertEquals(1, new DbHelper(events).getAllEvents().size());

        row.findViewById(R.id.deletEvent_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dlt_event).performClick();
        assertEquals("Successfuly Deleted", ShadowToast.getTextOfLatestToast());
        // A confirmed delete empties the adapter at once, before any reload.
        assertEquals(0, list(events).getAdapter().getItemCount());
        assertTrue(new DbHelper(events).getAllEvents().isEmpty());

        controller.pause().resume();
        // After a reload with nothing stored, the empty card shows again.
        assertEquals(View.VISIBLE, events.findViewById(R.id.noEventLayout_Event).getVisibility());
    }

    @Test
    public void aDeleteDialogClosedByBackAfterADeleteKeepsItsRow() {
        storeEvent();
        storeEvent();
        EventActivity events = openEvents().get();
        // Deletes the first of two events through its confirmed dialog, then opens a delete dialog
        // on the row that is now first.
        list(events).getChildAt(0).findViewById(R.id.deletEvent_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dlt_event).performClick();
        list(events).getChildAt(0).findViewById(R.id.deletEvent_row).performClick();
        // Cancelling the dialog, as the back key does, must keep the remaining event in both the
        // adapter and the database.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(1, list(events).getAdapter().getItemCount());
        assertEquals(1, new DbHelper(events).getAllEvents().size());
    }
}
