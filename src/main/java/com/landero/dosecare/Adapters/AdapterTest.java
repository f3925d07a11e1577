/*
 * Binds one RecyclerView row per timing, loading that timing's doses from DbHelper at bind time
 * and filling a folding-cell row. A timing with one dose fills the holder's own views, while
 * several doses each get an inflated sub-row appended to parentContentLayout and secondParent is
 * hidden. Alarm switches write the dose's flag through DbHelper, then register or cancel the
 * timing's AlarmManager alarm through setAlarm, canceLalarm and the two count helpers, which also
 * persist the timing's hasAlarm flag. Deletion goes through DeleteDoseDialog and the static
 * doseDeleted flag, and removes the timing itself once its doses are gone.
 */
package com.landero.dosecare.Adapters;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.AlarmWork.AlarmHelper;
import com.landero.dosecare.AlarmWork.AlarmReceiver;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Dialogs.DeleteDoseDialog;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.MainInterface;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.R;
import com.ramotion.foldingcell.FoldingCell;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdapterTest extends RecyclerView.Adapter<AdapterTest.MyViewHolder> {

    /**
     * Position i binds timmingList.get(i) and getItemCount reads its size, so changes to this list
     * have to be paired with a RecyclerView notify call.
     */
    List<Timming> timmingList;
    Context context;
    GeneralHelper generalHelper;
    /**
     * Captured once in the constructor, e.g. "09:05 PM"; every row's remaining time is measured
     * against this fixed value, so it does not advance while the adapter lives.
     */
    String curruntTime;
    DbHelper dbHelper;
    MainInterface mainInterface;
    /**
     * Static, so it is shared by every adapter instance; the delete dialogs' dismiss listeners
     * read it to learn whether a dose was removed, and set it back to false after acting on it.
     */
    public static boolean doseDeleted;

    public AdapterTest(Context context, List<Timming> timmingList,MainInterface mainInterface) {
        this.context = context;
        this.timmingList = timmingList;
        this.mainInterface = mainInterface;
        // Both helpers are built once here and reused by every bind and every listener.
        dbHelper = new DbHelper(context);
        generalHelper = new GeneralHelper(context);
        curruntTime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row's XML layout params apply while
        // RecyclerView does the attaching.
        View v = LayoutInflater.from(context).inflate(R.layout.row_dose_list,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        final Timming timming = timmingList.get(i);
        //getting all doses for a timmingID
        final String timmingId = timming.getTimmingID();
        // Queried on every bind; the returned list is shared by all listeners created in this
        // bind, so a dose removed by a delete listener is no longer counted by the alarm helpers.
        final List<Map> doseList = dbHelper.getDosForTest(timmingId);
            // With no doses for this timing, nothing in the holder is changed.
            if(doseList.size() != 0)
            {
                // Sub-rows from an earlier binding of this holder are removed; secondParent, the
                // first child, stays.
                myViewHolder.linearLayoutParentContent.removeViews(1, myViewHolder.linearLayoutParentContent.getChildCount() - 1);
                //For many list
                String doseNames = "";
                // Ends as the last dose's time, which then drives the header time and the
                // remaining-time text.
                String timeVal = "";

                if(doseList.size() > 1)
                {
                    // Each dose gets its own sub-row view with its own listeners, all capturing
                    // this bind's doseList and timming.
                    for (int j=0;j<doseList.size();j++)
                    {
                        // Inflated without a parent, so its layout params are set by hand before
                        // addView.
                        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.row_test_list,null,false);

                        TextView doseNameTxt = (TextView)linearLayout.findViewById(R.id.medc_name_row_doslst_hidden);
                        TextView userNameTxt = (TextView)linearLayout.findViewById(R.id.userName_rowDoseList);
                        TextView timeHiddenTxt = (TextView)linearLayout.findViewById(R.id.time_row_doselist_hidden);
                        CircleImageView doseImageHidden = (CircleImageView) linearLayout.findViewById(R.id.imageDose_row_hidden);
                        ImageView userImage = (ImageView)linearLayout.findViewById(R.id.imgVwUserDoslist);
                        ImageView doseType = (ImageView)linearLayout.findViewById(R.id.imagVewDosTpRowDoseLst);
                        TextView doseQuantTxt = (TextView)linearLayout.findViewById(R.id.txtDosQuantRowDoseLst);
                        SwitchCompat alarmSwitch = (SwitchCompat)linearLayout.findViewById(R.id.switch_alarm);
                        final ImageView deleteBtn = (ImageView)linearLayout.findViewById(R.id.btnDeltDoseDoseList);


                        final Map dose = doseList.get(j);
                        // Builds the header text: doses A, B and C give "A , B , C".
                        if(doseNames.equals(""))
                            doseNames = dose.get("dose_name").toString();
                        else
                            doseNames = doseNames + " , "+dose.get("dose_name").toString();

                        timeVal = dose.get("time").toString();

                        doseNameTxt.setText(dose.get("dose_name").toString());
                        timeHiddenTxt.setText(dose.get("time").toString());
                        doseType.setImageResource(getImageDoseType(dose.get("dose_type").toString()));
                        doseQuantTxt.setText(dose.get("dose_quant").toString());
                        userNameTxt.setText(dose.get("user_name").toString());

                        // The view is freshly inflated and the switch is set before its listener
                        // is attached, so this initial state causes no DB write or alarm change.
                        if(dose.get("dose_alarm").toString().equals("1")){
                            alarmSwitch.setChecked(true);
                        }else {
                            alarmSwitch.setChecked(false);
                        }

                        // getImageURi turns the stored image value into a Uri; memory and disk
                        // caches are both off, so each bind reloads the file, and the placeholder
                        // shows while it loads.
                        Uri uriUser = generalHelper.getImageURi(dose.get("user_image").toString());
                        Glide.with(context)
                                .load(uriUser)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).placeholder(R.drawable.icon_person)
                                .into(userImage);

                        final Uri uri = generalHelper.getImageURi(dose.get("dose_image").toString());
                        Glide.with(context)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.dose_image)
                                .into(doseImageHidden);

                        // Each toggle writes the dose's own flag first, then adjusts the alarm
                        // shared by every dose of this timing.
                        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    Dose dose1 = new Dose();

                                    dose1.setDoseID(dose.get("dose_id").toString());
                                    dose1.setHasAlarm("1");
                                    // dose1 carries only the id and the flag; the toast depends on
                                    // updateDoseAlarm's result, but the alarm step below runs
                                    // either way.
                                    boolean isDoseUpdated = dbHelper.updateDoseAlarm(dose1);
                                    if(isDoseUpdated){
                                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.alarm_switched_on), Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    // The timing alarm is registered only when no dose in doseList
                                    // was marked on; then this dose's map takes its new state.
                                    setDoseListAlarm(doseList,timming);
                                    dose.put("dose_alarm", "1");

                                }else {

                                    Dose dose1 = new Dose();
                                    dose1.setDoseID(dose.get("dose_id").toString());
                                    dose1.setHasAlarm("0");
                                    boolean isDoseUpdated = dbHelper.updateDoseAlarm(dose1);
                                    if(isDoseUpdated){
                                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.alarm_switched_off), Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    // The timing alarm is cancelled only when exactly one dose in
                                    // doseList was marked on; then this dose's map takes its new state.
                                    cancelDoseListAlarm(doseList,timming);
                                    dose.put("dose_alarm", "0");
                                }
                            }
                        });

                        //////////////start delete button listener ///////////////

                        deleteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog gets the dose and user ids; whether a delete happened
                                // is read from doseDeleted when the dialog is dismissed, however
                                // it closes.
                                Dialog deleteDialog = new DeleteDoseDialog(context, dose.get("dose_id").toString(), dose.get("user_id").toString());
                                deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(doseDeleted){
                                            // Removing the map from the shared doseList means
                                            // later toggles in this row count only the doses that
                                            // are left.
                                            doseList.remove(dose);
                                            // Only this sub-row view is removed; the adapter is
                                            // not notified, so the row keeps its position and the
                                            // other sub-rows.
                                            myViewHolder.linearLayoutParentContent.removeView(linearLayout);
                                            myViewHolder.linearLayoutParentContent.requestLayout();
                                            doseDeleted = false;
                                            // When the last dose is deleted, the timing's alarm is
                                            // cancelled and its record deleted.
                                            if(doseList.size() == 0){
                                                canceLalarm(timming);
                                                dbHelper.deleteTime(timming.getTimmingID());

                                            }

                                        }
                                    }
                                });
                                deleteDialog.show();
                            }
                        });

                        //////////////end delete button listener ///////////////

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                ,LinearLayout.LayoutParams.WRAP_CONTENT);

                        // MATCH_PARENT width and WRAP_CONTENT height are needed because the view
                        // was inflated without a root.
                        linearLayout.setLayoutParams(params);

                        myViewHolder.linearLayoutParentContent.addView(linearLayout);
                        myViewHolder.linearLayoutParentContent.requestLayout();
                    }
                    // secondParent holds the single-dose views; holders are reused, so the
                    // single-dose branch turns it back on.
                    myViewHolder.linearSecondParent.setVisibility(View.GONE);

                }
                else
                {
                    // Exactly one dose here, so the holder's own views show it and its switch
                    // drives the timing alarm directly.
                    final Map dose = doseList.get(0);
                    myViewHolder.linearSecondParent.setVisibility(View.VISIBLE);

                    doseNames = dose.get("dose_name").toString();
                    timeVal = dose.get("time").toString();
                    myViewHolder.doseNameTxt.setText(dose.get("dose_name").toString());
                    myViewHolder.timeTxt.setText(dose.get("time").toString());

                    myViewHolder.doseNameTxtFold.setText(dose.get("dose_name").toString());
                    myViewHolder.txtTimeFold.setText(dose.get("time").toString());

                    // Folded without animation, so a holder reused from an unfolded row starts
                    // closed.
                    myViewHolder.fc.fold(true);

                    myViewHolder.imgVwDostyp.setImageResource(getImageDoseType(dose.get("dose_type").toString()));
                    myViewHolder.txtDoseQUant.setText(dose.get("dose_quant").toString());
                    myViewHolder.txtUserName.setText(dose.get("user_name").toString());

                    // The listener of an earlier binding of this holder is dropped before the
                    // switch takes this dose's state.
                    myViewHolder.switchAlarm.setOnCheckedChangeListener(null);
                    if(dose.get("dose_alarm").toString().equals("1")){
                        myViewHolder.switchAlarm.setChecked(true);
                    }else {
                        myViewHolder.switchAlarm.setChecked(false);
                    }

                    myViewHolder.switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                Dose dose1 = new Dose();

                                dose1.setDoseID(dose.get("dose_id").toString());
                                dose1.setHasAlarm("1");
                                boolean isDoseUpdated = dbHelper.updateDoseAlarm(dose1);
                                if(isDoseUpdated){
                                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.alarm_switched_on), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // With one dose, the timing alarm follows this switch directly and
                                // no other doses are counted.
                                setAlarm(timming);

                            }else {

                                Dose dose1 = new Dose();
                                dose1.setDoseID(dose.get("dose_id").toString());
                                dose1.setHasAlarm("0");
                                boolean isDoseUpdated = dbHelper.updateDoseAlarm(dose1);
                                if(isDoseUpdated){
                                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.alarm_switched_off), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                canceLalarm(timming);
                            }
                        }
                    });

                    //////////////start delete button listener ///////////////

                    myViewHolder.btnDelteDose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog deleteDialog = new DeleteDoseDialog(context, dose.get("dose_id").toString(),dose.get("user_id").toString());
                            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if(doseDeleted){
                                        // The host reloads the list through mainInterface; the
                                        // alarm is then cancelled and the timing deleted, since
                                        // its only dose is gone.
                                        mainInterface.updateList();
                                        doseDeleted = false;
                                        canceLalarm(timming);
                                        dbHelper.deleteTime(timming.getTimmingID());
                                    }
                                }
                            });
                            deleteDialog.show();
                        }
                    });

                    //////////////end delete button listener ///////////////

                    Uri uriUser = generalHelper.getImageURi(dose.get("user_image").toString());
                    Glide.with(context)
                            .load(uriUser)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).placeholder(R.drawable.icon_person)
                            .into(myViewHolder.imgVeUser);

                    final Uri uri = generalHelper.getImageURi(dose.get("dose_image").toString());
                    Glide.with(context)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.dose_image)
                            .into(myViewHolder.imageVewDoseFold);
                }

                // Replaces the texts set in the branches with the joined names and the last time,
                // e.g. "A , B" and the time of B.
                myViewHolder.doseNameTxt.setText(doseNames);
                myViewHolder.timeTxt.setText(timeVal);

                // The result is split on ":", so it must contain one or time[1] fails; a "-" in
                // either part marks a time that has passed. E.g. "2:15" gives "2h 15m Left", and
                // "-1:-30" gives "-1h -30m Ago", then "1h 30m Ago" once the minus signs are
                // stripped.
                String remainingTime = generalHelper.calculateRemainigTime(curruntTime,timeVal);
                String[] time = remainingTime.split(":");
                String hour = time[0];
                String mint = time[1];
                String timeRemaining = hour+"h "+mint+"m";

                if(hour.contains("-") || mint.contains("-") ){
                    timeRemaining = timeRemaining+" Ago";
                    myViewHolder.txtRemainingTIme.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    timeRemaining = timeRemaining.replace("-","");
                }else {
                    timeRemaining = timeRemaining+" Left";
                }

                myViewHolder.txtRemainingTIme.setText(timeRemaining);
            }
    }

    @Override
    public int getItemCount() {
        // One row per timing, including any timing whose dose list turns out empty at bind time.
        return timmingList.size();
    }

    /**
     * Views are found once per holder and reused across binds, so each bind has to reset whatever
     * an earlier bind changed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView timeTxt,doseNameTxt,txtRemainingTIme,txtUserName,txtAgoLeft,doseNameTxtFold,txtTimeFold,txtDoseQUant;
        ImageView imgVeUser,imgVwDostyp;

        ImageView btnDelteDose;
        CircleImageView imageViewDose,imageVewDoseFold;
        FoldingCell fc;
        SwitchCompat switchAlarm;

        LinearLayout linearLayoutParentContent,linearSecondParent,overALlParent;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTxt = (TextView)itemView.findViewById(R.id.time_row_doselist);
            txtTimeFold = (TextView)itemView.findViewById(R.id.time_row_doselist_hidden);
            doseNameTxt = (TextView)itemView.findViewById(R.id.medc_name_row_doslst);
            txtRemainingTIme = (TextView)itemView.findViewById(R.id.txtRemainingTime);
            txtUserName = (TextView)itemView.findViewById(R.id.userName_rowDoseList);
            doseNameTxtFold = (TextView)itemView.findViewById(R.id.medc_name_row_doslst_hidden);
            imageViewDose = (CircleImageView)itemView.findViewById(R.id.imageDose_row);
            imageVewDoseFold = (CircleImageView)itemView.findViewById(R.id.imageDose_row_hidden);
            imgVeUser = (ImageView)itemView.findViewById(R.id.imgVwUserDoslist);
            imgVwDostyp = (ImageView)itemView.findViewById(R.id.imagVewDosTpRowDoseLst);
            txtDoseQUant = (TextView)itemView.findViewById(R.id.txtDosQuantRowDoseLst);
            fc = (FoldingCell)itemView.findViewById(R.id.folding_cell);
            // Set once per holder rather than per bind; tapping toggles the fold with animation.
            fc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fc.toggle(false);
                }
            });

            switchAlarm = (SwitchCompat)itemView.findViewById(R.id.switch_alarm);
            btnDelteDose = (ImageView)itemView.findViewById(R.id.btnDeltDoseDoseList);

            linearLayoutParentContent = (LinearLayout)itemView.findViewById(R.id.parentContentLayout);
            linearSecondParent = (LinearLayout)itemView.findViewById(R.id.secondParent);
            overALlParent = (LinearLayout)itemView.findViewById(R.id.overAllParnet);

        }
    }

    /**
     * Maps the stored type code: "0" gives the spoon, "1" pills, and any other value the injection
     * icon, e.g. "2". The initial pills value is always replaced, and a null type throws on
     * equals.
     */
    int getImageDoseType(String type){
        int image = R.drawable.icon_pills;
        if(type.equals("0"))
            image = R.drawable.icon_spoon;
        else if(type.equals("1"))
            image = R.drawable.icon_pills;

        else {
            image = R.drawable.icon_injection;
        }
        return image;
    }

    /**
     * Each name is prefixed with " , ", so doses A and B give " , A , B"; an empty list gives "".
     */
    String getAllDoseNamesString(List<Map> doseList){
        String names = "";
        for(int j=0;j<doseList.size();j++){
                    names = names + " , "+doseList.get(j).get("dose_name").toString();
        }
        return names;
    }

    /**
     * Rebuilds a broadcast PendingIntent for AlarmReceiver with the alarm code as its request
     * code, and AlarmManager cancels any alarm whose PendingIntent matches it. parseInt throws if
     * the code is not a decimal integer. The timing's hasAlarm "0" is then persisted.
     */
    void canceLalarm(Timming timming){
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(timming.getAlarmCode()), intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        timming.setHasAlarm("0");
        dbHelper.updateTimming(timming);
    }

    /**
     * Registers through AlarmHelper with the timing's time text and alarm code, then persists
     * hasAlarm "1" with updateTimming.
     */
    void setAlarm(Timming timming){
        AlarmHelper alarmHelper = new AlarmHelper(context);
        alarmHelper.registerAlarm(timming.getTimmingVal(),timming.getAlarmCode(),"alarm");
        timming.setHasAlarm("1");
        dbHelper.updateTimming(timming);

    }

    /**
     * The caller counts before it sets the toggled map to "0", so a count of 1 means the dose
     * being switched off was the last one on. E.g. flags 1,1,0: switching one off counts 2 and
     * keeps the alarm; then flags 0,1,0: switching the other off counts 1 and cancels it.
     */
    void cancelDoseListAlarm(List<Map> doseList,Timming timming){
        int onCount = 0;
        for (int i=0;i<doseList.size();i++){
            if(doseList.get(i).get("dose_alarm").toString().equals("1"))
                onCount++;
        }
        if(onCount == 1)
            canceLalarm(timming);

    }

    /**
     * The caller counts before it sets the toggled map to "1", so 0 means no dose had the alarm
     * on. E.g. flags 0,0,0: the first switch-on counts 0 and registers; then flags 1,0,0: a second
     * switch-on counts 1 and registers nothing.
     */
    void setDoseListAlarm(List<Map> doseList, Timming timming){
        int onCount = 0;
        for (int i=0;i<doseList.size();i++){
            if(doseList.get(i).get("dose_alarm").toString().equals("1"))
                onCount++;
        }
        if(onCount == 0)
            setAlarm(timming);

    }
}
