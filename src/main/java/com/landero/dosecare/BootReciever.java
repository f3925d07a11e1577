/*
 * Re-registers alarms after the device finishes booting, using the timings returned by the
 * database helper. The receiver hands the broadcast's pending result to a runnable on a worker
 * thread, which registers an alarm for each timing whose flag is "1" and then finishes that
 * result.
 */
package com.landero.dosecare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landero.dosecare.AlarmWork.AlarmHelper;
import com.landero.dosecare.Models.Timming;

import java.util.List;

public class BootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // The database is read on a separate thread so onReceive, which runs on the main
            // thread, returns quickly; goAsync keeps the broadcast, and so the process, alive
            // until that thread finishes it.
            AlarmRegister alarmRegister = new AlarmRegister(context);
            // This must be set before the thread starts, because run ends by calling finish on it.
            alarmRegister.pendingResult = goAsync();
            Thread thread = new Thread(alarmRegister);
            thread.start();
        }
    }

    public class AlarmRegister implements Runnable{
        Context context;
        PendingResult pendingResult;
        public AlarmRegister(Context c){
            context = c;
        }

        @Override
        public void run() {
            DbHelper dbHelper = new DbHelper(context);
            AlarmHelper alarmHelper = new AlarmHelper(context);
            List<Timming> timmingList = dbHelper.getAllTimming();
            if(timmingList.size() > 0)
            {
                for(int i = 0; i < timmingList.size(); i++)
                {
                    Timming timming = timmingList.get(i);
                    // Only timings whose flag is exactly the string "1" are registered, each under
                    // its own alarm code.
                    if(timming.getHasAlarm().equals("1"))
                        alarmHelper.registerAlarm(timming.getTimmingVal(), timming.getAlarmCode(), "alarm");
                }
            }
            // Finishing releases the broadcast, and is reached only after every timing has been
            // checked.
            pendingResult.finish();
        }
    }
}
