/*
 * Collects an event's title, description, start date and start time, then on the toolbar OK button
 * schedules an exact wake-up alarm for that moment and saves the event through DbHelper. The date
 * and time fields are filled by picker dialogs in fixed text formats. setAlaramForEvent depends on
 * those formats, because it slices the text by position and separator to rebuild the alarm time.
 * After a successful save, an interstitial ad may be shown according to counters in Config shared
 * across screens. The activity closes after every save attempt.
 */
package com.landero.dosecare.Events;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landero.dosecare.Actiivties.Config;
import com.landero.dosecare.AlarmWork.AlarmReceiver;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class AddEventActivity extends AppCompatActivity  {
    Toolbar toolbar;
    EditText edtTitle, edtDes,edtStartDt, edtStartTime;
    DbHelper dbHelper;
    ImageView btnOk;
    ImageView clndrStartDate, clockStrtTime;
    /**
     * Holds the last picked date; it is also the starting date for the next date picker.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Set by the start-date icon; setDate only writes to the start field while this is true.
     */
    boolean startDate;
    boolean endDate=false;
    /**
     * Current hour and minute, used as the initial time shown by the time picker.
     */
    int mHour,mMinute,mDay;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        dbHelper= new DbHelper(this);

        inIT();
        setListeneres();
        // interstitial ad

        mInterstitialAd = new InterstitialAd(this);
        // The first ad is requested as soon as the screen opens, so it may be ready by the time an
        // event is saved.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            public  void onAdClicked(){
                // Counts clicks across all screens; addEvent stops showing ads once this reaches
                // 2.
                Config.addClickValue=Config.addClickValue+1;
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a new ad after each close, so a later save can show one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

   void inIT(){
       edtTitle=findViewById(R.id.edt_titl_add_event);
       edtDes = findViewById(R.id.edt_des_add_event);
        edtStartDt = findViewById(R.id.edt_start_dt_ad_event);
        edtStartTime = findViewById(R.id.edt_strt_time_add_event);

       // The OK button lives inside the toolbar layout, so it is looked up there, not on the
       // activity root.
       btnOk= toolbar.findViewById(R.id.btnOkAddEvent);
       btnOk.setColorFilter(Color.parseColor("#ffffff"));

       clndrStartDate = findViewById(R.id.img_clnder_strt_addEvent);
       clockStrtTime=findViewById(R.id.img_clnder_strt_time_addEvent);


   }

   void setListeneres(){
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(notEmpty()) {
                    // The alarm is scheduled from the field text before the row is written, and
                    // only after notEmpty confirms all four fields are filled.
                    setAlaramForEvent();
                    addEvent();

                }
            }
        });
        clockStrtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(AddEventActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Rebuilds a 12-hour label. hourOfDay 14 and minute 5 give HOUR 2
                                // and PM, so the text is "2:5 PM". Midnight gives HOUR 0, which is
                                // shown as "12". Minutes are not zero-padded.
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                cal.set(Calendar.MINUTE, minute);
                                String  am_pm="";
                                if (cal.get(Calendar.AM_PM) == Calendar.AM)
                                    am_pm = "AM";
                                else if(cal.get(Calendar.AM_PM) == Calendar.PM)
                                    am_pm = "PM";
                                String hour = (cal.get(Calendar.HOUR) == 0) ? "12" : cal.get(Calendar.HOUR) + "";
                                String finalTime = hour + ":" + cal.get(Calendar.MINUTE)+ " "+am_pm;
                             edtStartTime.setText(finalTime);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });
        clndrStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            startDate=true;
            endDate=false;
            DatePickerDialog datePickerDialog =new DatePickerDialog(AddEventActivity.this,date,myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
                // Sets the earliest selectable day to the current day, so past days cannot be
                // picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
            }
        });

   }

    /**
     * Checks the fields top to bottom and returns on the first empty one, so only that field gets
     * the error. All four show the same required-field message.
     */
    boolean notEmpty() {
        if (edtTitle.getText().toString().equals("")) {
            edtTitle.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        } else if (edtDes.getText().toString().equals("")) {
            edtDes.setError(getResources().getString(R.string.patientNameRequired));

            return false;
        } else if (edtStartDt.getText().toString().equals("")) {
            edtStartDt.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        } else if (edtStartTime.getText().toString().equals("")) {
            edtStartTime.setError(getResources().getString(R.string.patientNameRequired));
              return false;
         }
        return true;
    }

    void addEvent(){
        Event  event=new Event();
        event.setEventTitle(edtTitle.getText().toString());
        event.setEventDescription(edtDes.getText().toString());
        event.setEventStartDate(edtStartDt.getText().toString());
        event.setEventStartTime(edtStartTime.getText().toString());
        // A true return from DbHelper.addEvent means the insert succeeded; either way the screen
        // closes afterwards.
        if(dbHelper.addEvent(event)) {
            Toast toast = Toast.makeText(AddEventActivity.this, "Successfuly Added", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Ads alternate between saves: with addShowingValue at 0 a save only raises it to 1,
            // and the next save shows the ad if loaded and resets it to 0. Once addClickValue is 2
            // or more, this branch is skipped and the counter keeps rising, so no more ads show.
            if (Config.addShowingValue ==1 && Config.addClickValue<2){
                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                Config.addShowingValue =0;
            }else{
                Config.addShowingValue=Config.addShowingValue+1;
            }
            AddEventActivity.this.finish();
        }else{
            Toast toast = Toast.makeText(AddEventActivity.this, "Not Successfuly Added", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            AddEventActivity.this.finish();
        }
    }

    /**
     * Turns the field text back into a Calendar and registers an alarm broadcast to AlarmReceiver
     * for that moment.
     */
    void setAlaramForEvent() {
        String StrtDate=edtStartDt.getText().toString();
        String StrtTime= edtStartTime.getText().toString();

        // Relies on the MM/dd/yyyy text from setDate: characters 0-1 are the month, 3-4 the day
        // and 6-9 the year. Calendar months start at 0, so a month field of "03" becomes 2.
        String strMonth = StrtDate.substring(0, 2);
        int iMonth = Integer.parseInt(strMonth);
        iMonth--;
        String strDay= StrtDate.substring(3, 5);
        String strYear= StrtDate.substring(6, 10);

        // Relies on the time picker's "h:m AM" text. "2:5 PM" splits into "2" and "5 PM". The last
        // three characters " PM" are the marker, including its leading space, and what precedes
        // them, "5", is the minute.
        String[] arrayTime=StrtTime.split(":");
        String str_hour=arrayTime[0];
        String str_minute_am=arrayTime[1];
        String am_pm = str_minute_am.substring(str_minute_am.length() - 3, str_minute_am.length());
        String str_minute = str_minute_am.substring(0 , str_minute_am.length() - 3);

        Calendar c =Calendar.getInstance();

        c.setTimeInMillis(System.currentTimeMillis());
        // Clearing resets every field, so seconds and milliseconds are zero and the alarm fires at
        // the start of the minute.
        c.clear();
        c.set(Calendar.YEAR, Integer.parseInt(strYear));
        c.set(Calendar.MONTH,iMonth);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDay));
        // HOUR is the 12-hour field (0-11), so "12" is 0 and AM_PM below decides the half of the day.
        c.set(Calendar.HOUR, Integer.parseInt(str_hour) % 12);
        c.set(Calendar.MINUTE, Integer.parseInt(str_minute));
        if (am_pm.trim().equals("AM")){
            c.set(Calendar.AM_PM, Calendar.AM);
        }else{
            c.set(Calendar.AM_PM, Calendar.PM);
        }
        // get the Alarm Manager Servise
        AlarmManager alarmManager  = (AlarmManager) getSystemService(ALARM_SERVICE);
        // get the Intent for the Alarm Receiver Class
        Intent intent = new Intent(this, AlarmReceiver.class);
        // am_pm still carries its leading space, so this rebuilds a label such as "2:5 PM".
        intent.putExtra("alarm_time",str_hour +":"+str_minute +am_pm);
        intent.putExtra("alarm_type","event");
        intent.putExtra("date",edtStartDt.getText().toString());
        PendingIntent pendingIntent;
        // A random request code from 1000 to 9999 makes a separate PendingIntent for each event
        // instead of replacing the previous event's alarm; two events can still draw the same
        // code.
        int alaram_id=new Random().nextInt(9000)+1000;
        pendingIntent = PendingIntent.getBroadcast(this,alaram_id, intent,  0);
        // And finally, set the alarm time; we'll use the same time as above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the alarm fires exactly even while the device is idle in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),pendingIntent);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later plain set() may be delayed or batched, so setExact is used to
            // keep the exact time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP , c.getTimeInMillis(),pendingIntent);
        }
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),pendingIntent);
    }

    /**
     * Stores the picked day in myCalendar, then lets setDate write it out as text.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDate();

        }

    };

   void setDate(){
        if(startDate) {
            // Locale.US keeps the digits ASCII, and this MM/dd/yyyy layout is the one
            // setAlaramForEvent slices by fixed index.
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            edtStartDt.setText(sdf.format(myCalendar.getTime()));
            // Clears any required-field error that notEmpty put on the field earlier.
            edtStartDt.setError(null);
        }
    }

}
