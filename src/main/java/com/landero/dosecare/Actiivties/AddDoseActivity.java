/*
 * Lets the user attach reminder times to a medicine dose for a chosen user, either by creating a
 * new dose or by reusing a stored one. onCreate loads stored timings, doses and users from
 * DbHelper, then finds the views, wires the listeners and fills the spinners, in that order
 * because the listeners and adapters read those lists. Spinner and radio listeners keep the
 * current choices in fields, and the Add Time popup and the time picker fill timmmingList. The add
 * button runs checkForValues and then addDose. addDose writes the dose, any new timings, their
 * alarms and the dose-time links through DbHelper and AlarmHelper, then finishes the activity.
 */
package com.landero.dosecare.Actiivties;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.landero.dosecare.Adapters.AdapterSpinnerUserAddDose;
import com.landero.dosecare.Adapters.AdpaterExtanceDose;
import com.landero.dosecare.Adapters.MedicanTypeAdapter;
import com.landero.dosecare.Adapters.RecycleTimeAdapter;
import com.landero.dosecare.Adapters.RecycleTimeAdapter1;
import com.landero.dosecare.AlarmWork.AlarmHelper;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Dialogs.DialogTimeExist;
import com.landero.dosecare.Dialogs.TimeDuplicateDialog;
import com.landero.dosecare.Fragments.FragmentHome;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.GridViewScrollable;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AddDoseActivity extends AppCompatActivity {

    // showing the add dose image and imageview to add image
    ImageView imageDose,addDose;
    // edittext for dose name
    EditText editDoseName;
    // spinners
    Spinner spinDoseType,spinDoseQuant,spinUsers,spinnerExtance;
    // radio button to chose between existince add and new add
    RadioButton radioNewDose,radioExstDose;
    // layout to add new dose
    LinearLayout layoutNewDose;
    AdView mAdView;
    // layout of existing dose
    LinearLayout layouExistntDose;
    GridViewScrollable gridViewTimming;
    MedicanTypeAdapter medicanTypeAdapter;
    RecycleTimeAdapter recycleTimeAdapter;
    RecycleTimeAdapter1 recycleTimeAdapter1;
    ScrollView scrollView;
    /**
     * Timings chosen for this dose. Entries with hasId set come from the database; the rest are
     * new and are inserted in addDose.
     */
    List<Timming>timmmingList = new ArrayList<Timming>();
    /**
     * Stored timings still offered in the Add Time submenu. When one is picked it moves from here
     * into timmmingList, so each can be chosen only once.
     */
    List<Timming>existTimeList = new ArrayList<Timming>();
    // adding buttom
    TextView addTime;
    RadioGroup radioGroup;
    /**
     * Row position of the dose-type spinner as a string, starting at "0".
     */
    String doseType ="0";
    /**
     * Quantity as the spinner position plus one, so the first row gives "1".
     */
    String doseQuant = "1";
    /**
     * User id used until the users spinner reports a selection.
     */
    String selecteduserId = "1";
    /**
     * Stays empty until onCreate takes the first stored dose. addDose parses it as a long when an
     * existing dose is used.
     */
    String  selectedDoseId = "";
     private InterstitialAd mInterstitialAd;
    /**
     * The last time string added through the picker, used to refuse the same time twice in a row.
     */
    String prevouseAddedTime ="";
    // dbhelper object
    DbHelper dbHelper;
    // saving bitmap dose
    Bitmap bitmapDose = null;
    /**
     * True only while the existing-dose radio is checked and at least one dose is stored. It
     * chooses the branch taken in addDose and in checkForValues.
     */
    Boolean isDoseExistant = false;
    List<Dose>doseList;
    List<User>userList;
    /**
     * addDose sets these two flags before its timing loop, and while either is true no timing is
     * saved.
     */
    boolean doseNameTaken = false;
    boolean doseAndUserExist = false;
    /**
     * Request code sent with the storage permission request.
     */
    int PERMISSION_ALL = 1;
   String [] PERMISSIONS= {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String [] countryNames= {"India","China","Australia"};
    int [] flags = {R.drawable.icon_injection, R.drawable.icon_pills, R.drawable.icon_spoon};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dose);
        // dbhelper initialization
        dbHelper = new DbHelper(this);
        // These lists are read before inIT and setListeners because the listeners, the popup and
        // populateSpinners index into them.
        existTimeList = dbHelper.getAllTimming();
        doseList = dbHelper.getAllDose();
        userList = dbHelper.getAllUsers();
        // default selected dose
        if(doseList.size()>0){
            selectedDoseId = doseList.get(0).doseID;
        }
        spinnerExtance =(Spinner)findViewById(R.id.spinne_chose_existance);

        inIT();
        setListeners();
        populateSpinners();

        // requesting storage permission
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        // The interstitial is loaded once here and reloaded in onAdClosed, so the add button can
        // show it again later.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // The add button checks this click count before it shows the ad.
                Config.addClickValue++;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so a fresh ad is requested after each
                // close.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // init ui compoents
    void inIT(){
        imageDose =(ImageView)findViewById(R.id.imagDose);
        addDose =(ImageView)findViewById(R.id.btn_add_dose);
        editDoseName = (EditText)findViewById(R.id.editDoseName);
        spinDoseQuant =(Spinner)findViewById(R.id.spinDoseQuant);
        spinDoseType =(Spinner)findViewById(R.id.spnDoseType);

        layouExistntDose = (LinearLayout)findViewById(R.id.layoutExistiseDose);
        layoutNewDose =(LinearLayout)findViewById(R.id.layoutNewDose);
        spinUsers = (Spinner)findViewById(R.id.simpleSpinner);
        gridViewTimming =(GridViewScrollable)findViewById(R.id.gridview);
        gridViewTimming.setExpanded(true);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        radioNewDose = (RadioButton)findViewById(R.id.radioNewDose);
        radioExstDose = (RadioButton)findViewById(R.id.radioExtDose);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        addTime = (TextView)findViewById(R.id.btnAddTime);
    }
    // set listeners for ui components
    void setListeners(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                int radioId = radioGroup.getCheckedRadioButtonId();
                if(radioId == R.id.radioNewDose){
                    isDoseExistant = false;
                    layouExistntDose.setVisibility(View.GONE);
                    layoutNewDose.setVisibility(View.VISIBLE);
                }else{
                    // With no stored doses the switch is ignored: isDoseExistant stays false and
                    // the new-dose layout stays visible, so addDose still takes the new-dose
                    // branch.
                    if(doseList.size()>0){
                        isDoseExistant = true;
                        // The adapter is rebuilt on each switch from the doseList loaded in
                        // onCreate.
                        AdpaterExtanceDose adpaterExtanceDose =new AdpaterExtanceDose(AddDoseActivity.this,doseList);
                        spinnerExtance.setAdapter(adpaterExtanceDose);
                        layoutNewDose.setVisibility(View.GONE);
                        layouExistntDose.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        addTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Creating the instance of PopupMenu

                PopupMenu popup = new PopupMenu(AddDoseActivity.this, view);
                    // Adding the menu items
                popup.getMenu().add(0,0,1,"New Timming");
                // The submenu header has order 0 and "New Timming" has order 1. Stored timings get
                // order 5 plus their index, so the third one has order 7 and maps back to index 2
                // below. They all share id 5, so only the order tells them apart.
                SubMenu subMenu =  popup.getMenu().addSubMenu(5,5,0,"Existent Timming");
                for(int i=0;i<existTimeList.size();i++){
                    subMenu.add(13,5,5+i,existTimeList.get(i).getTimmingVal());

                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Order 0 is the submenu header itself, which only opens the submenu.
                        if(item.getOrder()!=0){

                            // Resets the red warning colour that checkForValues sets when no
                            // timing has been chosen.
                            addTime.setTextColor(Color.BLACK);
                            if(item.getOrder()==1){
                                showTimepicker();
                            }else{
                                // Removes the offset of 5 that was added when the menu was built.
                                int poistion = item.getOrder()-5;

                                // Setting hasId tells addDose to link this stored timing instead
                                // of inserting a new one.
                                Timming timming = existTimeList.get(poistion);
                                timming.hasId = true;
                                timmmingList.add(timming);
                                setRecyclerViewTimmming();
                                // The timing is removed after it is copied, so the next popup,
                                // rebuilt from the shorter list, does not offer it again and its
                                // orders still match the indexes.
                                existTimeList.remove(poistion);
                                recycleTimeAdapter1.notifyDataSetChanged();
                                // Posted so that the scroll runs after the grid has laid out the
                                // new row.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });

                            }

                        }
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }
        });
        imageDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage();

            }
        });

        // spinner
        spinDoseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the row position, not an icon id, so its meaning follows the row order of
                // MedicanTypeAdapter.
                doseType = String.valueOf(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // spinner
        spinDoseQuant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                doseQuant = String.valueOf(i+1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // spinner
        spinUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The users adapter is built from this same userList, so the position indexes it
                // directly.
                User myuser = userList.get(i);
                selecteduserId = myuser.userID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // spinner
        spinnerExtance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The existing-dose adapter is built from this same doseList, so the position
                // indexes it directly.
                Dose dose = doseList.get(i);
                selectedDoseId = dose.doseID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting from 0, the first press raises the value to 1. On the next press, while
                // fewer than two ad clicks are counted, a loaded interstitial is shown and the
                // value is reset to 0. Once two or more clicks are counted, the value is set to 2,
                // and from then on this handler only increments it.
                if(Config.addShowingValue ==1) {
                    if(Config.addClickValue<2) {
                        if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                        Config.addShowingValue = 0;
                    }else
                        Config.addShowingValue=2;
                }else
                    Config.addShowingValue++;
                // Only a form that passes checkForValues reaches addDose.
                if(checkForValues()) {




                    addDose();

                }

            }
        });




    }

    // Function to get the users image from its local storage with crop option
    private void getImage() {

        // The cropper sends its result back to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start( this);
    }

    // to populate the spinners with different custom adapters for each spinner
    void populateSpinners(){
        Integer [] iconIds = {R.drawable.icon_spoon,R.drawable.icon_pills,R.drawable.icon_injection};
        medicanTypeAdapter = new MedicanTypeAdapter(this,iconIds);
        spinDoseType.setAdapter(medicanTypeAdapter);
        // Rows come from the medican_quant_arrrray resource, and the quantity listener turns the
        // row position into doseQuant.
        ArrayAdapter<CharSequence>adapter_state = ArrayAdapter.createFromResource(this,R.array.medican_quant_arrrray, R.layout.spinner_item_dose_quant);
        adapter_state.setDropDownViewResource(R.layout.spinner_item_dose_quant);
        spinDoseQuant.setAdapter(adapter_state);
        // Built from the same userList that the users listener indexes.
        AdapterSpinnerUserAddDose adapterSpinnerUserAddDose = new AdapterSpinnerUserAddDose(getApplicationContext() , userList);
        spinUsers.setAdapter(adapterSpinnerUserAddDose);

    }

    // to populate timmings list
    void setRecyclerViewTimmming(){

        // A new adapter is created on every call over the same list, so the grid shows every
        // timing added so far.
        recycleTimeAdapter1 = new RecycleTimeAdapter1(this,timmmingList);
        gridViewTimming.setAdapter(recycleTimeAdapter1);
    }


    // to get timme of the dose exact timmings
    void showTimepicker(){
        // The picker opens at the current time in 12-hour mode; the false argument below selects
        // that mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, R.style.TimePickerTheme,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only hour and minute are set on today's calendar, which lets Calendar derive
                // AM_PM and the 12-hour HOUR field.
                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                datetime.set(Calendar.MINUTE, selectedMinute);
                String clockState ="";
                if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
                    clockState = "AM";
                } else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
                    clockState = "PM";
                }
                String hour = "";
                // Calendar.HOUR is 0 at both midnight and noon, and it is shown as 12, so 00:30
                // becomes "12:30 AM".
                if(datetime.get(Calendar.HOUR)==0){
                    hour = "12";
                }else
                    hour = ""+datetime.get(Calendar.HOUR);

                // Neither field is zero-padded, so 14:05 gives "2:5 PM".
                String minute = datetime.get(Calendar.MINUTE)+"";
                String timeString = hour +":"+minute+" "+clockState;
                // The new time is compared only with the last picked time, and DbHelper is then
                // asked whether the string is already stored. A stored time is refused with
                // DialogTimeExist, while the submenu offers the stored times.
                if(!timeString.equals(prevouseAddedTime)) {
                    boolean timmingExist = dbHelper.ifTimeExist(timeString);
                    if (!timmingExist) {
                        Timming timming = new Timming();
                        timming.setTimmingVal(timeString);
                        timmmingList.add(timming);
                        setRecyclerViewTimmming();
                        prevouseAddedTime = timeString;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });

                    } else {
                        DialogTimeExist dialogTimeExist = new DialogTimeExist(AddDoseActivity.this);
                        dialogTimeExist.show();
                    }
                }else{
                    showTimeDuplicateDialog();
                }
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    // to show duplicate time not allowed if the user try to insert same time twise
    private void showTimeDuplicateDialog() {
        TimeDuplicateDialog timeDuplicateDialog = new TimeDuplicateDialog(this);
        timeDuplicateDialog.show();
    }

    // on add dose
    void addDose(){
        GeneralHelper generalHelper = new GeneralHelper(this);
        AlarmHelper alarmHelper = new AlarmHelper(this);
        // Stays 0 when a new dose name is taken, and in that case the timing loop saves nothing.
        long doseId = 0;
        Dose dose = new Dose();
        dose.setDoseName(editDoseName.getText().toString());
        dose.setDoseQuantity(spinDoseQuant.getSelectedItem().toString());
        dose.setDoseType(doseType);
        dose.setDoseQuantity(doseQuant);
        dose.setDoseUserId(selecteduserId);
        // The image field holds the dose name, which is the same base name saveImage uses for the
        // JPEG file.
        dose.setDoseImage(editDoseName.getText().toString());
        dose.setHasAlarm("1");
        if(!isDoseExistant){
            doseAndUserExist = false;
            DbHelper dbhelper = new DbHelper(AddDoseActivity.this);
        boolean doseNameExist =    dbhelper.ifDoseNameTaken(editDoseName.getText().toString());
           if(doseNameExist){
               doseNameTaken =true;
               editDoseName.setError(getResources().getString(R.string.dose_name_taken));
               scrollView.post(new Runnable() {
                   @Override
                   public void run() {
                       scrollView.fullScroll(ScrollView.FOCUS_UP);
                   }
               });
           }else{
               doseNameTaken =false;
               // When no image was cropped, no file is written, but the dose is still inserted.
               if(bitmapDose!=null) {
                   generalHelper.saveImage(bitmapDose, editDoseName.getText().toString());
               }
               // adding all fields from dose
               doseId =  dbhelper.addDose(dose);
           }

        }else{
            doseNameTaken = false;
            // Checks whether the chosen stored dose is already linked to the chosen user.
            boolean dosAndUserisExist =    dbHelper.ifDoseANdUserExist(selecteduserId,selectedDoseId);
            if(dosAndUserisExist){
                doseAndUserExist = true;
                Toast.makeText(AddDoseActivity.this,"Duplicated",Toast.LENGTH_SHORT).show();
                // The error is drawn on the spinner's visible row, whose text is replaced by a
                // message naming the dose and the user.
                LinearLayout linearLayout = (LinearLayout)spinnerExtance.getSelectedView();
                TextView textView = ( TextView) linearLayout.findViewById(R.id.txt_doseName);
                textView.setError("");
                textView.setTextColor(Color.RED);
                Dose currentdose = doseList.get((int) spinnerExtance.getSelectedItemId());
                User user = userList.get( (int)spinUsers.getSelectedItemId());
                textView.setText(currentdose.getDoseName()+" already registerd for "+user.getUserName());
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }else
                doseAndUserExist = false;
            // The id comes from the stored dose and is parsed even when the pair is a duplicate;
            // in that case the flag stops the loop.
            doseId = Long.parseLong(selectedDoseId);
        }

        // now add timmining for that dose

        for(Timming timming : timmmingList) {
            // When the name is taken or the pair is a duplicate, no timing is written.
            if(!doseNameTaken && !doseAndUserExist) {
                if (timming.hasId) {
                    // A stored timing only gets a new link to this dose, and no alarm is
                    // registered for it here.
                    dbHelper.addAlotedTime(selecteduserId, String.valueOf(doseId), String.valueOf(timming.timmingID));
                    FragmentHome.doseAdded = true;
                    // finish() only schedules the close, so the loop still handles every timing
                    // before the activity ends.
                    finish();
                } else {
                    Random random = new Random();
                    // generating a alarm code as id
                    int code = random.nextInt(9000) + 1000;
                    timming.setAlarmCode(String.valueOf(code));
                    timming.setHasAlarm("1");
                    // The timing row is inserted first so that its id is known for the link that
                    // follows.
                    long timeID = dbHelper.addTimming(timming);
//                  starting alarm for Timming

                    alarmHelper.registerAlarm(timming.timmingVal, String.valueOf(code), "alarm");
//                  Alotting Timme for Dose

                    dbHelper.addAlotedTime(selecteduserId, String.valueOf(doseId), String.valueOf(timeID));
                    FragmentHome.doseAdded = true;
                    finish();
                }
            }
        }




    }
    // check weather the user has entered values in fields
    boolean checkForValues(){
        // A new dose needs a name of three or more characters, so "Ab" is rejected. A stored dose
        // is picked from its spinner, so only its timings are checked.
        if(!isDoseExistant && editDoseName.getText().toString().equals("")){
            if(!isDoseExistant)
            editDoseName.setError("Enter Dose Name");
            else
                return true;
            return false;
        }else if(!isDoseExistant && editDoseName.getText().toString().length()<3){
            if(!isDoseExistant)
                editDoseName.setError(getResources().getString(R.string.patientNameLenthShort));
            else
                return true;
            return false;
        }else if(timmmingList.size()<1){
            // Add Time turns red and the view scrolls down to it; the red is reset once a popup
            // choice is made.
            addTime.setTextColor(Color.RED);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            return false;
        }
        return true;
    }

    // function to handle the cropped image result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before the result code is checked because both the success branch and the error
            // branch use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try {
                    bitmapDose = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The bitmap is kept in bitmapDose until addDose writes it to storage under the
                // dose name.
                imageDose.setImageBitmap(bitmapDose);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }



/**
 * Returns false at the first permission that is not granted. A null context, a null array or an
 * empty array all give true.
 */
public static boolean hasPermissions(Context context, String... permissions) {
    if (context != null && permissions != null) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
    }
    return true;
}
}
