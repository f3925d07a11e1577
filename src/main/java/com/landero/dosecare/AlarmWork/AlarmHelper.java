package com.landero.dosecare.AlarmWork;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Registers the daily repeating alarm of a timing.
 */
public class AlarmHelper {
    Context context;

    public AlarmHelper(Context context) {
        this.context = context;
    }

    /**
     * time is the app's time text, "h:m AM" or "h:m PM" with the minute unpadded ("9:5 PM"); 12 is
     * read as 0 before PM adds 12, so "12:30 AM" is 00:30. The alarm first fires at the next moment
     * of the day with that time and then every day. The request code is the alarm code and the
     * Intent has no action or data, so AdapterTest.canceLalarm matches it.
     */
    public void registerAlarm(String time, String code, String type) {
        // "9:5 PM" splits into "9" and "5 PM", and "5 PM" into "5" and "PM".
        String[] arrayTime = time.split(":");
        String[] minuteAmPm = arrayTime[1].split(" ");
        int hour = Integer.parseInt(arrayTime[0]) % 12;
        if (minuteAmPm[1].equals("PM"))
            hour = hour + 12;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, Integer.parseInt(minuteAmPm[0]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already passed today starts tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_time", time);
        intent.putExtra("alarm_type", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(code), intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
