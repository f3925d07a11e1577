/*
 * Lists each timing's time text in settings, and the edit button only shows a toast.
 * showTimepicker opens a 12-hour TimePickerDialog at the current time and formats the picked time
 * as hour:minute AM/PM text. It writes that text to the timing with the given id through DbHelper.
 * On success it replaces the adapter's list with a fresh query of all timings and redraws.
 */
package com.landero.dosecare.Adapters;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

import java.util.Calendar;
import java.util.List;

public class AdapterTimeListSettings extends RecyclerView.Adapter<AdapterTimeListSettings.MyViewHolder> {

    Context context;
    List<Timming> timmingList;
    GeneralHelper generalHelper;


    public AdapterTimeListSettings(Context context, List<Timming> timmingList) {
        this.context = context;
        this.timmingList = timmingList;
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null root drops the XML root's layout params, so full-width, wrap-height params are
        // set on the view explicitly.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_time_list_settings, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final Timming timming = timmingList.get(i);
        // The view named txtDoseName shows the timing's time text.
        myViewHolder.txtDoseName.setText(timming.getTimmingVal());
        // A new listener is set on each bind, replacing the one from the holder's previous
        // position.
        myViewHolder.btnEditDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Toast toast = Toast.makeText(context, "This feature is not working for the currunt version of app", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return timmingList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        CustomTextView txtDoseName;
        ImageView btnEditDose;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDoseName = itemView.findViewById(R.id.txtDoseNameRecyListSetting);
            btnEditDose = itemView.findViewById(R.id.btn_editDoseSetting);
        }
    }

    void showTimepicker(final String timmingID){

        // The dialog opens at the current hour and minute; the last constructor argument, false,
        // selects 12-hour mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.TimePickerTheme, new TimePickerDialog.OnTimeSetListener() {


            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Only hour and minute are replaced on a fresh Calendar, then read back in 12-hour
                // form with AM_PM.
                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);

                String timeResult = ""+datetime.get(Calendar.HOUR);
                String clockState = "";
                if(datetime.get(Calendar.AM_PM) == Calendar.AM){
                    clockState = "AM";
                }
                else if(datetime.get(Calendar.AM_PM) == Calendar.PM){
                    clockState ="PM";
                }

                // HOUR reads 0 at midnight and noon, shown as 12. E.g. hourOfDay 0 and minute 5
                // give "12:5 AM", and 21:30 gives "9:30 PM"; minutes are not zero-padded.
                if(datetime.get(Calendar.HOUR) == 0){
                    timeResult = "12";
                }

                timeResult = timeResult+":"+datetime.get(Calendar.MINUTE)+" "+clockState;

                // The Timming carries only the picked value and the given id.
                Timming timming = new Timming();
                timming.setTimmingVal(timeResult);
                timming.setTimmingID(timmingID);
                DbHelper dbHelper = new DbHelper(context);
                boolean isUpdated = dbHelper.updateTimming(timming);
                if(isUpdated){
                    // The field now points to a new query result, so the list the caller passed in
                    // no longer matches what the adapter shows.
                    timmingList = dbHelper.getAllTimming();
                    notifyDataSetChanged();
                }
            }

        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

}
