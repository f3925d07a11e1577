package com.landero.dosecare.AlarmWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landero.dosecare.Actiivties.ShowDoseToTakeActivity;
import com.landero.dosecare.Actiivties.ShowEventActivty;

/**
 * Opens the screen for a fired alarm: the event for an "event" alarm, otherwise the doses due at
 * that time.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String time = intent.getStringExtra("alarm_time");
        Intent showIntent;
        if ("event".equals(intent.getStringExtra("alarm_type"))) {
            showIntent = new Intent(context, ShowEventActivty.class);
            showIntent.putExtra("time", time);
            showIntent.putExtra("date", intent.getStringExtra("date"));
        } else {
            showIntent = new Intent(context, ShowDoseToTakeActivity.class);
            showIntent.putExtra("time", time);
        }
        // Started from a receiver, outside any activity, so it needs a new task.
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(showIntent);
    }
}
