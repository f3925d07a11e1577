/*
 * Lets the user change one stored event. onCreate inflates the layout, looks up the views and
 * attaches listeners, then fills the four text fields and the event id from the launching Intent's
 * extras. The calendar and clock icons open picker dialogs that write formatted text back into the
 * date and time fields. Pressing OK runs notEmpty, and only when every field has text does
 * addEvent copy the fields into an Event and hand it to DbHelper.updateEvent. The screen closes
 * after the update whether it reports success or failure.
 */
package com.landero.dosecare.Events;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditEventActivity extends AppCompatActivity {

    EditText edtTitle,edtDes,edtStartDt,edtStartTime;
    ImageView btnOk, clndrStartDate, clockStrtTime;
    DbHelper dbHelper;
    /**
     * Starts at the current date and time, and each date pick overwrites its year, month and day,
     * so reopening the date dialog shows the last pick. It is never set from the date text loaded
     * in updatelayout, so the first dialog opens on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    int mHour, mMinute, mDay;
    boolean startDate; boolean endDate = false;
    String eventID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event);
        dbHelper = new DbHelper(this);

        getSupportActionBar().setTitle("Edit Event/Task");
        
        // inIT must run first, because both following calls use the view fields it assigns and
        // would otherwise reach null views.
        inIT();
        setListeneres();
        updatelayout();
    }

    void inIT() {
        edtTitle = findViewById(R.id.edt_titl_add_event);
        edtDes = findViewById(R.id.edt_des_add_event);
        edtStartDt = findViewById(R.id.edt_start_dt_ad_event);
        edtStartTime = findViewById(R.id.edt_strt_time_add_event);
        btnOk = findViewById(R.id.btnOkAddEvent);
        clndrStartDate = findViewById(R.id.img_clnder_strt_addEvent);
        clockStrtTime = findViewById(R.id.img_clnder_strt_time_addEvent);
    }

    /**
     * Used by the date dialog: copies the picked date into myCalendar, then calls setDate to show
     * it. monthOfYear is zero-based, matching Calendar.MONTH.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDate();
        }
    };

    void updatelayout() {
        Intent intent = getIntent();
        edtTitle.setText(intent.getStringExtra("event_title"));
        edtDes.setText(intent.getStringExtra("event_des"));
        edtStartDt.setText(intent.getStringExtra("event_start_date"));
        edtStartTime.setText(intent.getStringExtra("event_start_time"));
        eventID = intent.getStringExtra("event_id");
    }

    void setListeneres() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notEmpty()) {
                    addEvent();
                }
            }
        });

        clockStrtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(EditEventActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                    // Hour and minute are joined without zero padding and in
                                    // 24-hour form, even though the dialog shows a 12-hour clock:
                                    // picking 2:05 PM writes "14:5".
                                    edtStartTime.setText(hourOfDay + ":" + minute);
                                    // Clears any required-field error that notEmpty left on this
                                    // field.
                                    edtStartTime.setError(null);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        clndrStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the start date as the target before the dialog opens; setDate checks this
                // flag when the pick arrives.
                startDate = true;
                endDate = false;
                new DatePickerDialog(EditEventActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }

    /**
     * Checks title, description, date and time in that order and stops at the first empty one, so
     * each tap shows at most one error. Text of only spaces passes, since only the exact empty
     * string fails.
     */
    boolean notEmpty() {
        if (edtTitle.getText().toString().equals("")) {
            edtTitle.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }
        else if (edtDes.getText().toString().equals("")) {
            edtDes.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }

        else if (edtStartDt.getText().toString().equals("")) {
            edtStartDt.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }

        else if (edtStartTime.getText().toString().equals("")) {
            edtStartTime.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh Event from the current field text plus eventID and passes it to
     * DbHelper.updateEvent. The boolean result only picks which toast is shown, since both
     * branches call finish and return to the previous screen.
     */
    void addEvent() {
        Event event = new Event();

        event.setEventTitle(edtTitle.getText().toString());
        event.setEventDescription(edtDes.getText().toString());
        event.setEventStartDate(edtStartDt.getText().toString());
        event.setEventStartTime(edtStartTime.getText().toString());
        event.setEventID(eventID);


        if (dbHelper.updateEvent(event)) {
            Toast toast = Toast.makeText(EditEventActivity.this, "Successfuly Edited", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }

        else {
            Toast toast = Toast.makeText(EditEventActivity.this, "Oops some problem ocurred", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
    }

    /**
     * Writes myCalendar's date into the start date field and clears its error, but only once the
     * start calendar icon has set startDate.
     */
    void setDate() {
        if (startDate) {
            // Month index 2 and day 7 format as "03/07/" followed by the four-digit year, as the
            // add screen stores it. Locale.US keeps the digits ASCII whatever the device locale is.
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            edtStartDt.setText(sdf.format(myCalendar.getTime()));
            edtStartDt.setError(null);
        }
    }
}
